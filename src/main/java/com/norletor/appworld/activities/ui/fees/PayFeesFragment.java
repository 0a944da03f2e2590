/*
 * Shows a student's fee summary as three totals, a pie chart and a list. When the view is created
 * it shows a blocking progress dialog and sends an asynchronous Retrofit request with the student
 * token, session id and college code. The reply callback dismisses the dialog through getProgress,
 * fills the totals, then has pieChart and getData turn the paid, unpaid and due amounts into
 * percentage slices. The center text comes from the locally stored session list. The print card
 * passes its click to the host activity through the NotifyFragments reference captured in
 * onAttach.
 */
package com.norletor.appworld.activities.ui.fees;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.norletor.appworld.R;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.interfacepackage.NotifyFragments;
import com.norletor.appworld.model.Fee;
import com.norletor.appworld.model.FeesData;
import com.norletor.appworld.model.FeesResponse;
import com.norletor.appworld.model.SessionResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayFeesFragment extends Fragment {

    /**
     * Saved in onAttach and later used for the dialog, the chart font, the colors and the list
     * adapter.
     */
    private Context context;
    private TextView paidFee, unPaidFee, dueFee;
    private ListView feeList;
    private PieChart chart;
    private SessionManager sessionManager;
    private MyDatabase myDatabase;
    private ProgressDialog progressDialog;
    private CardView printer;
    /**
     * Holds the first non-blank receipt found in the last successful reply; stays null until one
     * is found.
     */
    private String printUrl;
    private NotifyFragments notifyFragments;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        sessionManager = new SessionManager(context);
        myDatabase = new MyDatabase(context, null, null, 0);
        // The cast is wrapped so that a host without NotifyFragments only logs the failure, and
        // notifyFragments stays null.
        try {
            notifyFragments = (NotifyFragments) context;
        } catch (Exception e) {
            Log.d("PayFeeFrag", "onAttach we are getting exception. Exception : " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fees_fragment, container, false);
        initialization(view);
        return view;
    }

    public void initialization(View view) {
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // The dialog is shown before the request goes out, so the first getProgress call in either
        // callback dismisses it.
        progressDialog.show();
        paidFee = view.findViewById(R.id.paid_fee);
        unPaidFee = view.findViewById(R.id.unpaid_fee);
        dueFee = view.findViewById(R.id.due_fee);
        feeList = view.findViewById(R.id.fees_list);
        chart = view.findViewById(R.id.fees_chart);
        chart.getDescription().setEnabled(false);

        printer = view.findViewById(R.id.printer);
        printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to the host activity, which decides what printing means.
                notifyFragments.getData(true);
            }
        });

        getDataServer();
    }

    /**
     * Credentials are read from SessionManager on every call. enqueue returns at once, and the
     * reply arrives later on the main thread through the callback below.
     */
    private void getDataServer() {
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        String collegeCode = sessionManager.getCollegeCode();
        String studentToken = sessionManager.getStudentDetails().get("student_token");
        String studentSessionId = sessionManager.getStudentDetails().get("student_session_id");
        Call<FeesData> call = apiInterface.getFeesDetailV2(studentToken, studentSessionId, collegeCode);
        call.enqueue(new Callback<FeesData>() {
            @Override
            public void onResponse(Call<FeesData> call, Response<FeesData> response) {
                // Runs before any branch so the dialog is closed on every outcome, including
                // alerts and logout.
                getProgress();
                try {
                    if (response.body() != null) {
                        // A false status is treated as an invalid session, so the user is logged
                        // out instead of shown an error.
                        if (response.body().getStatus()) {
                            if (response.body().getFeesResponse() != null) {
                                FeesResponse feesResponse = response.body().getFeesResponse();
                                pieChart(feesResponse);
                                paidFee.setText(feesResponse.getPaid());
                                unPaidFee.setText(feesResponse.getUnpaid());
                                dueFee.setText(String.valueOf(feesResponse.getDue()));
                                // Stops at the first fee with a non-blank receipt, so later
                                // receipts are ignored.
                                for (Fee fee : feesResponse.getFees()) {
                                    if (fee.getReceipt() != null && !fee.getReceipt().trim().isEmpty()) {
                                        printUrl = fee.getReceipt();
                                        break;
                                    }
                                }
                                feeList.setAdapter(new PayFeeAdapter(context, feesResponse.getFees()));
                            } else {
                                sessionManager.getAlertWithOk("SOMETHING WENT WRONG!!!");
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
            public void onFailure(Call<FeesData> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Toggles the dialog: it hides it when visible and shows it otherwise. Each request therefore
     * relies on exactly one callback calling this while the dialog is up.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    private void pieChart(FeesResponse feesResponse) {
        Typeface tfRegular = ResourcesCompat.getFont(context, R.font.bebas);
        chart.setCenterTextTypeface(tfRegular);
        chart.setCenterText(generateCenterText());
        chart.setCenterTextSize(6f);
        chart.setCenterTextTypeface(tfRegular);
        chart.setEntryLabelColor(R.color.black);
        // The hole at 45 percent and the translucent circle at 50 percent leave a thin 5 percent
        // ring between them.
        chart.setHoleRadius(45f);
        chart.setTransparentCircleRadius(50f);
        // Data is attached before the legend is styled; the chart is redrawn at the end of
        // getData.
        getData(feesResponse);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(context.getResources().getColor(R.color.white));
        l.setDrawInside(false);
    }

    /**
     * Picks the name of the session whose id equals the selected session id; if several match the
     * last wins, and if none match the text is empty.
     */
    private SpannableString generateCenterText() {
        List<SessionResponse> list = myDatabase.getSessionData();
        String sessionCode = "";
        for (SessionResponse sessionResponse : list) {
            if (sessionResponse.getSessionId().equals(sessionManager.getSessionid())) {
                sessionCode = sessionResponse.getSessionName();
            }
        }
        SpannableString s = new SpannableString(sessionCode);
        // the first nine characters are drawn larger, the rest in gray
        int end = Math.min(9, s.length());
        // For example, a 12-character name has characters 0 to 8 at double size and the last 3
        // gray. A 5-character name is all enlarged and its gray span is empty.
        s.setSpan(new RelativeSizeSpan(2f), 0, end, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), end, s.length(), 0);
        return s;
    }

    /**
     * Paid and unpaid arrive as strings and are parsed, while due is numeric. Each slice value is
     * its integer share of the total, so paid 300, unpaid 100 and due 100 give 60, 20 and 20. With
     * 1, 1 and 1 the slices are 33 each.
     */
    private void getData(FeesResponse feesResponse) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        int totalFees = 0;
        // A null amount adds nothing to the total and later gets no slice.
        totalFees += (feesResponse.getPaid() != null) ? Integer.parseInt(feesResponse.getPaid()) : 0;
        totalFees += (feesResponse.getUnpaid() != null) ? Integer.parseInt(feesResponse.getUnpaid()) : 0;
        totalFees += (feesResponse.getDue() != null) ? feesResponse.getDue().intValue() : 0;
        if (feesResponse.getPaid() != null) {
            // The zero-total guard avoids division by zero, so all-zero amounts give slices of 0.
            // The multiplication by 100 comes before the division to keep whole percents.
            entries.add(new PieEntry(totalFees == 0 ? 0 : Integer.parseInt(feesResponse.getPaid()) * 100 / totalFees, "Paid"));
        }
        if (feesResponse.getUnpaid() != null) {
            entries.add(new PieEntry(totalFees == 0 ? 0 : Integer.parseInt(feesResponse.getUnpaid()) * 100 / totalFees, "Un-Paid"));
        }
        if (feesResponse.getDue() != null) {
            entries.add(new PieEntry(totalFees == 0 ? 0 : feesResponse.getDue().intValue() * 100 / totalFees, "Due"));
        }
        PieDataSet set = new PieDataSet(entries, "Fee");
        set.setDrawIcons(false);
        set.setSliceSpace(3f);
        set.setIconsOffset(new MPPointF(0, 40));
        // Colors are assigned by entry position, so when a slice is skipped because its amount is
        // null, the remaining slices take the earlier colors.
        set.setColors(new ArrayList<Integer>(ColorTemplate.createColors(context.getResources().getIntArray(R.array.rainbow_fees))));
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);
        // Values and slice labels are hidden, so the legend alone names the slices. The formatter
        // and text settings above only show if value drawing is turned back on.
        chart.getData().setDrawValues(false);
        chart.setDrawSliceText(false);
        chart.invalidate();
    }

}
