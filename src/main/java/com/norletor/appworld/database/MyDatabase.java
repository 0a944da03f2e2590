/*
 * Caches school records in a local SQLite file, one table per kind of record, and maps each model
 * object to rows and back. SQLiteOpenHelper runs onCreate to build the twenty tables, and
 * onUpgrade to drop and rebuild them when DB_VERSION rises, so a version bump discards every
 * stored row. Each save method opens the writable database, inserts one object as one row of TEXT
 * values, and closes it. Each read method runs a SELECT, copies every cursor row into a fresh
 * model object, and closes the database. No table has a key, so saving the same object twice
 * stores two rows; the delete methods empty one table, or all of them, so it can be refilled
 * without duplicates.
 */
package com.norletor.appworld.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norletor.appworld.model.AllAttendencePercentageClassResponse;
import com.norletor.appworld.model.BirthdayClassResponse;
import com.norletor.appworld.model.ClassData;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.DepartmentDetailClassResponse;
import com.norletor.appworld.model.EmployeeTypeClassResponse;
import com.norletor.appworld.model.HouseClassResponse;
import com.norletor.appworld.model.SessionResponse;
import com.norletor.appworld.model.StaffBirthdayResponse;
import com.norletor.appworld.model.StateListResponse;
import com.norletor.appworld.model.StudentLoginResponse;
import com.norletor.appworld.model.TeacherResponse;
import com.norletor.appworld.model.TimeTableResponse;

import java.util.ArrayList;

/**
 * Owns the schema as create-table strings plus column-name constants, and exposes paired set/get
 * methods per table. Column constants are shared across tables where the create statements reuse a
 * name. Examples are CLASS_NAME, used by CLASS_SECTION and TIME_TABLE, and STATE_ID, used by seven
 * lookup tables.
 */
public class MyDatabase extends SQLiteOpenHelper {
    /**
     * File name handed to SQLiteOpenHelper by the constructor; the name argument a caller passes
     * does not change it, so every instance opens this same file.
     */
    private static String DB_NAME = "my_school.db";
    /**
     * Schema version given to SQLiteOpenHelper; when the file on disk has a lower stored version,
     * onUpgrade runs, which drops every table and recreates it empty.
     */
    private static int DB_VERSION = 20;
    private Context context;
    /**
     * Table name used by setDataIntoTable, deleteNote and the homework readers; it must equal the
     * name in CREATE_TABLE_FOR_HOMEWORK or those calls will target a table that does not exist.
     */
    public static final String HOMEWROK_TABLE = "HOMEWORK_RECORD";
    public static final String CLASS_SECTION_TABLE = "CLASS_SECTION";
    /**
     * Eight TEXT columns and no primary key or unique constraint, so the same hw_id can be stored
     * any number of times; deleteNote then removes every copy of it at once.
     */
    private static final String CREATE_TABLE_FOR_HOMEWORK = "create table HOMEWORK_RECORD(hw_id TEXT, class_id TEXT, section_id TEXT, teacher_id TEXT, heading TEXT, message TEXT, date_time TEXT, hw_photo TEXT );";
    /**
     * Both ids and both display names are kept together, so a reader gets a complete class/section
     * pair from one row without a join.
     */
    private static final String CREATE_TABLE_FOR_CLASS_SECTION = "create table CLASS_SECTION(class_id TEXT, section_id TEXT, class_name TEXT, section_name TEXT );";
    /**
     * Name of the staff birthday table; its create statement is CREATE_TABLE_FOR_TEACHER_BIRTHDAY,
     * and TEACHER_BIRTHDAY is the name the save and read methods use.
     */
    public static final String TEACHER_BIRTHDAY = "TEACHER_BIRTHDAY";

    private static final String CREATE_TABLE_FOR_SESSION_DATA = "create table SESSION_DATA(session_id TEXT, session_name TEXT );";
    /**
     * Attendance counts and the month are stored as TEXT, so they come back as strings exactly as
     * they were saved and any numeric handling is left to the model's callers.
     */
    private static final String CREATE_TABLE_FOR_GRAPHICAL_ATTENDENCE = "create table GRAPHICAL_ATTENDENCE(present TEXT, absent TEXT, halfday TEXT, month TEXT, leave TEXT );";
    private static final String CREATE_TABLE_FOR_TEACHER_DATA = "create table TEACHER_DATA(employee_id TEXT, employee_photo TEXT, employee_name TEXT );";
    private static final String CREATE_TABLE_FOR_STUDENT_BIRTHDAY = "create table STUDENT_BIRTHDAY(bstudent_name TEXT, bstudent_class TEXT, bstudent_section TEXT, bstudent_photo TEXT );";
    /**
     * The third column is named bstudent_photo even in the staff table, and BTEACHER_PHOTO is
     * defined with that same value so saveTeacherBirthday and getTeacherBirthday still find it.
     */
    private static final String CREATE_TABLE_FOR_TEACHER_BIRTHDAY = "create table TEACHER_BIRTHDAY(bteacher_name TEXT, bteacher_designation TEXT, bstudent_photo TEXT );";
    private static final String CREATE_TABLE_FOR_HOUSE_DETAIL = "create table HOUSE_CLASS(house_id TEXT, house_name TEXT );";
    private static final String CREATE_TABLE_FOR_EMPLOYEE_TYPE = "create table EMPLOYEE_TYPE(employment_id TEXT, employment_type TEXT );";
    private static final String CREATE_TABLE_FOR_STATE_LIST = "create table STATE_LIST(state_id TEXT, state_name TEXT );";
    /**
     * The fees, blood group, vehicle, route, religion and category tables all copy the
     * state_id/state_name layout, which lets one model type, StateListResponse, and the
     * STATE_ID/STATE_NAME constants serve all seven lookup lists.
     */
    private static final String CREATE_TABLE_FOR_FEES_TYPE_LIST = "create table FEES_TYPE_LIST(state_id TEXT, state_name TEXT );";
    private static final String CREATE_TABLE_FOR_BLOOD_GROUP_LIST = "create table BLOOD_GROUP_LIST(state_id TEXT, state_name TEXT );";
    private static final String CREATE_TABLE_FOR_DEPARTMENT_DETAIL = "create table DEPARTMENT_DETAIL(department_id TEXT, department_name TEXT, department_sname TEXT );";
    private static final String CREATE_TABLE_FOR_VEHICLE_LIST = "create table VEHICLE_LIST(state_id TEXT, state_name TEXT );";
    private static final String CREATE_TABLE_FOR_ROUTE_LIST = "create table ROUTE_LIST(state_id TEXT, state_name TEXT );";
    private static final String CREATE_TABLE_FOR_RELIGION_LIST = "create table RELIGION_LIST(state_id TEXT, state_name TEXT );";
    private static final String CREATE_TABLE_FOR_CATEGORY_LIST = "create table CATEGORY_LIST(state_id TEXT, state_name TEXT );";
    /**
     * Stores names rather than ids, so getTimeTableFilter has to be given class, section and day
     * names that match the stored text exactly.
     */
    private static final String CREATE_TABLE_FOR_TIMETABLE = "create table TIME_TABLE(class_name TEXT, section_name TEXT, subject_name TEXT, teacher_name TEXT, period_name TEXT, period_time TEXT, days_name TEXT );";
    /**
     * Same shape as HOMEWORK_RECORD but with plural column names, so classwork rows are written
     * and read through the CLASSWORKID…DATETIMES constants while still mapping onto ClassData.
     */
    private static final String CREATE_TABLE_FOR_CLASSWORK = "create table CLASS_RECORD(hw_ids TEXT, class_ids TEXT, section_ids TEXT, teacher_ids TEXT, headings TEXT, messages TEXT, date_times TEXT, hw_photos TEXT );";
    /**
     * One row per sibling login, holding the session, class and section ids plus both tokens
     * returned at login, so getSiblingData can rebuild a StudentLoginResponse for a given student
     * id.
     */
    private static final String CREATE_TABLE_FOR_SIBLING = "create table MY_SIBLING_TABLE(sib_session_id TEXT, sib_student_id TEXT, sib_student_name TEXT, sib_class_id TEXT, sib_section_id TEXT, sib_token TEXT, sib_app_token TEXT, sib_photo TEXT );";

