// Stand-in for the company's backend: one activity (market) of the catalogue by its id.
package stub;

import com.google.gson.JsonElement;

/** market/view: the activity {marketId} of backend.json "activities", whose rule's descriptions a coupon's rule panel shows. */
final class MarketRoutes {
    private MarketRoutes() {
    }

    static void register(Backend b) {
        b.routes.put("huagedev-application-operation/api/market/view", call -> {
            String marketId = call.required("marketId");
            for (JsonElement activity : b.data.getAsJsonArray("activities"))
                if (activity.getAsJsonObject().get("id").getAsString().equals(marketId)) return activity;
            throw new Backend.Fail(Backend.BAD_REQUEST, "活动不存在");
        });
    }
}
