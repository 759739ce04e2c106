// Stand-in for the company's backend (business side): made-up data and in-memory state, not the real service.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The endpoints of the app's AppApiService and UserContactService as a map from path to handler,
 * over stubs/data/backend.json (cities, companies, lines, price and cancel rules, coupons,
 * activities) and in-memory users, sessions and orders. Codes as the app reads them: "200" success,
 * "40304" login expired; a new endpoint is one more entry in {@link #routes}.
 */
public final class Backend {
    public static final String OK = "200";
    public static final String LOGIN_EXPIRED = "40304";
    public static final String BAD_REQUEST = "10001";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One request: path, headers with lower-case names, the form or JSON body's fields, and the headers of the reply. */
    public static final class Call {
        public final String path;
        public final Map<String, String> headers;
        public final JsonObject params;
        public final Map<String, String> replyHeaders = new LinkedHashMap<>();

        Call(String path, Map<String, String> headers, JsonObject params) {
            this.path = path;
            this.headers = headers;
            this.params = params;
        }

        String param(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        String required(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) throw new Fail(BAD_REQUEST, name + " 不能为空");
            return value;
        }

        /** {name} as a number; missing, or "null" as the app sends an unset point, is refused like a missing field, any other text as malformed. */
        double number(String name) {
            String value = param(name);
            if (value == null || value.isEmpty() || value.equals("null")) throw new Fail(BAD_REQUEST, name + " 不能为空");
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Fail(BAD_REQUEST, name + " 格式不正确");
            }
        }

        /** {name} as a number, or {absent} when it is not sent. */
        double number(String name, double absent) {
            return param(name) == null ? absent : number(name);
        }
    }

    /** A business failure: the reply carries this code and message in place of data. */
    public static final class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as this JSON and not wrapped in BaseData, as the map's web API answers. */
    /** A file as it is, with its content type (the app's download of a new version). */
    public static final class FileBody {
        public final byte[] bytes;
        public final String type;

        public FileBody(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    public static final class Raw {
        public final JsonElement json;

        public Raw(JsonElement json) {
            this.json = json;
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    public final Map<String, Handler> routes = new LinkedHashMap<>();
    final JsonObject data;
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, JsonObject> usersByPhone = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    /** The order logs the app saved (orderLogSave), as sent. */
    public final List<JsonObject> orderLogs = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final SecureRandom random = new SecureRandom();
    /** The x-jiu-token header of the latest request (null when it had none). */
    public volatile String lastToken;

    public Backend(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        byte[] apk = Files.readAllBytes(dataFile.resolveSibling("passenger.apk"));
        routes.put("download/passenger.apk", call -> new FileBody(apk, "application/vnd.android.package-archive"));
        routes.put("huagedev-application-user/jiu/intercity/getCitys", call -> cities());
        routes.put("huagedev-application-user/jiu/intercity/getCompanyBusiness", this::companyBusiness);
        routes.put("huagedev-application-operation/api/market/list", this::marketList);
        routes.put("huagedev-application-user/jiu/order/userJourney", this::userJourney);
        routes.put("huagedev-application-backstage/api/user/app_version", this::appVersion);
        routes.put("huagedev-application-backstage/api/user/sms_code", this::smsCode);
        routes.put("huagedev-application-backstage/api/user/sms_login_auto", this::smsLogin);
        OrderRoutes.register(this);
        AccountRoutes.register(this);
        CallCarRoutes.register(this);
        ShiftRoutes.register(this);
        WalletRoutes.register(this);
        WxRoutes.register(this);
        PlaceRoutes.register(this);
        MarketRoutes.register(this, dataFile.getParent());
    }

    /** The code sent to a phone by sms_code and not used yet (the stand-in sends no SMS). */
    public String pendingSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    private JsonObject companyOf(String cityCode) {
        for (JsonElement company : data.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("cityCode").getAsString().equals(cityCode)) return company.getAsJsonObject();
        }
        return null;
    }

    JsonObject city(String cityCode) {
        for (JsonElement city : data.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("code").getAsString().equals(cityCode)) return city.getAsJsonObject();
        }
        return null;
    }

    /** The cities a company serves, by initial letter, each with that company's id. */
    JsonArray cities() {
        JsonArray served = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject().deepCopy();
            JsonObject company = companyOf(city.get("code").getAsString());
            if (company == null) continue;
            city.addProperty("companyId", company.get("id").getAsString());
            served.add(city);
        }
        served.asList().sort(Comparator.comparing(city -> city.getAsJsonObject().get("letter").getAsString()));
        return served;
    }

    /** The company serving {cityCode} with its businesses (pay_mode, order_mode, ...); none for a city nobody serves. */
    private Object companyBusiness(Call call) {
        String cityCode = call.required("cityCode");
        JsonArray result = new JsonArray();
        JsonObject company = companyOf(cityCode);
        JsonObject city = city(cityCode);
        if (company == null || city == null) return result;
        JsonArray business = new JsonArray();
        StringBuilder businessIds = new StringBuilder();
        for (JsonElement element : company.getAsJsonArray("business")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.add("company_id", company.get("id"));
            item.add("letter", city.get("letter"));
            business.add(item);
            businessIds.append(businessIds.length() == 0 ? "" : ",").append(item.get("business_id").getAsString());
        }
        JsonObject companyItem = new JsonObject();
        companyItem.add("id", company.get("id"));
        companyItem.add("companyName", company.get("companyName"));
        companyItem.add("kfdh_phone", company.get("kfdh_phone"));
        companyItem.add("business", business);
        JsonArray companies = new JsonArray();
        companies.add(companyItem);
        JsonObject config = new JsonObject();
        config.add("id", city.get("id"));
        config.add("code", city.get("code"));
        config.add("name", city.get("name"));
        config.add("letter", city.get("letter"));
        config.addProperty("latitude", city.get("lat").getAsDouble());
        config.addProperty("longitude", city.get("lng").getAsDouble());
        config.add("address", company.get("address"));
        config.add("contact", company.get("contact"));
        config.add("template_id", company.get("template_id"));
        config.addProperty("company_id", company.get("id").getAsString());
        config.addProperty("state", "1");
        config.addProperty("business", businessIds.toString());
        config.add("company", companies);
        result.add(config);
        return result;
    }

    /** The running activities ({@code marketStatus} 1, inside their display window) of the company serving {cityCode}. */
    private Object marketList(Call call) {
        JsonObject company = companyOf(call.required("cityCode"));
        JsonArray result = new JsonArray();
        if (company == null) return result;
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement element : data.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (activity.get("companyId").getAsInt() != company.get("id").getAsInt()) continue;
            if (activity.get("marketStatus").getAsInt() != 1) continue;
            if (now.isBefore(LocalDateTime.parse(activity.get("displayTimeBegin").getAsString(), TIME))
                    || now.isAfter(LocalDateTime.parse(activity.get("displayTimeEnd").getAsString(), TIME))) continue;
            result.add(activity);
        }
        return result;
    }

    /** The signed-in user's id from the x-jiu-token header; login expired without a known token. */
    private String signedIn(Call call) {
        String token = call.headers.get("x-jiu-token");
        String userId = token == null ? null : sessions.get(token);
        if (userId == null) throw new Fail(LOGIN_EXPIRED, "登录已过期，请重新登录");
        return userId;
    }

    /** The signed-in user's orders whose status is in {status} ("1,2,3"), newest first. */
    private Object userJourney(Call call) {
        String userId = signedIn(call);
        if (!userId.equals(call.required("user_id"))) throw new Fail(LOGIN_EXPIRED, "登录已过期，请重新登录");
        Set<String> statuses = new HashSet<>(Arrays.asList(call.required("status").split(",")));
        JsonArray result = new JsonArray();
        orders.stream()
                .filter(order -> order.get("user_id").getAsString().equals(userId) && statuses.contains(order.get("status").getAsString()))
                .sorted(Comparator.comparingLong((JsonObject order) -> order.get("create_time").getAsLong()).reversed())
                .forEach(result::add);
        return result;
    }

    /**
     * The app version on offer, set by the system properties stub.version.code (default 200, the
     * app's own), stub.version.name, stub.version.force ("1" forces the update) and stub.version.text.
     */
    private Object appVersion(Call call) {
        JsonObject version = new JsonObject();
        version.addProperty("id", "1");
        version.addProperty("type", "1");
        version.addProperty("uploadPlatform", "android");
        version.addProperty("versioncode", System.getProperty("stub.version.code", "200"));
        version.addProperty("versionname", System.getProperty("stub.version.name", "2.0.0"));
        version.addProperty("forceUpdate", System.getProperty("stub.version.force", "0"));
        version.addProperty("updateContent", System.getProperty("stub.version.text", "修复已知问题，提升稳定性"));
        version.addProperty("link", "http://" + call.headers.getOrDefault("host", "127.0.0.1") + "/download/passenger.apk");
        version.addProperty("fileSize", "0");
        version.addProperty("fileMd5", "");
        version.addProperty("img", "");
        return version;
    }

    private static String phone(Call call) {
        String phone = call.required("userPhone");
        if (!phone.matches("1\\d{10}")) throw new Fail(BAD_REQUEST, "手机号格式不正确");
        return phone;
    }

    /** Makes a 6-digit code for {userPhone}; the stand-in prints it in place of sending an SMS. */
    private Object smsCode(Call call) {
        String phone = phone(call);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[backend stub] sms code for " + phone + ": " + code);
        return "验证码已发送";
    }

    /**
     * Signs {userPhone} in with the code sms_code made (once), registering a new user, and hands
     * out the session in the x-jiu-token, x-user-id and x-user-type headers.
     */
    private Object smsLogin(Call call) {
        String phone = phone(call);
        if (!smsCodes.remove(phone, call.required("smsCode"))) throw new Fail(BAD_REQUEST, "验证码错误");
        JsonObject user = usersByPhone.computeIfAbsent(phone, p -> {
            JsonObject created = new JsonObject();
            created.addProperty("id", String.valueOf(nextUserId.getAndIncrement()));
            created.addProperty("nickname", "乘客" + p.substring(7));
            created.addProperty("passengerphone", p);
            return created;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("id").getAsString());
        call.replyHeaders.put("x-jiu-token", token);
        call.replyHeaders.put("x-user-id", user.get("id").getAsString());
        call.replyHeaders.put("x-user-type", "1");
        return user;
    }
}
