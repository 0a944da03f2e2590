package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Students and staff as the staff screens see them: the student search, one student's details and
 * their update (with a new photo), the staff search and one employee's details; and a student's
 * own profile.
 */
public final class PeopleEndpoints implements Endpoints {

    /** Update part name -> students column; the house comes in the "stream_id" part. */
    private static final String[][] STUDENT_UPDATE = {
            {"enrollment_no", "enrollment_no"}, {"name", "name"}, {"gender", "gender"},
            {"mother_name", "mother_name"}, {"father_name", "father_name"}, {"guardian_name", "guardian_name"},
            {"contact_no", "mobile"}, {"email", "email"}, {"blood_group", "blood_group_id"},
            {"religion_id", "religion_id"}, {"category_id", "category_id"}, {"state_id", "state_id"},
            {"city_id", "city_id"}, {"student_dob", "dob"}, {"paddress", "address"},
            {"f_occupation", "f_occupation"}, {"class_id", "class_id"}, {"section_id", "section_id"},
            {"stream_id", "house_id"}, {"registration_date", "registration_date"}, {"roll_no", "roll_no"},
            {"final_fees_type", "fees_type_id"}, {"aadhar_no", "aadhar_no"},
    };

    @Override
    public void register(Routes routes) {
        routes.add("User/Api-Student-View.php", PeopleEndpoints::findStudents);
        routes.add("User/Api-Student-Details.php", PeopleEndpoints::studentDetails);
        routes.add("User/Api-Student-Update.php", PeopleEndpoints::updateStudent);
        routes.add("User/Api-Employee-View.php", PeopleEndpoints::findStaff);
        routes.add("User/Api-Employee-Details.php", PeopleEndpoints::employeeDetails);
        routes.add("Student/Api-Profile.php", PeopleEndpoints::ownProfile);
    }

    /** The filter's value is "" (not chosen) or equals the row's field. */
    private static boolean matches(Request r, String param, JsonObject row, String field) {
        return r.param(param).isEmpty() || r.param(param).equals(SchoolData.str(row, field));
    }

    /** The "name" of the id/name lookup row with this id ("" when none). */
    private static String lookup(SchoolData data, String table, String id) {
        return data.get(table, "id", id, "name");
    }

