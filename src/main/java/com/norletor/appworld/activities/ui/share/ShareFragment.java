/*
 * Supplies the share screen by inflating the fragment_share layout with attachToRoot false, so the
 * container only supplies layout parameters and the fragment framework attaches the returned root.
 */
package com.norletor.appworld.activities.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;

public class ShareFragment extends Fragment {

    private ShareViewModel shareViewModel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        return root;
    }
}
