/*
 * Converts dp to pixels using the static density, which stays 1 until it is set. dp2px rounds, so
 * 14dp at density 2.75 gives 39, while dp2pxTruncate gives 38.
 */
package com.ps.butterfly.widgets.control.scale;

import java.lang.reflect.Method;

public class DensityUtil {

	/** 屏幕密度，用于 dp 转 px */
	public static float density = 1;
	public static int defaultSize = 15;

	private static Class reflectClass = null;
	private static Method getMethod = null;
	private static Method setMethod = null;

	public static float lastDensity = -1;
	public static float lastScaledDensity = -1;

	public static int dp2px(float dp) {
		return (int)(density * dp + 0.5f);
	}

	public static int dp2pxTruncate(float dp) {
		return (int)(density * dp);
	}
}
