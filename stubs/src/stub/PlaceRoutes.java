// Stand-in for the map's web API as the app calls it: input tips, the places around a point, its reverse geocoding and the IP city.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * v3/assistant/inputtips, v3/place/around and v3/geocode/regeo over backend.json "places" (points of interest with
 * "location" "lng,lat") and "cities", answered as that API does: {status "1", info, count, tips | pois | regeocode},
 * status "0" for bad parameters; v3/ip places every address in the city of the setting -Dstub.ip.city (a city code).
 */
final class PlaceRoutes {
    private PlaceRoutes() {
    }

    static void register(Backend b) {
        b.routes.put("v3/assistant/inputtips", call -> tips(b, call));
        b.routes.put("v3/place/around", call -> around(b, call));
        b.routes.put("v3/geocode/regeo", call -> regeo(b, call));
        b.routes.put("v3/ip", call -> ip(b));
    }

    /** The places whose name or address holds the keywords, those of the given city first. */
    private static Backend.Raw tips(Backend b, Backend.Call call) {
        String keywords = call.param("keywords"), city = call.param("city");
        if (keywords == null || keywords.isBlank()) return reply("0", "INVALID_PARAMS", "tips", new JsonArray());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement place : b.data.getAsJsonArray("places")) {
            JsonObject p = place.getAsJsonObject();
            if (text(p, "name").contains(keywords) || text(p, "address").contains(keywords)) found.add(p);
        }
        found.sort(Comparator.comparing(p -> !inCity(p, city)));
        JsonArray tips = new JsonArray();
        for (JsonObject p : found) {
            JsonObject tip = new JsonObject();
            for (String key : List.of("name", "adcode", "location", "address", "cityname")) tip.add(key, p.get(key));
            tip.addProperty("district", text(p, "cityname") + text(p, "adname"));
            tips.add(tip);
        }
        return reply("1", "OK", "tips", tips);
    }

    /** The places of the listed types within the radius (5000 m unless given), nearest first, in the city when citylimit. */
    private static Backend.Raw around(Backend b, Backend.Call call) {
        double[] at = lngLat(call.param("location"));
        if (at == null) return reply("0", "INVALID_PARAMS", "pois", new JsonArray());
        String radius = call.param("radius"), types = call.param("types");
        double limit = radius == null || radius.isBlank() ? 5000 : Double.parseDouble(radius);
        boolean cityOnly = "true".equals(call.param("citylimit"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement place : b.data.getAsJsonArray("places")) {
            JsonObject p = place.getAsJsonObject().deepCopy();
            long distance = Math.round(metres(at, lngLat(text(p, "location"))));
            boolean typed = types == null || types.isBlank() || Arrays.stream(types.split("\\|")).anyMatch(text(p, "type")::contains);
            if (distance > limit || !typed || cityOnly && !inCity(p, call.param("city"))) continue;
            p.addProperty("distance", String.valueOf(distance));
            found.add(p);
        }
        found.sort(Comparator.comparingLong(p -> p.get("distance").getAsLong()));
        JsonArray pois = new JsonArray();
        found.forEach(pois::add);
        return reply("1", "OK", "pois", pois);
    }

    /** The nearest city as addressComponent (with the district of a place within the radius) and the places there, nearest first. */
    private static Backend.Raw regeo(Backend b, Backend.Call call) {
        double[] at = lngLat(call.param("location"));
        if (at == null) return reply("0", "INVALID_PARAMS", "pois", new JsonArray());
        JsonObject city = CallCarRoutes.nearestCity(b, at[1], at[0]);
        JsonObject part = new JsonObject(), regeocode = new JsonObject(), reply = new JsonObject();
        JsonArray pois = around(b, call).json.getAsJsonObject().getAsJsonArray("pois");
        part.add("city", city.get("name"));
        part.add("district", pois.isEmpty() ? new JsonArray() : pois.get(0).getAsJsonObject().get("adname"));
        part.add("adcode", pois.isEmpty() ? city.get("code") : pois.get(0).getAsJsonObject().get("adcode"));
        regeocode.add("addressComponent", part);
        regeocode.add("pois", pois);
        reply.addProperty("status", "1");
        reply.addProperty("info", "OK");
        reply.add("regeocode", regeocode);
        return new Backend.Raw(reply);
    }

    /** The city of the setting stub.ip.city; while there is none the address is not placed (status "0"). */
    private static Backend.Raw ip(Backend b) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.addProperty("info", "IP_NOT_PLACED");
        JsonObject city = b.city(System.getProperty("stub.ip.city"));
        if (city != null) {
            reply.addProperty("status", "1");
            reply.addProperty("info", "OK");
            reply.add("city", city.get("name"));
            reply.add("adcode", city.get("code"));
        }
        return new Backend.Raw(reply);
    }

    private static Backend.Raw reply(String status, String info, String listName, JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("info", info);
        reply.addProperty("count", String.valueOf(list.size()));
        reply.add(listName, list);
        return new Backend.Raw(reply);
    }

    /** A city given by name, citycode or adcode; none given matches every place. */
    private static boolean inCity(JsonObject p, String city) {
        return city == null || city.isBlank() || city.equals(text(p, "cityname")) || city.equals(text(p, "citycode"))
                || city.length() == 6 && city.regionMatches(0, text(p, "adcode"), 0, 4);
    }

    private static String text(JsonObject p, String key) {
        JsonElement value = p.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double[] lngLat(String location) {
        try {
            String[] parts = location.split(",");
            return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException notAPoint) {
            return null;
        }
    }

    /** Great-circle distance in metres between two lng,lat points. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
