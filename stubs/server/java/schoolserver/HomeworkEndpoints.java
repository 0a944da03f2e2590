package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework and classwork (tables "homework" and "classwork", same rows): staff save an entry for a
 * class-section with its uploaded files, staff list a class-section's entries and delete one,
 * students list their own class-section's entries. Lists are newest first.
 */
public final class HomeworkEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        for (String[] kind : new String[][]{{"Homework", "homework"}, {"Classwork", "classwork"}}) {
            String table = kind[1];
            routes.add("User/Api-" + kind[0] + "-Save.php", r -> save(r, table));
            routes.add("User/Api-" + kind[0] + "-View.php", r -> {
                r.staff();
                return list(r.data(), table, r.param("session_id"), r.param("class_id"), r.param("section_id"));
            });
            routes.add("Student/Api-" + kind[0] + "-View.php", r -> {
                JsonObject student = r.student();
                return list(r.data(), table, r.param("session_id"),
                        SchoolData.str(student, "class_id"), SchoolData.str(student, "section_id"));
            });
            routes.add("User/Api-" + kind[0] + "-Delete.php", r -> delete(r, table));
        }
    }

    /**
     * Multipart: token, class_id, section_id, heading, message, session_id, subject_id,
     * optional_subject_id and any file parts. Answers one {student_id, message} per student of the
     * class-section in that session, for the app's push messages.
     */
    static Object save(Request r, String table) {
        JsonObject staff = r.staff();
        SchoolData data = r.data();
        List<String> paths = new ArrayList<>();
        for (Request.Upload upload : r.files().values()) {
            paths.add(data.storeFile(upload));
        }
        JsonObject row = Reply.obj(
                "hw_id", data.nextId(table, "hw_id"),
                "session_id", r.param("session_id"),
                "class_id", r.param("class_id"),
                "section_id", r.param("section_id"),
                "teacher_id", SchoolData.str(staff, "emp_id"),
                "subject_id", r.param("subject_id"),
                "optional_subject_id", r.param("optional_subject_id"),
                "heading", r.param("heading"),
                "message", r.param("message"),
                "hw_photo", String.join(",", paths),
                "date_time", SchoolData.now());
        data.table(table).add(row);
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject student : data.rows("students", "session_id", r.param("session_id"),
                "class_id", r.param("class_id"), "section_id", r.param("section_id"))) {
            students.add(Reply.obj("student_id", SchoolData.str(student, "student_id"), "message", r.param("message")));
        }
        return Reply.ok(Reply.array(students), "Saved");
    }

    /** ClassData items of one class-section and session, newest first; hw_photo as full URLs. */
    static Object list(SchoolData data, String table, String sessionId, String classId, String sectionId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : data.rows(table, "session_id", sessionId, "class_id", classId, "section_id", sectionId)) {
            List<String> urls = new ArrayList<>();
            for (String path : SchoolData.str(row, "hw_photo").split(",")) {
                if (!path.isEmpty()) {
                    urls.add(data.url(path));
                }
            }
            items.add(0, Reply.obj(
                    "hw_id", SchoolData.str(row, "hw_id"),
                    "class_id", classId,
                    "section_id", sectionId,
                    "teacher_id", SchoolData.str(row, "teacher_id"),
                    "heading", SchoolData.str(row, "heading"),
                    "message", SchoolData.str(row, "message"),
                    "hw_photo", String.join(",", urls),
                    "date_time", SchoolData.str(row, "date_time")));
        }
        return Reply.list(items);
    }

    /**
     * Form token, hw_id, session_id: removes the entry. An entry already gone is no error (the app
     * reads Status false as an ended session).
     */
    static Object delete(Request r, String table) {
        r.staff();
        r.data().table(table).removeAll(r.data().rows(table, "hw_id", r.param("hw_id")));
        return Reply.ok(Reply.obj("hw_id", r.param("hw_id")), "Deleted");
    }
}
