/*
 * Lists class sections for homework: initialization reads them from the local MyDatabase and hands
 * that list to a HomeworkAdapter on the fragment's list view. When the local read returns no
 * sections, it calls MainActivity.getClassSectionDetail with the same database and session
 * manager.
 */
package com.norletor.appworld.activities.ui.homework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.adapter.HomeworkAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

public class HomeWorkFragment extends Fragment {

    private Context context;
    private SessionManager sessionManager;
    private ArrayList<ClassSectionResponse> classList;
    private MyDatabase myDatabase;
    private HomeworkAdapter homeworkAdapter;
    private ListView listview_homework;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        initialization(view);

        return view;
    }

    private void initialization(View view) {

        // The session manager is created here only to be passed to the remote call below.
        sessionManager = new SessionManager(context);

        myDatabase = new MyDatabase(context, null, null, 0);

        classList = myDatabase.getClassSection();

        // An empty local result is the only case that triggers the remote call. The adapter below
        // is still built from this list as it stands, so with zero sections it starts empty.
        if (classList.size() == 0) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        }

        listview_homework = view.findViewById(R.id.listview_homework);

        homeworkAdapter = new HomeworkAdapter(classList, context);

        listview_homework.setAdapter(homeworkAdapter);
    }
}
