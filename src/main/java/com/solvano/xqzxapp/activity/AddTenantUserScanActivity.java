/*
 * Shows an invite QR code for the current tenant. initData reads the tenant number and name from
 * the stored token and puts the name under the code. It builds the join address with both values
 * URL-encoded as query parameters and draws it into a 600-pixel square bitmap through qrCode. An
 * encoding or drawing error ends in an error toast, and the image is left empty.
 */
package com.solvano.xqzxapp.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvano.xqzxapp.R;
import com.solvano.xqzxapp.WebUrl;
import com.solvano.xqzxapp.base.BaseActivity;
import com.solvano.xqzxapp.tool.jwt.TataJwt;
import com.solvano.xqzxapp.tool.jwt.TenantUser;
import com.solvano.xqzxapp.utils.TokenUtils;
import com.solvano.xqzxapp.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Invite by QR: shows a QR code of the join page (WebUrl.qrCodeUrl) with the current tenant's
 * number and name, for a new user to scan.
 */
public class AddTenantUserScanActivity extends BaseActivity {

    private TitleBar addUserScanTitle;
    private ImageView addUserQrCode;
    private TextView addUserTenantName;

    @Override
    protected int getContentView() {
        return R.layout.mine_layout_add_user_scan;
    }

    @Override
    protected void initView() {
        addUserScanTitle = findViewById(R.id.add_user_scan_title);
        addUserQrCode = findViewById(R.id.add_user_qr_code);
        addUserTenantName = findViewById(R.id.add_user_tenant_name);
    }

    @Override
    protected void initData() {
        TenantUser user = TataJwt.extractUser(TokenUtils.getToken());
        addUserTenantName.setText(user.getTenantName());
        try {
            // qrCodeUrl is joined directly before "tenantNo=", so it must already end with its own
            // separator. Encoding keeps spaces, & or non-ASCII characters in names from breaking
            // the query.
            String url = WebUrl.qrCodeUrl + "tenantNo=" + URLEncoder.encode(user.getTenantNo(), "UTF-8")
                    + "&tenantName=" + URLEncoder.encode(user.getTenantName(), "UTF-8");
            addUserQrCode.setImageBitmap(qrCode(url, 600));
        } catch (WriterException | UnsupportedEncodingException e) {
            XToastUtils.error(e);
        }
    }

    /**
     * Renders content as a size-by-size bitmap. ZXing scales the code to the requested size with a
     * one-module margin, and each matrix cell becomes a black or white pixel in row-major order.
     * Pixel (x, y) sits at index y * size + x; for size 600, cell (5, 2) lands at 1205.
     */
    private static Bitmap qrCode(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.MARGIN, 1));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void initListener() {
        addUserScanTitle.setLeftClickListener(v -> finish());
    }
}
