// Stand-in for XUI's BaseTagAdapter (not served by any registry): the tag list of a FlowTagLayout, one inflated layout per tag, plus the selected positions.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTagAdapter<T, H> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    /** Positions shown as selected; FlowTagLayout keeps it in step with clicks. */
    final List<Integer> mSelectedPositions = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    protected abstract H newViewHolder(View convertView);

    protected abstract void convert(H holder, T item, int position);

    protected abstract int getLayoutId();

    /** Appends the tags; a null or empty list is ignored. */
    public void addTags(List<T> tags) {
        if (tags == null || tags.isEmpty()) return;
        mData.addAll(tags);
        notifyDataSetChanged();
    }

    public BaseTagAdapter<T, H> setSelectedPosition(Integer position) {
        mSelectedPositions.clear();
        if (position != null) mSelectedPositions.add(position);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
