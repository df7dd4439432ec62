/*
 * Robolectric tests drive the account screens by setting text on views by id and clicking them.
 * Each test gets fresh phone and ID card numbers from unique(), so registrations made in the same
 * run never reuse a number. Server answers are awaited with waitUntil, which idles the main
 * looper; checks made purely on screen are asserted straight after the click. SignatureTest reuses
 * assertPasswordLogin to get a logged-in user.
 */
package com.briverex.jxestate;

import static com.briverex.jxestate.TestSupport.answerFaceCompare;
import static com.briverex.jxestate.TestSupport.latestToast;
import static com.briverex.jxestate.TestSupport.registerUser;
import static com.briverex.jxestate.TestSupport.server;
import static com.briverex.jxestate.TestSupport.unique;
import static com.briverex.jxestate.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.briverex.jxestate.login.activity.ForgetpasswordActivity;
import com.briverex.jxestate.login.activity.LoginActivity;
import com.briverex.jxestate.login.activity.RegisterActivity;
import com.briverex.jxestate.login.activity.ResetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login by password and by SMS code, register, forgotten and reset password against the stub API server, and the
 * checks the account screens make. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * JUnit makes a new instance for each test, so each test gets its own numbers. "139" plus eight
   * digits gives an 11-digit phone, and "3601021990" plus eight gives an 18-digit ID card number.
   */
  private final String phone = "139" + unique();
  private final String idCard = "3601021990" + unique();

  @Before
  public void setUp() throws Exception {
    // The first call starts the shared server and later calls reuse it.
    server();
    // These are blanked rather than removed, so a later assertNotEquals against "" proves that a
    // login wrote a new value.
    SPUtils.getInstance().put("token", "");
    SPUtils.getInstance("jxestate").put("userId", "");
    ShadowToast.reset();
  }

  private static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
  }

  /**
   * Peeking waits without using up the intent. The get that follows takes it off the queue, so the
   * next check in a test starts from the next intent.
   */
  private static Intent waitForStart(Activity activity) throws InterruptedException {
    waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Logs in on tab 0 and checks that the portal opens, logged in as that user, and reloads. */
  static void assertPasswordLogin(String idCard, String password) throws Exception {
    // The portal is opened first so it is alive when a successful login triggers its refresh. The
    // last URL loaded in its web view is then checked.
    WebviewActivity portal = AppStartTest.launch(new Intent()).get();
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    type(login, R.id.edit_username, idCard);
    type(login, R.id.edit_password, password);
    ((CheckBox) login.findViewById(R.id.cb_licence)).setChecked(true);
    // The licence box is ticked before the click, because the button refuses to log in otherwise,
    // as loginChecksItsFields shows.
    click(login, R.id.bt_login);
    assertEquals(WebviewActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    assertTrue(login.isFinishing());
    // The token is kept in the default preferences file, while idCard and userId are kept in the
    // "jxestate" file.
    assertNotEquals("", SPUtils.getInstance().getString("token"));
    assertEquals(idCard, SPUtils.getInstance("jxestate").getString("idCard"));
    assertEquals("javascript:refreshHomePage()",
        shadowOf((WebView) portal.findViewById(R.id.bw_webview)).getLastLoadedUrl());
  }

  @Test
  public void loginByPassword() throws Exception {
    registerUser("李四", idCard, phone, "pass1234");
    assertPasswordLogin(idCard, "pass1234");
    assertNotEquals("", SPUtils.getInstance("jxestate").getString("userId"));
  }

  @Test
  public void loginChecksItsFields() throws Exception {
    registerUser("李四", idCard, phone, "pass1234");
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    // With nothing filled in and the box unticked, the licence check fires before any field check.
    click(login, R.id.bt_login);
    assertEquals("请先阅读并勾选《服务协议》和《隐私条款》", latestToast());
    ((CheckBox) login.findViewById(R.id.cb_licence)).setChecked(true);
    click(login, R.id.bt_login);
    assertEquals("账号不能为空", latestToast());
    type(login, R.id.edit_username, idCard);
    click(login, R.id.bt_login);
    assertEquals("密码不能为空", latestToast());
    // A wrong password gets as far as the server, so its refusal is awaited rather than asserted
    // at once.
    type(login, R.id.edit_password, "wrong");
    click(login, R.id.bt_login);
    waitUntil(() -> "身份证号或密码错误".equals(latestToast()));
    assertNull(shadowOf(login).getNextStartedActivity());
    ((CheckBox) login.findViewById(R.id.cb_licence)).setChecked(false);
    // Unticking the licence box disables the login button again.
    assertFalse(login.findViewById(R.id.bt_login).isEnabled());
  }

  @Test
  public void smsCodeThenLoginByCode() throws Exception {
    registerUser("王五", idCard, phone, "pass1234");
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    ((com.google.android.material.tabs.TabLayout) login.findViewById(R.id.login_tablayout)).getTabAt(1).select();
    // Tab 1 is the code tab. Its get-code text counts down after a successful send.
    TextView getCode = login.findViewById(R.id.tv_get_verification);
    click(login, R.id.tv_get_verification);
    assertEquals("手机号不能为空", latestToast());
    type(login, R.id.edit_phone, "12345");
    click(login, R.id.tv_get_verification);
    assertEquals("手机号格式不正确", latestToast());
    type(login, R.id.edit_phone, phone);
    click(login, R.id.tv_get_verification);
    waitUntil(() -> "发送成功".equals(latestToast()));
    // Straight after the send the countdown reads 60 and the text cannot be clicked. Waiting lets
    // one second pass, so it reads 59.
    assertEquals("60秒后重新获取", getCode.getText().toString());
    assertFalse(getCode.isClickable());
    waitUntil(() -> "59秒后重新获取".equals(getCode.getText().toString()));

    ((CheckBox) login.findViewById(R.id.cb_licence)).setChecked(true);
    // Picks a code that is sure to differ from the one the server sent: if the real code is 000000
    // it types 111111, otherwise it types 000000.
    type(login, R.id.edit_verification, "000000".equals(server().captchaOf(phone)) ? "111111" : "000000");
    click(login, R.id.bt_login);
    waitUntil(() -> "验证码错误".equals(latestToast()));
    type(login, R.id.edit_verification, server().captchaOf(phone));
    click(login, R.id.bt_login);
    assertEquals(WebviewActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    // A login by code stores the phone number in the "jxestate" preferences.
    assertEquals(phone, SPUtils.getInstance("jxestate").getString("phone"));
  }

  @Test
  public void registerWithCodeAndFaceThenLogsIn() throws Exception {
    RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
    type(register, R.id.edit_name, "赵六");
    type(register, R.id.edit_Idcard, idCard);
    type(register, R.id.edit_phone, phone);
    type(register, R.id.edit_password, "pw-zl-1");
    click(register, R.id.tv_get_verification);
    waitUntil(() -> "发送成功".equals(latestToast()));
    type(register, R.id.edit_verification, server().captchaOf(phone));
    // Even with every field filled in, the register click is refused on screen until the licence
    // box is ticked.
    click(register, R.id.bt_register);
    assertEquals("请先阅读并勾选《服务协议》和《隐私条款》", latestToast());
    ((CheckBox) register.findViewById(R.id.cb_licence)).setChecked(true);
    click(register, R.id.bt_register);
    // Registering starts face compare, and a pass lets the registration go on to the portal.
    answerFaceCompare(register, true);
    assertEquals(WebviewActivity.class.getName(), waitForStart(register).getComponent().getClassName());
    assertEquals("赵六", SPUtils.getInstance("jxestate").getString("realName"));
    assertNotEquals("", SPUtils.getInstance().getString("token"));
  }

  @Test
  public void registerChecksFieldsAndRefusesTakenIdCard() throws Exception {
    // The existing user has the same ID card but a different phone, so the ID card is the only
    // thing that clashes.
    registerUser("钱七", idCard, "138" + unique(), "pw");
    RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
    ((CheckBox) register.findViewById(R.id.cb_licence)).setChecked(true);
    // With every field blank the password is checked first. With the other fields filled in, the
    // name is the only one left missing.
    click(register, R.id.bt_register);
    assertEquals("密码不能为空", latestToast());
    type(register, R.id.edit_password, "pw2");
    type(register, R.id.edit_phone, phone);
    // This code only gets past the on-screen checks. It is replaced with the server's real code
    // before the registration goes through.
    type(register, R.id.edit_verification, "123456");
    type(register, R.id.edit_Idcard, idCard);
    click(register, R.id.bt_register);
    assertEquals("姓名不能为空", latestToast());
    type(register, R.id.edit_name, "孙八");
    click(register, R.id.tv_get_verification);
    waitUntil(() -> "发送成功".equals(latestToast()));
    type(register, R.id.edit_verification, server().captchaOf(phone));
    click(register, R.id.bt_register);
    answerFaceCompare(register, true);
    // The server refuses the taken ID card only after face compare has passed, and nothing is
    // started.
    waitUntil(() -> "该身份证号已注册".equals(latestToast()));
    assertNull(shadowOf(register).getNextStartedActivity());
  }

  @Test
  public void forgottenPasswordIsResetAndLogsIn() throws Exception {
    registerUser("周九", idCard, phone, "old-pass");
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    click(login, R.id.tv_forget_password);
    // The intent recorded from the login screen is used to build the forget screen, because
    // Robolectric only records started activities and does not run them.
    ForgetpasswordActivity forget = Robolectric.buildActivity(ForgetpasswordActivity.class,
        shadowOf(login).getNextStartedActivity()).setup().get();
    // "1390000" has only 7 digits, so it fails the format check and no request is sent.
    type(forget, R.id.et_phone, "1390000");
    click(forget, R.id.tv_get_verification);
    assertEquals("手机号格式不正确", latestToast());
    type(forget, R.id.et_phone, phone);
    // The phone is valid but the code is empty, so the click stops at the code check.
    click(forget, R.id.bt_reset_passwords);
    assertEquals("验证码不能为空", latestToast());
    click(forget, R.id.tv_get_verification);
    waitUntil(() -> "发送成功".equals(latestToast()));
    type(forget, R.id.edit_verification, server().captchaOf(phone));
    click(forget, R.id.bt_reset_passwords);
    Intent reset = waitForStart(forget);
    assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
    // The userId extra must match the value that getUserInfo left in the preferences.
    assertEquals(SPUtils.getInstance("jxestate").getString("userId"), reset.getStringExtra("userId"));

    ResetPasswordActivity resetActivity = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
    type(resetActivity, R.id.et_new_password, "new-pass");
    type(resetActivity, R.id.et_new_password2, "new-pass");
    click(resetActivity, R.id.bt_reset_passwords);
    assertEquals(LoginActivity.class.getName(), waitForStart(resetActivity).getComponent().getClassName());
    assertEquals("重置密码成功", latestToast());
    // Logging in with the new password proves that the reset reached the server.
    assertPasswordLogin(idCard, "new-pass");
  }

  @Test
  public void resetChecksThePasswords() {
    // The userId here is "1", because every check tested in this method fails before any request
    // is sent. The order is: empty new password, empty confirmation, then "a1" against "a2".
    ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
        new Intent().putExtra("userId", "1")).setup().get();
    click(reset, R.id.bt_reset_passwords);
    assertEquals("新密码不能为空", latestToast());
    type(reset, R.id.et_new_password, "a1");
    click(reset, R.id.bt_reset_passwords);
    assertEquals("确认密码不能为空", latestToast());
    type(reset, R.id.et_new_password2, "a2");
    click(reset, R.id.bt_reset_passwords);
    assertEquals("两次密码不一致", latestToast());
    assertNull(shadowOf(reset).getNextStartedActivity());
  }
}
