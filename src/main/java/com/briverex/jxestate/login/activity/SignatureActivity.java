/*
 * Collects a handwritten signature in a dialog pinned to the bottom of the screen, shows it as a
 * preview, and posts it as a base64 PNG data URI together with the stored user id. The picData
 * field is the shared state: the dialog's completion callback fills it, the reset button clears
 * it, and the submit button uploads only when it is non-empty. The upload reads userId from the
 * "jxestate" preferences, which UserModel.getUserInfo writes, so that call must have succeeded
 * earlier for the id to be there. On code 200 the activity sets result 272 and finishes; any other
 * outcome only shows a toast.
 */
package com.briverex.jxestate.login.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.briverex.jsinterfacelib.utils.ImageUtil;
import com.briverex.jsinterfacelib.weight.SignViewDialog;
import com.briverex.jxestate.ActionBarUtil;
import com.briverex.jxestate.Constanturl;
import com.briverex.jxestate.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends AppCompatActivity{
    private Button bt_cx;
    private Button bt_tj;
    private TextView tv_sign;
    private ImageView img_sign; //签名图片
    private ImageView head_back_iv;
    private ImageView ivImage;
    /**
     * Holds the data URI of the current signature; an empty value means nothing has been signed,
     * and that is the condition the submit button checks.
     */
    private String picData="";
    private SignViewDialog signViewDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);


        initView();

    }

    /**
     * Binds the views and attaches the four click handlers; it must run after setContentView,
     * because findViewById looks up views in the inflated layout.
     */
    private void initView() {
        ActionBarUtil.showOrHideAction(this, null, false);
        bt_cx = findViewById(R.id.bt_cx);
        bt_tj = findViewById(R.id.bt_tj);
        tv_sign = findViewById(R.id.tv_sign);
        img_sign = findViewById(R.id.img_sign);
        head_back_iv = findViewById(R.id.head_back_iv);
        ivImage = findViewById(R.id.ivImage);
        head_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSign();
            }
        });

        bt_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset returns the screen to the unsigned state: it hides the preview, shows the
                // placeholder image and prompt, and clears picData so a later submit prompts for a
                // signature instead of resending the old one.
                img_sign.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                tv_sign.setVisibility(View.VISIBLE);
                picData = "";
            }
        });
        bt_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(!StringUtils.isEmpty(picData)){
                     upLodeSign(picData);
                 }else {
                     ToastUtils.showShort("请签名");
                 }

            }
        });


    }
    /**
     * Builds a new dialog on every tap of the prompt; onComplete receives the file path of the
     * saved signature image.
     */
    private void showSign() {
        signViewDialog = new SignViewDialog(SignatureActivity.this) {
            @Override
            public void onComplete(String path) {//返回签名结果
                File fileform = new File(path);
                // The compressed base64 gets a PNG data URI header, so the uploaded string carries
                // its own image type rather than being raw base64.
                picData = "data:image/png;base64," + ImageUtil.ImageToBase64Compress(SignatureActivity.this,path);
                img_sign.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                tv_sign.setVisibility(View.GONE);
                // The preview is loaded from the file on disk, not decoded from picData.
                Glide.with(SignatureActivity.this)
                        .load(fileform)
                        .into(img_sign);
            }
        };
        signViewDialog.hideFullScreenSign();
        signViewDialog.show();
        //宽度铺满屏幕并贴底显示
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = signViewDialog.getWindow()
                .getAttributes();
        p.width = d.getWidth();
        signViewDialog.getWindow().setAttributes(p);
        signViewDialog.getWindow().setGravity(Gravity.BOTTOM);
        signViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Builds a JSON body with sign and userId and posts it with a 3000 ms connect timeout; the
     * reply is read as JSON with an integer code and a msg string.
     */
    private void upLodeSign(String stringSign) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign",stringSign);
            jsonObject.put("userId", SPUtils.getInstance("jxestate").getString("userId"));
            Log.i("userid", "upLodeSign:*------------ "+SPUtils.getInstance("jxestate").getString("userId"));



        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Constanturl.BASE_URL+"/immovables/sign/insertSign")
                .connTimeOut(3000)
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("111", "onSuccess: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt yields 0 when code is missing or not numeric, so such a reply
                            // takes the else branch, where optString gives an empty message if msg
                            // is absent.
                            int result = jsonObject.optInt("code");
                            if (result == 200) {
                                Toast.makeText(SignatureActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                // Hands result code 272 to the starting activity before closing;
                                // the caller has to compare against this same number.
                                setResult(272);
                                finish();
                            } else {
                                String msg = jsonObject.optString("msg");
                                Toast.makeText(SignatureActivity.this, msg, Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // A reply body that is not valid JSON ends up here and gets the same
                            // connection-failure toast as onError.
                            e.printStackTrace();
                            Toast.makeText(SignatureActivity.this, "服务器连接失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SignatureActivity.this, "服务器连接失败，请检查服务器或您的网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
