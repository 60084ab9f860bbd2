/*
 * Binds the three views of the activity_order_list layout to public final fields: a RelativeLayout
 * found under im_back, a RecyclerView and a TextView. inflate builds the layout and calls bind.
 * bind looks up the three ids in order and throws a NullPointerException naming the first absent
 * one; otherwise the root is cast to CoordinatorLayout and kept for getRoot.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivityOrderListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final RecyclerView viewRecyclerView;

  @NonNull
  public final TextView viewTitle;

  private ActivityOrderListBinding(@NonNull CoordinatorLayout rootView,
                                   @NonNull RelativeLayout imBack, @NonNull RecyclerView viewRecyclerView,
                                   @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.viewRecyclerView = viewRecyclerView;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned. A true attachToParent
    // adds the root afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The field imBack is filled from the id im_back.
      id = R.id.im_back;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.viewRecyclerView;
      RecyclerView viewRecyclerView = rootView.findViewById(id);
      if (viewRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityOrderListBinding((CoordinatorLayout) rootView, imBack, viewRecyclerView,
          viewTitle);
    }
    // If viewRecyclerView were absent, id would hold R.id.viewRecyclerView here, and the message
    // would end in id/viewRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
