/*
 * Tests face compare in three places: the login screen's face tab, and the portal page's two entry
 * points, the JavaScript bridge handler and the "android" interface. Each test answers the face
 * screen with pass or fail through answerFaceCompare. It then checks the toast, the activity
 * started or the JavaScript URL that follows. setUp blanks the stored realName and idCard, so a
 * test sees user data only after it calls storeUser.
 */
package com.briverex.jxestate;

import static com.briverex.jxestate.TestSupport.answerFaceCompare;
import static com.briverex.jxestate.TestSupport.latestToast;
import static com.briverex.jxestate.TestSupport.registerUser;
import static com.briverex.jxestate.TestSupport.server;
import static com.briverex.jxestate.TestSupport.unique;
import static com.briverex.jxestate.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.briverex.jxestate.login.activity.LoginActivity;
import com.briverex.jxestate.login.activity.SignatureActivity;
import com.google.android.material.tabs.TabLayout;
import com.smallbuer.jsbridge.core.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Face compare from the page and login by face, through FaceCompareUtilJava and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaceCompareTest {

  @Before
  public void setUp() throws Exception {
    server();
    ShadowToast.reset();
    SPUtils.getInstance("jxestate").put("realName", "");
    SPUtils.getInstance("jxestate").put("idCard", "");
  }

  /**
   * Tab 2 is the face tab. Clicking login either starts face compare or shows a toast first when a
   * field fails its check.
   */
  private static LoginActivity faceLogin(String name, String idCard) {
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    ((TabLayout) login.findViewById(R.id.login_tablayout)).getTabAt(2).select();
    ((TextView) login.findViewById(R.id.edit_name)).setText(name);
    ((TextView) login.findViewById(R.id.edit_Idcard)).setText(idCard);
    ((CheckBox) login.findViewById(R.id.cb_licence)).setChecked(true);
    login.findViewById(R.id.bt_login).performClick();
    return login;
  }

  @Test
  public void loginByFace() throws Exception {
    // "3601021985" plus eight unique digits gives an 18-digit ID card number.
    String idCard = "3601021985" + unique();
    registerUser("吴十", idCard, "137" + unique(), "pw");
    LoginActivity login = faceLogin("吴十", idCard);
    answerFaceCompare(login, true);
    waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertEquals(WebviewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    assertEquals(idCard, SPUtils.getInstance("jxestate").getString("idCard"));
  }

  @Test
  public void faceLoginRefusals() throws Exception {
    // An empty ID card is refused on screen, before face compare starts.
    LoginActivity login = faceLogin("吴十", "");
    assertEquals("身份证号不能为空", latestToast());
    // A failed face answer shows a toast and starts nothing.
    login = faceLogin("吴十", "360102198500000000");
    answerFaceCompare(login, false);
    assertEquals("人脸比对失败，请重试", latestToast());
    assertNull(shadowOf(login).getNextStartedActivity());
    // The face check passes, but the server has no user with this name and card. The refusal
    // therefore comes from the server and has to be awaited.
    login = faceLogin("无此人", "360102198500000001");
    answerFaceCompare(login, true);
    waitUntil(() -> "姓名或身份证号错误".equals(latestToast()));
  }

  /**
   * Stores the user data that the page's face compare reads. Without it the interface sends the
   * user to login instead, as the last test shows.
   */
  private static void storeUser() {
    SPUtils.getInstance("jxestate").put("realName", "郑一");
    SPUtils.getInstance("jxestate").put("idCard", "360102197001010011");
  }

  @Test
  public void pageFaceCompareAnswersTheScore() throws Exception {
    storeUser();
    WebviewActivity activity = AppStartTest.launch(new Intent()).get();
    ShadowWebView webview = shadowOf((WebView) activity.findViewById(R.id.bw_webview));
    ((BridgeWebView.Bridge) webview.getJavascriptInterface("WebViewJavascriptBridge"))
        .callHandler("startFaceCompare", "{\"percent\":\"1\"}", "cb7");
    // Idling runs the handler that callHandler dispatched, so face compare has been started before
    // it is answered.
    shadowOf(Looper.getMainLooper()).idle();
    answerFaceCompare(activity, true);
    // With percent "1", a pass reports the score from the face result, 95.5 here, twice: first
    // through getAndroidValue, then, after another idle, through the bridge callback with id cb7.
    assertEquals("javascript:getAndroidValue('95.5')", webview.getLastLoadedUrl());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("javascript:onBridgeCallback(\"cb7\",\"95.5\")", webview.getLastLoadedUrl());
  }

  @Test
  public void pageFaceCompareWithoutScoreOpensSignature() throws Exception {
    WebviewActivity activity = AppStartTest.launch(new Intent()).get();
    WebviewActivity.JsInterface android = (WebviewActivity.JsInterface)
        shadowOf((WebView) activity.findViewById(R.id.bw_webview)).getJavascriptInterface("android");
    // With no stored user, the call shows a toast and opens LoginActivity instead of face compare.
    android.startFaceCompare("0");
    assertEquals("用户信息获取失败请重新登录", latestToast());
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    storeUser();
    android.startFaceCompare("0");
    answerFaceCompare(activity, false);
    assertEquals("人脸比对失败，请重试", latestToast());
    // A fail answer only shows a toast. A pass with "0" opens SignatureActivity for a result with
    // request code 272, which is not the face code 276.
    android.startFaceCompare("0");
    answerFaceCompare(activity, true);
    ShadowActivity.IntentForResult sign = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(SignatureActivity.class.getName(), sign.intent.getComponent().getClassName());
    assertEquals(272, sign.requestCode);
  }
}
