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

    /**
     * The last row of the table whose userField equals the "username" parameter (ignoring case),
     * when "pass" is its password; else Status false.
     */
    private static JsonObject account(Request r, String table, String userField) {
        JsonObject account = null;
        for (JsonObject row : r.data().table(table)) {
            if (SchoolData.str(row, userField).equalsIgnoreCase(r.param("username"))) {
                account = row;
            }
        }
        if (account == null || r.param("pass").isEmpty()
                || !SchoolData.str(account, "password").equals(r.param("pass"))) {
            throw new Reply.Refused(WRONG_LOGIN);
        }
        return account;
    }

    /** Form username, pass, college_code. */
    static Object staffLogin(Request r) {
        SchoolData data = r.data();
        JsonObject staff = account(r, "staff", "username");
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
        JsonObject student = account(r, "students", "enrollment_no");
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
