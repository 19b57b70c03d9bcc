/*
 * Runs one deferred action chosen by kind, handing it an int index and a payload cast to the type
 * that kind expects. Kind 0 reports a font failure with index as its code, and kind 3 disconnects
 * the device at list position index. Any value other than 0 to 3 sends one firmware chunk, where
 * index picks which slice of the downloaded image is framed and written to the device.
 */
package app.util;

import androidx.activity.j_2;

import cn.jzvd.JZMediaSystem;

import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;
import com.necer.calendar.BaseCalendar;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.Device;
import com.brivibex.monitor.R;

import java.io.FileInputStream;
import java.util.List;

import app.filelog.FirmwareUpdater;
import app.common.LogUtils;
import ble.BleDeviceCache;

// Deferred action carrying an index; the kind selects which one runs.
public final class IndexRunnable implements Runnable {
    /**
     * Its meaning depends on kind: a failure code for 0, a list position for 3, and a chunk number
     * for the firmware branch.
     */
    public final int index;
    public final int kind;
    public final Object payload;

    /**
     * index comes first and kind second, so swapping them selects a different branch.
     */
    public IndexRunnable(int index, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                FontLoader.FontCallback fontCallback = (FontLoader.FontCallback) payload;
                fontCallback.onTypefaceFailed(index);
                return;
            case 1:
                JZMediaSystem.b((JZMediaSystem) payload, index);
                return;
            case 2:
                BaseCalendar.a pageListener = (BaseCalendar.a) payload;
                pageListener.getClass();
                int calendarCode = BaseCalendar.F0;
                pageListener.this$0.y(index);
                return;
            case 3:
                List list = (List) payload;
                // The index must lie within the list. The device is disconnected only while
                // BleManager still reports its MAC connected, using the BleDevice cached for that
                // MAC.
                if (BleManager.getInstance().isConnected(((Device) list.get(index)).getDeviceMAC())) {
                    j_2.M("PersonAdapter.java  再次断：" + ((Device) list.get(index)).getDeviceMAC());
                    BleManager.getInstance().disconnect(BleDeviceCache.getDevice(((Device) list.get(index)).getDeviceMAC()));
                    return;
                }
                return;
            default:
                FirmwareUpdater firmwareUpdater = (FirmwareUpdater) payload;
                String downloadDir = FirmwareUpdater.downloadDir;
                firmwareUpdater.getClass();
                // The whole image is reopened and read again for every chunk, with available()
                // sizing the buffer; try-with-resources closes the stream on every path.
                try (FileInputStream fileInputStream = new FileInputStream(downloadDir + "firmware.bin")) {
                    // An index at or beyond chunkCount reports an install failure instead of
                    // sending.
                    if (index < firmwareUpdater.chunkCount) {
                        int available = fileInputStream.available();
                        byte[] fileBytes = new byte[available];
                        j_2.N("[FirmwareUpdateUtil.java] transportFirmwareBin.readLen:" + fileInputStream.read(fileBytes));
                        byte[] chunk = new byte[firmwareUpdater.chunkSize];
                        // The last chunk copies only the remainder into a full-size array and
                        // leaves the tail zero. For a 1000-byte file with chunkSize 256 and
                        // chunkCount 4, index 3 copies 1000 - 768 = 232 bytes and pads 24 zeros.
                        if (index == firmwareUpdater.chunkCount - 1) {
                            System.arraycopy(fileBytes, firmwareUpdater.chunkSize * index, chunk, 0, available - (firmwareUpdater.chunkSize * index));
                        } else {
                            System.arraycopy(fileBytes, firmwareUpdater.chunkSize * index, chunk, 0, firmwareUpdater.chunkSize);
                        }
                        // Frame: header, length, command 61, zero-padded chunk index, chunk data, checksum
                        String chunkIndex = String.format("%8s", Long.toHexString(index)).replace(" ", "0");
                        // chunkIndex above is the index in eight hex digits, so 3 gives
                        // "00000003".
                        String formatHexString = HexUtil.formatHexString(chunk);
                        // The length is the chunk bytes plus 5: one command byte and four index
                        // bytes. chunk always holds chunkSize bytes, so 256 gives 261, written
                        // unpadded as "105".
                        String hexString = Integer.toHexString((formatHexString.length() / 2) + 5);
                        firmwareUpdater.writeToDevice("ff99" + hexString + "61" + chunkIndex + formatHexString + LogUtils.checksum(hexString + "61" + chunkIndex + formatHexString));
                    } else {
                        firmwareUpdater.showMessage(BaseApplication.appContext.getString(R.string.monitor_device_update_failed_install));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    firmwareUpdater.showMessage(BaseApplication.appContext.getString(R.string.monitor_device_update_failed_error));
                }
                return;
        }
    }
}
