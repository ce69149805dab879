// Part of the stand-in server (stubs/server): the in-memory store. Tables of rows (field -> value)
// keyed by an id field, seeded from seed.json at start; adds, updates and deletes are kept for as
// long as the server runs. A table may name the field that holds its rows' school id, which lets
// the server scope rows to a school, markaz, tehsil or district.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final class Table {
        final String idField;
        final String schoolField;
        final List<Map<String, Object>> rows = new ArrayList<>();
        long lastId;

        Table(String idField, String schoolField) {
            this.idField = idField;
            this.schoolField = schoolField;
        }
    }

    private final Map<String, Table> tables = new LinkedHashMap<>();
    /** Seed entries other than tables: level names, entity -> table names, flags. */
    final Map<String, Object> settings;

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> seed) {
        Map<String, Object> tableSeeds = (Map<String, Object>) seed.remove("tables");
        settings = seed;
        for (Map.Entry<String, Object> e : tableSeeds.entrySet()) {
            Map<String, Object> meta = (Map<String, Object>) e.getValue();
            Table table = new Table(str(meta.get("id")), meta.containsKey("school") ? str(meta.get("school")) : null);
            tables.put(e.getKey(), table);
            for (Object row : (List<Object>) meta.get("rows")) {
                table.rows.add(new LinkedHashMap<>((Map<String, Object>) row));
                table.lastId = Math.max(table.lastId, number(((Map<String, Object>) row).get(table.idField)));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Store load(Path seedFile) throws IOException {
        return new Store((Map<String, Object>) Json.parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
    }

    static String str(Object value) {
        return value == null ? "" : value instanceof Double || value instanceof Long ? Json.write(value) : value.toString();
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    synchronized boolean has(String table) {
        return tables.containsKey(table);
    }

    synchronized Table table(String name) {
        return tables.get(name);
    }

    /** The named table, made with the given id field when it does not exist yet. */
    synchronized Table tableOrCreate(String name, String idField) {
        return tables.computeIfAbsent(name, n -> new Table(idField, null));
    }

    /** Copies of all rows of a table (none if the table does not exist). */
    synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> copy = new ArrayList<>();
        Table t = tables.get(table);
        if (t != null) {
            for (Map<String, Object> row : t.rows) {
                copy.add(new LinkedHashMap<>(row));
            }
        }
        return copy;
    }

    /** Copies of the rows whose field has the given value (compared as text). */
    synchronized List<Map<String, Object>> find(String table, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (str(row.get(field)).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    synchronized Map<String, Object> get(String table, String id) {
        Table t = tables.get(table);
        if (t != null) {
            for (Map<String, Object> row : t.rows) {
                if (str(row.get(t.idField)).equals(id)) {
                    return new LinkedHashMap<>(row);
                }
            }
        }
        return null;
    }

    /** Stores a new row under the next id and returns a copy of it. */
    synchronized Map<String, Object> add(String table, String idField, Map<String, ?> fields) {
        Table t = tableOrCreate(table, idField);
        Map<String, Object> row = new LinkedHashMap<>(fields);
        row.put(t.idField, String.valueOf(++t.lastId));
        t.rows.add(row);
        return new LinkedHashMap<>(row);
    }

    /** Merges the fields into the row with the given id; returns a copy, or null if none. */
    synchronized Map<String, Object> update(String table, String id, Map<String, ?> fields) {
        Table t = tables.get(table);
        if (t != null) {
            for (Map<String, Object> row : t.rows) {
                if (str(row.get(t.idField)).equals(id)) {
                    row.putAll(fields);
                    return new LinkedHashMap<>(row);
                }
            }
        }
        return null;
    }

    synchronized boolean delete(String table, String id) {
        Table t = tables.get(table);
        return t != null && t.rows.removeIf(row -> str(row.get(t.idField)).equals(id));
    }
}
