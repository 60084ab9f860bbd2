/*
 * Wraps the activity_video_extract layout so callers reach its nine child views through typed
 * final fields. Both inflate overloads end in bind, and bind can also take a tree inflated
 * elsewhere. bind looks up each child in a fixed order and builds the binding only when all nine
 * are found, so a returned instance never holds a null field. The root must be a
 * CoordinatorLayout, which getRoot returns.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;
import com.belvitix.qsy.view.ProgressButton;

public final class ActivityVideoExtractBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final Button copyTitle;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final LinearLayout titleLinearLayout;

  @NonNull
  public final VideoView videoPlayer;

  @NonNull
  public final ImageView viewCover;

  /**
   * Looked up by the id viewPlay_, not viewPlay; the same holds for viewSave, which is looked up
   * by viewSave_.
   */
  @NonNull
  public final RelativeLayout viewPlay;

  @NonNull
  public final ProgressButton viewSave;

  @NonNull
  public final TextView viewTitle;

  private ActivityVideoExtractBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonGroup, @NonNull Button copyTitle,
      @NonNull RelativeLayout imBack, @NonNull LinearLayout titleLinearLayout,
      @NonNull VideoView videoPlayer, @NonNull ImageView viewCover,
      @NonNull RelativeLayout viewPlay, @NonNull ProgressButton viewSave,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.copyTitle = copyTitle;
    this.imBack = imBack;
    this.titleLinearLayout = titleLinearLayout;
    this.videoPlayer = videoPlayer;
    this.viewCover = viewCover;
    this.viewPlay = viewPlay;
    this.viewSave = viewSave;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoExtractBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attaching is done by the
    // next step, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoExtractBinding bind(@NonNull View rootView) {
    // After any break this still holds the id that failed, which the code below the block turns
    // into the error message.
    int id;
    missingId: {
      id = R.id.buttonGroup;
      LinearLayout buttonGroup = rootView.findViewById(R.id.buttonGroup);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.copyTitle;
      Button copyTitle = rootView.findViewById(R.id.copyTitle);
      if (copyTitle == null) {
        break missingId;
      }

      id = R.id.imBack;
      RelativeLayout imBack = rootView.findViewById(R.id.imBack);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.titleLinearLayout;
      LinearLayout titleLinearLayout = rootView.findViewById(R.id.titleLinearLayout);
      if (titleLinearLayout == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = rootView.findViewById(R.id.videoPlayer);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.viewCover;
      ImageView viewCover = rootView.findViewById(R.id.viewCover);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.viewPlay_;
      RelativeLayout viewPlay = rootView.findViewById(R.id.viewPlay_);
      if (viewPlay == null) {
        break missingId;
      }

      id = R.id.viewSave_;
      ProgressButton viewSave = rootView.findViewById(R.id.viewSave_);
      if (viewSave == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(R.id.viewTitle);
      if (viewTitle == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here even when every
      // child was found.
      return new ActivityVideoExtractBinding((CoordinatorLayout) rootView, buttonGroup, copyTitle,
          imBack, titleLinearLayout, videoPlayer, viewCover, viewPlay, viewSave, viewTitle);
    }
    // getResourceName yields a full name such as package:id/copyTitle; when several views are
    // missing, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
