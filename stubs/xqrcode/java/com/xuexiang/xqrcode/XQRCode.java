// Stand-in for XQRCode's XQRCode entry class (not served by any registry): flash-light state of the (stand-in) camera and decoding of a picked image.
package com.xuexiang.xqrcode;

import android.graphics.Bitmap;

import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

public final class XQRCode {
    /** The camera is a device this stand-in does not drive; the flash state is only kept here. */
    private static boolean sFlashLightOpen;

    private XQRCode() {
    }

    public static boolean isFlashLightOpen() {
        return sFlashLightOpen;
    }

    public static void switchFlashLight(boolean open) {
        sFlashLightOpen = open;
    }

    public static void analyzeQRCode(Bitmap bitmap, QRCodeAnalyzeUtils.AnalyzeCallback callback) {
        QRCodeAnalyzeUtils.analyzeBitmap(bitmap, callback);
    }
}
