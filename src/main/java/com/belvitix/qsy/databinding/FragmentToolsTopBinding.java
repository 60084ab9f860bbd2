/*
 * Holds typed references into fragment_tools_top: a CoordinatorLayout root with a TabLayout, a
 * ViewPager and two ImageViews. The two inflate methods create the tree and delegate to bind. bind
 * looks up the four children in sequence and stops at the first absent one, throwing with its
 * resource name; otherwise it casts the root and returns the binding. Each binding stays tied to
 * the one tree it was built from.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitix.qsy.R;

public final class FragmentToolsTopBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout topTabLayout;

  @NonNull
  public final ImageView topTabSearch;

  @NonNull
  public final ViewPager topViewPager;

  @NonNull
  public final ImageView viewTopBg;

  private FragmentToolsTopBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout topTabLayout, @NonNull ImageView topTabSearch,
      @NonNull ViewPager topViewPager, @NonNull ImageView viewTopBg) {
    this.rootView = rootView;
    this.topTabLayout = topTabLayout;
    this.topTabSearch = topTabSearch;
    this.topViewPager = topViewPager;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_tools_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsTopBinding bind(@NonNull View rootView) {
    int id;
    // The order of this block decides which id is reported when several are missing. topTabLayout
    // is checked first, so it is the one named even if topViewPager is also absent.
    missingId: {
      id = R.id.topTabLayout;
      TabLayout topTabLayout = rootView.findViewById(id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = R.id.topTabSearch;
      ImageView topTabSearch = rootView.findViewById(id);
      if (topTabSearch == null) {
        break missingId;
      }

      id = R.id.topViewPager;
      ViewPager topViewPager = rootView.findViewById(id);
      if (topViewPager == null) {
        break missingId;
      }

      id = R.id.viewTopBg;
      ImageView viewTopBg = rootView.findViewById(id);
      if (viewTopBg == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; another root type throws ClassCastException
      // even though all children were found.
      return new FragmentToolsTopBinding((CoordinatorLayout) rootView, topTabLayout, topTabSearch,
          topViewPager, viewTopBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
