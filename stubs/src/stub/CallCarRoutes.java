// Stand-in endpoints for calling a car now: the fare estimate from the company's price rules, the rules themselves, creating the order.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Routes are measured as the crow flies and driven at 40 km/h; the city of a point is the nearest one in the data. */
final class CallCarRoutes {
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(8001);

    private CallCarRoutes() {
    }

    static void register(Backend b) {
        b.routes.put("huagedev-application-user/jiu/order/query_coupon_estimated_fee", call -> estimate(b, call));
        b.routes.put("huagedev-application-user/jiu/order/getPriceRules", call -> {
            JsonObject rule = rule(b, call.required("company_id"));
            if (rule == null) throw new Backend.Fail(Backend.BAD_REQUEST, "暂无计价规则");
            return rule;
        });
        b.routes.put("huagedev-application-user/jiu/intercity/createOrder", call -> createOrder(b, call));
        b.routes.put("huagedev-application-user/jiu/order/is_line_area", call -> lineArea(b, call));
        b.routes.put("huagedev-application-backstage/backstage/orderDeclaration/orderLogSave", call -> {
            call.required("rid");
            b.orderLogs.add(call.params.deepCopy());
            return "保存成功";
        });
    }

    /** A trip on one of the company's lines is in its line area, in the line's mode; any other in the mode of the company's business. */
    private static Object lineArea(Backend b, Backend.Call call) {
        String companyId = call.required("companyId");
        JsonObject company = find(b, "companies", "id", companyId);
        if (company == null) throw new Backend.Fail(Backend.BAD_REQUEST, "该城市暂未开通服务");
        JsonObject start = nearestCity(b, call.number("startLat"), call.number("startLng"));
        JsonObject end = nearestCity(b, call.number("endLat"), call.number("endLng"));
        JsonObject bean = new JsonObject();
        bean.addProperty("isLineArea", false);
        bean.addProperty("orderMode", company.getAsJsonArray("business").get(0).getAsJsonObject().get("order_mode").getAsString());
        for (JsonElement line : b.data.getAsJsonArray("lines")) {
            JsonObject l = line.getAsJsonObject();
            if (l.get("company_id").getAsString().equals(companyId) && l.get("start_city").equals(start.get("code")) && l.get("end_city").equals(end.get("code"))) {
                bean.addProperty("isLineArea", true);
                bean.add("orderMode", l.get("orderMode"));
            }
        }
        return bean;
    }

