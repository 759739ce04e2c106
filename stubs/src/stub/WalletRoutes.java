// Stand-in for the company's backend: the reward wallet and the user's coupons, kept per user in memory.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * A user's wallet is a list of records (reward income, pending until released, and withdrawals) summed by
 * wallet_info. A user is granted the catalogue's coupons (backend.json "coupons") on first asking; a used one
 * moves from the unused to the used list.
 */
public final class WalletRoutes {
    private static final Map<Backend, WalletRoutes> OF = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> coupons = new ConcurrentHashMap<>();
    private final Backend b;

    private WalletRoutes(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        WalletRoutes w = new WalletRoutes(b);
        OF.put(b, w);
        b.routes.put("huagedev-application-backstage/api/user/wallet_info", call -> w.walletInfo(call.required("userId")));
        b.routes.put("huagedev-application-operation/api/market/userAllCoupon", call -> w.coupons(call.required("user_id"), 0));
        // Home asks it for nobody (an empty user_id) before a login: nobody has no coupons.
        b.routes.put("huagedev-application-operation/api/market/userCoupon", call -> "".equals(call.param("user_id")) ? List.of() : w.coupons(call.required("user_id"), 0));
        b.routes.put("huagedev-application-operation/api/market/userUseCoupon", call -> w.coupons(call.required("user_id"), 1));
    }

    public static WalletRoutes of(Backend b) {
        return OF.get(b);
    }

    /** A record of the user's wallet: income (pending when {@code locked}) or, with a negative amount, a withdrawal. */
    public void record(String userId, String amount, boolean locked) {
        JsonObject r = new JsonObject();
        r.addProperty("amount", new BigDecimal(amount));
        r.addProperty("locked", locked);
        records.computeIfAbsent(user(userId), id -> new CopyOnWriteArrayList<>()).add(r);
    }

    /** The user's coupon {@code couponId} is spent. */
    public void use(String userId, String couponId) {
        JsonObject c = granted(user(userId)).stream().filter(it -> it.get("couponId").getAsString().equals(couponId)
                && it.get("isUse").getAsInt() == 0).findFirst().orElseThrow(() -> new Backend.Fail(Backend.BAD_REQUEST, "优惠券不可用"));
        c.addProperty("isUse", 1);
        c.addProperty("couponStatus", 1);
    }

    /** The user is given coupon {@code c} (couponId, couponName, couponAmount or discount, threshold, companyId, type, validDays). */
    public void give(String userId, JsonObject c) {
        granted(user(userId)).add(grant(userId, c));
    }

    /**
     * The user's unused coupon for a fare of the company: {@code id}, or with none given the one taking most off;
     * null when none applies. It comes with "off": a discount coupon (type 1) takes its share, any other its amount.
     */
    JsonObject forFare(String userId, String id, String companyId, double fare) {
        JsonObject best = null;
        for (JsonObject c : userId == null ? List.<JsonObject>of() : coupons.getOrDefault(userId, List.of())) {
            if (c.get("isUse").getAsInt() != 0 || !c.get("companyId").getAsString().equals(companyId) || (id != null && !c.get("id").getAsString().equals(id))
                    || fare < Double.parseDouble(c.get("threshold").getAsString())) continue;
            double off = c.get("type").getAsInt() == 1 && c.has("discount") ? fare * (1 - c.get("discount").getAsDouble())
                    : c.has("couponAmount") ? c.get("couponAmount").getAsDouble() : 0;
            off = Math.round(Math.min(off, fare - 0.01) * 100) / 100.0;
            if (off > 0 && (best == null || off > best.get("off").getAsDouble())) (best = c.deepCopy()).addProperty("off", off);
        }
        return best;
    }

    /** The coupon {@code couponId} of the catalogue, or else as some user was given it; null when there is none. */
    JsonObject coupon(String couponId) {
        for (JsonElement e : b.data.getAsJsonArray("coupons")) if (e.getAsJsonObject().get("couponId").getAsString().equals(couponId)) return e.getAsJsonObject();
        return coupons.values().stream().flatMap(List::stream).filter(c -> c.get("couponId").getAsString().equals(couponId)).findFirst().orElse(null);
    }

