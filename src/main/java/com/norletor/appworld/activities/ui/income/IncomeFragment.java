/*
 * Offers three income actions as buttons. Each click opens FeesActivity with a TYPE code chosen
 * from the button's id and a NAME of "INCOME", so one activity serves all three.
 */
package com.norletor.appworld.activities.ui.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FeesActivity;
import com.norletor.appworld.service.SessionManager;

public class IncomeFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private SessionManager sessionManager;
    private Button miscellaneous_category, miscellaneous_receipt,
            miscellaneous_report;
    /**
     * Holds the code chosen by the latest click; onClick sets it just before the intent is built.
     */
    private String type;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.income_fragment_layout, container, false);

        initialization(view);

        return view;
    }

    private void initialization(View view) {

        sessionManager = new SessionManager(context);

        miscellaneous_category = view.findViewById(R.id.miscellaneous_category);
        miscellaneous_receipt = view.findViewById(R.id.miscellaneous_receipt);
        miscellaneous_report = view.findViewById(R.id.miscellaneous_report);

        // The fragment itself listens to all three buttons, so onClick tells them apart by view
        // id.
        miscellaneous_category.setOnClickListener(this);

        miscellaneous_receipt.setOnClickListener(this);

        miscellaneous_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only these three buttons register this listener, so one branch matches and type is set
        // before use: category gives "MC", receipt gives "MR" and report gives "MRT".
        if (id == R.id.miscellaneous_category) {
            type = "MC";
        } else if (id == R.id.miscellaneous_receipt) {
            type = "MR";
        } else if (id == R.id.miscellaneous_report) {
            type = "MRT";
        }
        Intent intent = new Intent(context, FeesActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("NAME", "INCOME");
        // The activity is started from the attached context, not through the fragment's own
        // startActivity.
        context.startActivity(intent);
    }
}
