/*
 * Gives typed, final access to fifteen views of R.layout.activity_skin and its CoordinatorLayout
 * root. The inflate overloads inflate that layout and delegate to bind. bind searches the root for
 * each id in turn and throws on the first one absent, so a constructed instance never holds a null
 * field. The ids mix styles, such as lineOne beside skin_black, while every field name is
 * camelCase, so the id to look for in the layout is the one written in bind, not the field name.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivitySkinBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to CoordinatorLayout. A layout whose root is
   * another type throws ClassCastException in bind rather than reaching this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final LinearLayout lineOne;

  @NonNull
  public final RelativeLayout lineOneLeft;

  @NonNull
  public final RelativeLayout lineTwoLeft;

  @NonNull
  public final RelativeLayout skinBar;

  @NonNull
  public final ImageView skinBarBack;

  @NonNull
  public final ImageView skinBlack;

  @NonNull
  public final RadioButton skinBlackBtn;

  @NonNull
  public final ImageView skinBlue;

  @NonNull
  public final RadioButton skinBlueBtn;

  @NonNull
  public final ImageView skinSum;

  @NonNull
  public final ImageView skinSum1;

  @NonNull
  public final RadioButton skinSumBtn;

  @NonNull
  public final RadioButton skinSumBtn1;

  @NonNull
  public final ImageView viewBg;

  private ActivitySkinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout imBack, @NonNull LinearLayout lineOne,
      @NonNull RelativeLayout lineOneLeft, @NonNull RelativeLayout lineTwoLeft,
      @NonNull RelativeLayout skinBar, @NonNull ImageView skinBarBack,
      @NonNull ImageView skinBlack, @NonNull RadioButton skinBlackBtn,
      @NonNull ImageView skinBlue, @NonNull RadioButton skinBlueBtn,
      @NonNull ImageView skinSum, @NonNull ImageView skinSum1,
      @NonNull RadioButton skinSumBtn, @NonNull RadioButton skinSumBtn1,
      @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.lineOne = lineOne;
    this.lineOneLeft = lineOneLeft;
    this.lineTwoLeft = lineTwoLeft;
    this.skinBar = skinBar;
    this.skinBarBack = skinBarBack;
    this.skinBlack = skinBlack;
    this.skinBlackBtn = skinBlackBtn;
    this.skinBlue = skinBlue;
    this.skinBlueBtn = skinBlueBtn;
    this.skinSum = skinSum;
    this.skinSum1 = skinSum1;
    this.skinSumBtn = skinSumBtn;
    this.skinSumBtn1 = skinSumBtn1;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and its layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's own root, which is what
    // bind expects rather than the parent. Attaching happens on the next line, and a true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup is typed by its local variable. If the layout puts a different widget class at
      // an id, the assignment throws ClassCastException instead of taking the missing-view path.
      id = R.id.im_back;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.lineOne;
      LinearLayout lineOne = rootView.findViewById(id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.lineOneLeft;
      RelativeLayout lineOneLeft = rootView.findViewById(id);
      if (lineOneLeft == null) {
        break missingId;
      }

      id = R.id.lineTwoLeft;
      RelativeLayout lineTwoLeft = rootView.findViewById(id);
      if (lineTwoLeft == null) {
        break missingId;
      }

      id = R.id.skinBar;
      RelativeLayout skinBar = rootView.findViewById(id);
      if (skinBar == null) {
        break missingId;
      }

      id = R.id.skinBarBack;
      ImageView skinBarBack = rootView.findViewById(id);
      if (skinBarBack == null) {
        break missingId;
      }

      id = R.id.skin_black;
      ImageView skinBlack = rootView.findViewById(id);
      if (skinBlack == null) {
        break missingId;
      }

      id = R.id.skin_black_btn;
      RadioButton skinBlackBtn = rootView.findViewById(id);
      if (skinBlackBtn == null) {
        break missingId;
      }

      id = R.id.skin_blue;
      ImageView skinBlue = rootView.findViewById(id);
      if (skinBlue == null) {
        break missingId;
      }

      id = R.id.skin_blue_btn;
      RadioButton skinBlueBtn = rootView.findViewById(id);
      if (skinBlueBtn == null) {
        break missingId;
      }

      id = R.id.skin_sum;
      ImageView skinSum = rootView.findViewById(id);
      if (skinSum == null) {
        break missingId;
      }

      id = R.id.skin_sum1;
      ImageView skinSum1 = rootView.findViewById(id);
      if (skinSum1 == null) {
        break missingId;
      }

      id = R.id.skin_sum_btn;
      RadioButton skinSumBtn = rootView.findViewById(id);
      if (skinSumBtn == null) {
        break missingId;
      }

      id = R.id.skin_sum_btn1;
      RadioButton skinSumBtn1 = rootView.findViewById(id);
      if (skinSumBtn1 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The constructor is positional and takes several ImageView and RadioButton arguments in a
      // row. A reordered call still compiles yet binds, say, skinBlue into skinBlack, so keep this
      // call in the constructor's parameter order.
      return new ActivitySkinBinding((CoordinatorLayout) rootView, imBack, lineOne, lineOneLeft,
          lineTwoLeft, skinBar, skinBarBack, skinBlack, skinBlackBtn, skinBlue, skinBlueBtn,
          skinSum, skinSum1, skinSumBtn, skinSumBtn1, viewBg);
    }
    // Reached only by a break, with id naming the first missing view. For example, if
    // skin_blue_btn is absent, the message ends in that id's resource name and the views after it
    // are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
