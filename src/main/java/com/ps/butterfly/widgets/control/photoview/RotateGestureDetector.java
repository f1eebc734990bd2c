package com.ps.butterfly.widgets.control.photoview;

import android.view.MotionEvent;

/**
 * @description:图片旋转事件处理器，主要实现原理为
 * 实时计算最后两个手指连线与水平方向的夹角角度，进行图片的旋转，通过夹角和手势中心坐标回调旋转角度以及手势
 * 中心坐标，主要计算手势线角度和之前两指连线角度的差值，旋转过大的跳过
 */

public class RotateGestureDetector {
	private OnRotateListener listener;
	private float lastAngle;
	private float currentAngle;
	private float firstX, firstY;
	private float secondX, secondY;

	public RotateGestureDetector(OnRotateListener listener) {
		this.listener = listener;
	}

	public void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_UP:
				// When a finger lifts and at least two remain, the baseline is taken from the
				// first two remaining pointers, which become indices 0 and 1 on the next move.
				if (event.getPointerCount() > 2) {
					int a = event.getActionIndex() == 0 ? 1 : 0;
					int b = event.getActionIndex() <= 1 ? 2 : 1;
					lastAngle = (event.getY(b) - event.getY(a)) / (event.getX(b) - event.getX(a));
					break;
				}
			case MotionEvent.ACTION_POINTER_DOWN:
				// The baseline resets from pointers 0 and 1 whenever two or more are down, so a
				// new pair of fingers starts without a jump.
				if (event.getPointerCount() >= 2) {
					lastAngle = calculateSlope(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1) {
					currentAngle = calculateSlope(event);
					// atan keeps each angle within -90..90 degrees. Deltas larger than 120, as
					// when the line crosses vertical, are skipped, but the baseline still
					// advances.
					double deltaAngle = Math.toDegrees(Math.atan(currentAngle)) - Math.toDegrees(Math.atan(lastAngle));
					if (Math.abs(deltaAngle) <= 120) {
						listener.onRotate((float) deltaAngle, (secondX + firstX) / 2, (secondY + firstY) / 2);
					}

					lastAngle = currentAngle;
				}
				break;
		}
	}

	private float calculateSlope(MotionEvent event) {
		firstX = event.getX(0);
		firstY = event.getY(0);
		secondX = event.getX(1);
		secondY = event.getY(1);
		// A vertical line divides by zero and gives infinity, whose atan is 90 degrees.
		return (secondY - firstY) / (secondX - firstX);
	}
}
