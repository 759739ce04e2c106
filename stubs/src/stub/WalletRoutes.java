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
        b.routes.put("huagedev-application-operation/api/market/userCoupon", call -> w.coupons(call.required("user_id"), 0));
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
            for (JsonElement e : b.data.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("id", id + "-" + c.get("couponId").getAsString());
                c.addProperty("userId", Integer.parseInt(id));
                c.addProperty("isUse", 0);
                c.addProperty("couponStatus", 0);
                c.addProperty("createTime", LocalDate.now().toString());
                // The validity as the app reads it: a TimeRange in JSON, epoch seconds from the grant to validDays later.
                long now = System.currentTimeMillis() / 1000;
                c.addProperty("times", "{\"startTime\":" + now + ",\"endTime\":" + (now + c.get("validDays").getAsLong() * 86400) + "}");
                list.add(c);
            }
            return list;
        });
    }

    private String user(String id) {
        if (b.usersByPhone.values().stream().noneMatch(u -> u.get("id").getAsString().equals(id))) {
            throw new Backend.Fail(Backend.BAD_REQUEST, "用户不存在");
        }
        return id;
    }
}
