/*
 * Drives a login screen with three modes (account and password, phone and SMS code, and face check
 * against name and ID card), chosen by tabs. The selected tab sets login_type, which later picks
 * the fields to validate and the values passed to the shared login method. A successful login is
 * followed by a user-info request and then a switch to the web view screen. The SMS button starts
 * a countdown that is built from a Timer thread feeding a main-thread Handler, with MAX_TIME as
 * the shared counter.
 */
package com.briverex.jxestate.login.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briverex.jxestate.ActionBarUtil;
import com.briverex.jxestate.Constanturl;
import com.briverex.jxestate.FaceCompareUtilJava;
import com.briverex.jxestate.R;
import com.briverex.jxestate.SimpleWebviewActivity;
import com.briverex.jxestate.WebviewActivity;
import com.briverex.jxestate.login.RefreshWebEvent;
import com.briverex.jxestate.model.UserModel;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every clickable view through one onClick switch; each listener is attached in initView,
 * so that must run before any click arrives.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ll_account;
    private LinearLayout ll_phone;
    private LinearLayout ll_idCard;
    private Button bt_login;
    private EditText edit_username;
    private EditText edit_password;
    private EditText edit_phone;
    private EditText edit_verification;
    private EditText edit_name;
    private EditText edit_Idcard;
    private TextView tv_Register;
    private TextView tv_get_verification;
    private TextView tv_forget_password;
    private TextView tv_licence;
    private TextView tv_Service_Agreement;
    private CheckBox cb_licence;
    /**
     * Holds one of "account", "phone" or "idcard", set only by the tab listener; the default
     * matches tab 0 being shown first.
     */
    private String login_type = "account";
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    private ImageView head_back_iv;
    private TabLayout login_tablayout;
    /**
     * The timer and its task are created lazily by startTimer and both are set back to null by
     * stopTimer, so a later countdown always gets a fresh Timer.
     */
    private Timer timer;
    private MyTimerTask timerTask;
    /**
     * Seconds left on the SMS countdown; decremented by the handler on each tick and reset to 60
     * by stopTimer.
     */
    private int MAX_TIME = 60;
    private String weburl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
           weburl =  getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        ActionBarUtil.showOrHideAction(LoginActivity.this, null, false);
        // Shared by login() for the whole two-request chain; each success and error path dismisses
        // it.
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("加载中");
        sharedPreferences = getSharedPreferences("Immovables", MODE_PRIVATE);
        login_tablayout = findViewById(R.id.login_tablayout);
        // Tab order must match the positions 0, 1 and 2 tested in onTabSelected, because the mode
        // is chosen by index and not by tab text.
        login_tablayout.addTab(login_tablayout.newTab().setText("密码登录"));
        login_tablayout.addTab(login_tablayout.newTab().setText("验证码登录"));
        login_tablayout.addTab(login_tablayout.newTab().setText("人脸登录"));
        ll_account = findViewById(R.id.ll_account);
        ll_phone = findViewById(R.id.ll_phone);
        ll_idCard = findViewById(R.id.ll_idCard);
        bt_login = findViewById(R.id.bt_login);
        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_password);
        edit_phone = findViewById(R.id.edit_phone);
        edit_verification = findViewById(R.id.edit_verification);
        edit_name = findViewById(R.id.edit_name);
        edit_Idcard = findViewById(R.id.edit_Idcard);
        tv_Register = findViewById(R.id.tv_Register);
        tv_get_verification = findViewById(R.id.tv_get_verification);
        tv_forget_password = findViewById(R.id.tv_forget_password);
        cb_licence = findViewById(R.id.cb_licence);
        head_back_iv = findViewById(R.id.head_back_iv);
        tv_licence = findViewById(R.id.tv_licence);
        tv_Service_Agreement = findViewById(R.id.tv_Service_Agreement);


        head_back_iv.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        tv_Register.setOnClickListener(this);
        tv_get_verification.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_licence.setOnClickListener(this);
        tv_Service_Agreement.setOnClickListener(this);

        // Only fires when the box changes, so the button's first state comes from the layout;
        // onClick therefore checks the box again before logging in.
        cb_licence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bt_login.setEnabled(true);
                    bt_login.setBackgroundResource(R.drawable.bt_login_bg);
                } else {
                    bt_login.setEnabled(false);
                    bt_login.setBackgroundResource(R.drawable.bt_login_gray_bg);
                }
            }
        });
        login_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows one input group per mode and hides the forgot-password link outside the
                // account mode. Tab 1, for example, sets login_type to "phone", so a later login
                // reads edit_phone and edit_verification.
                if (login_tablayout.getSelectedTabPosition() == 0) {
                    ll_account.setVisibility(View.VISIBLE);
                    ll_phone.setVisibility(View.GONE);
                    ll_idCard.setVisibility(View.GONE);
                    tv_forget_password.setVisibility(View.VISIBLE);
                    login_type = "account";
                } else if (login_tablayout.getSelectedTabPosition() == 1) {
                    ll_account.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.VISIBLE);
                    ll_idCard.setVisibility(View.GONE);
                    tv_forget_password.setVisibility(View.GONE);
                    login_type = "phone";
                } else if (login_tablayout.getSelectedTabPosition() == 2) {
                    ll_account.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.GONE);
                    ll_idCard.setVisibility(View.VISIBLE);
                    tv_forget_password.setVisibility(View.GONE);
                    login_type = "idcard";
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Checks the two fields of the current mode in order and stops at the first blank one with a
     * toast. Whitespace-only input counts as blank. An unrecognised login_type falls through to
     * true.
     */
    private Boolean isChecked() {
        if (login_type.equals("account")) {
            if (StringUtils.isTrimEmpty(edit_username.getText().toString())) {
                ToastUtils.showShort("账号不能为空");
                return false;
            } else if (StringUtils.isTrimEmpty(edit_password.getText().toString())) {
                ToastUtils.showShort("密码不能为空");
                return false;
            }

        } else if (login_type.equals("phone")) {
            if (StringUtils.isTrimEmpty(edit_phone.getText().toString())) {
                ToastUtils.showShort("手机号不能为空");
                return false;
            } else if (StringUtils.isTrimEmpty(edit_verification.getText().toString())) {
                ToastUtils.showShort("验证码不能为空");
                return false;
            }
        } else if (login_type.equals("idcard")) {
            // In face mode the ID card number is tested before the name, so a form with both blank
            // reports only the ID card.
            if (StringUtils.isTrimEmpty(edit_Idcard.getText().toString())) {
                ToastUtils.showShort("身份证号不能为空");
                return false;
            } else if (StringUtils.isTrimEmpty(edit_name.getText().toString())) {
                ToastUtils.showShort("姓名不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * Used only for sending the code; unlike isChecked it also requires a full mobile-number
     * match. For example, a blank field shows the empty-number toast, and a malformed number shows
     * the format toast; both return false.
     */
    private boolean isPhoneNumChecked() {
        Boolean ischecked = false;
        if (StringUtils.isTrimEmpty(edit_phone.getText().toString())) {
            ToastUtils.showShort("手机号不能为空");
        } else if (RegexUtils.isMobileExact(edit_phone.getText().toString())) {
            ischecked = true;
        } else {
            ToastUtils.showShort("手机号格式不正确");
        }
        return ischecked;
    }

    /**
     * Sends the two strings under the current login_type, so their meaning depends on the mode:
     * username and password, phone and code, or name and ID card after a face check.
     */
    private void login(String tel, String captcha) {
        progressDialog.show();
        UserModel userModel = new UserModel();
        userModel.login(login_type, tel, captcha, new UserModel.OnRequestCallback() {
            @Override
            public void onSuccess() {
                // A second request runs only after login succeeds; the screen changes only when
                // both requests succeed.
                new UserModel().getUserInfo(new UserModel.OnRequestCallback() {
                    @Override
                    public void onSuccess() {
                        progressDialog.dismiss();
                        Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                        startActivity(intent);
                        finish();
                        // Posted after finish() so that screens still listening can reload their
                        // web content with the new session.
                        EventBus.getDefault().post(new RefreshWebEvent());
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        // An empty or null message shows no toast, leaving the dismissed dialog as
                        // the only sign of failure.
                        if (!StringUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                if (!StringUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }
            }
        });

    }

    /**
     * The phone parameter is added only in phone mode; in other modes the request goes out with no
     * parameters.
     */
    private void sendCaptcha(String tel) {
        HttpParams params = new HttpParams();
        if (login_type.equals("phone")) {
            params.put("phone", tel);
        }
        // Uses a 3000 ms connect timeout and the library's default cache mode; the reply is
        // handled on the callback below.
        OkGo.get(Constanturl.BASE_URL + "/immovables/user/getCaptcha")
                .connTimeOut(3000)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("111", "onSuccess: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            // Only code 200 starts the countdown, so a refused request leaves the
                            // button clickable for another try. Any other code shows the server
                            // msg, or a generic network message if msg is empty.
                            if (code == 200) {
                                startTimer();
                                ToastUtils.showShort("发送成功");
                            } else {
                                ToastUtils.showLong(StringUtils.isEmpty(msg) ? "服务器连接失败，请检查服务器或您的网络." : msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("服务器连接失败，请检查服务器或您的网络。");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败，请检查服务器或您的网络");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the face-compare request, and only when it ends with RESULT_OK; a cancelled
        // check leaves the form as it was.
        if (requestCode == FaceCompareUtilJava.REQUEST_FACE_COMPARE && resultCode == RESULT_OK) {

            String respCode = data.getExtras().getString("respCode");
            String respInfo = data.getExtras().getString("respInfo");
            String queryId = data.getExtras().getString("queryId");
            String score = data.getExtras().getString("score");
            String threshold = data.getExtras().getString("threshold");

            // Both checks must pass. A respCode that matches with score "85.5" parses to 85.5,
            // which is at least 80, so login proceeds; "79.9" shows the retry toast. score is
            // parsed with Float.parseFloat, so it must be a numeric string.
            if (respCode.equals("0000")) {
                if (Float.parseFloat(score) >= 80) {
                    // Re-reads the two fields when the result arrives, so their contents at that
                    // moment are what login sends.
                    login(edit_name.getText().toString(), edit_Idcard.getText().toString());
                } else {
                    ToastUtils.showShort("人脸比对失败，请重试");
                }
            } else {
                ToastUtils.showShort("人脸比对失败，请重试");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All views registered in initView share this switch, keyed by view id.
        switch (v.getId()) {
            case R.id.bt_login:
                // Repeats the agreement check even though the listener disables the button, since
                // the listener does not set the first state.
                if (cb_licence.isChecked()) {
                    if (login_type.equals("account")) {
                        if (isChecked()) {
                            login(edit_username.getText().toString(), edit_password.getText().toString());
                        }
                    } else if (login_type.equals("phone")) {
                        if (isChecked()) {
                            login(edit_phone.getText().toString(), edit_verification.getText().toString());
                        }
                    } else if (login_type.equals("idcard")) {
                        // Face mode does not log in directly; it opens the compare screen, and
                        // login happens later in onActivityResult if the result passes.
                        if (isChecked()) {
                            // 跳转到人脸比对页面
                            FaceCompareUtilJava.faceCompare(LoginActivity.this, edit_name.getText().toString(), edit_Idcard.getText().toString());


                        }
                    }
                } else {
                    ToastUtils.showShort("请先阅读并勾选《服务协议》和《隐私条款》");
                }
                break;
            case R.id.head_back_iv:
                finish();
                break;
            case R.id.tv_Register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
                Intent i = new Intent(LoginActivity.this, ForgetpasswordActivity.class);
                startActivity(i);
                break;
            // The countdown starts only after the server accepts the request, inside sendCaptcha's
            // success path, not here.
            case R.id.tv_get_verification:
                // 发送验证码
                if (isPhoneNumChecked()) {
                    sendCaptcha(edit_phone.getText().toString());
                    // Moves focus to the code field right after the request is sent, before the
                    // reply arrives.
                    edit_verification.requestFocus();
                }
                break;
            case R.id.tv_licence:
                // 隐私政策
                Intent intent1 = new Intent(LoginActivity.this, SimpleWebviewActivity.class);
                intent1.putExtra("url", "http://203.0.113.10/jxbdc/privacyAgreement");
                intent1.putExtra("title", "隐私条款");
                startActivity(intent1);
                break;
            case R.id.tv_Service_Agreement:
                // 服务协议
                Intent intent2 = new Intent(LoginActivity.this, SimpleWebviewActivity.class);
                intent2.putExtra("url", "http://203.0.113.10/jxbdc/serviceAgreement");
                intent2.putExtra("title", "服务协议");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Runs on the Timer's own thread, so it touches no views and only posts a message with what =
     * 1 to the main-thread handler.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Turns the send button into a countdown label and schedules ticks every second after a
     * one-second delay. Any earlier task is cancelled first, so ticks from two tasks cannot
     * overlap.
     */
    private void startTimer() {
        tv_get_verification.setClickable(false);
        // Shows the full count at once. Because the handler formats with a post-decrement, the
        // first tick shows the same number again.
        String btn_text = String.format(getResources().getString(R.string.btn_reRendValidate), MAX_TIME);
        tv_get_verification.setText(btn_text);
        // Timer(true) uses a daemon thread, so a running timer does not keep the process alive.
        if (timer == null) {
            timer = new Timer(true);
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        // Schedules at a fixed delay of 1000 ms. With MAX_TIME at 60 the label reads 60, 60, 59
        // and down to 1, and the next tick finds 0 and calls stopTimer.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Restores the clickable button and its label and resets the counter to 60. Both timer and
     * task are nulled, so calling it twice is harmless.
     */
    private void stopTimer() {
        tv_get_verification.setClickable(true);
        tv_get_verification.setText("获取验证码");
        // Without this reset, the next countdown would start from 0 and stop on its first tick.
        MAX_TIME = 60;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer before clearing the queue, so no new tick can be posted after the
        // queue is emptied.
        stopTimer();
        // Removes pending tick messages so none reaches the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, which is
     * the main thread, so label updates run where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Any message that is not a tick, or a tick once the count reaches 0, ends the
            // countdown.
            if (MAX_TIME > 0 && msg.what == 1) {
                // Post-decrement: the label shows the current value, then MAX_TIME drops by one. A
                // count of 1 is shown, the counter becomes 0, and the following tick stops the
                // timer.
                String btn_text = String.format(getResources().getString(R.string.btn_reRendValidate), MAX_TIME--);
                tv_get_verification.setText(btn_text);
            } else {
                // Runs on the main thread, so stopTimer can safely reset the button text and
                // clickability here.
                stopTimer();
            }
        }
    };


}
