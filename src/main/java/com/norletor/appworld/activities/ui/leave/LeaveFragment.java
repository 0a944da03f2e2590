package com.norletor.appworld.activities.ui.leave;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;

/**
 * Leave screen. No endpoint or model in the app serves leave yet, so it only shows its title.
 */
public class LeaveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leave, container, false);
    }
}
