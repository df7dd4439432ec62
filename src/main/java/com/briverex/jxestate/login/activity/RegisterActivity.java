/*
 * Registers a new user: it collects name, ID card number, phone, SMS code and password, checks the
 * face against the name and ID card, then creates the account and signs the user in. A register
 * click passes the agreement checkbox and the field checks, then starts the face comparison. Its
 * result returns through onActivityResult, which calls register only on a passing score. register
 * posts the form, then chains login, a user-info refresh and navigation to the web view. The code
 * button sends the SMS request and, on success, runs a 60-second countdown in which a daemon Timer
 * posts messages to the main-thread handler, sharing MAX_TIME, timer and timerTask with startTimer
 * and stopTimer.
 */
package com.briverex.jxestate.login.activity;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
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
 * One click listener serves the code label, the register button, the back icon and both agreement
 * links, and onClick dispatches on the view id.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edit_name, edit_Idcard, edit_phone, edit_verification, edit_password;
    private TextView tv_licence, tv_get_verification;
    private Button bt_register;
    private ImageView head_back_iv;
    private CheckBox cb_licence;
    private TextView tv_Service_Agreement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        ActionBarUtil.showOrHideAction(this, null, false);


        bt_register = findViewById(R.id.bt_register);
        edit_name = findViewById(R.id.edit_name);
        edit_Idcard = findViewById(R.id.edit_Idcard);
        edit_phone = findViewById(R.id.edit_phone);
        edit_verification = findViewById(R.id.edit_verification);
        edit_password = findViewById(R.id.edit_password);
        tv_get_verification = findViewById(R.id.tv_get_verification);
        head_back_iv = findViewById(R.id.head_back_iv);
        cb_licence = findViewById(R.id.cb_licence);
        tv_licence = findViewById(R.id.tv_licence);
        tv_Service_Agreement = findViewById(R.id.tv_Service_Agreement);

        tv_get_verification.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        head_back_iv.setOnClickListener(this);
        tv_licence.setOnClickListener(this);
        tv_Service_Agreement.setOnClickListener(this);

        // The checkbox gates the register button: ticking it enables the button with the normal
        // background, and unticking disables it with the grey one.
        cb_licence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bt_register.setEnabled(true);
                    bt_register.setBackgroundResource(R.drawable.bt_login_bg);
                } else {
                    bt_register.setEnabled(false);
                    bt_register.setBackgroundResource(R.drawable.bt_login_gray_bg);
                }
            }
        });

    }


    /**
     * Checks the fields in a fixed order (password, phone, code, ID card, name) and toasts only
     * the first one that is empty or whitespace-only, so a form missing both phone and name
     * reports only the phone. It tests presence only; phone format is checked by isPhoneNumChecked
     * when a code is requested.
     */
    private Boolean isChecked() {
        Boolean ischecked = true;
        if (StringUtils.isTrimEmpty(edit_password.getText().toString())) {
            ToastUtils.showShort("密码不能为空");
            ischecked = false;
        } else if (StringUtils.isTrimEmpty(edit_phone.getText().toString())) {
            ToastUtils.showShort("手机号不能为空");
            ischecked = false;
        } else if (StringUtils.isTrimEmpty(edit_verification.getText().toString())) {
            ToastUtils.showShort("验证码不能为空");
            ischecked = false;
        } else if (StringUtils.isTrimEmpty(edit_Idcard.getText().toString())) {
            ToastUtils.showShort("身份证号不能为空");
            ischecked = false;
        } else if (StringUtils.isTrimEmpty(edit_name.getText().toString())) {
            ToastUtils.showShort("姓名不能为空");
            ischecked = false;
        }

        return ischecked;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_register://注册
                // Registration goes ahead only with the agreement box ticked; otherwise a toast
                // asks the user to read and tick both agreements, and nothing is sent.
                if (cb_licence.isChecked()) {
                    // Valid input starts the face comparison with the typed name and ID card; the
                    // account is not created until onActivityResult sees a passing result.
                    if (isChecked()) {
                        //没有登录之前人脸比较方法
                        FaceCompareUtilJava.faceCompare(this,edit_name.getText().toString(),edit_Idcard.getText().toString());
                    }
                } else {

                    Toast.makeText(this, "请先阅读并勾选《服务协议》和《隐私条款》", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.head_back_iv://返回
                finish();
                break;
            // A code is requested only for a non-blank number that RegexUtils.isMobileExact
            // accepts, and focus then moves to the code field for the incoming SMS.
            case R.id.tv_get_verification://获取验证码
                if (isPhoneNumChecked()) {
                    sendCaptcha(edit_phone.getText().toString());
                    edit_verification.requestFocus();
                }
                break;
            case R.id.tv_licence://隐私条款
                // Both agreement links open SimpleWebviewActivity with the page address in the
                // "url" extra and its heading in the "title" extra.
                intent = new Intent(this, SimpleWebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.10/jxbdc/privacyAgreement");
                intent.putExtra("title", "隐私条款");
                startActivity(intent);
                break;
            case R.id.tv_Service_Agreement:
                intent = new Intent(this, SimpleWebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.10/jxbdc/serviceAgreement");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the JSON body from the current field values and posts it to the register endpoint. If
     * a put fails, the catch only prints the trace and the request is still sent with whatever was
     * added.
     */
    private void register() {
        JSONObject object = new JSONObject();
        // ID card and password are captured before the asynchronous call, so the automatic login
        // uses exactly what was registered even if the fields are edited while the request is in
        // flight.
        final String idCard = edit_Idcard.getText().toString(), password = edit_password.getText().toString();
        try {
            object.put("captcha", edit_verification.getText().toString());
            object.put("phone", edit_phone.getText().toString());
            object.put("idCard", idCard);
            object.put("password", password);
            object.put("realName", edit_name.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(Constanturl.BASE_URL + "/immovables/user/register")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("111", "onSuccess: " + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.optInt("code");
                            // A body code of 200 means the account was created. Any other code
                            // shows the server's msg text, and a body that is not JSON falls to
                            // the catch with a generic connection-failure toast.
                            if (code == 200) {
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();

                                //自动登陆
                                new UserModel().login("account", idCard, password,new UserModel.OnRequestCallback() {
                                    @Override
                                    public void onSuccess() {
                                        //刷新用户信息
                                        new UserModel().getUserInfo( new UserModel.OnRequestCallback() {
                                            @Override
                                            public void onSuccess() {

                                                // Only after both login and the user-info refresh
                                                // succeed does it open WebviewActivity, close this
                                                // screen and post RefreshWebEvent for EventBus
                                                // subscribers. A failure at either step leaves the
                                                // user here with a toast, even though the account
                                                // already exists.
                                                Intent intent = new Intent(RegisterActivity.this, WebviewActivity.class);
                                                startActivity(intent);
                                                RegisterActivity.this.finish();
                                                EventBus.getDefault().post(new RefreshWebEvent());
                                            }

                                            @Override
                                            public void onError(String error) {
                                                Toast.makeText(RegisterActivity.this, "刷新个人信息失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onError(String error) {
                                        Toast.makeText(RegisterActivity.this, "自动登陆失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else {

                                Toast.makeText(RegisterActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this, "服务器连接失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(RegisterActivity.this, "服务器连接失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Requests an SMS code with the phone as a GET query parameter and a 3000 ms connect timeout.
     * Only a body code of 200 starts the resend countdown. Any other code, an unparsable body or a
     * network error shows the same generic toast and leaves the label clickable for a retry.
     */
    private void sendCaptcha(final String phone) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);

        OkGo.<String>get(Constanturl.BASE_URL + "/immovables/user/getCaptcha")
                .connTimeOut(3000)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("111", "onSuccess: " + s);

                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.optInt("code");
                            if (code == 200) {
                                startTimer();
                                Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();

                            } else {

                                Toast.makeText(RegisterActivity.this, "服务器连接失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this, "服务器连接失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(RegisterActivity.this, "服务器连接失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 验证手机号
     */
    private boolean isPhoneNumChecked() {
        // Returns false after a toast for a blank number or one that RegexUtils.isMobileExact
        // rejects, and true only when both checks pass.
        Boolean ischecked = false;
        if (StringUtils.isTrimEmpty(edit_phone.getText().toString())) {
            ToastUtils.showShort("手机号不能为空");

        } else if (!RegexUtils.isMobileExact(edit_phone.getText().toString())) {
            ToastUtils.showShort("手机号格式不正确");
        } else {
            ischecked = true;
        }
        return ischecked;
    }


    /**
     * startTimer creates these, and stopTimer cancels them and sets them to null; a cancelled
     * Timer cannot schedule again, which is why startTimer builds a new one when the field is
     * null.
     */
    private Timer timer;
    private MyTimerTask timerTask;
    /**
     * MAX_TIME holds the seconds left: the handler decrements it on each tick and stopTimer resets
     * it to 60.
     */
    private int MAX_TIME = 60;
    /**
     * Built while the activity is constructed on the main thread, so ticks posted from the Timer
     * thread are handled there and may update the label. Each what-1 message shows MAX_TIME and
     * then decrements it, so the ticks show 60, 59 and on down to 1. The next tick finds 0 and
     * calls stopTimer, about 61 seconds after startTimer.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (MAX_TIME > 0 && msg.what == 1) {
                String btn_text = String.format(getResources().getString(R.string.btn_reRendValidate), MAX_TIME--);
                tv_get_verification.setText(btn_text);
            } else {
                stopTimer();
            }

        }
    };

    /**
     * Makes the code label unclickable and shows the full count at once, then schedules a tick
     * every 1000 ms, starting after 1000 ms. Any earlier task is cancelled first so that two tasks
     * never decrement MAX_TIME together. The timer is a daemon, so it does not keep the process
     * alive.
     */
    private void startTimer() {   //开始计时
        tv_get_verification.setClickable(false);
        String btn_text = String.format(getResources().getString(R.string.btn_reRendValidate), MAX_TIME);
        tv_get_verification.setText(btn_text);
        if (timer == null) {
            timer = new Timer(true);
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 1000, 1000);

    }

    /**
     * Restores the label text and clickability, resets MAX_TIME to 60 for the next request, and
     * cancels both the task and the timer thread. Called when nothing is running, it only resets
     * the label.
     */
    private void stopTimer() {  //停止记时
        tv_get_verification.setClickable(true);
        tv_get_verification.setText("获取验证码");
        MAX_TIME = 60;
        if (timerTask != null) {
            timerTask.cancel();  //将原任务从队列中移除
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();  //结束计时线程
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and then clearing the handler's queue keeps a pending tick from
        // touching views after the activity is destroyed.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the Timer thread and does no UI work; it only posts a what-1 message for the
     * handler.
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
     * Reads the extras only for RESULT_OK with request code
     * FaceCompareUtilJava.REQUEST_FACE_COMPARE. register runs only when respCode equals "0000" and
     * score, parsed as a float, is at least 80. For example, "85.2" registers, while "79.9" or any
     * other respCode shows the retry toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FaceCompareUtilJava.REQUEST_FACE_COMPARE && resultCode == RESULT_OK) {
            String respCode = data.getExtras().getString("respCode");
            String respInfo = data.getExtras().getString("respInfo");
            String queryId = data.getExtras().getString("queryId");
            String score = data.getExtras().getString("score");
            String threshold = data.getExtras().getString("threshold");
            if (respCode.equals("0000")) {
                if (Float.parseFloat(score) >= 80) {
                    register();
                } else {
                    ToastUtils.showShort("人脸比对失败，请重试");
                }
            } else {
                ToastUtils.showShort("人脸比对失败，请重试");
            }
        }
    }

}
