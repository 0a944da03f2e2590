/*
 * Hosts the attendance tabs in a ViewPager and draws a pie chart of Present, Absent, Leave and
 * Halfday shares from whichever tab reports data. The tabs call back through three interfaces: the
 * list and class tabs hand over finished counts, while the date-wise tab hands over a date that
 * this fragment fetches in "date" mode and sums itself. Every path ends in initialzationPieChart,
 * which needs the view stored by onCreateView, turns counts into percentages in getdata and
 * redraws the chart. The floating button opens AttendenceActivity.
 */
package com.norletor.appworld.activities.ui.attendence;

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
import com.norletor.appworld.activities.AttendenceActivity;
import com.norletor.appworld.adapter.AttendenceViewPagerAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.AllAttendencePercentageClass;
import com.norletor.appworld.model.AllAttendencePercentageClassResponse;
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

public class AttendenceFragment extends Fragment implements AttendenceListsFragment.NotifyData,AttendenceDateWiseFragment.NotifyDatabyDateWise,AttendenceClassFragment.NotifyDataByClass {

    private Context context;
    private TabLayout tabLayout;
    private AttendenceViewPagerAdapter attendenceViewPagerAdapter;
    private ViewPager viewPager;
    private FloatingActionButton floatingActionButton;
    private SessionManager sessionManager;
    private MyDatabase myDatabase;
    /**
     * Kept so the callbacks, which arrive after inflation, can find the pie chart.
     */
    private View view;
    private Map<String,String> map;
    private ProgressDialog progressDialog;
    /**
     * getdata appends one percentage per slice; only getDataSet clears the list.
     */
    private ArrayList<Float> floatList;

