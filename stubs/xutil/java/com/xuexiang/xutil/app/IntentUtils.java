// Stand-in for XUtil's IntentUtils (not served by any registry): the system document picker intent for a MIME type.
package com.xuexiang.xutil.app;

import android.content.Intent;

public final class IntentUtils {
    private IntentUtils() {
    }

    public static Intent getDocumentPickerIntent(String type) {
        return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
    }
}
