/*
 * Binds item_good_links, whose root is a RelativeLayout, to one TextView, two ImageViews and a
 * nested RelativeLayout. inflate produces the tree and forwards it to bind. bind checks each child
 * in turn and throws with the resource name of the first one absent, so callers never receive a
 * binding with a null field.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ItemGoodLinksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView videoName1;

  @NonNull
  public final ImageView viewIm1;

  @NonNull
  public final ImageView viewImSelect;

  /**
   * Found by R.id.view_show. It is a child RelativeLayout, separate from the rootView that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout viewShow;

  private ItemGoodLinksBinding(@NonNull RelativeLayout rootView, @NonNull TextView videoName1,
      @NonNull ImageView viewIm1, @NonNull ImageView viewImSelect,
      @NonNull RelativeLayout viewShow) {
    this.rootView = rootView;
    this.videoName1 = videoName1;
    this.viewIm1 = viewIm1;
    this.viewImSelect = viewImSelect;
    this.viewShow = viewShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only shapes layout params.
    // Attachment follows when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_good_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodLinksBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For a tree lacking viewImSelect, the block exits with id set
    // to R.id.viewImSelect after the first two lookups have already succeeded.
    missingId: {
      id = R.id.videoName1;
      TextView videoName1 = rootView.findViewById(id);
      if (videoName1 == null) {
        break missingId;
      }

      id = R.id.view_im1;
      ImageView viewIm1 = rootView.findViewById(id);
      if (viewIm1 == null) {
        break missingId;
      }

      id = R.id.viewImSelect;
      ImageView viewImSelect = rootView.findViewById(id);
      if (viewImSelect == null) {
        break missingId;
      }

      id = R.id.view_show;
      RelativeLayout viewShow = rootView.findViewById(id);
      if (viewShow == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root; anything else throws ClassCastException.
      return new ItemGoodLinksBinding((RelativeLayout) rootView, videoName1, viewIm1, viewImSelect,
          viewShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
