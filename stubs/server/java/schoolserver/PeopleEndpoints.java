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

    /** The "name" of the id/name lookup row with this id ("" when none). */
    private static String lookup(SchoolData data, String table, String id) {
        return data.get(table, "id", id, "name");
    }

    /** For each key, lookup table, id field triple: {key: the name of the row's id in that table}. */
    private static void addNames(SchoolData data, JsonObject row, JsonObject item, String... keysTablesFields) {
        for (int i = 0; i + 2 < keysTablesFields.length; i += 3) {
            item.addProperty(keysTablesFields[i],
                    lookup(data, keysTablesFields[i + 1], SchoolData.str(row, keysTablesFields[i + 2])));
        }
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
            if (status && r.matches("session_id", student, "session_id") && r.matches("class_id", student, "class_id")
                    && r.matches("section_id", student, "section_id") && r.matches("house_id", student, "house_id")
                    && (r.param("enrollment_no").isEmpty()
                    || r.param("enrollment_no").equalsIgnoreCase(SchoolData.str(student, "enrollment_no")))) {
                JsonObject item = pick(student, "student_id", "student_id", "name", "name",
                        "enrollment_no", "enrollment_no", "roll_no", "roll_no", "father_name", "father_name",
                        "dob", "dob", "mobile", "mobile");
                addClassAndPhoto(data, student, item);
                item.addProperty("house", houseName(data, student));
                items.add(item);
            }
        }
        return Reply.list(items);
    }

    /** {key: the row's field} for each key, field pair. */
    private static JsonObject pick(JsonObject row, String... keysAndFields) {
        JsonObject item = new JsonObject();
        for (int i = 0; i + 1 < keysAndFields.length; i += 2) {
            item.addProperty(keysAndFields[i], SchoolData.str(row, keysAndFields[i + 1]));
        }
        return item;
    }

    /** Adds the student's class_name, section_name and photo URL. */
    private static void addClassAndPhoto(SchoolData data, JsonObject student, JsonObject item) {
        item.addProperty("class_name", data.className(SchoolData.str(student, "class_id")));
        item.addProperty("section_name", data.sectionName(SchoolData.str(student, "section_id")));
        item.addProperty("photo", data.url(SchoolData.str(student, "photo")));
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
        JsonObject profile = pick(s, "name", "name", "roll_no", "roll_no", "admission_no", "enrollment_no",
                "registration_date", "registration_date", "email", "email", "mobile", "mobile", "gender", "gender",
                "father_name", "father_name", "mother_name", "mother_name", "guardian_name", "guardian_name",
                "f_occupation", "f_occupation", "dob", "dob", "state_id", "state_id", "city_id", "city_id",
                "aadhar_no", "aadhar_no", "address", "address");
        addClassAndPhoto(data, s, profile);
        profile.addProperty("house", houseName(data, s));
        profile.addProperty("session_name",
                data.get("sessions", "session_id", SchoolData.str(s, "session_id"), "session_name"));
        addNames(data, s, profile, "fees_type", "fee_types", "fees_type_id", "religion_name", "religions", "religion_id",
                "cat_name", "categories", "category_id", "blood_group", "blood_groups", "blood_group_id",
                "state", "states", "state_id", "city", "cities", "city_id");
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
        return Reply.ok("Student details updated successfully");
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
            if (r.matches("department_id", staff, "department_id") && r.matches("designation_id", staff, "designation_id")
                    && (r.param("emp_type_id").isEmpty() || type.equals(SchoolData.str(staff, "emp_type")))) {
                JsonObject item = pick(staff, "employee_id", "emp_id", "employee_name", "name", "emp_code", "emp_code",
                        "contact_no", "mobile", "father_name", "father_name", "emp_type", "emp_type");
                addPost(data, staff, item);
                items.add(item);
            }
        }
        return Reply.list(items);
    }

    /** Adds the staff member's department_name, designation_name and photo URL. */
    private static void addPost(SchoolData data, JsonObject staff, JsonObject item) {
        item.addProperty("department_name",
                data.get("departments", "department_id", SchoolData.str(staff, "department_id"), "department_name"));
        item.addProperty("designation_name", data.designationName(SchoolData.str(staff, "designation_id")));
        item.addProperty("photo", data.url(SchoolData.str(staff, "photo")));
    }

    /** EmployeeDetailClassResponse: one staff member's record (the address serves both address fields). */
    static Object employeeDetails(Request r) {
        r.staff();
        SchoolData data = r.data();
        JsonObject e = data.row("staff", "emp_id", r.param("id"));
        if (e == null) {
            throw new Reply.Refused("No such employee");
        }
        JsonObject detail = pick(e, "employee_name", "name", "employee_code", "emp_code", "employee_type", "emp_type",
                "joining_date", "joining_date", "email", "email", "mobile_no", "mobile", "gender", "gender",
                "father_name", "father_name", "mother_name", "mother_name", "dob", "dob",
                "correspondence_addr", "address", "permanent_addr", "address");
        addPost(data, e, detail);
        addNames(data, e, detail, "religion", "religions", "religion_id", "category", "categories", "category_id",
                "state", "states", "state_id", "city", "cities", "city_id");
        return Reply.ok(detail, "Success");
    }

    /** ProfileViewRecord of the signed-in student. */
    static Object ownProfile(Request r) {
        JsonObject s = r.student();
        SchoolData data = r.data();
        JsonObject record = pick(s, "student_name", "name", "admission_no", "enrollment_no", "roll_no", "roll_no",
                "aadhar_no", "aadhar_no", "father_name", "father_name", "mother_name", "mother_name",
                "permanent_address", "address", "contact_no", "mobile");
        record.addProperty("class_name", data.className(SchoolData.str(s, "class_id")));
        record.addProperty("section_name", data.sectionName(SchoolData.str(s, "section_id")));
        record.addProperty("house_name", houseName(data, s));
        addNames(data, s, record, "blood_group", "blood_groups", "blood_group_id");
        return Reply.ok(record, "Success");
    }
}
