/*
 * Gives typed access to item_order: a LinearLayout root with an ImageView and four TextViews.
 * Callers use inflate or pass an existing tree to bind. bind resolves the five children by id in
 * order and throws, naming the first id not found, rather than returning a partial binding.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewCheck;

  @NonNull
  public final ImageView viewIm;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final TextView viewTime;

  /**
   * Filled from R.id.view_subname.
   */
  @NonNull
  public final TextView viewsubname;

  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView viewCheck,
      @NonNull ImageView viewIm, @NonNull TextView viewName, @NonNull TextView viewTime,
      @NonNull TextView viewsubname) {
    this.rootView = rootView;
    this.viewCheck = viewCheck;
    this.viewIm = viewIm;
    this.viewName = viewName;
    this.viewTime = viewTime;
    this.viewsubname = viewsubname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, while attaching is done separately below.
    // Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    // The ids mix naming styles (viewCheck, view_im), so each lookup names its id explicitly. The
    // first miss leaves that id in id for the message. For example, if only viewTime and
    // view_subname are absent, R.id.viewTime is the one reported.
    missingId: {
      id = R.id.viewCheck;
      TextView viewCheck = rootView.findViewById(id);
      if (viewCheck == null) {
        break missingId;
      }

      id = R.id.view_im;
      ImageView viewIm = rootView.findViewById(id);
      if (viewIm == null) {
        break missingId;
      }

      id = R.id.view_name;
      TextView viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewTime;
      TextView viewTime = rootView.findViewById(id);
      if (viewTime == null) {
        break missingId;
      }

      id = R.id.view_subname;
      TextView viewsubname = rootView.findViewById(id);
      if (viewsubname == null) {
        break missingId;
      }

      // The arguments follow the constructor order. viewName, viewTime and viewsubname are all
      // TextViews, so a swap would compile and bind the wrong view.
      return new ItemOrderBinding((LinearLayout) rootView, viewCheck, viewIm, viewName, viewTime,
          viewsubname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