    private static JsonObject find(Backend b, String array, String key, String value) {
        for (JsonElement item : b.data.getAsJsonArray(array)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    /** The company's enabled price rule, or null. */
    private static JsonObject rule(Backend b, String companyId) {
        JsonObject rule = find(b, "priceRules", "company_id", companyId);
        return rule != null && rule.get("enable_status").getAsInt() == 1 ? rule : null;
    }

    static JsonObject nearestCity(Backend b, double lat, double lng) {
        JsonObject best = null;
        for (JsonElement item : b.data.getAsJsonArray("cities")) {
            JsonObject city = item.getAsJsonObject();
            if (best == null || km(lat, lng, city.get("lat").getAsDouble(), city.get("lng").getAsDouble())
                    < km(lat, lng, best.get("lat").getAsDouble(), best.get("lng").getAsDouble())) best = city;
        }
        return best;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static double money(double value) {
        return Math.round(Math.max(0, value) * 100) / 100.0;
    }

    /**
     * The metered fare (order_type 1, as carpool_price) by the valuation in force at {departTime} (peak ones
     * override the usual one): StartFare, mileage_fee per km past StartMile, remote_fee per km past Remote_km,
     * how_fee per minute past Normal_starting_time, less the user's coupon (userCouponId, else the best that applies).
     * A company without a rule gets order_type 0.
     */
    private static Object estimate(Backend b, Backend.Call call) {
        String companyId = call.required("companyId");
        JsonObject rule = rule(b, companyId);
        JsonObject bean = new JsonObject();
        bean.addProperty("company_id", (int) call.number("companyId"));
        if (rule == null) {
            bean.addProperty("order_type", 0);
            bean.addProperty("error_msg", "暂无当前线路计价信息");
            return bean;
        }
        double startLat = call.number("startLat"), startLng = call.number("startLng");
        double endLat = call.number("endLat"), endLng = call.number("endLng");
        double mileage = Math.round(km(startLat, startLng, endLat, endLng) * 10) / 10.0;
        long minutes = Math.round(mileage * 1.5);
        String at = Instant.ofEpochMilli((long) call.number("departTime", System.currentTimeMillis()))
                .atZone(ZoneId.systemDefault()).toLocalTime().toString();
        JsonObject valuation = JsonParser.parseString(rule.get("UsuallyValuation").getAsString()).getAsJsonObject();
        for (String peak : new String[]{"Morning", "Evening"}) {
            if (rule.has(peak + "PeakTimeOn") && at.compareTo(rule.get(peak + "PeakTimeOn").getAsString()) >= 0
                    && at.compareTo(rule.get(peak + "PeakTimeOff").getAsString()) < 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(rule.get(peak + "Valuation").getAsString()).getAsJsonObject().entrySet()) valuation.add(e.getKey(), e.getValue());
            }
        }
        double starting = money(valuation.get("StartFare").getAsDouble());
        double mileageFee = money(valuation.get("mileage_fee").getAsDouble() * (mileage - valuation.get("StartMile").getAsDouble()));
        double longFee = money(valuation.get("remote_fee").getAsDouble() * (mileage - valuation.get("Remote_km").getAsDouble()));
        double durationFee = money(valuation.get("how_fee").getAsDouble() * (minutes - valuation.get("Normal_starting_time").getAsDouble()));
        double total = money(starting + mileageFee + longFee + durationFee);
        JsonObject start = nearestCity(b, startLat, startLng), end = nearestCity(b, endLat, endLng);
        JsonObject price = new JsonObject();
        price.addProperty("total_fee", total);
        price.addProperty("starting_fee", starting);
        price.addProperty("mileage_fee", mileageFee);
        price.addProperty("long_mileage_fee", longFee);
        JsonObject coupon = WalletRoutes.of(b).forFare(call.param("userId"), call.param("userCouponId"), companyId, total);
        if (coupon != null) {
            price.addProperty("coupon_amount", coupon.get("off").getAsDouble());
            bean.add("coupon_id", coupon.get("id"));
        }
        bean.add("carpool_price", price);
        bean.addProperty("order_type", 1);
        bean.addProperty("total_fee", total);
        bean.addProperty("starting_fee", starting);
        bean.addProperty("mileage_fee", mileageFee);
        bean.addProperty("long_mileage_fee", longFee);
        bean.addProperty("duration_fee", durationFee);
        bean.addProperty("mileage", mileage);
        bean.addProperty("duration", minutes);
        bean.addProperty("line_id", 0);
        for (JsonElement line : b.data.getAsJsonArray("lines")) {
            JsonObject l = line.getAsJsonObject();
            if (l.get("company_id").getAsString().equals(companyId) && l.get("start_city").equals(start.get("code")) && l.get("end_city").equals(end.get("code"))) bean.add("line_id", l.get("id"));
        }
        bean.addProperty("start_city_id", start.get("id").getAsInt());
        bean.addProperty("start_city_name", start.get("name").getAsString());
        bean.addProperty("end_city_id", end.get("id").getAsInt());
        bean.addProperty("end_city_name", end.get("name").getAsString());
        bean.addProperty("rid", UUID.randomUUID().toString().replace("-", ""));
        return bean;
    }

    /** The terms an order takes from the company's business: how it is paid and by when, its name; no surcharge or booster. */
    static void terms(JsonObject order, JsonObject business) {
        order.add("pay_mode", business.get("pay_mode"));
        order.addProperty("prepay_user_timeout", business.get("prepay_user_timeout").getAsInt() * 60);
        order.addProperty("prepay_report_timeout", business.get("prepay_report_timeout").getAsInt() * 60);
        order.addProperty("orderSource", "乘客下单");
        order.add("order_name", business.get("business_name"));
        order.add("is_sharing_car", business.get("is_carpooling"));
        order.addProperty("surcharge", 0);
        order.addProperty("boosterAmount", 0);
        order.addProperty("is_booster", false);
    }

    /**
     * An open (status 1), unpaid order of {user_id} with the fields sent and those the app's order beans read (OrderDetailInfo,
     * UserOrderBean, OrderItemBean); payment first when the company's business is prepaid (is_prepay 1, pay_mode 2).
     */
    private static Object createOrder(Backend b, Backend.Call call) {
        call.required("user_id");
        JsonObject company = find(b, "companies", "id", call.required("company_id"));
        if (company == null) throw new Backend.Fail(Backend.BAD_REQUEST, "该城市暂未开通服务");
        JsonObject business = company.getAsJsonArray("business").get(0).getAsJsonObject();
        int id = NEXT_ORDER.getAndIncrement();
        JsonObject order = call.params.deepCopy();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("status", 1);
        order.addProperty("pay_status", 0);
        terms(order, business);
        order.addProperty("create_time", System.currentTimeMillis() / 1000);
        // The money as the order beans read it: what is paid (money, the fare less the coupon and market reductions sent) and its parts.
        order.addProperty("money", call.number("money"));
        order.addProperty("actual_amount_money", call.number("money"));
        order.addProperty("discounts_money", call.number("discounts_money", 0));
        order.addProperty("market_reduce_money", call.number("market_reduce_money", 0));
        order.addProperty("departTime", (long) call.number("DepartTime"));
        order.addProperty("latestDepartTime", (long) call.number("LatestDepartTime", call.number("DepartTime")));
        order.addProperty("seatingCount", (int) call.number("seating_count"));
        order.addProperty("is_same_city", call.required("start_city_id").equals(call.required("end_city_id")) ? 1 : 0);
        for (String point : new String[]{"startLat", "startLng", "endLat", "endLng"}) order.addProperty(point, String.valueOf(call.number(point)));
        order.add("origin", call.params.get("startName"));
        order.add("Destination", call.params.get("endName"));
        b.orders.add(order);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", true);
        result.add("needBeforePayment", business.get("is_prepay"));
        result.addProperty("orderCode", "JC" + id);
        result.addProperty("orderId", id);
        return result;
    }
}
