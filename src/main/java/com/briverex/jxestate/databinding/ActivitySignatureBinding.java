/*
 * Binds the activity_signature layout, whose RelativeLayout root contains two Buttons, two
 * TextViews, three ImageViews and two nested RelativeLayouts. Either inflate overload inflates the
 * layout and delegates to bind, which resolves the nine children in a fixed order and stops at the
 * first id with no matching view. On success the private constructor stores every reference once;
 * on failure bind throws a NullPointerException carrying the resource name of the missing id
 * rather than returning a partly filled binding.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class ActivitySignatureBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCx;

  @NonNull
  public final Button btTj;

  @NonNull
  public final TextView commHeadTitle;

  @NonNull
  public final ImageView headBackIv;

  @NonNull
  public final RelativeLayout headRegister;

  @NonNull
  public final ImageView imgSign;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final TextView tvSign;

  private ActivitySignatureBinding(@NonNull RelativeLayout rootView, @NonNull Button btCx,
      @NonNull Button btTj, @NonNull TextView commHeadTitle, @NonNull ImageView headBackIv,
      @NonNull RelativeLayout headRegister, @NonNull ImageView imgSign, @NonNull ImageView ivImage,
      @NonNull RelativeLayout relayout, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.btCx = btCx;
    this.btTj = btTj;
    this.commHeadTitle = commHeadTitle;
    this.headBackIv = headBackIv;
    this.headRegister = headRegister;
    this.imgSign = imgSign;
    this.ivImage = ivImage;
    this.relayout = relayout;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the inflater has no container to build the root's
   * layout params from and nothing is attached.
   */
  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching; attachment, if requested, happens through
   * parent.addView, which requires a non-null parent.
   */
  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view; if img_sign
    // were absent, bt_cx through head_register would have resolved and the thrown message would
    // name img_sign.
    missingId: {
      id = R.id.bt_cx;
      Button btCx = rootView.findViewById(id);
      if (btCx == null) {
        break missingId;
      }

      id = R.id.bt_tj;
      Button btTj = rootView.findViewById(id);
      if (btTj == null) {
        break missingId;
      }

      id = R.id.comm_head_title;
      TextView commHeadTitle = rootView.findViewById(id);
      if (commHeadTitle == null) {
        break missingId;
      }

      id = R.id.head_back_iv;
      ImageView headBackIv = rootView.findViewById(id);
      if (headBackIv == null) {
        break missingId;
      }

      id = R.id.head_register;
      // findViewById searches rootView and its descendants; this cast fails with
      // ClassCastException if the id belongs to a view that is not a RelativeLayout.
      RelativeLayout headRegister = (RelativeLayout) rootView.findViewById(id);
      if (headRegister == null) {
        break missingId;
      }

      id = R.id.img_sign;
      ImageView imgSign = rootView.findViewById(id);
      if (imgSign == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.relayout;
      RelativeLayout relayout = (RelativeLayout) rootView.findViewById(id);
      if (relayout == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      return new ActivitySignatureBinding((RelativeLayout) rootView, btCx, btTj, commHeadTitle,
          headBackIv, headRegister, imgSign, ivImage, relayout, tvSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
