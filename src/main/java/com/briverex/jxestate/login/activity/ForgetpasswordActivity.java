/*
 * Lets a user who has forgotten the password prove they own a phone number. The phone is checked
 * on screen, an SMS code is requested from the API, and the code is then checked by logging in
 * with it. Only when that login and the user-info fetch that follows it both succeed does it open
 * ResetPasswordActivity with the stored user id, and then it finishes. Every failure along the way
 * only shows a toast and leaves the user on this screen.
 */
package com.briverex.jxestate.login.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briverex.jxestate.ActionBarUtil;
import com.briverex.jxestate.Constanturl;
import com.briverex.jxestate.databinding.ActivityForgetpasswordBinding;
import com.briverex.jxestate.model.UserModel;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpasswordActivity extends AppCompatActivity {
    private ActivityForgetpasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetpasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The screen draws its own header with a back icon, so the system action bar is hidden.
        ActionBarUtil.showOrHideAction(this, null, false);
        binding.headBackIv.setOnClickListener(v -> finish());
        // No request is sent unless the phone passes isPhoneNumChecked, and that check has already
        // shown its own toast when it fails.
        binding.tvGetVerification.setOnClickListener(v -> {
            if (isPhoneNumChecked()) {
                sendCaptcha(binding.etPhone.getText().toString());
            }
        });
        // The checks run phone first, then code, so only the first failing field's toast appears.
        // A code made only of spaces counts as empty, and no request is sent.
        binding.btResetPasswords.setOnClickListener(v -> {
            if (!isPhoneNumChecked()) {
                return;
            }
            if (StringUtils.isTrimEmpty(binding.editVerification.getText().toString())) {
                ToastUtils.showShort("验证码不能为空");
                return;
            }
            verify(binding.etPhone.getText().toString(), binding.editVerification.getText().toString());
        });
    }

    /**
     * Returns true only for a non-blank string that RegexUtils accepts as an exact mobile number.
     * For example, "1390000" is not blank but fails the pattern, so the format toast is shown and
     * false is returned.
     */
    private boolean isPhoneNumChecked() {
        String phone = binding.etPhone.getText().toString();
        if (StringUtils.isTrimEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        } else if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("手机号格式不正确");
            return false;
        }
        return true;
    }

    private void sendCaptcha(String phone) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        OkGo.get(Constanturl.BASE_URL + "/immovables/user/getCaptcha")
                .connTimeOut(3000)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A JSON body with code 200 shows the success toast, and any other
                            // code shows the server's msg. A body that is not JSON gets the same
                            // toast as a network error.
                            JSONObject jsonObject = new JSONObject(s);
                            ToastUtils.showShort(jsonObject.optInt("code") == 200 ? "发送成功" : jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            ToastUtils.showShort("服务器连接失败，请检查服务器或您的网络");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showShort("服务器连接失败，请检查服务器或您的网络");
                    }
                });
    }

    // the code is checked by logging in with it; the user's id then comes from the user info
    private void verify(String phone, String captcha) {
        // The calls are nested to keep their order: user info is fetched only after login
        // succeeds. The userId extra is read from the "jxestate" preferences only inside
        // getUserInfo's success callback.
        UserModel userModel = new UserModel();
        // Logs in by the "phone" method with the typed code. If that login fails, its message is
        // shown as a toast and getUserInfo is never called.
        userModel.login("phone", phone, captcha, new UserModel.OnRequestCallback() {
            @Override
            public void onSuccess() {
                userModel.getUserInfo(new UserModel.OnRequestCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(ForgetpasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("userId", SPUtils.getInstance("jxestate").getString("userId"));
                        startActivity(intent);
                        // Finishing takes this screen off the back stack, so Back on the reset
                        // screen does not return here.
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
