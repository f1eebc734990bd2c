/*
 * Holds a snapshot of a displayed image: its base, display, support and view rectangles, center
 * point, scale, rotation angle and scale type.
 */
package com.ps.butterfly.widgets.control.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageState {
	 // 照片基本显示区域
	 RectF baseRect = new RectF();
	// 目前显示区域
	 RectF displayRect = new RectF();
	 // 目前支撑部分
	 RectF supportRect = new RectF();
	// drawable 的边界
	 RectF viewRect = new RectF();
	 ImageView.ScaleType scaleType;
	 // 图片的缩放值
	 float scale;
	 // 图片的旋转角度
	 float angle;
	 PointF center = new PointF();
	public ImageState(RectF baseRect, RectF displayRect, RectF supportRect, RectF viewRect, PointF displayCenter, float scale, float angle, ImageView.ScaleType scaleType) {
		// Values are copied with set, so later changes to the caller's rects and point leave the
		// snapshot unchanged.
		this.baseRect.set(baseRect);
		this.displayRect.set(displayRect);
		this.supportRect.set(supportRect);
		this.scale = scale;
		this.scaleType = scaleType;
		this.angle = angle;
		this.viewRect.set(viewRect);
		this.center.set(displayCenter);
	}
}
