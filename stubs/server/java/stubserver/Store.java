/*
 * The stub OA server's in-memory state (see OaStubServer): named tables of JSON rows, seeded from
 * every *.json file in stubs/server/data (each an object of table name -> array of rows; rows of
 * the same table from several files are joined). Methods read and change the tables; the server
 * runs one method at a time, holding this store's lock.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Store {

    private final Map<String, JSONArray> tables = new HashMap<>();
    private int nextId = 1000;

    Store(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + dataDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (String name : seed.keySet()) {
                table(name).addAll(seed.getJSONArray(name));
            }
        }
    }

    /** The live rows of a table (an empty one is made on first use). */
    public JSONArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JSONArray());
    }

    /** The rows of a table whose field equals value (compared as text). */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (Objects.equals(row.getString(field), value == null ? null : String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row of a table whose field equals value, or null. */
    public JSONObject find(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A new key, unique in this server's life. */
    public String newId() {
        return String.valueOf(++nextId);
    }
}
