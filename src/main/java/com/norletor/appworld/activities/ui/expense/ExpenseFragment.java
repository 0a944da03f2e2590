/*
 * Shows four expense buttons and, on any tap, opens FeesActivity with NAME fixed to "EXPENSE" and
 * a two-letter TYPE code chosen by the tapped button. The context saved in onAttach is used both
 * to build the SessionManager and to start the activity, so onAttach must run before
 * initialization.
 */
package com.norletor.appworld.activities.ui.expense;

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

public class ExpenseFragment extends Fragment implements View.OnClickListener {

    /**
     * All four buttons share this fragment as their click listener, and onClick tells them apart
     * by view id.
     */
    private Button expense_category, expense_entry, expense_report,summary;
    private SessionManager sessionManager;
    private String type;
    private Context context;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expense_fragment,container,false);
        initialization(view);
        return view;
    }

    /**
     * Runs from onCreateView, after onAttach has stored the context, and wires each button to
     * onClick.
     */
    private void initialization(View view) {
        sessionManager = new SessionManager(context);
        expense_category = view.findViewById(R.id.expense_category);
        expense_entry = view.findViewById(R.id.expense_entry);
        expense_report = view.findViewById(R.id.expense_report);
        summary=view.findViewById(R.id.summary);

        expense_category.setOnClickListener(this);
        expense_entry.setOnClickListener(this);
        expense_report.setOnClickListener(this);
        summary.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // For example, tapping expense_report sets type to "ER", so the intent below carries
        // TYPE="ER" and NAME="EXPENSE".
        switch (v.getId()){
            case R.id.expense_category :
                type="EC";
                break;

            case R.id.expense_entry :
                type="EE";
                break;

            case R.id.expense_report :
                type="ER";
                break;

            case R.id.summary:
                type="SY";
                break;
        }

        // All four buttons open the same activity; only the TYPE extra differs between them.
        Intent intent = new Intent(context, FeesActivity.class);
        intent.putExtra("TYPE",type);
        intent.putExtra("NAME","EXPENSE");
        context.startActivity(intent);

    }
}
