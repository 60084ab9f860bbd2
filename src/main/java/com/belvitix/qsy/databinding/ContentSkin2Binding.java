/*
 * Wraps the content_skin2 layout, whose root must be a ConstraintLayout. No child views are bound,
 * so the binding only gives typed access to that root through getRoot.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ContentSkin2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentSkin2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSkin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSkin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_skin2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSkin2Binding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard, and its message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is some other view type.
    return new ContentSkin2Binding((ConstraintLayout) rootView);
  }
}
