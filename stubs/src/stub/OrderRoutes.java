// Stand-in endpoints for one order: detail, cancel rules and cancelling, WeChat pay parameters, the trips list; the cities and places the orders use.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/** Orders live in {@link Backend#orders}; pay_status stays 0 (unpaid) until the order is cancelled or a test sets it, as no payment reaches the stand-in. */
public final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(Backend b) {
        b.routes.put("huagedev-application-user/jiu/order/getOrderInfo", call -> order(b, call.required("order_id")));
        b.routes.put("huagedev-application-backstage/jiu/backstage/getCancelRules", call -> cancelRules(b, call.required("company_id")));
        b.routes.put("huagedev-application-user/jiu/intercity/cancelAndRefund", call -> cancel(b, call));
        b.routes.put("huagedev-application-backstage/api/order/queryWxPayAppUser", call -> wxPay(b, call.required("orderId")));
        b.routes.put("user/User/user_new_journey", call -> journeys(b, call));
        b.routes.put("huagedev-application-backstage/api/order/frequentCities", call -> frequentCities(b, call));
        // The picker asks it for nobody (an empty userPhone) before a login: nobody has no saved addresses.
        b.routes.put("huagedev-application-backstage/backstage/orderDeclaration/getUserHaveAddress", call -> "".equals(call.param("userPhone")) ? List.of() : addresses(b, call.required("userPhone")));
    }

    /** The served cities (getCitys), those most often the orders' start (type "start") or end city first, then by letter. */
    private static Object frequentCities(Backend b, Backend.Call call) {
        String side = "start".equals(call.required("type")) ? "start_city_id" : "end_city_id";
        Map<String, Long> uses = b.orders.stream().filter(order -> order.has(side))
                .collect(Collectors.groupingBy(order -> order.get(side).getAsString(), Collectors.counting()));
        List<JsonElement> cities = b.cities().asList();
        cities.sort(Comparator.comparing((JsonElement city) -> -uses.getOrDefault(city.getAsJsonObject().get("id").getAsString(), 0L)));
        JsonArray result = new JsonArray();
        cities.forEach(result::add);
        return result;
    }

    /** The start and end points of the orders of the user with {phone}, newest first, each place once; none for a phone no user has. */
    private static Object addresses(Backend b, String phone) {
        JsonObject user = b.usersByPhone.get(phone);
        Map<String, JsonObject> points = new LinkedHashMap<>();
        b.orders.stream()
                .filter(order -> user != null && order.get("user_id").getAsString().equals(user.get("id").getAsString()) && order.has("startLat"))
                .sorted(Comparator.comparingLong((JsonObject order) -> order.get("create_time").getAsLong()).reversed())
                .forEach(order -> {
                    for (String[] side : new String[][]{{"startName", "start_city_name", "start"}, {"endName", "end_city_name", "end"}}) {
                        JsonObject point = new JsonObject();
                        point.add("address", order.get(side[0]));
                        point.add("city", order.get(side[1]));
                        point.add("latitude", order.get(side[2] + "Lat"));
                        point.add("longitude", order.get(side[2] + "Lng"));
                        points.putIfAbsent(order.get(side[0]).getAsString(), point);
                    }
                });
        JsonArray result = new JsonArray();
        points.values().forEach(result::add);
        return result;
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

    /** Cancels an order not yet cancelled (5) or ended (7, 10) with its reason: status 5; a paid one is refunded in full, an unpaid one's payment closed (pay_status 2, nothing owed). */
    private static Object cancel(Backend b, Backend.Call call) {
        JsonObject order = order(b, call.required("id"));
        int status = order.get("status").getAsInt();
        if (status == 5 || status == 7 || status == 10) throw new Backend.Fail(Backend.BAD_REQUEST, "订单已关闭");
        order.addProperty("status", 5);
        order.addProperty("cancel_reason", call.required("reason"));
        if (order.has("pay_status") && order.get("pay_status").getAsInt() == 1) order.add("refund_money_all", order.get("actual_amount_money"));
        else order.addProperty("pay_status", 2);
        return "取消成功";
    }

    /** Made-up pay parameters for an unpaid, open order. */
    private static Object wxPay(Backend b, String orderId) {
        JsonObject order = order(b, orderId);
        if (order.get("pay_status").getAsInt() != 0 || order.get("status").getAsInt() == 5) throw new Backend.Fail(Backend.BAD_REQUEST, "订单无需支付");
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
        int page = (int) call.number("page", 1);
        JsonArray result = new JsonArray();
        b.orders.stream()
                .filter(order -> order.get("user_id").getAsString().equals(userId))
                .sorted(Comparator.comparingLong((JsonObject order) -> order.get("create_time").getAsLong()).reversed())
                .skip((page - 1) * 10L).limit(10).forEach(result::add);
        return result;
    }
}
