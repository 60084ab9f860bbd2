/*
 * Binds the fragment_second2 layout, a ConstraintLayout root holding a Button and a TextView, to
 * typed final fields. The inflate overloads build the tree from the layout resource and hand it to
 * bind. bind looks up both children by id and either returns a complete binding or throws, naming
 * the id it could not find.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvitix.qsy.R;

public final class FragmentSecond2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final TextView textviewSecond;

  private FragmentSecond2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSecond, @NonNull TextView textviewSecond) {
    this.rootView = rootView;
    this.buttonSecond = buttonSecond;
    this.textviewSecond = textviewSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecond2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecond2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because the view is added by hand below. A
    // true flag with a null parent therefore ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_second2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecond2Binding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the throw with id set to the
    // view that was not found. For example, if only the button exists, id equals
    // R.id.textview_second, and its resource name goes into the message.
    missingId: {
      id = R.id.button_second;
      Button buttonSecond = rootView.findViewById(id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.textview_second;
      TextView textviewSecond = rootView.findViewById(id);
      if (textviewSecond == null) {
        break missingId;
      }

      return new FragmentSecond2Binding((ConstraintLayout) rootView, buttonSecond, textviewSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
