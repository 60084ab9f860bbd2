/*
 * Binds R.layout.fragment_mime, a CoordinatorLayout root with 26 required views: six colour line
 * views, several text labels and a set of clickable RelativeLayout rows and images. The inflate
 * overloads create the tree and pass its root to bind. bind looks each ID up in a fixed order and
 * stops at the first absent one with a NullPointerException that names it. Only after every lookup
 * has succeeded does it call the private constructor, so every public field of a returned binding
 * holds a view; fragmentMine is the root itself rather than a looked-up child.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class FragmentMimeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View because the binding requires only that a view with this ID exists, so any
   * subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final View colorLine0;

  @NonNull
  public final View colorLine1;

  @NonNull
  public final View colorLine3;

  @NonNull
  public final View colorLine4;

  @NonNull
  public final View colorLine5;

  @NonNull
  public final View colorLine6;

  /**
   * Same object as rootView: bind fills it by casting the root, not by ID lookup.
   */
  @NonNull
  public final CoordinatorLayout fragmentMine;

  @NonNull
  public final TextView memeber;

  @NonNull
  public final LinearLayout mineTools;

  @NonNull
  public final TextView order;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView unlockTxt;

  @NonNull
  public final TextView version;

  @NonNull
  public final RelativeLayout viewBanben;

  @NonNull
  public final ImageView viewBgMine;

  @NonNull
  public final RelativeLayout viewBuyVip;

  @NonNull
  public final TextView viewExpire;

  @NonNull
  public final RelativeLayout viewFeedBack;

  @NonNull
  public final TextView viewLevle;

  @NonNull
  public final RelativeLayout viewOrder;

  @NonNull
  public final RelativeLayout viewShare;

  @NonNull
  public final RelativeLayout viewSz;

  @NonNull
  public final ImageView viewTopBg;

  @NonNull
  public final ImageView viewUserImg;

  @NonNull
  public final TextView viewUserName;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check succeeds.
   */
  private FragmentMimeBinding(@NonNull CoordinatorLayout rootView, @NonNull View colorLine0,
      @NonNull View colorLine1, @NonNull View colorLine3, @NonNull View colorLine4,
      @NonNull View colorLine5, @NonNull View colorLine6, @NonNull CoordinatorLayout fragmentMine,
      @NonNull TextView memeber, @NonNull LinearLayout mineTools, @NonNull TextView order,
      @NonNull TextView question, @NonNull TextView setting, @NonNull TextView share,
      @NonNull TextView unlockTxt, @NonNull TextView version, @NonNull RelativeLayout viewBanben,
      @NonNull ImageView viewBgMine, @NonNull RelativeLayout viewBuyVip,
      @NonNull TextView viewExpire, @NonNull RelativeLayout viewFeedBack,
      @NonNull TextView viewLevle, @NonNull RelativeLayout viewOrder,
      @NonNull RelativeLayout viewShare, @NonNull RelativeLayout viewSz,
      @NonNull ImageView viewTopBg, @NonNull ImageView viewUserImg,
      @NonNull TextView viewUserName) {
    this.rootView = rootView;
    this.colorLine0 = colorLine0;
    this.colorLine1 = colorLine1;
    this.colorLine3 = colorLine3;
    this.colorLine4 = colorLine4;
    this.colorLine5 = colorLine5;
    this.colorLine6 = colorLine6;
    this.fragmentMine = fragmentMine;
    this.memeber = memeber;
    this.mineTools = mineTools;
    this.order = order;
    this.question = question;
    this.setting = setting;
    this.share = share;
    this.unlockTxt = unlockTxt;
    this.version = version;
    this.viewBanben = viewBanben;
    this.viewBgMine = viewBgMine;
    this.viewBuyVip = viewBuyVip;
    this.viewExpire = viewExpire;
    this.viewFeedBack = viewFeedBack;
    this.viewLevle = viewLevle;
    this.viewOrder = viewOrder;
    this.viewShare = viewShare;
    this.viewSz = viewSz;
    this.viewTopBg = viewTopBg;
    this.viewUserImg = viewUserImg;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored root as a CoordinatorLayout, the same object as fragmentMine.
    return rootView;
  }

  @NonNull
  public static FragmentMimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets parent-suited layout
    // params while the inflater still returns the root; attaching here would return parent and
    // break bind's casts.
    View root = inflater.inflate(R.layout.fragment_mime, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a CoordinatorLayout and which contains all 26 IDs;
   * findViewById searches the root and its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static FragmentMimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id still set to the missing ID; the return
    // at its end is the only normal exit.
    missingId: {
      // id is set before each lookup so the error can name it. Because lookups run in this order,
      // if color_line_0 and view_user_name are both absent, only color_line_0 is reported.
      id = R.id.color_line_0;
      View colorLine0 = rootView.findViewById(id);
      if (colorLine0 == null) {
        break missingId;
      }

      id = R.id.color_line_1;
      View colorLine1 = rootView.findViewById(id);
      if (colorLine1 == null) {
        break missingId;
      }

      id = R.id.color_line_3;
      View colorLine3 = rootView.findViewById(id);
      if (colorLine3 == null) {
        break missingId;
      }

      id = R.id.color_line_4;
      View colorLine4 = rootView.findViewById(id);
      if (colorLine4 == null) {
        break missingId;
      }

      id = R.id.color_line_5;
      View colorLine5 = rootView.findViewById(id);
      if (colorLine5 == null) {
        break missingId;
      }

      id = R.id.color_line_6;
      View colorLine6 = rootView.findViewById(id);
      if (colorLine6 == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself fills fragmentMine; this cast throws
      // ClassCastException if the root is not a CoordinatorLayout, before any later lookups run.
      CoordinatorLayout fragmentMine = (CoordinatorLayout) rootView;

      id = R.id.memeber;
      TextView memeber = rootView.findViewById(id);
      if (memeber == null) {
        break missingId;
      }

      id = R.id.mine_tools;
      LinearLayout mineTools = rootView.findViewById(id);
      if (mineTools == null) {
        break missingId;
      }

      id = R.id.order;
      TextView order = rootView.findViewById(id);
      if (order == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.unlock_txt;
      TextView unlockTxt = rootView.findViewById(id);
      if (unlockTxt == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.view_banben;
      RelativeLayout viewBanben = rootView.findViewById(id);
      if (viewBanben == null) {
        break missingId;
      }

      id = R.id.view_bg_mine;
      ImageView viewBgMine = rootView.findViewById(id);
      if (viewBgMine == null) {
        break missingId;
      }

      id = R.id.view_buy_vip;
      RelativeLayout viewBuyVip = rootView.findViewById(id);
      if (viewBuyVip == null) {
        break missingId;
      }

      id = R.id.view_expire;
      TextView viewExpire = rootView.findViewById(id);
      if (viewExpire == null) {
        break missingId;
      }

      id = R.id.view_feed_back;
      RelativeLayout viewFeedBack = rootView.findViewById(id);
      if (viewFeedBack == null) {
        break missingId;
      }

      id = R.id.view_levle;
      TextView viewLevle = rootView.findViewById(id);
      if (viewLevle == null) {
        break missingId;
      }

      id = R.id.view_order;
      RelativeLayout viewOrder = rootView.findViewById(id);
      if (viewOrder == null) {
        break missingId;
      }

      id = R.id.view_share;
      RelativeLayout viewShare = rootView.findViewById(id);
      if (viewShare == null) {
        break missingId;
      }

      id = R.id.view_sz;
      RelativeLayout viewSz = rootView.findViewById(id);
      if (viewSz == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      ImageView viewTopBg = rootView.findViewById(id);
      if (viewTopBg == null) {
        break missingId;
      }

      id = R.id.view_user_img;
      ImageView viewUserImg = rootView.findViewById(id);
      if (viewUserImg == null) {
        break missingId;
      }

      id = R.id.view_user_name;
      TextView viewUserName = rootView.findViewById(id);
      if (viewUserName == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeeded; the root goes in twice, as rootView and as
      // fragmentMine.
      return new FragmentMimeBinding((CoordinatorLayout) rootView, colorLine0, colorLine1,
          colorLine3, colorLine4, colorLine5, colorLine6, fragmentMine, memeber, mineTools,
          order, question, setting, share, unlockTxt, version, viewBanben, viewBgMine,
          viewBuyVip, viewExpire, viewFeedBack, viewLevle, viewOrder, viewShare, viewSz,
          viewTopBg, viewUserImg, viewUserName);
    }
    // Converts the numeric id into its full resource name, ending for example in
    // id/view_user_name, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps callers from ever receiving a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
