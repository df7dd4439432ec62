/*
 * Binds the activity_welcome_layout layout, a RelativeLayout root containing a ViewPager, two
 * ImageViews, two nested RelativeLayouts and a TextView. Inflation goes through either inflate
 * overload into bind, and bind can also wrap a tree built elsewhere. bind fetches the six children
 * in field order and either returns a fully populated, unchangeable binding or throws a
 * NullPointerException that names the first id it could not find.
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
import androidx.viewpager.widget.ViewPager;

import com.briverex.jxestate.R;

public final class ActivityWelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the androidx ViewPager, so the view with id in_viewpager must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ViewPager inViewpager;

  @NonNull
  public final ImageView ivSplashImage;

  @NonNull
  public final ImageView ivSplashImage2;

  @NonNull
  public final RelativeLayout rlViewpager;

  @NonNull
  public final RelativeLayout rlWelcome;

  @NonNull
  public final TextView tvCountdownTime;

  private ActivityWelcomeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager inViewpager, @NonNull ImageView ivSplashImage,
      @NonNull ImageView ivSplashImage2, @NonNull RelativeLayout rlViewpager,
      @NonNull RelativeLayout rlWelcome, @NonNull TextView tvCountdownTime) {
    this.rootView = rootView;
    this.inViewpager = inViewpager;
    this.ivSplashImage = ivSplashImage;
    this.ivSplashImage2 = ivSplashImage2;
    this.rlViewpager = rlViewpager;
    this.rlWelcome = rlWelcome;
    this.tvCountdownTime = tvCountdownTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for the inflater's layout params and, only when attachToParent is true, for
   * addView; passing true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeLayoutBinding bind(@NonNull View rootView) {
    // Last id requested; if tv_countdown_time alone is absent, five lookups succeed, id ends as
    // R.id.tv_countdown_time, and that name appears in the exception.
    int id;
    missingId: {
      id = R.id.in_viewpager;
      ViewPager inViewpager = (ViewPager) rootView.findViewById(id);
      if (inViewpager == null) {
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

      id = R.id.rl_viewpager;
      RelativeLayout rlViewpager = (RelativeLayout) rootView.findViewById(id);
      if (rlViewpager == null) {
        break missingId;
      }

      id = R.id.rl_welcome;
      RelativeLayout rlWelcome = (RelativeLayout) rootView.findViewById(id);
      if (rlWelcome == null) {
        break missingId;
      }

      id = R.id.tv_countdown_time;
      TextView tvCountdownTime = rootView.findViewById(id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException rather than the missing-id error.
      return new ActivityWelcomeLayoutBinding((RelativeLayout) rootView, inViewpager, ivSplashImage,
          ivSplashImage2, rlViewpager, rlWelcome, tvCountdownTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