    /**
     * Homework column names; each value must equal a column in CREATE_TABLE_FOR_HOMEWORK, since
     * inserts put values under these keys and reads look columns up by them.
     */
    public static final String HOMEWORKID = "hw_id";
    public static final String CLASSID = "class_id";
    public static final String SECTIONID = "section_id";
    public static final String TEACHERID = "teacher_id";
    public static final String HEADING = "heading";
    public static final String MESSAGE = "message";
    public static final String HOMEWORKPHOTO = "hw_photo";
    public static final String DATETIME = "date_time";

    /**
     * Sibling column names, matching CREATE_TABLE_FOR_SIBLING one for one; setDataIntoSiblingTable
     * writes all eight and getSiblingData reads all eight back.
     */
    public static final String SIBLING_SESSION_ID = "sib_session_id";
    public static final String SIBLING_STUDENT_ID = "sib_student_id";
    public static final String SIBLING_STUDENT_NAME = "sib_student_name";
    public static final String SIBLING_CLASS = "sib_class_id";
    public static final String SIBLING_SECTION = "sib_section_id";
    public static final String SIBLING_TOKEN = "sib_token";
    public static final String SIBLING_APP_TOKEN = "sib_app_token";
    public static final String SIBLING_PHOTO = "sib_photo";


    /**
     * CLASS_ID and SECTION_ID hold the same strings as CLASSID and SECTIONID, so either pair
     * addresses the same column names in HOMEWORK_RECORD and CLASS_SECTION.
     */
    public static final String CLASS_ID = "class_id";
    public static final String SECTION_ID = "section_id";
    /**
     * CLASS_NAME and SECTION_NAME are used for both CLASS_SECTION and TIME_TABLE, whose create
     * statements share these column names; CLASSNAME and SECTIONNAME repeat the same values.
     */
    public static final String CLASS_NAME = "class_name";
    public static final String SECTION_NAME = "section_name";
    public static final String CLASSNAME = "class_name";
    public static final String SECTIONNAME = "section_name";


    /**
     * Table name used for classwork inserts and reads; it must equal the name in
     * CREATE_TABLE_FOR_CLASSWORK.
     */
    public static final String CLASSWORK_TABLE = "CLASS_RECORD";
    /**
     * Plural column names for CLASS_RECORD; they differ from the homework constants only by the
     * trailing s, which keeps the two tables' columns apart.
     */
    public static final String CLASSWORKID = "hw_ids";
    public static final String CLASSIDS = "class_ids";
    public static final String SECTIONIDS = "section_ids";
    public static final String TEACHERIDS = "teacher_ids";
    public static final String HEADINGS = "headings";
    public static final String MESSAGES = "messages";
    public static final String HOMEWORKPHOTOS = "hw_photos";
    public static final String DATETIMES = "date_times";

    // column names for the teacher data table
    public static final String EMPLOYEE_ID = "employee_id";
    /**
     * Together with EMPLOYEE_ID these map TeacherResponse name, id and photo to the TEACHER_DATA
     * columns.
     */
    public static final String EMPLOYEE_NAME = "employee_name";
    public static final String EMPLOYEE_PHOTO = "employee_photo";

    /**
     * Session columns and table name, matching CREATE_TABLE_FOR_SESSION_DATA.
     */
    public static final String SESSION_ID = "session_id";
    public static final String SESSION_NAME = "session_name";
    public static final String SESSION_DATA = "SESSION_DATA";

    /**
     * Table name for sibling rows, used by the sibling insert and lookup.
     */
    public static final String MY_SIBLING_TABLE = "MY_SIBLING_TABLE";

    // graphical attendance id and name
    public static final String PRESENT = "present";
    /**
     * Together with PRESENT, HALFDAY, LEAVE and MONTH these name the five GRAPHICAL_ATTENDENCE
     * columns, one row per saved month record.
     */
    public static final String ABSENT = "absent";
    public static final String HALFDAY = "halfday";
    public static final String LEAVE = "leave";
    public static final String MONTH = "month";
    /**
     * Table name for the attendance rows written by setGraphAttendence and read by
     * getReadGrapicalAttendence.
     */
    public static final String GRAPHICAL_ATTENDENCE = "GRAPHICAL_ATTENDENCE";

    // student birth day record
    public static final String BSTUDENT_NAME = "bstudent_name";
    /**
     * Student birthday columns; each matches a column in CREATE_TABLE_FOR_STUDENT_BIRTHDAY.
     */
    public static final String BSTUDENT_CLASS = "bstudent_class";
    public static final String BSTUDENT_SECTION = "bstudent_section";
    public static final String BSTUDENT_PHOTO = "bstudent_photo";
    /**
     * Table name for student birthday rows, matching CREATE_TABLE_FOR_STUDENT_BIRTHDAY.
     */
    public static final String STUDENT_BIRTHDAY = "STUDENT_BIRTHDAY";

    // teacher birth day record
    public static final String BTEACHER_NAME = "bteacher_name";
    /**
     * Staff designation column, paired with BTEACHER_NAME and BTEACHER_PHOTO for the
     * TEACHER_BIRTHDAY table.
     */
    public static final String BTEACHER_DESIGNATION = "bteacher_designation";
    /**
     * Holds "bstudent_photo" because that is the photo column's name in
     * CREATE_TABLE_FOR_TEACHER_BIRTHDAY; changing only this constant would break staff birthday
     * reads and writes.
     */
    public static final String BTEACHER_PHOTO = "bstudent_photo";

    // house class detail

    public static final String HOUSE_ID = "house_id";
    /**
     * House columns and table name, matching CREATE_TABLE_FOR_HOUSE_DETAIL.
     */
    public static final String HOUSE_NAME = "house_name";
    public static final String HOUSE_CLASS = "HOUSE_CLASS";

