/*
 * Sets a new password for the account whose userId came in the launching intent. The reset button
 * runs isChecked, and only when both entries are non-blank and identical does it post the new
 * password and userId as form fields. A body code of 200 opens LoginActivity with a success toast.
 */
package com.briverex.jxestate.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briverex.jxestate.ActionBarUtil;
import com.briverex.jxestate.Constanturl;
import com.briverex.jxestate.R;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity{
    private Button bt_reset_passwords;
    private ImageView head_back_iv;
    private EditText et_new_password2, et_new_password;
    /**
     * initView overwrites this with the "userId" intent extra, which is null when the launcher did
     * not supply one, and the value is sent unchanged with the reset request.
     */
    private String userId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        initView();
    }

    private void initView() {
        ActionBarUtil.showOrHideAction(this, null,false);
        userId=getIntent().getStringExtra("userId");
        bt_reset_passwords = findViewById(R.id.bt_reset_passwords);
        et_new_password2 = findViewById(R.id.et_new_password2);
        et_new_password = findViewById(R.id.et_new_password);
        bt_reset_passwords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked()) {
                    resetPassword(et_new_password.getText().toString());
                }
            }
        });
        head_back_iv = findViewById(R.id.head_back_iv);
        head_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks in order that the new password is non-blank, that the confirmation is non-blank, and
     * then that the two strings are exactly equal, toasting only the first failure. The comparison
     * is untrimmed, so "abc" and "abc " count as different even though both pass the blank checks.
     */
    private boolean isChecked() {
        boolean ischecked = true;
        if (StringUtils.isTrimEmpty(et_new_password.getText().toString())) {
            ToastUtils.showShort("新密码不能为空");
            ischecked = false;
        } else if (StringUtils.isTrimEmpty(et_new_password2.getText().toString())) {
            ToastUtils.showShort("确认密码不能为空");
            ischecked = false;
        } else if (!et_new_password.getText().toString().equals(et_new_password2.getText().toString())) {
            ToastUtils.showShort("两次密码不一致");
            ischecked = false;
        }
        return ischecked;
    }

    /**
     * 重置密码
     *
     * @param new_password
     */
    private void resetPassword(final String new_password) {
        // The two values go as form fields, with the Content-Type header set to form encoding, not
        // as a JSON body like the register request.
        HashMap<String, String> map = new HashMap<>();
        map.put("password", new_password);
        map.put("userId", userId);

        OkGo.<String>post(Constanturl.BASE_URL + "/immovables/user/resetPassword")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("111", "onSuccess: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            // On code 200 the login screen is started with a long success toast;
                            // this activity does not finish itself here.
                            if (code == 200) {
                                startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
                                ToastUtils.showLong("重置密码成功");

                            } else {
                                // A non-200 code shows the server's msg. Because optString returns
                                // an empty string for a missing key, an absent or empty msg falls
                                // back to the generic connection-failure text.
                                if (StringUtils.isEmpty(msg)) {
                                    msg = "服务器连接失败，请检查服务器或您的网络.";
                                }
                                ToastUtils.showLong(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("服务器连接失败，请检查服务器或您的网络。");
                        }
                    }

                    // Transport failures and error responses end here with the generic failure
                    // toast, after OkGo's default error handling.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showLong("服务器连接失败，请检查服务器或您的网络");
                    }
                });
    }
}
