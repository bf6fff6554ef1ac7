package com.solvano.xqzxapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of CommonListItemView rows, added a section at a time. Separator style 1 draws
 * a thin line between the rows of a section; 0 draws none.
 */
public class CustomGroupListView extends LinearLayout {

    private int separatorStyle;

    public CustomGroupListView(Context context) {
        this(context, null);
    }

    public CustomGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public void setSeparatorStyle(int separatorStyle) {
        this.separatorStyle = separatorStyle;
    }

    public CommonListItemView createItemView(CharSequence title) {
        CommonListItemView item = new CommonListItemView(getContext());
        item.getTextView().setText(title);
        return item;
    }

    /** Rows gathered before they are shown; addTo appends them to a list view. */
    public static class Section {
        private final Context context;
        private final List<CommonListItemView> items = new ArrayList<>();

        Section(Context context) {
            this.context = context;
        }

        public Section addItemView(CommonListItemView itemView) {
            items.add(itemView);
            return this;
        }

        public void addTo(CustomGroupListView listView) {
            for (int i = 0; i < items.size(); i++) {
                if (i > 0 && listView.separatorStyle == 1) {
                    View line = new View(context);
                    line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    listView.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }
                listView.addView(items.get(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
