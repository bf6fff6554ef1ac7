// Stand-in for XQRCode's CaptureActivity (not served by any registry): a scan screen. It shows the subclass layout (or a plain one built in code),
// puts a black camera-preview stand-in into the view with id "fl_zxing_container", and reports the camera ready. The camera is a device:
// no frames are shown or decoded; a decode result handed to handleAnalyzeSuccess/handleAnalyzeFailed is returned to the caller.
package com.xuexiang.xqrcode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
    public static final String KEY_CAPTURE_THEME = "com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME";
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_DATA = "result_data";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(KEY_CAPTURE_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        int containerId = getResources().getIdentifier("fl_zxing_container", "id", getPackageName());
        ViewGroup container;
        if (getCaptureLayoutId() != 0) {
            setContentView(getCaptureLayoutId());
            container = containerId != 0 ? findViewById(containerId) : null;
        } else {
            container = new FrameLayout(this);
            container.setId(containerId != 0 ? containerId : View.generateViewId());
            setContentView(container);
        }
        if (container != null) {
            View preview = new View(this);
            preview.setBackgroundColor(Color.BLACK);
            container.addView(preview, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        beforeCapture();
        onCameraInitSuccess();
    }

    /** Layout of the screen; 0 builds a plain container in code. */
    protected int getCaptureLayoutId() {
        return 0;
    }

    protected void beforeCapture() {
    }

    protected void onCameraInitSuccess() {
    }

    protected void onCameraInitFailed() {
    }

    /** Returns the decoded text to the caller (result_type 1, result_data) and closes. */
    protected void handleAnalyzeSuccess(Bitmap bitmap, String result) {
        finishWith(RESULT_SUCCESS, result);
    }

    /** Returns a failure to the caller (result_type 2, empty result_data) and closes. */
    protected void handleAnalyzeFailed() {
        finishWith(RESULT_FAILED, "");
    }

    private void finishWith(int type, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, type);
        bundle.putString(RESULT_DATA, data);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
