/*
 * Binds ten views of the activity_order_details1 layout to public final fields: one
 * RelativeLayout, one ImageView and eight TextViews. inflate creates the tree and delegates to
 * bind. bind finds each view by id in declaration order and throws a NullPointerException naming
 * the first id that is absent. When all views are found, they are stored with the root, cast to
 * CoordinatorLayout, in one instance whose getRoot returns that root.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivityOrderDetails1Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from the id im_back; field names do not always match their ids character for character.
   */
  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final TextView viewAddName;

  @NonNull
  public final TextView viewCopy;

  @NonNull
  public final TextView viewCopy1;

  @NonNull
  public final ImageView viewIm;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final TextView viewTQName;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final TextView viewYSCode;

  @NonNull
  public final TextView viewsubname;

  /**
   * Private constructor; callers go through bind or inflate, so no instance holds a null view.
   */
  private ActivityOrderDetails1Binding(@NonNull CoordinatorLayout rootView,
                                       @NonNull RelativeLayout imBack, @NonNull TextView viewAddName, @NonNull TextView viewCopy,
                                       @NonNull TextView viewCopy1, @NonNull ImageView viewIm, @NonNull TextView viewName,
                                       @NonNull TextView viewTQName, @NonNull TextView viewTitle, @NonNull TextView viewYSCode,
                                       @NonNull TextView viewsubname) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.viewAddName = viewAddName;
    this.viewCopy = viewCopy;
    this.viewCopy1 = viewCopy1;
    this.viewIm = viewIm;
    this.viewName = viewName;
    this.viewTQName = viewTQName;
    this.viewTitle = viewTitle;
    this.viewYSCode = viewYSCode;
    this.viewsubname = viewsubname;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetails1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetails1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true, the inflater would
    // return parent and bind would search the parent. parent.addView follows only on request, and
    // a null parent with attachToParent true ends in a NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_details1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetails1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at the break id holds exactly the id that
      // failed.
      id = R.id.im_back;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.viewAddName;
      TextView viewAddName = rootView.findViewById(id);
      if (viewAddName == null) {
        break missingId;
      }

      id = R.id.viewCopy;
      TextView viewCopy = rootView.findViewById(id);
      if (viewCopy == null) {
        break missingId;
      }

      id = R.id.viewCopy1;
      TextView viewCopy1 = rootView.findViewById(id);
      if (viewCopy1 == null) {
        break missingId;
      }

      id = R.id.viewIm;
      ImageView viewIm = rootView.findViewById(id);
      if (viewIm == null) {
        break missingId;
      }

      id = R.id.viewName;
      TextView viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewTQName;
      TextView viewTQName = rootView.findViewById(id);
      if (viewTQName == null) {
        break missingId;
      }

      // findViewById matches the root itself as well as the whole subtree, so if an id appears
      // twice in the layout, only the first view the search reaches is bound.
      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewYSCode;
      TextView viewYSCode = rootView.findViewById(id);
      if (viewYSCode == null) {
        break missingId;
      }

      id = R.id.viewsubname;
      TextView viewsubname = rootView.findViewById(id);
      if (viewsubname == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast still throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityOrderDetails1Binding((CoordinatorLayout) rootView, imBack, viewAddName,
          viewCopy, viewCopy1, viewIm, viewName, viewTQName, viewTitle, viewYSCode, viewsubname);
    }
    // Reports the resource name instead of the raw integer, e.g. a message ending in id/viewTQName
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
