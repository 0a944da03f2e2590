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
        staffAndStudent(routes, "Api-Live-Class.php", MediaEndpoints::liveClasses);
        staffAndStudent(routes, "Api-Download-Category.php", MediaEndpoints::libraryCategories);
        staffAndStudent(routes, "Api-Download.php", MediaEndpoints::libraryFiles);
        staffAndStudent(routes, "Api-Syllabus.php", r -> papers(r, "syllabus"));
        staffAndStudent(routes, "Api-Modal-Paper.php", r -> papers(r, "model_papers"));
        routes.add("Api-Inquiry.php", MediaEndpoints::enquiry);
    }

    /** The staff ("User/...") and the student ("Student/...") form of an endpoint, each for its own tokens. */
    static void staffAndStudent(Routes routes, String path, Routes.Handler handler) {
        routes.add("User/" + path, r -> {
            r.staff();
            return handler.handle(r);
        });
        routes.add("Student/" + path, r -> {
            r.student();
            return handler.handle(r);
        });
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

    /**
     * The rows of a table for the session asked for. A student gets their own class-section's, staff
     * the class-section they ask for (class_id, section_id) or, asking for none, every class's; a
     * row of no class (a library file) is everyone's.
     */
    static List<JsonObject> ofSession(Request r, String table) {
        SchoolData.Account account = r.account();
        String classId = account.isStaff() ? r.param("class_id") : SchoolData.str(account.person, "class_id");
        String sectionId = account.isStaff() ? r.param("section_id") : SchoolData.str(account.person, "section_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.data().rows(table, "session_id", r.param("session_id"))) {
            String rowClass = SchoolData.str(row, "class_id");
            if (classId.isEmpty() || rowClass.isEmpty()
                    || (rowClass.equals(classId) && SchoolData.str(row, "section_id").equals(sectionId))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** LiveClassResponse: title, date_time, photo, url. */
    static Object liveClasses(Request r) {
        return items(r.data(), ofSession(r, "live_classes"), "title", "date_time", "photo", "url");
    }

    /** CategoryRecordResponse: cat_id, cat_name, count (the category's files in the session). */
    static Object libraryCategories(Request r) {
        SchoolData data = r.data();
        List<JsonObject> files = ofSession(r, "downloads");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject category : data.table("download_categories")) {
            String catId = SchoolData.str(category, "cat_id");
            int count = SchoolData.where(files, "cat_id", catId).size();
            items.add(Reply.obj("cat_id", catId, "cat_name", SchoolData.str(category, "cat_name"),
                    "count", String.valueOf(count)));
        }
        return Reply.list(items);
    }

    /** SpecificCategoryRecord: file_name, title, date of one category's files in the session. */
    static Object libraryFiles(Request r) {
        return items(r.data(), SchoolData.where(ofSession(r, "downloads"), "cat_id", r.param("cat_id")),
                "file_name", "title", "date");
    }

    /** ModelPaperClassResponse: file_name, cat_name, title, date, class_name, section_name. */
    static Object papers(Request r, String table) {
        SchoolData data = r.data();
        List<JsonObject> rows = ofSession(r, table);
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
