/*
 * Shows a screen of five transport buttons, and a tap on any of them opens FeesActivity with a
 * two-letter TYPE code for that button and a fixed NAME of "VEHICLE". onAttach stores the context
 * first. onCreateView then inflates the layout and calls initialization, which finds each button
 * and registers this fragment as its click listener. onClick maps the clicked view id to the code
 * and starts the activity from the stored context.
 */
package com.norletor.appworld.activities.ui.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FeesActivity;
import com.norletor.appworld.service.SessionManager;

public class VehicleFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onAttach, which runs before onCreateView, so initialization and onClick can rely on
     * it being present.
     */
    private  Context context;

    /**
     * Code of the button tapped most recently; onClick writes it just before it is put into the
     * launch intent.
     */
    private String type;
    private Button vehicle_income,student_transport,vehicle_report,vehicle_detail,vehicle_allotment;
    private SessionManager sessionManager;
    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context =context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.vehicle_transport_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View v)
    {
        // Built from the stored context; this is why onAttach must have run before initialization.
        sessionManager = new SessionManager(context);
        vehicle_income = v.findViewById(R.id.vehicle_income);
        student_transport = v.findViewById(R.id.student_transport);
        vehicle_report = v.findViewById(R.id.vehicle_report);
        vehicle_detail = v.findViewById(R.id.vehicle_detail);
        vehicle_allotment = v.findViewById(R.id.vehicle_allotment);

        vehicle_income.setOnClickListener(this);
        student_transport.setOnClickListener(this);
        vehicle_report.setOnClickListener(this);
        vehicle_detail.setOnClickListener(this);
        vehicle_allotment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Each known id picks its own code. For example, a tap on vehicle_report sends TYPE "VR",
        // and a tap on vehicle_allotment sends TYPE "VA".
        switch (v.getId())
        {
            case R.id.vehicle_income:
                type ="VI";
                break;
            case R.id.student_transport:
                type ="ST";
                break;
            case R.id.vehicle_report:
                type ="VR";
                break;
            case R.id.vehicle_detail:
                type ="VD";
                break;
            case R.id.vehicle_allotment:
                type ="VA";
                break;
        }
        Intent intent = new Intent(context, FeesActivity.class);
        intent.putExtra("TYPE", type);
        // NAME stays "VEHICLE" for all five buttons, so only TYPE tells the opened activity which
        // button was tapped.
        intent.putExtra("NAME", "VEHICLE");
        context.startActivity(intent);
    }
}
