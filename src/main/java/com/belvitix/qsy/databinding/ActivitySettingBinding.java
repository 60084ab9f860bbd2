/*
 * Gives typed, final access to seven views of R.layout.activity_setting and its CoordinatorLayout
 * root. Either inflate overload inflates that layout and passes its root to bind. Callers that
 * already hold an inflated root can call bind directly. bind searches the root for each id in a
 * fixed order and builds the object only when all are found, so no field of a constructed instance
 * is null.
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
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the root to CoordinatorLayout, so a
   * layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout chgSkin;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final RelativeLayout viewBb;

  @NonNull
  public final RelativeLayout viewFW;

  @NonNull
  public final RelativeLayout viewTc;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final RelativeLayout viewYs;

  private ActivitySettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout chgSkin, @NonNull RelativeLayout imBack,
      @NonNull RelativeLayout viewBb, @NonNull RelativeLayout viewFW,
      @NonNull RelativeLayout viewTc, @NonNull TextView viewTitle,
      @NonNull RelativeLayout viewYs) {
    this.rootView = rootView;
    this.chgSkin = chgSkin;
    this.imBack = imBack;
    this.viewBb = viewBb;
    this.viewFW = viewFW;
    this.viewTc = viewTc;
    this.viewTitle = viewTitle;
    this.viewYs = viewYs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and no parent resolves its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root itself, then adds it to
    // the parent by hand. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if chg_skin is found but im_back is not, id still holds R.id.im_back at the
      // break, later views are never searched, and the message names im_back.
      id = R.id.chg_skin;
      RelativeLayout chgSkin = rootView.findViewById(id);
      if (chgSkin == null) {
        break missingId;
      }

      id = R.id.im_back;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.view_bb;
      RelativeLayout viewBb = rootView.findViewById(id);
      if (viewBb == null) {
        break missingId;
      }

      id = R.id.view_FW;
      RelativeLayout viewFW = rootView.findViewById(id);
      if (viewFW == null) {
        break missingId;
      }

      id = R.id.view_tc;
      RelativeLayout viewTc = rootView.findViewById(id);
      if (viewTc == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.view_ys;
      RelativeLayout viewYs = rootView.findViewById(id);
      if (viewYs == null) {
        break missingId;
      }

      return new ActivitySettingBinding((CoordinatorLayout) rootView, chgSkin, imBack, viewBb,
          viewFW, viewTc, viewTitle, viewYs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
