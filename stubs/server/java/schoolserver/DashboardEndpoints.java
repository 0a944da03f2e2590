package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** What the dashboards show: today's birthdays, timetables and the signed-in person's notifications. */
public final class DashboardEndpoints implements Endpoints {

    private static final List<String> DAYS =
            List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");

    @Override
    public void register(Routes routes) {
        routes.add("Api-Birthday-Student.php", DashboardEndpoints::studentBirthdays);
        routes.add("Api-Birthday-Staff.php", DashboardEndpoints::staffBirthdays);
        routes.add("User/Api-Employee-Time-Table.php",
                r -> timetable(r.data(), r.data().rows("timetable", "emp_id", SchoolData.str(r.staff(), "emp_id"))));
        routes.add("User/Api-Admin-Time-Table.php", r -> {
            r.staff();
            return timetable(r.data(), r.data().table("timetable"));
        });
        routes.add("Student/Api-Student-Time-Table.php", DashboardEndpoints::studentTimetable);
        routes.add("Student/Api-Student-Notification.php",
                r -> notifications(r.data(), "student", SchoolData.str(r.student(), "student_id")));
        routes.add("User/Api-Employee-Notification.php",
                r -> notifications(r.data(), "staff", SchoolData.str(r.staff(), "emp_id")));
    }

    private static boolean bornToday(SchoolData data, JsonObject person) {
        return SchoolData.str(person, "dob").endsWith("-" + data.todayMonthDay());
    }

    /** BirthdayClassResponse: students of the session born on today's month-day. */
    static Object studentBirthdays(Request r) {
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject student : data.table("students")) {
            if (r.matches("session_id", student, "session_id") && bornToday(data, student)) {
                items.add(Reply.obj(
                        "student_name", SchoolData.str(student, "name"),
                        "student_class", data.className(SchoolData.str(student, "class_id")),
                        "student_section", data.sectionName(SchoolData.str(student, "section_id")),
                        "photo", data.url(SchoolData.str(student, "photo"))));
            }
        }
        return Reply.list(items);
    }

    /** StaffBirthdayResponse: staff_name, staff_designation, photo. */
    static Object staffBirthdays(Request r) {
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject staff : data.table("staff")) {
            if (bornToday(data, staff)) {
                items.add(Reply.obj(
                        "staff_name", SchoolData.str(staff, "name"),
                        "staff_designation", data.designationName(SchoolData.str(staff, "designation_id")),
                        "photo", data.url(SchoolData.str(staff, "photo"))));
            }
        }
        return Reply.list(items);
    }

    static Object studentTimetable(Request r) {
        JsonObject student = r.student();
        return timetable(r.data(), r.data().rows("timetable", "class_id", SchoolData.str(student, "class_id"),
                "section_id", SchoolData.str(student, "section_id")));
    }

    /** TimeTableResponse items, by day then period. */
    static Object timetable(SchoolData data, List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingInt((JsonObject row) -> DAYS.indexOf(SchoolData.str(row, "day")))
                .thenComparingLong(row -> Long.parseLong("0" + SchoolData.str(row, "period_id"))));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : sorted) {
            String periodId = SchoolData.str(row, "period_id");
            items.add(Reply.obj(
                    "class_name", data.className(SchoolData.str(row, "class_id")),
                    "section_name", data.sectionName(SchoolData.str(row, "section_id")),
                    "subject_name", data.subjectName(SchoolData.str(row, "subject_id")),
                    "teacher_name", data.staffName(SchoolData.str(row, "emp_id")),
                    "period_name", data.get("periods", "period_id", periodId, "period_name"),
                    "period_time", data.get("periods", "period_id", periodId, "period_time"),
                    "days_name", SchoolData.str(row, "day")));
        }
        return Reply.list(items);
    }

    /** StudentNotificationResponse items for one recipient, newest first. */
    static Object notifications(SchoolData data, String recipientType, String recipientId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : data.rows("notifications", "recipient_type", recipientType, "recipient_id", recipientId)) {
            items.add(Reply.obj(
                    "id", SchoolData.str(row, "notification_id"),
                    "type", SchoolData.str(row, "type"),
                    "message", SchoolData.str(row, "message"),
                    "msg_time", SchoolData.str(row, "msg_time"),
                    "status", SchoolData.str(row, "status")));
        }
        items.sort(Comparator.comparing((JsonObject item) -> SchoolData.str(item, "msg_time")).reversed());
        return Reply.list(items);
    }
}
