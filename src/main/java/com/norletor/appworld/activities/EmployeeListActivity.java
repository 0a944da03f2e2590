/*
 * Lists employees passed in by the launching screen and opens the detail screen for a tapped row.
 * The list arrives as a serializable ARRAYLIST extra. When that extra is absent or the list is
 * empty, the list layout is hidden and a no-record layout is shown instead. Tapping a row passes
 * that employee's ID and NAME extras, which EmployeeDetailActivity reads to title the screen and
 * fetch the profile.
 */
package com.norletor.appworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.EmployeeListAdapter;
import com.norletor.appworld.model.EmployeeDetailListClassResponse;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

public class EmployeeListActivity extends AppCompatActivity {
    private ListView studentList;
    private ArrayList<EmployeeDetailListClassResponse> arrayList = null;
    private SessionManager sessionManager;
    private TextView record;
    private RelativeLayout layout_visible, model_paper_listview_no_record_found;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        // Replaced below by the intent's extra whenever an intent exists.
        arrayList = new ArrayList<EmployeeDetailListClassResponse>();
        record = findViewById(R.id.count);
        // The count label stays hidden on every path in this screen.
        record.setVisibility(View.GONE);
        layout_visible = findViewById(R.id.layout_visible);
        model_paper_listview_no_record_found = findViewById(R.id.model_paper_listview_no_record_found);
        studentList = findViewById(R.id.studentList);
        sessionManager = new SessionManager(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle("Employee List");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is missing; the null check below
            // turns that into an empty list, so the size check cannot throw.
            arrayList = (ArrayList<EmployeeDetailListClassResponse>) intent.getSerializableExtra("ARRAYLIST");
        }
        if (arrayList == null) {
            arrayList = new ArrayList<EmployeeDetailListClassResponse>();
        }
        // Empty list: only the no-record layout shows and no adapter is set, so there are no rows
        // to tap.
        if (arrayList.size()==0){
            layout_visible.setVisibility(View.GONE);
            model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
        }else {
            layout_visible.setVisibility(View.VISIBLE);
            model_paper_listview_no_record_found.setVisibility(View.GONE);
            EmployeeListAdapter eventAdapter = new EmployeeListAdapter(EmployeeListActivity.this, arrayList);
            studentList.setAdapter(eventAdapter);
        }
        // Open the detail screen for the tapped employee
        studentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EmployeeListActivity.this, EmployeeDetailActivity.class);
                // position indexes arrayList directly; this lines up with the rows because the
                // adapter was built from the same list.
                intent.putExtra("ID",arrayList.get(position).getEmployeeId());
                intent.putExtra("NAME",arrayList.get(position).getEmployeeName());
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like back and is reported as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
