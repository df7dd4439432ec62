package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo's request parameters. */
public class HttpParams {

  public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

  public void put(String key, String value) {
    urlParamsMap.put(key, value);
  }
}
