/*
 * Stand-in for the Bmob cloud SDK's BmobQuery (not served): evaluates the conditions, the order
 * and the limit over the rows of the local table file (see Bmob). A missing file is an empty
 * table; an unreadable one answers onError.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BmobQuery<T> {

    private interface Condition {
        boolean matches(JsonObject row);
    }

    private final List<Condition> conditions = new ArrayList<Condition>();
    private String order;
    private int limit = 100;

    public void addWhereEqualTo(final String key, final Object value) {
        conditions.add(new Condition() {
            public boolean matches(JsonObject row) {
                JsonElement v = row.get(key);
                return v != null && v.isJsonPrimitive() && compare(v.getAsJsonPrimitive(), value) == 0;
            }
        });
    }

    public void addWhereGreaterThan(final String key, final Object value) {
        conditions.add(new Condition() {
            public boolean matches(JsonObject row) {
                JsonElement v = row.get(key);
                return v != null && v.isJsonPrimitive() && compare(v.getAsJsonPrimitive(), value) > 0;
            }
        });
    }

    /** A column name, descending when it starts with "-". */
    public void order(String order) {
        this.order = order;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Unlike the Bmob SDK, which asks the cloud service, this stub reads the table from a local
     * file named after the listener's type argument. The listener must therefore be a subclass
     * with a concrete type argument, or the cast throws before either callback runs. Both
     * callbacks are posted to the main looper.
     */
    public void findObjects(Context context, final FindListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final Class<?> rowClass = (Class<?>) type;
        try {
            final List<T> found = find(Bmob.tableFile(context, rowClass.getSimpleName()), rowClass);
            main.post(new Runnable() {
                public void run() {
                    listener.onSuccess(found);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                public void run() {
                    listener.onError(9015, String.valueOf(e.getMessage()));
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private List<T> find(File file, Class<?> rowClass) throws Exception {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (file.exists()) {
            Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                JsonArray all = JsonParser.parseReader(in).getAsJsonArray();
                for (JsonElement e : all) {
                    JsonObject row = e.getAsJsonObject();
                    boolean ok = true;
                    for (Condition c : conditions) ok &= c.matches(row);
                    if (ok) rows.add(row);
                }
            } finally {
                in.close();
            }
        }
        if (order != null) {
            final boolean desc = order.startsWith("-");
            final String key = desc ? order.substring(1) : order;
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    JsonElement va = a.get(key), vb = b.get(key);
                    int c = va == null || vb == null ? (va == null ? (vb == null ? 0 : -1) : 1)
                            : BmobQuery.compare(va.getAsJsonPrimitive(), vb.getAsJsonPrimitive());
                    return desc ? -c : c;
                }
            });
        }
        Gson gson = new Gson();
        List<T> result = new ArrayList<T>();
        for (int i = 0; i < rows.size() && i < limit; i++) {
            result.add((T) gson.fromJson(rows.get(i), rowClass));
        }
        return result;
    }

    private static int compare(JsonPrimitive v, Object value) {
        if (value instanceof JsonPrimitive) {
            JsonPrimitive p = (JsonPrimitive) value;
            value = p.isNumber() ? p.getAsNumber() : p.getAsString();
        }
        if (value instanceof Number && v.isNumber()) {
            return Double.compare(v.getAsDouble(), ((Number) value).doubleValue());
        }
        return v.getAsString().compareTo(String.valueOf(value));
    }
}
