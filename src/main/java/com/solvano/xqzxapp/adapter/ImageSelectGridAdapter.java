/*
 * Shows the chosen LocalMedia pictures in a grid and, while fewer than selectMax are chosen, one
 * trailing cell that calls the add listener. The list is kept by reference. setSelectList swaps it
 * without redrawing, while update swaps it and redraws, so setSelectList fits setup before the
 * grid is shown.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvano.xqzxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen pictures, followed by an "add" cell while fewer than selectMax are chosen.
 */
public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    private final LayoutInflater inflater;
    private final OnAddPicClickListener onAddPicClickListener;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Default cap of 9 pictures; once it is reached, the add cell disappears.
     */
    private int selectMax = 9;

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener listener) {
        inflater = LayoutInflater.from(context);
        onAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setSelectList(List<LocalMedia> list) {
        selectList = list;
    }

    public void update(List<LocalMedia> list) {
        selectList = list;
        notifyDataSetChanged();
    }

    /**
     * The add cell sits just past the last picture; with three pictures chosen it is index 3.
     */
    private boolean isAddCell(int position) {
        return position == selectList.size();
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the add cell while below the cap. With selectMax 9, four
        // pictures give five cells and nine pictures give nine.
        return selectList.size() < selectMax ? selectList.size() + 1 : selectList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.serve_item_select_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAddCell(position)) {
            // Holders are recycled, so the icon and click handler must be set here each time, in
            // case the view last showed a picture.
            holder.image.setImageResource(R.drawable.add_bold);
            holder.itemView.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
        } else {
            LocalMedia media = selectList.get(position);
            // Shows the compressed file when the picker produced one, and the original path
            // otherwise.
            Glide.with(holder.image).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).into(holder.image);
            // Clears a click handler the recycled view may still carry from being the add cell.
            holder.itemView.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.serve_select_img);
        }
    }
}
