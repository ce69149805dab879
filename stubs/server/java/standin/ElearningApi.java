// Part of the stand-in server (stubs/server): the e-learning services, answered from the store's
// "oblenia" table (one row per video lecture: tv_id, tv_class, tv_book, tv_topic = chapter,
// tv_lecture_name, tv_url, tv_pdf = the chapter's book pages, tv_status, tv_date...).
// oblenia: the whole catalogue for EClassSubjectActivity2 ({error, data[rows]}).
// oblenia_chapters: the older spinner screen (ChaptersActivity), {message, data{success "1", data}}:
// no grade = the grades with their books, grade + book = the book's chapters (chapter_no = order of
// the chapter in the book), + chapter = that chapter's PDF address and videos.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

import static standin.Store.str;

final class ElearningApi {

    private final Store store;

    ElearningApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("oblenia", this::catalogue);
        routes.put("oblenia_chapters", this::chapters);
    }

    private Object catalogue(Map<String, String> p) {
        List<Map<String, Object>> rows = store.rows("oblenia");
        Map<String, Object> reply = Api.reply(!rows.isEmpty(), rows.isEmpty() ? "No record found" : "success", rows);
        reply.put("error", rows.isEmpty());
        return reply;
    }

    private Object chapters(Map<String, String> p) {
        String grade = p.getOrDefault("grade", "");
        String book = p.getOrDefault("book", "");
        Object data;
        if (grade.isEmpty()) {
            Map<Integer, TreeSet<String>> grades = new TreeMap<>();
            for (Map<String, Object> row : store.rows("oblenia")) {
                grades.computeIfAbsent(Integer.valueOf(str(row.get("tv_class"))), g -> new TreeSet<>()).add(str(row.get("tv_book")));
            }
            List<Object> classes = new ArrayList<>();
            grades.forEach((g, books) -> classes.add(map("grade", String.valueOf(g), "books", new ArrayList<>(books))));
            data = classes;
        } else {
            // chapters of the book in the order they first appear, each with its lectures
            Map<String, List<Map<String, Object>>> chapters = new LinkedHashMap<>();
            for (Map<String, Object> row : store.rows("oblenia")) {
                if (str(row.get("tv_class")).equals(grade) && str(row.get("tv_book")).equals(book)) {
                    chapters.computeIfAbsent(str(row.get("tv_topic")), c -> new ArrayList<>()).add(row);
                }
            }
            List<String> names = new ArrayList<>(chapters.keySet());
            if (!p.containsKey("chapter")) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < names.size(); i++) {
                    List<Map<String, Object>> lectures = chapters.get(names.get(i));
                    list.add(map("id", str(lectures.get(0).get("tv_id")), "chapter_no", String.valueOf(i + 1), "chapter_name", names.get(i)));
                }
                data = list;
            } else {
                int number;
                try {
                    number = Integer.parseInt(p.get("chapter").trim());
                } catch (NumberFormatException e) {
                    number = 0;
                }
                if (number < 1 || number > names.size()) {
                    return Api.reply(false, "No such chapter", map("success", "0", "data", new ArrayList<>()));
                }
                List<Object> videos = new ArrayList<>();
                for (Map<String, Object> lecture : chapters.get(names.get(number - 1))) {
                    videos.add(map("video_address", str(lecture.get("tv_url")), "video_name", str(lecture.get("tv_lecture_name"))));
                }
                data = map("pdf_address", str(chapters.get(names.get(number - 1)).get(0).get("tv_pdf")), "videos", videos);
            }
        }
        boolean found = !(data instanceof List) || !((List<?>) data).isEmpty();
        return Api.reply(found, found ? "success" : "No record found", map("success", found ? "1" : "0", "data", data));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
