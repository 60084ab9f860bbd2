/*
 * Wraps the content_skin layout with no child fields: inflate builds the tree, bind checks and
 * casts its root, and getRoot returns it as a ConstraintLayout.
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

public final class ContentSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentSkinBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the root is added by addView after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.content_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSkinBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout's shape here; a root that is not a ConstraintLayout
    // throws ClassCastException.
    return new ContentSkinBinding((ConstraintLayout) rootView);
  }
}
