package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The lookup lists of Api-Details.php?action=..., which need only the college code. */
public final class LookupEndpoints implements Endpoints {

    private static final String DETAILS = "Api-Details.php";

    @Override
    public void register(Routes routes) {
        routes.add(DETAILS, "state_list", r -> idNames(r.data().table("states")));
        routes.add(DETAILS, "city_list", r -> idNames(r.data().rows("cities", "state_id", r.param("id"))));
        routes.add(DETAILS, "religion_list", r -> idNames(r.data().table("religions")));
        routes.add(DETAILS, "category_list", r -> idNames(r.data().table("categories")));
        routes.add(DETAILS, "blood_group", r -> idNames(r.data().table("blood_groups")));
        routes.add(DETAILS, "fees_type", r -> idNames(r.data().table("fee_types")));
        routes.add(DETAILS, "route_list", r -> idNames(r.data().table("routes")));
        routes.add(DETAILS, "vehicle_list", r -> idNames(r.data().table("vehicles")));
        routes.add(DETAILS, "session_details", r -> copy(r.data().table("sessions"), "session_id", "session_name"));
        routes.add(DETAILS, "house_details", r -> copy(r.data().table("houses"), "house_id", "house_name"));
        routes.add(DETAILS, "department_details", r -> copy(r.data().table("departments"),
                "department_id", "department_name", "department_shortname"));
        routes.add(DETAILS, "designation_details", r -> copy(r.data().rows("designations", "department_id",
                r.param("id")), "designation_id", "designation_name", "description"));
        routes.add(DETAILS, "emp_type_details", LookupEndpoints::employeeTypes);
        routes.add(DETAILS, "teacher_list", LookupEndpoints::teachers);
        routes.add(DETAILS, "class_details", r -> classSections(r.data(), r.data().table("class_sections")));
        routes.add(DETAILS, "class_permission_list", LookupEndpoints::classPermissions);
        routes.add(DETAILS, "class_subject_permission", LookupEndpoints::subjectPermission);
    }

    /** Rows as {"id", "name"} (StateListResponse). */
    static Object idNames(List<JsonObject> rows) {
        return copy(rows, "id", "name");
    }

    /** A list answer with only the given fields of each row. */
    static Object copy(List<JsonObject> rows, String... fields) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (String field : fields) {
                item.addProperty(field, SchoolData.str(row, field));
            }
            items.add(item);
        }
        return Reply.list(items);
    }

    /** EmployeeTypeClassResponse: emp_id, emp_type. */
    static Object employeeTypes(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : r.data().table("employee_types")) {
            items.add(Reply.obj("emp_id", SchoolData.str(row, "id"), "emp_type", SchoolData.str(row, "name")));
        }
        return Reply.list(items);
    }

    /** TeacherResponse: employee_id, name, photo of the staff whose emp_type is Teacher. */
    static Object teachers(Request r) {
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : data.rows("staff", "emp_type", "Teacher")) {
            items.add(Reply.obj("employee_id", SchoolData.str(row, "emp_id"), "name", SchoolData.str(row, "name"),
                    "photo", data.url(SchoolData.str(row, "photo"))));
        }
        return Reply.list(items);
    }

    /** ClassSectionResponse: class_id, section_id, class_name, section_name. */
    static Object classSections(SchoolData data, List<JsonObject> pairs) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject pair : pairs) {
            String classId = SchoolData.str(pair, "class_id");
            String sectionId = SchoolData.str(pair, "section_id");
            items.add(Reply.obj("class_id", classId, "section_id", sectionId,
                    "class_name", data.className(classId), "section_name", data.sectionName(sectionId)));
        }
        return Reply.list(items);
    }

    /** The class-sections an employee teaches (subject_permissions) or is class teacher of. */
    static Object classPermissions(Request r) {
        SchoolData data = r.data();
        String empId = r.param("employee_id");
        JsonObject staff = data.row("staff", "emp_id", empId);
        List<JsonObject> pairs = new ArrayList<>();
        for (JsonObject pair : data.table("class_sections")) {
            String classId = SchoolData.str(pair, "class_id");
            String sectionId = SchoolData.str(pair, "section_id");
            boolean classTeacher = staff != null && classId.equals(SchoolData.str(staff, "class_id"))
                    && sectionId.equals(SchoolData.str(staff, "section_id"));
            boolean teaches = !data.rows("subject_permissions", "emp_id", empId,
                    "class_id", classId, "section_id", sectionId).isEmpty();
            if (classTeacher || teaches) {
                pairs.add(pair);
            }
        }
        return classSections(data, pairs);
    }

    /**
     * The subjects an employee may set work for, in the shape MainActivity.getSubjectPermission
     * walks: "subject_list" and "optional_subject" hold {subject_id: name} objects; every other key
     * (a class id) holds [{"id": class_id, "section": {"id", "subject", "optional_subject"}}] with
     * "section" last and subject ids as strings.
     */
    static Object subjectPermission(Request r) {
        SchoolData data = r.data();
        Set<String> subjects = new LinkedHashSet<>();
        Set<String> optional = new LinkedHashSet<>();
        Map<String, JsonArray> classes = new LinkedHashMap<>();
        for (JsonObject permission : data.rows("subject_permissions", "emp_id", r.param("employee_id"))) {
            JsonObject section = new JsonObject();
            section.addProperty("id", SchoolData.str(permission, "section_id"));
            section.add("subject", ids(SchoolData.str(permission, "subjects"), subjects));
            section.add("optional_subject", ids(SchoolData.str(permission, "optional_subjects"), optional));
            JsonObject entry = new JsonObject();
            String classId = SchoolData.str(permission, "class_id");
            entry.addProperty("id", classId);
            entry.add("section", section);
            classes.computeIfAbsent(classId, key -> new JsonArray()).add(entry);
        }
        JsonObject response = new JsonObject();
        response.add("subject_list", subjectNames(data, subjects));
        response.add("optional_subject", subjectNames(data, optional));
        for (Map.Entry<String, JsonArray> entry : classes.entrySet()) {
            response.add(entry.getKey(), entry.getValue());
        }
        return Reply.ok(response, "Success");
    }

    /** A comma list of ids as a JSON array, also collected into all. */
    private static JsonArray ids(String commaList, Set<String> all) {
        JsonArray array = new JsonArray();
        for (String id : SchoolData.ids(commaList)) {
            array.add(id);
            all.add(id);
        }
        return array;
    }

    private static JsonArray subjectNames(SchoolData data, Set<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            array.add(Reply.obj(id, data.subjectName(id)));
        }
        return array;
    }
}
