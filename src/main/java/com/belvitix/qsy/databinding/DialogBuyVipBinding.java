/*
 * Wraps the dialog_buy_vip layout: a FrameLayout root with the image views imTop and viewClose and
 * the TextViews tvTitle, viewVip and viewWait. Callers inflate or bind an existing tree. bind
 * looks the five children up in a fixed order and returns a binding only when all are present,
 * otherwise throwing with the first missing id's resource name.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class DialogBuyVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewClose;

  @NonNull
  public final TextView viewVip;

  @NonNull
  public final TextView viewWait;

  private DialogBuyVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView imTop,
      @NonNull TextView tvTitle, @NonNull ImageView viewClose, @NonNull TextView viewVip,
      @NonNull TextView viewWait) {
    this.rootView = rootView;
    this.imTop = imTop;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
    this.viewVip = viewVip;
    this.viewWait = viewWait;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added by addView instead, so the
    // method still returns the binding for the root, and a null parent with true throws there.
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipBinding bind(@NonNull View rootView) {
    // Left holding the id of the failed lookup when a break leaves the block.
    int id;
    missingId: {
      id = R.id.imTop;
      ImageView imTop = rootView.findViewById(R.id.imTop);
      if (imTop == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewClose;
      ImageView viewClose = rootView.findViewById(R.id.viewClose);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.viewVip;
      TextView viewVip = rootView.findViewById(R.id.viewVip);
      if (viewVip == null) {
        break missingId;
      }

      id = R.id.viewWait;
      TextView viewWait = rootView.findViewById(R.id.viewWait);
      if (viewWait == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new DialogBuyVipBinding((FrameLayout) rootView, imTop, tvTitle, viewClose, viewVip,
          viewWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
