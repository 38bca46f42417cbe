/*
 * Part of the backend stand-in (see BackendServer): notices with their pages, campus scenery
 * categories and pictures, the sport check-in state and the schedule events of a date range.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CampusRoutes {

    static void register(BackendServer s) {
        JsonObject seed = s.seed("campus");
        s.route("apps/notice/getList", p -> BackendServer.ok(BackendServer.page(seed.getAsJsonArray("notices"), p.get("pageNo"))));
        s.route("apps/xyfg/getTypeList", p -> BackendServer.ok(seed.get("sceneryTypes")));
        s.route("apps/xyfg/getImageList", p -> {
            JsonArray images = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("sceneryImages")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(p.get("idType"))) {
                    images.add(e);
                }
            }
            return BackendServer.ok(images);
        });
        s.route("apps/tydl/getMsg", p -> {
            JsonObject sport = seed.getAsJsonObject("sport");
            JsonObject data = new JsonObject();
            data.add("count", sport.get("count"));
            data.addProperty("now", sport.getAsJsonArray("records").size());
            return BackendServer.ok(data);
        });
        s.route("apps/rcap/getSchedule", p -> {
            JsonArray events = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("schedule")) {
                String day = e.getAsJsonObject().get("time_start").getAsString().substring(0, 10);
                if (day.compareTo(p.get("startDate")) >= 0 && day.compareTo(p.get("endDate")) <= 0) {
                    events.add(e);
                }
            }
            return BackendServer.ok(events);
        });
    }
}