    //Piechart
    private PieChart chart;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
        sessionManager=new SessionManager(context);
        myDatabase=new MyDatabase(context,null,null,0);

    }
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view= inflater.inflate(R.layout.fragment_gallery, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view)
    {
        tabLayout=view.findViewById(R.id.tab_indicator);
        floatList=new ArrayList<>();
        floatingActionButton=view.findViewById(R.id.add_attendence);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, AttendenceActivity.class));
            }
        });

        viewPager=view.findViewById(R.id.select_attendence_page);

        // The child fragment manager makes the tabs children of this fragment, so their
        // getParentFragment returns this instance and their casts to the callback interfaces reach
        // it.
        attendenceViewPagerAdapter=new AttendenceViewPagerAdapter(getChildFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(attendenceViewPagerAdapter);
        // Keeps one page on each side of the current tab alive, so neighbouring tabs can still
        // report data while off screen.
        viewPager.setOffscreenPageLimit(1);

        map=sessionManager.getUserDetails();

        progressDialog=new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

    }

    /**
     * Runs on every data callback: it looks up the chart in the stored view, reapplies its
     * styling, sets new data through getdata, and then configures the legend.
     */
    private void initialzationPieChart(ArrayList<Integer> values, ArrayList<String> labels)
    {
        chart=view.findViewById(R.id.piechart);
        chart.getDescription().setEnabled(false);

       Typeface typeface= ResourcesCompat.getFont(context,R.font.bebas);
        chart.setCenterTextTypeface(typeface);
        chart.setCenterText(generateCenterText());

        chart.setCenterTextSize(6.0f);
        chart.setCenterTextTypeface(typeface);

        chart.setEntryLabelColor(context.getResources().getColor(R.color.black));


        chart.setHoleRadius(45.0f);
        chart.setTransparentCircleRadius(50.0f);

        getdata(values,labels);



        Legend legend=chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setTextColor(context.getResources().getColor(R.color.white));
        legend.setDrawInside(false);


    }

    private SpannableString generateCenterText()
    {
        String sessionName="";
        // The center text is the name of the session whose id equals the current session id; if
        // several match, the last one wins, and if none match the text stays empty.
        List<SessionResponse>sessionList=myDatabase.getSessionData();

        for(SessionResponse currentSeesion:sessionList)
        {
            if(currentSeesion.getSessionId().equals(sessionManager.getSessionid()))
            {
                sessionName=currentSeesion.getSessionName();
            }
        }

        SpannableString spannableString=new SpannableString(sessionName);
        // first 9 characters are enlarged, the rest greyed out
        int splitIndex=Math.min(9,spannableString.length());
        spannableString.setSpan(new RelativeSizeSpan(2f),0,splitIndex,0);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY),splitIndex,spannableString.length(),0);
        return spannableString;
    }


    /**
     * Each count is divided by the total and scaled to a percentage; for example, [15, 3, 1, 1]
     * has a total of 20 and gives 75, 15, 5 and 5. Slice labels are taken by the same index, so
     * labels needs at least as many entries as values.
     */
    private void getdata(ArrayList<Integer>valuess,ArrayList<String> labels)
    {
        ArrayList<PieEntry> values = new ArrayList<>();
        int getTotal=0;

        for(int i=0;i<valuess.size();i++)
        {
            getTotal=getTotal+valuess.get(i);
        }

        for(int i=0;i<valuess.size();i++)
        {
            floatList.add(((valuess.get(i)*100f)/getTotal));
            values.add(new PieEntry((valuess.get(i)*100f)/getTotal, labels.get(i)));
        }

        PieDataSet pieDataSet=new PieDataSet(values,"Attendence");

        pieDataSet.setDrawIcons(false);
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setIconsOffset(new MPPointF(0,40));

        final ArrayList<Integer>colorCode=new ArrayList<>();

        // Slice colors come from the rainbow color array resource and are applied to the slices in
        // order.
        for(int c:ColorTemplate.createColors(context.getResources().getIntArray(R.array.rainbow)))
        {
            colorCode.add(c);
        }

        pieDataSet.setColors(colorCode);

        PieData pieData=new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter(chart));
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.BLACK);
        chart.setData(pieData);

        // Values and slice labels are hidden on the chart, so the shares are read from the legend
        // only.
        chart.getData().setDrawValues(false);
        chart.setDrawSliceText(false);

        chart.invalidate();
    }

    @Override
    public void getData(ArrayList<Integer> valuess, ArrayList<String> labels) {

        // Empty lists are skipped, leaving the chart showing its previous data.
        if(valuess.size()!=0 && labels.size()!=0)
        {
            initialzationPieChart(valuess,labels);
        }
    }


    @Override
    public void getDataDateWise(String value)
    {
        if(value!=null)
        {
            getServerData(value);
        }
    }

    private void getServerData(String date)
    {
        // Shown directly here; the callbacks hide it again through getProgress or dismiss.
        progressDialog.show();
        Api_Interface apiInterface= ApiClient.getClient().create(Api_Interface.class);
        String sessionId=sessionManager.getSessionid();
        String collegeCode=sessionManager.getCollegeCode();
        // "date" mode returns the figures for the single day picked in the calendar tab.
        apiInterface.getAllAttendenceInGraph(sessionManager.getUserDetails().get("token"),sessionManager.getUserDetails().get("class_id"),sessionManager.getUserDetails().get("section_id"),sessionId,"date",date,collegeCode).enqueue(new Callback<AllAttendencePercentageClass>() {
            @Override
            public void onResponse(Call<AllAttendencePercentageClass> call, Response<AllAttendencePercentageClass> response) {
                try
                {
                    if(response.body()!=null)
                    {
                        if(response.body().getStatus())
                        {
                            getProgress();
                            // The cast needs getResponse to return an ArrayList at runtime; a
                            // failed cast, like a count that cannot be parsed, is caught below.
                            getDataSet((ArrayList<AllAttendencePercentageClassResponse>) response.body().getResponse());
                        }
                        else
                        {
                            progressDialog.dismiss();
                            sessionManager.getSessionLogout();
                        }
                    }
                    else
                    {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }

                }
                catch (Exception ex)
                {
                    // Dismissed directly, because getProgress may already have hidden the dialog
                    // before the exception was thrown.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }

            }

            @Override
            public void onFailure(Call<AllAttendencePercentageClass> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Unlike the class tab, this strips "%" before parsing, so "12%" counts as 12; the sums then
     * go straight to the chart.
     */
    private void getDataSet(ArrayList<AllAttendencePercentageClassResponse> response)
    {
        floatList.clear();
        ArrayList<Integer> valuesArray = new ArrayList<>();
        ArrayList<String> labelsArray = new ArrayList<>();

        int present=0,halfday=0,absent=0,leave=0;

        for(int i=0;i<response.size();i++)
        {
            halfday=halfday+Integer.parseInt(response.get(i).getHalfDay().replace("%",""));
            absent=absent+Integer.parseInt(response.get(i).getAbsent().replace("%",""));
            present=present+Integer.parseInt(response.get(i).getPresent().replace("%",""));
            leave=leave+Integer.parseInt(response.get(i).getLeave().replace("%",""));

        }


        valuesArray.add(0,present);
        valuesArray.add(1,absent);
        valuesArray.add(2,leave);
        valuesArray.add(3,halfday);

        labelsArray.add(0,"Present");
        labelsArray.add(1,"Absent");
        labelsArray.add(2,"Leave");
        labelsArray.add(3,"Halfday");

        initialzationPieChart(valuesArray,labelsArray);
    }

    /**
     * Hides the dialog if it is showing, else shows it, so it only works when every show is
     * matched by exactly one hide.
     */
    private void getProgress()
    {
        if(progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        else
        {
            progressDialog.show();
        }
    }



    @Override
    public void getDataByClass(ArrayList<Integer> valuess, ArrayList<String> labels)
    {
        // Empty lists from the class tab are ignored, so the chart keeps its previous data.
        if(valuess.size()!=0 && labels.size()!=0)
        {
            initialzationPieChart(valuess,labels);
        }
    }
}
