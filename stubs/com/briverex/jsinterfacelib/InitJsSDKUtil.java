package com.briverex.jsinterfacelib;

import android.content.Context;
import android.util.Log;

import com.smallbuer.jsbridge.core.BridgeWebView;

/** Stand-in for jsinterfacelib (not served): hands every bridge call of a page to the JSCallInterface. */
public class InitJsSDKUtil {

  public static void init(final Context context, final boolean debug, final JSCallInterface callInterface) {
    BridgeWebView.setHandler((name, data, answer) -> {
      if (debug) {
        Log.d("InitJsSDKUtil", "call " + name + " " + data);
      }
      callInterface.onFunctionCompleted(context, name, data, value -> answer.onReceiveValue(String.valueOf(value)));
    });
  }
}
