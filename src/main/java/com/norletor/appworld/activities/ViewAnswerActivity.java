/*
 * Shows one answer full screen with no title bar: the heading and message come from the HEAD and
 * MESSAGE intent extras and are set into two text views, with nothing loaded from the server.
 */
package com.norletor.appworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;

public class ViewAnswerActivity extends AppCompatActivity {
    private String MESSAGE, HEAD;
    private TextView head, msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ***HIDING THE TITLE BAR** //
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // GETTING FULL SCREEN FOR THIS ACTIVITY
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title feature and fullscreen flags are set before this call because a window feature
        // must be requested before any content is added.
        super.onCreate(savedInstanceState);

        // TO MAKE THE CONTENT VIEW
        setContentView(R.layout.activity_view_answer);

        Intent intent = getIntent();
        if (intent != null) {
            // Absent extras stay null and are passed to setText as they are.
            MESSAGE = intent.getStringExtra("MESSAGE");
            HEAD = intent.getStringExtra("HEAD");
        }

        head = findViewById(R.id.head);
        msg = findViewById(R.id.msg);

        head.setText(HEAD);
        msg.setText(MESSAGE);
    }
}
