/*
 * Wraps the activity_web_chat layout, exposing its back control, title text and WebView as typed
 * fields under a CoordinatorLayout root. The inflate overloads pass the new tree to bind, which
 * finds all three children or throws before any binding exists.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivityWebChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final WebView viewWeb;

  private ActivityWebChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout imBack, @NonNull TextView viewTitle, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.viewTitle = viewTitle;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout params, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_web_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the snake-case ids im_back and view_title, unlike the camel-case field names; the
      // lookup order here decides which id a failure reports.
      id = R.id.im_back;
      RelativeLayout imBack = rootView.findViewById(R.id.im_back);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = rootView.findViewById(R.id.view_title);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewWeb;
      WebView viewWeb = rootView.findViewById(R.id.viewWeb);
      if (viewWeb == null) {
        break missingId;
      }

      return new ActivityWebChatBinding((CoordinatorLayout) rootView, imBack, viewTitle, viewWeb);
    }
    // Converts the id left by the failed lookup into a resource name for the message, for example
    // one ending in id/viewWeb when the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
