package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the portal's API server (not to be had), in memory, on loopback: the endpoints under
 * /immovables that the app calls. An SMS code is printed on the console, as the SMS would bring it.
 * Run alone: java apiserver.ApiServer [port].
 */
public class ApiServer {

  private final HttpServer server;
  private final SecureRandom random = new SecureRandom();
  private final Map<String, String> captchas = new HashMap<>();
  private final Map<String, JSONObject> usersById = new HashMap<>();
  private final Map<String, String> tokens = new HashMap<>();
  private final Map<String, String> signs = new HashMap<>();
  private int lastUserId;

  public ApiServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/immovables/", this::handle);
    server.start();
  }

  public static void main(String[] args) throws IOException {
    ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 18563);
    System.out.println("API server on http://127.0.0.1:" + api.server.getAddress().getPort());
  }

  public void stop() {
    server.stop(0);
  }

  /** The last SMS code sent to this phone. */
  public synchronized String captchaOf(String phone) {
    return captchas.get(phone);
  }

  /** The signature stored for this user. */
  public synchronized String signOf(String userId) {
    return signs.get(userId);
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    String answer;
    try {
      Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
      String body = read(exchange.getRequestBody());
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      JSONObject json = type != null && type.startsWith("application/json") ? new JSONObject(body) : null;
      Map<String, String> params = json == null ? form(body) : new HashMap<>();
      answer = route(exchange.getRequestURI().getPath(), query, params, json).toString();
    } catch (JSONException e) {
      answer = "{\"code\":400,\"msg\":\"请求格式错误\"}";
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private JSONObject route(String path, Map<String, String> query, Map<String, String> params, JSONObject json)
      throws JSONException {
    switch (path) {
      case "/immovables/user/getCaptcha":
        return getCaptcha(query.get("phone"));
      case "/immovables/user/register":
        return register(json);
      case "/immovables/user/loginByPassword": {
        JSONObject user = findUser("idCard", params.get("idCard"));
        if (user == null || !user.getString("password").equals(params.get("password"))) {
          return fail("身份证号或密码错误");
        }
        return login(user);
      }
      case "/immovables/user/loginByCaptcha": {
        if (!takeCaptcha(params.get("phone"), params.get("captcha"))) {
          return fail("验证码错误");
        }
        JSONObject user = findUser("phone", params.get("phone"));
        return user == null ? fail("该手机号未注册") : login(user);
      }
      case "/immovables/user/loginByFace": {
        JSONObject user = findUser("idCard", params.get("idCard"));
        if (user == null || !user.getString("realName").equals(params.get("name"))) {
          return fail("姓名或身份证号错误");
        }
        return login(user);
      }
      case "/immovables/user/getRedisUser": {
        String userId = tokens.get(query.get("token"));
        if (userId == null) {
          return fail(401, "登录已失效，请重新登录");
        }
        JSONObject user = usersById.get(userId);
        JSONObject data = new JSONObject();
        for (String key : new String[] {"userId", "realName", "idCard", "phone", "faceAuthFlag"}) {
          data.put(key, user.get(key));
        }
        return ok().put("data", data);
      }
      case "/immovables/user/resetPassword": {
        JSONObject user = usersById.get(params.get("userId"));
        String password = params.get("password");
        if (user == null || password == null || password.trim().isEmpty()) {
          return fail("用户不存在或密码为空");
        }
        user.put("password", password);
        return ok();
      }
      case "/immovables/sign/insertSign": {
        String userId = json == null ? null : json.optString("userId");
        if (!usersById.containsKey(userId) || json.optString("sign").isEmpty()) {
          return fail("用户不存在或签名为空");
        }
        signs.put(userId, json.getString("sign"));
        return ok();
      }
      default:
        return fail(404, "接口不存在");
    }
  }

  private JSONObject getCaptcha(String phone) throws JSONException {
    if (phone == null || !phone.matches("1\\d{10}")) {
      return fail("手机号格式不正确");
    }
    String code = String.format("%06d", random.nextInt(1000000));
    captchas.put(phone, code);
    System.out.println("SMS to " + phone + ": " + code);
    return ok();
  }

  private JSONObject register(JSONObject json) throws JSONException {
    if (json == null) {
      return fail("请求格式错误");
    }
    for (String key : new String[] {"phone", "idCard", "password", "realName"}) {
      if (json.optString(key).trim().isEmpty()) {
        return fail("注册信息不完整");
      }
    }
    if (!takeCaptcha(json.getString("phone"), json.optString("captcha"))) {
      return fail("验证码错误");
    }
    if (findUser("idCard", json.getString("idCard")) != null) {
      return fail("该身份证号已注册");
    }
    String userId = String.valueOf(++lastUserId);
    JSONObject user = new JSONObject();
    user.put("userId", userId);
    user.put("realName", json.getString("realName"));
    user.put("idCard", json.getString("idCard"));
    user.put("phone", json.getString("phone"));
    user.put("password", json.getString("password"));
    user.put("faceAuthFlag", "1");
    usersById.put(userId, user);
    return ok();
  }

  private boolean takeCaptcha(String phone, String captcha) {
    if (phone == null || captcha == null || !captcha.equals(captchas.get(phone))) {
      return false;
    }
    captchas.remove(phone);
    return true;
  }

  private JSONObject findUser(String key, String value) throws JSONException {
    for (JSONObject user : usersById.values()) {
      if (user.getString(key).equals(value)) {
        return user;
      }
    }
    return null;
  }

  private JSONObject login(JSONObject user) throws JSONException {
    String token = UUID.randomUUID().toString();
    tokens.put(token, user.getString("userId"));
    return ok().put("data", token);
  }

  private static JSONObject ok() throws JSONException {
    return new JSONObject().put("code", 200).put("msg", "成功");
  }

  private static JSONObject fail(String msg) throws JSONException {
    return fail(500, msg);
  }

  private static JSONObject fail(int code, String msg) throws JSONException {
    return new JSONObject().put("code", code).put("msg", msg);
  }

  private static Map<String, String> form(String text) throws IOException {
    Map<String, String> map = new HashMap<>();
    if (text == null || text.isEmpty()) {
      return map;
    }
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return map;
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }
}
