/*
 * Binds five views of the activity_search layout under a ConstraintLayout root: an ImageView, an
 * EditText, a FrameLayout, a TextView and a RelativeLayout. inflate produces the view tree and
 * passes it to bind. bind looks up each id in turn and throws a NullPointerException with the
 * resource name of the first missing one. When all are found, they are stored with the root in
 * final fields, and getRoot returns the root.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the layout root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final FrameLayout mainBody;

  @NonNull
  public final TextView searchCancelBtn;

  @NonNull
  public final RelativeLayout searchInputLine;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearBtn,
                                @NonNull EditText keyword, @NonNull FrameLayout mainBody,
                                @NonNull TextView searchCancelBtn,
                                @NonNull RelativeLayout searchInputLine) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.keyword = keyword;
    this.mainBody = mainBody;
    this.searchCancelBtn = searchCancelBtn;
    this.searchInputLine = searchInputLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false so the inflater returns this layout's root. The optional addView afterwards
    // needs a non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookup order decides which id is reported: clearBtn is checked first, so if it and keyword
      // are both absent, only clearBtn is named.
      id = R.id.clearBtn;
      ImageView clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = rootView.findViewById(id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.mainBody;
      FrameLayout mainBody = rootView.findViewById(id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.searchCancelBtn;
      TextView searchCancelBtn = rootView.findViewById(id);
      if (searchCancelBtn == null) {
        break missingId;
      }

      id = R.id.searchInputLine;
      RelativeLayout searchInputLine = rootView.findViewById(id);
      if (searchInputLine == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clearBtn, keyword, mainBody,
          searchCancelBtn, searchInputLine);
    }
    // getResourceName gives the failed id in package:id/name form, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
