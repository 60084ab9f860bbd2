/*
 * Inflates its layout from the app's resources and keeps the label for setDialogLabel. Because the
 * dialog is not cancelable, its close button is the user's only way to close it.
 */
package com.longgame.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.belvitix.qsy.R;

/**
 * A loading dialog with a label and a close button that hands on to the listener.
 */
public class DialogLoading2 extends Dialog {

    public interface OnCommentClickListener {
        /**
         * Called after the close button has dismissed the dialog.
         */
        void onClose();
    }

    private final TextView label;

    public DialogLoading2(Context context, OnCommentClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading2);
        setCancelable(false);
        label = findViewById(R.id.loading2Label);
        // Dismisses first and only then calls the listener, so the dialog is already gone when
        // onClose runs.
        findViewById(R.id.loading2Close).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
    }

    public void setDialogLabel(String text) {
        label.setText(text);
    }
}
