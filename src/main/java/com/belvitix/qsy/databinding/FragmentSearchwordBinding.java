/*
 * Wraps the fragment_searchword layout, whose root is a NestedScrollView, and keeps direct
 * references to four of its child views so callers avoid repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind finds every child by id and fails at once if one
 * is absent, and it can also be called on its own with a tree inflated elsewhere. All fields are
 * final and set once in the private constructor, so a binding always refers to one fixed tree.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;
import com.belvitix.qsy.view.FlowLayout;

public final class FragmentSearchwordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView hisTitle;

  @NonNull
  public final FlowLayout history;

  @NonNull
  public final LinearLayout histoyword;

  @NonNull
  public final FlowLayout recomend;

  private FragmentSearchwordBinding(@NonNull NestedScrollView rootView, @NonNull TextView hisTitle,
      @NonNull FlowLayout history, @NonNull LinearLayout histoyword,
      @NonNull FlowLayout recomend) {
    this.rootView = rootView;
    this.hisTitle = hisTitle;
    this.history = history;
    this.histoyword = histoyword;
    this.recomend = recomend;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchwordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not taken from any container, and the
    // returned tree is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params from it. Attaching is
    // left to the next step, and when attachToParent is true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_searchword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchwordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after any break, id still holds the first
    // view that was not found. For example, if history is absent, id equals R.id.history, and
    // recomend is never searched.
    missingId: {
      id = R.id.hisTitle;
      TextView hisTitle = rootView.findViewById(id);
      if (hisTitle == null) {
        break missingId;
      }

      id = R.id.history;
      FlowLayout history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.histoyword;
      LinearLayout histoyword = rootView.findViewById(id);
      if (histoyword == null) {
        break missingId;
      }

      id = R.id.recomend;
      FlowLayout recomend = rootView.findViewById(id);
      if (recomend == null) {
        break missingId;
      }

      // The root is cast without a check, so a tree whose root is not a NestedScrollView throws
      // ClassCastException here even when all four children exist.
      return new FragmentSearchwordBinding((NestedScrollView) rootView, hisTitle, history,
          histoyword, recomend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
