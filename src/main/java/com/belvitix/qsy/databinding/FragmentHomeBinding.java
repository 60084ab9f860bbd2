/*
 * Holds typed references to the views of the home screen layout R.layout.fragment_home, so callers
 * read fields instead of looking views up by ID. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required view by ID in a fixed order and only then
 * calls the private constructor, so an instance exists only when every lookup succeeded. The first
 * ID that cannot be found stops binding with a NullPointerException naming that ID's resource, and
 * every field is final and set once.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.belvitix.qsy.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind stores this same object in fragmentHome too, so getRoot() and
   * fragmentHome always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bgTop;

  @NonNull
  public final CollapsingToolbarLayout firstLine;

  @NonNull
  public final CoordinatorLayout fragmentHome;

  @NonNull
  public final FrameLayout goodFrameLayout;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final LinearLayout hotLinearLayout;

  @NonNull
  public final ImageView iconyw;

  @NonNull
  public final LinearLayout lessonLinearLayout;

  @NonNull
  public final NestedScrollView mainbody;

  @NonNull
  public final LinearLayout noticeLinearLayout;

  @NonNull
  public final LinearLayout recoLinearLayout;

  @NonNull
  public final RelativeLayout searchAppBarLayout;

  @NonNull
  public final ImageView skinChg;

  @NonNull
  public final TabItem tabItem;

  @NonNull
  public final AppBarLayout toolsAppBarLayout;

  @NonNull
  public final ImageView viewBg;

  @NonNull
  public final TextView viewGetVideos;

  @NonNull
  public final RelativeLayout viewGreen;

  @NonNull
  public final LinearLayout viewInput;

  @NonNull
  public final AppCompatEditText viewLinks;

  @NonNull
  public final ImageView viewNotice;

  @NonNull
  public final RelativeLayout viewOrange;

  @NonNull
  public final RelativeLayout viewRed;

  @NonNull
  public final RelativeLayout viewShareWechat;

  @NonNull
  public final ImageView viewTuiJian;

  @NonNull
  public final LinearLayout viewWeb;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout bgTop,
      @NonNull CollapsingToolbarLayout firstLine, @NonNull CoordinatorLayout fragmentHome,
      @NonNull FrameLayout goodFrameLayout, @NonNull TabLayout homeTabLayout,
      @NonNull LinearLayout hotLinearLayout, @NonNull ImageView iconyw,
      @NonNull LinearLayout lessonLinearLayout, @NonNull NestedScrollView mainbody,
      @NonNull LinearLayout noticeLinearLayout, @NonNull LinearLayout recoLinearLayout,
      @NonNull RelativeLayout searchAppBarLayout, @NonNull ImageView skinChg,
      @NonNull TabItem tabItem, @NonNull AppBarLayout toolsAppBarLayout,
      @NonNull ImageView viewBg, @NonNull TextView viewGetVideos,
      @NonNull RelativeLayout viewGreen, @NonNull LinearLayout viewInput,
      @NonNull AppCompatEditText viewLinks, @NonNull ImageView viewNotice,
      @NonNull RelativeLayout viewOrange, @NonNull RelativeLayout viewRed,
      @NonNull RelativeLayout viewShareWechat, @NonNull ImageView viewTuiJian,
      @NonNull LinearLayout viewWeb) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.firstLine = firstLine;
    this.fragmentHome = fragmentHome;
    this.goodFrameLayout = goodFrameLayout;
    this.homeTabLayout = homeTabLayout;
    this.hotLinearLayout = hotLinearLayout;
    this.iconyw = iconyw;
    this.lessonLinearLayout = lessonLinearLayout;
    this.mainbody = mainbody;
    this.noticeLinearLayout = noticeLinearLayout;
    this.recoLinearLayout = recoLinearLayout;
    this.searchAppBarLayout = searchAppBarLayout;
    this.skinChg = skinChg;
    this.tabItem = tabItem;
    this.toolsAppBarLayout = toolsAppBarLayout;
    this.viewBg = viewBg;
    this.viewGetVideos = viewGetVideos;
    this.viewGreen = viewGreen;
    this.viewInput = viewInput;
    this.viewLinks = viewLinks;
    this.viewNotice = viewNotice;
    this.viewOrange = viewOrange;
    this.viewRed = viewRed;
    this.viewShareWechat = viewShareWechat;
    this.viewTuiJian = viewTuiJian;
    this.viewWeb = viewWeb;
  }

  /**
   * Returns the stored root on every call, typed as CoordinatorLayout rather than ViewBinding's
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached;
   * the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent for the root while still returning the root itself; inflating with attach true would
    // return parent instead, and bind needs this layout's own root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a tree inflated elsewhere, as long as it contains every required ID and its root is
   * a CoordinatorLayout; findViewById checks the root and all its descendants, and a root of
   * another type throws ClassCastException at the cast.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each successful lookup falls through to the next; any null breaks out of this block to the
    // throw below, with id still holding the ID that failed. The return inside the block is the
    // only way out without an exception.
    missingId: {
      // id is set before each lookup so that, when the lookup returns null, the message names
      // exactly this ID. Lookups run in this order, so if both bg_top and view_web are absent,
      // only bg_top is reported.
      id = R.id.bg_top;
      LinearLayout bgTop = rootView.findViewById(id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.firstLine;
      CollapsingToolbarLayout firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      // The root itself serves as fragmentHome, so no lookup or null check is made; this cast,
      // like the one in the return, throws ClassCastException if the root is not a
      // CoordinatorLayout.
      CoordinatorLayout fragmentHome = (CoordinatorLayout) rootView;

      id = R.id.goodFrameLayout;
      FrameLayout goodFrameLayout = rootView.findViewById(id);
      if (goodFrameLayout == null) {
        break missingId;
      }

      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = rootView.findViewById(id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.hot_linear_layout;
      LinearLayout hotLinearLayout = rootView.findViewById(id);
      if (hotLinearLayout == null) {
        break missingId;
      }

      id = R.id.iconyw;
      ImageView iconyw = rootView.findViewById(id);
      if (iconyw == null) {
        break missingId;
      }

      id = R.id.lesson_linear_layout;
      LinearLayout lessonLinearLayout = rootView.findViewById(id);
      if (lessonLinearLayout == null) {
        break missingId;
      }

      id = R.id.mainbody;
      NestedScrollView mainbody = rootView.findViewById(id);
      if (mainbody == null) {
        break missingId;
      }

      id = R.id.notice_linear_layout;
      LinearLayout noticeLinearLayout = rootView.findViewById(id);
      if (noticeLinearLayout == null) {
        break missingId;
      }

      id = R.id.reco_linear_layout;
      LinearLayout recoLinearLayout = rootView.findViewById(id);
      if (recoLinearLayout == null) {
        break missingId;
      }

      id = R.id.search_app_bar_layout;
      RelativeLayout searchAppBarLayout = rootView.findViewById(id);
      if (searchAppBarLayout == null) {
        break missingId;
      }

      id = R.id.skin_chg;
      ImageView skinChg = rootView.findViewById(id);
      if (skinChg == null) {
        break missingId;
      }

      id = R.id.tabItem;
      TabItem tabItem = rootView.findViewById(id);
      if (tabItem == null) {
        break missingId;
      }

      id = R.id.tools_app_bar_layout;
      AppBarLayout toolsAppBarLayout = rootView.findViewById(id);
      if (toolsAppBarLayout == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_get_videos;
      TextView viewGetVideos = rootView.findViewById(id);
      if (viewGetVideos == null) {
        break missingId;
      }

      id = R.id.view_green;
      RelativeLayout viewGreen = rootView.findViewById(id);
      if (viewGreen == null) {
        break missingId;
      }

      id = R.id.view_input;
      LinearLayout viewInput = rootView.findViewById(id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.view_links;
      AppCompatEditText viewLinks = rootView.findViewById(id);
      if (viewLinks == null) {
        break missingId;
      }

      id = R.id.view_notice;
      ImageView viewNotice = rootView.findViewById(id);
      if (viewNotice == null) {
        break missingId;
      }

      id = R.id.view_orange;
      RelativeLayout viewOrange = rootView.findViewById(id);
      if (viewOrange == null) {
        break missingId;
      }

      id = R.id.view_red;
      RelativeLayout viewRed = rootView.findViewById(id);
      if (viewRed == null) {
        break missingId;
      }

      id = R.id.view_share_wechat;
      RelativeLayout viewShareWechat = rootView.findViewById(id);
      if (viewShareWechat == null) {
        break missingId;
      }

      id = R.id.view_tuijian;
      ImageView viewTuiJian = rootView.findViewById(id);
      if (viewTuiJian == null) {
        break missingId;
      }

      id = R.id.view_web;
      LinearLayout viewWeb = rootView.findViewById(id);
      if (viewWeb == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views; the root is passed twice, as rootView and
      // as fragmentHome.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, bgTop, firstLine,
          fragmentHome, goodFrameLayout, homeTabLayout, hotLinearLayout, iconyw,
          lessonLinearLayout, mainbody, noticeLinearLayout, recoLinearLayout,
          searchAppBarLayout, skinChg, tabItem, toolsAppBarLayout, viewBg, viewGetVideos,
          viewGreen, viewInput, viewLinks, viewNotice, viewOrange, viewRed, viewShareWechat,
          viewTuiJian, viewWeb);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so a missing bg_top is reported by a name ending in id/bg_top.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
