package com.briverex.jsinterfacelib;

import android.content.Context;
import android.util.Log;

/** Stand-in for jsinterfacelib (not served): the app overrides this to run the page's bridge calls. */
public class JSCallInterface {

  public void onFunctionCompleted(Context context, String funName, String arg, MainFunctionCallback callback) {
    Log.d("JSCallInterface", funName + " " + arg);
  }
}
