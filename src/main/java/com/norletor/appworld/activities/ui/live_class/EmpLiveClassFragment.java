/*
 * Presents two cards for staff live classes. Both open EmpLiveClassActivity, differing only in the
 * TYPE extra: "UPLOAD SMART CLASS" from the upload card and "SMART CLASS" from the live card.
 */
package com.norletor.appworld.activities.ui.live_class;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.EmpLiveClassActivity;

public class EmpLiveClassFragment extends Fragment {

    private Context context;
    private MaterialCardView upload_card, live_card;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context saved here is the one the card listeners later use to build and start their
        // intents.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must contain upload_card and live_card, because initialization attaches
        // listeners to both without a null check.
        View view = inflater.inflate(R.layout.emp_live_class_layout, container, false);

        initialization(view);

        return view;
    }

    private void initialization(View view) {

        upload_card = view.findViewById(R.id.upload_card);
        live_card = view.findViewById(R.id.live_card);

        // Each card gets its own anonymous listener, so no id check is needed.
        upload_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EmpLiveClassActivity.class);
                intent.putExtra("TYPE", "UPLOAD SMART CLASS");
                context.startActivity(intent);
            }
        });

        live_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EmpLiveClassActivity.class);
                intent.putExtra("TYPE", "SMART CLASS");
                context.startActivity(intent);
            }
        });
    }
}
