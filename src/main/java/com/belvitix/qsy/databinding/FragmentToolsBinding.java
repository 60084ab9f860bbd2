/*
 * Binds fragment_tools, rooted in a CoordinatorLayout, and exposes its ViewPager, ImageView and
 * TabLayout as final fields. inflate builds the tree and passes it to bind. bind finds each child
 * by id in a fixed order and throws a NullPointerException naming the first one missing, so a
 * returned binding never holds a null view.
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

public final class FragmentToolsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final ImageView viewBg;

  @NonNull
  public final TabLayout viewTabLayout;

  private FragmentToolsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager mViewPager, @NonNull ImageView viewBg,
      @NonNull TabLayout viewTabLayout) {
    this.rootView = rootView;
    this.mViewPager = mViewPager;
    this.viewBg = viewBg;
    this.viewTabLayout = viewTabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still lets the parent
    // supply layout params while this method decides on attachment. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search. If view_bg were absent, the block would exit with id
    // equal to R.id.view_bg, and the message would carry its resource name.
    missingId: {
      id = R.id.mViewPager;
      ViewPager mViewPager = rootView.findViewById(id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewTabLayout;
      TabLayout viewTabLayout = rootView.findViewById(id);
      if (viewTabLayout == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root throws ClassCastException after
      // all three children were found.
      return new FragmentToolsBinding((CoordinatorLayout) rootView, mViewPager, viewBg,
          viewTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
