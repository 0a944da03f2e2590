/*
 * Fetches expense figures for the user's college from the REST service as soon as the view is
 * built, then shows them. The first record's total, today and this-month values fill three text
 * views, and its category-wise list feeds an ExpenseAdapter in the list view. The SessionManager
 * created in onAttach supplies the token and college code, and it also handles logout and error
 * alerts. Results arrive asynchronously through a Retrofit callback.
 */
package com.norletor.appworld.activities.ui.expense;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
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

public class ExpenseIncomeFragment extends Fragment{

    private Context context;
    private TextView today,total,month;
    private List<ExpenseIncomeRes> response;
    private SessionManager sessionManager;
    private ListView listView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
        // Created in onAttach so it already exists when initializeView calls getExpensed.
        sessionManager=new SessionManager(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expense_income_fragment,container,false);

        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        today = view.findViewById(R.id.today);
        total = view.findViewById(R.id.total);
        month=view.findViewById(R.id.months);
        listView=view.findViewById(R.id.list);

        response = new ArrayList<>();
        // Runs only after every view has been found, because the callback writes into them.
        getExpensed();
    }

    /**
     * Sends the user token and college code through the enqueued call, so the UI thread does not
     * block. The callback then chooses one of several outcomes: a null body leads to a
     * server-not-found alert. A false status logs the user out. An empty list shows a toast.
     * Otherwise the first record is displayed.
     */
    public void getExpensed() {

        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        String collegeCode = sessionManager.getCollegeCode();
        Call<ExpenseIncomeResponseClass> call = apiInterface.getExpenseDetails(sessionManager.getUserDetails().get("token"), collegeCode);
        call.enqueue(new Callback<ExpenseIncomeResponseClass>() {
            @Override
            public void onResponse(Call<ExpenseIncomeResponseClass> call, Response<ExpenseIncomeResponseClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {

                            // Only element 0 of the response list is ever shown; any later records
                            // are ignored.
                            if (response.body().getResponse().size() != 0) {

                                ExpenseIncomeRes res= response.body().getResponse().get(0);
                                // String.valueOf turns each figure into text. If these getters
                                // return an int, passing it straight to setText would make it be
                                // read as a string resource id.
                                total.setText(String.valueOf(res.getTotal()));
                                today.setText(String.valueOf(res.getToday()));
                                month.setText(String.valueOf(res.getThisMonth()));

                                ExpenseAdapter adapter =new ExpenseAdapter(context,res.getCatWise());
                                listView.setAdapter(adapter);
                           }else {
                                Toast.makeText(context, "No record found!!!", Toast.LENGTH_SHORT).show();
                            }

                        }else{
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
