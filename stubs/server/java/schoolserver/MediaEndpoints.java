package schoolserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Galleries, smart-class and live-class videos, the digital library, syllabus and model papers,
 * and the enquiry page. File and photo fields are sent as full URLs on this server (FileEndpoints
 * serves what the seed names).
 */
public final class MediaEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.add("Api-Photo-Category.php", r -> categories(r.data(), "gallery_categories", "gallery_photos", "total_photo"));
        routes.add("Api-Photo-Gallery.php", r -> items(r.data(), r.data().rows("gallery_photos", "cat_id", r.param("cat_id")),
                "id", "cat_id", "photo_title", "thumb_photo", "full_photo"));
        routes.add("Api-Video-Category.php", r -> categories(r.data(), "video_categories", "videos", "total_video"));
        routes.add("Api-Video-Gallery.php", r -> items(r.data(), r.data().rows("videos", "cat_id", r.param("cat_id")),
                "title", "photo", "url"));
        routes.add("Api-Live-Video.php", r -> items(r.data(), r.data().table("smart_class_videos"), "title", "photo", "url"));
        routes.add("User/Api-Live-Class.php", r -> {
            r.staff();
            return liveClasses(r, r.param("class_id"), r.param("section_id"));
        });
        routes.add("Student/Api-Live-Class.php", r -> {
            JsonObject student = r.student();
            return liveClasses(r, SchoolData.str(student, "class_id"), SchoolData.str(student, "section_id"));
        });
        routes.add("User/Api-Download-Category.php", r -> {
            r.staff();
            return libraryCategories(r);
        });
        routes.add("Student/Api-Download-Category.php", r -> {
            r.student();
            return libraryCategories(r);
        });
        routes.add("User/Api-Download.php", r -> {
            r.staff();
            return libraryFiles(r);
        });
        routes.add("Student/Api-Download.php", r -> {
            r.student();
            return libraryFiles(r);
        });
        routes.add("User/Api-Syllabus.php", r -> {
            r.staff();
            return papers(r, "syllabus", null);
        });
        routes.add("Student/Api-Syllabus.php", r -> papers(r, "syllabus", r.student()));
        routes.add("User/Api-Modal-Paper.php", r -> {
            r.staff();
            return papers(r, "model_papers", null);
        });
        routes.add("Student/Api-Modal-Paper.php", r -> papers(r, "model_papers", r.student()));
        routes.add("Api-Inquiry.php", MediaEndpoints::enquiry);
    }

    /** The given fields of each row; a file under uploads/ as its URL on this server. */
    static Object items(SchoolData data, List<JsonObject> rows, String... fields) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (String field : fields) {
                String value = SchoolData.str(row, field);
                item.addProperty(field, value.startsWith("uploads/") ? data.url(value) : value);
            }
            items.add(item);
        }
        return Reply.list(items);
    }

    /** Gallery categories: id, category_name, photo and how many items of the category there are. */
    static Object categories(SchoolData data, String table, String itemTable, String totalField) {
        JsonObject answer = (JsonObject) items(data, data.table(table), "id", "category_name", "photo");
        for (var element : answer.getAsJsonArray("Response")) {
            JsonObject category = element.getAsJsonObject();
            int total = data.rows(itemTable, "cat_id", SchoolData.str(category, "id")).size();
            category.add(totalField, new JsonPrimitive(total));
        }
        return answer;
    }

    /** The session's rows of a table, kept to one class-section when both ids are given. */
    static List<JsonObject> ofSession(SchoolData data, String table, String sessionId, String classId, String sectionId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : data.rows(table, "session_id", sessionId)) {
            if (classId == null || (SchoolData.str(row, "class_id").equals(classId)
                    && SchoolData.str(row, "section_id").equals(sectionId))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** LiveClassResponse: title, date_time, photo, url. */
    static Object liveClasses(Request r, String classId, String sectionId) {
        return items(r.data(), ofSession(r.data(), "live_classes", r.param("session_id"), classId, sectionId),
                "title", "date_time", "photo", "url");
    }

    /** CategoryRecordResponse: cat_id, cat_name, count (the category's files in the session). */
    static Object libraryCategories(Request r) {
        SchoolData data = r.data();
        List<JsonObject> files = ofSession(data, "downloads", r.param("session_id"), null, null);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject category : data.table("download_categories")) {
            String catId = SchoolData.str(category, "cat_id");
            long count = files.stream().filter(file -> SchoolData.str(file, "cat_id").equals(catId)).count();
            items.add(Reply.obj("cat_id", catId, "cat_name", SchoolData.str(category, "cat_name"),
                    "count", String.valueOf(count)));
        }
        return Reply.list(items);
    }

    /** SpecificCategoryRecord: file_name, title, date of one category's files in the session. */
    static Object libraryFiles(Request r) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject file : ofSession(r.data(), "downloads", r.param("session_id"), null, null)) {
            if (SchoolData.str(file, "cat_id").equals(r.param("cat_id"))) {
                files.add(file);
            }
        }
        return items(r.data(), files, "file_name", "title", "date");
    }

    /**
     * ModelPaperClassResponse of the session: every class's for staff, the student's own
     * class-section's for a student.
     */
    static Object papers(Request r, String table, JsonObject student) {
        SchoolData data = r.data();
        List<JsonObject> rows = student == null
                ? ofSession(data, table, r.param("session_id"), null, null)
                : ofSession(data, table, r.param("session_id"),
                        SchoolData.str(student, "class_id"), SchoolData.str(student, "section_id"));
        JsonObject answer = (JsonObject) items(data, rows, "file_name", "cat_name", "title", "date");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject item = answer.getAsJsonArray("Response").get(i).getAsJsonObject();
            item.addProperty("class_name", data.className(SchoolData.str(rows.get(i), "class_id")));
            item.addProperty("section_name", data.sectionName(SchoolData.str(rows.get(i), "section_id")));
        }
        return answer;
    }

    /** EnquiryClass: the college's enquiry page as one HTML string ("" when it has none). */
    static Object enquiry(Request r) {
        StringBuilder html = new StringBuilder();
        for (JsonObject page : r.data().table("enquiry_pages")) {
            html.append(SchoolData.str(page, "html"));
        }
        return Reply.ok(new JsonPrimitive(html.toString()), "Success");
    }
}
