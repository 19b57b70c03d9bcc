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
    public void bp16_scanResultReturnsCleanedCodeAndGalleryPickOpens() {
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
    }
}
