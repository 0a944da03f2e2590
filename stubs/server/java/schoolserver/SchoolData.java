package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The school's data in memory: the seed's tables (each top-level array of school.json, rows are
 * JSON objects with String values), what calls stored since, the tokens handed out at sign-in,
 * stored files and the push messages received.
 */
public final class SchoolData {

    /** Placeholder in school.json replaced at load with today's month-day, "MM-dd". */
    static final String TODAY = "{{today}}";

    /** Placeholder in school.json replaced at load with today's date, "yyyy-MM-dd". */
    static final String DATE = "{{date}}";

    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Who a token belongs to: a staff row (admin/teacher) or a student row. */
    public static final class Account {
        public final String kind;
        public final JsonObject person;

        Account(String kind, JsonObject person) {
            this.kind = kind;
            this.person = person;
        }

        public boolean isStaff() {
            return kind.equals("staff");
        }
    }

    private final String baseUrl;
    private final JsonObject college;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Reply.Raw> files = new HashMap<>();
    private final List<JsonObject> pushes = new ArrayList<>();

    private SchoolData(String baseUrl, JsonObject seed) {
        this.baseUrl = baseUrl;
        this.college = seed.getAsJsonObject("college");
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getKey().startsWith("_") || !entry.getValue().isJsonArray()) {
                continue; // "_comment" and the college object
            }
            List<JsonObject> rows = table(entry.getKey());
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
                for (Map.Entry<String, JsonElement> field : row.getAsJsonObject().entrySet()) {
                    String path = field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "";
                    if (path.startsWith("uploads/")) {
                        files.put(path, Images.seedFile(path));
                    }
                }
            }
        }
    }

    /** Reads school.json from the classpath, else from stubs/server/school.json. */
    static SchoolData load(String baseUrl) {
        String text;
        try (InputStream in = SchoolData.class.getClassLoader().getResourceAsStream("school.json")) {
            text = in != null
                    ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/server/school.json"));
        } catch (IOException e) {
            throw new IllegalStateException("School server: no school.json on the classpath or in stubs/server", e);
        }
        text = text.replace(TODAY, LocalDate.now().format(MONTH_DAY));
        text = text.replace(DATE, LocalDate.now().toString());
        return new SchoolData(baseUrl, JsonParser.parseString(text).getAsJsonObject());
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String collegeCode() {
        return str(college, "code");
    }

    public String collegeName() {
        return str(college, "name");
    }

    public boolean isCollege(String code) {
        return collegeCode().equals(code);
    }

    /** The named table; created empty the first time a new name is used. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The rows of the table whose fields equal the values: rows("students", "class_id", "1", "section_id", "2"). */
    public List<JsonObject> rows(String table, String... fieldValues) {
        return where(table(table), fieldValues);
    }

    /** The rows, in their order, whose every field of the field, value pairs equals its value. */
    public static List<JsonObject> where(List<JsonObject> rows, String... fieldValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean matches = true;
            for (int i = 0; i + 1 < fieldValues.length && matches; i += 2) {
                matches = str(row, fieldValues[i]).equals(fieldValues[i + 1]);
            }
            if (matches) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row of the table whose field equals value, or null. */
    public JsonObject row(String table, String field, String value) {
        List<JsonObject> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A field of the row found by key, "" when there is no such row: get("classes", "class_id", id, "class_name"). */
    public String get(String table, String keyField, String keyValue, String field) {
        JsonObject row = row(table, keyField, keyValue);
        return row == null ? "" : str(row, field);
    }

    public String className(String classId) {
        return get("classes", "class_id", classId, "class_name");
    }

    public String sectionName(String sectionId) {
        return get("sections", "section_id", sectionId, "section_name");
    }

    public String subjectName(String subjectId) {
        return get("subjects", "subject_id", subjectId, "subject_name");
    }

    public String staffName(String empId) {
        return get("staff", "emp_id", empId, "name");
    }

    public String designationName(String designationId) {
        return get("designations", "designation_id", designationId, "designation_name");
    }

    public String examName(String examId) {
        return get("exams", "exam_id", examId, "exam_name");
    }

    /** One more than the largest numeric id in the table's idField. */
    public String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, idField)));
            } catch (NumberFormatException ignored) {
                // not a numeric id
            }
        }
        return String.valueOf(max + 1);
    }

    /** A stored file's full URL ("" stays ""); absolute URLs are kept. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return baseUrl + path;
    }

    /** Keeps an uploaded file and returns its path under uploads/ (pass it to url()). */
    public String storeFile(Request.Upload upload) {
        String path = "uploads/" + UUID.randomUUID().toString().substring(0, 8) + "-"
                + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, Reply.file(upload.bytes, upload.contentType));
        return path;
    }

    Reply.Raw file(String path) {
        return files.get(path);
    }

    /** A fresh token for this person, accepted by later calls. */
    public String signIn(String kind, JsonObject person) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Account(kind, person));
        return token;
    }

    public Account account(String token) {
        return tokens.get(token);
    }

    /** Today as month-day "MM-dd", compared with the last five characters of a "yyyy-MM-dd" date. */
    public String todayMonthDay() {
        return LocalDate.now().format(MONTH_DAY);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the time stored with what calls save. */
    static String now() {
        return LocalDateTime.now().format(TIMESTAMP);
    }

    /** The comma list's non-empty items, trimmed. */
    static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    int addPush(JsonObject message) {
        synchronized (pushes) {
            pushes.add(message);
            return pushes.size();
        }
    }

    List<JsonObject> pushes() {
        synchronized (pushes) {
            return new ArrayList<>(pushes);
        }
    }

    /** The field as a String, "" when absent or null. */
    public static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
