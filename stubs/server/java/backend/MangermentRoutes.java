/*
 * Part of the backend stand-in (see BackendServer): the school calendar of events by term, month
 * and week (apps/slgl) and the review of its events (apps/xslsh). The months and weeks follow from
 * each term's dates; those holding the seed's "today" are the current ones (sfdq). Events are in
 * date order in the seed; reviews change their state in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MangermentRoutes {

    private static final String DAYS = "一二三四五六日";

    static void register(BackendServer s) {
        JsonObject seed = s.seed("slgl");
        LocalDate today = LocalDate.parse(seed.get("today").getAsString());
        JsonArray events = seed.getAsJsonArray("events");
        JsonArray terms = new JsonArray();
        Map<String, LocalDate[]> periods = new HashMap<String, LocalDate[]>();
        Map<String, JsonArray> months = new HashMap<String, JsonArray>(), weeks = new HashMap<String, JsonArray>();
        for (JsonElement e : seed.getAsJsonArray("terms")) {
            JsonObject term = e.getAsJsonObject();
            String xq = term.get("xqb_id").getAsString();
            LocalDate start = LocalDate.parse(term.get("xq_kssj").getAsString());
            LocalDate end = LocalDate.parse(term.get("xq_jssj").getAsString());
            periods.put(xq, new LocalDate[]{start, end});
            term.addProperty("sfdq", !today.isBefore(start) && !today.isAfter(end));
            terms.add(term);
            JsonArray ms = new JsonArray(), ws = new JsonArray();
            for (LocalDate m = start.withDayOfMonth(1); !m.isAfter(end); m = m.plusMonths(1)) {
                LocalDate last = m.plusMonths(1).minusDays(1);
                JsonObject month = period(periods, xq + "-m" + m.getMonthValue(), xq,
                        m.isBefore(start) ? start : m, last.isAfter(end) ? end : last, today);
                month.addProperty("month", String.valueOf(m.getMonthValue()));
                ms.add(month);
            }
            for (LocalDate w = start; !w.isAfter(end); w = w.plusWeeks(1)) {
                String zc = String.valueOf(ws.size() + 1);
                JsonObject week = period(periods, xq + "-w" + zc, xq, w, w.plusDays(6), today);
                week.addProperty("zc", zc);
                ws.add(week);
            }
            months.put(xq, ms);
            weeks.put(xq, ws);
        }

        s.route("apps/slgl/getXqList", p -> BackendServer.ok(terms));
        s.route("apps/slgl/getList", p -> BackendServer.ok(
                ("week".equals(p.get("type")) ? weeks : months).getOrDefault(p.get("xq_id"), new JsonArray())));
        s.route("apps/slgl/getTjList", p -> {
            Map<String, Integer> perDay = new LinkedHashMap<String, Integer>();
            for (JsonObject event : in(events, periods.get(p.get("zq_id")), "")) {
                perDay.merge(event.get("date_time").getAsString(), 1, Integer::sum);
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> day : perDay.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("zq_id", p.get("zq_id"));
                row.addProperty("rq", day.getKey());
                row.addProperty("sjts", String.valueOf(day.getValue()));
                row.addProperty("xqj", weekday(day.getKey()));
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });
        s.route("apps/slgl/getEventList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject event : in(events, periods.get(p.get("zq_id")), p.get("rq"))) {
                JsonObject row = shown(event);
                row.addProperty("zq_id", p.get("zq_id"));
                row.addProperty("xh", String.valueOf(rows.size() + 1));
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });

        s.route("apps/xslsh/getCount", p -> BackendServer.ok(String.valueOf(pending(in(events, periods.get(p.get("xq_id")), "")))));
        s.route("apps/xslsh/getWeekList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : weeks.getOrDefault(p.get("xq_id"), new JsonArray())) {
                JsonObject week = e.getAsJsonObject();
                String id = week.get("zqb_id").getAsString();
                int count = pending(in(events, periods.get(id), ""));
                if (count > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("zqb_id", id);
                    row.addProperty("weekno", week.get("zc").getAsString());
                    row.addProperty("count", String.valueOf(count));
                    row.add("start_time", week.get("start_time"));
                    row.add("end_time", week.get("end_time"));
                    rows.add(row);
                }
            }
            return BackendServer.ok(rows);
        });
        s.route("apps/xslsh/getEventList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject event : in(events, periods.get(p.get("zq_id")), "")) {
                JsonObject row = shown(event);
                row.addProperty("zqid", p.get("zq_id"));
                row.add("zqnrid", row.remove("zqnr_id"));
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });
        s.route("apps/xslsh/shenhe", p -> {
            for (JsonElement e : events) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("zqnr_id").getAsString().equals(p.get("zqnr_id")) && !event.get("sfsh").getAsBoolean()) {
                    event.addProperty("sfsh", true);
                    event.addProperty("shjg", "1".equals(p.get("type")));
                    JsonObject reply = BackendServer.ok(true);
                    reply.addProperty("msg", "审核成功");
                    return reply;
                }
            }
            return BackendServer.fail("该事件已审核或不存在");
        });
    }

    private static JsonObject period(Map<String, LocalDate[]> periods, String id, String xq,
                                     LocalDate start, LocalDate end, LocalDate today) {
        periods.put(id, new LocalDate[]{start, end});
        JsonObject row = new JsonObject();
        row.addProperty("zqb_id", id);
        row.addProperty("xq_id", xq);
        row.addProperty("start_time", start.toString());
        row.addProperty("end_time", end.toString());
        row.addProperty("sfdq", !today.isBefore(start) && !today.isAfter(end));
        return row;
    }

    /** The events within the period (none for an unknown one), of day rq only when rq is given. */
    private static List<JsonObject> in(JsonArray events, LocalDate[] period, String rq) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : events) {
            String day = e.getAsJsonObject().get("date_time").getAsString();
            LocalDate date = LocalDate.parse(day);
            if (period != null && !date.isBefore(period[0]) && !date.isAfter(period[1])
                    && (rq == null || rq.isEmpty() || rq.equals(day))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static int pending(List<JsonObject> events) {
        int count = 0;
        for (JsonObject event : events) {
            count += event.get("sfsh").getAsBoolean() ? 0 : 1;
        }
        return count;
    }

    /** A copy of the event with its weekday. */
    private static JsonObject shown(JsonObject event) {
        JsonObject row = event.deepCopy();
        row.addProperty("xqj", weekday(event.get("date_time").getAsString()));
        return row;
    }

    private static String weekday(String day) {
        return "星期" + DAYS.charAt(LocalDate.parse(day).getDayOfWeek().getValue() - 1);
    }
}
