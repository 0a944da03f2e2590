/*
 * Feeds a RecyclerView one image per string in files. onCreateViewHolder inflates
 * file_display_adapter_layout and caches its ImageView in a FileHolder. onBindViewHolder loads the
 * string through Picasso and sets a click that starts FullscreenImageActivity with the string
 * under "IMAGE" and the heading under "TITLE". The list is held by reference, so the caller's
 * later changes show only after it notifies the adapter.
 */
package com.norletor.appworld.activities.ui.multiphoto_ch;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FullscreenImageActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A strip of attached files (URLs or local file URIs) as thumbnails; tapping one opens it full
 * screen under the given heading.
 */
public class FileDisplayAdapter extends RecyclerView.Adapter<FileDisplayAdapter.FileHolder> {

    /**
     * Positions index straight into this list, and its size is the item count; an empty list shows
     * nothing.
     */
    private final List<String> files;
    private final Context context;
    /**
     * One heading for every item, passed to the full-screen view as its title.
     */
    private final String heading;

    public FileDisplayAdapter(List<String> files, Context context, String heading) {
        this.files = files;
        this.context = context;
        this.heading = heading;
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.file_display_adapter_layout, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        String file = files.get(position);
        // The string itself becomes the content description, so accessibility services read the
        // path or URL.
        holder.file.setContentDescription(file);
        // The photo icon shows while loading and stays if the load fails.
        Picasso.get().load(file).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(holder.file);
        // The listener is replaced on every bind and captures this position's string, so a
        // recycled holder opens the file it now shows.
        holder.file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullscreenImageActivity.class);
                intent.putExtra("IMAGE", file);
                intent.putExtra("TITLE", heading);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Keeps the looked-up ImageView so binding skips findViewById on each scroll.
     */
    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView file;

        FileHolder(View view) {
            super(view);
            file = view.findViewById(R.id.file);
        }
    }
}
