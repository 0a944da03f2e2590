/*
 * Shows seven SMS option buttons and turns a tap on any of them into a launch of FeesActivity.
 * Each button's id maps to a three-letter code stored in the type field, which is sent as the TYPE
 * extra alongside a fixed NAME of SMS. The context captured in onAttach is used both to build the
 * SessionManager and to start the activity. It must therefore be set before onCreateView runs,
 * which the fragment lifecycle provides.
 */
package com.norletor.appworld.activities.ui.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FeesActivity;
import com.norletor.appworld.service.SessionManager;

public class StaffStudentSmsFragment extends Fragment implements View.OnClickListener {

    private Button student_sms, staff_sms, other_sms, fees_sms, transport_sms, show_sms, send_smd;

    private SessionManager sessionManager;
    private Context context;
    private String type;

    /**
     * Keeps the host context for later use; onAttach precedes onCreateView, so initialization can
     * rely on it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.staff_student_sms_layout, container, false);
        initialization(root);
        return root;
    }

    private void initialization(View view) {
        sessionManager = new SessionManager(context);

        /*-----Button(Student,Staff,Other,Fees,Transport,SMS,Send)------*/
        student_sms = view.findViewById(R.id.student_sms);
        staff_sms = view.findViewById(R.id.staff_sms);
        other_sms = view.findViewById(R.id.other_sms);
        fees_sms = view.findViewById(R.id.fees_sms);
        transport_sms = view.findViewById(R.id.transport_sms);
        show_sms = view.findViewById(R.id.show_sms);
        send_smd = view.findViewById(R.id.send_smd);
        /*---Button(Student,Staff,Other,Fees,Transport,SMS,Send)----*/

        student_sms.setOnClickListener(this);
        staff_sms.setOnClickListener(this);
        other_sms.setOnClickListener(this);
        fees_sms.setOnClickListener(this);
        transport_sms.setOnClickListener(this);
        show_sms.setOnClickListener(this);
        send_smd.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // An id matching no case leaves type unchanged, so the previous code is sent, or null
        // before any match.
        switch (view.getId()) {
            case R.id.student_sms:
                type = "STU";
                break;
            case R.id.staff_sms:
                type = "STA";
                break;
            case R.id.other_sms:
                type = "OTH";
                break;
            case R.id.fees_sms:
                type = "FEE";
                break;
            case R.id.transport_sms:
                type = "TRS";
                break;
            case R.id.show_sms:
                type = "SHO";
                break;
            case R.id.send_smd:
                type = "SEN";
                break;
        }

        // Every tap launches the same activity whatever code it set, and only the TYPE extra
        // differs; for example, the fees button sends FEE.
        Intent intent = new Intent(context, FeesActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("NAME", "SMS");
        context.startActivity(intent);
    }
}
