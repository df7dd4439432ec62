package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for OkGo's request builder: params, headers and a timeout, executed through OkHttp. */
public abstract class BaseRequest<R extends BaseRequest<R>> {

  private static final OkHttpClient CLIENT = new OkHttpClient();

  protected final String url;
  protected final HttpParams params = new HttpParams();
  private final Headers.Builder headers = new Headers.Builder();
  private long connectTimeout = -1;

  BaseRequest(String url) {
    this.url = url;
  }

  @SuppressWarnings("unchecked")
  private R self() {
    return (R) this;
  }

  public R connTimeOut(long milliseconds) {
    connectTimeout = milliseconds;
    return self();
  }

  /**
   * The cache mode is ignored in this stub, while OkGo keeps it on the request.
   */
  public R cacheMode(CacheMode cacheMode) {
    return self();
  }

  public R params(HttpParams httpParams) {
    params.values.putAll(httpParams.values);
    return self();
  }

  public R params(Map<String, String> map) {
    params.values.putAll(map);
    return self();
  }

  public R headers(String key, String value) {
    headers.set(key, value);
    return self();
  }

  protected abstract Request.Builder build();

  public void execute(final StringCallback callback) {
    OkHttpClient client = CLIENT;
    if (connectTimeout > 0) {
      client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
    }
    final Handler main = new Handler(Looper.getMainLooper());
    client.newCall(build().headers(headers.build()).build()).enqueue(new Callback() {
      @Override
      public void onFailure(final Call call, final IOException e) {
        main.post(() -> callback.onError(call, null, e));
      }

      @Override
      public void onResponse(final Call call, final Response response) throws IOException {
        final String body = response.body().string();
        main.post(() -> {
          if (response.isSuccessful()) {
            callback.onSuccess(body, call, response);
          } else {
            callback.onError(call, response, new IOException("HTTP " + response.code()));
          }
        });
      }
    });
  }
}
