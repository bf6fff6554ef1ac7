// Stand-in for XUI's MaterialEditText (not served by any registry): an EditText whose validate() requires a non-empty value and, when the
// layout sets them (attributes read by name), a match of met_regexp and a length within met_minCharacters..met_maxCharacters; a failure shows met_errorMessage.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.xuexiang.xui.utils.XmlAttrs;

public class MaterialEditText extends AppCompatEditText {
    private String mRegexp, mErrorMessage;
    private int mMin, mMax;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRegexp = XmlAttrs.get(context, attrs, "met_regexp");
        mErrorMessage = XmlAttrs.get(context, attrs, "met_errorMessage");
        mMin = toInt(XmlAttrs.get(context, attrs, "met_minCharacters"));
        mMax = toInt(XmlAttrs.get(context, attrs, "met_maxCharacters"));
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getEditValue() {
        return getText() == null ? "" : getText().toString();
    }

    /** Checks the rules; on failure shows the error on the field and returns false. */
    public boolean validate() {
        String value = getEditValue();
        String error = null;
        if (value.isEmpty()) error = "不能为空";
        else if (mRegexp != null && !value.matches(mRegexp)) error = "格式不正确";
        else if ((mMin > 0 && value.length() < mMin) || (mMax > 0 && value.length() > mMax)) error = "长度不正确";
        if (error != null && mErrorMessage != null) error = mErrorMessage;
        setError(error);
        return error == null;
    }
}
