// Small working stand-in for the fast-scroll library's list: a RecyclerView with a track and a
// handle on its right edge. Dragging the handle scrolls the list and shows a bubble with the
// adapter's section text for that position; hideScrollbar hides both while the list is idle.
package com.l4digital.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {
    public int bubbleColor = 0xFF2196F3;
    public int handleColor = 0xFF757575;
    public int bubbleTextColor = Color.WHITE;
    public int trackColor = 0x22000000;
    public boolean hideScrollbar = true;
    public boolean trackVisible = true;
    public boolean dragging;
    public String bubbleText;
    private float handleTop;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * density);
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setBubbleTextColor(int color) {
        bubbleTextColor = color;
        invalidate();
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public void setHideScrollbar(boolean hide) {
        hideScrollbar = hide;
        invalidate();
    }

    public void setTrackVisible(boolean visible) {
        trackVisible = visible;
        invalidate();
    }

    public boolean isScrollbarShown() {
        // With hideScrollbar set, the bar is drawn only while dragging or scrolling, so it
        // disappears once the list is idle, with no fade. The library hides it after a short delay
        // with an animation.
        return !hideScrollbar || dragging || getScrollState() != SCROLL_STATE_IDLE;
    }

    private float handleHeight() {
        return 48 * density;
    }

    private float trackLeft() {
        return getWidth() - 8 * density;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isScrollbarShown()) {
            return;
        }
        if (!dragging) {
            int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
            float fraction = range > 0 ? computeVerticalScrollOffset() / (float) range : 0f;
            handleTop = fraction * (getHeight() - handleHeight());
        }
        if (trackVisible) {
            paint.setColor(trackColor);
            canvas.drawRect(trackLeft(), 0, getWidth(), getHeight(), paint);
        }
        paint.setColor(handleColor);
        canvas.drawRect(trackLeft(), handleTop, getWidth(), handleTop + handleHeight(), paint);
        if (dragging && bubbleText != null && !bubbleText.isEmpty()) {
            float radius = 24 * density;
            float cx = trackLeft() - radius * 1.5f, cy = handleTop + handleHeight() / 2;
            paint.setColor(bubbleColor);
            // The bubble is a fixed-size circle painted beside the handle, not the library's
            // separate bubble view.
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(bubbleTextColor);
            canvas.drawText(bubbleText, cx, cy + paint.getTextSize() / 3, paint);
        }
    }

    private boolean onHandleSide(MotionEvent event) {
        return event.getX() >= getWidth() - 24 * density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onHandleSide(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onHandleSide(event)) {
                    break;
                }
                dragging = true;
                scrollToY(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    break;
                }
                scrollToY(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    break;
                }
                dragging = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Scrolls to the position at y's share of the height and sets the bubble's text. */
    public void scrollToY(float y) {
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || getHeight() == 0) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, y / getHeight()));
        int position = Math.min(adapter.getItemCount() - 1, (int) (fraction * adapter.getItemCount()));
        scrollToPosition(position);
        handleTop = fraction * (getHeight() - handleHeight());
        bubbleText = adapter instanceof FastScroller.SectionIndexer
                ? ((FastScroller.SectionIndexer) adapter).getSectionText(position) : null;
        invalidate();
    }
}
