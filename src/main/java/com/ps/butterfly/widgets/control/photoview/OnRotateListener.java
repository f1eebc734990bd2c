/*
 * Receives each rotation step in degrees plus the gesture midpoint.
 */
package com.ps.butterfly.widgets.control.photoview;

/**
 * 图片旋转监听器
 */

interface OnRotateListener {
	void onRotate(float deltaAngle, float focusX, float focusY);
}
