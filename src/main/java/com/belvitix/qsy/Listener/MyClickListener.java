package com.belvitix.qsy.Listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells taps apart by time: a lone tap is reported as oneClick once no second tap follows within
 * TIMEOUT ms; the second quick tap is a doubleClick, and every further quick tap a continueClick.
 */
public class MyClickListener implements View.OnTouchListener {

    /**
     * A down that comes less than this many ms after the previous down counts toward the same run
     * of taps.
     */
    private static final long TIMEOUT = 300;

    private final MyClickCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int clickCount = 0;
    private long lastDown = 0;

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick(MotionEvent event);

        void continueClick(MotionEvent event);
    }

    public MyClickListener(MyClickCallBack callBack) {
        this.callBack = callBack;
    }

    private final Runnable single = new Runnable() {
        @Override
        public void run() {
            // The runnable is posted only at a count of 1 and is removed on every down, so it
            // fires only for a tap that stayed alone. The count is reset either way.
            if (clickCount == 1) {
                callBack.oneClick();
            }
            clickCount = 0;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            // For example, downs at 0, 200 and 450 ms count 1, 2 and 3. A down at 800 ms is 350 ms
            // after the last one, so it starts again at 1.
            clickCount = now - lastDown < TIMEOUT ? clickCount + 1 : 1;
            lastDown = now;
            // Every down cancels a pending single report, so the first tap of a double never also
            // reports oneClick.
            handler.removeCallbacks(single);
            if (clickCount == 1) {
                handler.postDelayed(single, TIMEOUT);
            } else if (clickCount == 2) {
                callBack.doubleClick(event);
            } else {
                callBack.continueClick(event);
            }
        }
        // Every event is consumed, so the view's own touch handling, including its click
        // listeners, never runs.
        return true;
    }
}
