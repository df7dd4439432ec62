/*
 * Wraps the login and user-profile HTTP calls and saves their results in SharedPreferences through
 * SPUtils. login posts credentials chosen by the login type and, on code 200, saves the returned
 * data string as token in the default preferences. getUserInfo sends that token and copies the
 * profile fields into the "jxestate" preferences, so it has to follow a successful login. Both
 * calls run asynchronously and report through OnRequestCallback, which may be null.
 */
package com.briverex.jxestate.model;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briverex.jxestate.Constanturl;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel {

    /**
     * login_type picks both the field names and the endpoint: account sends idCard and password,
     * phone sends phone with the password argument as captcha, and any other value sends name with
     * the password argument as idCard. A null login_type throws NullPointerException at the first
     * equals.
     */
    public void login(String login_type, String username, String password, final OnRequestCallback callback) {

        HttpParams params = new HttpParams();
        if (login_type.equals("account")) {
            params.put("idCard", username);
            params.put("password", password);
        } else if (login_type.equals("phone")) {
            params.put("phone", username);
            params.put("captcha", password);
        } else {
            params.put("name", username);
            params.put("idCard", password);
        }
        // Only account, phone and idcard are given an endpoint; the parameters for idcard come
        // from the final else branch above.
        String url = "";
        if (login_type.equals("account")) {
            url = Constanturl.BASE_URL + "/immovables/user/loginByPassword";
        } else if (login_type.equals("phone")) {
            url = Constanturl.BASE_URL + "/immovables/user/loginByCaptcha";
        } else if (login_type.equals("idcard")) {
            url = Constanturl.BASE_URL + "/immovables/user/loginByFace";
        }
        // The parameters go out as form fields through HttpParams, unlike the JSON body that
        // SignatureActivity.upLodeSign posts.
        OkGo.<String>post(url)
                .connTimeOut(3000)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int result = jsonObject.optInt("code");
                            // Only code 200 counts as success; optInt returns 0 for a missing
                            // code, so that case is treated as a failure.
                            if (result == 200) {
                                // getString throws JSONException when data is missing, and the
                                // catch block turns that into the network-style error message.
                                String data = jsonObject.getString("data");
                                // Stored in the unnamed default preferences; getUserInfo reads it
                                // back from that same instance.
                                SPUtils.getInstance().put("token",data);
                                if (callback != null) {
                                    callback.onSuccess();
                                }

                            } else {
                                if (callback != null) {
                                    // getString on msg can also throw, so a failure reply without
                                    // msg reaches the catch block instead of this call.
                                    callback.onError(jsonObject.getString("msg"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("请检查服务器或您的网络。");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (callback != null) {
                            callback.onError("请检查服务器或您的网络");
                        }
                    }
                });
    }

    /**
     * Sends the saved token as a query parameter on a GET and stores the returned profile.
     */
    public void getUserInfo(final OnRequestCallback callback) {

        HttpParams params = new HttpParams();
        params.put("token",SPUtils.getInstance().getString("token"));
        OkGo.<String>get(Constanturl.BASE_URL + "/immovables/user/getRedisUser")
                .connTimeOut(3000)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("111", "onSuccess: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int result = jsonObject.optInt("code");
                            if (result == 200) {
                                // The five fields are read and stored one by one before the
                                // callback runs. If, for example, phone is missing, userId,
                                // realName and idCard are already saved when the JSONException
                                // path reports the error.
                                JSONObject object = jsonObject.getJSONObject("data");
                                // The userId saved here is the value SignatureActivity reads when
                                // it uploads a signature.
                                SPUtils.getInstance("jxestate").put("userId",object.getString("userId"));
                                SPUtils.getInstance("jxestate").put("realName",object.getString("realName"));
                                SPUtils.getInstance("jxestate").put("idCard",object.getString("idCard"));
                                SPUtils.getInstance("jxestate").put("phone",object.getString("phone"));
                                SPUtils.getInstance("jxestate").put("faceAuthFlag",object.getString("faceAuthFlag"));
                                if (callback != null) {
                                    callback.onSuccess();
                                }

                            } else {
                                if (callback != null) {
                                    callback.onError(jsonObject.getString("msg"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("请检查服务器或您的网络。");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (callback != null) {
                            callback.onError("请检查服务器或您的网络");
                        }
                    }
                });
    }

    /**
     * onError receives either the server's msg or a fixed network-problem message, and onSuccess
     * takes no data because the results are already saved in preferences.
     */
    public interface OnRequestCallback {
        void onSuccess();

        void onError(String msg);
    }
}
