/*
 * Returns text height from a Paint's font metrics, as descent minus ascent.
 */
package com.ps.butterfly.widgets.control.scale;

import android.graphics.Paint;

public class PaintUtil {

	/**
	 * 文字高度：从最高点到最低点
	 */
	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}
}
