/*
 * The backend stand-in's state (see BackendServer): tables of JSON rows seeded from seed.json,
 * changed by the endpoints, plus the SMS codes it has "sent".
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    public static Store seeded() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            JSONObject seed = JSON.parseObject(json);
            for (String name : seed.keySet()) {
                JSONArray rows = seed.getJSONArray(name);
                List<JSONObject> table = store.table(name);
                for (int i = 0; i < rows.size(); i++) {
                    table.add(rows.getJSONObject(i));
                }
            }
        }
        return store;
    }

    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of a table whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> findAll(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JSONObject user(int userId) {
        return find("users", "t_id", userId);
    }

    /** Adds a row with the next t_id of its table. */
    public JSONObject insert(String table, JSONObject row) {
        int max = 0;
        for (JSONObject r : table(table)) {
            max = Math.max(max, r.getIntValue("t_id"));
        }
        row.put("t_id", max + 1);
        table(table).add(row);
        return row;
    }

    public synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** The last code "sent" to this phone, or null; a test reads it as the user reads the SMS. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String takeSmsCode(String phone) {
        return smsCodes.remove(phone);
    }
}
