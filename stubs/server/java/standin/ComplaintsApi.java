// Part of the stand-in server (stubs/server): the complaints module's services (schooleducationresolver),
// answered from the store's "complaint_statuses" (status_id, status, filter_status) and
// "resolver_complaints" (complaint_id, role_id, complaint_text, status_id, status, complaint_date,
// remarks) tables.
// resolver/users/<userName>: the user sync, the statuses the app filters by (the user must exist).
// resolver/complaints/<roleId>: the role's complaints whose status is one of Statuses, newest first,
// a page of PAGE_SIZE rows from the 1-based StartRowIndex, with the count of all of them.
// resolver/complaint_status: a status change (complaint_id, status_id, remarks, or the same in
// json_data) is kept on the complaint and in "complaint_status_changes".
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Store.str;

final class ComplaintsApi {

    static final int PAGE_SIZE = 5;

    private final Store store;

    ComplaintsApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("resolver/users/", this::syncUser);
        routes.put("resolver/complaints/", this::complaints);
        routes.put("resolver/complaint_status", this::changeStatus);
    }

    private Object syncUser(Map<String, String> p) {
        String userName = p.getOrDefault(Api.PATH_ID, "");
        if (userName.isEmpty() || store.find("users", "u_username", userName).isEmpty()) {
            return status(false, "error", "No user found with this user name", null);
        }
        List<Object> statuses = new ArrayList<>();
        for (Map<String, Object> s : store.rows("complaint_statuses")) {
            statuses.add(map("status_id", Long.parseLong(str(s.get("status_id"))), "status", str(s.get("status")),
                    "filter_status", Long.parseLong(str(s.get("filter_status")))));
        }
        return status(true, "success", "User synced", map("statuses", statuses));
    }

    private Object complaints(Map<String, String> p) {
        String roleId = p.getOrDefault(Api.PATH_ID, "");
        List<String> statuses = Arrays.asList(p.getOrDefault("Statuses", "").split(","));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> c : store.find("resolver_complaints", "role_id", roleId)) {
            if (statuses.contains(str(c.get("status_id")))) {
                matching.add(c);
            }
        }
        matching.sort((a, b) -> Long.compare(Long.parseLong(str(b.get("complaint_id"))), Long.parseLong(str(a.get("complaint_id")))));
        int start;
        try {
            start = Math.max(1, Integer.parseInt(p.getOrDefault("StartRowIndex", "1").trim()));
        } catch (NumberFormatException e) {
            start = 1;
        }
        List<Object> page = new ArrayList<>();
        for (int i = start - 1; i < matching.size() && page.size() < PAGE_SIZE; i++) {
            Map<String, Object> c = matching.get(i);
            page.add(map("complaint_id", str(c.get("complaint_id")), "complaint_text", str(c.get("complaint_text")),
                    "status", str(c.get("status")), "complaint_date", str(c.get("complaint_date"))));
        }
        return Api.reply(true, matching.isEmpty() ? "No record found" : "", map("total_Rows", matching.size(), "complaints", page));
    }

    private Object changeStatus(Map<String, String> p) {
        Map<String, String> change = new LinkedHashMap<>(p);
        if (p.containsKey("json_data")) {
            Object json = Json.parse(p.get("json_data"));
            if (json instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                    change.put(str(e.getKey()), str(e.getValue()));
                }
            }
        }
        String complaintId = change.getOrDefault("complaint_id", "");
        String statusId = change.getOrDefault("status_id", "");
        List<Map<String, Object>> complaint = store.find("resolver_complaints", "complaint_id", complaintId);
        List<Map<String, Object>> status = store.find("complaint_statuses", "status_id", statusId);
        if (complaint.isEmpty()) {
            return status(false, "error", "No complaint found with this number", map("status", "error"));
        }
        if (status.isEmpty()) {
            return status(false, "error", "Unknown complaint status", map("status", "error"));
        }
        String remarks = change.getOrDefault("remarks", "");
        store.update("resolver_complaints", complaintId,
                map("status_id", statusId, "status", str(status.get(0).get("status")), "remarks", remarks));
        store.add("complaint_status_changes", "id", map("complaint_id", complaintId, "status_id", statusId, "remarks", remarks));
        return status(true, "success", "Complaint status updated", map("status", "success"));
    }

    /** The module's replies also carry a top-level status ("success" / "error"). */
    private static Map<String, Object> status(boolean success, String status, String message, Object data) {
        Map<String, Object> reply = Api.reply(success, message, data);
        reply.put("status", status);
        return reply;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
