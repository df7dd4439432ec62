package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Stand-in for OkGo's GET request: the params go into the query. */
public class GetRequest extends BaseRequest<GetRequest> {

  public GetRequest(String url) {
    super(url);
  }

  @Override
  protected Request.Builder build() {
    HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
    for (Map.Entry<String, String> param : params.values.entrySet()) {
      builder.addQueryParameter(param.getKey(), param.getValue());
    }
    return new Request.Builder().url(builder.build()).get();
  }
}
