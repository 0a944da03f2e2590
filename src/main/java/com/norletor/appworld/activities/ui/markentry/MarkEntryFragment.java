/*
 * Inflates fragment_mark_entry without attaching it and gives its mark_entry_list ListView a new
 * MarkEntryAdapter built from the fragment's context. It then returns the root for the fragment
 * manager to attach.
 */
package com.norletor.appworld.activities.ui.markentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.MarkEntryAdapter;

/**
 * Mark entry screen: the rows of MarkEntryAdapter.
 */
public class MarkEntryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mark_entry, container, false);
        ListView listView = root.findViewById(R.id.mark_entry_list);
        // A new adapter comes with each view creation, so the rows are rebuilt whenever the view
        // is.
        listView.setAdapter(new MarkEntryAdapter(getContext()));
        return root;
    }
}
