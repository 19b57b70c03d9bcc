/*
 * Turns on NFC foreground dispatch only while NfcReadActivity or NfcWriteActivity is in the
 * foreground. onStart fetches the adapter and builds the PendingIntent before onResume enables
 * dispatch, and onPause disables it. A null adapter, as on devices without NFC, skips both.
 */
package com.brivibex.monitor.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

public class BaseNfcActivity extends BaseBleActivity {
    public NfcAdapter nfcAdapter;
    public PendingIntent nfcPendingIntent;

    public final boolean isNfcActivity() {
        // Compares exact class names, so a subclass of either activity does not count.
        return NfcReadActivity.class.getName().equalsIgnoreCase(getClass().getName())
                || NfcWriteActivity.class.getName().equalsIgnoreCase(getClass().getName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null && isNfcActivity()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null && isNfcActivity()) {
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null, null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        nfcPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()), PendingIntent.FLAG_MUTABLE);
    }
}
