package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo's request parameters. */
public class HttpParams {

  /**
   * Only string values here, no file parts.
   */
  public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

  public void put(String key, String value) {
    values.put(key, value);
  }
}
