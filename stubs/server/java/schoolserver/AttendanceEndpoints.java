package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Attendance: the class sheet and the staff list to mark for a date, the marks saved from them
 * (tables student_attendance and staff_attendance, dates kept as yyyy-MM-dd), each person's own
 * days, and the overviews counted from what is saved.
 */
public final class AttendanceEndpoints implements Endpoints {

    /** The statuses the app marks, in the order the overviews list them. */
    static final List<String> STATUSES = List.of("Present", "Absent", "Leave", "Half Day");
    /** The keys of a class summary (AllAttendencePercentageClassResponse): the statuses themselves. */
    private static final String[] CLASS_KEYS = STATUSES.toArray(new String[0]);
    /** The keys of a staff summary (EmployeeAttendenceViewClassResponse), in STATUSES order. */
    private static final String[] STAFF_KEYS = {"present", "absent", "leave", "half_day"};

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);

    @Override
    public void register(Routes routes) {
        routes.add("Student/Api-Attendance.php", r -> ownDays(r, "student_attendance", "student_id", r.student()));
        routes.add("User/Api-Attendance.php", r -> ownDays(r, "staff_attendance", "emp_id", r.staff()));

        routes.add("User/Api-Attendance-View.php", AttendanceEndpoints::classSheet);
        routes.addOpen("User/Api-Attendance-Save.php", AttendanceEndpoints::saveClass);
        routes.add("User/Api-Attendance-All.php", "all_class", AttendanceEndpoints::everyClassOnDate);
        routes.add("User/Api-Attendance-All.php", "all_month",
                r -> months(classRows(r), CLASS_KEYS));
        routes.add("User/Api-Attendance-All.php", "date",
                r -> daySummary(onDate(classRows(r), date(r.param("attendance_date"))), CLASS_KEYS));

        routes.add("User/Api-Emp-Attendance-View.php", AttendanceEndpoints::staffSheet);
        routes.add("User/Api-Emp-Attendance-All.php", "all_emp", AttendanceEndpoints::staffSheet);
        routes.addOpen("User/Api-Emp-Attendance-Save.php", AttendanceEndpoints::saveStaff);
        routes.add("User/Api-Emp-Attendance-All.php", "all_month",
                r -> months(staffRows(r), STAFF_KEYS));
        routes.add("User/Api-Emp-Attendance-All.php", "date",
                r -> daySummary(onDate(staffRows(r), date(r.param("attendance_date"))), STAFF_KEYS));
    }

    /** "dd/MM/yyyy" as the app sends it, to the stored "yyyy-MM-dd". */
    static String date(String appDate) {
        try {
            return LocalDate.parse(appDate, APP_DATE).toString();
        } catch (DateTimeParseException e) {
            throw new Reply.Refused("Invalid attendance date: " + appDate);
        }
    }

    /** StudentAttendenceResponse items: the signed-in person's marked days of the session, by date. */
    static Object ownDays(Request r, String table, String idField, JsonObject person) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : inSession(r.data().rows(table, idField, SchoolData.str(person, idField)),
                r.param("session_id"))) {
            items.add(Reply.obj("date", SchoolData.str(row, "date"), "status", SchoolData.str(row, "status")));
        }
        items.sort(Comparator.comparing(item -> SchoolData.str(item, "date")));
        return Reply.list(items);
    }

    /** AttendenceResponse items: the class-section's students by roll number, with their mark on the date. */
    static Object classSheet(Request r) {
        r.staff();
        SchoolData data = r.data();
        return sheet(r, classStudents(data, r.param("session_id"), r.param("class_id"), r.param("section_id")),
                "student_attendance", "student_id", student -> Reply.obj(
                        "student_id", SchoolData.str(student, "student_id"),
                        "student_name", SchoolData.str(student, "name"),
                        "roll_no", SchoolData.str(student, "roll_no"),
                        "photo", data.url(SchoolData.str(student, "photo"))));
    }

    /** EmployeeAttendenceViewClassResponse items: every staff member with their mark on the date. */
    static Object staffSheet(Request r) {
        r.staff();
        SchoolData data = r.data();
        return sheet(r, data.table("staff"), "staff_attendance", "emp_id", staff -> Reply.obj(
                "employee_id", SchoolData.str(staff, "emp_id"),
                "name", SchoolData.str(staff, "name"),
                "designation", data.designationName(SchoolData.str(staff, "designation_id")),
                "photo", data.url(SchoolData.str(staff, "photo")),
                "mobile", SchoolData.str(staff, "mobile")));
    }

    /** Each person as item() makes them, with "attendance_status": their mark on the requested date, "" if none. */
    private static Object sheet(Request r, List<JsonObject> people, String table, String idField,
                                Function<JsonObject, JsonObject> item) {
        List<JsonObject> marks = onDate(inSession(r.data().table(table), r.param("session_id")),
                date(r.param("attendance_date")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject person : people) {
            List<JsonObject> mark = SchoolData.where(marks, idField, SchoolData.str(person, idField));
            JsonObject row = item.apply(person);
            row.addProperty("attendance_status", mark.isEmpty() ? "" : SchoolData.str(mark.get(0), "status"));
            items.add(row);
        }
        return Reply.list(items);
    }

    /**
     * AttendenceSaveClass: keeps each marked student's status for the date (a later save of the same
     * day replaces it); unmarked entries and ids outside the class-section are left out. Answers
     * AttendenceTakenResponse items, one per student kept, for the app to push.
     */
    static Object saveClass(Request r) {
        JsonObject body = staffBody(r);
        String classId = SchoolData.str(body, "class_id");
        String sectionId = SchoolData.str(body, "section_id");
        return save(r.data(), body, "student_attendance", "student_id", "student_id",
                classStudents(r.data(), SchoolData.str(body, "session_id"), classId, sectionId),
                "class_id", classId, "section_id", sectionId);
    }

    /**
     * EmployeeMarkAttendenceList: as saveClass, for staff. The answer carries each employee's id
     * under "student_id", the key the app reads it from.
     */
    static Object saveStaff(Request r) {
        JsonObject body = staffBody(r);
        return save(r.data(), body, "staff_attendance", "employee_id", "emp_id", r.data().table("staff"));
    }

    /**
     * Keeps the body's marks in the table: entryId is the id's key in a mark, idField the key of the
     * people who may be marked (and of the kept row), more the other fields kept with each mark.
     */
    private static Object save(SchoolData data, JsonObject body, String table, String entryId, String idField,
                               List<JsonObject> people, String... more) {
        String appDate = SchoolData.str(body, "attendance_date");
        String date = date(appDate);
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject entry : marks(body)) {
            String id = SchoolData.str(entry, entryId);
            String status = SchoolData.str(entry, "attendance_status");
            List<JsonObject> person = SchoolData.where(people, idField, id);
            if (person.isEmpty() || !STATUSES.contains(status)) {
                continue;
            }
            JsonObject mark = Reply.obj(more);
            mark.addProperty("session_id", SchoolData.str(body, "session_id"));
            mark.addProperty(idField, id);
            mark.addProperty("date", date);
            mark.addProperty("status", status);
            keep(data, table, idField, mark);
            saved.add(Reply.obj("student_id", id, "message",
                    SchoolData.str(person.get(0), "name") + " is marked " + status + " on " + appDate + "."));
        }
        return Reply.list(saved);
    }

    /** all_class: one row per class-section marked on the date, with its counts as plain numbers. */
    static Object everyClassOnDate(Request r) {
        r.staff();
        SchoolData data = r.data();
        List<JsonObject> onDate = onDate(inSession(data.table("student_attendance"), r.param("session_id")),
                date(r.param("attendance_date")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject classSection : data.table("class_sections")) {
            String classId = SchoolData.str(classSection, "class_id");
            String sectionId = SchoolData.str(classSection, "section_id");
            List<JsonObject> rows = ofClass(onDate, classId, sectionId);
            if (rows.isEmpty()) {
                continue;
            }
            JsonObject item = summary(CLASS_KEYS, count(rows), false);
            item.addProperty("class_name", "Class " + data.className(classId) + "-" + data.sectionName(sectionId));
            items.add(item);
        }
        return Reply.list(items);
    }

    /** all_month: one row per month with marks, oldest first, as percentages of that month's marks. */
    static Object months(List<JsonObject> rows, String[] keys) {
        Map<String, List<JsonObject>> byMonth = new TreeMap<>();
        for (JsonObject row : rows) {
            byMonth.computeIfAbsent(SchoolData.str(row, "date").substring(0, 7), key -> new ArrayList<>()).add(row);
        }
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> month : byMonth.entrySet()) {
            JsonObject item = summary(keys, count(month.getValue()), true);
            item.addProperty("month_name", LocalDate.parse(month.getKey() + "-01").format(MONTH));
            items.add(item);
        }
        return Reply.list(items);
    }

    /** date: one row of percentages for the day's marks, none when nobody was marked. */
    static Object daySummary(List<JsonObject> rows, String[] keys) {
        List<JsonObject> items = new ArrayList<>();
        if (!rows.isEmpty()) {
            items.add(summary(keys, count(rows), true));
        }
        return Reply.list(items);
    }

    /** The session's student marks, of the requested class-section when class_id is given (else every class). */
    private static List<JsonObject> classRows(Request r) {
        r.staff();
        List<JsonObject> rows = inSession(r.data().table("student_attendance"), r.param("session_id"));
        return r.param("class_id").isEmpty() ? rows : ofClass(rows, r.param("class_id"), r.param("section_id"));
    }

    private static List<JsonObject> staffRows(Request r) {
        r.staff();
        return inSession(r.data().table("staff_attendance"), r.param("session_id"));
    }

    /** How many rows have each status, in STATUSES order. */
    static int[] count(List<JsonObject> rows) {
        int[] counts = new int[STATUSES.size()];
        for (JsonObject row : rows) {
            int index = STATUSES.indexOf(SchoolData.str(row, "status"));
            if (index >= 0) {
                counts[index]++;
            }
        }
        return counts;
    }

    /** The counts under the keys, as numbers or as whole percentages of their sum ("75%"). */
    static JsonObject summary(String[] keys, int[] counts, boolean percent) {
        int total = 0;
        for (int n : counts) {
            total += n;
        }
        JsonObject item = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            item.addProperty(keys[i], percent
                    ? Math.round(counts[i] * 100f / Math.max(total, 1)) + "%"
                    : String.valueOf(counts[i]));
        }
        return item;
    }

    /** The request's JSON body, once its college code and staff token are checked. */
    private static JsonObject staffBody(Request r) {
        JsonObject body = r.jsonBody();
        if (!r.data().isCollege(SchoolData.str(body, "college_code"))) {
            throw new Reply.Refused("Invalid college code");
        }
        SchoolData.Account account = r.data().account(SchoolData.str(body, "token"));
        if (account == null || !account.isStaff()) {
            throw new Reply.Refused("Invalid token");
        }
        return body;
    }

    private static List<JsonObject> marks(JsonObject body) {
        List<JsonObject> marks = new ArrayList<>();
        if (body.has("attendance_status") && body.get("attendance_status").isJsonArray()) {
            for (JsonElement entry : body.getAsJsonArray("attendance_status")) {
                marks.add(entry.getAsJsonObject());
            }
        }
        return marks;
    }

    /** Adds the mark, replacing the one the same person already has for that session and day. */
    private static void keep(SchoolData data, String table, String idField, JsonObject mark) {
        data.table(table).removeIf(row -> SchoolData.str(row, idField).equals(SchoolData.str(mark, idField))
                && SchoolData.str(row, "session_id").equals(SchoolData.str(mark, "session_id"))
                && SchoolData.str(row, "date").equals(SchoolData.str(mark, "date")));
        data.table(table).add(mark);
    }

    private static List<JsonObject> classStudents(SchoolData data, String session, String classId, String sectionId) {
        List<JsonObject> students = ofClass(inSession(data.table("students"), session), classId, sectionId);
        students.sort(Comparator.comparingLong(student -> Long.parseLong("0" + SchoolData.str(student, "roll_no"))));
        return students;
    }

    private static List<JsonObject> inSession(List<JsonObject> rows, String session) {
        return SchoolData.where(rows, "session_id", session);
    }

    private static List<JsonObject> onDate(List<JsonObject> rows, String date) {
        return SchoolData.where(rows, "date", date);
    }

    private static List<JsonObject> ofClass(List<JsonObject> rows, String classId, String sectionId) {
        return SchoolData.where(rows, "class_id", classId, "section_id", sectionId);
    }
}
