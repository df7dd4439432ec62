/*
 * Hosts a web portal in a WebView and links its pages to native features: login and logout, face
 * comparison, title bar control, external payment and document links, and file uploads. Pages
 * reach native code in two ways. One is the JsInterface object registered as "android"; the other
 * is the JSCallInterface handed to InitJsSDKUtil, and both dispatch into the same private web*
 * helpers. An upload runs from the WebChromeClient hooks through a storage permission request, a
 * chooser with a camera entry, onActivityResult and a background compression step, and ends in
 * sendFile, which completes the stored upload callback. EventBus stays registered from onCreate to
 * onDestroy so a RefreshWebEvent can reload the home page.
 */
package com.briverex.jxestate;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.permissionx.guolindev.PermissionX;
import com.smallbuer.jsbridge.core.BridgeWebView;
import com.tencent.bugly.Bugly;
import com.briverex.jsinterfacelib.InitJsSDKUtil;
import com.briverex.jsinterfacelib.JSCallInterface;
import com.briverex.jsinterfacelib.MainFunctionCallback;
import com.briverex.jxestate.login.RefreshWebEvent;
import com.briverex.jxestate.login.activity.LoginActivity;
import com.briverex.jxestate.login.activity.SignatureActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class WebviewActivity extends AppCompatActivity {

  /**
   * Start page, and the only host allowed to load inside the WebView; links to any other host are
   * handed to external apps.
   */
  private static final String PORTAL_URL = "http://203.0.113.10/jxbdc/";

  private BridgeWebView webview;
  /**
   * Pending upload callbacks; which one is set depends on the chooser hook that fired, and each is
   * nulled after it receives a value so the next request starts clean.
   */
  private ValueCallback<Uri> mUploadCallBack;
  private ValueCallback<Uri[]> mUploadCallBackAboveL;
  private RelativeLayout rl_action;
  private ImageView back;
  private TextView tv_title;
  private String areaId = "";
  private ViewGroup rl_welcome;
  private String TAG = "xmg";
  /**
   * "1" means a face comparison score goes back to the page instead of opening the signature
   * screen; set by webFaceCompare before the comparison starts.
   */
  private String isNeedCallBack = "0";
  /**
   * Where the camera entry of the chooser writes its photo; onActivityResult falls back to this
   * file when the chooser returns no data.
   */
  private String mCameraFilePath = "";
  private int REQUEST_CODE_FILE_CHOOSER = 1;
  private ProgressDialog progressDialog;
  /**
   * Callback from the most recent SDK call, overwritten on every call and used by setFunctionBack.
   */
  private MainFunctionCallback mFunctionCallback;


  private final JSCallInterface mJSCallInterface = new JSCallInterface() {
    @Override
    public void onFunctionCompleted(Context context, String funName, String arg, MainFunctionCallback callback) {
      super.onFunctionCompleted(context, funName, arg, callback);
      mFunctionCallback = callback;
      if ("logOut".equals(funName)) {
        webLogout();
      } else if ("goLogin".equals(funName)) {
        webLogin();
      } else if ("onBack".equals(funName)) {
        finish();
      } else if ("startFaceCompare".equals(funName)) {
        try {
          JSONObject object = new JSONObject(arg);
          String needCallBack = object.optString("percent");
          webFaceCompare(needCallBack);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if ("setEnableAppTitleBar".equals(funName)) {
        try {
          JSONObject object = new JSONObject(arg);
          String isShow = object.optString("isShow");
          String title = object.optString("title");
          webSetTitleBar(isShow, title);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registers mJSCallInterface so calls routed through the SDK reach this activity's helpers.
    InitJsSDKUtil.init(MyApplication.context, true, mJSCallInterface);
    setContentView(R.layout.activity_webview);
    // Paired with unregister in onDestroy; without it RefreshWebEvent would never arrive.
    EventBus.getDefault().register(this);
    initView();
    checkPaySuccessCall();

    // The welcome overlay is shown only when the launching intent passes isShowWelcome as true,
    // and then for three seconds.
    boolean isShowWelcome = getIntent().getBooleanExtra("isShowWelcome", false);
    if(isShowWelcome){
      startTimer(3000L);
    }

    Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // 更新intent，使getIntent()返回新的intent
    setIntent(intent);
    // Repeats the launch check for an intent delivered while the activity is already alive.
    checkPaySuccessCall();
  }

  /**
   * The timer ticks once a second, but only onFinish acts, hiding the overlay after milSecond.
   */
  private void startTimer(long milSecond) {
    rl_welcome.setVisibility(View.VISIBLE);
    new CountDownTimer(milSecond, 1000) {
      @Override
      public void onTick(long l) {
      }

      @Override
      public void onFinish() { // 时间到后调用
        rl_welcome.setVisibility(View.GONE);
      }
    }.start(); // 开始计时
  }

  /**
   * Recognises a return through the payment scheme in the intent data; it only logs it.
   */
  private void checkPaySuccessCall(){
    Uri uri = getIntent().getData();
    if (uri != null && "jxfhbpay".equals(uri.getScheme())) {
      Log.d(TAG, "Scheme is jxfhbpay  uri=" + uri);
    }
  }

  private void initView() {
    rl_welcome = findViewById(R.id.rl_welcome);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("正在压缩图片");
    webview = findViewById(R.id.bw_webview);
    rl_action = findViewById(R.id.rl_action);
    back = findViewById(R.id.back);
    tv_title = findViewById(R.id.tv_title);
    BarUtils.transparentStatusBar(this);
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    Log.i("获取版本号", "" + getVersionName(this));
    WebSettings settings = webview.getSettings();
    webview.addJavascriptInterface(new JsInterface(), "android");
    // Appends an app marker and version so pages can detect the host app; for version name 1.2 the
    // agent ends in "/openweb=wisdomhybrid/HRBZWFW_ANDROID,VERSION:1.2", and a failed lookup
    // appends "null".
    settings.setUserAgentString(settings.getUserAgentString() + "/openweb=wisdomhybrid/HRBZWFW_ANDROID,VERSION:" + getVersionName(this));
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
    settings.setAllowFileAccessFromFileURLs(true);
    settings.setAllowFileAccess(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setSupportMultipleWindows(false);
    settings.setAppCacheEnabled(false);
    settings.setDomStorageEnabled(true);
    settings.setJavaScriptEnabled(true);
    // 设置可以支持定位
    settings.setGeolocationEnabled(true);
    settings.setLoadWithOverviewMode(true);
    // 设置缓存大小
    settings.setAppCacheMaxSize(Long.MAX_VALUE);
    // 设置缓存路径
    settings.setAppCachePath(getDir("appcache", 0).getPath());
    //配置数据库路径
    settings.setDatabasePath(getDir("databases", 0).getPath());
    //配置定位路径
    settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

    // Consuming the long press suppresses the WebView's default selection and context menu.
    webview.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return true;
      }
    });
    // The on-screen back button only moves through web history and does nothing on the first page,
    // unlike the hardware back key.
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (webview.canGoBack()) {
          webview.goBack();
        }
      }
    });

    // Together with LOAD_NO_CACHE, clearing state on every creation makes each launch load the
    // portal fresh.
    webview.clearCache(true);
    webview.clearHistory();
    webview.clearFormData();
    webview.clearSslPreferences();

    webview.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(TAG, "shouldOverrideUrlLoading: " + url);
        // 门户以外的页面不能拿到原生接口，交给系统打开
        if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(PORTAL_URL).getHost())) {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
          } catch (Exception e) {
            e.printStackTrace();
          }
          return true;
        }
        // The load is issued here, so true is returned to stop the WebView from loading it a
        // second time.
        view.loadUrl(url);
        return true;
      }
    });

    webview.setWebChromeClient(new WebChromeClient() {

      // These openFileChooser overloads are not overrides; older WebView versions call them with a
      // single-Uri callback, and all three share the same flow.
      public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadCallBack = uploadMsg;
        showFileChooser();
      }

      public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        mUploadCallBack = uploadMsg;
        showFileChooser();
      }

      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadCallBack = uploadMsg;
        showFileChooser();
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadCallBackAboveL = filePathCallback;
        showFileChooser();
        return true;
      }
    });


    // Logs the stored weburl, but the load below always uses PORTAL_URL.
    Log.i(TAG, "initView: " +  SPUtils.getInstance("jxestate").getString("weburl"));
    webview.loadUrl(PORTAL_URL);
  }

  /**
   * Returns the first parameter whose text starts with "name=". For "a.html?x=1&id=42" and "id" it
   * gives "42", while "pid=5" does not match because the prefix must sit at index 0. Without "?"
   * the whole string is treated as the query. Null or empty input, or a missing name, gives null,
   * and values are not URL-decoded.
   */
  public static String readValueFromUrlStrByParamName(String urlStr,
      String paramName) {
    String result = null;
    if (urlStr != null && urlStr.length() > 0) {
      int index = urlStr.indexOf("?");
      if (index >= 0)
        urlStr = urlStr.substring(index + 1);
      String[] paramArr = urlStr.split("&");
      String prefixStr = paramName + "=";
      for (String param : paramArr) {
        if (param.indexOf(prefixStr) == 0) {
          result = param.substring(prefixStr.length());
          break;
        }
      }
    }
    return result;
  }

  private void showFileChooser() {
    // The chooser opens only when every storage permission is granted; otherwise the pending
    // callback is cancelled so the page is not left waiting.
    PermissionX.init(this)
        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .onExplainRequestReason((scope, deniedList) -> {
          ToastUtils.showShort("请开启权限，以便能正常上传文件");
        })
        .onForwardToSettings((scope, deniedList) -> {
          ToastUtils.showShort("请开启权限，以便能正常上传文件");
        }).request((allGranted, grantedList, deniedList) -> {
          if (allGranted) {
            continueShowFileChooser();
          } else {
            ToastUtils.showShort("请开启权限，以便能正常上传文件");
            clearUploadMessage();
          }
        });
  }

  private void continueShowFileChooser() {
    // Offers any openable type, with a camera capture as an extra initial entry.
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("*/*");
    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // A new timestamped path on each request, for example 1700000000000.jpg in public Downloads,
    // so earlier photos are not overwritten.
    mCameraFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri uri = FileProvider.getUriForFile(this, "com.briverex.jxestate.fileProvider", new File(mCameraFilePath));
      camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    } else {
      camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
    }
    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
    chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
    chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
  }

  /**
   * Passing null cancels the upload on the page; both callbacks are dropped so a later request is
   * not blocked.
   */
  private void clearUploadMessage() {
    if (mUploadCallBackAboveL != null) {
      mUploadCallBackAboveL.onReceiveValue(null);
      mUploadCallBackAboveL = null;
    }
    if (mUploadCallBack != null) {
      mUploadCallBack.onReceiveValue(null);
      mUploadCallBack = null;
    }
  }

  /**
   * Returns null if the package lookup fails.
   */
  public static String getVersionName(Context context) {
    PackageManager packageManager = context.getPackageManager();
    String versionName = null;
    try {
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionName = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  /**
   * Page JavaScript calls these methods on a WebView background thread, which is why view changes
   * are posted to the main looper.
   */
  public class JsInterface {

    @JavascriptInterface
    public String getToken() {
      // Reads the default preference file, not "jxestate"; webLogout clears the token in both.
      return SPUtils.getInstance().getString("token");
    }

    @JavascriptInterface
    public void logOut() {
      webLogout();
    }


    @JavascriptInterface
    public void goLogin() {
      webLogin();
    }

    @JavascriptInterface
    public void showAction() {
      ActionBarUtil.showOrHideAction(WebviewActivity.this,webview,false);
    }

    @JavascriptInterface
    public void onBack() {
      finish();
    }

    @JavascriptInterface
    public void startFaceCompare(String needCallBack) {
      webFaceCompare(needCallBack);
    }

    @JavascriptInterface
    public void setAppTitle(String title) {
      // A null title is ignored and leaves the current text.
      if (tv_title != null && title != null) {
        new Handler(getMainLooper()).post(() -> {
          tv_title.setText(title);
        });
      }
    }

    @JavascriptInterface
    public void setEnableAppTitleBar(boolean isShow) {
      if (rl_action != null) {
        new Handler(getMainLooper()).post(() -> {
          if (isShow) {
            BarUtils.setNavBarVisibility(WebviewActivity.this, false);
            rl_action.setVisibility(View.VISIBLE);
          } else {
            rl_action.setVisibility(View.GONE);
            BarUtils.transparentStatusBar(WebviewActivity.this);
          }
        });
      }
    }


    @JavascriptInterface
    public void StartH5Js(String name) {
      if (TextUtils.isEmpty(name)) {
        return;
      }
      try {
        ToastUtils.showShort("准备启动第三方支付");
        // 解析传过来的是json数据
        JSONObject im_data = new JSONObject(name);
        String url = im_data.optString("url");
        String payWay = im_data.optString("bs", "");
        if (StringUtils.isEmpty(url)) {
          ToastUtils.showShort("支付信息为空，启动第三方支付失败");
          return;
        }
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        switch (payWay) {
          case "weixin":
            try {
              startActivity(it);
            } catch (Exception e) {
              // The dialog is built through runOnUiThread because this method runs on the bridge
              // thread.
              runOnUiThread(() -> new AlertDialog.Builder(WebviewActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                  .setMessage("未检测到微信客户端，请安装后重试。")
                  .setPositiveButton("知道了", null)
                  .show());
            }
            break;
          case "alipay":
            try {
              startActivity(it);
            } catch (Exception e) {
              runOnUiThread(() -> new AlertDialog.Builder(WebviewActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                  .setMessage("未检测到支付宝客户端，请安装后重试。")
                  .setPositiveButton("知道了", null)
                  .show());
            }
            break;
          case "yunsf":
            try {
              startActivity(it);
            } catch (Exception e) {
              runOnUiThread(() -> new AlertDialog.Builder(WebviewActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                  .setMessage("未检测到云闪付客户端，请安装后重试。")
                  .setPositiveButton("知道了", null)
                  .show());
            }
            break;
          default:
            try {
              startActivity(it);
            } catch (Exception e) {
              runOnUiThread(() -> new AlertDialog.Builder(WebviewActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                  .setMessage("未检测到相应客户端，请安装后重试。")
                  .setPositiveButton("知道了", null)
                  .show());
            }
            break;
        }
      } catch (Exception e) {
        try {
          Uri uri = Uri.parse(name);
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(intent);
        } catch (Exception exception) {
          runOnUiThread(() -> new AlertDialog.Builder(WebviewActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
              .setMessage("未检测到相应客户端，请安装后重试。")
              .setPositiveButton("知道了", null)
              .show());
        }
      }

    }

    @JavascriptInterface
    public void downloadPdf(String url) {
      if (StringUtils.isEmpty(url)) {
        ToastUtils.showShort("证明文件地址加载错误，请稍后重试");
      } else {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
          startActivity(it);
        } catch (Exception e) {
          ToastUtils.showShort("未检测到相应客户端，请安装后重试。");
        }
      }
    }
  }

  /**
   * Blanks the stored user fields and the token in the "jxestate" file and the token in the
   * default file; the page is not reloaded here.
   */
  private void webLogout() {
    SPUtils.getInstance("jxestate").put("userId", "");
    SPUtils.getInstance("jxestate").put("realName", "");
    SPUtils.getInstance("jxestate").put("idCard", "");
    SPUtils.getInstance("jxestate").put("phone", "");
    SPUtils.getInstance("jxestate").put("faceAuthFlag", "");
    SPUtils.getInstance("jxestate").put("token", "");
    SPUtils.getInstance().put("token", "");
  }

  private void webLogin() {
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
  }

  /**
   * The flag is stored before the checks so onActivityResult knows how to route the result. A
   * missing real name or ID card number sends the user to login instead of comparing.
   */
  private void webFaceCompare(String needCallBack) {
    try {
      isNeedCallBack = needCallBack;
      String realName = SPUtils.getInstance("jxestate").getString("realName");
      String idCard = SPUtils.getInstance("jxestate").getString("idCard");
      if (TextUtils.isEmpty(realName)) {
        ToastUtils.showShort("用户信息获取失败请重新登录");
        Intent intent1 = new Intent(this, LoginActivity.class);
        startActivity(intent1);
      } else {
        if (TextUtils.isEmpty(idCard)) {
          ToastUtils.showShort("用户信息获取失败请重新登录");
          Intent intent1 = new Intent(this, LoginActivity.class);
          startActivity(intent1);
        } else {
          FaceCompareUtilJava.faceCompare(this, realName, idCard);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * "1" shows the bar and sets the title when it is non-empty; any other value, including empty,
   * hides the bar and restores the transparent status bar.
   */
  private void webSetTitleBar(String isShow, String title) {
    if (rl_action != null) {
      new Handler(getMainLooper()).post(() -> {
        if ("1".equals(isShow)) {
          BarUtils.setNavBarVisibility(WebviewActivity.this, false);
          rl_action.setVisibility(View.VISIBLE);
          if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
          }
        } else {
          rl_action.setVisibility(View.GONE);
          BarUtils.transparentStatusBar(WebviewActivity.this);
        }
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When the flag is not "1", success needs respCode "0000" and a score of at least 80: "85.5"
    // opens SignatureActivity with request 272, while "79.9" shows the failure toast. When the
    // flag is "1", the score goes to the page function getAndroidValue and to the SDK callback
    // whatever the respCode.
    if (requestCode == FaceCompareUtilJava.REQUEST_FACE_COMPARE && resultCode == RESULT_OK) {
      String respCode = data.getExtras().getString("respCode");
      String respInfo = data.getExtras().getString("respInfo");
      String queryId = data.getExtras().getString("queryId");
      // 人脸比对返回的分数
      String score = data.getExtras().getString("score");
      String threshold = data.getExtras().getString("threshold");
      Log.i(TAG, "onActivityResult:threshold--- " + threshold + "score---" + score + "queryId---" + "respInfo---" + respInfo + "respCode--" + respCode);
      if (!"1".equals(isNeedCallBack)) {
        if (respCode.equals("0000")) {
          if (Float.parseFloat(score) >= 80.0f) {
            Intent intent = new Intent(this, SignatureActivity.class);
            startActivityForResult(intent, 272);
          } else {
            ToastUtils.showShort("人脸比对失败，请重试");
          }
        } else {
          ToastUtils.showShort("人脸比对失败，请重试");
        }
      } else {
        webview.loadUrl("javascript:getAndroidValue('" + score + "')");
        setFunctionBack(score);
      }

    } else if (resultCode == 272) {
      webview.loadUrl("javascript:refreshHomePage()");
    } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {

      // Data returned by the chooser wins; otherwise the camera file is used if it exists and is
      // announced to the media scanner. A cancel with no photo taken ends in clearUploadMessage.
      Uri result = null;

      if (data != null && resultCode == RESULT_OK) {
        result = data.getData();
      }

      if (null == result && !TextUtils.isEmpty(mCameraFilePath)) {
        File cameraFile = new File(mCameraFilePath);
        if (cameraFile.exists()) {
          result = Uri.fromFile(cameraFile);
          sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
        }
      }
      if (result != null) {
        // A URI that cannot be resolved to an existing regular file cancels the upload.
        File resultFile = UriUtils.uri2File(result);
        String path = resultFile == null ? "" : resultFile.getAbsolutePath();
        Log.i(TAG, "path=" + path);
        if (!TextUtils.isEmpty(path)) {
          File file = new File(path);
          if (file.exists() && file.isFile()) {
            compressImage(file);
          } else {
            clearUploadMessage();
          }
        } else {
          clearUploadMessage();
        }
      } else {
        clearUploadMessage();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the register call in onCreate, so a destroyed activity no longer receives
    // RefreshWebEvent.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 返回键优先在网页内后退
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // At the first web page the key falls through, and the default handling finishes the
      // activity.
      if (webview.canGoBack()) {
        webview.goBack();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Subscribe
  public void onEventMainThread(RefreshWebEvent event) {
    if(webview!=null){
      webview.loadUrl("javascript:refreshHomePage()");
    }
  }

  /**
   * Decodes and compresses on a worker thread while the progress dialog shows, then uploads on the
   * main thread. Images are scaled to 720 px wide with the aspect ratio kept, so 3000x4000 becomes
   * 720x960 and 360x480 is enlarged to 720x960. Quality is then lowered toward 512000 bytes.
   */
  public void compressImage(File f) {

    if (progressDialog != null) {
      progressDialog.show();
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        // A fixed file name, overwritten by each compression.
        String compressPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "temp_compress.jpg";
        boolean compressed = false;
        // 非图片文件无法解码，直接上传原文件
        if (bitmap != null) {
          Bitmap compressBitmap = ImageUtils.compressByScale(bitmap, 720, bitmap.getHeight() * 720 / bitmap.getWidth(), true);
          byte[] compressBytes = ImageUtils.compressByQuality(compressBitmap, 512000L, true);
          compressed = FileIOUtils.writeFileFromBytesByStream(compressPath, compressBytes);
        }
        // A final copy is needed so the main-thread Runnable can read the result.
        final boolean isSuccess = compressed;
        new Handler(getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            File compressFile = new File(compressPath);
            // Falls back to the original file if the compressed write failed.
            if (isSuccess && compressFile.exists() && compressFile.isFile()) {
              sendFile(compressFile);
            } else {
              sendFile(f);
            }
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
          }
        });

      }
    }).start();
  }

  public void sendFile(File f) {
    Uri uri = Uri.fromFile(f);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (mUploadCallBackAboveL != null && uri != null) {
        mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri});
        mUploadCallBackAboveL = null;
      } else {
        clearUploadMessage();
      }
    } else {
      if (mUploadCallBack != null && uri != null) {
        mUploadCallBack.onReceiveValue(uri);
        mUploadCallBack = null;
      } else {
        clearUploadMessage();
      }
    }
  }

  /**
   * Passes a value to the callback from the last SDK call, if one was recorded; with none, the
   * value is dropped.
   */
  private void setFunctionBack(Object object) {
    if (this.mFunctionCallback != null) {
      this.mFunctionCallback.functionCallBack(object);
    }
  }

}
