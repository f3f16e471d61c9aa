/*
 * Draws a horizontal row of dots and animates which dot is highlighted. A Runnable posted on a
 * Handler moves currentDot one step every 300 ms, reversing at each end of the row, and calls
 * invalidate so onDraw repaints the row centred in the view. onMeasure takes the width from the
 * parent and sets the height to the dot diameter plus vertical padding. start() runs from every
 * constructor and again on attach, and detaching cancels the pending step.
 */
package com.bravalor.photophonedialer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots in which one highlighted dot moves back and forth every 300 ms, while the view is
 * attached to a window.
 */
public class DotsProgress extends View {
    /**
     * radius is in pixels, read from the circle_indicator_radius dimension in init.
     */
    public float radius;
    public Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The no-argument Handler posts to the looper of the thread that builds the view. Because of
     * this, the view must be built on a thread that has a looper.
     */
    public Handler handler = new Handler();
    public int currentDot = 0;
    public int viewWidth;
    public int viewHeight;
    /**
     * dotSpacing is the gap in pixels between neighbouring dots' edges.
     */
    public int dotSpacing = 4;
    public int dotCount = 3;
    /**
     * step is the direction of travel, +1 or -1. It is kept between ticks so the sweep knows which
     * way to continue.
     */
    public int step = 1;
    public DotsProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public DotsProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public DotsProgress(Context context) {
        super(context);
        init(context);
    }
    /**
     * Setting currentDot to -1 makes the next tick land on dot 0 when step is +1. If step is -1,
     * the tick gives -2, which resets to dot 1. Removing callbacks first keeps a single chain
     * running, even though start() runs at construction and again on attach.
     */
    public void start(){
        currentDot = -1;
        handler.removeCallbacks(animationTask);
        handler.post(animationTask);
    }
    public final void init(Context context){
        radius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(0x33000000);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0xFFFFFFFF);
        start();
    }
    public Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            // With 3 dots the ticks show 0, 1, 2, then 3 overflows back to 1 with step -1, then 0,
            // then -1 resets to 1 with step +1. That gives the sequence 0,1,2,1,0,1,2...
            currentDot += step;
            if (currentDot < 0){
                currentDot = 1;
                step = 1;
            }else if (currentDot > (dotCount - 1)){
                // With fewer than 2 dots, bouncing back to dotCount - 2 is impossible, so the
                // index is pinned at 0. With one dot, every tick overflows to 1 and resets to 0.
                if (dotCount - 2 >= 0){
                    currentDot = dotCount - 2;
                    step = -1;
                }else{
                    currentDot = 0;
                    step = 1;
                }
            }
            invalidate();
            // Each run schedules the next one, so the chain continues until removeCallbacks is
            // called on detach or by start().
            handler.postDelayed(animationTask, 300);
        }
    };
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // xOffset is half the space left over after the row width. For example, with width 100,
        // radius 8, spacing 4 and 3 dots, the row is 3*16 + 2*4 = 56 wide, so xOffset is 22 and
        // the centres fall at 30, 50 and 70.
        float xOffset = (viewWidth
                - ((dotCount * radius * 2) + (dotCount - 1) * dotSpacing)
        ) / 2f;
        // viewHeight / 2 is integer division before the conversion to float.
        float yOffset = viewHeight / 2;
        // xOffset is the row's left edge, so the first centre lies one radius to its right.
        float currentOffset = xOffset + radius;
        for(int i=0;i<dotCount;i++){
            // Both cases use the same radius, so the highlighted dot differs only in the paint it
            // is drawn with.
            float currentRadius   = i == currentDot ? radius * 1 : radius;
            Paint currentPainter  = i == currentDot ? activePaint : inactivePaint;
            canvas.drawCircle(currentOffset , yOffset , currentRadius, currentPainter );
            currentOffset += (radius * 2) + dotSpacing;
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec from the parent is ignored. The height is always the dot diameter,
        // truncated to int, plus top and bottom padding.
        viewHeight = getPaddingTop() + ((int)radius * 2) + getPaddingBottom();
        setMeasuredDimension(viewWidth, viewHeight);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }
    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacks(animationTask);
        super.onDetachedFromWindow();
    }
    /**
     * The new count is only read on the next animation tick or draw. Neither invalidate nor
     * requestLayout is called here.
     */
    public void setDotsCount(int count){
        dotCount = count;
    }
}
