/*
 * Binds tenant service links into rows showing the link name and an icon-font glyph coloured from
 * the link's icon string. The glyph table is read from an asset JSON once in the constructor, and
 * each row looks up its glyph there by font class.
 */
package com.solvano.xqzxapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.bean.InfontBean;
import com.solvano.xqzxapp.bean.TenantServeLinkIO;
import com.solvano.xqzxapp.tool.JsonTool;
import com.solvano.xqzxapp.utils.Utils;

import java.util.List;

public class ServeLinkListAdapter extends BaseQuickAdapter<TenantServeLinkIO, BaseViewHolder> {

    private Context context;
    private List<TenantServeLinkIO> list;
    /**
     * Glyph table parsed from font/iconfont.json, mapping font class names to unicode values.
     */
    private InfontBean infontBean;

    public ServeLinkListAdapter(int layoutResId, @Nullable List<TenantServeLinkIO> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        list = data;

        infontBean = JsonTool.readValue(Utils.getJson(context, "font/iconfont.json"), new TypeReference<InfontBean>() {
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TenantServeLinkIO item) {
        TextView textView = holder.getView(R.id.serve_link_name);
        TextView icon = holder.getView(R.id.serve_link_icon);
        holder.setText(R.id.serve_link_name, item.getTenantServeLinkName());

        // The icon string holds a colour, a colon, then a font class, e.g. "#2855ae:home" splits
        // into "#2855ae" and "home".
        String[] icons = item.getIcon().split(":");
        // Without a font class part, or with one that names no glyph, the icon shows no text.
        icon.setText("");
        if (icons.length > 1) {
            // Every glyph is checked and the loop never breaks early, so if several glyphs share a
            // class the last match is the one shown.
            for (InfontBean.GlyphsBean bean : infontBean.getGlyphs()) {
                if (bean.getFont_class().equals(icons[1]))
                    icon.setText(Html.fromHtml("&#x" + bean.getUnicode()));
            }
        }
        icon.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/iconfont.ttf"));
        // The first part is parsed as the colour, so it must be in a form Color.parseColor
        // accepts.
        icon.setTextColor(Color.parseColor(icons[0]));

    }


}
