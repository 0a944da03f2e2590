/*
 * Sets up the holiday entry screen: it inflates the layout, looks up the start and last date
 * buttons, the submit button and the two notification text fields, and registers the activity as
 * click listener for these buttons and the colour buttons. Every registered click arrives in the
 * single onClick method, which only reads the clicked view's id.
 */
package com.norletor.appworld.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.norletor.appworld.R;

public class AddHolidayToCalenderActivity extends AppCompatActivity implements View.OnClickListener {

    private MaterialButton start_date, last_date, submit_holiday;

    private Button green, red, brown, orange, blue, light_blue;

    private EditText notification_title, notification_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_holiday_to_calender);

        start_date = findViewById(R.id.start_date);
        last_date = findViewById(R.id.last_date);
        submit_holiday = findViewById(R.id.submit_holiday);

        // The activity itself is the one listener, so every button click funnels into onClick,
        // where it can be told apart by view id.
        start_date.setOnClickListener(this);
        last_date.setOnClickListener(this);
        submit_holiday.setOnClickListener(this);

        notification_title = findViewById(R.id.notification_title);
        notification_message = findViewById(R.id.notification_message);

        // The colour buttons are wired by resource id directly, so no reference to them is kept in
        // the fields.
        findViewById(R.id.green).setOnClickListener(this);
        findViewById(R.id.red).setOnClickListener(this);
        findViewById(R.id.brown).setOnClickListener(this);
        findViewById(R.id.orange).setOnClickListener(this);
        findViewById(R.id.blue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No action is taken for any of the clicked views.
        v.getId();
    }
}
