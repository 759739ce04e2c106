// Stand-in for the company's backend: one activity (market) of the catalogue by its id, its poster, and claiming its coupon.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * market/view: the activity {marketId} of backend.json "activities", whose rule's descriptions a coupon's rule panel shows;
 * a pageImageUrl given as a path is served here (stubs/data/poster.png) and answered as a URL on the request's host.
 * market/record: the user {userId} claims the activity's coupon, once.
 */
final class MarketRoutes {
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
    }

    private static JsonObject activity(Backend b, String marketId) {
        for (JsonElement activity : b.data.getAsJsonArray("activities"))
            if (activity.getAsJsonObject().get("id").getAsString().equals(marketId)) return activity.getAsJsonObject();
        throw new Backend.Fail(Backend.BAD_REQUEST, "活动不存在");
    }
}
