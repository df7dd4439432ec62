/*
 * Shows or hides the support action bar of an AppCompat activity, and does nothing when that
 * activity has no action bar.
 */
package com.briverex.jxestate;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActionBarUtil {

  public static void showOrHideAction(Activity activity, WebView webView, boolean show) {
    // The activity must be an AppCompatActivity; any other Activity makes this cast throw
    // ClassCastException.
    ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
    if (actionBar == null) {
      return;
    }
    if (show) {
      actionBar.show();
    } else {
      actionBar.hide();
    }
  }
}
