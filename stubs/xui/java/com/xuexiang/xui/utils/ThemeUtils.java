// Stand-in for XUI's ThemeUtils (not served by any registry): resolves a colour from a theme attribute.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int resolveColor(Context context, int attr) {
        return resolveColor(context, attr, 0);
    }

    static int resolveColor(Context context, int attr, int def) {
        TypedValue tv = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, tv, true)) return def;
        if (tv.resourceId != 0 && tv.type < TypedValue.TYPE_FIRST_COLOR_INT) return ContextCompat.getColor(context, tv.resourceId);
        return tv.data;
    }
}
