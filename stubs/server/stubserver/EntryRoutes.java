package stubserver;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.eq;
import static stubserver.StubServer.str;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Routes of the app's entry: log in, SMS code, register, WeChat sign-in and binding. */
class EntryRoutes {

    static void add(StubServer s) {
        s.route("appcity/login.do", req -> {
            Map<String, Object> user = s.row("users", "MOBILE", req.get("MOBILE"));
            if (user == null) {
                return answer("102", "该手机号未注册", null);
            }
            return eq(user.get("PASSWORD"), req.get("PASSWORD")) ? answer("101", "登录成功", shown(user))
                    : answer("102", "密码错误", null);
        });
        // the SMS gateway's stand-in: the code is printed on the server's output
        s.route("appcity/appSmsCode", req -> {
            String mobile = req.get("MOBILE");
            if (!mobile.matches("1\\d{10}")) {
                return answer("102", "手机号码格式不正确", null);
            }
            if (eq(req.get("smsType"), "Z") && s.row("users", "MOBILE", mobile) != null) {
                return answer("102", "该手机号已注册", null);
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            s.table("smscodes").removeIf(r -> eq(r.get("MOBILE"), mobile));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("MOBILE", mobile);
            row.put("CODE", code);
            s.table("smscodes").add(row);
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return answer("101", "验证码已发送", null);
        });
        s.route("appcity/register.do", req -> {
            Map<String, Object> sms = s.row("smscodes", "MOBILE", req.get("MOBILE"));
            if (sms == null || !eq(sms.get("CODE"), req.get("CODE"))) {
                return answer("102", "验证码错误", null);
            }
            if (s.row("users", "MOBILE", req.get("MOBILE")) != null) {
                return answer("102", "该手机号已注册", null);
            }
            s.table("smscodes").remove(sms);
            newUser(s, req, "");
            return answer("101", "注册成功", null);
        });
        // the code WeChat gave the app names the WeChat account (open id and nickname)
        s.route("appcity/wxlogin.do", req -> {
            // A real WeChat sign-in code is an opaque token, and the back end trades it with
            // WeChat's server for the open id. This stub never calls WeChat. It decodes the code
            // as URL-safe Base64 text and splits it at "|" into the open id and the nickname, so
            // only codes built that way work here.
            String[] account = new String(Base64.getUrlDecoder().decode(req.get("CODE")), StandardCharsets.UTF_8).split("\\|");
            Map<String, Object> user = s.row("users", "OPENID", account[0]);
            if (user != null) {
                return answer("101", "登录成功", shown(user));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("OPENID", account[0]);
            data.put("USERNAME", account[1]);
            return answer("204", "该微信尚未绑定账号", data);
        });
        // binds a WeChat account to the mobile's user (a new one if the mobile has none)
        s.route("appcity/wxregister.do", req -> {
            if (req.get("OPENID").isEmpty()) {
                return answer("102", "微信授权失败", null);
            }
            if (s.row("users", "OPENID", req.get("OPENID")) != null) {
                return answer("102", "该微信已绑定账号", null);
            }
            Map<String, Object> user = s.row("users", "MOBILE", req.get("MOBILE"));
            if (user == null) {
                newUser(s, req, req.get("OPENID"));
            } else if (eq(user.get("PASSWORD"), req.get("PASSWORD"))) {
                user.put("OPENID", req.get("OPENID"));
            } else {
                return answer("102", "该手机号已注册，密码错误", null);
            }
            return answer("101", "绑定成功", null);
        });
    }

    /** A user as the app gets it: without the password. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        out.remove("PASSWORD");
        return out;
    }

    private static void newUser(StubServer s, StubServer.Req req, String openId) {
        long id = 0;
        for (Map<String, Object> u : s.table("users")) {
            id = Math.max(id, Long.parseLong(str(u.get("userId"))));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(id + 1));
        user.put("OPERID", str(s.table("communities").get(0).get("OPERID")));
        for (String key : new String[] {"MOBILE", "PASSWORD", "USERNAME", "REALNAME"}) {
            user.put(key, req.get(key));
        }
        user.put("LOGINTOKEN", UUID.randomUUID().toString());
        user.put("PTNADDUP", "0");
        user.put("OPENID", openId);
        s.table("users").add(user);
    }
}
