/*
 * Shows a list of school events: the view is inflated from the event layout, and its list view
 * gets a SchoolEventAdapter built on the context saved at attach time.
 */
package com.norletor.appworld.activities.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.SchoolEventAdapter;

public class HomeFragment extends Fragment {


    private Context context;
    private SchoolEventAdapter schoolEventAdapter;
    private ListView event_list;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this context is already set when initialization
        // builds the adapter from it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_event, container, false);

        initialization(view);

        return view;
    }

    private void initialization(View view) {

        event_list = view.findViewById(R.id.listview_homework);
        schoolEventAdapter = new SchoolEventAdapter(context);
        event_list.setAdapter(schoolEventAdapter);
    }
}
