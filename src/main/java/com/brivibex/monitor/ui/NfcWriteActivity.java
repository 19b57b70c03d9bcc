/*
 * Writes the fixed MAC address string to any tag delivered in onNewIntent, as a single NDEF Text
 * record with language code "zh" encoded in UTF-8. This is the same record layout and 17-character
 * format that NfcReadActivity accepts. A toast reports whether the write succeeded.
 */
package com.brivibex.monitor.ui;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import app.common.ToastUtils;

import com.brivibex.monitor.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class NfcWriteActivity extends BaseNfcActivity {
    // nfc 写入的 mac
    public final String tagContent = "00:A0:51:AA:BB:FF";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_write_text);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if(tagContent == null){
            return;
        }
        boolean result = false;
        Tag detectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        //1、创建NdefRecord，写入纯文本数据
        byte[] langBytes = Locale.CHINA.getLanguage().getBytes(StandardCharsets.US_ASCII);
        byte[] textBytes = tagContent.getBytes(StandardCharsets.UTF_8);
        // 状态字节：最高位 0 表示 UTF-8，低位为语言代码长度
        int utfBit = 0;
        char status = (char) (langBytes.length + utfBit);
        byte[] data = new byte[langBytes.length + 1 + textBytes.length];
        // Bit 7 is left at 0 (UTF-8), and the low bits hold the language length, which the reader
        // masks with 63.
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, langBytes.length + 1, textBytes.length);
        // An empty id array is passed because the record needs no identifier.
        NdefRecord record_text = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);

        //2、创建NdefMessage，封装待写入数据
        NdefMessage ndefMessage = new NdefMessage(
                record_text
        );

        // When the tag has no NDEF support, Ndef.get returns null and connect throws. The catch
        // then leaves result false, and the failure toast is shown.
        try {
            //3、得到NFC设备
            Ndef ndef = Ndef.get(detectedTag);
            //4、连接到NFC设备
            ndef.connect();
            //5、把数据写入NFC
            ndef.writeNdefMessage(ndefMessage);
            //写入完成，true代表更新成功，false代表更新失败
            result =  true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(result){
            ToastUtils.showToast(this,getString(R.string.toast_write_suc));
        }else{
            ToastUtils.showToast(this,getString(R.string.toast_write_fail));
        }
    }

}
