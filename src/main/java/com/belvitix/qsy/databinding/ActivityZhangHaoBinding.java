/*
 * Wraps the activity_zhang_hao layout: two LinearLayouts, two EditText inputs, a back control and
 * three TextViews, all under a CoordinatorLayout root. inflate creates the tree and hands it to
 * bind, which resolves the eight children in declaration order and fails on the first absent one.
 * A returned binding therefore has every field set.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivityZhangHaoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout ed;

  @NonNull
  public final LinearLayout edmm;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final TextView tvSay;

  @NonNull
  public final EditText viewFeed;

  @NonNull
  public final EditText viewFeedmm;

  @NonNull
  public final TextView viewSubmit;

  @NonNull
  public final TextView viewTitle;

  private ActivityZhangHaoBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout ed,
      @NonNull LinearLayout edmm, @NonNull RelativeLayout imBack, @NonNull TextView tvSay,
      @NonNull EditText viewFeed, @NonNull EditText viewFeedmm, @NonNull TextView viewSubmit,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.ed = ed;
    this.edmm = edmm;
    this.imBack = imBack;
    this.tvSay = tvSay;
    this.viewFeed = viewFeed;
    this.viewFeedmm = viewFeedmm;
    this.viewSubmit = viewSubmit;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZhangHaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZhangHaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root by hand gives the same tree as letting the inflater attach
    // it, while inflate still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_zhang_hao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZhangHaoBinding bind(@NonNull View rootView) {
    // Carries the id under test out of the labeled block, since the view locals are not in scope
    // after a break.
    int id;
    missingId: {
      id = R.id.ed;
      LinearLayout ed = rootView.findViewById(R.id.ed);
      if (ed == null) {
        break missingId;
      }

      id = R.id.edmm;
      LinearLayout edmm = rootView.findViewById(R.id.edmm);
      if (edmm == null) {
        break missingId;
      }

      id = R.id.im_back;
      RelativeLayout imBack = rootView.findViewById(R.id.im_back);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.tv_say;
      TextView tvSay = rootView.findViewById(R.id.tv_say);
      if (tvSay == null) {
        break missingId;
      }

      id = R.id.view_feed;
      EditText viewFeed = rootView.findViewById(R.id.view_feed);
      if (viewFeed == null) {
        break missingId;
      }

      id = R.id.view_feedmm;
      EditText viewFeedmm = rootView.findViewById(R.id.view_feedmm);
      if (viewFeedmm == null) {
        break missingId;
      }

      id = R.id.view_submit;
      TextView viewSubmit = rootView.findViewById(R.id.view_submit);
      if (viewSubmit == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = rootView.findViewById(R.id.view_title);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast fails with ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ActivityZhangHaoBinding((CoordinatorLayout) rootView, ed, edmm, imBack, tvSay,
          viewFeed, viewFeedmm, viewSubmit, viewTitle);
    }
    // For example, a layout lacking view_feed stops at that lookup, and the message ends with
    // id/view_feed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
