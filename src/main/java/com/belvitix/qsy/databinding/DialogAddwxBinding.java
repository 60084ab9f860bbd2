/*
 * Wraps the dialog_addwx layout, a LinearLayout root holding three TextViews named cancel, confirm
 * and text. inflate produces the tree and bind finds the three children. Callers get either
 * non-null typed references or an exception naming the first missing id.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class DialogAddwxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView text;

  private DialogAddwxBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView text) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddwxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddwxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned View as the layout root; adding it to the
    // parent afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_addwx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddwxBinding bind(@NonNull View rootView) {
    // Records each id just before its lookup so the throw after the labeled block can name the
    // failed one.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(R.id.confirm);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogAddwxBinding((LinearLayout) rootView, cancel, confirm, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
