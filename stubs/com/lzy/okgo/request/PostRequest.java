package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/** Stand-in for OkGo's POST request: a JSON body where one is given, else the params as a form. */
public class PostRequest extends BaseRequest<PostRequest> {

  private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
  private String json;

  public PostRequest(String url) {
    super(url);
  }

  public PostRequest upJson(String json) {
    this.json = json;
    return this;
  }

  public PostRequest upJson(JSONObject jsonObject) {
    return upJson(jsonObject.toString());
  }

  @Override
  protected Request.Builder build() {
    RequestBody body;
    if (json != null) {
      body = RequestBody.create(JSON, json);
    } else {
      // This stub always sends a URL-encoded form, while OkGo can also send multipart bodies with
      // files.
      FormBody.Builder form = new FormBody.Builder();
      for (Map.Entry<String, String> param : params.values.entrySet()) {
        form.add(param.getKey(), param.getValue());
      }
      body = form.build();
    }
    return new Request.Builder().url(url).post(body);
  }
}
