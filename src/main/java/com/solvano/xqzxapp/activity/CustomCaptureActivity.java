/*
 * QR-code scanning screen built on XQRCode's CaptureActivity, adding a back button, a flashlight
 * toggle and decoding a code from a picked image. Static start helpers launch it for a result,
 * with or without a capture theme. Text decoded from a picked image, and whatever reaches
 * handleAnalyzeSuccess, is routed by content. Matching app links open as web pages with the user's
 * phone appended, and other http(s) text opens as a web page. "tenant_serve_no:<no>" goes to serve
 * confirmation or merchant registration, and anything else to a generic result screen, after which
 * the scanner finishes. Flash state lives in mIsOpen, read from XQRCode once the camera is ready.
 */
package com.solvano.xqzxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import cn.hutool.core.util.StrUtil;

import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.utils.BitmapUtils;
import com.solvano.xqzxapp.utils.SettingSPUtils;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.Utils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.ui.CaptureActivity;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;
import com.xuexiang.xutil.app.IntentUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CustomCaptureActivity extends CaptureActivity implements View.OnClickListener {

    /**
     * Theme variants put the theme under KEY_CAPTURE_THEME; the variants without a theme start the
     * screen with no extras.
     */
    public static void start(Fragment fragment, int requestCode, int captureTheme) {
        Intent intent = new Intent(fragment.getContext(), CustomCaptureActivity.class);
        intent.putExtra(KEY_CAPTURE_THEME, captureTheme);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, int captureTheme) {
        Intent intent = new Intent(activity, CustomCaptureActivity.class);
        intent.putExtra(KEY_CAPTURE_THEME, captureTheme);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CustomCaptureActivity.class), requestCode);
    }

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CustomCaptureActivity.class), requestCode);
    }

    /**
     * 打开相册的请求码
     */
    public static final int REQUEST_IMAGE = 112;
    /**
     * Host a scanned link must have for isAppLink to treat it as an app link.
     */
    public static final String APP_LINK_HOST = "portal.example";
    public static final String APP_LINK_ACTION = "com.solvano.xqzxapp.applink";

    @Override
    protected int getCaptureLayoutId() {
        return R.layout.activity_custom_capture;
    }

    @Override
    protected void beforeCapture() {
        // onCameraInitSuccess and onCameraInitFailed dereference these fields, so they must be
        // found here first.
        findViewById(R.id.iv_back).setOnClickListener(this);
        mIvFlashLight1 = findViewById(R.id.iv_flash_light1);
        ivPicture = findViewById(R.id.iv_picture);
    }

    private AppCompatImageView mIvFlashLight1;
    private boolean mIsOpen;
    private TextView ivPicture;

    @Override
    protected void onCameraInitSuccess() {
        // The flash and picture click listeners are wired only here, so if camera init fails the
        // picture button never responds.
        mIvFlashLight1.setVisibility(View.VISIBLE);
        // Syncs the local flag with the library's actual flash state before drawing the icon.
        mIsOpen = XQRCode.isFlashLightOpen();
        refreshFlashIcon();

        mIvFlashLight1.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
    }

    @Override
    protected void onCameraInitFailed() {
        mIvFlashLight1.setVisibility(View.GONE);
    }

    private void refreshFlashIcon() {
        if (mIsOpen) {
            mIvFlashLight1.setImageResource(R.drawable.ic_flash_light_open);
        } else {
            mIvFlashLight1.setImageResource(R.drawable.ic_flash_light_close);
        }
    }

    private void switchFlashLight() {
        // The flag is flipped before switching; a RuntimeException from the switch is caught and
        // reported with an error toast, and the icon is redrawn only when the switch succeeds.
        mIsOpen = !mIsOpen;
        try {
            XQRCode.switchFlashLight(mIsOpen);
            refreshFlashIcon();
        } catch (RuntimeException e) {
            e.printStackTrace();
            XToastUtils.error("\u8bbe\u5907\u4e0d\u652f\u6301\u95ea\u5149\u706f!");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_flash_light1) {
            switchFlashLight();
        } else if (id == R.id.iv_picture) {
            // Opens a document picker for images; the chosen image comes back through
            // onActivityResult under REQUEST_IMAGE.
            startActivityForResult(IntentUtils.getDocumentPickerIntent("image/*"), REQUEST_IMAGE);
        }
    }


    /**
     * 解析二维码图片
     */
    private void getAnalyzeQRCodeResult(Uri uri) {
        // The picked image is decoded with 200 by 200 bounds passed to BitmapUtils; both callbacks
        // toast and then hand off to the same handlers used for scan results.
        XQRCode.analyzeQRCode(BitmapUtils.decodeUri(this, uri, 200, 200), new QRCodeAnalyzeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                XToastUtils.toast("\u89e3\u6790\u7ed3\u679c:" + result, Toast.LENGTH_LONG);
                handleAnalyzeSuccess(mBitmap, result);
            }

            @Override
            public void onAnalyzeFailed() {
                XToastUtils.toast("\u89e3\u6790\u4e8c\u7ef4\u7801\u5931\u8d25", Toast.LENGTH_LONG);
                handleAnalyzeFailed();
            }
        });
    }

    @Override
    protected void handleAnalyzeSuccess(Bitmap mBitmap, String result) {
        // App links are checked before isWeb because they also start with http, and would
        // otherwise open without the userNo parameter.
        if (isAppLink(result)) {
            openAppLink(this, result);
        } else {
            if (isWeb(result)) {
                Utils.goWeb(this, result);
            } else {
                // Splits on every colon: "tenant_serve_no:A123" gives ["tenant_serve_no", "A123"]
                // and passes "A123"; "a:b:c" passes only "b"; text without a colon gives one
                // element and goes to the generic result screen.
                String[] results = result.split(":");
                if (results.length > 1) {
                    if (StrUtil.isNotEmpty(results[0]) && results[0].equals("tenant_serve_no")) {
                        // 业务为扫码服务 卡
                        if (StrUtil.isNotEmpty(TataJwt.extractUser(TokenUtils.getToken()).getTenantNo())) {
                            Intent serveIntent = new Intent(CustomCaptureActivity.this, ScanConfirmServeActivity.class);
                            serveIntent.putExtra("tenant_serve_no", results[1]);
                            startActivity(serveIntent);
                        } else {
                            // 还未注册商户 需要注册商户
                            ToastUtils.toast("\u5f53\u524d\u8d26\u53f7\u8fd8\u672a\u6ce8\u518c\u5546\u6237\uff0c\u8bf7\u5148\u6ce8\u518c\u5546\u6237\u6216\u52a0\u5165\u5546\u6237");
                            startActivity(new Intent(CustomCaptureActivity.this, RegisteredBusinessesActivity.class));
                        }

                    } else {
                        startActivity(new Intent(this, OtherScanResultActivity.class).putExtra("result", result));
                    }
                } else {
                    startActivity(new Intent(this, OtherScanResultActivity.class).putExtra("result", result));
                }

            }
        }

        // Closes the scanner after whichever branch ran.
        finish();
    }

    @Override
    protected void handleAnalyzeFailed() {
        super.handleAnalyzeFailed();
        // Returns RESULT_OK to the caller with result_type 2 and an empty result_data; this method
        // does not finish the screen itself.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_data", "");
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
    }


    /**
     * 是否是app link
     */
    private boolean isAppLink(String link) {
        // True only when the host equals APP_LINK_HOST, the text begins with http or https and
        // contains "tenant-add-user"; text with no parsable host gives false.
        Uri uri = Uri.parse(link);
        if (uri != null && uri.getHost() != null) {
            return (CustomCaptureActivity.APP_LINK_HOST.equals(uri.getHost()))
                    && (link.startsWith("https") || link.startsWith("http"))
                    && link.contains("tenant-add-user");
        }
        return false;
    }


    private boolean isWeb(String web) {
        return !StrUtil.isEmpty(web) && (web.startsWith("http") || web.startsWith("https"));
    }


    /**
     * 打开app link
     *
     * @param context 应用程序上下文
     * @param url     app link
     */
    private void openAppLink(Context context, String url) {
        try {
            // The login phone is URL-encoded as UTF-8 and appended as userNo, after the link's own
            // query or as its first parameter; if encoding throws, nothing is opened.
            Utils.goWeb(this, url + (url.contains("?") ? "&" : "?") + "userNo=" + URLEncoder.encode(SettingSPUtils.getInstance().getLoginPhone(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled, and a null data intent, as when the picker is
        // cancelled, is ignored.
        if (requestCode == REQUEST_IMAGE) {
            if (data != null) {
                getAnalyzeQRCodeResult(data.getData());
            }
        }
    }
}
