/*
 * Wraps the dialog_savevideo layout: a FrameLayout root with four TextViews, tvTitle, viewFree,
 * viewGG and viewVip. inflate builds the tree and bind resolves the four children in that order.
 * It returns a binding with all of them or throws a NullPointerException that names the first one
 * not found.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class DialogSavevideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewFree;

  @NonNull
  public final TextView viewGG;

  @NonNull
  public final TextView viewVip;

  private DialogSavevideoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView viewFree, @NonNull TextView viewGG, @NonNull TextView viewVip) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewFree = viewFree;
    this.viewGG = viewGG;
    this.viewVip = viewVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavevideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavevideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is attached by addView after
    // inflating rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_savevideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavevideoBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewFree;
      TextView viewFree = rootView.findViewById(R.id.viewFree);
      if (viewFree == null) {
        break missingId;
      }

      id = R.id.viewGG;
      TextView viewGG = rootView.findViewById(R.id.viewGG);
      if (viewGG == null) {
        break missingId;
      }

      id = R.id.viewVip;
      TextView viewVip = rootView.findViewById(R.id.viewVip);
      if (viewVip == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException.
      return new DialogSavevideoBinding((FrameLayout) rootView, tvTitle, viewFree, viewGG, viewVip);
    }
    // getResourceName turns the stored id into a full resource name, for instance one ending in
    // id/viewGG when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
