/*
 * Stand-in for the school's backend (not available here): a small working server on 127.0.0.1,
 * under /mp/, that answers the app's paths from seed data (data/backend/<module>.json) and keeps
 * its state in memory. Replies are {"code":200,"msg":...,"data":...}; "{root}" in seed data
 * becomes this server's own address; the pictures that it lists are PNG files under data/backend/img/,
 * served under /mp/img/. By itself: java backend.BackendServer [port].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /** The port of the app's rootUrl setting. */
    public static final int PORT = 8765;
    public static final int PAGE_SIZE = 10;

    /** Answers one path: a String is sent as an HTML page, a byte[] as a PNG, anything else as JSON. */
    public interface Route {
        Object answer(Map<String, String> params);
    }

    private final HttpServer server;
    private final String root;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final JsonObject pages = new JsonObject();

    private BackendServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + port + "/mp/";
        server.createContext("/mp/", this::handle);
        route("page", p -> {
            JsonElement page = pages.get(p.get("id"));
            return page == null ? null : "<html><body>" + page.getAsString() + "</body></html>";
        });
        CoreRoutes.register(this);
        CampusRoutes.register(this);
        MangermentRoutes.register(this);
        OaRoutes.register(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The seed data of a module, read fresh; its "pages" are served under page?id=. */
    public JsonObject seed(String module) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + module + ".json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{root}", root);
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            if (seed.has("pages")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
                    pages.add(e.getKey(), e.getValue());
                }
            }
            return seed;
        } catch (Exception e) {
            throw new IllegalStateException(module, e);
        }
    }

    public static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "成功");
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 500);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Page pageNo (from 1, 10 rows a page) of the rows: {"list","currentPage","totalPages"}. */
    public static JsonObject page(JsonArray rows, String pageNo) {
        int no = pageNo == null ? 1 : Integer.parseInt(pageNo);
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * PAGE_SIZE; i < rows.size() && i < no * PAGE_SIZE; i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("currentPage", no);
        page.addProperty("totalPages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return page;
    }

    private void handle(HttpExchange ex) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            parse(ex.getRequestURI().getRawQuery(), params);
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            parse(body.toString("UTF-8"), params);
            String path = ex.getRequestURI().getPath().substring("/mp/".length());
            Route route = path.startsWith("img/") ? p -> image(path) : routes.get(path);
            Object answer;
            synchronized (this) {
                answer = route == null ? null : route.answer(params);
            }
            byte[] out = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
                    : answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                    : (answer instanceof String ? "text/html" : "application/json") + "; charset=UTF-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    /** The picture file under data/backend/img/, read on each request; null when there is none. */
    private static byte[] image(String path) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    private static void parse(String form, Map<String, String> params) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/mp/");
    }
}
