package com.smallbuer.jsbridge.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Stand-in for the jsbridge library's BridgeWebView (not served): a WebView whose page calls
 * WebViewJavascriptBridge.callHandler(name, jsonData, callbackId); the registered handler answers, and the
 * answer comes back to the page as onBridgeCallback(callbackId, value).
 */
public class BridgeWebView extends WebView {

  /** Receives every call that a page makes through the bridge. */
  public interface Handler {
    void onCall(String name, String data, ValueCallback<String> answer);
  }

  private static Handler handler;

  public static void setHandler(Handler bridgeHandler) {
    handler = bridgeHandler;
  }

  public BridgeWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
  }

  public class Bridge {

    @JavascriptInterface
    public void callHandler(String name, String data, String callbackId) {
      post(() -> {
        if (handler != null) {
          handler.onCall(name, data, value -> post(() -> loadUrl("javascript:onBridgeCallback("
              + JSONObject.quote(callbackId) + "," + JSONObject.quote(value) + ")")));
        }
      });
    }
  }
}
