/*
 * Wraps the item_img layout, a LinearLayout root with one ImageView found by R.id.viewIm. inflate
 * creates the tree and calls bind. bind throws, naming viewIm, if that view is absent, and
 * otherwise returns the binding.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ItemImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewIm;

  private ItemImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewIm) {
    this.rootView = rootView;
    this.viewIm = viewIm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching waits for the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewIm;
      ImageView viewIm = rootView.findViewById(id);
      if (viewIm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemImgBinding((LinearLayout) rootView, viewIm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
