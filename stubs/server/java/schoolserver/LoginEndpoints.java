package schoolserver;

import com.google.gson.JsonObject;

/** Sign-in of staff (admin, teacher) and students; each sign-in hands out a fresh token. */
public final class LoginEndpoints implements Endpoints {

    static final String WRONG_LOGIN = "Invalid username or password";

    @Override
    public void register(Routes routes) {
        routes.add("User/Api-Login.php", LoginEndpoints::staffLogin);
        routes.add("Student/Api-Login.php", LoginEndpoints::studentLogin);
    }

    /** Form username, pass, college_code. */
    static Object staffLogin(Request r) {
        SchoolData data = r.data();
        JsonObject staff = null;
        for (JsonObject row : data.table("staff")) {
            if (SchoolData.str(row, "username").equalsIgnoreCase(r.param("username"))) {
                staff = row;
            }
        }
        if (staff == null || r.param("pass").isEmpty() || !SchoolData.str(staff, "password").equals(r.param("pass"))) {
            throw new Reply.Refused(WRONG_LOGIN);
        }
        JsonObject response = Reply.obj(
                "token", data.signIn("staff", staff),
                "emp_type", SchoolData.str(staff, "emp_type"),
                "emp_id", SchoolData.str(staff, "emp_id"),
                "class_id", SchoolData.str(staff, "class_id"),
                "section_id", SchoolData.str(staff, "section_id"),
                "username", SchoolData.str(staff, "name"),
                "emp_photo", data.url(SchoolData.str(staff, "photo")),
                "college_name", data.collegeName());
        return Reply.ok(response, "Login successful");
    }

    /** Form username (the enrollment number), pass, college_code. */
    static Object studentLogin(Request r) {
        SchoolData data = r.data();
        JsonObject student = null;
        for (JsonObject row : data.table("students")) {
            if (SchoolData.str(row, "enrollment_no").equalsIgnoreCase(r.param("username"))) {
                student = row;
            }
        }
        if (student == null || r.param("pass").isEmpty()
                || !SchoolData.str(student, "password").equals(r.param("pass"))) {
            throw new Reply.Refused(WRONG_LOGIN);
        }
        JsonObject response = Reply.obj(
                "session_id", SchoolData.str(student, "session_id"),
                "student_id", SchoolData.str(student, "student_id"),
                "student_name", SchoolData.str(student, "name"),
                "class_id", SchoolData.str(student, "class_id"),
                "section_id", SchoolData.str(student, "section_id"),
                "token", data.signIn("student", student),
                "app_token", SchoolData.str(student, "app_token"),
                "photo", data.url(SchoolData.str(student, "photo")),
                "payment_status", SchoolData.str(student, "payment_status"),
                "college_name", data.collegeName());
        return Reply.ok(response, "Login successful");
    }
}
