/*
 * Part of the backend stand-in (see BackendServer): the main page's menu and login.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CoreRoutes {

    static void register(BackendServer s) {
        JsonObject seed = s.seed("core");
        s.route("apps/oa/getMenuList", p -> BackendServer.ok(seed.get("menu")));
        s.route("login", p -> {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("uid").getAsString().equals(p.get("userId"))
                        && user.get("password").getAsString().equals(p.get("password"))) {
                    JsonObject data = user.deepCopy();
                    data.remove("password");
                    return BackendServer.ok(data);
                }
            }
            return BackendServer.fail("用户名或密码错误");
        });
    }
}
