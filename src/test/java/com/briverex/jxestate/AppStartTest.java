/*
 * Tests the app's start-up wiring. The launcher entry must open a WebviewActivity that loads the
 * portal, the welcome splash must hide on a timer, the payment-return link must reach the running
 * activity, and every view binding must inflate. The other test classes use launch() to open the
 * portal the same way the launcher does, with any extras merged into the launch intent.
 */
package com.briverex.jxestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.databinding.*;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start from the launcher, the welcome splash, the payment link, the bindings. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @SuppressWarnings("unchecked")
  static ActivityController<WebviewActivity> launch(Intent extras) throws Exception {
    // Asks the package manager for the launch intent, so the test follows whichever activity the
    // manifest marks as the launcher. That activity must be a WebviewActivity, or asSubclass
    // throws ClassCastException.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.briverex.jxestate");
    intent.putExtras(extras);
    Class<?> launcher = Class.forName(intent.getComponent().getClassName());
    // setup() runs the activity through create, start and resume until it is visible. The cast is
    // unchecked because buildActivity is called with a class that asSubclass types only as some
    // subclass of WebviewActivity.
    return (ActivityController<WebviewActivity>) Robolectric.buildActivity(launcher.asSubclass(WebviewActivity.class), intent).setup();
  }

  @Test
  public void launcherStartsThePortal() throws Exception {
    ActivityController<WebviewActivity> controller = launch(new Intent());
    WebviewActivity activity = controller.get();
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    assertNotNull(MyApplication.context);
    WebView webview = activity.findViewById(R.id.bw_webview);
    assertEquals("http://203.0.113.10/jxbdc/", shadowOf(webview).getLastLoadedUrl());
    assertTrue(shadowOf(webview).getJavascriptInterface("android") instanceof WebviewActivity.JsInterface);
    assertTrue(webview.getSettings().getUserAgentString().endsWith("VERSION:1.0.0"));
    // The activity is registered with EventBus while it is alive and unregistered on destroy, so a
    // destroyed activity no longer receives events.
    assertTrue(EventBus.getDefault().isRegistered(activity));
    assertEquals(View.GONE, activity.findViewById(R.id.rl_welcome).getVisibility());
    controller.destroy();
    assertFalse(EventBus.getDefault().isRegistered(activity));
  }

  @Test
  public void welcomeSplashHidesAfterThreeSeconds() throws Exception {
    // The isShowWelcome extra shows the splash. It is still showing at 2900 ms and gone by 3100
    // ms, which brackets a 3-second delay.
    WebviewActivity activity = launch(new Intent().putExtra("isShowWelcome", true)).get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_welcome).getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_welcome).getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(View.GONE, activity.findViewById(R.id.rl_welcome).getVisibility());
  }

  @Test
  public void paymentReturnLinkReachesOnNewIntent() throws Exception {
    // The jxfhbpay scheme must resolve to WebviewActivity through the manifest's intent filter.
    Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse("jxfhbpay://result?orderId=7"));
    ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pay, 0);
    assertEquals(WebviewActivity.class.getName(), target.activityInfo.name);
    ActivityController<WebviewActivity> controller = launch(new Intent());
    // The log is cleared so the check sees only what onNewIntent logs under the tag xmg.
    ShadowLog.clear();
    // newIntent delivers the link to the activity that is already running. The next assert checks
    // that the activity has also replaced its getIntent().
    controller.newIntent(pay);
    assertEquals(pay.getData(), controller.get().getIntent().getData());
    assertTrue(ShadowLog.getLogsForTag("xmg").stream().anyMatch(log -> log.msg.contains("Scheme is jxfhbpay")));
  }

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // An AppCompat theme is applied because the AppCompat widgets in these layouts need one to
    // inflate.
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        R.style.Theme_AppCompat_Light_DarkActionBar));
    Class<?>[] bindings = {ActionBarBinding.class, ActivityForgetpasswordBinding.class,
        ActivityLicenceAccessBinding.class, ActivityLoginBinding.class, ActivityMainBinding.class,
        ActivityRegisterBinding.class, ActivityResetpasswordBinding.class, ActivityScanBinding.class,
        ActivitySignatureBinding.class, ActivitySimpleWebviewBinding.class, ActivityWebviewBinding.class,
        ActivityWelcomeLayoutBinding.class, FragmentFaceBinding.class, FragmentPasswordBinding.class,
        FragmentVerificationBinding.class};
    for (Class<?> binding : bindings) {
      // Each generated binding has a static inflate(LayoutInflater). Calling it by reflection lets
      // one loop cover all fifteen bindings.
      ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
      // The binding's name is used as the assert message, so a failure names the layout that did
      // not inflate.
      assertNotNull(binding.getSimpleName(), bound.getRoot());
    }
  }
}
