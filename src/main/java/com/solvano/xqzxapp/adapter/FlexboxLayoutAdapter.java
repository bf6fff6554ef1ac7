/*
 * Binds a fixed array of tag names to TextView items and tracks at most one selected index, with
 * -1 meaning none. A tap only reports the name and position to the listener. The mark moves only
 * when the caller then calls select, which redraws every tag so the old one is cleared and the new
 * one marked.
 */
package com.solvano.xqzxapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvano.xqzxapp.R;

/**
 * Single-choice text tags for a flexbox list; a tap is reported with the tag's name and position.
 */
public class FlexboxLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, String name, int position);
    }

    private final String[] names;
    private int selected = -1;
    private OnItemClickListener listener;

    public FlexboxLayoutAdapter(String[] names) {
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tag at position as the chosen one; false when it already was (or is out of range).
     */
    public boolean select(int position) {
        // For example, with three names and tag 1 selected, select(1) and select(3) return false
        // and change nothing, while select(2) moves the mark and returns true.
        if (position == selected || position < 0 || position >= names.length) {
            return false;
        }
        selected = position;
        notifyDataSetChanged();
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flexbox_tag, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast needs the root view of item_flexbox_tag to be a TextView.
        TextView tag = (TextView) holder.itemView;
        tag.setText(names[position]);
        tag.setSelected(position == selected);
        tag.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured when the item is bound, so
            // it follows items that moved. With no listener set, a tap does nothing.
            if (listener != null) listener.onItemClick(v, names[holder.getAdapterPosition()], holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
