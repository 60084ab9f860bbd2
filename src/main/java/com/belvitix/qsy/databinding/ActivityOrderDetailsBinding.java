/*
 * Binds seventeen views of the activity_order_details layout to public final fields: a
 * RelativeLayout, three ImageViews and thirteen TextViews. Both inflate overloads end in bind.
 * bind tries the ids one after another and stops at the first lookup that returns null, throwing a
 * NullPointerException with that id's resource name. Once every view is found, the root is cast to
 * CoordinatorLayout and stored with the views, and getRoot returns it to the caller.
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

public final class ActivityOrderDetailsBinding implements ViewBinding {
  /**
   * Private root; getRoot is the only accessor, as the ViewBinding interface expects.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up by R.id.im_back, not by an id spelled like the field.
   */
  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final TextView viewBdName;

  @NonNull
  public final TextView viewCode;

  @NonNull
  public final TextView viewCode2;

  @NonNull
  public final TextView viewCopy;

  @NonNull
  public final TextView viewCopy11;

  @NonNull
  public final TextView viewCopy2;

  @NonNull
  public final ImageView viewIm;

  /**
   * Like viewIm and viewJiaoC, this must be an ImageView or a subclass in the layout, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView viewImCode;

  @NonNull
  public final ImageView viewJiaoC;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final TextView viewOpenBd;

  @NonNull
  public final TextView viewOpenBd2;

  @NonNull
  public final TextView viewSaveIm;

  @NonNull
  public final TextView viewTips;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final TextView viewsubname;

  /**
   * Parameter order must match the order in which bind passes the views. Because thirteen
   * parameters share the TextView type, swapping two would still compile but would bind the wrong
   * views.
   */
  private ActivityOrderDetailsBinding(@NonNull CoordinatorLayout rootView,
                                      @NonNull RelativeLayout imBack, @NonNull TextView viewBdName, @NonNull TextView viewCode,
                                      @NonNull TextView viewCode2, @NonNull TextView viewCopy, @NonNull TextView viewCopy11,
                                      @NonNull TextView viewCopy2, @NonNull ImageView viewIm, @NonNull ImageView viewImCode,
                                      @NonNull ImageView viewJiaoC, @NonNull TextView viewName, @NonNull TextView viewOpenBd,
                                      @NonNull TextView viewOpenBd2, @NonNull TextView viewSaveIm, @NonNull TextView viewTips,
                                      @NonNull TextView viewTitle, @NonNull TextView viewsubname) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.viewBdName = viewBdName;
    this.viewCode = viewCode;
    this.viewCode2 = viewCode2;
    this.viewCopy = viewCopy;
    this.viewCopy11 = viewCopy11;
    this.viewCopy2 = viewCopy2;
    this.viewIm = viewIm;
    this.viewImCode = viewImCode;
    this.viewJiaoC = viewJiaoC;
    this.viewName = viewName;
    this.viewOpenBd = viewOpenBd;
    this.viewOpenBd2 = viewOpenBd2;
    this.viewSaveIm = viewSaveIm;
    this.viewTips = viewTips;
    this.viewTitle = viewTitle;
    this.viewsubname = viewsubname;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied as layout params
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed every time so the inflater returns the layout root. When attachToParent is
    // true, the root is added to parent in a separate step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The seventeen lookups follow field order, and the first null ends the block, so later ids
      // are never checked. For instance, if viewCode2 and viewTips are both missing, the message
      // names only viewCode2.
      id = R.id.im_back;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.viewBdName;
      TextView viewBdName = rootView.findViewById(id);
      if (viewBdName == null) {
        break missingId;
      }

      id = R.id.viewCode;
      TextView viewCode = rootView.findViewById(id);
      if (viewCode == null) {
        break missingId;
      }

      id = R.id.viewCode2;
      TextView viewCode2 = rootView.findViewById(id);
      if (viewCode2 == null) {
        break missingId;
      }

      id = R.id.viewCopy;
      TextView viewCopy = rootView.findViewById(id);
      if (viewCopy == null) {
        break missingId;
      }

      id = R.id.viewCopy11;
      TextView viewCopy11 = rootView.findViewById(id);
      if (viewCopy11 == null) {
        break missingId;
      }

      id = R.id.viewCopy2;
      TextView viewCopy2 = rootView.findViewById(id);
      if (viewCopy2 == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, not just direct children.
      id = R.id.viewIm;
      ImageView viewIm = rootView.findViewById(id);
      if (viewIm == null) {
        break missingId;
      }

      id = R.id.viewImCode;
      ImageView viewImCode = rootView.findViewById(id);
      if (viewImCode == null) {
        break missingId;
      }

      id = R.id.viewJiaoC;
      ImageView viewJiaoC = rootView.findViewById(id);
      if (viewJiaoC == null) {
        break missingId;
      }

      id = R.id.viewName;
      TextView viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewOpenBd;
      TextView viewOpenBd = rootView.findViewById(id);
      if (viewOpenBd == null) {
        break missingId;
      }

      id = R.id.viewOpenBd2;
      TextView viewOpenBd2 = rootView.findViewById(id);
      if (viewOpenBd2 == null) {
        break missingId;
      }

      id = R.id.viewSaveIm;
      TextView viewSaveIm = rootView.findViewById(id);
      if (viewSaveIm == null) {
        break missingId;
      }

      id = R.id.viewTips;
      TextView viewTips = rootView.findViewById(id);
      if (viewTips == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewsubname;
      TextView viewsubname = rootView.findViewById(id);
      if (viewsubname == null) {
        break missingId;
      }

      // Every view is non-null here, but a root that is not a CoordinatorLayout still throws
      // ClassCastException on the cast.
      return new ActivityOrderDetailsBinding((CoordinatorLayout) rootView, imBack, viewBdName,
          viewCode, viewCode2, viewCopy, viewCopy11, viewCopy2, viewIm, viewImCode, viewJiaoC,
          viewName, viewOpenBd, viewOpenBd2, viewSaveIm, viewTips, viewTitle, viewsubname);
    }
    // id still holds the last id assigned, which is the one whose lookup failed; getResourceName
    // turns it into a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
