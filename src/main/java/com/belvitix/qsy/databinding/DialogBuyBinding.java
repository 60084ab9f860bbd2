/*
 * Wraps the dialog_buy layout: a FrameLayout root with two ImageViews, imTop and viewClose, and
 * two TextViews, tvTitle and viewWait. bind resolves them in the order imTop, tvTitle, viewClose,
 * viewWait and constructs the binding only when all four exist; otherwise it throws a
 * NullPointerException naming the first absent id. Both inflate overloads route through bind.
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

public final class DialogBuyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewClose;

  @NonNull
  public final TextView viewWait;

  private DialogBuyBinding(@NonNull FrameLayout rootView, @NonNull ImageView imTop,
      @NonNull TextView tvTitle, @NonNull ImageView viewClose, @NonNull TextView viewWait) {
    this.rootView = rootView;
    this.imTop = imTop;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
    this.viewWait = viewWait;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true and a null parent,
    // addView below throws.
    View root = inflater.inflate(R.layout.dialog_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id names are shared across layouts, so these same ids also resolve in dialog_buy_vip and
      // dialog_link; findViewById searches only rootView's own tree, which keeps them apart.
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

      id = R.id.viewWait;
      TextView viewWait = rootView.findViewById(R.id.viewWait);
      if (viewWait == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout.
      return new DialogBuyBinding((FrameLayout) rootView, imTop, tvTitle, viewClose, viewWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
