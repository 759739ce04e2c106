// Stand-in for the company's backend: one activity (market) of the catalogue by its id, its poster, claiming its coupon; a coupon's terms, an order's reward coupon.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * market/view: the activity {marketId} of backend.json "activities", whose rule's descriptions a coupon's rule panel shows;
 * a pageImageUrl given as a path is served here (stubs/data/poster.png) and answered as a URL on the request's host.
 * market/record: the user {userId} claims the activity's coupon, once. queryLabourCoupon: a coupon's terms;
 * getCouponCompleteControl: the coupon an order earns on completion.
 */
final class MarketRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private MarketRoutes() {
    }

    static void register(Backend b, Path dataDir) {
        byte[] poster;
        try {
            poster = Files.readAllBytes(dataDir.resolve("poster.png"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.routes.put("market/poster.png", call -> new Backend.FileBody(poster, "image/png"));
        b.routes.put("huagedev-application-operation/api/market/view", call -> {
            JsonObject activity = activity(b, call.required("marketId")).deepCopy();
            String page = activity.get("pageImageUrl").getAsString();
            if (page.startsWith("/")) activity.addProperty("pageImageUrl", "http://" + call.headers.getOrDefault("host", "127.0.0.1") + page);
            return activity;
        });
        b.routes.put("huagedev-application-operation/api/market/record",
                call -> WalletRoutes.of(b).claim(call.required("userId"), activity(b, call.required("marketId"))));
        b.routes.put("huagedev-application-backstage/backstage/Marketing/queryLabourCoupon", call -> labourCoupon(b, call.required("id")));
        b.routes.put("huagedev-application-operation/apis/market/getCouponCompleteControl", call -> completeControl(b, call.required("orderId")));
    }

    /** A coupon's face as the app prints it: type 1 a discount ("8折"), any other an amount ("10元"). */
    private static String face(JsonObject coupon) {
        return coupon.get("type").getAsInt() == 1
                ? new BigDecimal(coupon.get("discount").getAsString()).movePointRight(1).stripTrailingZeros().toPlainString() + "折"
                : new BigDecimal(coupon.get("couponAmount").getAsString()).stripTrailingZeros().toPlainString() + "元";
    }

    /** A coupon handed out by the company (couponId {id}) with its terms written out in desc. */
    private static Object labourCoupon(Backend b, String id) {
        JsonObject coupon = WalletRoutes.of(b).coupon(id);
        if (coupon == null) throw new Backend.Fail(Backend.BAD_REQUEST, "优惠券不存在");
        String threshold = new BigDecimal(coupon.get("threshold").getAsString()).stripTrailingZeros().toPlainString();
        JsonObject desc = new JsonObject();
        desc.addProperty("title", coupon.get("couponName").getAsString());
        desc.add("type", coupon.get("type"));
        desc.add("companyId", coupon.get("companyId"));
        for (JsonElement company : b.data.getAsJsonArray("companies"))
            if (company.getAsJsonObject().get("id").equals(coupon.get("companyId"))) desc.add("CompanyName", company.getAsJsonObject().get("companyName"));
        desc.addProperty("couponAmount", coupon.has("couponAmount") ? coupon.get("couponAmount").getAsDouble() : 0);
        desc.addProperty("discount", coupon.has("discount") ? coupon.get("discount").getAsDouble() : 0);
        desc.addProperty("threshold", threshold);
        desc.add("businessTypes", coupon.get("orderType"));
        desc.addProperty("desc", face(coupon) + "，" + ("0".equals(threshold) ? "无门槛" : "满" + threshold + "元可用") + "，领取后" + coupon.get("validDays").getAsInt() + "天内有效");
        return desc;
    }

    /**
     * The coupon that order {orderId} earns when it is completed: the reward coupon (rule.rewardCouponId) of a running activity of the
     * order's company, content its face ("10元"); content empty when none rewards one.
     */
    private static Object completeControl(Backend b, String orderId) {
        JsonObject order = b.orders.stream().filter(o -> o.get("id").getAsString().equals(orderId)).findFirst()
                .orElseThrow(() -> new Backend.Fail(Backend.BAD_REQUEST, "订单不存在"));
        JsonObject bean = new JsonObject();
        bean.addProperty("content", "");
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement element : b.data.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject(), rule = activity.getAsJsonObject("rule");
            JsonObject coupon = WalletRoutes.of(b).coupon(rule.get("rewardCouponId").getAsString());
            if (!activity.get("companyId").getAsString().equals(order.get("company_id").getAsString()) || activity.get("marketStatus").getAsInt() != 1
                    || now.isBefore(LocalDateTime.parse(activity.get("beginTime").getAsString(), TIME))
                    || now.isAfter(LocalDateTime.parse(activity.get("endTime").getAsString(), TIME)) || coupon == null) continue;
            for (String key : new String[]{"marketId", "couponType", "couponAmount", "discount", "threshold", "minusMoney", "businessTypes",
                    "userType", "descriptions", "effectTime", "expireTime", "validDays", "validityRule"}) bean.add(key, rule.get(key));
            bean.add("id", activity.get("id"));
            bean.addProperty("status", 1);
            bean.addProperty("perQuantity", 1);
            bean.addProperty("content", face(coupon));
            break;
        }
        return bean;
    }

    private static JsonObject activity(Backend b, String marketId) {
        for (JsonElement activity : b.data.getAsJsonArray("activities"))
            if (activity.getAsJsonObject().get("id").getAsString().equals(marketId)) return activity.getAsJsonObject();
        throw new Backend.Fail(Backend.BAD_REQUEST, "活动不存在");
    }
}