    /**
     * StudentDetailClassResponse items of the session's students in the chosen class-section and
     * house, with the enrollment number; absent_student "No" keeps the active ones, "Yes" the
     * inactive ones (a student is active unless the row says active "N").
     */
    static Object findStudents(Request r) {
        r.staff();
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject student : data.table("students")) {
            boolean inactive = SchoolData.str(student, "active").equals("N");
            boolean status = r.param("absent_student").isEmpty()
                    || r.param("absent_student").equals(inactive ? "Yes" : "No");
            if (status && matches(r, "session_id", student, "session_id") && matches(r, "class_id", student, "class_id")
                    && matches(r, "section_id", student, "section_id") && matches(r, "house_id", student, "house_id")
                    && (r.param("enrollment_no").isEmpty()
                    || r.param("enrollment_no").equalsIgnoreCase(SchoolData.str(student, "enrollment_no")))) {
                items.add(Reply.obj(
                        "student_id", SchoolData.str(student, "student_id"),
                        "name", SchoolData.str(student, "name"),
                        "class_name", data.className(SchoolData.str(student, "class_id")),
                        "section_name", data.sectionName(SchoolData.str(student, "section_id")),
                        "enrollment_no", SchoolData.str(student, "enrollment_no"),
                        "roll_no", SchoolData.str(student, "roll_no"),
                        "house", houseName(data, student),
                        "father_name", SchoolData.str(student, "father_name"),
                        "dob", SchoolData.str(student, "dob"),
                        "mobile", SchoolData.str(student, "mobile"),
                        "photo", data.url(SchoolData.str(student, "photo"))));
            }
        }
        return Reply.list(items);
    }

    private static String houseName(SchoolData data, JsonObject student) {
        return data.get("houses", "house_id", SchoolData.str(student, "house_id"), "house_name");
    }

    private static JsonObject student(Request r, String id) {
        JsonObject student = r.data().row("students", "student_id", id);
        if (student == null) {
            throw new Reply.Refused("No such student");
        }
        return student;
    }

    /** StudentDetailProfileByUserResponse: one student's record with the names of its ids. */
    static Object studentDetails(Request r) {
        r.staff();
        SchoolData data = r.data();
        JsonObject s = student(r, r.param("id"));
        JsonObject profile = Reply.obj(
                "name", SchoolData.str(s, "name"),
                "roll_no", SchoolData.str(s, "roll_no"),
                "admission_no", SchoolData.str(s, "enrollment_no"),
                "registration_date", SchoolData.str(s, "registration_date"),
                "email", SchoolData.str(s, "email"),
                "mobile", SchoolData.str(s, "mobile"),
                "gender", SchoolData.str(s, "gender"),
                "father_name", SchoolData.str(s, "father_name"),
                "mother_name", SchoolData.str(s, "mother_name"),
                "guardian_name", SchoolData.str(s, "guardian_name"),
                "f_occupation", SchoolData.str(s, "f_occupation"),
                "fees_type", lookup(data, "fee_types", SchoolData.str(s, "fees_type_id")),
                "session_name", data.get("sessions", "session_id", SchoolData.str(s, "session_id"), "session_name"),
                "class_name", data.className(SchoolData.str(s, "class_id")),
                "section_name", data.sectionName(SchoolData.str(s, "section_id")),
                "house", houseName(data, s),
                "religion_name", lookup(data, "religions", SchoolData.str(s, "religion_id")),
                "cat_name", lookup(data, "categories", SchoolData.str(s, "category_id")),
                "blood_group", lookup(data, "blood_groups", SchoolData.str(s, "blood_group_id")),
                "dob", SchoolData.str(s, "dob"),
                "state", lookup(data, "states", SchoolData.str(s, "state_id")),
                "state_id", SchoolData.str(s, "state_id"),
                "city", lookup(data, "cities", SchoolData.str(s, "city_id")),
                "city_id", SchoolData.str(s, "city_id"),
                "aadhar_no", SchoolData.str(s, "aadhar_no"),
                "address", SchoolData.str(s, "address"),
                "photo", data.url(SchoolData.str(s, "photo")));
        return Reply.ok(profile, "Success");
    }

    /**
     * Stores the sent fields into the student's row (dates given as d-M-yyyy are kept as
     * yyyy-MM-dd) and the "file" part, when sent, as the new photo. The reply has no Response.
     */
    static Object updateStudent(Request r) {
        r.staff();
        JsonObject s = student(r, r.param("id"));
        for (String[] field : STUDENT_UPDATE) {
            if (r.has(field[0])) {
                s.addProperty(field[1], isoDate(r.param(field[0])));
            }
        }
        Map<String, Request.Upload> files = r.files();
        if (files.containsKey("file") && files.get("file").bytes.length > 0) {
            s.addProperty("photo", r.data().storeFile(files.get("file")));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", true);
        reply.addProperty("Message", "Student details updated successfully");
        return reply;
    }

    /** "d-M-yyyy" (the app's date pickers) as "yyyy-MM-dd"; any other text as it is. */
    static String isoDate(String text) {
        String[] parts = text.split("-");
        if (parts.length != 3 || !text.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
            return text;
        }
        return String.format("%s-%02d-%02d", parts[2], Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
    }

    /** EmployeeDetailListClassResponse items of the staff in the chosen department, designation and type. */
    static Object findStaff(Request r) {
        r.staff();
        SchoolData data = r.data();
        String type = lookup(data, "employee_types", r.param("emp_type_id"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject staff : data.table("staff")) {
            if (matches(r, "department_id", staff, "department_id") && matches(r, "designation_id", staff, "designation_id")
                    && (r.param("emp_type_id").isEmpty() || type.equals(SchoolData.str(staff, "emp_type")))) {
                items.add(Reply.obj(
                        "employee_id", SchoolData.str(staff, "emp_id"),
                        "employee_name", SchoolData.str(staff, "name"),
                        "emp_code", SchoolData.str(staff, "emp_code"),
                        "contact_no", SchoolData.str(staff, "mobile"),
                        "department_name", departmentName(data, staff),
                        "designation_name", designationName(data, staff),
                        "father_name", SchoolData.str(staff, "father_name"),
                        "emp_type", SchoolData.str(staff, "emp_type"),
                        "photo", data.url(SchoolData.str(staff, "photo"))));
            }
        }
        return Reply.list(items);
    }

    private static String departmentName(SchoolData data, JsonObject staff) {
        return data.get("departments", "department_id", SchoolData.str(staff, "department_id"), "department_name");
    }

    private static String designationName(SchoolData data, JsonObject staff) {
        return data.get("designations", "designation_id", SchoolData.str(staff, "designation_id"), "designation_name");
    }

    /** EmployeeDetailClassResponse: one staff member's record (the address serves both address fields). */
    static Object employeeDetails(Request r) {
        r.staff();
        SchoolData data = r.data();
        JsonObject e = data.row("staff", "emp_id", r.param("id"));
        if (e == null) {
            throw new Reply.Refused("No such employee");
        }
        JsonObject detail = Reply.obj(
                "employee_name", SchoolData.str(e, "name"),
                "employee_code", SchoolData.str(e, "emp_code"),
                "employee_type", SchoolData.str(e, "emp_type"),
                "joining_date", SchoolData.str(e, "joining_date"),
                "email", SchoolData.str(e, "email"),
                "mobile_no", SchoolData.str(e, "mobile"),
                "gender", SchoolData.str(e, "gender"),
                "father_name", SchoolData.str(e, "father_name"),
                "mother_name", SchoolData.str(e, "mother_name"),
                "department_name", departmentName(data, e),
                "designation_name", designationName(data, e),
                "correspondence_addr", SchoolData.str(e, "address"),
                "permanent_addr", SchoolData.str(e, "address"),
                "religion", lookup(data, "religions", SchoolData.str(e, "religion_id")),
                "category", lookup(data, "categories", SchoolData.str(e, "category_id")),
                "dob", SchoolData.str(e, "dob"),
                "state", lookup(data, "states", SchoolData.str(e, "state_id")),
                "city", lookup(data, "cities", SchoolData.str(e, "city_id")),
                "photo", data.url(SchoolData.str(e, "photo")));
        return Reply.ok(detail, "Success");
    }

    /** ProfileViewRecord of the signed-in student. */
    static Object ownProfile(Request r) {
        JsonObject s = r.student();
        SchoolData data = r.data();
        JsonObject record = Reply.obj(
                "student_name", SchoolData.str(s, "name"),
                "class_name", data.className(SchoolData.str(s, "class_id")),
                "section_name", data.sectionName(SchoolData.str(s, "section_id")),
                "admission_no", SchoolData.str(s, "enrollment_no"),
                "roll_no", SchoolData.str(s, "roll_no"),
                "house_name", houseName(data, s),
                "aadhar_no", SchoolData.str(s, "aadhar_no"),
                "father_name", SchoolData.str(s, "father_name"),
                "mother_name", SchoolData.str(s, "mother_name"),
                "blood_group", lookup(data, "blood_groups", SchoolData.str(s, "blood_group_id")),
                "permanent_address", SchoolData.str(s, "address"),
                "contact_no", SchoolData.str(s, "mobile"));
        return Reply.ok(record, "Success");
    }
}
