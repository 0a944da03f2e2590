/*
 * Shows income totals for the user's college. initializeView finds the three total fields and the
 * list, then getIncome requests the figures through Retrofit and fills them in when the answer
 * arrives. Only the first entry of the response list is shown: its today, this-month and total
 * values go to the three text views, and its category-wise breakdown feeds an ExpenseAdapter. A
 * false status logs the session out. A missing body, an exception while reading it, or a failed
 * call each raise an alert through SessionManager.
 */
package com.norletor.appworld.activities.ui.income;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.ui.expense.ExpenseAdapter;
import com.norletor.appworld.model.ExpenseIncomeRes;
import com.norletor.appworld.model.ExpenseIncomeResponseClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeExpenseFragment extends Fragment {

    private Context context;
    private SessionManager sessionManager;
    private TextView today, total, month;
    private ListView listView;
    private List<ExpenseIncomeRes> response;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The session manager is made at attach time, before onCreateView, because initializeView
        // ends by calling getIncome, which needs it for the college code and token.
        sessionManager = new SessionManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.expense_income_fragment, container, false);

        initializeView(view);

        return view;
    }

    private void initializeView(View view) {

        today = view.findViewById(R.id.today);
        total = view.findViewById(R.id.total);
        month = view.findViewById(R.id.months);


        listView = view.findViewById(R.id.list);
        response = new ArrayList<>();
        // Called last so that the callback, which writes into these views, finds them already
        // assigned.
        getIncome();
    }

    public void getIncome() {
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        String collegeCode = sessionManager.getCollegeCode();

        // The token comes from the "token" entry of the user details map and is sent with the
        // college code. enqueue runs the call in the background, and Retrofit delivers the
        // callback on the main thread.
        Call<ExpenseIncomeResponseClass> call = apiInterface.getIncomeDetails(
                sessionManager.getUserDetails().get("token"), collegeCode);
        call.enqueue(new Callback<ExpenseIncomeResponseClass>() {
            @Override
            public void onResponse(Call<ExpenseIncomeResponseClass> call, Response<ExpenseIncomeResponseClass> response) {
                try {


                    if (response.body() != null) {

                        if (response.body().getStatus()) {

                            // An empty list is reported as no record instead of being read at
                            // index 0.
                            if (response.body().getResponse().size() != 0) {

                                ExpenseIncomeRes res=response.body().getResponse().get(0);
                                // Values are shown exactly as String.valueOf renders them, with no
                                // formatting applied.
                                today.setText(String.valueOf(res.getToday()));
                                month.setText(String.valueOf(res.getThisMonth()));
                                total.setText(String.valueOf(res.getTotal()));

                                ExpenseAdapter expenseAdapter=new ExpenseAdapter(context,res.getCatWise());
                                listView.setAdapter(expenseAdapter);



                            } else {
                                Toast.makeText(context, "No record found!!!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            sessionManager.getSessionLogout();

                        }
                    } else {
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {

                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<ExpenseIncomeResponseClass> call, Throwable t) {
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");

            }

        });
    }
}
