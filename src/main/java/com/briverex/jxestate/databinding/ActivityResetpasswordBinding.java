/*
 * Gives typed, final references to the views of the activity_resetpassword layout: a Button, two
 * EditTexts, two TextViews, an ImageView and a RelativeLayout under a LinearLayout root. Both
 * inflate overloads create the view tree and pass its root to bind, and bind can also be called on
 * a tree inflated elsewhere. bind finds each child by id and throws a NullPointerException naming
 * the first id that is absent, so an instance exists only when every field is non-null.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

/**
 * 修改密码
 */
public final class ActivityResetpasswordBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btResetPasswords;

  @NonNull
  public final TextView commHeadTitle;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etNewPassword2;

  @NonNull
  public final ImageView headBackIv;

  @NonNull
  public final RelativeLayout headRegister;

  @NonNull
  public final TextView text;

  private ActivityResetpasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btResetPasswords, @NonNull TextView commHeadTitle,
      @NonNull EditText etNewPassword, @NonNull EditText etNewPassword2,
      @NonNull ImageView headBackIv, @NonNull RelativeLayout headRegister, @NonNull TextView text) {
    this.rootView = rootView;
    this.btResetPasswords = btResetPasswords;
    this.commHeadTitle = commHeadTitle;
    this.etNewPassword = etNewPassword;
    this.etNewPassword2 = etNewPassword2;
    this.headBackIv = headBackIv;
    this.headRegister = headRegister;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView;
   * when given, parent still lets the inflater build layout params for the root even though the
   * inflater itself is never asked to attach.
   */
  @NonNull
  public static ActivityResetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resetpassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetpasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing;
    // for example, if et_new_password2 is absent the message reports that id, not
    // bt_reset_passwords.
    int id;
    missingId: {
      id = R.id.bt_reset_passwords;
      Button btResetPasswords = rootView.findViewById(id);
      if (btResetPasswords == null) {
        break missingId;
      }

      id = R.id.comm_head_title;
      TextView commHeadTitle = rootView.findViewById(id);
      if (commHeadTitle == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password2;
      EditText etNewPassword2 = rootView.findViewById(id);
      if (etNewPassword2 == null) {
        break missingId;
      }

      id = R.id.head_back_iv;
      ImageView headBackIv = rootView.findViewById(id);
      if (headBackIv == null) {
        break missingId;
      }

      id = R.id.head_register;
      RelativeLayout headRegister = (RelativeLayout) rootView.findViewById(id);
      if (headRegister == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new ActivityResetpasswordBinding((LinearLayout) rootView, btResetPasswords,
          commHeadTitle, etNewPassword, etNewPassword2, headBackIv, headRegister, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
