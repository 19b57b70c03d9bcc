package com.brivibex.bp.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BP16: the brace's QR / bar-code scanner hands the cleaned code back to its caller, and opens the gallery to read one from an image. */
@RunWith(RobolectricTestRunner.class)
public class BpQrScanTest {
    @Test
    public void bp16_scanResultReturnsCleanedCodeAndGalleryPickOpens() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BpQRCodeScanActivity.class)
                .putExtra("intentTitleType", 0).putExtra("from", "bind");
        BpQRCodeScanActivity scan = Robolectric.buildActivity(BpQRCodeScanActivity.class, start).setup().get();

        // the gallery button: with storage granted, an image pick is started for request 2
        scan.onRequestPermissionsResult(6, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // an empty decode keeps the scanner open; a code with blanks and line breaks comes back cleaned, with the caller's extras
        scan.onResultCallback("");
        assertEquals(false, scan.isFinishing());
        scan.onResultCallback(" SN:SN00\n16 ");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SN:SN0016", shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("bind", shadowOf(scan).getResultIntent().getStringExtra("from"));
        assertEquals(true, scan.isFinishing());
        // the picked image holds the brace's QR code, which is decoded and handed back
        java.io.File image = new java.io.File(scan.getCacheDir(), "qr.png");
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode("SN:SN0116", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap qr = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) qr.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) { qr.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
        com.st.app.appfactory.Idle.idleUntil(() -> "SN:SN0116".equals(shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT")), 80);
        assertEquals("SN:SN0116", shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
