/*
 * Builds CustomCaptureActivity, clicks its picture button and returns a generated PNG as the
 * picked document. It then reads the activity that the decoded text starts, or null when none
 * starts. picture renders the text as a 300x300 QR code with ZXing and writes it to a temp file.
 * The tests check that the home scan button starts the scanner, that each kind of decoded text
 * opens its screen, and that an image with no code gives a failure toast and result type.
 */
package com.solvano.xqzxapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvano.xqzxapp.AppTest;
import com.solvano.xqzxapp.MainActivity;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.activity.AgentWebActivity;
import com.solvano.xqzxapp.activity.CustomCaptureActivity;
import com.solvano.xqzxapp.activity.OtherScanResultActivity;
import com.solvano.xqzxapp.activity.RegisteredBusinessesActivity;
import com.solvano.xqzxapp.activity.ScanConfirmServeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The home's scan button and CustomCaptureActivity: a picked picture is decoded and its text routed. */
public class ScanTest extends AppTest {
    /**
     * Holds the scanner that scan built last, so a test can read its result intent afterwards.
     */
    private CustomCaptureActivity scanner;

    /** A PNG of the text as a QR code, or a blank picture for null. */
    private static Uri picture(String text) throws Exception {
        // A 300x300 BitMatrix with no bits set draws an all-white picture with no code in it.
        BitMatrix code = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Set bits become black pixels and all others white.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        // The image is written to a temp file so that a file Uri can be returned as the picked
        // document.
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Picks the picture in the scanner and returns the screen that the decoded text opens. */
    private Intent scan(String text) throws Exception {
        scanner = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
        scanner.findViewById(R.id.iv_picture).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Sending RESULT_OK with the picture's Uri makes the scanner decode it, and the scanner
        // finishes whether decoding works or fails.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(text)));
        assertTrue(scanner.isFinishing());
        // null means the scan started no activity.
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void homeScanButtonOpensTheScannerWithItsCameraReady() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_call).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // The scan button starts the scanner for a result with request code 596.
        assertEquals(596, started.requestCode);
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, started.intent).setup().get();
        // The scanner adds exactly one view to the camera container, and the flashlight button is
        // shown.
        assertEquals(1, ((android.view.ViewGroup) capture.findViewById(R.id.fl_zxing_container)).getChildCount());
        assertEquals(View.VISIBLE, capture.findViewById(R.id.iv_flash_light1).getVisibility());
    }

    @Test
    public void decodedTextsAreRoutedByKind() throws Exception {
        loginAs("13800000001");
        // Text that starts with tenant_serve_no: opens the confirmation screen, with the part
        // after the colon passed as an extra.
        Intent serve = scan("tenant_serve_no:TS1001");
        assertEquals(ScanConfirmServeActivity.class.getName(), serve.getComponent().getClassName());
        assertEquals("TS1001", serve.getStringExtra("tenant_serve_no"));

        String invite = WebUrl.qrCodeUrl + "tenantNo=T1001";
        // A URL that starts with WebUrl.qrCodeUrl gets the logged-in mobile number appended as
        // userNo.
        assertEquals(invite + "&userNo=13800000001", scan(invite).getStringExtra(AgentWebActivity.KEY_URL));
        Intent web = scan("https://other.example/page?x=1");
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        // Any other URL opens in the web screen unchanged.
        assertEquals("https://other.example/page?x=1", web.getStringExtra(AgentWebActivity.KEY_URL));

        // Text that is neither a service number nor a URL opens the plain result screen, which
        // displays it.
        Intent other = scan("member card 8812");
        assertEquals(OtherScanResultActivity.class.getName(), other.getComponent().getClassName());
        assertTrue(texts(Robolectric.buildActivity(OtherScanResultActivity.class, other).setup().get()).contains("member card 8812"));

        loginAs("13800000003");
        // The same service code opens RegisteredBusinessesActivity when a different account is
        // logged in, so this route depends on the current user.
        assertEquals(RegisteredBusinessesActivity.class.getName(), scan("tenant_serve_no:TS1001").getComponent().getClassName());
    }

    @Test
    public void aPictureWithoutCodeReportsTheFailure() throws Exception {
        loginAs("13800000001");
        // A picture with no code starts no screen.
        assertEquals(null, scan(null));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // A failed decode sets result_type to 2; the 0 passed here is only the default for when
        // the extra is missing.
        assertEquals(2, shadowOf(scanner).getResultIntent().getIntExtra("result_type", 0));
    }
}
