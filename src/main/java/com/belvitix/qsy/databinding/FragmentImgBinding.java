/*
 * Binds R.layout.fragment_img, whose root is a RelativeLayout holding one required ImageView,
 * viewIm. The inflate overloads build the tree and pass its root to bind, which looks up view_im
 * and either builds the binding or throws a NullPointerException naming the missing ID.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class FragmentImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView viewIm;

  private FragmentImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView viewIm) {
    this.rootView = rootView;
    this.viewIm = viewIm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_img, parent, false);
    // A true attachToParent needs a non-null parent; the root is added only after inflation so
    // bind receives the root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.view_im;
      ImageView viewIm = rootView.findViewById(id);
      if (viewIm == null) {
        break missingId;
      }

      // Reached only after viewIm was found; the cast throws ClassCastException if the layout root
      // is not a RelativeLayout.
      return new FragmentImgBinding((RelativeLayout) rootView, viewIm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
