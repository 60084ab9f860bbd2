/*
 * Builds its whole layout in code rather than from a resource: a centred vertical box with a
 * translucent black backing, a spinner, and a white label below it. Callers set the label text and
 * read it back through the two accessors.
 */
package com.longgame.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal loading dialog: a spinner above a label.
 */
public class DialogLoading extends Dialog {

    private final TextView label;

    public DialogLoading(Context context) {
        super(context);
        // Not cancelable, so back presses and outside touches leave it open; only dismiss in code
        // closes it.
        setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 20dp converted to pixels; at density 2 this is 40px, and the label gets half of that
        // above it.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // ARGB: alpha CC, about 80%, over black.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setPadding(0, pad / 2, 0, 0);
        box.addView(label);
        setContentView(box);
        if (getWindow() != null) {
            // Clears the window's own background so only the box's dark rectangle shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public String getDialogLabel() {
        return label.getText().toString();
    }

    public void setDialogLabel(String text) {
        label.setText(text);
    }
}