    // employee type
    public static final String EMPLOYMENT_ID = "employment_id";
    /**
     * Employment type columns; the table name EMPLOYEE_TYPE below differs from the column names,
     * which all start with employment_.
     */
    public static final String EMPLOYMENT_TYPE = "employment_type";
    public static final String EMPLOYEE_TYPE = "EMPLOYEE_TYPE";

    // department detail

    public static final String DEPARTMENT_ID = "department_id";
    /**
     * Department columns; DEPARTMENT_SNAME holds the short name from
     * DepartmentDetailClassResponse.
     */
    public static final String DEPARTMENT_NAME = "department_name";
    public static final String DEPARTMENT_SNAME = "department_sname";
    public static final String DEPARTMENT_DETAIL = "DEPARTMENT_DETAIL";

    // state list details
    public static final String STATE_ID = "state_id";
    /**
     * STATE_ID and STATE_NAME are the column names of all seven lookup tables, not only
     * STATE_LIST, because every one of their create statements uses state_id and state_name.
     */
    public static final String STATE_NAME = "state_name";
    public static final String STATE_LIST = "STATE_LIST";

    // feesType list details
    public static final String FEES_TYPE_LIST = "FEES_TYPE_LIST";

    // blood group
    public static final String BLOOD_GROUP_LIST = "BLOOD_GROUP_LIST";

    // Vehicle group
    public static final String VEHICLE_LIST = "VEHICLE_LIST";

    // vehicle route
    public static final String ROUTE_LIST = "ROUTE_LIST";

    // Religion list
    public static final String RELIGION_LIST = "RELIGION_LIST";

    // Category list
    public static final String CATEGORY_LIST = "CATEGORY_LIST";

    // Time table list
    public static final String TIME_TABLE = "TIME_TABLE";
    /**
     * Timetable columns beyond CLASS_NAME and SECTION_NAME; days_name is the column filtered on by
     * the day-based timetable queries.
     */
    public static final String SUBJECT_NAME = "subject_name";
    public static final String DAYS_NAME = "days_name";
    public static final String PERIOD_TIME = "period_time";
    public static final String PERIOD_NAME = "period_name";
    public static final String TEACHER_NAME = "teacher_name";

