// Stand-in endpoints for one order: detail, cancel rules and cancelling, WeChat pay parameters, the trips list.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.UUID;

/** Orders live in {@link Backend#orders}; pay_status stays 0 (unpaid) unless a test sets it, as no payment reaches the stand-in. */
public final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(Backend b) {
        b.routes.put("huagedev-application-user/jiu/order/getOrderInfo", call -> order(b, call.required("order_id")));
        b.routes.put("huagedev-application-backstage/jiu/backstage/getCancelRules", call -> cancelRules(b, call.required("company_id")));
        b.routes.put("huagedev-application-user/jiu/intercity/cancelAndRefund", call -> cancel(b, call));
        b.routes.put("huagedev-application-backstage/api/order/queryWxPayAppUser", call -> wxPay(b, call.required("orderId")));
        b.routes.put("user/User/user_new_journey", call -> journeys(b, call));
    }

    private static JsonObject order(Backend b, String id) {
        for (JsonObject order : b.orders) if (order.get("id").getAsString().equals(id)) return order;
        throw new Backend.Fail(Backend.BAD_REQUEST, "订单不存在");
    }

    /** A driver takes order {id} while it waits for one (status 1): it becomes 12, taken. */
    public static void take(Backend b, String id) {
        JsonObject order = order(b, id);
        if (order.get("status").getAsInt() != 1) throw new Backend.Fail(Backend.BAD_REQUEST, "订单已被接单或已关闭");
        order.addProperty("status", 12);
    }

    private static Object cancelRules(Backend b, String companyId) {
        JsonObject bean = new JsonObject();
        for (JsonElement rules : b.data.getAsJsonArray("cancelRules")) {
            if (rules.getAsJsonObject().get("company_id").getAsString().equals(companyId)) bean.add("prepay_user_cancel_rules", rules);
        }
        return bean;
    }

    /** Closes an order not yet closed (status 7) with its reason; a paid one is refunded in full. */
    private static Object cancel(Backend b, Backend.Call call) {
        JsonObject order = order(b, call.required("id"));
        int status = order.get("status").getAsInt();
        if (status == 7 || status == 10) throw new Backend.Fail(Backend.BAD_REQUEST, "订单已关闭");
        order.addProperty("status", 7);
        order.addProperty("cancel_reason", call.required("reason"));
        if (order.has("pay_status") && order.get("pay_status").getAsInt() == 1) order.add("refund_money_all", order.get("actual_amount_money"));
        return "取消成功";
    }

    /** Made-up pay parameters for an unpaid, open order. */
    private static Object wxPay(Backend b, String orderId) {
        JsonObject order = order(b, orderId);
        if (order.get("pay_status").getAsInt() != 0 || order.get("status").getAsInt() == 7) throw new Backend.Fail(Backend.BAD_REQUEST, "订单无需支付");
        JsonObject config = new JsonObject();
        config.addProperty("appid", "wx-stub");
        config.addProperty("partnerId", "stub-partner");
        config.addProperty("prepayId", "wx" + orderId);
        config.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        config.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        config.addProperty("sign", "stub");
        return config;
    }

    /** {user_id}'s orders, newest first, page {page} of 10. */
    private static Object journeys(Backend b, Backend.Call call) {
        String userId = call.required("user_id");
        int page = Integer.parseInt(call.param("page") == null ? "1" : call.param("page"));
        JsonArray result = new JsonArray();
        b.orders.stream()
                .filter(order -> order.get("user_id").getAsString().equals(userId))
                .sorted(Comparator.comparingLong((JsonObject order) -> order.get("create_time").getAsLong()).reversed())
                .skip((page - 1) * 10L).limit(10).forEach(result::add);
        return result;
    }
}
