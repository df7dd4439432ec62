/*
 * Binds the fragment_face layout, exposing two EditTexts and an ImageView beneath a LinearLayout
 * root. inflate creates the tree and calls bind, which looks up the three children by id in order
 * and throws a NullPointerException with the resource name of the first missing one, so a returned
 * binding always holds all three.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class FragmentFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final ImageView imgShow;

  private FragmentFaceBinding(@NonNull LinearLayout rootView, @NonNull EditText editPassword,
      @NonNull EditText editUsername, @NonNull ImageView imgShow) {
    this.rootView = rootView;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.imgShow = imgShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; when attachToParent is true the root is added with
   * parent.addView, so parent must then be non-null.
   */
  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceBinding bind(@NonNull View rootView) {
    int id;
    // For example, if edit_username is missing, edit_password resolves, id becomes
    // R.id.edit_username, the break fires, and the error names edit_username.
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

      id = R.id.img_show;
      ImageView imgShow = rootView.findViewById(id);
      if (imgShow == null) {
        break missingId;
      }

      return new FragmentFaceBinding((LinearLayout) rootView, editPassword, editUsername, imgShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
