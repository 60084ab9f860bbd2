/*
 * Binds the views of the activity_md5 layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up seven ids in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. On success, bind casts the root to CoordinatorLayout and stores it with the views in one
 * instance, and getRoot returns that same root.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityMd5Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final VideoView videoPlayer;

  @NonNull
  public final LinearLayout viewLLmd5;

  @NonNull
  public final TextView viewMD5End;

  @NonNull
  public final TextView viewMD5Start;

  @NonNull
  public final RelativeLayout viewPlay;

  @NonNull
  public final ProgressButton viewSave;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMd5Binding(@NonNull CoordinatorLayout rootView,
                             @NonNull RelativeLayout imBack, @NonNull VideoView videoPlayer,
                             @NonNull LinearLayout viewLLmd5, @NonNull TextView viewMD5End,
                             @NonNull TextView viewMD5Start, @NonNull RelativeLayout viewPlay,
                             @NonNull ProgressButton viewSave) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.videoPlayer = videoPlayer;
    this.viewLLmd5 = viewLLmd5;
    this.viewMD5End = viewMD5End;
    this.viewMD5Start = viewMD5Start;
    this.viewPlay = viewPlay;
    this.viewSave = viewSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMd5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than parent, and bind
    // searches the right tree. If attachToParent is true and parent is null, parent.addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_md5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMd5Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checks run in this order, so if videoPlayer and viewSave were both absent, only
      // videoPlayer would be named.
      id = R.id.imBack;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.viewLLmd5;
      LinearLayout viewLLmd5 = rootView.findViewById(id);
      if (viewLLmd5 == null) {
        break missingId;
      }

      // The field names drop the underscore of the ids viewMD5_End and viewMD5_start.
      id = R.id.viewMD5_End;
      TextView viewMD5End = rootView.findViewById(id);
      if (viewMD5End == null) {
        break missingId;
      }

      id = R.id.viewMD5_start;
      TextView viewMD5Start = rootView.findViewById(id);
      if (viewMD5Start == null) {
        break missingId;
      }

      id = R.id.viewPlay;
      RelativeLayout viewPlay = rootView.findViewById(id);
      if (viewPlay == null) {
        break missingId;
      }

      id = R.id.viewSave;
      ProgressButton viewSave = rootView.findViewById(id);
      if (viewSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout, even when every
      // child was found.
      return new ActivityMd5Binding((CoordinatorLayout) rootView, imBack, videoPlayer, viewLLmd5,
          viewMD5End, viewMD5Start, viewPlay, viewSave);
    }
    // getResourceName gives the package:type/entry form, so a missing save view yields a message
    // ending in id/viewSave rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
