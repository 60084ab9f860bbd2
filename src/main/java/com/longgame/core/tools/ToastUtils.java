/*
 * Routes all three public methods through one helper that takes the text, the duration and whether
 * to centre the toast.
 */
package com.longgame.core.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown by the screens; a null context (a detached fragment) shows nothing.
 */
public class ToastUtils {

    public static void showLongToastCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, false);
    }

    /**
     * Same long duration as showLongToastCenter, but with CENTER gravity; showLongToastCenter
     * keeps the toast's default position.
     */
    public static void showLongToastCenterCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, true);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    private static void show(Context context, String msg, int duration, boolean center) {
        // A null message is dropped just like a null context.
        if (context == null || msg == null) {
            return;
        }
        // Built on the application context, not the context passed in.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
