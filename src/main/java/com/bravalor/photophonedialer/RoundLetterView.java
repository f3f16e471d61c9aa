/*
 * Paints a stored colour and letter in onDraw; each setter calls invalidate so the change shows on
 * the next draw, and the sizes follow the current width and height.
 */
package com.bravalor.photophonedialer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Letter avatar: a filled circle in the colour given by setBackgroundColor, with the title letter
 * centred in it.
 */
public class RoundLetterView extends View {
    public String titleText = "";
    public int circleColor = Color.GRAY;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundLetterView(Context context) {
        this(context, null);
    }

    public RoundLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String text) {
        titleText = text;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        circleColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circlePaint.setColor(circleColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        textPaint.setTextSize(radius);
        // The text size equals the radius and the baseline sits a third of the radius below the
        // centre, which roughly centres the glyph; a 90x60 view gives radius 30, text size 30 and
        // baseline y 40.
        canvas.drawText(titleText, getWidth() / 2f, getHeight() / 2f + radius / 3f, textPaint);
    }
}
