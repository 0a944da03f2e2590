/*
 * Inflates a list screen and attaches a StudentHomeworkAdapter to its list view, built from the
 * context stored in onAttach; nothing is fetched here.
 */
package com.norletor.appworld.activities.ui.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.StudentHomeworkAdapter;

public class EventFragment extends Fragment {

    private ListView event_list;
    private StudentHomeworkAdapter studentHomeworkAdapter;
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for initialization, which runs later from onCreateView and needs a context for the
        // adapter.
        this.context=context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        initialization(view);
        return view;
    }

    private void  initialization(View view){
        event_list=view.findViewById(R.id.event_list);
        // No list is passed in, so any rows come from the adapter itself.
        studentHomeworkAdapter=new StudentHomeworkAdapter(context);
        event_list.setAdapter(studentHomeworkAdapter);
    }
}
