// Stand-in for XUpdate's UpdateUtils (not served by any registry): numeric comparison of dotted version names.
package com.xuexiang.xupdate.utils;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    /** Compares "1.0.13"-style names part by part as numbers (a missing part counts as 0): 1 if v1 is newer, -1 if older, 0 if equal. */
    public static int compareVersionName(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    /** The leading digits of a part ("13-beta" gives 13), 0 when there are none. */
    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) end++;
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