    /** The user claims the coupon of a running (marketStatus 1) claim activity (marketType 11); a second claim is refused. */
    JsonObject claim(String userId, JsonObject activity) {
        JsonObject rule = activity.getAsJsonObject("rule");
        String couponId = "M" + activity.get("id").getAsString();
        List<JsonObject> list = granted(user(userId));
        if (activity.get("marketType").getAsInt() != 11 || activity.get("marketStatus").getAsInt() != 1) {
            throw new Backend.Fail(Backend.BAD_REQUEST, "活动未开始或已结束");
        }
        if (list.stream().anyMatch(c -> c.get("couponId").getAsString().equals(couponId))) throw new Backend.Fail(Backend.BAD_REQUEST, "您已领取过该优惠券");
        JsonObject c = new JsonObject();
        c.addProperty("couponId", couponId);
        c.addProperty("couponName", activity.get("title").getAsString());
        c.add("couponAmount", rule.get("couponAmount"));
        c.addProperty("threshold", rule.get("threshold").getAsString());
        c.add("companyId", activity.get("companyId"));
        c.add("cityId", activity.get("ranges"));
        c.add("type", rule.get("couponType"));
        c.add("orderType", rule.get("orderType"));
        c.add("validDays", rule.get("validDays"));
        c.add("marketId", rule.get("marketId"));
        list.add(grant(userId, c));
        return c;
    }

    private JsonObject walletInfo(String userId) {
        BigDecimal income = BigDecimal.ZERO, locked = BigDecimal.ZERO, withdrawn = BigDecimal.ZERO;
        for (JsonObject r : records.getOrDefault(user(userId), List.of())) {
            BigDecimal amount = r.get("amount").getAsBigDecimal();
            if (amount.signum() < 0) withdrawn = withdrawn.subtract(amount);
            else if (r.get("locked").getAsBoolean()) locked = locked.add(amount);
            else income = income.add(amount);
        }
        JsonObject info = new JsonObject();
        info.addProperty("balance", income.add(locked).subtract(withdrawn).toPlainString());
        info.addProperty("freezeAmount", locked.toPlainString());
        info.addProperty("lockingAmount", locked.toPlainString());
        info.addProperty("totalIncome", income.add(locked).toPlainString());
        info.addProperty("totalWithdrawals", withdrawn.toPlainString());
        return info;
    }

    private List<JsonObject> coupons(String userId, int isUse) {
        return granted(user(userId)).stream().filter(c -> c.get("isUse").getAsInt() == isUse).collect(Collectors.toList());
    }

    private List<JsonObject> granted(String userId) {
        return coupons.computeIfAbsent(userId, id -> {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("coupons")) list.add(grant(id, e.getAsJsonObject().deepCopy()));
            return list;
        });
    }

    private static JsonObject grant(String userId, JsonObject c) {
        c.addProperty("id", userId + "-" + c.get("couponId").getAsString());
        c.addProperty("userId", Integer.parseInt(userId));
        c.addProperty("isUse", 0);
        c.addProperty("couponStatus", 0);
        c.addProperty("isCanApply", true);
        c.addProperty("createTime", LocalDate.now().toString());
        // The validity as the app reads it: a TimeRange in JSON, epoch seconds from the grant to validDays later.
        long now = System.currentTimeMillis() / 1000;
        c.addProperty("times", "{\"startTime\":" + now + ",\"endTime\":" + (now + c.get("validDays").getAsLong() * 86400) + "}");
        return c;
    }

    private String user(String id) {
        if (b.usersByPhone.values().stream().noneMatch(u -> u.get("id").getAsString().equals(id))) {
            throw new Backend.Fail(Backend.BAD_REQUEST, "用户不存在");
        }
        return id;
    }
}
