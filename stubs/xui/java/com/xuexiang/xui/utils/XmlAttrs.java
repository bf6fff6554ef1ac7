// Helper for the XUI stand-ins (XUI is not served by any registry): reads layout attributes by plain name and theme colours by attr name, since the stand-ins carry no res/ or R.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.util.AttributeSet;

public final class XmlAttrs {
    private XmlAttrs() {
    }

    /** Value of the attribute called {@code name} (any namespace), a string reference resolved; null when absent. */
    public static String get(Context context, AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                try {
                    if (res != 0) return context.getString(res);
                } catch (RuntimeException notAString) {
                    // a drawable/colour reference: the raw value tells that it is set
                }
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** Colour of the theme attribute called {@code attrName} (e.g. colorPrimary), or {@code def}. */
    public static int themeColor(Context context, String attrName, int def) {
        int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        return attr == 0 ? def : ThemeUtils.resolveColor(context, attr, def);
    }
}
