package com.briverex.jxestate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import apiserver.ApiServer;
import facesdk.FaceCompareActivity;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: the stub API server at the app's API base, waiting on the main looper, toasts. */
public final class TestSupport {

  private static ApiServer server;
  private static final AtomicLong unique = new AtomicLong(System.nanoTime() % 100000000L);

  private TestSupport() {
  }

  public static synchronized ApiServer server() throws IOException {
    if (server == null) {
      server = new ApiServer(URI.create(Constanturl.BASE_URL).getPort());
    }
    return server;
  }

  /** Eight digits that no other test has used in this run. */
  public static String unique() {
    return String.format("%08d", unique.incrementAndGet() % 100000000L);
  }

  /** Registers a user straight on the server, with the SMS code that it sent. */
  public static void registerUser(String name, String idCard, String phone, String password) throws Exception {
    OkHttpClient client = new OkHttpClient();
    client.newCall(new Request.Builder().url(Constanturl.BASE_URL + "/immovables/user/getCaptcha?phone=" + phone)
        .build()).execute().close();
    JSONObject user = new JSONObject().put("captcha", server().captchaOf(phone)).put("phone", phone)
        .put("idCard", idCard).put("password", password).put("realName", name);
    client.newCall(new Request.Builder().url(Constanturl.BASE_URL + "/immovables/user/register")
        .post(RequestBody.create(MediaType.get("application/json"), user.toString())).build()).execute().close();
  }

  /** Runs the face-compare stand-in that the caller started, presses pass or fail, and hands its answer back. */
  public static void answerFaceCompare(Activity caller, boolean pass) {
    ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
    shadowOf(caller).getNextStartedActivity();
    if (started.requestCode != FaceCompareUtilJava.REQUEST_FACE_COMPARE) {
      throw new AssertionError("request code " + started.requestCode);
    }
    FaceCompareActivity face = Robolectric.buildActivity(FaceCompareActivity.class, started.intent).setup().get();
    ViewGroup screen = (ViewGroup) ((ViewGroup) face.findViewById(android.R.id.content)).getChildAt(0);
    screen.getChildAt(pass ? 1 : 2).performClick();
    shadowOf(caller).receiveResult(started.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
  }

  /** Runs the main looper until the condition holds, as the app's HTTP answers arrive on it. */
  public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      Thread.sleep(20);
    }
  }

  /** The text of the latest toast, whether a plain one or utilcodex's custom view. */
  public static String latestToast() {
    Toast toast = ShadowToast.getLatestToast();
    if (toast == null) {
      return null;
    }
    if (toast.getView() != null) {
      TextView message = toast.getView().findViewById(android.R.id.message);
      if (message != null) {
        return message.getText().toString();
      }
    }
    return ShadowToast.getTextOfLatestToast();
  }
}
