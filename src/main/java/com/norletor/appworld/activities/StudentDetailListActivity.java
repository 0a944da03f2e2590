/*
 * Shows a list of students passed in by the previous screen, with no network request of its own.
 * onCreate reads a serialized list and a count from the launching Intent and writes the count
 * label. It then shows either the list through StudentListAdapter or, when the list is empty, a
 * no-record layout. The connectivity check still gates everything: offline, nothing is bound and a
 * blocking alert finishes the activity.
 */
package com.norletor.appworld.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.StudentListAdapter;
import com.norletor.appworld.model.StudentDetailClassResponse;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

public class StudentDetailListActivity extends AppCompatActivity {


    private SessionManager sessionManager;
    private ArrayList<StudentDetailClassResponse> arrayList;
    private ListView studentList;
    private RelativeLayout model_paper_listview_no_record_found,layout_visible;
    private TextView record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_detail_list);

        sessionManager = new SessionManager(this);

        if (sessionManager.checkConnectivity(this))
        {

            // Starts as an empty list so the size check below works even if the Intent branch is
            // skipped; the extra replaces it when present.
            arrayList = new ArrayList<>();
            record = findViewById(R.id.count);
            layout_visible = findViewById(R.id.layout_visible);
            model_paper_listview_no_record_found = findViewById(R.id.model_paper_listview_no_record_found);
            studentList = findViewById(R.id.studentList);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar!=null)
            {
                actionBar.setTitle("Student List");
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            Intent in = getIntent();
            if (in!=null)
            {
                // Unchecked cast: the sender must put an ArrayList under "ARRAYLIST", otherwise a
                // ClassCastException is thrown here.
                arrayList = (ArrayList<StudentDetailClassResponse>) in.getSerializableExtra("ARRAYLIST");
                // COUNT is appended as whatever Serializable was sent; for example, an Integer 25
                // gives "Total Student - 25".
                record.setText("Total Student - "+in.getSerializableExtra("COUNT"));
            }

            // Exactly one of the two layouts is visible: either the list container or the
            // no-record message.
            if (arrayList.size()==0)
            {
                layout_visible.setVisibility(View.GONE);
                model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_visible.setVisibility(View.VISIBLE);
                model_paper_listview_no_record_found.setVisibility(View.GONE);
                studentList.setAdapter(new StudentListAdapter(this,arrayList));
            }


        }
        else {

            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }

    }

    /**
     * Non-cancelable alert whose Ok button dismisses it and finishes the activity, so the user
     * cannot stay on an empty screen.
     */
    public void getAlertWithOkForActivity(String message)
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow acts as back, and returning true consumes the event.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
