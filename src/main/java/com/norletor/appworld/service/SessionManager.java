/*
 * Keeps one signed-in user, staff or student, in the private preferences file school_session and
 * reads it back. Each create...LoginSession call first clears the file, then writes the sign-in
 * flag, the college code and name, and that user's own keys, so only one kind of session exists at
 * a time. getUserDetails and getStudentDetails read fixed key lists through read(), and setSession
 * later replaces only session_id. getSessionLogout clears everything and starts the sign-in
 * screen; the connectivity check and the Ok dialog are helpers for callers.
 */
package com.norletor.appworld.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.model.SchoolLoginResponse;
import com.norletor.appworld.model.StudentLoginResponse;

import java.util.HashMap;

/**
 * The signed-in session, kept in SharedPreferences. A staff member's details come back from
 * getUserDetails() (emp_type "Admin" or "Teacher"); a student's from getStudentDetails(), and a
 * student has no emp_type.
 */
public class SessionManager {
    private static final String PREF_NAME = "school_session";
    private static final String IS_LOGIN = "is_login";
    private static final String COLLEGE_CODE = "college_code";
    private static final String COLLEGE_NAME = "college_name";
    private static final String SESSION_ID = "session_id";
    private static final String ENROLLMENT_NO = "enrollment_no";
    private static final String PAYMENT_STATUS = "payment_status";
    /**
     * Must list the same keys createUserLoginSession writes; a key missing here is never returned
     * by getUserDetails, and one written under another spelling comes back null.
     */
    private static final String[] USER_KEYS = {"token", "emp_type", "emp_id", "class_id", "section_id", "username", "emp_photo"};
    /**
     * Same rule for createStudentLoginSession; student_session_id is the sign-in copy, while
     * getSessionid reads session_id.
     */
    private static final String[] STUDENT_KEYS = {"student_token", "student_session_id", "student_class_id", "student_section_id", "photo"};

    /**
     * Used for the logout intent and the alert dialog; checkConnectivity uses its own argument
     * instead.
     */
    private final Context context;
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String collegeCode, SchoolLoginResponse user) {
        // clear() in the same editor runs before the puts on commit, so earlier student keys go
        // away while these stay. No session_id is written here, so getSessionid returns null for
        // staff until setSession is called.
        pref.edit().clear()
                .putBoolean(IS_LOGIN, true)
                .putString(COLLEGE_CODE, collegeCode)
                .putString(COLLEGE_NAME, user.getCollegeName())
                .putString("token", user.getToken())
                .putString("emp_type", user.getEmpType())
                .putString("emp_id", user.getEmpId())
                .putString("class_id", user.getClassId())
                .putString("section_id", user.getSectionId())
                .putString("username", user.getUsername())
                .putString("emp_photo", user.getEmpPhoto())
                .apply();
    }

    public void createStudentLoginSession(String collegeCode, String enrollmentNo, StudentLoginResponse student) {
        // The session id goes under both session_id and student_session_id; setSession later
        // changes only the first, so the two can differ.
        pref.edit().clear()
                .putBoolean(IS_LOGIN, true)
                .putString(COLLEGE_CODE, collegeCode)
                .putString(COLLEGE_NAME, student.getCollegeName())
                .putString(ENROLLMENT_NO, enrollmentNo)
                .putString(PAYMENT_STATUS, student.getPaymentStatus())
                .putString(SESSION_ID, student.getSessionId())
                .putString("student_token", student.getToken())
                .putString("student_session_id", student.getSessionId())
                .putString("student_class_id", student.getClassId())
                .putString("student_section_id", student.getSectionId())
                .putString("photo", student.getPhoto())
                .apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public HashMap<String, String> getUserDetails() {
        return read(USER_KEYS);
    }

    public HashMap<String, String> getStudentDetails() {
        return read(STUDENT_KEYS);
    }

    /**
     * Every requested key goes into the map, with null for any that was never stored, so test
     * values rather than containsKey. For example, after a student sign-in getUserDetails returns
     * all seven staff keys mapped to null.
     */
    private HashMap<String, String> read(String[] keys) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : keys) {
            map.put(key, pref.getString(key, null));
        }
        return map;
    }

    public String getCollegeCode() {
        return pref.getString(COLLEGE_CODE, null);
    }

    public String getCollegeName() {
        return pref.getString(COLLEGE_NAME, null);
    }

    public String getSessionid() {
        return pref.getString(SESSION_ID, null);
    }

    public void setSession(String sessionId) {
        // apply() updates the in-memory values at once and writes to disk later, so a following
        // getSessionid already sees the new id.
        pref.edit().putString(SESSION_ID, sessionId).apply();
    }

    public String getEnrollmentNo() {
        return pref.getString(ENROLLMENT_NO, null);
    }

    public String getPaymentStatus() {
        return pref.getString(PAYMENT_STATUS, null);
    }

    public boolean checkConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both give false; isConnected tells only of a link,
        // not that the server is reachable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void getAlertWithOk(String message) {
        // Built on the context given to the constructor, which must be able to show a dialog, such
        // as an activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Clears the whole session and returns to sign-in, closing every screen behind it.
     */
    public void getSessionLogout() {
        pref.edit().clear().apply();
        Intent intent = new Intent(context, LoginTypeActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, and NEW_TASK also lets a
        // non-activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
