/*
 * Declares the Retrofit request contract through which the app talks to its backend; Retrofit
 * builds an implementation from these annotations at runtime, and each method only returns an
 * unexecuted Call that the caller must execute or enqueue. Most requests carry a college_code, and
 * most account-specific ones also carry a token and a session_id, so callers need those strings in
 * hand before invoking anything beyond the plain lookup lists. Relative paths are resolved against
 * the base URL given to the Retrofit builder, while the single path starting with a slash at the
 * end is resolved against the host alone. Response bodies are turned into the model classes by
 * whatever converter that builder registers, and several models are shared by many endpoints.
 */
package com.norletor.appworld.rest_service;

import com.google.gson.JsonObject;
import com.norletor.appworld.model.AdminAllNotificationClass;
import com.norletor.appworld.model.AdminNotificationClass;
import com.norletor.appworld.model.AllAttendencePercentageClass;
import com.norletor.appworld.model.ApiHomeworkView;
import com.norletor.appworld.model.AttendenceSaveClass;
import com.norletor.appworld.model.AttendenceTakenClass;
import com.norletor.appworld.model.BirthdayClass;
import com.norletor.appworld.model.CalenderClass;
import com.norletor.appworld.model.CategoryDownlaodClass;
import com.norletor.appworld.model.CategorySpecificClass;
import com.norletor.appworld.model.ClassSectionDetailClass;
import com.norletor.appworld.model.ClasswiseStudentList;
import com.norletor.appworld.model.DepartmentDetailClass;
import com.norletor.appworld.model.DesignationDetailClass;
import com.norletor.appworld.model.EmployeeAnswerView;
import com.norletor.appworld.model.EmployeeAttendenceResultClass;
import com.norletor.appworld.model.EmployeeAttendenceViewClass;
import com.norletor.appworld.model.EmployeeDetailClass;
import com.norletor.appworld.model.EmployeeDetailListClass;
import com.norletor.appworld.model.EmployeeMarkAttendenceList;
import com.norletor.appworld.model.EmployeeQuestionAnswer;
import com.norletor.appworld.model.EmployeeQuestionAnswerSave;
import com.norletor.appworld.model.EmployeeTypeClass;
import com.norletor.appworld.model.EnquiryClass;
import com.norletor.appworld.model.ExamTimeTableResList;
import com.norletor.appworld.model.ExpenseIncomeResponseClass;
import com.norletor.appworld.model.FeeResponseStatus;
import com.norletor.appworld.model.FeesData;
import com.norletor.appworld.model.FeesDetail;
import com.norletor.appworld.model.ForgetClass;
import com.norletor.appworld.model.GalleryCategoryClass;
import com.norletor.appworld.model.HomeworkDeleteClass;
import com.norletor.appworld.model.HomeworkSaveClass;
import com.norletor.appworld.model.HouseClass;
import com.norletor.appworld.model.LiveClassList;
import com.norletor.appworld.model.ModelPaperClass;
import com.norletor.appworld.model.PhotoCategoryClass;
import com.norletor.appworld.model.ProfileViewClass;
import com.norletor.appworld.model.QuestionAnswerListClass;
import com.norletor.appworld.model.QuestionSaveClass;
import com.norletor.appworld.model.SchoolLoginClass;
import com.norletor.appworld.model.SessionClass;
import com.norletor.appworld.model.StaffBirthdayClass;
import com.norletor.appworld.model.StateListClass;
import com.norletor.appworld.model.StudentAttendenceClass;
import com.norletor.appworld.model.StudentAttendenceList;
import com.norletor.appworld.model.StudentDetailClass;
import com.norletor.appworld.model.StudentDetailProfileByUser;
import com.norletor.appworld.model.StudentLoginClass;
import com.norletor.appworld.model.StudentNotificationClass;
import com.norletor.appworld.model.StudentQuestionListClass;
import com.norletor.appworld.model.StudentResultResponse;
import com.norletor.appworld.model.StudentSiblingRecord;
import com.norletor.appworld.model.TeacherResponseClass;
import com.norletor.appworld.model.TimeTableClass;
import com.norletor.appworld.model.TotalResultResponse;
import com.norletor.appworld.model.VideoCategoryClass;
import com.norletor.appworld.model.VideoGalleryClass;
import com.norletor.appworld.model.notification.Notification;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Api_Interface {

    @GET("Api-Details.php?action=state_list")
    Call<StateListClass> getStateList(@Query("college_code") String colleage_code);

    /**
     * Dependent lookup: the id sent here selects the entry whose cities the server returns. Both
     * query values are appended after the fixed action in the order they are declared, and the
     * result comes back in the same StateListClass shape as the state list.
     */
    @GET("Api-Details.php?action=city_list&")
    Call<StateListClass> getCityList(@Query("id") String id, @Query("college_code") String colleage_code);

    /**
     * Session data is the only lookup in this opening group with its own model, SessionClass.
     * Every session_id parameter further down is a plain string that the caller supplies.
     */
    @GET("Api-Details.php?action=session_details")
    Call<SessionClass> getSessionData(@Query("college_code") String collegecode);

    /**
     * The category, route, stoppage, religion, blood group, vehicle, vehicle number and fees type
     * lookups all deserialize into StateListClass. Any change to that model's fields therefore
     * affects every one of these lists at once.
     */
    @GET("Api-Details.php?action=category_list")
    Call<StateListClass> getCategoryList(@Query("college_code") String collegecode);

    @GET("Api-Details.php?action=route_list")
    Call<StateListClass> getRouteList(@Query("college_code") String collegecode);

    /**
     * Sends an id together with the fixed stoppage_list action. It follows the same two-step
     * pattern as the city list: the caller first loads the route list, then passes one of its ids
     * here.
     */
    @GET("Api-Details.php?action=stoppage_list&")
    Call<StateListClass> getRouteListById(@Query("id") String id, @Query("college_code") String collegecode);

    @GET("Api-Details.php?action=religion_list")
    Call<StateListClass> getReligionList(@Query("college_code") String collegeCode);

    @GET("Api-Details.php?action=blood_group")
    Call<StateListClass> getBloodGroup(@Query("college_code") String collegecode);

    @GET("Api-Details.php?action=vehicle_list")
    Call<StateListClass> getVehicleList(@Query("college_code") String collegecode);

    /**
     * The Java parameter is called vehicleId, but it goes over the wire as id, exactly like the
     * other id-keyed lookups in this group.
     */
    @GET("Api-Details.php?action=vehicle_number&")
    Call<StateListClass> getVehicleListById(@Query("id") String vehicleId, @Query("college_code") String collegeCode);

    @GET("Api-Details.php?action=fees_type")
    Call<StateListClass> getFeesType(@Query("college_code") String college_code);

    /**
     * Returns the full class and section details. The next method returns the same
     * ClassSectionDetailClass model but uses a different action and an extra employee_id, so
     * parsing code works for both calls.
     */
    @GET("Api-Details.php?action=class_details")
    Call<ClassSectionDetailClass> getClassSection(@Query("college_code") String collegeCode);

    /**
     * Adds employee_id to the class_permission_list action. Passing null leaves employee_id out of
     * the URL rather than sending an empty filter.
     */
    @GET("Api-Details.php?action=class_permission_list")
    Call<ClassSectionDetailClass> getClassSectionMapping(@Query("college_code") String college_code,
                                                         @Query("employee_id") String employee_id);

    /**
     * Teacher list, keyed only by college_code, with its own TeacherResponseClass model.
     */
    @GET("Api-Details.php?action=teacher_list")
    Call<TeacherResponseClass> getAllTeacherlist(@Query("college_code") String college_code);

    /**
     * House details, keyed only by college_code and returned as HouseClass.
     */
    @GET("Api-Details.php?action=house_details")
    Call<HouseClass> getHouseDetailResponse(@Query("college_code") String college_code);

    /**
     * Staff-side syllabus under the User/ path. It shares ModelPaperClass with the model-paper
     * endpoints and with the Student/ syllabus further down, which takes the same three
     * parameters.
     */
    @GET("User/Api-Syllabus.php")
    Call<ModelPaperClass> getUserSyllabus(@Query("token") String token,
                                          @Query("session_id") String session_id,
                                          @Query("college_code") String college_code);

    /**
     * Staff-side model papers; same parameters and model as the User/ syllabus call, only the path
     * differs.
     */
    @GET("User/Api-Modal-Paper.php")
    Call<ModelPaperClass> getUserModelPaper(@Query("token") String token,
                                            @Query("session_id") String session_id,
                                            @Query("college_code") String college_code);


    @FormUrlEncoded
    @POST("Student/Api-Login.php")
    Call<StudentLoginClass> getStudentLogin(@Field("username") String username,
                                            @Field("pass") String password,
                                            @Field("college_code") String college_code);

    //getSchoolLogin
    @FormUrlEncoded
    @POST("User/Api-Login.php")
    Call<SchoolLoginClass> getSchoolLogin(@Field("username") String username,
                                          @Field("pass") String password,
                                          @Field("college_code") String college_code);


    /**
     * Calendar events are filtered only by session_id and college_code, and no token parameter is
     * part of this request.
     */
    @GET("Api-Event-Calendar.php")
    Call<CalenderClass> getAllCalenderevents(@Query("session_id") String sessionId,
                                             @Query("college_code") String college_code);

    /**
     * Student-side reads from here on mostly follow one pattern: token, session_id and
     * college_code as query parameters, declared in that order, each returning its own model.
     */
    @GET("Student/Api-Profile.php")
    Call<ProfileViewClass> getStudentProfile(@Query("token") String token,
                                             @Query("session_id") String session_id,
                                             @Query("college_code") String college_code);

    /**
     * StudentNotificationClass is also the model for the employee notification call further down,
     * so both screens parse the same shape.
     */
    @GET("Student/Api-Student-Notification.php")
    Call<StudentNotificationClass> getStudentNotification(@Query("token") String token,
                                                          @Query("session_id") String session_id,
                                                          @Query("college_code") String college_code);

    /**
     * TimeTableClass is shared by this student timetable, the employee timetable and the admin
     * timetable.
     */
    @GET("Student/Api-Student-Time-Table.php")
    Call<TimeTableClass> getStudentTimeTable(@Query("token") String token,
                                             @Query("session_id") String session_id,
                                             @Query("college_code") String college_code);

    /**
     * Student exam timetable, using the same ExamTimeTableResList model as the staff exam
     * timetable that follows.
     */
    @GET("Student/Api-Student-Exam-Time-Table.php")
    Call<ExamTimeTableResList> getStudentExamTimeTable(@Query("token") String token,
                                                       @Query("session_id") String session_id,
                                                       @Query("college_code") String college_code);

    /**
     * Staff counterpart of the student exam timetable: same parameters and model, but under the
     * User/ path.
     */
    @GET("User/Api-Exam-Time-Table.php")
    Call<ExamTimeTableResList> getEmployeeExamTimeTable(@Query("token") String token,
                                                        @Query("session_id") String session_id,
                                                        @Query("college_code") String college_code);

    @GET("User/Api-Employee-Time-Table.php")
    Call<TimeTableClass> getEmployeeTimeTable(@Query("token") String token,
                                              @Query("session_id") String session_id,
                                              @Query("college_code") String college_code);

    /**
     * Staff notifications deserialize into StudentNotificationClass despite coming from a User/
     * path.
     */
    @GET("User/Api-Employee-Notification.php")
    Call<StudentNotificationClass> getEmployeeNotification(@Query("token") String token,
                                                           @Query("session_id") String session_id,
                                                           @Query("college_code") String college_code);

    /**
     * Student results arrive as StudentResultResponse, a model separate from the
     * TotalResultResponse used by the report and fees endpoints.
     */
    @GET("Student/Api-Result-List.php")
    Call<StudentResultResponse> getStudentResult(@Query("token") String token,
                                                 @Query("session_id") String session_id,
                                                 @Query("college_code") String college_code);

    /**
     * StudentAttendenceClass is also returned by the staff attendance detail call under the User/
     * path.
     */
    @GET("Student/Api-Attendance.php")
    Call<StudentAttendenceClass> getStudentAttendenceDetail(@Query("token") String token,
                                                            @Query("session_id") String session_id,
                                                            @Query("college_code") String college_code);

    /**
     * Two fee endpoints exist side by side: Fee-Details returns FeesDetail, while the next one,
     * Fee-Paid, returns FeesData. The V2 suffix exists only in the Java method name, not in the
     * request.
     */
    @GET("Student/Api-Fee-Details.php")
    Call<FeesDetail> getFeesDetail(@Query("token") String token,
                                   @Query("session_id") String session_id,
                                   @Query("college_code") String college_code);

    @GET("Student/Api-Fee-Paid.php")
    Call<FeesData> getFeesDetailV2(@Query("token") String token,
                                   @Query("session_id") String session_id,
                                   @Query("college_code") String college_code);

    /**
     * Student and staff birthday lists take only session_id and college_code, with no token, and
     * use separate models.
     */
    @GET("Api-Birthday-Student.php")
    Call<BirthdayClass> getStudentBirthday(@Query("session_id") String session_id,
                                           @Query("college_code") String college_code);

    @GET("Api-Birthday-Staff.php")
    Call<StaffBirthdayClass> getStaffBirthday(@Query("session_id") String session_id,
                                              @Query("college_code") String college_code);

    /**
     * Posts a question as form fields: session_id, token, teacher_id, the question text and
     * college_code. Because this is form encoding, the text is URL-encoded into the request body
     * rather than placed in the query string.
     */
    @FormUrlEncoded
    @POST("Student/Api-Question-Save.php")
    Call<QuestionSaveClass> getQuestionSave(@Field("session_id") String session_id,
                                            @Field("token") String token,
                                            @Field("teacher_id") String teacher_id,
                                            @Field("question") String question,
                                            @Field("college_code") String college_code);

    /**
     * Staff view of received questions, returned as EmployeeQuestionAnswer. The student list that
     * follows uses StudentQuestionListClass instead.
     */
    @GET("User/Api-Question-View.php")
    Call<EmployeeQuestionAnswer> getQuestionAnswerList(@Query("token") String token,
                                                       @Query("session_id") String session_id,
                                                       @Query("college_code") String college_code);

    @GET("Student/Api-Question-View.php")
    Call<StudentQuestionListClass> getStudentQuestionList(@Query("token") String token,
                                                          @Query("session_id") String session_id,
                                                          @Query("college_code") String college_code);

    /**
     * Sibling records for the student identified by the token, under the usual
     * token/session/college triple.
     */
    @GET("Student/Api-Sibling.php")
    Call<StudentSiblingRecord> getSiblingData(@Query("token") String token,
                                              @Query("session_id") String session_id,
                                              @Query("college_code") String college_code);

    /**
     * The inquiry endpoint sends only college_code.
     */
    @GET("Api-Inquiry.php")
    Call<EnquiryClass> getEnquiry(@Query("college_code") String college_code);

    /**
     * First step of password recovery: the enrollment_no is posted as a form field, and the
     * response arrives as ForgetClass.
     */
    @FormUrlEncoded
    @POST("Student/Api-Otp-Request.php")
    Call<ForgetClass> getForgetPasswordDetail(@Field("enrollment_no") String enrollment_no,
                                              @Field("college_code") String college_code);

    /**
     * Second recovery step: posts the otp together with the new password. Its response shares
     * HomeworkDeleteClass with the change-password and classwork/homework delete endpoints, so any
     * field change in that model affects all of them.
     */
    @FormUrlEncoded
    @POST("Student/Api-Otp-Change-Password.php")
    Call<HomeworkDeleteClass> getOTPPasswordDetail(@Field("otp") String otp,
                                                   @Field("password") String password,
                                                   @Field("college_code") String college_code);

    /**
     * Change-password request for a logged-in student. Both current_password and new_password
     * travel as form fields in the body alongside the token and session.
     */
    @FormUrlEncoded
    @POST("Student/Api-Change-Password.php")
    Call<HomeworkDeleteClass> getResetPasswordDetail(@Field("token") String token,
                                                     @Field("session_id") String session_id,
                                                     @Field("current_password") String current_password,
                                                     @Field("new_password") String new_password,
                                                     @Field("college_code") String college_code);

    /**
     * Lists employees filtered by department_id, designation_id and emp_type_id. A null filter is
     * dropped from the query entirely, so the caller can pass null to omit any one of them.
     */
    @GET("User/Api-Employee-View.php")
    Call<EmployeeDetailListClass> getEmployeeListByAdmin(@Query("token") String token,
                                                         @Query("department_id") String department_id,
                                                         @Query("designation_id") String designation_id,
                                                         @Query("emp_type_id") String emp_type_id,
                                                         @Query("college_code") String college_code);

    /**
     * Fetches one employee by id, with no session_id in the request.
     */
    @GET("User/Api-Employee-Details.php")
    Call<EmployeeDetailClass> getEmployeeDetailByAdmin(@Query("token") String token,
                                                       @Query("id") String id,
                                                       @Query("college_code") String college_code);

    /**
     * The photo and video galleries each work in two steps: first the category list, then the
     * items for a chosen cat_id.
     */
    @GET("Api-Photo-Category.php")
    Call<GalleryCategoryClass> getGalleryCategory(@Query("college_code") String college_code);

    @GET("Api-Video-Category.php")
    Call<VideoCategoryClass> getVideoCategory(@Query("college_code") String college_code);

    /**
     * The Java parameter is spelled catetory_id, but it is sent as cat_id, the same wire name the
     * video gallery uses.
     */
    @GET("Api-Photo-Gallery.php")
    Call<PhotoCategoryClass> getPhotobyCategory(@Query("cat_id") String catetory_id,
                                                @Query("college_code") String college_code);

    @GET("Api-Video-Gallery.php")
    Call<VideoGalleryClass> getVideoByCategory(@Query("cat_id") String category_id,
                                               @Query("college_code") String college_code);

    /**
     * Live video reuses VideoGalleryClass, the model of the video gallery call above, and takes
     * only college_code.
     */
    @GET("Api-Live-Video.php")
    Call<VideoGalleryClass> getLiveVideo(@Query("college_code") String college_code);

    @GET("Api-Details.php?action=department_details")
    Call<DepartmentDetailClass> getDepartmentDetail(@Query("college_code") String college_code);

    /**
     * Unlike the other Api-Details.php lookups, action is not fixed in the path but passed by the
     * caller. The same method can therefore hit any action, and a null action would simply be left
     * out of the URL.
     */
    @GET("Api-Details.php")
    Call<DesignationDetailClass> getDesignationDetail(@Query("action") String action,
                                                      @Query("id") String id,
                                                      @Query("college_code") String college_code);

    /**
     * Employee type lookup with the action fixed in the path, returned as EmployeeTypeClass.
     */
    @GET("Api-Details.php?action=emp_type_details")
    Call<EmployeeTypeClass> getEmployeeTypes(@Query("college_code") String college_code);

    /**
     * Fee report for a report_date and class_id. Query parameters are appended in declaration
     * order, so college_code comes before class_id in the URL. TotalResultResponse is shared with
     * the student print-report call.
     */
    @GET("User/Api-Fees-Details.php")
    Call<TotalResultResponse> getFeesData(@Query("token") String token,
                                          @Query("session_id") String session_id,
                                          @Query("report_date") String report_date,
                                          @Query("college_code") String college_code,
                                          @Query("class_id") String class_id);

    /**
     * Student download categories. The cat_id values chosen from this list feed
     * getDownloadByCategoryId, and the User/ pair that follows mirrors the same two steps.
     */
    @GET("Student/Api-Download-Category.php")
    Call<CategoryDownlaodClass> getDownloadCategory(@Query("token") String token,
                                                    @Query("session_id") String session_id,
                                                    @Query("college_code") String college_code);

    @GET("User/Api-Download-Category.php")
    Call<CategoryDownlaodClass> getDownloadCategoryforUser(@Query("token") String token,
                                                           @Query("session_id") String session_id,
                                                           @Query("college_code") String college_code);

    /**
     * Second download step, adding cat_id to the token/session triple; the result is
     * CategorySpecificClass for both the student and user paths.
     */
    @GET("Student/Api-Download.php")
    Call<CategorySpecificClass> getDownloadByCategoryId(@Query("token") String token,
                                                        @Query("session_id") String session_id,
                                                        @Query("cat_id") String cat_id,
                                                        @Query("college_code") String college_code);

    @GET("User/Api-Download.php")
    Call<CategorySpecificClass> getDownloadByCategoryIdforUser(@Query("token") String token,
                                                               @Query("session_id") String session_id,
                                                               @Query("cat_id") String cat_id,
                                                               @Query("college_code") String college_code);

    @GET("Student/Api-Modal-Paper.php")
    Call<ModelPaperClass> getStudentModelPaper(@Query("token") String token,
                                               @Query("session_id") String session_id,
                                               @Query("college_code") String college_code);

    @GET("Student/Api-Syllabus.php")
    Call<ModelPaperClass> getStudentSyllabus(@Query("token") String token,
                                             @Query("session_id") String session_id,
                                             @Query("college_code") String college_code);

    /**
     * The admin timetable sends only token and college_code, with no session_id, yet returns the
     * same TimeTableClass as the student and employee timetables.
     */
    @GET("User/Api-Admin-Time-Table.php")
    Call<TimeTableClass> getAdminTimeTable(@Query("token") String token,
                                           @Query("college_code") String college_code);

    /**
     * Employee attendance for one date. The Java parameter attendence_date is sent under the wire
     * name attendance_date.
     */
    @GET("User/Api-Emp-Attendance-View.php")
    Call<EmployeeAttendenceViewClass> getEmployeeAttendenceView(@Query("token") String token,
                                                                @Query("session_id") String session_id,
                                                                @Query("attendance_date") String attendence_date,
                                                                @Query("college_code") String college_code);

    /**
     * Same path family and model as the single-day view, with an extra action parameter that the
     * caller supplies verbatim.
     */
    @GET("User/Api-Emp-Attendance-All.php")
    Call<EmployeeAttendenceViewClass> getEmployeeAttendenceAll(@Query("token") String token,
                                                               @Query("session_id") String session_id,
                                                               @Query("attendance_date") String attendence_date,
                                                               @Query("action") String action,
                                                               @Query("college_code") String college_code);


    /**
     * Attendance figures for charting, filtered by class_id, section_id, session_id, action and
     * attendance_date. Any null value among them is omitted from the URL.
     */
    @GET("User/Api-Attendance-All.php")
    Call<AllAttendencePercentageClass> getAllAttendenceInGraph(@Query("token") String token,
                                                               @Query("class_id") String class_id,
                                                               @Query("section_id") String section_id,
                                                               @Query("session_id") String session_id,
                                                               @Query("action") String action,
                                                               @Query("attendance_date") String attendance_date,
                                                               @Query("college_code") String college_code);


    /**
     * Student classwork and homework views share ApiHomeworkView with the staff-side views further
     * down.
     */
    @GET("Student/Api-Classwork-View.php")
    Call<ApiHomeworkView> getStudentClassworkView(@Query("token") String token,
                                                  @Query("session_id") String session_id,
                                                  @Query("college_code") String college_code);

    @GET("Student/Api-Homework-View.php")
    Call<ApiHomeworkView> getStudentHomeworkView(@Query("token") String token,
                                                 @Query("session_id") String session_id,
                                                 @Query("college_code") String college_code);

    /**
     * Income and expense reports share ExpenseIncomeResponseClass and take only token and
     * college_code.
     */
    @GET("User/Api-Income-Details.php")
    Call<ExpenseIncomeResponseClass> getIncomeDetails(@Query("token") String token,
                                                      @Query("college_code") String college_code);

    @GET("User/Api-Expense-Details.php")
    Call<ExpenseIncomeResponseClass> getExpenseDetails(@Query("token") String token,
                                                       @Query("college_code") String college_code);

    /**
     * The whole AttendenceSaveClass is serialized by the configured converter into the request
     * body. Since the method takes no other parameter, any token or college_code has to travel
     * inside that object. Passing a null body makes Retrofit throw instead of sending a request.
     */
    @POST("User/Api-Attendance-Save.php")
    Call<AttendenceTakenClass> getAttendence(@Body AttendenceSaveClass attendenceSave);

    /**
     * Employee attendance is saved the same way as student attendance: one serialized
     * EmployeeMarkAttendenceList body and no query or form parameters.
     */
    @POST("User/Api-Emp-Attendance-Save.php")
    Call<EmployeeAttendenceResultClass> getAttendenceByAdminForUser(@Body EmployeeMarkAttendenceList employeeMarkAttendence);

    /**
     * Student roster with attendance for a class, section and date. Query order follows the
     * declaration, so attendance_date precedes session_id in the URL.
     */
    @GET("User/Api-Attendance-View.php")
    Call<StudentAttendenceList> getStudentAttendenceList(@Query("token") String token,
                                                         @Query("class_id") String class_id,
                                                         @Query("section_id") String section_id,
                                                         @Query("attendance_date") String attendance_date,
                                                         @Query("session_id") String session_id,
                                                         @Query("college_code") String college_code);


    /**
     * Staff-path attendance detail that deserializes into the student attendance model,
     * StudentAttendenceClass.
     */
    @GET("User/Api-Attendance.php")
    Call<StudentAttendenceClass> getEmployeeAttendenceDetail(@Query("token") String token,
                                                             @Query("session_id") String session_id,
                                                             @Query("college_code") String college_code);

    /**
     * Print-report endpoint returning TotalResultResponse, the same model as the staff fees
     * report.
     */
    @GET("Student/Api-Print-Report.php")
    Call<TotalResultResponse> getDownload(@Query("token") String token,
                                          @Query("session_id") String session_id,
                                          @Query("college_code") String college_code);

    /**
     * Staff answer to a question: question_id links the answer to the question, and the text is
     * sent as a form field.
     */
    @FormUrlEncoded
    @POST("User/Api-Answer-Save.php")
    Call<EmployeeQuestionAnswerSave> getAnswerSaveForQuestion(@Field("token") String token,
                                                              @Field("session_id") String session_id,
                                                              @Field("question_id") String question_id,
                                                              @Field("answer") String answer,
                                                              @Field("college_code") String college_code);

    /**
     * Staff and student reply views both key on question_id but return different models:
     * EmployeeAnswerView here and QuestionAnswerListClass below.
     */
    @GET("User/Api-Reply-View.php")
    Call<EmployeeAnswerView> getAnswerViewResponse(@Query("token") String token,
                                                   @Query("session_id") String session_id,
                                                   @Query("question_id") String question_id,
                                                   @Query("college_code") String college_code);

    @GET("Student/Api-Reply-View.php")
    Call<QuestionAnswerListClass> getQuestionAnswerData(@Query("token") String token,
                                                        @Query("session_id") String session_id,
                                                        @Query("question_id") String question_id,
                                                        @Query("college_code") String college_code);

    @Multipart
    @POST("User/Api-Classwork-Save.php")
    Call<HomeworkSaveClass> getSaveClasswork(@Part List<MultipartBody.Part> body,
                                             @Part("token") RequestBody token,
                                             @Part("class_id") RequestBody class_id,
                                             @Part("section_id") RequestBody section_id,
                                             @Part("heading") RequestBody heading,
                                             @Part("message") RequestBody message,
                                             @Part("session_id") RequestBody session_id,
                                             @Part("college_code") RequestBody college_code,
                                             @Part("subject_id") RequestBody subject_id,
                                             @Part("optional_subject_id") RequestBody optional_subject_id);

    /**
     * Identical field set to the classwork save above; only the target path differs, so the
     * caller's part-building code can be reused for both.
     */
    @Multipart
    @POST("User/Api-Homework-Save.php")
    Call<HomeworkSaveClass> getSaveHomeWork(@Part List<MultipartBody.Part> body,
                                            @Part("token") RequestBody token,
                                            @Part("class_id") RequestBody class_id,
                                            @Part("section_id") RequestBody section_id,
                                            @Part("heading") RequestBody heading,
                                            @Part("message") RequestBody message,
                                            @Part("session_id") RequestBody session_id,
                                            @Part("college_code") RequestBody college_code,
                                            @Part("subject_id") RequestBody subject_id,
                                            @Part("optional_subject_id") RequestBody optional_subject_id);


    /**
     * Staff classwork and homework views add class_id and section_id to the token/session triple.
     */
    @GET("User/Api-Classwork-View.php")
    Call<ApiHomeworkView> getClassworkView(@Query("token") String token,
                                           @Query("session_id") String session_id,
                                           @Query("class_id") String class_id,
                                           @Query("section_id") String section_id,
                                           @Query("college_code") String college_code);

    @GET("User/Api-Homework-View.php")
    Call<ApiHomeworkView> getHomeworkView(@Query("token") String token,
                                          @Query("session_id") String session_id,
                                          @Query("class_id") String class_id,
                                          @Query("section_id") String section_id,
                                          @Query("college_code") String college_code);

    /**
     * Classwork and homework deletes both identify the item with the same hw_id form field and
     * share the HomeworkDeleteClass response.
     */
    @FormUrlEncoded
    @POST("User/Api-Classwork-Delete.php")
    Call<HomeworkDeleteClass> getDeleteClasswork(@Field("token") String token,
                                                 @Field("hw_id") String hw_id,
                                                 @Field("session_id") String session_id,
                                                 @Field("college_code") String college_code);

    @FormUrlEncoded
    @POST("User/Api-Homework-Delete.php")
    Call<HomeworkDeleteClass> getDeleteHomework(@Field("token") String token,
                                                @Field("hw_id") String hw_id,
                                                @Field("session_id") String session_id,
                                                @Field("college_code") String college_code);

    /**
     * Sends a notification with class_id, section_id and student_id as form fields; a null value
     * is left out of the body rather than sent empty. The reply is parsed as HomeworkSaveClass,
     * the same model as the classwork and homework saves.
     */
    @FormUrlEncoded
    @POST("User/Api-Send-Notification.php")
    Call<HomeworkSaveClass> getNotificationByUser(@Field("message") String message,
                                                  @Field("token") String token,
                                                  @Field("session_id") String session_id,
                                                  @Field("class_id") String class_id,
                                                  @Field("section_id") String section_id,
                                                  @Field("student_id") String student_id,
                                                  @Field("college_code") String college_code);

    /**
     * Lists students for a class and section under the notification path, so the caller can pick a
     * student_id for the send call above.
     */
    @GET("User/Api-Notification-Students.php")
    Call<ClasswiseStudentList> getClasswiseStudentList(@Query("token") String token,
                                                       @Query("class_id") String class_id,
                                                       @Query("section_id") String section_id,
                                                       @Query("session_id") String session_id,
                                                       @Query("college_code") String college_code);

    /**
     * Returns a raw Gson JsonObject instead of a model, so the caller has to read the fields by
     * hand. No token is part of this request.
     */
    @GET("Api-Details.php?action=class_subject_permission")
    Call<JsonObject> getSubjectPermission(@Query("employee_id") String employee_id,
                                          @Query("session_id") String session_id,
                                          @Query("college_code") String college_code);

    /**
     * Staff live classes filter by class and section. The student version that follows needs only
     * the token/session triple, and both return LiveClassList.
     */
    @GET("User/Api-Live-Class.php")
    Call<LiveClassList> getEmpLiveClass(@Query("token") String token,
                                        @Query("session_id") String session_id,
                                        @Query("class_id") String class_id,
                                        @Query("section_id") String section_id,
                                        @Query("college_code") String college_code);

    @GET("Student/Api-Live-Class.php")
    Call<LiveClassList> getStudentLiveClass(@Query("token") String token,
                                            @Query("session_id") String session_id,
                                            @Query("college_code") String college_code);

    /**
     * One student's full profile, selected by id, returned as StudentDetailProfileByUser.
     */
    @GET("User/Api-Student-Details.php")
    Call<StudentDetailProfileByUser> getStudentProfileByUser(@Query("token") String token,
                                                             @Query("session_id") String session_id,
                                                             @Query("id") String id,
                                                             @Query("college_code") String college_code);

    /**
     * Student search by class, section, house_id, enrollment_no and absent_student. Each filter
     * left null is dropped from the URL, so callers can combine any subset of them.
     */
    @GET("User/Api-Student-View.php")
    Call<StudentDetailClass> getStudentDetailByUser(@Query("token") String token,
                                                    @Query("session_id") String session_id,
                                                    @Query("class_id") String class_id,
                                                    @Query("section_id") String section_id,
                                                    @Query("house_id") String house_id,
                                                    @Query("enrollment_no") String enrollment_no,
                                                    @Query("absent_student") String absent_student,
                                                    @Query("college_code") String college_code);

    /**
     * Takes a single MultipartBody.Part rather than a list, so at most one file part goes with the
     * update, and a null part is skipped. It also sends 26 named text parts, each a caller-built
     * RequestBody. The reply is parsed as SchoolLoginClass.
     */
    @Multipart
    @POST("User/Api-Student-Update.php")
    Call<SchoolLoginClass> getUpdateDoneByEmployee(@Part MultipartBody.Part body,
                                                   @Part("token") RequestBody token,
                                                   @Part("id") RequestBody id,
                                                   @Part("enrollment_no") RequestBody enrollment_no,
                                                   @Part("name") RequestBody name,
                                                   @Part("gender") RequestBody gender,
                                                   @Part("mother_name") RequestBody mother_name,
                                                   @Part("father_name") RequestBody father_name,
                                                   @Part("guardian_name") RequestBody guardian_name,
                                                   @Part("contact_no") RequestBody contact_no,
                                                   @Part("email") RequestBody email,
                                                   @Part("blood_group") RequestBody blood_group,
                                                   @Part("religion_id") RequestBody religion_id,
                                                   @Part("category_id") RequestBody category_id,
                                                   @Part("state_id") RequestBody state_id,
                                                   @Part("city_id") RequestBody city_id,
                                                   @Part("student_dob") RequestBody student_dob,
                                                   @Part("paddress") RequestBody paddress,
                                                   @Part("f_occupation") RequestBody f_occupation,
                                                   @Part("class_id") RequestBody class_id,
                                                   @Part("section_id") RequestBody section_id,
                                                   @Part("stream_id") RequestBody stream_id,
                                                   @Part("registration_date") RequestBody registration_date,
                                                   @Part("roll_no") RequestBody roll_no,
                                                   @Part("final_fees_type") RequestBody final_fees_type,
                                                   @Part("aadhar_no") RequestBody aadhar_no,
                                                   @Part("college_code") RequestBody college_code);

    /**
     * Unpaid fees are filtered by month and class_id. The paid-fees call below uses a
     * date_from/date_to range instead, and both return FeeResponseStatus.
     */
    @GET("User/Api-Unpaid-Fees.php")
    Call<FeeResponseStatus> getAdminLevelUnPaidFeesDetail(@Query("token") String token,
                                                          @Query("session_id") String session_id,
                                                          @Query("college_code") String college_code,
                                                          @Query("month") String month,
                                                          @Query("class_id") String class_id);

    @GET("User/Api-Paid-Fees.php")
    Call<FeeResponseStatus> getAdminLevelPaidFeesDetail(@Query("token") String token,
                                                        @Query("session_id") String session_id,
                                                        @Query("college_code") String college_code,
                                                        @Query("date_from") String date_from,
                                                        @Query("date_to") String date_to,
                                                        @Query("class_id") String class_id);


    /**
     * All notifications for the admin. The next call fetches one of them by id, using its own
     * AdminAllNotificationClass model.
     */
    @GET("User/Api-All-Notification.php")
    Call<AdminNotificationClass> getAdminNotification(@Query("token") String token,
                                                      @Query("session_id") String session_id,
                                                      @Query("college_code") String college_code);

    @GET("User/Api-All-Notification-Show.php")
    Call<AdminAllNotificationClass> getAdminShowNotificationById(@Query("token") String token,
                                                                 @Query("session_id") String session_id,
                                                                 @Query("id") String id,
                                                                 @Query("college_code") String college_code);

    /**
     * Because this path begins with a slash, Retrofit resolves it against the base URL's host
     * only, discarding any path the base URL has, unlike every other endpoint here. The
     * Notification object becomes the request body through the converter, and the reply is kept as
     * a raw JsonObject.
     */
    @POST("/v1/projects/YOUR_PROJECT_ID/messages:send")
    Call<JsonObject> sendMessage(@Body Notification notification);
}
