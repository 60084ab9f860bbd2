package com.belvitix.qsy.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.belvitix.qsy.R;

public class StatusBarUtil {

    /**
     * @param useThemeColor the status bar takes the theme's primary colour
     * @param immersive     otherwise the screen is drawn under a transparent status bar; when false the
     *                      bar is white with dark icons and the content stays below it
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean immersive) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (useThemeColor) {
            // useThemeColor takes priority over immersive and leaves the system UI flags as they
            // are.
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        } else if (immersive) {
            // The layout flags let content draw under the status bar. With a transparent bar, the
            // content then shows through it.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(Color.WHITE);
            // This replaces all system UI flags, clearing any fullscreen layout set earlier. The
            // light flag gives dark icons on the white bar.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
