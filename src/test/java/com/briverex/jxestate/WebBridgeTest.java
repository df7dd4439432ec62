/*
 * Exercises the page-facing side of WebviewActivity under Robolectric. Methods of the object
 * registered as "android" are called directly, as page script calls them. bridgeCall goes through
 * the "WebViewJavascriptBridge" interface, so the same actions arrive by name with a JSON
 * argument. The WebViewClient and the default EventBus are also driven directly. The last test
 * follows the agreement links of LoginActivity and RegisterActivity into SimpleWebviewActivity.
 * setUp launches a new activity for each test. After calls that change views or show dialogs, the
 * tests idle the main looper before asserting, and they read started activities from the shadow in
 * the order they were started.
 */
package com.briverex.jxestate;

import static com.briverex.jxestate.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.briverex.jxestate.login.RefreshWebEvent;
import com.briverex.jxestate.login.activity.LoginActivity;
import com.briverex.jxestate.login.activity.RegisterActivity;
import com.smallbuer.jsbridge.core.BridgeWebView;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The title bar and back, the "android" interface, the bridge, refresh, agreements. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

  private WebviewActivity activity;
  /**
   * The shadow of the activity's WebView; it holds the registered interfaces, the back history and
   * the last URL loaded.
   */
  private ShadowWebView webview;
  /**
   * Whatever the activity registered under the name "android", cast to its JsInterface class.
   */
  private WebviewActivity.JsInterface android;

  @Before
  public void setUp() throws Exception {
    activity = AppStartTest.launch(new Intent()).get();
    webview = shadowOf((WebView) activity.findViewById(R.id.bw_webview));
    android = (WebviewActivity.JsInterface) webview.getJavascriptInterface("android");
  }

  /**
   * Calls a handler by name with a JSON argument and the callback id "cb1", as a page's bridge
   * message would. It then idles the main looper, so work the handler posts there has run before
   * the caller asserts.
   */
  private void bridgeCall(String name, String arg) {
    ((BridgeWebView.Bridge) webview.getJavascriptInterface("WebViewJavascriptBridge")).callHandler(name, arg, "cb1");
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void titleBarAndBack() {
    View bar = activity.findViewById(R.id.rl_action);
    // The title is set after the bar is enabled; both changes show in the views only once the main
    // looper has been idled.
    android.setEnableAppTitleBar(true);
    android.setAppTitle("我的房产");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, bar.getVisibility());
    assertEquals("我的房产", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    android.setEnableAppTitleBar(false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, bar.getVisibility());

    android.showAction();
    assertFalse(activity.getSupportActionBar().isShowing());

    // With nothing in history, the back button makes no goBack call.
    activity.findViewById(R.id.back).performClick();
    assertEquals(0, webview.getGoBackInvocations());
    // Three entries keep history behind the page at both steps below: the click goes from c to b,
    // then the key from b to a.
    webview.pushEntryToHistory("http://203.0.113.10/jxbdc/a");
    webview.pushEntryToHistory("http://203.0.113.10/jxbdc/b");
    webview.pushEntryToHistory("http://203.0.113.10/jxbdc/c");
    activity.findViewById(R.id.back).performClick();
    assertEquals(1, webview.getGoBackInvocations());
    // onKeyDown returns true because the key was used to go back, and the activity keeps running.
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertEquals(2, webview.getGoBackInvocations());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void androidInterfaceCalls() {
    // The token sits in the default SPUtils store and realName in the "jxestate" one. logOut
    // empties both, and getString reads a missing key as "", so the checks hold whether a value
    // was removed or blanked.
    SPUtils.getInstance().put("token", "t-42");
    SPUtils.getInstance("jxestate").put("realName", "张三");
    assertEquals("t-42", android.getToken());
    android.logOut();
    assertEquals("", android.getToken());
    assertEquals("", SPUtils.getInstance("jxestate").getString("realName"));

    // Each start is read once from the shadow's queue, so later checks see only later starts.
    android.goLogin();
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // A JSON order with a url opens that url in an ACTION_VIEW intent; without a url, as in the
    // next call, a toast is shown instead.
    android.StartH5Js("{\"url\":\"https://pay.example/order?id=1\",\"bs\":\"alipay\"}");
    Intent pay = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, pay.getAction());
    assertEquals(Uri.parse("https://pay.example/order?id=1"), pay.getData());
    android.StartH5Js("{\"bs\":\"weixin\"}");
    assertEquals("支付信息为空，启动第三方支付失败", latestToast());

    // A PDF address is opened the same way. An empty one only shows a toast, and the null check
    // confirms that nothing further was started.
    android.downloadPdf("https://files.example/proof.pdf");
    assertEquals(Uri.parse("https://files.example/proof.pdf"), shadowOf(activity).getNextStartedActivity().getData());
    android.downloadPdf("");
    assertEquals("证明文件地址加载错误，请稍后重试", latestToast());
    assertEquals(null, shadowOf(activity).getNextStartedActivity());

    android.onBack();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void paymentWithoutItsAppShowsADialog() throws Exception {
    // With this switch on, Robolectric throws ActivityNotFoundException for an intent that no
    // installed activity can handle, as on a device without the payment app.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    AtomicReference<Throwable> thrown = new AtomicReference<>();
    // Called on a thread of its own, as WebView calls JavaScript interface methods off the main
    // thread. The handler records anything that escapes, so the test can check that nothing did.
    Thread binder = new Thread(() -> android.StartH5Js("{\"url\":\"upwrp://pay?id=1\",\"bs\":\"yunsf\"}"));
    binder.setUncaughtExceptionHandler((thread, e) -> thrown.set(e));
    binder.start();
    binder.join();
    assertNull(thrown.get());
    // The dialog is shown through the main looper, so it exists only after idling.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("未检测到云闪付客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  @Test
  public void foreignLinksLeaveThePortal() {
    WebView view = activity.findViewById(R.id.bw_webview);
    // A link on the portal's own server is loaded in this WebView and starts no activity.
    // Returning true means the WebView doesn't load it by itself.
    assertTrue(webview.getWebViewClient().shouldOverrideUrlLoading(view, "http://203.0.113.10/jxbdc/house"));
    assertEquals("http://203.0.113.10/jxbdc/house", webview.getLastLoadedUrl());
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
    // Any other host also returns true, but it leaves the WebView's page as it was and goes out in
    // an ACTION_VIEW intent for another app to open.
    assertTrue(webview.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page"));
    assertEquals("http://203.0.113.10/jxbdc/house", webview.getLastLoadedUrl());
    Intent out = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, out.getAction());
    assertEquals(Uri.parse("https://other.example/page"), out.getData());
  }

  @Test
  public void bridgeCallsReachTheActivity() {
    // isShow "1" shows the bar with the given title and "0" hides it, the same effects as the
    // direct interface calls in titleBarAndBack.
    bridgeCall("setEnableAppTitleBar", "{\"isShow\":\"1\",\"title\":\"缴费\"}");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_action).getVisibility());
    assertEquals("缴费", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    bridgeCall("setEnableAppTitleBar", "{\"isShow\":\"0\"}");
    assertEquals(View.GONE, activity.findViewById(R.id.rl_action).getVisibility());

    // logOut, goLogin and onBack reached through the bridge act like the methods of the same names
    // on the android interface.
    SPUtils.getInstance().put("token", "t-43");
    bridgeCall("logOut", "{}");
    assertEquals("", SPUtils.getInstance().getString("token"));
    bridgeCall("goLogin", "{}");
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    bridgeCall("onBack", "{}");
    assertTrue(activity.isFinishing());
  }

  @Test
  public void refreshEventReloadsTheHomePage() {
    // The check runs right after post with no idling, so the activity's subscriber ran during
    // post, loading a javascript: URL that calls the page's refreshHomePage.
    EventBus.getDefault().post(new RefreshWebEvent());
    assertEquals("javascript:refreshHomePage()", webview.getLastLoadedUrl());
  }

  @Test
  public void agreementLinksOpenTheirPages() {
    // setupActivity takes the activity through create, start and resume.
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    login.findViewById(R.id.tv_licence).performClick();
    // The page is built from the exact intent the login screen started, so it gets whatever extras
    // that screen put in.
    SimpleWebviewActivity page = Robolectric.buildActivity(SimpleWebviewActivity.class,
        shadowOf(login).getNextStartedActivity()).setup().get();
    assertEquals("隐私条款", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    assertEquals("http://203.0.113.10/jxbdc/privacyAgreement",
        shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    // The page's back icon closes it.
    page.findViewById(R.id.iv_back).performClick();
    assertTrue(page.isFinishing());

    RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
    // Here only the started intent is checked: its target and its "title" and "url" extras.
    register.findViewById(R.id.tv_Service_Agreement).performClick();
    Intent service = shadowOf(register).getNextStartedActivity();
    assertEquals(SimpleWebviewActivity.class.getName(), service.getComponent().getClassName());
    assertEquals("服务协议", service.getStringExtra("title"));
    assertEquals("http://203.0.113.10/jxbdc/serviceAgreement", service.getStringExtra("url"));
  }
}
