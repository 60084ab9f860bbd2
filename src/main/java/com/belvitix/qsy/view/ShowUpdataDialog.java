/*
 * Dialog built on dialog_updata that puts desc into updataDesc and shows itself from the
 * constructor. updataSure dismisses and then calls the listener.
 */
package com.belvitix.qsy.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belvitix.qsy.R;

/**
 * Tells of a newer version with its notes; "立即更新" hands on to the listener.
 */
public class ShowUpdataDialog extends Dialog {

    public interface OnDiaClickListener {
        void onClick();
    }

    public ShowUpdataDialog(Context context, String desc, OnDiaClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_updata);
        ((TextView) findViewById(R.id.updataDesc)).setText(desc);
        // Cancel only dismisses, and the listener hears nothing; back and outside touch also close
        // it without a call.
        findViewById(R.id.updataCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.updataSure).setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        show();
    }
}
