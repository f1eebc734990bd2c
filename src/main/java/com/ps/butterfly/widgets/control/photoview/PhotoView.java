/*
 * ImageView that supports pinch zoom, two-finger rotation, dragging and double-tap reset, active
 * only after enable() and only while a drawable is set. Every touch goes to three detectors. The
 * first scale or rotate step calls startTransform, which saves the scale type, copies the current
 * image matrix and switches to MATRIX mode; later steps post their changes onto that matrix. The
 * transformed flag gates dragging, is cleared by a double tap that restores the saved scale type,
 * and tells parents whether horizontal scrolling belongs to the image.
 */
package com.ps.butterfly.widgets.control.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放、旋转、拖动的图片。enable() 之后才响应手势：双指缩放与旋转，缩放后单指拖动，
 * 双击还原，单击交给 OnClickListener
 */
public class PhotoView extends AppCompatImageView {

    private boolean gesturesEnabled;
    // 是否已离开初始显示，改用 matrix 显示
    private boolean transformed;
    private ScaleType baseScaleType;
    /**
     * Accumulates every scale, rotation and drag since startTransform, starting from the matrix
     * the original scale type produced.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final RotateGestureDetector rotateDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                startTransform();
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector(new OnRotateListener() {
            @Override
            public void onRotate(float deltaAngle, float focusX, float focusY) {
                startTransform();
                matrix.postRotate(deltaAngle, focusX, focusY);
                setImageMatrix(matrix);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only once a double tap is ruled out, so a double tap
                // never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (transformed) {
                    transformed = false;
                    setScaleType(baseScaleType);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (transformed) {
                    // Scroll distances are the old position minus the new one, so they are negated
                    // to move the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /**
     * 打开手势
     */
    public void enable() {
        gesturesEnabled = true;
    }

    private void startTransform() {
        if (!transformed) {
            baseScaleType = getScaleType();
            // Starting from the displayed matrix avoids a visible jump when the view switches to
            // MATRIX.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            transformed = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before enable, or without a drawable, normal ImageView handling applies, including
        // clicks.
        if (!gesturesEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 放大后横向拖动留给图片，还原前外层 ViewPager 不翻页
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return transformed;
    }
}
