/*
 * Binds the item_good layout, a LinearLayout root with ten child views: two RelativeLayouts, two
 * LinearLayouts, one ImageView and five TextViews. Inflation goes through inflate into bind, which
 * resolves the ten children in a fixed order. bind either returns a fully filled binding or
 * throws, naming the first missing id. Several fields have names that differ from the ids they are
 * looked up by, so searching the layout for a field name will not find its view.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ItemGoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout goodItemRelative;

  @NonNull
  public final TextView thumb;

  @NonNull
  public final LinearLayout thumbIcon;

  @NonNull
  public final LinearLayout videoBtn;

  @NonNull
  public final ImageView viewIm;

  /**
   * Filled from R.id.viewPriceOld, not from an id matching this field's name.
   */
  @NonNull
  public final TextView viewMarketPrice;

  /**
   * Filled from R.id.viewREAD.
   */
  @NonNull
  public final TextView viewName;

  /**
   * Filled from R.id.viewPriceNow.
   */
  @NonNull
  public final TextView viewPrice;

  /**
   * Filled from R.id.viewVIP.
   */
  @NonNull
  public final TextView viewPriceName;

  /**
   * Filled from R.id.viewcAD. If that id is renamed in the layout, the lookup in bind must change,
   * not this field.
   */
  @NonNull
  public final RelativeLayout viewShow;

  private ItemGoodBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout goodItemRelative,
      @NonNull TextView thumb, @NonNull LinearLayout thumbIcon, @NonNull LinearLayout videoBtn,
      @NonNull ImageView viewIm, @NonNull TextView viewMarketPrice, @NonNull TextView viewName,
      @NonNull TextView viewPrice, @NonNull TextView viewPriceName,
      @NonNull RelativeLayout viewShow) {
    this.rootView = rootView;
    this.goodItemRelative = goodItemRelative;
    this.thumb = thumb;
    this.thumbIcon = thumbIcon;
    this.videoBtn = videoBtn;
    this.viewIm = viewIm;
    this.viewMarketPrice = viewMarketPrice;
    this.viewName = viewName;
    this.viewPrice = viewPrice;
    this.viewPriceName = viewPriceName;
    this.viewShow = viewShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only feeds layout params at inflation time. The root is attached below,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodBinding bind(@NonNull View rootView) {
    int id;
    // With ten checks in sequence, the first absent view ends the block. For example, if
    // viewPriceNow is missing, id equals R.id.viewPriceNow, and viewVIP and viewcAD are never
    // searched.
    missingId: {
      id = R.id.goodItemRelative;
      RelativeLayout goodItemRelative = rootView.findViewById(id);
      if (goodItemRelative == null) {
        break missingId;
      }

      id = R.id.thumb;
      TextView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbIcon;
      LinearLayout thumbIcon = rootView.findViewById(id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.videoBtn;
      LinearLayout videoBtn = rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      id = R.id.viewIm;
      ImageView viewIm = rootView.findViewById(id);
      if (viewIm == null) {
        break missingId;
      }

      id = R.id.viewPriceOld;
      TextView viewMarketPrice = rootView.findViewById(id);
      if (viewMarketPrice == null) {
        break missingId;
      }

      id = R.id.viewREAD;
      TextView viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewPriceNow;
      TextView viewPrice = rootView.findViewById(id);
      if (viewPrice == null) {
        break missingId;
      }

      id = R.id.viewVIP;
      TextView viewPriceName = rootView.findViewById(id);
      if (viewPriceName == null) {
        break missingId;
      }

      id = R.id.viewcAD;
      RelativeLayout viewShow = rootView.findViewById(id);
      if (viewShow == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Several adjacent
      // parameters share the TextView type, so a swap would still compile but would bind the wrong
      // views.
      return new ItemGoodBinding((LinearLayout) rootView, goodItemRelative, thumb, thumbIcon,
          videoBtn, viewIm, viewMarketPrice, viewName, viewPrice, viewPriceName, viewShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
