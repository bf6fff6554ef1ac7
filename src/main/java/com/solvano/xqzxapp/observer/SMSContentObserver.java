/*
 * When the observed SMS content changes, onChange reads the body of the newest inbox message and
 * looks for a standalone six-digit number in it. The first match is written into the code field on
 * the UI thread. A missing cursor, an empty inbox, a body with no match or a refused permission
 * all leave the field untouched.
 */
package com.solvano.xqzxapp.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code of the newest SMS into the code field when the inbox changes.
 */
public class SMSContentObserver extends ContentObserver {

    /**
     * The root of the SMS provider; onChange itself queries the inbox path below it.
     */
    public static final Uri SMS_URI = Uri.parse("content://sms/");
    /**
     * Matches exactly six digits with no digit on either side: "code 123456." matches 123456,
     * while "1234567" matches nothing because every six-digit run touches another digit.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
    private final Activity activity;
    private final MaterialEditText codeText;

    public SMSContentObserver(Activity activity, Handler handler, MaterialEditText codeText) {
        super(handler);
        this.activity = activity;
        this.codeText = codeText;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Only the body column is read, sorted by date descending so the first row is the newest
        // message; try-with-resources closes the cursor on every path.
        try (Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // Only the first match is used, so a body with two six-digit numbers yields the
            // earlier one.
            Matcher matcher = CODE.matcher(cursor.getString(0));
            if (matcher.find()) {
                String code = matcher.group();
                // onChange runs on the handler's thread, which need not be the main thread, so the
                // text is set through runOnUiThread.
                activity.runOnUiThread(() -> codeText.setText(code));
            }
        } catch (SecurityException refused) {
            // Without the READ_SMS grant the field stays as it is.
        }
    }
}