    // Teacher Data List
    public static final String TEACHER_DATA = "TEACHER_DATA";
    /**
     * The name, factory and version arguments do not reach the helper; the file always comes from
     * DB_NAME and the version from DB_VERSION, with no cursor factory. Opening is lazy, so nothing
     * touches disk until a method calls getWritableDatabase.
     */
    public MyDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file is first created. It builds all
     * twenty tables in one pass; a table added to the schema must be added here, to onUpgrade and
     * to deleteAllTables, or it will be missing on new installs or left behind on upgrade and
     * clear.
     */
    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE_FOR_HOMEWORK);
        db.execSQL(CREATE_TABLE_FOR_CLASS_SECTION);
        db.execSQL(CREATE_TABLE_FOR_SESSION_DATA);
        db.execSQL(CREATE_TABLE_FOR_GRAPHICAL_ATTENDENCE);
        db.execSQL(CREATE_TABLE_FOR_TEACHER_DATA);
        db.execSQL(CREATE_TABLE_FOR_STUDENT_BIRTHDAY);
        db.execSQL(CREATE_TABLE_FOR_TEACHER_BIRTHDAY);
        db.execSQL(CREATE_TABLE_FOR_HOUSE_DETAIL);
        db.execSQL(CREATE_TABLE_FOR_EMPLOYEE_TYPE);
        db.execSQL(CREATE_TABLE_FOR_DEPARTMENT_DETAIL);
        db.execSQL(CREATE_TABLE_FOR_STATE_LIST);
        db.execSQL(CREATE_TABLE_FOR_FEES_TYPE_LIST);
        db.execSQL(CREATE_TABLE_FOR_BLOOD_GROUP_LIST);
        db.execSQL(CREATE_TABLE_FOR_VEHICLE_LIST);
        db.execSQL(CREATE_TABLE_FOR_ROUTE_LIST);
        db.execSQL(CREATE_TABLE_FOR_RELIGION_LIST);
        db.execSQL(CREATE_TABLE_FOR_CATEGORY_LIST);
        db.execSQL(CREATE_TABLE_FOR_TIMETABLE);
        db.execSQL(CREATE_TABLE_FOR_CLASSWORK);
        db.execSQL(CREATE_TABLE_FOR_SIBLING);
    }

    /**
     * Called when the stored version is lower than DB_VERSION. Rather than migrating, it drops
     * every table and rebuilds the schema, so cached rows are lost and are only present again
     * after the app saves them anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // IF EXISTS lets the drops succeed even when an older schema lacked some of these tables;
        // with no foreign keys, the order of the drops does not matter.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS HOMEWORK_RECORD");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS CLASS_SECTION");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SESSION_DATA");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS GRAPHICAL_ATTENDENCE");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TEACHER_DATA");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS STUDENT_BIRTHDAY");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TEACHER_BIRTHDAY");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS HOUSE_CLASS");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS EMPLOYEE_TYPE");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS DEPARTMENT_DETAIL");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS STATE_LIST");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS FEES_TYPE_LIST");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS BLOOD_GROUP_LIST");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS VEHICLE_LIST");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ROUTE_LIST");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS RELIGION_LIST");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS CATEGORY_LIST");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TIME_TABLE");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS CLASS_RECORD");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MY_SIBLING_TABLE");
        // Recreating through onCreate keeps the upgraded schema identical to a fresh install's.
        onCreate(sqLiteDatabase);
    }

    /**
     * Writes one ClassData as a homework row, mapping its eight getters onto the homework columns.
     * Because there is no key, saving a record that is already stored adds a second copy rather
     * than updating it.
     */
    public long setDataIntoTable(ClassData newNotes){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HOMEWORKID, newNotes.getHwId());
        values.put(CLASSID, newNotes.getClassId());
        values.put(SECTIONID, newNotes.getSectionId());
        values.put(TEACHERID, newNotes.getTeacherId());
        values.put(HEADING, newNotes.getHeading());
        values.put(MESSAGE, newNotes.getMessage());
        values.put(HOMEWORKPHOTO, newNotes.getHwPhoto());
        values.put(DATETIME, newNotes.getDateTime());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, and that value
        // is passed straight back to the caller.
        long id = sqLiteDatabase.insert(HOMEWROK_TABLE,null, values);
        // Closing here means the next method call reopens the database through
        // getWritableDatabase.
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Stores the login response of one sibling, including both tokens, as a row keyed only by
     * convention on sib_student_id. Saving the same student again appends another row, and
     * getSiblingData later keeps the last one it reads.
     */
    public long setDataIntoSiblingTable(StudentLoginResponse user){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SIBLING_SESSION_ID, user.getSessionId());
        values.put(SIBLING_STUDENT_ID, user.getStudentId());
        values.put(SIBLING_STUDENT_NAME, user.getStudentName());
        values.put(SIBLING_CLASS, user.getClassId());
        values.put(SIBLING_SECTION, user.getSectionId());
        values.put(SIBLING_TOKEN, user.getToken());
        values.put(SIBLING_APP_TOKEN, user.getAppToken());
        values.put(SIBLING_PHOTO, user.getPhoto());
        // Log tag and message are fixed, so the entry shows that a sibling insert ran but not
        // which student.
        Log.i("SIBLING","RECORD");
        long id = sqLiteDatabase.insert(MY_SIBLING_TABLE,null, values);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Looks up stored rows for one student id and fills a single StudentLoginResponse. With no
     * match the loop never runs and the caller gets the freshly constructed object with none of
     * the setters applied, not null.
     */
    public StudentLoginResponse getSiblingData(String studentId){
        StudentLoginResponse studentLogin = new StudentLoginResponse();
        String selectQuery = "SELECT  * FROM " + MY_SIBLING_TABLE +" WHERE sib_student_id = ?";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // String.valueOf on a null id yields the text "null", so the query then matches only rows
        // whose id is that literal text, not SQL NULL.
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(studentId)});
        // Each pass overwrites the same object, so with duplicate rows for one id the result holds
        // whichever row the cursor returns last.
        if (cursor.moveToFirst()) {
            do {
                studentLogin.setSessionId(cursor.getString(cursor.getColumnIndex(SIBLING_SESSION_ID)));
                studentLogin.setStudentId(cursor.getString(cursor.getColumnIndex(SIBLING_STUDENT_ID)));
                studentLogin.setStudentName(cursor.getString(cursor.getColumnIndex(SIBLING_STUDENT_NAME)));
                studentLogin.setClassId(cursor.getString(cursor.getColumnIndex(SIBLING_CLASS)));
                studentLogin.setSectionId(cursor.getString(cursor.getColumnIndex(SIBLING_SECTION)));
                studentLogin.setToken(cursor.getString(cursor.getColumnIndex(SIBLING_TOKEN)));
                studentLogin.setAppToken(cursor.getString(cursor.getColumnIndex(SIBLING_APP_TOKEN)));
                studentLogin.setPhoto(cursor.getString(cursor.getColumnIndex(SIBLING_PHOTO)));
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return studentLogin;
    }

    /**
     * Same mapping as setDataIntoTable but into CLASS_RECORD with the plural column names, so
     * classwork and homework never share rows even though both use ClassData.
     */
    public long setClassworkIntoTable(ClassData newNotes){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CLASSWORKID, newNotes.getHwId());
        values.put(CLASSIDS, newNotes.getClassId());
        values.put(SECTIONIDS, newNotes.getSectionId());
        values.put(TEACHERIDS, newNotes.getTeacherId());
        values.put(HEADINGS, newNotes.getHeading());
        values.put(MESSAGES, newNotes.getMessage());
        values.put(HOMEWORKPHOTOS, newNotes.getHwPhoto());
        values.put(DATETIMES, newNotes.getDateTime());
        long id = sqLiteDatabase.insert(CLASSWORK_TABLE,null, values);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Inserts one class/section pairing; repeated saves without deleteClassSection first leave
     * duplicate pairs that getClassSection returns as separate entries.
     */
    public long setClassSectionData(ClassSectionResponse classSection){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CLASS_NAME, classSection.getClassName());
        values.put(CLASS_ID, classSection.getClassId());
        values.put(SECTION_ID, classSection.getSectionId());
        values.put(SECTION_NAME, classSection.getSectionName());
        long id = sqLiteDatabase.insert(CLASS_SECTION_TABLE,null, values);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Appends one session id/name row; getSessionData returns every row, so clearing with
     * deleteSessionData avoids repeats.
     */
    public long setSessionData(SessionResponse sessionResponse){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SESSION_ID, sessionResponse.getSessionId());
        values.put(SESSION_NAME, sessionResponse.getSessionName());
        long id = sqLiteDatabase.insert(SESSION_DATA,null, values);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Appends one teacher's id, name and photo to TEACHER_DATA; getTeacherName reads these back
     * under the same three constants.
     */
    public long setTeacherData(TeacherResponse teacherResponse){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EMPLOYEE_ID, teacherResponse.getEmployeeId());
        values.put(EMPLOYEE_NAME, teacherResponse.getName());
        values.put(EMPLOYEE_PHOTO, teacherResponse.getPhoto());
        long id = sqLiteDatabase.insert(TEACHER_DATA,null, values);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Removes every homework row whose hw_id equals the argument. The return value is the number
     * of rows deleted, widened to long, so 0 means no row had that id and 2 means a duplicate was
     * stored.
     */
    public long deleteNote(String hwId){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long id = sqLiteDatabase.delete(HOMEWROK_TABLE, HOMEWORKID + " = ?", new String[]{hwId});
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Reads every CLASS_SECTION row into a new list; an empty table gives an empty list, never
     * null.
     */
    public ArrayList<ClassSectionResponse> getClassSection(){
        ArrayList<ClassSectionResponse> classSection = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + CLASS_SECTION_TABLE;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, which skips the do-while; without this
        // check the loop body would read from a cursor with no current row.
        if (cursor.moveToFirst()) {
            do {
                ClassSectionResponse section = new ClassSectionResponse();
                section.setClassName(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
                section.setClassId(cursor.getString(cursor.getColumnIndex(CLASS_ID)));
                section.setSectionId(cursor.getString(cursor.getColumnIndex(SECTION_ID)));
                section.setSectionName(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
                classSection.add(section);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return classSection;
    }

    /**
     * Returns all stored sessions as SessionResponse objects, one per row, in the order the
     * unsorted SELECT yields them.
     */
    public ArrayList<SessionResponse> getSessionData(){
        ArrayList<SessionResponse> sessionData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + SESSION_DATA;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SessionResponse sessionId = new SessionResponse();
                sessionId.setSessionName(cursor.getString(cursor.getColumnIndex(SESSION_NAME)));
                sessionId.setSessionId(cursor.getString(cursor.getColumnIndex(SESSION_ID)));
                sessionData.add(sessionId);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return sessionData;
    }

    /**
     * Returns all cached teachers; with no ORDER BY the list order is whatever SQLite returns.
     */
    public ArrayList<TeacherResponse> getTeacherData(){
        ArrayList<TeacherResponse> teacherData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TEACHER_DATA;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TeacherResponse teacherResponse = new TeacherResponse();
                teacherResponse.setName(cursor.getString(cursor.getColumnIndex(EMPLOYEE_NAME)));
                teacherResponse.setEmployeeId(cursor.getString(cursor.getColumnIndex(EMPLOYEE_ID)));
                teacherResponse.setPhoto(cursor.getString(cursor.getColumnIndex(EMPLOYEE_PHOTO)));
                teacherData.add(teacherResponse);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return teacherData;
    }

    /**
     * Homework for one class and section, matched by exact text equality on class_id and
     * section_id. Both ids are bound as parameters, so quotes or other characters in them are
     * passed as values rather than becoming part of the SQL.
     */
    public ArrayList<ClassData> getReadHomework(String classId, String sectionId){
        ArrayList<ClassData> classList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + HOMEWROK_TABLE +" WHERE class_id = ? AND section_id = ?";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // For example, classId "5" and sectionId "2" match only rows saved with exactly "5" and
        // "2"; "05" would not match "5" since the columns are TEXT.
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(classId), String.valueOf(sectionId)});
        if (cursor.moveToFirst()) {
            do {
                ClassData data = new ClassData();
                data.setHwId(cursor.getString(cursor.getColumnIndex(HOMEWORKID)));
                data.setClassId(cursor.getString(cursor.getColumnIndex(CLASSID)));
                data.setSectionId(cursor.getString(cursor.getColumnIndex(SECTIONID)));
                data.setTeacherId(cursor.getString(cursor.getColumnIndex(TEACHERID)));
                data.setHeading(cursor.getString(cursor.getColumnIndex(HEADING)));
                data.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                data.setHwPhoto(cursor.getString(cursor.getColumnIndex(HOMEWORKPHOTO)));
                data.setDateTime(cursor.getString(cursor.getColumnIndex(DATETIME)));
                classList.add(data);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return classList;
    }

    /**
     * Returns every homework row with no class or section filter, using the same column-to-field
     * mapping as getReadHomework.
     */
    public ArrayList<ClassData> getReadHomeworkByTeacher(){
        ArrayList<ClassData> classList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + HOMEWROK_TABLE;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ClassData data = new ClassData();
                data.setHwId(cursor.getString(cursor.getColumnIndex(HOMEWORKID)));
                data.setClassId(cursor.getString(cursor.getColumnIndex(CLASSID)));
                data.setSectionId(cursor.getString(cursor.getColumnIndex(SECTIONID)));
                data.setTeacherId(cursor.getString(cursor.getColumnIndex(TEACHERID)));
                data.setHeading(cursor.getString(cursor.getColumnIndex(HEADING)));
                data.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                data.setHwPhoto(cursor.getString(cursor.getColumnIndex(HOMEWORKPHOTO)));
                data.setDateTime(cursor.getString(cursor.getColumnIndex(DATETIME)));
                classList.add(data);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return classList;
    }

    /**
     * Classwork for one class and section, filtering on the plural columns class_ids and
     * section_ids of CLASS_RECORD.
     */
    public ArrayList<ClassData> getReadClasswork(String classId, String sectionId){
        ArrayList<ClassData> classList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + CLASSWORK_TABLE +" WHERE class_ids = ? AND section_ids = ?";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(classId), String.valueOf(sectionId)});
        if (cursor.moveToFirst()) {
            do {
                ClassData data = new ClassData();
                data.setHwId(cursor.getString(cursor.getColumnIndex(CLASSWORKID)));
                data.setClassId(cursor.getString(cursor.getColumnIndex(CLASSIDS)));
                data.setSectionId(cursor.getString(cursor.getColumnIndex(SECTIONIDS)));
                data.setTeacherId(cursor.getString(cursor.getColumnIndex(TEACHERIDS)));
                data.setHeading(cursor.getString(cursor.getColumnIndex(HEADINGS)));
                data.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGES)));
                data.setHwPhoto(cursor.getString(cursor.getColumnIndex(HOMEWORKPHOTOS)));
                data.setDateTime(cursor.getString(cursor.getColumnIndex(DATETIMES)));
                classList.add(data);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return classList;
    }

    /**
     * Every classwork row, unfiltered, mapped back into ClassData through the plural column
     * constants.
     */
    public ArrayList<ClassData> getReadClassworkByTeacher(){
        ArrayList<ClassData> classList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + CLASSWORK_TABLE ;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ClassData data = new ClassData();
                data.setHwId(cursor.getString(cursor.getColumnIndex(CLASSWORKID)));
                data.setClassId(cursor.getString(cursor.getColumnIndex(CLASSIDS)));
                data.setSectionId(cursor.getString(cursor.getColumnIndex(SECTIONIDS)));
                data.setTeacherId(cursor.getString(cursor.getColumnIndex(TEACHERIDS)));
                data.setHeading(cursor.getString(cursor.getColumnIndex(HEADINGS)));
                data.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGES)));
                data.setHwPhoto(cursor.getString(cursor.getColumnIndex(HOMEWORKPHOTOS)));
                data.setDateTime(cursor.getString(cursor.getColumnIndex(DATETIMES)));
                classList.add(data);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return classList;
    }

    /**
     * Appends one attendance record; nothing replaces an earlier row for the same month, so saving
     * a month twice yields two rows in getReadGrapicalAttendence.
     */
    public long setGraphAttendence(AllAttendencePercentageClassResponse data){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PRESENT, data.getPresent());
        values.put(ABSENT, data.getAbsent());
        values.put(HALFDAY, data.getHalfDay());
        values.put(LEAVE, data.getLeave());
        values.put(MONTH, data.getMonthName());
        long id = sqLiteDatabase.insert(GRAPHICAL_ATTENDENCE,null, values);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Reads all attendance rows back into AllAttendencePercentageClassResponse objects with their
     * string counts unchanged.
     */
    public ArrayList<AllAttendencePercentageClassResponse> getReadGrapicalAttendence(){
        ArrayList<AllAttendencePercentageClassResponse> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + GRAPHICAL_ATTENDENCE;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                AllAttendencePercentageClassResponse data = new AllAttendencePercentageClassResponse();
                data.setPresent(cursor.getString(cursor.getColumnIndex(PRESENT)));
                data.setAbsent(cursor.getString(cursor.getColumnIndex(ABSENT)));
                data.setHalfDay(cursor.getString(cursor.getColumnIndex(HALFDAY)));
                data.setLeave(cursor.getString(cursor.getColumnIndex(LEAVE)));
                data.setMonthName(cursor.getString(cursor.getColumnIndex(MONTH)));
                list.add(data);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return list;
    }

    /**
     * Empties all twenty tables but keeps their definitions, unlike onUpgrade, which drops them.
     * Any table created in onCreate but not listed here would keep its rows. The database is not
     * closed at the end.
     */
    public void deleteAllTables(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from HOMEWORK_RECORD");
        sqLiteDatabase.execSQL("delete from CLASS_SECTION");
        sqLiteDatabase.execSQL("delete from SESSION_DATA");
        sqLiteDatabase.execSQL("delete from GRAPHICAL_ATTENDENCE");
        sqLiteDatabase.execSQL("delete from TEACHER_DATA");
        sqLiteDatabase.execSQL("delete from STUDENT_BIRTHDAY");
        sqLiteDatabase.execSQL("delete from TEACHER_BIRTHDAY");
        sqLiteDatabase.execSQL("delete from HOUSE_CLASS");
        sqLiteDatabase.execSQL("delete from EMPLOYEE_TYPE");
        sqLiteDatabase.execSQL("delete from DEPARTMENT_DETAIL");
        sqLiteDatabase.execSQL("delete from STATE_LIST");
        sqLiteDatabase.execSQL("delete from FEES_TYPE_LIST");
        sqLiteDatabase.execSQL("delete from BLOOD_GROUP_LIST");
        sqLiteDatabase.execSQL("delete from VEHICLE_LIST");
        sqLiteDatabase.execSQL("delete from ROUTE_LIST");
        sqLiteDatabase.execSQL("delete from RELIGION_LIST");
        sqLiteDatabase.execSQL("delete from CATEGORY_LIST");
        sqLiteDatabase.execSQL("delete from TIME_TABLE");
        sqLiteDatabase.execSQL("delete from CLASS_RECORD");
        sqLiteDatabase.execSQL("delete from MY_SIBLING_TABLE");
    }

    /**
     * Clears the category lookup table; since setCategoryList only appends, clearing first is what
     * stops a reload from duplicating entries. Like the other single-table deletes below, it
     * leaves the database open.
     */
    public void deleteCategoryList(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from CATEGORY_LIST");
    }

    /**
     * Empties RELIGION_LIST so setReligionList can refill it without duplicates.
     */
    public void deleteReligionList(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from RELIGION_LIST");
    }

    /**
     * Empties ROUTE_LIST ahead of a fresh set of setRouteList inserts.
     */
    public void deleteRouteList(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from ROUTE_LIST");
    }

    /**
     * Empties VEHICLE_LIST ahead of a fresh set of setVehicleList inserts.
     */
    public void deleteVehicleList(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from VEHICLE_LIST");
    }

    /**
     * Empties STATE_LIST; the other six lookup tables that share its columns are not touched.
     */
    public void deleteStateList(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from STATE_LIST");
    }

    /**
     * Empties FEES_TYPE_LIST ahead of fresh setFeesList inserts.
     */
    public void deleteFeesTypeList(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from FEES_TYPE_LIST");
    }

    /**
     * Empties BLOOD_GROUP_LIST ahead of fresh setBloodList inserts.
     */
    public void deleteBloodGroup(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from BLOOD_GROUP_LIST");
    }

    /**
     * Empties HOUSE_CLASS ahead of fresh setHouseDataIntoTable inserts.
     */
    public void deleteHouseClass(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from HOUSE_CLASS");
    }

    /**
     * Empties EMPLOYEE_TYPE ahead of fresh setEmployeeTypeDetail inserts.
     */
    public void deleteEmployeeType(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from EMPLOYEE_TYPE");
    }

    /**
     * Empties DEPARTMENT_DETAIL ahead of fresh setDepartmnetDetail inserts.
     */
    public void deleteDepartmentDetail(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from DEPARTMENT_DETAIL");
    }

    /**
     * Empties CLASS_SECTION so getClassSection returns only pairs saved afterwards.
     */
    public void deleteClassSection(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from CLASS_SECTION");
    }

    /**
     * Empties SESSION_DATA so getSessionData returns only sessions saved afterwards.
     */
    public void deleteSessionData(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from SESSION_DATA");
    }

    /**
     * Empties TEACHER_DATA so getTeacherData returns only teachers saved afterwards.
     */
    public void deleteTeacherData(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from TEACHER_DATA");
    }

    /**
     * Empties TEACHER_BIRTHDAY; the student birthday table is cleared separately by
     * deleteStudentBirth.
     */
    public void deleteTeacherBirth(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from TEACHER_BIRTHDAY");
    }

    /**
     * Empties STUDENT_BIRTHDAY, leaving the staff birthday rows in place.
     */
    public void deleteStudentBirth(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from STUDENT_BIRTHDAY");
    }

    /**
     * Removes all homework rows at once, whereas deleteNote removes only those with one hw_id.
     */
    public void deleteHomeworkTable(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from HOMEWORK_RECORD");
    }

    /**
     * Removes all classwork rows from CLASS_RECORD; homework rows are not affected.
     */
    public void deleteClassworkTable(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from CLASS_RECORD");
    }

    /**
     * Empties TIME_TABLE, after which all four timetable readers return empty lists until
     * saveTimeTable runs again.
     */
    public void deleteTimeTable(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from TIME_TABLE");
    }

    // function to save student birth record in database
    public long saveStudentBirthday(BirthdayClassResponse studentBirth){
        // Maps name, class, section and photo of one BirthdayClassResponse onto the four student
        // birthday columns and returns the insert's row id, or -1 on failure.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BSTUDENT_NAME, studentBirth.getStudentName());
        values.put(BSTUDENT_CLASS, studentBirth.getStudentClass());
        values.put(BSTUDENT_SECTION, studentBirth.getStudentSection());
        values.put(BSTUDENT_PHOTO, studentBirth.getPhoto());
        long id = sqLiteDatabase.insert(STUDENT_BIRTHDAY,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to save teacher birth record in database
    public long saveTeacherBirthday(StaffBirthdayResponse teacherBirth){
        // Writes the staff photo under BTEACHER_PHOTO, whose value is the bstudent_photo column of
        // TEACHER_BIRTHDAY, alongside name and designation.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BTEACHER_NAME, teacherBirth.getStaff_name());
        values.put(BTEACHER_DESIGNATION, teacherBirth.getStaff_designation());
        values.put(BTEACHER_PHOTO, teacherBirth.getPhoto());
        long id = sqLiteDatabase.insert(TEACHER_BIRTHDAY,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get student birth record in database
    public ArrayList<BirthdayClassResponse> getStudentBirthday(){
        // Builds one BirthdayClassResponse per stored row; an empty table yields an empty list.
        ArrayList<BirthdayClassResponse> studentBirthDay = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + STUDENT_BIRTHDAY;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
               BirthdayClassResponse birthDay = new BirthdayClassResponse();
               birthDay.setPhoto(cursor.getString(cursor.getColumnIndex(BSTUDENT_PHOTO)));
               birthDay.setStudentClass(cursor.getString(cursor.getColumnIndex(BSTUDENT_CLASS)));
               birthDay.setStudentName(cursor.getString(cursor.getColumnIndex(BSTUDENT_NAME)));
               birthDay.setStudentSection(cursor.getString(cursor.getColumnIndex(BSTUDENT_SECTION)));
               studentBirthDay.add(birthDay);
           } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return studentBirthDay;
    }

    // function to get teacher birth record in database
    public ArrayList<StaffBirthdayResponse> getTeacherBirthday(){
        // Reads staff birthdays back through the same three constants used by saveTeacherBirthday,
        // so the photo again comes from the bstudent_photo column.
        ArrayList<StaffBirthdayResponse> teacherBirthDay = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TEACHER_BIRTHDAY;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StaffBirthdayResponse birthDay = new StaffBirthdayResponse();
                birthDay.setPhoto(cursor.getString(cursor.getColumnIndex(BTEACHER_PHOTO)));
                birthDay.setStaff_designation(cursor.getString(cursor.getColumnIndex(BTEACHER_DESIGNATION)));
                birthDay.setStaff_name(cursor.getString(cursor.getColumnIndex(BTEACHER_NAME)));
                teacherBirthDay.add(birthDay);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return teacherBirthDay;
    }

    // Function to save house data into SQLITE
    public long setHouseDataIntoTable(HouseClassResponse houseClass){
        // Appends a house id/name pair; duplicate houses appear twice in getHouseDataDetail unless
        // deleteHouseClass ran first.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HOUSE_ID, houseClass.getHouseId());
        values.put(HOUSE_NAME, houseClass.getHouseName());
        long id = sqLiteDatabase.insert(HOUSE_CLASS,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get house class data form SQLITE
    public ArrayList<HouseClassResponse> getHouseDataDetail(){
        // Returns every stored house as a HouseClassResponse, in unsorted SELECT order.
        ArrayList<HouseClassResponse> houseClassDetail = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + HOUSE_CLASS;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HouseClassResponse houseClass = new HouseClassResponse();
                houseClass.setHouseId(cursor.getString(cursor.getColumnIndex(HOUSE_ID)));
                houseClass.setHouseName(cursor.getString(cursor.getColumnIndex(HOUSE_NAME)));
                houseClassDetail.add(houseClass);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return houseClassDetail;
    }

    // function to set employee type detail to database
    public long setEmployeeTypeDetail(EmployeeTypeClassResponse employeeType){
        // Stores one employment id/type pair from EmployeeTypeClassResponse under the employment_
        // columns.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EMPLOYMENT_ID, employeeType.getEmpId());
        values.put(EMPLOYMENT_TYPE, employeeType.getEmpType());
        long id = sqLiteDatabase.insert(EMPLOYEE_TYPE,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get employee type detail from database
    public ArrayList<EmployeeTypeClassResponse> getEmployeeTypeDetail(){
        // Returns every stored employment type as a new EmployeeTypeClassResponse.
        ArrayList<EmployeeTypeClassResponse> employeeTypeDetail = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + EMPLOYEE_TYPE;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EmployeeTypeClassResponse employeeType = new EmployeeTypeClassResponse();
                employeeType.setEmpId(cursor.getString(cursor.getColumnIndex(EMPLOYMENT_ID)));
                employeeType.setEmpType(cursor.getString(cursor.getColumnIndex(EMPLOYMENT_TYPE)));
                employeeTypeDetail.add(employeeType);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return employeeTypeDetail;
    }

    // function to save department details in database
    public long setDepartmnetDetail(DepartmentDetailClassResponse departmentData){
        // Stores department id, name and short name; the short name comes from
        // getDepartmentShortname and lands in department_sname.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DEPARTMENT_ID, departmentData.getDepartmentId());
        values.put(DEPARTMENT_NAME, departmentData.getDepartmentName());
        values.put(DEPARTMENT_SNAME, departmentData.getDepartmentShortname());
        long id = sqLiteDatabase.insert(DEPARTMENT_DETAIL,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get department detail from database
    public ArrayList<DepartmentDetailClassResponse> getDepartmnetDetail(){
        // Rebuilds each department from its three columns, returning an empty list when the table
        // has no rows.
        ArrayList<DepartmentDetailClassResponse> departmentDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + DEPARTMENT_DETAIL;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DepartmentDetailClassResponse departmentData = new DepartmentDetailClassResponse();
                departmentData.setDepartmentId(cursor.getString(cursor.getColumnIndex(DEPARTMENT_ID)));
                departmentData.setDepartmentName(cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME)));
                departmentData.setDepartmentShortname(cursor.getString(cursor.getColumnIndex(DEPARTMENT_SNAME)));
                departmentDetailData.add(departmentData);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return departmentDetailData;
    }

    // function to save state data in database
    public long setStateList(StateListResponse stateDetail){
        // Inserts one id/name pair into STATE_LIST, the first of seven lookup tables with this
        // same layout and method shape.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE_ID, stateDetail.getId());
        values.put(STATE_NAME, stateDetail.getName());
        long id = sqLiteDatabase.insert(STATE_LIST,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get stateDetail from database
    public ArrayList<StateListResponse> getStateList(){
        // Reads STATE_LIST rows into StateListResponse objects, setting only id and name.
        ArrayList<StateListResponse> stateDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + STATE_LIST;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StateListResponse stateList = new StateListResponse();
                stateList.setId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
                stateList.setName(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                stateDetailData.add(stateList);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return stateDetailData;
    }

    // function to save FeesTypeList in database
    public long setFeesList(StateListResponse stateDetail){
        // Same id/name insert as setStateList, but into FEES_TYPE_LIST; the fees type id and name
        // travel in a StateListResponse and land in the state_id and state_name columns.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE_ID, stateDetail.getId());
        values.put(STATE_NAME, stateDetail.getName());
        long id = sqLiteDatabase.insert(FEES_TYPE_LIST,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get FeesTypeList from database
    public ArrayList<StateListResponse> getFeesList(){
        // Returns fees types as StateListResponse objects because the table reuses the state
        // column layout.
        ArrayList<StateListResponse> stateDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + FEES_TYPE_LIST;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StateListResponse stateList = new StateListResponse();
                stateList.setId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
                stateList.setName(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                stateDetailData.add(stateList);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return stateDetailData;
    }

    // function to save BloodList in database
    public long setBloodList(StateListResponse stateDetail){
        // Inserts one blood group id/name into BLOOD_GROUP_LIST through the shared
        // state_id/state_name columns.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE_ID, stateDetail.getId());
        values.put(STATE_NAME, stateDetail.getName());
        long id = sqLiteDatabase.insert(BLOOD_GROUP_LIST,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get BloodList from database
    public ArrayList<StateListResponse> getBloodList(){
        // Returns blood groups as StateListResponse objects read from the shared column names.
        ArrayList<StateListResponse> stateDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + BLOOD_GROUP_LIST;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StateListResponse stateList = new StateListResponse();
                stateList.setId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
                stateList.setName(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                stateDetailData.add(stateList);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return stateDetailData;
    }

    // function to save VehicleList in database
    public long setVehicleList(StateListResponse stateDetail){
        // Inserts one vehicle id/name into VEHICLE_LIST using the shared state column names.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE_ID, stateDetail.getId());
        values.put(STATE_NAME, stateDetail.getName());
        long id = sqLiteDatabase.insert(VEHICLE_LIST,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get VehicleList from database
    public ArrayList<StateListResponse> getVehicleList(){
        // Returns vehicles as StateListResponse objects read from VEHICLE_LIST.
        ArrayList<StateListResponse> stateDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + VEHICLE_LIST;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StateListResponse stateList = new StateListResponse();
                stateList.setId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
                stateList.setName(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                stateDetailData.add(stateList);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return stateDetailData;
    }

    // function to save RouteList in database
    public long setRouteList(StateListResponse stateDetail){
        // Inserts one route id/name into ROUTE_LIST using the shared state column names.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE_ID, stateDetail.getId());
        values.put(STATE_NAME, stateDetail.getName());
        long id = sqLiteDatabase.insert(ROUTE_LIST,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get RouteList from database
    public ArrayList<StateListResponse> getRouteList(){
        // Returns routes as StateListResponse objects read from ROUTE_LIST.
        ArrayList<StateListResponse> stateDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + ROUTE_LIST;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StateListResponse stateList = new StateListResponse();
                stateList.setId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
                stateList.setName(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                stateDetailData.add(stateList);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return stateDetailData;
    }

    // function to save ReligionList in database
    public long setReligionList(StateListResponse stateDetail){
        // Inserts one religion id/name into RELIGION_LIST using the shared state column names.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE_ID, stateDetail.getId());
        values.put(STATE_NAME, stateDetail.getName());
        long id = sqLiteDatabase.insert(RELIGION_LIST,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get ReligionList from database
    public ArrayList<StateListResponse> getReligionList(){
        // Returns religions as StateListResponse objects read from RELIGION_LIST.
        ArrayList<StateListResponse> stateDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + RELIGION_LIST;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StateListResponse stateList = new StateListResponse();
                stateList.setId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
                stateList.setName(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                stateDetailData.add(stateList);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return stateDetailData;
    }

    // function to save CategoryList in database
    public long setCategoryList(StateListResponse stateDetail){
        // Inserts one category id/name into CATEGORY_LIST using the shared state column names.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE_ID, stateDetail.getId());
        values.put(STATE_NAME, stateDetail.getName());
        long id = sqLiteDatabase.insert(CATEGORY_LIST,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get CategoryList from database
    public ArrayList<StateListResponse> getCategoryList(){
        // Returns categories as StateListResponse objects read from CATEGORY_LIST.
        ArrayList<StateListResponse> stateDetailData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + CATEGORY_LIST;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StateListResponse stateList = new StateListResponse();
                stateList.setId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
                stateList.setName(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                stateDetailData.add(stateList);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return stateDetailData;
    }

    // function to save Time table list in database
    public long saveTimeTable(TimeTableResponse timeTable){
        // Stores one period as a row of seven names and times; class and section go under the same
        // CLASS_NAME and SECTION_NAME constants the class-section table uses.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CLASS_NAME, timeTable.getClassName());
        values.put(SECTION_NAME, timeTable.getSectionName());
        values.put(SUBJECT_NAME, timeTable.getSubjectName());
        values.put(TEACHER_NAME, timeTable.getTeacherName());
        values.put(PERIOD_NAME, timeTable.getPeriodName());
        values.put(PERIOD_TIME, timeTable.getPeriodTime());
        values.put(DAYS_NAME, timeTable.getDaysName());
        long id = sqLiteDatabase.insert(TIME_TABLE,null, values);
        sqLiteDatabase.close();
        return id;
    }

    // function to get Time table list in database
    public ArrayList<TimeTableResponse> getTimeTableFilter(String className, String sectionName, String daysName){
        // Periods for one class, section and day, matched by exact text on all three, so all of
        // them must be spelled as stored for a row to match.
        ArrayList<TimeTableResponse> timeTableList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TIME_TABLE +" WHERE class_name = ? AND section_name = ? AND days_name = ?";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Each argument goes through String.valueOf, so a null name becomes the text "null" and
        // matches nothing unless a row stored that literal text.
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(className), String.valueOf(sectionName), String.valueOf(daysName)});
        if (cursor.moveToFirst()) {
            do {
                TimeTableResponse timeTable = new TimeTableResponse();
                timeTable.setClassName(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
                timeTable.setSectionName(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
                timeTable.setSubjectName(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
                timeTable.setTeacherName(cursor.getString(cursor.getColumnIndex(TEACHER_NAME)));
                timeTable.setPeriodName(cursor.getString(cursor.getColumnIndex(PERIOD_NAME)));
                timeTable.setPeriodTime(cursor.getString(cursor.getColumnIndex(PERIOD_TIME)));
                timeTable.setDaysName(cursor.getString(cursor.getColumnIndex(DAYS_NAME)));
                timeTableList.add(timeTable);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return timeTableList;
    }

    // function to get Time table list in database
    public ArrayList<TimeTableResponse> getTimeTableFilterForTeacher(String daysName){
        // Returns every period on the given day across all classes and sections, filtering on
        // days_name only.
        ArrayList<TimeTableResponse> timeTableList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TIME_TABLE +" WHERE days_name = ?";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(daysName)});
        if (cursor.moveToFirst()) {
            do {
                TimeTableResponse timeTable = new TimeTableResponse();
                timeTable.setClassName(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
                timeTable.setSectionName(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
                timeTable.setSubjectName(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
                timeTable.setTeacherName(cursor.getString(cursor.getColumnIndex(TEACHER_NAME)));
                timeTable.setPeriodName(cursor.getString(cursor.getColumnIndex(PERIOD_NAME)));
                timeTable.setPeriodTime(cursor.getString(cursor.getColumnIndex(PERIOD_TIME)));
                timeTable.setDaysName(cursor.getString(cursor.getColumnIndex(DAYS_NAME)));
                timeTableList.add(timeTable);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return timeTableList;
    }

    // function to get Time table list in database
    public ArrayList<TimeTableResponse> getTimeTableByDay(String daysName){
        // Runs the same days_name query and mapping as getTimeTableFilterForTeacher, so both
        // return the same rows for the same day.
        ArrayList<TimeTableResponse> timeTableList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TIME_TABLE +" WHERE days_name = ?";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(daysName)});
        if (cursor.moveToFirst()) {
            do {
                TimeTableResponse timeTable = new TimeTableResponse();
                timeTable.setClassName(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
                timeTable.setSectionName(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
                timeTable.setSubjectName(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
                timeTable.setTeacherName(cursor.getString(cursor.getColumnIndex(TEACHER_NAME)));
                timeTable.setPeriodName(cursor.getString(cursor.getColumnIndex(PERIOD_NAME)));
                timeTable.setPeriodTime(cursor.getString(cursor.getColumnIndex(PERIOD_TIME)));
                timeTable.setDaysName(cursor.getString(cursor.getColumnIndex(DAYS_NAME)));
                timeTableList.add(timeTable);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return timeTableList;
    }

    // function to get Time table list in database
    public ArrayList<TimeTableResponse> getTimeTable(){
        // Returns the whole timetable unfiltered, one TimeTableResponse per stored period, in
        // unsorted SELECT order.
        ArrayList<TimeTableResponse> timeTableList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TIME_TABLE;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TimeTableResponse timeTable = new TimeTableResponse();
                timeTable.setClassName(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
                timeTable.setSectionName(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
                timeTable.setSubjectName(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
                timeTable.setTeacherName(cursor.getString(cursor.getColumnIndex(TEACHER_NAME)));
                timeTable.setPeriodName(cursor.getString(cursor.getColumnIndex(PERIOD_NAME)));
                timeTable.setPeriodTime(cursor.getString(cursor.getColumnIndex(PERIOD_TIME)));
                timeTable.setDaysName(cursor.getString(cursor.getColumnIndex(DAYS_NAME)));
                timeTableList.add(timeTable);
            } while (cursor.moveToNext());
        }
        sqLiteDatabase.close();
        return timeTableList;
    }
}
