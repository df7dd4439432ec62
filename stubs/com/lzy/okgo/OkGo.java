package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Stand-in for the OkGo HTTP library (not served), on the served OkHttp 3: just the calls the app makes.
 */
public class OkGo {

  public static GetRequest get(String url) {
    return new GetRequest(url);
  }

  public static PostRequest post(String url) {
    return new PostRequest(url);
  }
}
