/*
 * Gives typed, final access to the views of R.layout.activity_video_dwon. Its root is a
 * RelativeLayout, unlike the CoordinatorLayout roots of the other bindings in this package, so
 * getRoot returns RelativeLayout. The inflate overloads inflate the layout unattached, optionally
 * add it to a parent, and delegate to bind. bind looks up twenty-one child ids in a fixed order
 * and takes topMain from the root itself. It then either builds the instance with twenty-two
 * non-null public fields or throws NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;
import com.belvitix.qsy.view.ProgressButton;

public final class ActivityVideoDwonBinding implements ViewBinding {
  /**
   * Same object as topMain; both come from the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumBtn;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final Button copyTitle;

  @NonNull
  public final RelativeLayout coverBg;

  @NonNull
  public final TextView detailThumb;

  @NonNull
  public final ImageView hdback;

  @NonNull
  public final TextView hdbottom;

  @NonNull
  public final TextView hdtitle;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final ImageView thumbBtn;

  @NonNull
  public final RelativeLayout thumbLayout;

  @NonNull
  public final LinearLayout titleLinearLayout;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot always
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout topMain;

  @NonNull
  public final VideoView videoPlayer;

  @NonNull
  public final ImageView viewCover;

  /**
   * Found under the id viewPlay_, whose trailing underscore the field name drops. Search the
   * layout for that id, not the field name.
   */
  @NonNull
  public final RelativeLayout viewPlay;

  /**
   * Found under viewSave_, which likewise has a trailing underscore. It is typed as ProgressButton
   * from com.belvitix.qsy.view, so another class at that id throws ClassCastException in bind.
   */
  @NonNull
  public final ProgressButton viewSave;

  @NonNull
  public final TextView viewTitle;

  private ActivityVideoDwonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView albumBtn,
      @NonNull RelativeLayout albumLayout, @NonNull RelativeLayout bottomBar,
      @NonNull LinearLayout buttonGroup, @NonNull Button copyTitle,
      @NonNull RelativeLayout coverBg, @NonNull TextView detailThumb, @NonNull ImageView hdback,
      @NonNull TextView hdbottom, @NonNull TextView hdtitle, @NonNull RelativeLayout imBack,
      @NonNull ImageView shareBtn, @NonNull RelativeLayout shareLayout,
      @NonNull ImageView thumbBtn, @NonNull RelativeLayout thumbLayout,
      @NonNull LinearLayout titleLinearLayout, @NonNull RelativeLayout topMain,
      @NonNull VideoView videoPlayer, @NonNull ImageView viewCover,
      @NonNull RelativeLayout viewPlay, @NonNull ProgressButton viewSave,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.albumLayout = albumLayout;
    this.bottomBar = bottomBar;
    this.buttonGroup = buttonGroup;
    this.copyTitle = copyTitle;
    this.coverBg = coverBg;
    this.detailThumb = detailThumb;
    this.hdback = hdback;
    this.hdbottom = hdbottom;
    this.hdtitle = hdtitle;
    this.imBack = imBack;
    this.shareBtn = shareBtn;
    this.shareLayout = shareLayout;
    this.thumbBtn = thumbBtn;
    this.thumbLayout = thumbLayout;
    this.titleLinearLayout = titleLinearLayout;
    this.topMain = topMain;
    this.videoPlayer = videoPlayer;
    this.viewCover = viewCover;
    this.viewPlay = viewPlay;
    this.viewSave = viewSave;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDwonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and no parent resolves its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDwonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself, which bind
    // needs to cast; attaching is done on the next line instead. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_dwon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDwonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow this order and the first null ends the block, so when several views are
      // missing only the earliest in this list is reported. For example, with albumBtn present but
      // albumLayout absent, id holds R.id.albumLayout at the break.
      id = R.id.albumBtn;
      ImageView albumBtn = rootView.findViewById(id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.albumLayout;
      RelativeLayout albumLayout = rootView.findViewById(id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      RelativeLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      LinearLayout buttonGroup = rootView.findViewById(id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.copyTitle;
      Button copyTitle = rootView.findViewById(id);
      if (copyTitle == null) {
        break missingId;
      }

      id = R.id.coverBg;
      RelativeLayout coverBg = rootView.findViewById(id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.detailThumb;
      TextView detailThumb = rootView.findViewById(id);
      if (detailThumb == null) {
        break missingId;
      }

      id = R.id.hdback;
      ImageView hdback = rootView.findViewById(id);
      if (hdback == null) {
        break missingId;
      }

      id = R.id.hdbottom;
      TextView hdbottom = rootView.findViewById(id);
      if (hdbottom == null) {
        break missingId;
      }

      id = R.id.hdtitle;
      TextView hdtitle = rootView.findViewById(id);
      if (hdtitle == null) {
        break missingId;
      }

      id = R.id.imBack;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      RelativeLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.thumbBtn;
      ImageView thumbBtn = rootView.findViewById(id);
      if (thumbBtn == null) {
        break missingId;
      }

      id = R.id.thumbLayout;
      RelativeLayout thumbLayout = rootView.findViewById(id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.titleLinearLayout;
      LinearLayout titleLinearLayout = rootView.findViewById(id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      // The root needs no lookup or null check. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout, before the remaining views are searched.
      RelativeLayout topMain = (RelativeLayout) rootView;

      id = R.id.videoPlayer;
      VideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.viewCover;
      ImageView viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.viewPlay_;
      RelativeLayout viewPlay = rootView.findViewById(id);
      if (viewPlay == null) {
        break missingId;
      }

      id = R.id.viewSave_;
      ProgressButton viewSave = rootView.findViewById(id);
      if (viewSave == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The constructor takes twenty-three positional arguments with many repeated types, such as
      // eight RelativeLayout and five ImageView views besides the root. A reordered call still
      // compiles but binds views into the wrong fields.
      return new ActivityVideoDwonBinding((RelativeLayout) rootView, albumBtn, albumLayout,
          bottomBar, buttonGroup, copyTitle, coverBg, detailThumb, hdback, hdbottom, hdtitle,
          imBack, shareBtn, shareLayout, thumbBtn, thumbLayout, titleLinearLayout, topMain,
          videoPlayer, viewCover, viewPlay, viewSave, viewTitle);
    }
    // Builds the message from the full resource name of the id that broke out of the block; for
    // example, if hdtitle was the first view not found, its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
