/*
 * The box is kept in view coordinates, and the media area is the view minus the four margins.
 * setMargin stores the margins and a tag without redrawing, so setMarginll must follow to
 * re-centre the box; onSizeChanged re-centres it too. ACTION_DOWN decides whether a drag moves or
 * resizes the box, and each ACTION_MOVE applies the change since the last event, clamped to the
 * media area. getCutArr reports the box relative to the media area's top left corner.
 */
package com.belvitix.qsy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The selection box over a video or picture. The margins mark where the media is drawn inside this view; the box
 * stays in that area, a drag inside it moves it and a drag at its lower right corner resizes it.
 */
public class CutView extends View {
    /**
     * Half-width in pixels of the square around the lower right corner that grabs the resize
     * handle.
     */
    private static final float HANDLE = 48f;
    /**
     * Smallest width and height in pixels that a resize can shrink the box to.
     */
    private static final float MIN_SIZE = 24f;

    private float marginLeft, marginTop, marginRight, marginBottom;
    private String tag = "";
    private final RectF box = new RectF();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private float lastX, lastY;
    private boolean resizing;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4f);
        boxPaint.setColor(Color.YELLOW);
        shadePaint.setColor(0x66000000);
    }

    public void setMargin(float left, float top, float right, float bottom, String tag) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        this.tag = tag;
    }

    /** Puts the box back in the middle of the media area ("c_logo": a logo-sized strip). */
    public void setMarginll() {
        float w = getRectWidth(), h = getRectHeight();
        float bw = w / 2, bh = "c_logo".equals(tag) ? h / 4 : h / 2;
        // Example: a 400 by 300 area at left 20 and top 10 gives a 200 by 150 box from (120, 85)
        // to (320, 235). With tag "c_logo" the height is 75, from (120, 122.5) to (320, 197.5).
        box.set(marginLeft + (w - bw) / 2, marginTop + (h - bh) / 2, marginLeft + (w + bw) / 2, marginTop + (h + bh) / 2);
        invalidate();
    }

    /** The box's left, top, right and bottom inside the media area. */
    public float[] getCutArr() {
        // Subtracting the left and top margins turns view coordinates into media-area coordinates,
        // still in pixels of this view.
        return new float[]{box.left - marginLeft, box.top - marginTop, box.right - marginLeft, box.bottom - marginTop};
    }

    public float getRectWidth() {
        // Clamped at zero so that margins larger than the view give an empty area rather than a
        // negative size.
        return Math.max(0, getWidth() - marginLeft - marginRight);
    }

    public float getRectHeight() {
        return Math.max(0, getHeight() - marginTop - marginBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change discards the user's box and re-centres it for the new area.
        setMarginll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getWidth() - marginRight, b = getHeight() - marginBottom;
        // Four rectangles shade the media area above, below, left and right of the box, leaving
        // the box clear; the margins outside the area are not drawn.
        canvas.drawRect(marginLeft, marginTop, r, box.top, shadePaint);
        canvas.drawRect(marginLeft, box.bottom, r, b, shadePaint);
        canvas.drawRect(marginLeft, box.top, box.left, box.bottom, shadePaint);
        canvas.drawRect(box.right, box.top, r, box.bottom, shadePaint);
        canvas.drawRect(box, boxPaint);
        // The circle marks the corner that the resize grab in onTouchEvent answers to.
        canvas.drawCircle(box.right, box.bottom, 10f, boxPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The corner test comes first, so a touch just outside the box near that corner
                // still resizes it.
                resizing = Math.abs(x - box.right) < HANDLE && Math.abs(y - box.bottom) < HANDLE;
                // Returning false for touches away from the box lets them fall through to views
                // behind, and the rest of that gesture is not delivered here.
                if (!resizing && !box.contains(x, y)) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                float r = getWidth() - marginRight, b = getHeight() - marginBottom;
                if (resizing) {
                    // Only the right and bottom edges move. Each is capped at the media area's
                    // edge and kept at least MIN_SIZE from the opposite edge.
                    box.right = Math.max(box.left + MIN_SIZE, Math.min(r, box.right + dx));
                    box.bottom = Math.max(box.top + MIN_SIZE, Math.min(b, box.bottom + dy));
                } else {
                    // The step is clamped rather than the box, so the box keeps its size against
                    // the walls. Example: with box.left at 25 and marginLeft at 20, a dx of -10
                    // becomes -5.
                    dx = Math.max(marginLeft - box.left, Math.min(r - box.right, dx));
                    dy = Math.max(marginTop - box.top, Math.min(b - box.bottom, dy));
                    box.offset(dx, dy);
                }
                invalidate();
                break;
        }
        // Stored for every action, ACTION_DOWN included, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
