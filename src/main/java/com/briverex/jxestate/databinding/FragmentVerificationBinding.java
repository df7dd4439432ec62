/*
 * Binds the fragment_verification layout, with a LinearLayout root holding two EditTexts, two
 * TextViews and a plain View. Both inflate overloads inflate the layout and hand its root to bind,
 * which finds the five children in field order and throws a NullPointerException naming the first
 * missing id. A returned instance therefore has every field set and never changes afterward.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class FragmentVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final TextView tv86;

  @NonNull
  public final TextView tvGetVerification;

  /**
   * Declared as View, so bind accepts a view of any type with id view and performs no narrowing
   * cast for it.
   */
  @NonNull
  public final View view;

  private FragmentVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editPassword, @NonNull EditText editUsername, @NonNull TextView tv86,
      @NonNull TextView tvGetVerification, @NonNull View view) {
    this.rootView = rootView;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.tv86 = tv86;
    this.tvGetVerification = tvGetVerification;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives false for attaching regardless of attachToParent; attachment is done
   * afterward by parent.addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when tv_get_verification is missing the checks stop with id at
    // R.id.tv_get_verification and the message reports it.
    int id;
    missingId: {
      id = R.id.edit_password;
      EditText editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_username;
      EditText editUsername = rootView.findViewById(id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.tv_86;
      TextView tv86 = rootView.findViewById(id);
      if (tv86 == null) {
        break missingId;
      }

      id = R.id.tv_get_verification;
      TextView tvGetVerification = rootView.findViewById(id);
      if (tvGetVerification == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast to LinearLayout throws ClassCastException if the
      // layout root has another type.
      return new FragmentVerificationBinding((LinearLayout) rootView, editPassword, editUsername,
          tv86, tvGetVerification, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
