/*
 * A horizontal ruler that is dragged or flung sideways and reports the value under its center in
 * tenths of valueStep. offset is the ruler's shift in pixels and stays between minOffset and 0.
 * onDraw places the ticks from it, touch moves and the scroller's fling change it through
 * scrollStep, and settle snaps it to the nearest tick when a gesture or fling ends. Each change
 * posts a redraw and passes currentValue to the listener.
 */
package com.ps.butterfly.widgets.control.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Class:小数刻度尺控件
 */
public class DecimalScaleRulerView extends View {

	private Paint textPaint, linePaint;

	private float currentValue = 50;

	private OnValueChangeListener listener;

	private int viewWidth,viewHeight;

	private int tickSpacing;

	private float textBaseline;

	private int longTickLength;
	private int mediumTickLength;
	private int shortTickLength;

	private int strokeWidth;

	private float maxValue = 100f;
	private float baseValue = 0f;
	private int valueStep = 1;

	private int lastX;
	private float offset;
	private int deltaX;
	private int minOffset;
	//刻度数量
	private int tickCount;
	private int textOffset;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private int minFlingVelocity;

	public DecimalScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public DecimalScaleRulerView(Context context) {
		this(context, null );
	}

	public DecimalScaleRulerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected void init(Context context) {
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

		tickSpacing = DensityUtil.dp2px(14f);
		// There is one tick per tenth of a step: with the defaults, (100 - 0) * 10 / 1 + 1 = 1001
		// ticks. minOffset is -1000 spacings, which brings the last tick to the center.
		tickCount = (int) ((maxValue - baseValue) * 10 / valueStep) + 1;
		minOffset = -(tickCount - 1) * tickSpacing;

		strokeWidth = DensityUtil.dp2px(1f);

		longTickLength = DensityUtil.dp2px(42f);
		mediumTickLength = DensityUtil.dp2px(31f);
		shortTickLength = DensityUtil.dp2px(17f);
		textOffset = DensityUtil.dp2px(11f);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(DensityUtil.dp2pxTruncate(16f));
		textPaint.setColor(0x80222222);
		textBaseline = PaintUtil.getTextHeight(textPaint);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setColor(0x80222222);

	}

	public void setValueChangeListener(OnValueChangeListener listener){
		this.listener = listener;
	}

	/**
	 * 更新控件大小时，记录新的宽高
	 * @param w 新宽度
	 * @param h 新高度
	 * @param oldw 原宽度
	 * @param oldh 原高度
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if(w > 0 && h > 0){

			viewWidth = w;
			viewHeight = h;

		}

	}



	/**
	 * 绘制刻度
	 */

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int x = viewWidth / 2;

		// Tick i sits at the center plus offset plus i spacings, so an offset of 0 centers tick 0,
		// which is baseValue.
		for (int i = 0; i < tickCount; i++) {
			float tickX = x +offset + i * tickSpacing;
			//当前刻度不在控件范围内，不绘制
			if(tickX < 0 || tickX > viewWidth){
				continue;
			}

			//根据刻度索引判断刻度样式
			float tickLength = i%10 == 0 ? longTickLength : i % 5 == 0 ? mediumTickLength : shortTickLength;

			//设置刻度齐透明度随位置远离中央减弱
			float tickAlpha = 1f - Math.abs(tickX - x)/x;
			// Every tenth tick is long and labeled, and every fifth is medium. Alpha fades with
			// the square of the distance from the center: a tick halfway to the edge gets 255 *
			// 0.5 * 0.5 = 63, and one at the edge gets 0.
			int alpha = (int) (255f * tickAlpha * tickAlpha);

			linePaint.setAlpha(alpha);
			canvas.drawLine(tickX, 0, tickX, tickLength, linePaint);
			if(i%10 == 0 ){
				// i * valueStep / 10 is integer division, so tick 20 is labeled baseValue + 2.
				String text = String.valueOf((int) (baseValue + i * valueStep / 10));
				textPaint.setAlpha(alpha);
				canvas.drawText(text, tickX - textPaint.measureText(text) / 2, tickLength + textOffset + textBaseline - DensityUtil.dp2px(3f), textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean handled = false;

		int action = event.getAction();
		int x = (int) event.getX();

		if(velocityTracker == null){

			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		switch (action){

			case MotionEvent.ACTION_DOWN:

				// 强制停止惯性滚动
				scroller.forceFinished(true);

				lastX = x;
				deltaX = 0;

				handled = true;
				break;

			case MotionEvent.ACTION_MOVE:

				deltaX = lastX -x;
				scrollStep();
				lastX = x;

				handled = true;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release settles first, which zeroes lastX, and then starts the fling from x 0,
				// so computeScroll measures its deltas from that same zero.
				deltaX = lastX - x;
				settle();
				fling();
				break;

			default:
				lastX = x;
				handled = true;
				break;
		}




		return handled;
	}

	private void fling() {

		// Velocity is in pixels per second. The fling has no x bounds, so it ends only through
		// friction or when scrollStep stops the scroller at either end of the ruler.
		velocityTracker.computeCurrentVelocity(1000);
		float speed = velocityTracker.getXVelocity();
		if(Math.abs(speed) > minFlingVelocity){
			// 开始惯性滚动
			scroller.fling(0, 0, (int) (speed), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		}
	}


	/**
	 * 对目前刻度线进行调整
	 */
	private void settle() {
		// With tickSpacing 28, an offset of -100 gives round(100 / 28) = 4 and a value of 0.4.
		// offset is then reset to -0.4 * 10 * 28 = -112, which lands exactly on tick 4.
		offset -= deltaX;

		if(offset <= minOffset){
			offset = minOffset;
		}else if (offset >= 0){
			offset = 0;
		}

		//重新初始化最后X坐标和滑动偏移距离
		lastX = deltaX = 0;
		//根据偏移距离把刻度吸附到相应的索引位置
		currentValue = baseValue + Math.round(Math.abs(offset) * 1f / tickSpacing) * valueStep / 10f;
		//根据吸附的刻度索引重置偏移距离
		offset = (baseValue - currentValue) * 10 / valueStep * tickSpacing;
		//回调当前刻的度值
		notifyValueChanged();
		//重绘刻度
		postInvalidate();
	}

	private void scrollStep() {
		offset -= deltaX;

		// Hitting either end clamps offset, drops the remaining delta and stops any running fling.
		if(offset <= minOffset){
			offset = minOffset;
			deltaX = 0;
			scroller.forceFinished(true);
		}else if(offset >= 0){
			offset= 0;
			deltaX = 0;
			scroller.forceFinished(true);
		}

		// The value is the tick nearest the center, but offset stays unsnapped while dragging.
		currentValue = baseValue + Math.round(Math.abs(offset) *1f / tickSpacing) * valueStep / 10f;

		//回调当前刻的度值
		notifyValueChanged();
		//重绘刻度
		postInvalidate();

	}

	private void notifyValueChanged(){
		if(listener != null){
			listener.onValueChanged(currentValue);
		}
	}

	/**
	 * 重写父类方法，实现惯性滑动
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();

		// A running fling advances one step per frame. The postInvalidate in scrollStep triggers
		// the next computeScroll, and the final frame settles onto a tick.
		if (scroller.computeScrollOffset()) {
			if (scroller.getCurrX() == scroller.getFinalX()) {
				deltaX = lastX - scroller.getCurrX();
				settle();
			} else {
				int x = scroller.getCurrX();
				deltaX = lastX - x;
				scrollStep();
				lastX = x;
			}
		}
	}


	public interface OnValueChangeListener{

		void onValueChanged(float value);

	}
}
