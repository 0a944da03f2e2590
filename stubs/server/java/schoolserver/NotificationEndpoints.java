package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Notifications staff send to students and the questions students put to staff.
 * A notification sent is one "sent_notifications" row plus one "notifications" row per recipient
 * (what the recipient's inbox in DashboardEndpoints shows, linked back by sent_id). A question is a
 * "questions" row (student_id asks emp_id); each answer is an "answers" row.
 */
public final class NotificationEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.add("User/Api-Notification-Students.php", NotificationEndpoints::classStudents);
        routes.add("User/Api-Send-Notification.php", NotificationEndpoints::send);
        routes.add("User/Api-All-Notification.php", NotificationEndpoints::sentList);
        routes.add("User/Api-All-Notification-Show.php", NotificationEndpoints::recipients);
        routes.add("Student/Api-Question-Save.php", NotificationEndpoints::ask);
        routes.add("Student/Api-Question-View.php", NotificationEndpoints::studentQuestions);
        routes.add("User/Api-Question-View.php", NotificationEndpoints::staffQuestions);
        routes.add("User/Api-Answer-Save.php", NotificationEndpoints::answer);
        routes.add("User/Api-Reply-View.php", NotificationEndpoints::staffAnswers);
        routes.add("Student/Api-Reply-View.php", NotificationEndpoints::studentAnswers);
    }

    /**
     * The session's students of the class-sections given as two parallel comma lists
     * (class_id "1,2" with section_id "2,1" means I-B and II-A).
     */
    private static List<JsonObject> studentsOf(Request r) {
        List<String> classes = SchoolData.ids(r.param("class_id"));
        List<String> sections = SchoolData.ids(r.param("section_id"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject student : r.data().table("students")) {
            if (!r.matches("session_id", student, "session_id")) {
                continue;
            }
            for (int i = 0; i < Math.min(classes.size(), sections.size()); i++) {
                if (classes.get(i).equals(SchoolData.str(student, "class_id"))
                        && sections.get(i).equals(SchoolData.str(student, "section_id"))) {
                    found.add(student);
                    break;
                }
            }
        }
        return found;
    }

    /** ClasswiseResponse: the students a notification can go to. */
    static Object classStudents(Request r) {
        r.staff();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject student : studentsOf(r)) {
            items.add(Reply.obj("student_id", SchoolData.str(student, "student_id"),
                    "student_name", SchoolData.str(student, "name")));
        }
        return Reply.list(items);
    }

    /**
     * Sends the message to the students listed in student_id, or when none are listed to every
     * student of the class-sections; answers HomeworkSaveResponse (student_id, message) per
     * recipient, for the app's pushes.
     */
    static Object send(Request r) {
        JsonObject staff = r.staff();
        String message = r.param("message").trim();
        if (message.isEmpty()) {
            throw new Reply.Refused("Please put the message!");
        }
        SchoolData data = r.data();
        List<JsonObject> recipients = new ArrayList<>();
        List<String> studentIds = SchoolData.ids(r.param("student_id"));
        if (studentIds.isEmpty()) {
            recipients.addAll(studentsOf(r));
        } else {
            for (String id : studentIds) {
                JsonObject student = data.row("students", "student_id", id);
                if (student != null) {
                    recipients.add(student);
                }
            }
        }
        if (recipients.isEmpty()) {
            return Reply.list(recipients);
        }
        String sentId = data.nextId("sent_notifications", "sent_id");
        String time = SchoolData.now();
        data.table("sent_notifications").add(Reply.obj("sent_id", sentId, "emp_id", SchoolData.str(staff, "emp_id"),
                "sender_type", SchoolData.str(staff, "emp_type"), "user_type", "Student", "type", "Notification",
                "message", message, "message_time", time, "session_id", r.param("session_id")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject student : recipients) {
            String studentId = SchoolData.str(student, "student_id");
            data.table("notifications").add(Reply.obj(
                    "notification_id", data.nextId("notifications", "notification_id"),
                    "recipient_type", "student", "recipient_id", studentId, "type", "Notification",
                    "message", message, "msg_time", time, "status", "Unread", "sent_id", sentId));
            items.add(Reply.obj("student_id", studentId, "message", message));
        }
        return Reply.ok(Reply.array(items), "Notification sent");
    }

    /** AdminNotificationResponse: every notification sent in the session, newest first. */
    static Object sentList(Request r) {
        r.staff();
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject sent : newestFirst(data.table("sent_notifications"))) {
            if (r.matches("session_id", sent, "session_id")) {
                String id = SchoolData.str(sent, "sent_id");
                items.add(Reply.obj("id", id,
                        "type", SchoolData.str(sent, "type"),
                        "message_time", SchoolData.str(sent, "message_time"),
                        "user_type", SchoolData.str(sent, "user_type"),
                        "sender_type", SchoolData.str(sent, "sender_type"),
                        "send_messages", String.valueOf(data.rows("notifications", "sent_id", id).size())));
            }
        }
        return Reply.list(items);
    }

    /** AdminAllNotificationResponse: the recipients of one notification sent, with read status. */
    static Object recipients(Request r) {
        r.staff();
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : data.rows("notifications", "sent_id", r.param("id"))) {
            JsonObject student = data.row("students", "student_id", SchoolData.str(row, "recipient_id"));
            items.add(Reply.obj("message", SchoolData.str(row, "message"),
                    "photo", data.url(SchoolData.str(student, "photo")),
                    "name", SchoolData.str(student, "name"),
                    "class_name", data.className(SchoolData.str(student, "class_id")),
                    "section_name", data.sectionName(SchoolData.str(student, "section_id")),
                    "status", SchoolData.str(row, "status")));
        }
        return Reply.list(items);
    }

    /** Stores the student's question to teacher_id; answers the teacher as the push recipient. */
    static Object ask(Request r) {
        JsonObject student = r.student();
        SchoolData data = r.data();
        String question = r.param("question").trim();
        JsonObject teacher = data.row("staff", "emp_id", r.param("teacher_id"));
        if (teacher == null) {
            throw new Reply.Refused("Please select a teacher!");
        }
        if (question.isEmpty()) {
            throw new Reply.Refused("Please write your question!");
        }
        data.table("questions").add(Reply.obj("question_id", data.nextId("questions", "question_id"),
                "student_id", SchoolData.str(student, "student_id"), "emp_id", SchoolData.str(teacher, "emp_id"),
                "session_id", r.param("session_id"), "question", question, "question_time", SchoolData.now()));
        JsonObject push = Reply.obj("student_id", SchoolData.str(teacher, "emp_id"),
                "message", SchoolData.str(student, "name") + " asked: " + question);
        return Reply.ok(Reply.array(List.of(push)), "Question saved");
    }

    /** QuestionListResponse: the signed-in student's questions, newest first. */
    static Object studentQuestions(Request r) {
        JsonObject student = r.student();
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject q : newestFirst(data.rows("questions", "student_id", SchoolData.str(student, "student_id")))) {
            if (r.matches("session_id", q, "session_id")) {
                JsonObject teacher = data.row("staff", "emp_id", SchoolData.str(q, "emp_id"));
                items.add(Reply.obj("question_id", SchoolData.str(q, "question_id"),
                        "question", SchoolData.str(q, "question"),
                        "question_datetime", SchoolData.str(q, "question_time"),
                        "question_photo", "",
                        "student_name", SchoolData.str(student, "name"),
                        "student_photo", data.url(SchoolData.str(student, "photo")),
                        "class_name", data.className(SchoolData.str(student, "class_id")),
                        "teacher_name", SchoolData.str(teacher, "name"),
                        "employee_photo", data.url(SchoolData.str(teacher, "photo")),
                        "total_answer", String.valueOf(answersTo(data, q).size())));
            }
        }
        return Reply.list(items);
    }

    /** EmployeeQuestionAnswerResponse: the questions put to the signed-in employee, newest first. */
    static Object staffQuestions(Request r) {
        JsonObject staff = r.staff();
        SchoolData data = r.data();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject q : newestFirst(data.rows("questions", "emp_id", SchoolData.str(staff, "emp_id")))) {
            if (r.matches("session_id", q, "session_id")) {
                JsonObject student = data.row("students", "student_id", SchoolData.str(q, "student_id"));
                items.add(Reply.obj("q_id", SchoolData.str(q, "question_id"),
                        "question", SchoolData.str(q, "question"),
                        "question_time", SchoolData.str(q, "question_time"),
                        "student_name", SchoolData.str(student, "name"),
                        "photo", data.url(SchoolData.str(student, "photo")),
                        "class_name", data.className(SchoolData.str(student, "class_id")),
                        "section_name", data.sectionName(SchoolData.str(student, "section_id")),
                        "employee_name", SchoolData.str(staff, "name"),
                        "employee_photo", data.url(SchoolData.str(staff, "photo")),
                        "total_answer", String.valueOf(answersTo(data, q).size())));
            }
        }
        return Reply.list(items);
    }

    /** Stores the employee's answer to question_id; answers the asking student as the push recipient. */
    static Object answer(Request r) {
        JsonObject staff = r.staff();
        SchoolData data = r.data();
        JsonObject q = data.row("questions", "question_id", r.param("question_id"));
        String answer = r.param("answer").trim();
        if (q == null) {
            throw new Reply.Refused("No such question");
        }
        if (answer.isEmpty()) {
            throw new Reply.Refused("Please write your answer first!");
        }
        data.table("answers").add(Reply.obj("answer_id", data.nextId("answers", "answer_id"),
                "question_id", SchoolData.str(q, "question_id"), "emp_id", SchoolData.str(staff, "emp_id"),
                "answer", answer, "answer_time", SchoolData.now()));
        JsonObject push = Reply.obj("student_id", SchoolData.str(q, "student_id"),
                "message", SchoolData.str(staff, "name") + " answered: " + answer);
        return Reply.ok(Reply.array(List.of(push)), "Answer saved successfully");
    }

    /** EmployeeAnswerView: {"Question", "Response": answers oldest first}. */
    static Object staffAnswers(Request r) {
        r.staff();
        SchoolData data = r.data();
        JsonObject q = data.row("questions", "question_id", r.param("question_id"));
        JsonObject reply = Reply.list(answerItems(data, q, "employee"));
        reply.addProperty("Question", q == null ? "" : SchoolData.str(q, "question"));
        return reply;
    }

    /**
     * QuestionAnswerListClass: one of the signed-in student's questions with "question",
     * "student_name", "total_answer" and its answers oldest first (none for another's question).
     */
    static Object studentAnswers(Request r) {
        JsonObject student = r.student();
        SchoolData data = r.data();
        JsonObject q = data.row("questions", "question_id", r.param("question_id"));
        if (q != null && !SchoolData.str(q, "student_id").equals(SchoolData.str(student, "student_id"))) {
            q = null;
        }
        List<JsonObject> items = answerItems(data, q, "teacher");
        for (JsonObject item : items) {
            item.addProperty("answer_photo", "");
        }
        JsonObject reply = Reply.list(items);
        reply.addProperty("question", q == null ? "" : SchoolData.str(q, "question"));
        reply.addProperty("student_name", SchoolData.str(student, "name"));
        reply.addProperty("total_answer", items.size());
        return reply;
    }

    /** The answers to the question, oldest first, with who answered as {who}_name and {who}_photo. */
    private static List<JsonObject> answerItems(SchoolData data, JsonObject q, String who) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : answersTo(data, q)) {
            JsonObject staff = data.row("staff", "emp_id", SchoolData.str(a, "emp_id"));
            items.add(Reply.obj(who + "_name", SchoolData.str(staff, "name"),
                    who + "_photo", data.url(SchoolData.str(staff, "photo")),
                    "answer", SchoolData.str(a, "answer"),
                    "answer_time", SchoolData.str(a, "answer_time")));
        }
        return items;
    }

    /** The answers to the question, oldest first; none for no question. */
    private static List<JsonObject> answersTo(SchoolData data, JsonObject q) {
        return q == null ? new ArrayList<>() : data.rows("answers", "question_id", SchoolData.str(q, "question_id"));
    }

    /** Rows are stored in the order they were made, so the newest is last. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> reversed = new ArrayList<>(rows);
        Collections.reverse(reversed);
        return reversed;
    }
}
