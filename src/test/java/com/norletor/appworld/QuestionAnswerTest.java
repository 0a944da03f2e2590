/*
 * Drives the question-and-answer screens end to end against the local school server that
 * SchoolAppTest starts fresh before each test, so every test begins from the seeded data. Each
 * step taps a view, which settles pending requests, and then follow() builds the activity that the
 * tap started. Results are checked on screen through row() and rowText(), and on the server
 * through server.data() tables and the pushes() it received. Some tests sign out and then sign in
 * as another user, so that one user's change can be seen from the other user's side.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norletor.appworld.activities.AnswerViewActivity;
import com.norletor.appworld.activities.EmployeeAnswerToQuestionActivity;
import com.norletor.appworld.activities.SaveQuestionActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.TotalAnswerViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Students ask a teacher; staff answer; both read the answers. The seed has one question from Diya (ADM1002). */
public class QuestionAnswerTest extends SchoolAppTest {

    @Test
    public void studentAsksTheTeacherAQuestion() {
        // signInStudent() signs in as ADM1001, who has no question in the seed, so the question
        // tab shows only its no-record view.
        StudentsDashboardActivity dashboard = signInStudent();
        tap(dashboard, R.id.question_answer);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.model_paper_listview_no_record_found).getVisibility());
        tap(dashboard, R.id.add_question);
        SaveQuestionActivity ask = follow(dashboard);
        ListView teachers = ask.findViewById(R.id.homework_listview_data);
        // The teacher list is fetched from the server, and its first row is the only teacher
        // picked in these tests.
        assertEquals("Rahul Verma", rowText(teachers, 0, R.id.name));
        // Picking a teacher comes before the text and submit steps, as a user would do it.
        shadowOf(teachers).performItemClick(0);
        ((EditText) ask.findViewById(R.id.question_detail)).setText("When is the maths test?");
        tap(ask, R.id.submit_homework);

        // A successful submit finishes the form, and exactly one push reaches the server, in
        // pushes()' "topic title body" form, naming the asking student.
        assertTrue(ask.isFinishing());
        assertEquals(List.of("2 School Manager Aarav Gupta asked: When is the maths test?"), pushes(server));
        // Leaving and reopening the tab fetches the list again, so it now holds the new question
        // as this student's only one.
        dashboard.onBackPressed();
        tap(dashboard, R.id.question_answer);
        ListView questions = dashboard.findViewById(R.id.question_list);
        assertEquals(1, questions.getAdapter().getCount());
        assertEquals("Q: When is the maths test?", rowText(questions, 0, R.id.question));
        assertEquals("Rahul Verma (Teacher)", rowText(questions, 0, R.id.teacher_name));
        shadowOf(questions).performItemClick(0);
        AnswerViewActivity answers = follow(dashboard);
        assertEquals("Q: When is the maths test?", text(answers, R.id.question));
        // A new question opens with an empty answer list.
        assertEquals(0, ((ListView) answers.findViewById(R.id.listData)).getAdapter().getCount());
    }

    @Test
    public void teacherAnswersAndTheStudentReadsTheAnswer() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.question_answer);
        ListView questions = dashboard.findViewById(R.id.question_list);
        // The teacher's list shows the seeded question with the asker's name and class.
        assertEquals("Diya Singh", rowText(questions, 0, R.id.student_name));
        assertEquals("II-A", rowText(questions, 0, R.id.student_class));
        shadowOf(questions).performItemClick(0);
        EmployeeAnswerToQuestionActivity answer = follow(dashboard);
        assertEquals("Q:- Which chapters come in the Science test?",
                text(answer, R.id.question));
        ((EditText) answer.findViewById(R.id.answer_detail)).setText("Chapters 1 to 3.");
        tap(answer, R.id.submit);

        // The answer push names the teacher rather than the student.
        assertTrue(answer.isFinishing());
        assertEquals(List.of("2 School Manager Rahul Verma answered: Chapters 1 to 3."), pushes(server));
        // row() makes the row afresh from the adapter, so clicking its answer_layout runs whatever
        // the adapter binds there, which starts the all-answers screen.
        row(questions, 0).findViewById(R.id.answer_layout).performClick();
        TotalAnswerViewActivity all = follow(dashboard);
        ListView allAnswers = all.findViewById(R.id.question_list);
        assertEquals("Ans: Chapters 1 to 3.", rowText(allAnswers, 0, R.id.question));
        // On the all-answers screen, student_name holds the answering teacher's name.
        assertEquals("Rahul Verma", rowText(allAnswers, 0, R.id.student_name));
        signOut(dashboard);

        // Signs in as ADM1002, who asked the seeded question, to read the answer from the student
        // side.
        StudentsDashboardActivity student = signIn(true, "ADM1002", "student123");
        tap(student, R.id.question_answer);
        shadowOf((ListView) student.findViewById(R.id.question_list)).performItemClick(0);
        AnswerViewActivity read = follow(student);
        ListView readAnswers = read.findViewById(R.id.listData);
        assertEquals("Ans: Chapters 1 to 3.", rowText(readAnswers, 0, R.id.question));
        // The read screen names the asker, not the teacher who answered.
        assertEquals("Diya Singh", text(read, R.id.student_name));
    }

    /** The answer and question forms send nothing without text. */
    @Test
    public void emptyAnswerOrQuestionIsRefused() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.question_answer);
        shadowOf((ListView) dashboard.findViewById(R.id.question_list)).performItemClick(0);
        EmployeeAnswerToQuestionActivity answer = follow(dashboard);
        // Submitting a blank answer only sets an error on the field, so the answers table stays
        // empty.
        tap(answer, R.id.submit);
        assertNotNull(((EditText) answer.findViewById(R.id.answer_detail)).getError());
        assertTrue(server.data().table("answers").isEmpty());
        signOut(dashboard);

        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.question_answer);
        tap(student, R.id.add_question);
        SaveQuestionActivity ask = follow(student);
        // A teacher is picked but no text is entered, so only the missing text can block the
        // submit.
        shadowOf((ListView) ask.findViewById(R.id.homework_listview_data)).performItemClick(0);
        tap(ask, R.id.submit_homework);
        assertNotNull(((EditText) ask.findViewById(R.id.question_detail)).getError());
        // The questions table still holds just the seeded row, and neither blank form sent a push.
        assertEquals(1, server.data().table("questions").size());
        assertTrue(pushes(server).isEmpty());
    }

    @Test
    public void answersOfAStudentWithoutAPhotoShowThePlaceholder() {
        // Clears the photo of the student row with student_id 2, the asker whose answers are
        // opened below.
        server.data().row("students", "student_id", "2").addProperty("photo", "");
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.question_answer);
        ListView questions = dashboard.findViewById(R.id.question_list);
        row(questions, 0).findViewById(R.id.answer_layout).performClick();
        TotalAnswerViewActivity all = follow(dashboard);
        assertEquals("Diya Singh", text(all, R.id.student_name));
        // imageRes() reads the drawable's source resource, so this checks that the placeholder was
        // set rather than some loaded picture.
        assertEquals(R.drawable.ic_photo, imageRes(all.findViewById(R.id.student_image)));
    }

    /** The screen reloads its questions each time it comes back, even when loads overlap. */
    @Test
    public void teacherComingBackToTheQuestionsSeesThemAgain() {
        // stopAndStart() does not settle, so each resume leaves its reload in flight, and the
        // touch between the two resumes makes the loads overlap.
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.question_answer);
        ListView questions = dashboard.findViewById(R.id.question_list);
        View shown = shownRow(questions, 0);
        stopAndStart(dashboard);
        touch(questions, shown);
        stopAndStart(dashboard);
        // settle() then lets every overlapping load finish and runs their callbacks.
        settle();

        // The last dialog shown is the loading dialog, which must be dismissed once the loads end.
        assertFalse("the loading dialog stays open", ShadowDialog.getLatestDialog().isShowing());
        // The overlapping reloads leave the single seeded question listed once.
        assertEquals(1, questions.getAdapter().getCount());
        // shownRow() lays the list out, so this checks the row actually on screen rather than one
        // made afresh.
        assertEquals("Diya Singh", text(shownRow(questions, 0), R.id.student_name));
    }

    /** The answer form, the answers and the teacher picked for a question show placeholders for people without a photo. */
    @Test
    public void questionScreensOfPeopleWithoutAPhotoShowThePlaceholders() {
        // Clears the photos of both the student row with student_id 2 and the staff row with
        // emp_id 2.
        server.data().row("students", "student_id", "2").addProperty("photo", "");
        server.data().row("staff", "emp_id", "2").addProperty("photo", "");
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.question_answer);
        shadowOf((ListView) dashboard.findViewById(R.id.question_list)).performItemClick(0);
        EmployeeAnswerToQuestionActivity answer = follow(dashboard);
        // The answer form uses ic_news_admin as its placeholder, while the other screens here use
        // ic_photo.
        assertEquals(R.drawable.ic_news_admin, imageRes(answer.findViewById(R.id.student_image)));
        signOut(dashboard);

        StudentsDashboardActivity student = signIn(true, "ADM1002", "student123");
        tap(student, R.id.question_answer);
        shadowOf((ListView) student.findViewById(R.id.question_list)).performItemClick(0);
        AnswerViewActivity read = follow(student);
        assertEquals(R.drawable.ic_photo, imageRes(read.findViewById(R.id.student_image)));
        tap(student, R.id.add_question);
        SaveQuestionActivity ask = follow(student);
        shadowOf((ListView) ask.findViewById(R.id.homework_listview_data)).performItemClick(0);
        // After a teacher is picked, school_image shows ic_photo.
        assertEquals(R.drawable.ic_photo, imageRes(ask.findViewById(R.id.school_image)));
    }
}
