/*
 * Hosts the employee attendance tabs in a ViewPager and draws a pie chart of attendance shares
 * above them. Child tab fragments push data in through three callback interfaces. The list and
 * designation tabs send ready-made counts; the date tab sends only a date, which triggers a
 * Retrofit request whose rows are summed into four categories. Every path ends in
 * initialzationPieChart, which looks the chart up in the inflated view, so the chart can only be
 * drawn after onCreateView has run. onAttach must come first because initialization and the chart
 * code use the session manager and database it creates.
 */
package com.norletor.appworld.activities.ui.employeeAttendence;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.EmployeeAttendenceActivity;
import com.norletor.appworld.adapter.EmployeeAttendenceViewPagerAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.EmployeeAttendenceViewClass;
import com.norletor.appworld.model.EmployeeAttendenceViewClassResponse;
import com.norletor.appworld.model.SessionResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeAttendenceFragment extends Fragment implements EmployeeAttendenceListFragment.NotifyData, EmployeeAttendenceDateWiseFragment.NotifyDatabyDateWise, EmployeeAttendenceByDesignationFragment.NotifyDataByClass {
    /**
     * Percentage share of each slice, appended by getdata in the same order as the data list it
     * was given.
     */
    private ArrayList<Float> floatList;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Map<String, String> map;
    private PieChart chart;
    private MyDatabase myDatabase;
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EmployeeAttendenceViewPagerAdapter employeeAttendenceViewPagerAdapter;
    private FloatingActionButton floatingActionButton;
    private Context context;

    /**
     * Runs before onCreateView, so context, sessionManager and myDatabase are ready when
     * initialization and the chart code need them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        sessionManager = new SessionManager(context);
        myDatabase = new MyDatabase(context, null, null, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery, container, false);
        initialization(view);
        return view;
    }

    /**
     * Wires the floating button to open the attendance entry screen and attaches the tabs to the
     * pager. It also builds the non-cancelable progress dialog that getServerData and getProgress
     * show and dismiss.
     */
    private void initialization(View view) {
        tabLayout = view.findViewById(R.id.tab_indicator);
        floatList = new ArrayList<>();
        floatingActionButton = view.findViewById(R.id.add_attendence);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, EmployeeAttendenceActivity.class));
            }
        });

        viewPager = view.findViewById(R.id.select_attendence_page);
        employeeAttendenceViewPagerAdapter = new EmployeeAttendenceViewPagerAdapter(getChildFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(employeeAttendenceViewPagerAdapter);
        // Keeps one page on each side of the current tab alive rather than recreating it on every
        // swipe.
        viewPager.setOffscreenPageLimit(1);
        map = sessionManager.getUserDetails();
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    /**
     * Called on every data update. It re-finds and restyles the chart, then getdata replaces its
     * data and redraws it. The legend is configured afterwards, so it lists the labels of the new
     * data set.
     */
    private void initialzationPieChart(ArrayList<Integer> data, ArrayList<String> label) {
        chart = view.findViewById(R.id.piechart);
        chart.getDescription().setEnabled(false);
        Typeface font = ResourcesCompat.getFont(context, R.font.bebas);
        chart.setCenterTextTypeface(font);
        chart.setCenterText(generateCenterText());
        chart.setCenterTextSize(6f);
        chart.setCenterTextTypeface(font);
        chart.setEntryLabelColor(context.getResources().getColor(R.color.black));
        chart.setHoleRadius(45f);
        chart.setTransparentCircleRadius(50f);
        getdata(data, label);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(context.getResources().getColor(R.color.white));
        l.setDrawInside(false);
    }

    /**
     * Uses the name of the stored session whose id equals the current session id; if several
     * match, the last one wins. If none match, the text is empty and both spans cover zero
     * characters. Example: a 12-character name has characters 0 to 8 drawn at double size and
     * characters 9 to 11 in grey. A 5-character name gives end = 5, so the whole name is enlarged
     * and the grey span is empty.
     */
    private SpannableString generateCenterText() {
        SpannableString s;
        String sessionName = "";
        List<SessionResponse> sessionResponseList = myDatabase.getSessionData();
        for (SessionResponse sessionResponse : sessionResponseList) {
            if (sessionResponse.getSessionId().equals(sessionManager.getSessionid())) {
                sessionName = sessionResponse.getSessionName();
            }
        }

        s = new SpannableString(sessionName);
        // first nine characters enlarged, the rest grey
        int end = Math.min(9, s.length());
        s.setSpan(new RelativeSizeSpan(2f), 0, end, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), end, s.length(), 0);
        return s;
    }

    /**
     * Makes two passes: the first sums the counts, the second turns each count into a percentage
     * of that sum. Example: data [6, 2, 1, 1] gives total 10 and shares 60, 20, 10, 10. label must
     * have at least as many entries as data, or label.get throws.
     */
    private void getdata(ArrayList<Integer> data, ArrayList<String> label) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < data.size(); i++) {
            total += data.get(i);
        }
        for (int i = 0; i < data.size(); i++) {
            // A zero total gives every slice 0 instead of dividing by zero.
            float share = total == 0 ? 0 : ((float) data.get(i) * 100) / total;
            floatList.add(share);
            entries.add(new PieEntry(share, label.get(i)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Attendence");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        // Slice colours come from the rainbow array resource and are applied to the slices in
        // order.
        for (int c : ColorTemplate.createColors(context.getResources().getIntArray(R.array.rainbow))) {
            colors.add(c);
        }

        dataSet.setColors(colors);

        PieData dataPie = new PieData(dataSet);
        dataPie.setValueFormatter(new PercentFormatter(chart));
        dataPie.setValueTextSize(10f);
        dataPie.setValueTextColor(Color.BLACK);
        chart.setData(dataPie);
        // Values and slice labels are hidden, so category names appear only in the legend.
        chart.getData().setDrawValues(false);
        chart.setDrawSliceText(false);
        chart.invalidate();
    }

    /**
     * Callback from the list tab. Empty lists are ignored, so the chart keeps whatever it last
     * showed.
     */
    @Override
    public void getData(ArrayList<Integer> data, ArrayList<String> label) {
        if (data.size() != 0 && label.size() != 0)
            initialzationPieChart(data, label);
    }

    /**
     * Callback from the date-wise tab. A null date starts no request.
     */
    @Override
    public void getDataDateWise(String date) {
        if (date != null) {
            getServerData(date);
        }
    }

    /**
     * Shows the dialog and requests the rows for one date with mode "date". A true status closes
     * the dialog and charts the summed rows. A false status closes it and logs the session out. An
     * empty body or a network failure closes it through getProgress and shows an alert.
     */
    private void getServerData(String date) {
        progressDialog.show();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        String session = sessionManager.getSessionid();
        String college_code = sessionManager.getCollegeCode();
        Call<EmployeeAttendenceViewClass> call = apiInterface.getEmployeeAttendenceAll(
                sessionManager.getUserDetails().get("token"),
                session,
                date,
                "date",
                college_code
        );
        call.enqueue(new Callback<EmployeeAttendenceViewClass>() {
            @Override
            public void onResponse(@NonNull Call<EmployeeAttendenceViewClass> call, @NonNull Response<EmployeeAttendenceViewClass> response) {
                // A parse failure thrown from getDataSet also lands in this catch, so the dialog
                // is dismissed and the "went wrong" alert is shown.
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            ArrayList<EmployeeAttendenceViewClassResponse> responseList = (ArrayList<EmployeeAttendenceViewClassResponse>) response.body().getEmployeeAttendenceViewClassResponse();
                            getDataSet(responseList);
                        } else {
                            progressDialog.dismiss();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        // getProgress toggles, so this closes the dialog that was shown at the
                        // start of the request.
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(@NonNull Call<EmployeeAttendenceViewClass> call, @NonNull Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Sums each category across all rows after stripping "%". For example, present values "80%"
     * and "60%" give 140. getdata later normalises the totals, so only their ratios matter. A
     * value that is not a whole number, such as "12.5%", makes parseInt throw into the caller's
     * catch.
     */
    private void getDataSet(ArrayList<EmployeeAttendenceViewClassResponse> responseList) {
        int halfday = 0, absent = 0, present = 0, leave = 0;
        // Cleared before the chart is rebuilt so shares from the previous date are dropped.
        floatList.clear();
        ArrayList<Integer> data = new ArrayList<>();
        ArrayList<String> label = new ArrayList<>();
        for (int i = 0; i < responseList.size(); i++) {
            halfday += Integer.parseInt(responseList.get(i).getHalfDay().replace("%", ""));
            absent += Integer.parseInt(responseList.get(i).getAbsent().replace("%", ""));
            present += Integer.parseInt(responseList.get(i).getPresent().replace("%", ""));
            leave += Integer.parseInt(responseList.get(i).getLeave().replace("%", ""));
        }
        // The data and label lists are index-aligned: Present, Absent, Leave, Halfday.
        data.add(0, present);
        data.add(1, absent);
        data.add(2, leave);
        data.add(3, halfday);

        label.add(0, "Present");
        label.add(1, "Absent");
        label.add(2, "Leave");
        label.add(3, "Halfday");
        initialzationPieChart(data, label);
    }

    /**
     * Flips the dialog between shown and hidden. Callers must know its current state, because
     * calling this when it is already hidden shows it again.
     */
    private void getProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else
            progressDialog.show();
    }

    /**
     * Callback from the designation tab. It behaves the same as getData, and empty lists are
     * ignored.
     */
    @Override
    public void getDataByClass(ArrayList<Integer> data, ArrayList<String> label) {
        if (data.size() != 0 && label.size() != 0)
            initialzationPieChart(data, label);
    }
}
