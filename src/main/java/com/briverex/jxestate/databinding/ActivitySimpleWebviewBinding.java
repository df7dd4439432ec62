/*
 * Binds the activity_simple_webview layout, whose LinearLayout root is itself one of the exposed
 * views alongside an ImageView, a RelativeLayout, a TextView and a WebView. Both inflate overloads
 * inflate the layout and call bind, which checks the four children by id and throws a
 * NullPointerException naming the first one not found.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class ActivitySimpleWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout activityWebview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitlebar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  private ActivitySimpleWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityWebview, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTitlebar, @NonNull TextView tvTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.activityWebview = activityWebview;
    this.ivBack = ivBack;
    this.rlTitlebar = rlTitlebar;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup and cannot be missing, so it is taken directly; the cast fails
      // with ClassCastException if the root is not a LinearLayout.
      LinearLayout activityWebview = (LinearLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = (RelativeLayout) rootView.findViewById(id);
      if (rlTitlebar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own, so the WebView is
      // found only if the layout tags it with that same id.
      id = com.chinaums.opensdk.R.id.webview;
      WebView webview = (WebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivitySimpleWebviewBinding((LinearLayout) rootView, activityWebview, ivBack,
          rlTitlebar, tvTitle, webview);
    }
    // getResourceName turns the id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
