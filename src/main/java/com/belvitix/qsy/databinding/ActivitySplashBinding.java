/*
 * Gives typed, final access to the views of R.layout.activity_splash. The inflate overloads
 * inflate that layout and pass its root to bind. bind looks up five child ids in order and throws
 * NullPointerException naming the first absent one; otherwise it builds the binding. The root
 * itself fills two slots: the private rootView returned by getRoot and the public viewALL field.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  /**
   * Always the same CoordinatorLayout object as rootView, because bind takes it from the root
   * rather than from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout viewALL;

  @NonNull
  public final RelativeLayout viewLogin;

  @NonNull
  public final RelativeLayout viewLoginZH;

  @NonNull
  public final LinearLayout viewShow;

  @NonNull
  public final TextView viewTuiChu;

  private ActivitySplashBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout splashContainer, @NonNull CoordinatorLayout viewALL,
      @NonNull RelativeLayout viewLogin, @NonNull RelativeLayout viewLoginZH,
      @NonNull LinearLayout viewShow, @NonNull TextView viewTuiChu) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
    this.viewALL = viewALL;
    this.viewLogin = viewLogin;
    this.viewLoginZH = viewLoginZH;
    this.viewShow = viewShow;
    this.viewTuiChu = viewTuiChu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects; attaching
    // happens afterwards. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.splash_container;
      FrameLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      // No null check is needed here because the root itself is used. The cast throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout viewALL = (CoordinatorLayout) rootView;

      id = R.id.view_login;
      RelativeLayout viewLogin = rootView.findViewById(id);
      if (viewLogin == null) {
        break missingId;
      }

      id = R.id.view_login_ZH;
      RelativeLayout viewLoginZH = rootView.findViewById(id);
      if (viewLoginZH == null) {
        break missingId;
      }

      id = R.id.view_show;
      LinearLayout viewShow = rootView.findViewById(id);
      if (viewShow == null) {
        break missingId;
      }

      id = R.id.view_tuichu;
      TextView viewTuiChu = rootView.findViewById(id);
      if (viewTuiChu == null) {
        break missingId;
      }

      return new ActivitySplashBinding((CoordinatorLayout) rootView, splashContainer, viewALL,
          viewLogin, viewLoginZH, viewShow, viewTuiChu);
    }
    // Example: if view_login is present but view_login_ZH is not, id still holds
    // R.id.view_login_ZH here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
