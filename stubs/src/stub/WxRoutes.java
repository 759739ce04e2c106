// Stand-in for the company's backend: WeChat sign-in (app_wx_login, bind_sms_code, sms_login_auto with a WeChat code) and the user status read after a login.
package stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** WeChat accounts live here by id, each bound to a phone of {@link Backend#usersByPhone} once it signed in by SMS with its code. */
public final class WxRoutes {
    /** The auth codes WeChat handed out, each to the WeChat account id it signs in (no WeChat runs here). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private WxRoutes() {
    }

    /** A code as WeChat hands it to the app (WXEntryActivity) once {account} agrees to sign in. */
    public static String authCode(String account) {
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, account);
        return code;
    }

    static void register(Backend b) {
        Map<String, String> phones = new ConcurrentHashMap<>();
        Backend.Handler smsCode = b.routes.get("huagedev-application-backstage/api/user/sms_code");
        Backend.Handler smsLogin = b.routes.get("huagedev-application-backstage/api/user/sms_login_auto");
        // A bound account signs in with the session headers; one without a phone gets no user, and the app asks to bind.
        b.routes.put("huagedev-application-backstage/api/user/app_wx_login", call -> {
            String phone = phones.get(account(call));
            if (phone == null) return null;
            JsonObject user = b.usersByPhone.get(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            b.sessions.put(token, user.get("id").getAsString());
            call.replyHeaders.put("x-jiu-token", token);
            call.replyHeaders.put("x-user-id", user.get("id").getAsString());
            call.replyHeaders.put("x-user-type", "1");
            return user;
        });
        b.routes.put("huagedev-application-backstage/api/user/bind_sms_code", call -> {
            unbound(phones, call);
            return smsCode.handle(call);
        });
        // An SMS login that carries a WeChat code signs in as without one, then binds the phone to that account.
        b.routes.put("huagedev-application-backstage/api/user/sms_login_auto", call -> {
            String code = call.param("code");
            if (code == null || code.isEmpty()) return smsLogin.handle(call);
            String account = unbound(phones, call);
            Object user = smsLogin.handle(call);
            phones.put(account, call.param("userPhone"));
            return user;
        });
        b.routes.put("huagedev-application-user/jiu/order/get_user_status", call -> {
            JsonObject user = user(b, call.required("user_id"));
            return user.has("status") ? user.get("status").getAsString() : "0";
        });
        // False while an order of the user is neither cancelled (5) nor ended (7, 10).
        b.routes.put("huagedev-application-user/jiu/order/getUserCanOrder", call -> {
            String userId = user(b, call.required("user_id")).get("id").getAsString();
            return b.orders.stream().noneMatch(order -> order.get("user_id").getAsString().equals(userId)
                    && order.get("status").getAsInt() != 5 && order.get("status").getAsInt() != 7 && order.get("status").getAsInt() != 10);
        });
    }

    private static String account(Backend.Call call) {
        String account = CODES.get(call.required("code"));
        if (account == null) throw new Backend.Fail(Backend.BAD_REQUEST, "微信授权已失效，请重新授权");
        return account;
    }

    private static String unbound(Map<String, String> phones, Backend.Call call) {
        String account = account(call);
        if (phones.containsKey(account)) throw new Backend.Fail(Backend.BAD_REQUEST, "该微信已绑定手机号");
        return account;
    }

    private static JsonObject user(Backend b, String id) {
        return b.usersByPhone.values().stream().filter(u -> u.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new Backend.Fail(Backend.BAD_REQUEST, "用户不存在"));
    }
}
