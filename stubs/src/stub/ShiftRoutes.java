// Stand-in endpoints for booking an intercity line by shift: the line's shifts of a day with their seats, and the booking.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A line (backend.json "lines") runs its "shifts" (HH:mm) every day with "seats" seats each; a shift's number is
 * {line id}-{yyyyMMdd}-{HHmm}. Booked seats per shift number live here, the orders in {@link Backend#orders}.
 */
final class ShiftRoutes {
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final AtomicInteger nextOrderId = new AtomicInteger(9001);

    private ShiftRoutes() {
    }

    static void register(Backend b) {
        Map<String, Integer> booked = new ConcurrentHashMap<>();
        // The same endpoints serve the metered trips of CallCarRoutes: shifts only when asked for, a booking by its shift_no.
        String estimatePath = "huagedev-application-user/jiu/order/query_coupon_estimated_fee", createPath = "huagedev-application-user/jiu/intercity/createOrder";
        Backend.Handler metered = b.routes.get(estimatePath), immediate = b.routes.get(createPath);
        b.routes.put(estimatePath, call -> "true".equals(call.param("queryShift")) ? estimate(b, booked, call) : metered.handle(call));
        b.routes.put(createPath, call -> call.param("shift_no") != null ? book(b, booked, call) : immediate.handle(call));
    }

    private static JsonObject nearestCity(Backend b, Backend.Call call, String prefix) {
        double lat = call.number(prefix + "Lat"), lng = call.number(prefix + "Lng");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : b.data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            double d = Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lng, 2);
            if (d < best) { best = d; nearest = city; }
        }
        return nearest;
    }

    private static JsonObject line(Backend b, String id) {
        for (JsonElement line : b.data.getAsJsonArray("lines")) if (line.getAsJsonObject().get("id").getAsString().equals(id)) return line.getAsJsonObject();
        throw new Backend.Fail(Backend.BAD_REQUEST, "线路不存在");
    }

    private static JsonObject city(Backend b, String code) {
        for (JsonElement city : b.data.getAsJsonArray("cities")) if (city.getAsJsonObject().get("code").getAsString().equals(code)) return city.getAsJsonObject();
        return null;
    }

    /** The shift {@code time} of {@code line} on {@code day} for {@code seats} passengers, with the seats still free. */
    private static JsonObject shift(Backend b, Map<String, Integer> booked, JsonObject line, LocalDate day, String time, int seats) {
        String no = line.get("id").getAsString() + "-" + day.format(DAY) + "-" + time.replace(":", "");
        JsonObject start = city(b, line.get("start_city").getAsString()), end = city(b, line.get("end_city").getAsString());
        int total = line.get("seats").getAsInt();
        double price = line.get("price").getAsDouble() * seats;
        JsonObject shift = new JsonObject();
        shift.addProperty("id", no.hashCode());
        shift.addProperty("shiftNo", no);
        shift.addProperty("shiftDate", day.toString());
        shift.addProperty("shiftTime", time);
        shift.addProperty("shiftDatetime", day.atTime(LocalTime.parse(time)).atZone(ZONE).toInstant().toEpochMilli());
        shift.addProperty("shiftStatus", 1);
        shift.addProperty("totalSeats", total);
        shift.addProperty("availableSeats", total - booked.getOrDefault(no, 0));
        shift.addProperty("displaySeats", total - booked.getOrDefault(no, 0));
        shift.addProperty("orderMaxSeats", 0);
        shift.add("line_id", line.get("id"));
        shift.add("company_id", line.get("company_id"));
        shift.add("start_city_id", start.get("id"));
        shift.add("start_city_name", start.get("name"));
        shift.add("startCityName", start.get("name"));
        shift.add("end_city_id", end.get("id"));
        shift.add("end_city_name", end.get("name"));
        shift.add("endCityName", end.get("name"));
        shift.addProperty("order_type", -10);
        shift.addProperty("rid", "line-" + line.get("id").getAsString());
        shift.addProperty("shiftPrice", price);
        shift.addProperty("showPrice", price);
        return shift;
    }

    /** The line between the cities nearest the start and the end; with queryShift, its shifts on departTime's day not yet gone. */
    private static Object estimate(Backend b, Map<String, Integer> booked, Backend.Call call) {
        String from = nearestCity(b, call, "start").get("code").getAsString(), to = nearestCity(b, call, "end").get("code").getAsString();
        int seats = (int) call.number("seatingCount", 1);
        JsonObject bean = new JsonObject();
        for (JsonElement element : b.data.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            if (!line.get("start_city").getAsString().equals(from) || !line.get("end_city").getAsString().equals(to)) continue;
            long departTime = (long) call.number("departTime", System.currentTimeMillis());
            LocalDate day = Instant.ofEpochMilli(departTime).atZone(ZONE).toLocalDate();
            JsonArray shifts = new JsonArray();
            for (JsonElement time : line.getAsJsonArray("shifts")) {
                JsonObject shift = shift(b, booked, line, day, time.getAsString(), seats);
                if (shift.get("shiftDatetime").getAsLong() > System.currentTimeMillis()) shifts.add(shift);
            }
            JsonObject first = shift(b, booked, line, day, "00:00", seats);
            for (String key : new String[]{"line_id", "company_id", "start_city_id", "start_city_name", "end_city_id", "end_city_name", "order_type", "rid"}) {
                bean.add(key, first.get(key));
            }
            bean.addProperty("total_fee", line.get("price").getAsDouble() * seats);
            if ("true".equals(call.param("queryShift"))) bean.add("shifts", shifts);
            return bean;
        }
        bean.addProperty("order_type", 0);
        bean.addProperty("error_msg", "当前线路暂未开通");
        return bean;
    }

    /** Books {seating_count} seats of shift {shift_no} for {user_id}: an open, unpaid order on the terms of the line company's business, the seats taken. */
    private static Object book(Backend b, Map<String, Integer> booked, Backend.Call call) {
        String no = call.required("shift_no");
        String[] parts = no.split("-");
        JsonObject line = line(b, parts[0]);
        int seats = (int) call.number("seating_count");
        if (seats < 1) throw new Backend.Fail(Backend.BAD_REQUEST, "乘车人数不正确");
        synchronized (booked) {
            if (booked.getOrDefault(no, 0) + seats > line.get("seats").getAsInt()) throw new Backend.Fail(Backend.BAD_REQUEST, "班次余座不足");
            booked.merge(no, seats, Integer::sum);
        }
        JsonObject shift = shift(b, booked, line, LocalDate.parse(parts[1], DAY), parts[2].substring(0, 2) + ":" + parts[2].substring(2), seats);
        int id = nextOrderId.getAndIncrement();
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("user_id", call.required("user_id"));
        order.addProperty("status", 1);
        order.addProperty("pay_status", 0);
        order.add("company_id", line.get("company_id"));
        order.add("line_id", line.get("id"));
        order.addProperty("shift_no", no);
        order.addProperty("seating_count", seats);
        order.add("DepartTime", shift.get("shiftDatetime"));
        order.addProperty("startName", call.param("startName"));
        order.addProperty("endName", call.param("endName"));
        order.add("money", shift.get("showPrice"));
        order.add("actual_amount_money", shift.get("showPrice"));
        order.addProperty("discounts_money", 0);
        order.addProperty("market_reduce_money", 0);
        order.add("departTime", shift.get("shiftDatetime"));
        order.add("LatestDepartTime", shift.get("shiftDatetime"));
        order.add("latestDepartTime", shift.get("shiftDatetime"));
        order.addProperty("seatingCount", seats);
        for (String key : new String[]{"start_city_id", "start_city_name", "end_city_id", "end_city_name", "order_type"}) order.add(key, shift.get(key));
        order.addProperty("origin", call.param("startName"));
        order.addProperty("Destination", call.param("endName"));
        order.addProperty("create_time", System.currentTimeMillis() / 1000);
        JsonObject business = null;
        for (JsonElement company : b.data.getAsJsonArray("companies"))
            if (company.getAsJsonObject().get("id").equals(line.get("company_id"))) business = company.getAsJsonObject().getAsJsonArray("business").get(0).getAsJsonObject();
        CallCarRoutes.terms(order, business);
        b.orders.add(order);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", true);
        result.add("needBeforePayment", business.get("is_prepay"));
        result.addProperty("orderCode", "SO" + id);
        result.addProperty("orderId", id);
        return result;
    }
}
