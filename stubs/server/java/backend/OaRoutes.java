/*
 * Part of the backend stand-in (see BackendServer): the OA module's personal schedule (the seed
 * rows' "day" counts from this week's Monday and dates their times), rules, OA notices and duty
 * rota, paged and searched by key.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

final class OaRoutes {

    private static final String[] FIELDS = {"personalScheduleTitle", "startTime", "endTime", "location",
            "personalScheduleContent", "needMention", "mentionTime", "needNoteMention"};

    static void register(BackendServer s) {
        JsonObject seed = s.seed("oa");
        JsonArray schedules = new JsonArray();
        int[] lastId = {0};
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (JsonElement e : seed.getAsJsonArray("schedules")) {
            JsonObject row = e.getAsJsonObject();
            String date = monday.plusDays(row.remove("day").getAsInt()) + " ";
            for (String time : new String[]{"startTime", "endTime", "mentionTime"}) {
                if (!row.get(time).getAsString().isEmpty()) {
                    row.addProperty(time, date + row.get(time).getAsString());
                }
            }
            row.addProperty("personalScheduleId", "rc" + ++lastId[0]);
            schedules.add(row);
        }
        s.route("apps/oa/rcapList", p -> {
            Map<String, JsonArray> days = new TreeMap<String, JsonArray>();
            Map<String, JsonObject> byStart = new TreeMap<String, JsonObject>();
            for (JsonElement e : schedules) {
                JsonObject row = e.getAsJsonObject();
                String date = row.get("startTime").getAsString().substring(0, 10);
                if (date.compareTo(p.get("startDate")) >= 0 && date.compareTo(p.get("endDate")) <= 0) {
                    byStart.put(row.get("startTime").getAsString() + row.get("personalScheduleId").getAsString(), row);
                }
            }
            for (JsonObject row : byStart.values()) {
                JsonObject grrc = new JsonObject();
                grrc.add("personalScheduleId", row.get("personalScheduleId"));
                grrc.add("personalScheduleTitle", row.get("personalScheduleTitle"));
                days.computeIfAbsent(row.get("startTime").getAsString().substring(0, 10), d -> new JsonArray()).add(grrc);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> day : days.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("date", day.getKey());
                item.add("list", day.getValue());
                data.add(item);
            }
            return BackendServer.ok(data);
        });
        s.route("apps/oa/rcapDetail", p -> {
            JsonObject row = find(schedules, p.get("id"));
            return row == null ? BackendServer.fail("日程不存在") : BackendServer.ok(row);
        });
        s.route("apps/oa/rcapDelete", p -> {
            JsonObject row = find(schedules, p.get("id"));
            return row != null && schedules.remove(row) ? BackendServer.ok(true) : BackendServer.fail("日程不存在");
        });
        s.route("apps/oa/saveRcap", p -> {
            String id = p.get("personalScheduleId");
            JsonObject row = id == null ? new JsonObject() : find(schedules, id);
            if (row == null) {
                return BackendServer.fail("日程不存在");
            }
            if (id == null) {
                row.addProperty("personalScheduleId", "rc" + ++lastId[0]);
                schedules.add(row);
            }
            for (String field : FIELDS) {
                row.addProperty(field, p.get(field));
            }
            return BackendServer.ok(true);
        });
        for (String list : new String[]{"getGzzdList", "tzgglist", "zbaplist"}) {
            JsonArray rows = seed.getAsJsonArray(list);
            s.route("apps/oa/" + list, p -> {
                String key = p.get("key");
                JsonArray found = new JsonArray();
                for (JsonElement e : rows) {
                    if (key == null || e.getAsJsonObject().get("title").getAsString().contains(key)) {
                        found.add(e);
                    }
                }
                return BackendServer.ok(BackendServer.page(found, p.get("pageNo")));
            });
        }
    }

    private static JsonObject find(JsonArray schedules, String id) {
        for (JsonElement e : schedules) {
            if (e.getAsJsonObject().get("personalScheduleId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
