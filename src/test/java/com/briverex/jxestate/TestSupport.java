package com.briverex.jxestate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import apiserver.ApiServer;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: the stub API server at the app's API base, waiting on the main looper, toasts. */
public final class TestSupport {

  private static ApiServer server;

  private TestSupport() {
  }

  public static synchronized ApiServer server() throws IOException {
    if (server == null) {
      server = new ApiServer(URI.create(Constanturl.BASE_URL).getPort());
    }
    return server;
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
