package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Stand-in for OkGo's StringCallback: answered on the main thread. */
public abstract class StringCallback {

  public abstract void onSuccess(String s, Call call, Response response);

  public void onError(Call call, Response response, Exception e) {
  }
}
