// Stand-in for XUpdate's UpdateError (not served by any registry): why an update check or download failed, with a code and a detail message.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Exception {
    public static final int CHECK_NO_WIFI = 2001;
    public static final int CHECK_NET_REQUEST = 2002;
    public static final int CHECK_PARSE = 2003;
    public static final int DOWNLOAD_FAILED = 4000;

    private final int mCode;

    public UpdateError(int code, String detailMsg) {
        this(code, detailMsg, null);
    }

    public UpdateError(int code, String detailMsg, Throwable cause) {
        super(detailMsg, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getDetailMsg() {
        return getMessage();
    }
}
