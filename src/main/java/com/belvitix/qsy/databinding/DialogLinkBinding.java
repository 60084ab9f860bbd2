/*
 * Wraps the dialog_link layout, a FrameLayout root with the ImageViews imTop and viewClose and the
 * TextViews tvTitle, viewLink and viewStick. Every path to a binding passes through bind, which
 * looks the five views up in turn. It leaves its labeled block at the first miss, so no partly
 * filled binding is made.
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

public final class DialogLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewClose;

  @NonNull
  public final TextView viewLink;

  @NonNull
  public final TextView viewStick;

  private DialogLinkBinding(@NonNull FrameLayout rootView, @NonNull ImageView imTop,
      @NonNull TextView tvTitle, @NonNull ImageView viewClose, @NonNull TextView viewLink,
      @NonNull TextView viewStick) {
    this.rootView = rootView;
    this.imTop = imTop;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
    this.viewLink = viewLink;
    this.viewStick = viewStick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from it; attaching is left
    // to the next step, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup; a break skips the return, and the code after the block
    // reports whichever id was set last.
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

      id = R.id.viewLink;
      TextView viewLink = rootView.findViewById(R.id.viewLink);
      if (viewLink == null) {
        break missingId;
      }

      id = R.id.viewStick;
      TextView viewStick = rootView.findViewById(R.id.viewStick);
      if (viewStick == null) {
        break missingId;
      }

      // Reached only with all five views found; a root other than a FrameLayout throws
      // ClassCastException.
      return new DialogLinkBinding((FrameLayout) rootView, imTop, tvTitle, viewClose, viewLink,
          viewStick);
    }
    // If only viewStick is absent, the first four lookups pass and the message ends with
    // id/viewStick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
