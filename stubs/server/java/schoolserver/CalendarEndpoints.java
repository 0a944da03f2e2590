package schoolserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The school calendar's events, exam timetables and students' results with their report PDFs.
 * Seed tables: events, exams, exam_timetable, student_results.
 */
public final class CalendarEndpoints implements Endpoints {

    /** Where a result's report is served; result_url points here. */
    private static final String REPORTS = "reports/";

    @Override
    public void register(Routes routes) {
        routes.add("Api-Event-Calendar.php", CalendarEndpoints::events);
        routes.add("Student/Api-Student-Exam-Time-Table.php", r -> {
            JsonObject student = r.student();
            return examTimetable(r, SchoolData.str(student, "class_id"), SchoolData.str(student, "section_id"));
        });
        routes.add("User/Api-Exam-Time-Table.php", r -> {
            r.staff();
            return examTimetable(r, null, null);
        });
        routes.add("Student/Api-Result-List.php", CalendarEndpoints::results);
        routes.addOpen(REPORTS + "*", CalendarEndpoints::report);
    }

    /** CalenderClassResponse: the session's events (start, end as yyyy-MM-dd), by start date. */
    static Object events(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : r.data().rows("events", "session_id", r.param("session_id"))) {
            items.add(Reply.obj("start", SchoolData.str(row, "start"), "end", SchoolData.str(row, "end"),
                    "title", SchoolData.str(row, "title"), "description", SchoolData.str(row, "description")));
        }
        items.sort(Comparator.comparing((JsonObject item) -> SchoolData.str(item, "start")));
        return Reply.list(items);
    }

    /** ExamTimeTableRes: the session's exam papers, of one class-section or (null) of all, by date. */
    static Object examTimetable(Request r, String classId, String sectionId) {
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject exam : data.rows("exams", "session_id", r.param("session_id"))) {
            for (JsonObject paper : data.rows("exam_timetable", "exam_id", SchoolData.str(exam, "exam_id"))) {
                if (classId != null && !(classId.equals(SchoolData.str(paper, "class_id"))
                        && sectionId.equals(SchoolData.str(paper, "section_id")))) {
                    continue;
                }
                items.add(Reply.obj(
                        "exam_name", SchoolData.str(exam, "exam_name"),
                        "class_name", data.className(SchoolData.str(paper, "class_id")),
                        "section_name", data.sectionName(SchoolData.str(paper, "section_id")),
                        "subject_name", data.subjectName(SchoolData.str(paper, "subject_id")),
                        "exam_date", SchoolData.str(paper, "exam_date"),
                        "meeting", SchoolData.str(paper, "meeting")));
            }
        }
        items.sort(Comparator.comparing((JsonObject item) -> SchoolData.str(item, "exam_date")));
        return Reply.list(items);
    }

    /** StudentResult: the signed-in student's results in the session, with their report's URL. */
    static Object results(Request r) {
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : data.rows("student_results", "student_id", SchoolData.str(r.student(), "student_id"),
                "session_id", r.param("session_id"))) {
            items.add(Reply.obj(
                    "exam_name", data.examName(SchoolData.str(row, "exam_id")),
                    "max_marks", SchoolData.str(row, "max_marks"),
                    "marks_obtained", SchoolData.str(row, "marks_obtained"),
                    "attendance", SchoolData.str(row, "attendance"),
                    "rank", SchoolData.str(row, "rank"),
                    "result_url", data.url(REPORTS + "result-" + SchoolData.str(row, "result_id") + ".pdf")));
        }
        return Reply.list(items);
    }

    /** reports/result-{result_id}.pdf: a one-page PDF of the result row, or 404. */
    static Object report(Request r) {
        SchoolData data = r.data();
        String name = r.path().substring(REPORTS.length());
        if (!name.matches("result-\\d+\\.pdf")) {
            return null;
        }
        JsonObject row = data.row("student_results", "result_id", name.replaceAll("\\D", ""));
        if (row == null) {
            return null;
        }
        JsonObject student = data.row("students", "student_id", SchoolData.str(row, "student_id"));
        return Reply.file(pdf(data.collegeName(),
                "Student: " + SchoolData.str(student, "name") + " (" + SchoolData.str(student, "enrollment_no") + ")",
                "Class: " + data.className(SchoolData.str(student, "class_id")) + "-"
                        + data.sectionName(SchoolData.str(student, "section_id")),
                "Exam: " + data.examName(SchoolData.str(row, "exam_id")),
                "Marks: " + SchoolData.str(row, "marks_obtained") + " / " + SchoolData.str(row, "max_marks"),
                "Attendance: " + SchoolData.str(row, "attendance") + "%",
                "Rank: " + SchoolData.str(row, "rank")), "application/pdf");
    }

    /** A one-page PDF (A4, Helvetica) showing the lines from the top. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 20 TL 50 790 Td");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefAt = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(xrefAt).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
