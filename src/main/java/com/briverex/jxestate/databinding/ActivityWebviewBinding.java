/*
 * Binds the activity_webview layout, holding a RelativeLayout root with three ImageViews, a
 * BridgeWebView from the jsbridge library, two RelativeLayouts and a TextView. The inflate
 * overloads produce the tree and delegate to bind, which resolves all seven children in the order
 * of the fields. bind throws a NullPointerException with the resource name of the first absent id,
 * so callers never receive a binding with a null field.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smallbuer.jsbridge.core.BridgeWebView;
import com.briverex.jxestate.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BridgeWebView bwWebview;

  @NonNull
  public final ImageView ivSplashImage;

  @NonNull
  public final ImageView ivSplashImage2;

  @NonNull
  public final RelativeLayout rlAction;

  @NonNull
  public final RelativeLayout rlWelcome;

  @NonNull
  public final TextView tvTitle;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull BridgeWebView bwWebview, @NonNull ImageView ivSplashImage,
      @NonNull ImageView ivSplashImage2, @NonNull RelativeLayout rlAction,
      @NonNull RelativeLayout rlWelcome, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bwWebview = bwWebview;
    this.ivSplashImage = ivSplashImage;
    this.ivSplashImage2 = ivSplashImage2;
    this.rlAction = rlAction;
    this.rlWelcome = rlWelcome;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent and no attachment.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added as parent's last child via addView, so parent
   * must not be null in that case.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below with a
    // single break, skipping the constructor call.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bw_webview;
      // The assignment throws ClassCastException if the view with this id is not a BridgeWebView.
      BridgeWebView bwWebview = rootView.findViewById(id);
      if (bwWebview == null) {
        break missingId;
      }

      id = R.id.iv_splash_image;
      ImageView ivSplashImage = rootView.findViewById(id);
      if (ivSplashImage == null) {
        break missingId;
      }

      id = R.id.iv_splash_image2;
      ImageView ivSplashImage2 = rootView.findViewById(id);
      if (ivSplashImage2 == null) {
        break missingId;
      }

      id = R.id.rl_action;
      // If rl_action is missing, id still equals R.id.rl_action at the break, so the message names
      // rl_action while back through iv_splash_image2 were already found.
      RelativeLayout rlAction = (RelativeLayout) rootView.findViewById(id);
      if (rlAction == null) {
        break missingId;
      }

      id = R.id.rl_welcome;
      RelativeLayout rlWelcome = (RelativeLayout) rootView.findViewById(id);
      if (rlWelcome == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((RelativeLayout) rootView, back, bwWebview, ivSplashImage,
          ivSplashImage2, rlAction, rlWelcome, tvTitle);
    }
    // Runs only after a break; the NullPointerException signals a layout that lacks a required
    // view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
