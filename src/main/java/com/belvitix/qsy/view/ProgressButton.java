/*
 * The button paints a translucent white bar behind its text, its width set by where progress lies
 * between minProgress and maxProgress. Each setter stores its value and calls invalidate, and
 * onDraw works the bar out again from the current fields.
 */
package com.belvitix.qsy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that fills from the left with its progress, between the min and max progress, under its text.
 */
public class ProgressButton extends AppCompatButton {
    private int minProgress = 0;
    private int maxProgress = 100;
    private int progress = 0;
    private final Paint paint = new Paint();

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x55FFFFFF);
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamping happens only here, so set the bounds before the progress; with 0..100, 150 is
        // stored as 100.
        this.progress = Math.max(minProgress, Math.min(maxProgress, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips an empty or inverted range, which would divide by zero, and zero progress; with
        // width 200, range 0..100 and progress 25 the bar spans 0 to 50.
        if (maxProgress > minProgress && progress > minProgress) {
            canvas.drawRect(0, 0, getWidth() * (progress - minProgress) / (float) (maxProgress - minProgress), getHeight(), paint);
        }
        // Called after the bar so the text is painted on top of it.
        super.onDraw(canvas);
    }
}
