/*
 * Walks the whole signature path. A registered user logs in, face compare passes on the portal,
 * and SignatureActivity is built from the intent the portal started. The signature is drawn on the
 * dialog's pad, redone and then submitted. The test decodes the PNG data URL stored on the server
 * to check two pixels, then hands the result back to the portal and checks that it reloads.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.briverex.jsinterfacelib.weight.SignViewDialog;
import com.briverex.jxestate.login.activity.SignatureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The signature drawn, redone, submitted for the logged-in user, and the portal refreshed. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

  private static void sign(SignatureActivity activity) {
    // Tapping the sign area opens the dialog. Idling lets the dialog show before ShadowDialog
    // reads it.
    activity.findViewById(R.id.tv_sign).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    SignViewDialog dialog = (SignViewDialog) ShadowDialog.getLatestDialog();
    // The dialog's layout is walked by index: child 0 is the drawing pad and child 1 is the row of
    // buttons.
    ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    ViewGroup buttons = (ViewGroup) root.getChildAt(1);
    // Before any stroke, the second button in the row is hidden.
    assertEquals(View.GONE, buttons.getChildAt(1).getVisibility());
    View pad = root.getChildAt(0);
    long now = SystemClock.uptimeMillis();
    // Draws one stroke from (20,30) to (120,80) as down, move and up events, 10 ms apart.
    pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
    pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
    pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 120, 80, 0));
    // The third button confirms the signature and closes the dialog.
    buttons.getChildAt(2).performClick();
    assertTrue(!dialog.isShowing());
  }

  @Test
  public void drawRedoAndSubmitSignature() throws Exception {
    server();
    String idCard = "3601021975" + unique();
    registerUser("冯二", idCard, "136" + unique(), "pw-sign");
    AccountTest.assertPasswordLogin(idCard, "pw-sign");
    // The userId is read after login, which stored it, and is used later to ask the server for
    // this user's signature.
    String userId = SPUtils.getInstance("jxestate").getString("userId");

    WebviewActivity portal = AppStartTest.launch(new Intent()).get();
    ((WebviewActivity.JsInterface) shadowOf((WebView) portal.findViewById(R.id.bw_webview))
        .getJavascriptInterface("android")).startFaceCompare("0");
    answerFaceCompare(portal, true);
    ShadowActivity.IntentForResult started = shadowOf(portal).getNextStartedActivityForResult();
    SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class, started.intent).setup().get();

    // Submitting with no signature only shows a toast.
    activity.findViewById(R.id.bt_tj).performClick();
    assertEquals("请签名", latestToast());
    sign(activity);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.img_sign).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.tv_sign).getVisibility());
    // Redo hides the signed image, so a second submit is refused too, and the server still holds
    // no signature.
    activity.findViewById(R.id.bt_cx).performClick();
    assertEquals(View.GONE, activity.findViewById(R.id.img_sign).getVisibility());
    activity.findViewById(R.id.bt_tj).performClick();
    assertEquals("请签名", latestToast());
    assertNull(server().signOf(userId));

    sign(activity);
    activity.findViewById(R.id.bt_tj).performClick();
    // Submitting works asynchronously, so the test waits until the activity finishes with result
    // code 272.
    waitUntil(activity::isFinishing);
    assertEquals(272, shadowOf(activity).getResultCode());
    String stored = server().signOf(userId);
    assertTrue(stored.startsWith("data:image/png;base64,"));
    byte[] png = Base64.decode(stored.substring("data:image/png;base64,".length()), Base64.DEFAULT);
    Bitmap drawn = BitmapFactory.decodeByteArray(png, 0, png.length);
    // (70,55) is the midpoint of the stroke from (20,30) to (120,80), so the test expects it
    // black. (5,200) lies far from the stroke, so it is expected white.
    assertEquals(Color.BLACK, drawn.getPixel(70, 55));
    assertEquals(Color.WHITE, drawn.getPixel(5, 200));

    // The result is handed back by hand, because Robolectric does not route results between
    // activities that were built separately.
    shadowOf(portal).receiveResult(started.intent, shadowOf(activity).getResultCode(), null);
    assertEquals("javascript:refreshHomePage()",
        shadowOf((WebView) portal.findViewById(R.id.bw_webview)).getLastLoadedUrl());
  }
}
