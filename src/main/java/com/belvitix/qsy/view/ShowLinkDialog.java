/*
 * Dialog that shows the given text and shows itself from the constructor. viewClose only
 * dismisses, and viewStick dismisses and then calls onStick.
 */
package com.belvitix.qsy.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.belvitix.qsy.databinding.DialogLinkBinding;

/**
 * Offers the link found on the clipboard; 粘贴 hands it on to the listener.
 */
public class ShowLinkDialog extends Dialog {

    public interface OnStickListener {
        void onStick();
    }

    public ShowLinkDialog(Activity activity, String text, OnStickListener listener) {
        super(activity);
        // Must come before setContentView, because Android refuses window features requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogLinkBinding binding = DialogLinkBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.viewLink.setText(text);
        binding.viewClose.setOnClickListener(v -> dismiss());
        binding.viewStick.setOnClickListener(v -> {
            dismiss();
            listener.onStick();
        });
        show();
    }
}
