/*
 * Binds R.layout.fragment_md5, a CoordinatorLayout root holding three required views: the memo
 * TextView, the selectVideo RelativeLayout and the viewBg ImageView. Inflation hands the root to
 * bind, which looks the three up in that order. bind stops at the first one that is absent and
 * throws a NullPointerException naming it; otherwise it builds a binding whose final fields never
 * change.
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

public final class FragmentMd5Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView memo;

  @NonNull
  public final RelativeLayout selectVideo;

  @NonNull
  public final ImageView viewBg;

  private FragmentMd5Binding(@NonNull CoordinatorLayout rootView, @NonNull TextView memo,
      @NonNull RelativeLayout selectVideo, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.memo = memo;
    this.selectVideo = selectVideo;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMd5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-suited layout params, and
    // the manual addView below attaches it only when asked, so bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_md5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMd5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If memo and viewBg are both absent, binding stops here and only memo's name is reported,
      // because id changes only when the next lookup begins.
      id = R.id.memo;
      TextView memo = rootView.findViewById(id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.selectVideo;
      RelativeLayout selectVideo = rootView.findViewById(id);
      if (selectVideo == null) {
        break missingId;
      }

      id = R.id.viewBg;
      ImageView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Only reached once all three lookups returned views; the cast throws ClassCastException if
      // the layout root is not a CoordinatorLayout.
      return new FragmentMd5Binding((CoordinatorLayout) rootView, memo, selectVideo, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
