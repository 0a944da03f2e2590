/*
 * Backs a list or spinner with one session_custom_layout row per SessionResponse. getCount and
 * getItem read sessionList by position, and getItemId returns the position itself. getView fills
 * the name text and sets the row's tag from getSessionId.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.SessionResponse;

import java.util.ArrayList;

/**
 * Session picker rows, in the list's order. Each row shows the session name and carries the
 * session id as its tag.
 */
public class SessionCustomAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; an empty list gives zero rows.
     */
    private ArrayList<SessionResponse> sessionList;

    public SessionCustomAdapter(Context context, ArrayList<SessionResponse> sessionList) {
        this.context = context;
        this.sessionList = sessionList;
    }

    @Override
    public int getCount() {
        return sessionList.size();
    }

    @Override
    public Object getItem(int position) {
        return sessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not session ids, so they change if the list is reordered; the session
        // id is read from the row's tag instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled views are refilled and their tag overwritten on each call, so name and tag
        // always belong to the current position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.session_custom_layout, parent, false);
        }
        TextView sessionName = view.findViewById(R.id.session_name);
        sessionName.setText(sessionList.get(position).getSessionName());
        view.setTag(sessionList.get(position).getSessionId());
        return view;
    }
}
