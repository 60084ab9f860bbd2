/*
 * Gives typed, final access to eight views of R.layout.activity_video_clear_logo and its
 * CoordinatorLayout root, including the CutView and ProgressButton widgets from
 * com.belvitix.qsy.view. The inflate overloads inflate the layout unattached, optionally add it to
 * a parent, and pass the root to bind. bind resolves each id in a fixed order and stops at the
 * first one missing with a NullPointerException naming it. Otherwise it builds the instance, so no
 * field is null.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;
import com.belvitix.qsy.view.CutView;
import com.belvitix.qsy.view.ProgressButton;

public final class ActivityVideoClearLogoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as CutView, so the layout must declare that class or a subclass at cv_video. Any other
   * view class there makes bind throw ClassCastException.
   */
  @NonNull
  public final CutView cvVideo;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final ImageView imPlayVideo;

  @NonNull
  public final AppCompatSeekBar prossBar;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final VideoView videoPlayer;

  @NonNull
  public final LinearLayout viewLL;

  @NonNull
  public final ProgressButton viewSave;

  private ActivityVideoClearLogoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CutView cvVideo, @NonNull RelativeLayout imBack, @NonNull ImageView imPlayVideo,
      @NonNull AppCompatSeekBar prossBar, @NonNull TextView startTime,
      @NonNull VideoView videoPlayer, @NonNull LinearLayout viewLL, @NonNull ProgressButton viewSave) {
    this.rootView = rootView;
    this.cvVideo = cvVideo;
    this.imBack = imBack;
    this.imPlayVideo = imPlayVideo;
    this.prossBar = prossBar;
    this.startTime = startTime;
    this.videoPlayer = videoPlayer;
    this.viewLL = viewLL;
    this.viewSave = viewSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoClearLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoClearLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. A true attachToParent
    // with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.activity_video_clear_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoClearLogoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cv_video;
      CutView cvVideo = rootView.findViewById(id);
      if (cvVideo == null) {
        break missingId;
      }

      // R.id.imBack is a separate id constant from the R.id.im_back looked up by the setting and
      // skin bindings, so each layout must use the spelling its own binding searches for.
      id = R.id.imBack;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.imPlayVideo;
      ImageView imPlayVideo = rootView.findViewById(id);
      if (imPlayVideo == null) {
        break missingId;
      }

      id = R.id.prossBar;
      AppCompatSeekBar prossBar = rootView.findViewById(id);
      if (prossBar == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.viewLL;
      LinearLayout viewLL = rootView.findViewById(id);
      if (viewLL == null) {
        break missingId;
      }

      id = R.id.viewSave;
      ProgressButton viewSave = rootView.findViewById(id);
      if (viewSave == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a CoordinatorLayout.
      return new ActivityVideoClearLogoBinding((CoordinatorLayout) rootView, cvVideo, imBack,
          imPlayVideo, prossBar, startTime, videoPlayer, viewLL, viewSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
