/*
 * Dialog built on dialog_secrecy that shows itself from the constructor and reports the choice to
 * the listener after dismissing.
 */
package com.belvitix.qsy.view;

import android.app.Activity;
import android.app.Dialog;

import com.belvitix.qsy.R;

/**
 * The privacy consent shown on first launch; it stays until the user agrees or declines.
 */
public class ShowSecrecyDialog extends Dialog {

    public interface OnClickListener {
        void OnAgreen();

        void OnUnAgreen();
    }

    public ShowSecrecyDialog(Activity activity, OnClickListener listener) {
        super(activity);
        setContentView(R.layout.dialog_secrecy);
        // Back and outside touches cannot close it, so the user can leave only through the agree
        // or decline button.
        setCancelable(false);
        findViewById(R.id.secrecyAgree).setOnClickListener(v -> {
            dismiss();
            listener.OnAgreen();
        });
        findViewById(R.id.secrecyUnAgree).setOnClickListener(v -> {
            dismiss();
            listener.OnUnAgreen();
        });
        show();
    }
}
