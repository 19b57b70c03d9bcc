/*
 * Receives notification frames from a BLE monitor device, checks each one as a hex frame ending in
 * an XOR checksum, and dispatches it by its command byte to handlers on the activity, the
 * fragments and GlobalState. The constructor binds one BaseBleActivity and one BleDevice, and the
 * handlers read and write per-connection fields on that activity and on GlobalState.
 * onNotifySuccess runs when the subscription opens: it stamps the activity's timestamp, arms
 * dataReceiving and schedules a timed series of outbound commands. onCharacteristicChanged ignores
 * frames for 1500 ms after that stamp and then parses the rest. Several replies send follow-up
 * writes whose answers come back through this same callback. onNotifyFailure hands off to the
 * activity and then disconnects.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.TextUtil;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AddPatientActivity;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.FirmwareInfoActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.util.JniUtil;
import app.listener.DelayedTask;
import app.text.TextUtil;
import app.config.GlobalState;
import app.common.BackgroundExecutor;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import ble.MacUtil;
import app.filelog.CollectSettingHandler;
import app.filelog.DataRecordTask;
import app.filelog.FileExporter;
import app.filelog.FirmwareUpdater;
import app.filelog.ResponseParser;
import app.data.UtilityHelpers;
import app.util.ActionRunnable;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves one device connection. Its counters and flags live on the activity, so two
 * instances built with the same activity share that state.
 */
public final class DeviceNotifyCallback extends BleNotifyCallback {
    public final BaseBleActivity activity;
    public final BleDevice device;

    public DeviceNotifyCallback(BaseBleActivity activity, BleDevice bleDevice) {
        this.activity = activity;
        this.device = bleDevice;
    }

    /**
     * Called by the BLE library for each notification. A frame is dispatched only if its hex form
     * is longer than six characters and its last byte equals the XOR of the bytes before it from
     * char 4 on. Any other frame is only logged.
     */
    @Override
    public final void onCharacteristicChanged(byte[] bArr) {
        BaseBleActivity baseActivity = this.activity;
        // connectionReady mirrors isAppForeground(). The log line is written only when the two
        // differ, so each foreground change is logged once and then synced.
        if (baseActivity.isAppForeground() != baseActivity.connectionReady) {
            androidx.activity.j_2.o0(baseActivity.tag + "APP是否处在前台:" + baseActivity.isAppForeground());
            baseActivity.connectionReady = baseActivity.isAppForeground();
        }
        // Frames arriving within 1500 ms of timestamp are dropped. onNotifySuccess sets timestamp,
        // so this silences the first 1.5 s after subscribing. Because of Math.abs, a clock that
        // has stepped back by less than 1500 ms also drops frames.
        if (Math.abs(System.currentTimeMillis() - baseActivity.timestamp) < 1500) {
            return;
        }
        // The switch below compares against lowercase ids such as "2f" and "8f", so it relies on
        // this hex form being lowercase and unspaced.
        String str = HexUtil.formatHexString(bArr, false);
        boolean checksumValid = true;
        // The frame layout implied by these checks and by the frames built below is: two header
        // bytes (chars 0–3), a length byte (4–5), the command byte (6–7), the payload, then a
        // one-byte checksum covering the length, the command and the payload. Example: for a
        // 12-char frame, xorChecksum(str.substring(4, 10)) must equal str.substring(10). A null
        // frame, or one of six chars or fewer, goes to the else branch.
        if ((str == null || str.length() <= 6 || !(LogUtils.xorChecksum(str.substring(4, str.length() - 2)).equalsIgnoreCase(str.substring(str.length() - 2)))) ? false : checksumValid) {
            // This counts hex characters, two per byte, so 12 means a 6-byte frame and 472 a
            // 236-byte frame. Every length test below compares against this character count.
            int commandByteLength = str.length();
            String commandId = str.substring(6, 8);

            // Every valid frame is appended to the frame log with a timestamp, except 472-char
            // frames (the ECG frames of cases 19 and 22) and command 61 frames (the firmware
            // transport replies of case 14).
            if (commandByteLength != 472 && !"61".equals(commandId)) {
                String msg = "[" + LogUtils.currentTime() + "]:" + str;
                FileExporter.postFrameData(msg);
            }

            // Fragments are looked up by fixed slot: 0 holds the home fragment, 1 the record
            // fragment and 3 the settings fragment. The cast assumes slot 0 is a HomeFragment2.
            // Its value can be null, and most uses below check it.
            SparseArray<Fragment> fragments = FragmentFactory.fragments;
            HomeFragment2 homeFragment2 = (HomeFragment2) fragments.get(0);

            BleDevice device = this.device;

            // The first switch only maps the command byte to a case number for the second switch.
            // An id not listed leaves -1, which matches no case, so such a frame is logged and
            // then ignored. Some ids share a number: 91, 92 and 93 map to 22, and 22 and 20 map to
            // 3.
            int numberOfVariables = -1;
            switch (commandId) {
                case "24":
                    numberOfVariables = 5;
                    break;
                case "2f":
                    numberOfVariables = 11;
                    break;
                case "72":
                    numberOfVariables = 18;
                    break;
                case "8f":
                    numberOfVariables = 25;
                    break;
                case "71":
                    numberOfVariables = 17;
                    break;
                case "2a":
                    numberOfVariables = 10;
                    break;
                case "27":
                    numberOfVariables = 7;
                    break;
                case "91":
                case "92":
                case "93":
                    numberOfVariables = 22;
                    break;
                case "41":
                    numberOfVariables = 12;
                    break;
                case "06":
                    numberOfVariables = 1;
                    break;
                case "22":
                case "20":
                    numberOfVariables = 3;
                    break;

                case "28":
                    numberOfVariables = 8;
                    break;
                case "26":
                    numberOfVariables = 6;
                    break;
                case "01":
                    numberOfVariables = 0;
                    break;
                case "80":
                    numberOfVariables = 19;
                    break;
                case "10":
                    numberOfVariables = 2;
                    break;
                case "82":
                    numberOfVariables = 20;
                    break;
                case "7c":
                    numberOfVariables = 21;
                    break;
                case "70":
                    numberOfVariables = 16;
                    break;
                case "29":
                    numberOfVariables = 9;
                    break;
                case "60":
                    numberOfVariables = 13;
                    break;
                case "61":
                    numberOfVariables = 14;
                    break;
                case "62":
                    numberOfVariables = 15;
                    break;
            }

            switch (numberOfVariables) {
                // Command 01: only the one exact 20-char frame is logged as success. Any other
                // reply passes through without effect.
                case 0:
                    //恢复默认ECG设置
                    if (20 == commandByteLength) {
                        if (str.equals("ff88060100ffff000007")) {
                            androidx.activity.j_2.N(baseActivity.tag + "恢复默认ECG设置成功");
                        }
                    }
                    break;
                case 1:
                    // Command 06, 6-byte frame: the raw frame is forwarded as a local
                    // "SleepSettingOk" broadcast, but only while the settings fragment in slot 3
                    // exists. Otherwise it is only logged.
                    if (12 == commandByteLength) {
                        if ((SettingFragment2) fragments.get(3) != null) {
                            Intent intent = new Intent();
                            intent.setAction("SleepSettingOk");
                            intent.putExtra("msg", str);
                            LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(intent);
                        } else {
                            androidx.activity.j_2.N(baseActivity.tag + "SettingFragment is null");
                        }
                    }
                    break;
                // Command 2a is the id that case 9 sends. Success needs "00" at chars 16, 22, 24
                // and 26. The frame acts only while printSpeedIndex is 0. With waveSpeedIndex 1 it
                // applies the codes chosen on AddPatientActivity; any other value applies the
                // defaults. It then broadcasts sync success.
                case 10:
                    if (30 == commandByteLength) {
                        boolean settingReturn = str.startsWith("00", 24) && str.startsWith("00", 16) && str.startsWith("00", 22) && str.startsWith("00", 26);
                        if (GlobalState.printSpeedIndex == 0) {
                            if (settingReturn) {
                                if (GlobalState.waveSpeedIndex == 1) {
                                    ToastUtils.showToast(baseActivity, baseActivity.getString(R.string.sync_success));
                                    baseActivity.applyEcgSettings(AddPatientActivity.sampleRateCode, AddPatientActivity.pacingModeCode, AddPatientActivity.collectTimeCode);
                                } else {
                                    baseActivity.applyDefaultEcgSettings();
                                }
                                baseActivity.sendSyncSuccessBroadcast();
                            } else {
                                baseActivity.sendSyncFailBroadcast();
                            }
                        }
                    }
                    break;
                // Command 29 is the id that case 7 sends. On success, GlobalState.channelPattern
                // is sent as a 2a command, whose reply is handled in case 10. On failure, a
                // sync-fail broadcast ends the chain.
                case 9:
                    if (30 == commandByteLength) {
                        boolean settingReturn = str.startsWith("00", 24) && str.startsWith("00", 16) && str.startsWith("00", 22) && str.startsWith("00", 26);
                        if (GlobalState.printSpeedIndex == 0) {
                            if (settingReturn) {
                                String patientContent3 = GlobalState.channelPattern;
                                androidx.activity.j_2.N(baseActivity.tag + "患者patientContent3:" + patientContent3);
                                String toHex = HexUtil.formatHexString(patientContent3.getBytes(), false);
                                String content = "2a" + toHex;
                                // The length byte counts the command byte plus the payload bytes.
                                // Example: channelPattern "AB" gives toHex "4142" and content
                                // "2a4142" of 6 chars, so the length is "03". The frame is then
                                // "ff99" + "03" + "2a" + "4142" + xorChecksum("032a4142"), so the
                                // checksum spans the same chars as the receive check.
                                String commandChannelPattern = String.format("%02x", content.length() / 2);
                                String commandChannelPattern2 = "ff99" + commandChannelPattern + "2a" + toHex + LogUtils.xorChecksum(commandChannelPattern + "2a" + toHex);
                                GlobalState.printSpeedIndex = 0;
                                baseActivity.writeData(device, HexUtil.hexStringToBytes(commandChannelPattern2));
                            } else {
                                baseActivity.sendSyncFailBroadcast();
                            }
                        }
                    }
                    break;
                // Command 28, a bulk data frame. Chars 8–15 hold a 32-bit start index, chars 16–17
                // the record count n, and the records follow from char 18 over 16·n chars (8 bytes
                // each). Example: n = 2 needs at least 18 + 32 = 50 chars. A frame claiming more
                // records than it holds is dropped at the bound check.
                case 8:
                    if ((str.length() - 20) % 8 == 0) {
                        int startIndex = Integer.parseInt(str.substring(8, 8 + 8), 16);
                        int resultBagSum = Integer.parseInt(str.substring(8 + 8, 8 + 8 + 2), 16);
                        if (8 + 8 + 2 + 8 * resultBagSum * 2 > str.length()) {
                            break;
                        }
                        // onNotifySuccess arms dataReceiving, so only the first data frame after
                        // subscribing copies its start index into packetCount and disarms the
                        // flag. errorCount always becomes the index after this frame's last
                        // record. Example: a first frame at 100 with 3 records gives packetCount
                        // 100 and errorCount 103. A following frame at 103 with 3 records keeps
                        // packetCount at 100 and sets errorCount to 106.
                        AtomicBoolean booleanFlag = baseActivity.dataReceiving;
                        if (booleanFlag.get()) {
                            booleanFlag.set(false);
                            baseActivity.packetCount = startIndex;
                        }
                        baseActivity.errorCount = startIndex + resultBagSum;

                        // realNum is packetCount, the first index of the session, not this frame's
                        // start index. The record write runs off the main thread through
                        // BackgroundExecutor, keyed by the device serial derived from the MAC.
                        String resultData = str.substring(8 + 8 + 2, 8 + 8 + 2 + 8 * resultBagSum * 2);
                        String deviceMac = MacUtil.toSerialNumber(device.getMac());
                        String realNum = String.valueOf(baseActivity.packetCount);
                        DataRecordTask task = new DataRecordTask(resultBagSum, deviceMac, realNum, resultData);
                        BackgroundExecutor.execute(task);

                        // A frame with 1 to 27 records posts ActionRunnable 12 after 2 s and sets
                        // acquisitionActive. Frames with zero records, or with 28 or more, skip
                        // both.
                        if (resultBagSum > 0 && resultBagSum < 28) {
                            MainHandler.postToMainDelayed(new ActionRunnable(12, baseActivity, homeFragment2), 2000);
                            baseActivity.acquisitionActive.set(true);
                        }
                    }
                    break;
                // Commands 22 and 20, 6-byte frame: the two bytes at chars 8–11 are logged as the
                // result. Case label 4 shares this body.
                case 3:
                case 4:
                    if (12 == commandByteLength) {
                        StringBuilder sb = new StringBuilder();
                        UtilityHelpers.appendAll(sb, baseActivity.tag, "底软传输开关接口(0x22/0x20)", commandId, "结果：");
                        String msg = sb.append(str.substring(4 * 2, 4 * 3)).toString();
                        androidx.activity.j_2.o0(msg);
                    }
                    break;

                // Command 26: the raw frame goes to the record fragment unless waveSpeedIndex is
                // 1. Nothing checks the length here, so the fragment receives frames of any size.
                case 6:
                    if (GlobalState.waveSpeedIndex == 1) {
                        break;
                    }
                    RecordFragment recordFragment = (RecordFragment) fragments.get(1);
                    if (recordFragment != null) {
                        String deviceData = str;
                        recordFragment.handleBleMessage(deviceData);
                    } else {
                        androidx.activity.j_2.N(baseActivity.tag + "RecordFragment is null");
                    }
                    break;
                // Command 61, 10-byte frame: passed to the firmware updater held by the home
                // fragment. If either the fragment or the updater is null, the reply is dropped.
                case 14:
                    if (20 == commandByteLength) {
                        if (homeFragment2 != null) {
                            FirmwareUpdater notifier = homeFragment2.updateFailedNotifier;
                            if (notifier != null) {
                                notifier.handleTransportResponse(str);
                            }
                        }
                    }
                    break;

                // Commands 80, 91, 92 and 93 reach this body as cases 19 and 22. Only 236-byte
                // frames go to handleEcgFrame; other lengths are ignored. Labels 23 and 24 share
                // the body.
                case 23:
                case 19:
                case 22:
                case 24:
                    if (472 == commandByteLength) {
                        BaseBleActivity.handleEcgFrame(baseActivity, str);
                    }
                    break;

                // Command 27 starts the settings sync. While saveOnExit is set, this reply only
                // posts b_2 task 16 after 100 ms and clears the flag, so the next 27 reply takes
                // the normal path. With printSpeedIndex 0, a successful reply either continues
                // with command 29, when j_2.B accepts the stored version against "V02R01P54B01",
                // or finishes the sync the same way case 10 does. With any other printSpeedIndex,
                // the frame is rebroadcast as ACTION_ECG_RESPONSE, but only when waveSpeedIndex is
                // 1.
                case 7: {
                    if (30 == commandByteLength) {
                        boolean settingReturn = str.startsWith("00", 24) && str.startsWith("00", 16) && str.startsWith("00", 22) && str.startsWith("00", 26);
                        boolean isFormat = GlobalState.saveOnExit;
                        String tag = baseActivity.tag;
                        if (isFormat) {
                            MainHandler.postToMainDelayed(new androidx.activity.b_2(16, baseActivity), 100);
                            GlobalState.saveOnExit = false;
                            androidx.activity.j_2.o0(tag + "格式化之后同步默认rdt信息结果：" + str);
                        } else if (GlobalState.printSpeedIndex == 0) {
                            if (settingReturn) {
                                // This reads the version that case 21 stored under
                                // "MonitorFirmwareVersion" plus the serial number. It falls back
                                // to an empty string until case 21 has run.
                                String monitorFirmwareVersionStr = PrefsUtil.getString2(baseActivity, "MonitorFirmwareVersion" + GlobalState.serialNumber, "");
                                boolean isNewH400 = androidx.activity.j_2.B(monitorFirmwareVersionStr, "V02R01P54B01", GlobalState.deviceModel);
                                if (isNewH400) {
                                    // Same framing as case 9, but with command 29 and
                                    // layoutPattern. The reply to this frame is handled by case 9.
                                    String patientContent2 = GlobalState.layoutPattern;
                                    androidx.activity.j_2.N(tag + "患者patientContent2:" + patientContent2);
                                    String toHex = HexUtil.formatHexString(patientContent2.getBytes(), false);
                                    String content = "29" + toHex;
                                    String commandLayoutPattern = String.format("%02x", content.length() / 2);
                                    String commandLayoutPattern2 = "ff99" + commandLayoutPattern + "29" + toHex + LogUtils.xorChecksum(commandLayoutPattern + "29" + toHex);
                                    GlobalState.printSpeedIndex = 0;
                                    baseActivity.writeData(device, HexUtil.hexStringToBytes(commandLayoutPattern2));
                                } else {
                                    if (GlobalState.waveSpeedIndex == 1) {
                                        ToastUtils.showToast(baseActivity, baseActivity.getString(R.string.sync_success));
                                        baseActivity.applyEcgSettings(AddPatientActivity.sampleRateCode, AddPatientActivity.pacingModeCode, AddPatientActivity.collectTimeCode);
                                    } else {
                                        baseActivity.applyDefaultEcgSettings();
                                    }
                                    baseActivity.sendSyncSuccessBroadcast();
                                }
                            } else {
                                baseActivity.sendSyncFailBroadcast();
                            }
                        } else {
                            androidx.activity.j_2.N("SettingActivity 单个");
                            if (GlobalState.waveSpeedIndex == 1) {
                                Intent intent = new Intent("ACTION_ECG_RESPONSE");
                                intent.putExtra("msg", str);
                                LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(intent);
                            }
                        }
                    }
                    break;
                }

                case 25://SD卡已用容量
                    if (18 == commandByteLength) {
                        // Command 8f, 9-byte frame: chars 8–15 hold a 32-bit count, which is
                        // divided by 1000 and logged with two decimals. Example: "000004d2" is
                        // 1234, logged as 1.23.
                        String datHex = str.substring(8, 16);
                        float dat = Integer.parseInt(datHex, 16);
                        float time = dat / 1000f;
                        String timeStr = String.format(Locale.getDefault(), "%.2f", time);
                        String msg = baseActivity.tag + "SD卡已用容量:" + timeStr + "GB";
                        androidx.activity.j_2.o0(msg);
                    }
                    break;
                case 13:
                    // Command 60, 7-byte frame: routed to the updater's handleQuerySizeResponse
                    // when both the home fragment and the updater exist.
                    if (14 == commandByteLength) {
                        if (homeFragment2 != null) {
                            FirmwareUpdater notifier = homeFragment2.updateFailedNotifier;
                            String frameData = str;
                            if (notifier != null) {
                                notifier.handleQuerySizeResponse(frameData);
                            }
                        }
                    }
                    break;

                // Command 70 carries one string spread over several frames and collected in
                // activity.logBuffer. A success byte of "00" at chars 8–9 resets the buffer first,
                // so it marks a first chunk. Each frame adds chars 10 up to its checksum. When the
                // length minus 10 is under 256, the buffer is parsed and cleared; longer frames
                // only append and wait for more.
                case 16: {
                    String frameData = str;
                    String success = frameData.substring(8, 10);

                    int commandByteLength2 = frameData.length();

                    StringBuilder deviceInfoStringBuilder = baseActivity.logBuffer;
                    // A frame under 12 chars has no room for data past the success byte, so the
                    // partial buffer is discarded along with it.
                    if (commandByteLength2 < 12) {
                        androidx.activity.j_2.o0(baseActivity.tag + "底软传输的防伪信息校验不通过: " + frameData);
                        deviceInfoStringBuilder.setLength(0);
                    } else {
                        if ("00".equals(success)) {
                            deviceInfoStringBuilder.setLength(0);
                        }
                        int tempValue2 = commandByteLength2 - 10;
                        deviceInfoStringBuilder.append(frameData.substring(10, commandByteLength2 - 2));
                        if (tempValue2 < 256) {
                            ResponseParser instance2 = ResponseParser.getInstance();
                            String entrySet2 = deviceInfoStringBuilder.toString();
                            String info = entrySet2;

                            androidx.activity.j_2.o0("[SensorAuthVerifyUtil.java]  加密字符串： " + info);
                            String origin = "";
                            int length = info.length();
                            // Turns each pair of hex digits into one char. Example: "4241" becomes
                            // "BA".
                            for (int i = 0; i < length; i += 2) {
                                origin += (char) Integer.parseInt(info.substring(i, i + 2), 16);
                            }
                            String[] valueArray2 = origin.split("#");
                            String encryption;
                            boolean sensorIsGood = false;
                            // Exactly nine '#'-separated fields are required: field 6 carries
                            // NFCUID, field 3 carries BAT and field 7 the encrypted value. The
                            // sensor passes only if decrypting field 7 yields at least two '#'
                            // parts, the first equal to BAT and the second equal to the chip UID.
                            // An empty field, an exception from decrypt or any mismatch leaves
                            // sensorIsGood false.
                            if (valueArray2.length == 9) {
                                String chipUid = ResponseParser.substringAfterKey(valueArray2[6], "NFCUID");
                                String bat = ResponseParser.substringAfterKey(valueArray2[3], "BAT");
                                encryption = valueArray2[7];
                                androidx.activity.j_2.N("[SensorAuthVerifyUtil.java]  ChipUID: " + chipUid + " BAT: " + bat);

                                if (!TextUtils.isEmpty(chipUid)
                                        && !TextUtils.isEmpty(bat)
                                        && !TextUtils.isEmpty(encryption)) {
                                    String decryptionApply = null;
                                    boolean decryptFailed = false;

                                    try {
                                        decryptionApply = LogUtils.decrypt(encryption);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        decryptFailed = true;
                                    }

                                    if (!decryptFailed) {
                                        androidx.activity.j_2.N("[SensorAuthVerifyUtil.java]  解密后的值: " + decryptionApply);
                                        if (!TextUtils.isEmpty(decryptionApply)) {
                                            String[] batVal = decryptionApply.split("#");
                                            if (batVal.length >= 2) {
                                                String decryptionBat = batVal[0];
                                                String decryptionChipUid = batVal[1];
                                                if (!TextUtils.isEmpty(decryptionBat) && !TextUtils.isEmpty(decryptionChipUid) && bat.equals(decryptionBat) && chipUid.equals(decryptionChipUid)) {
                                                    sensorIsGood = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The verdict is shown on the FirmwareInfoActivity held as
                            // ResponseParser's helper; the cast assumes that is its type. If the
                            // buffer has no content by hasContent, "— —" is shown instead of a
                            // verdict. Clearing afterward makes the next command 70 start fresh.
                            ResponseParser instance3 = ResponseParser.getInstance();
                            boolean isIdentificationInfo = !LogUtils.hasContent(deviceInfoStringBuilder.toString());
                            FirmwareInfoActivity activity3 = (FirmwareInfoActivity) instance3.helper;
                            String verResult = isIdentificationInfo ? "— —" : activity3.getString(sensorIsGood ? R.string.monitor_legitimate_sensor : R.string.monitor_illegal_sensor);
                            activity3.antiCounterfeitingView.setText(verResult);

                            deviceInfoStringBuilder.setLength(0);
                        }
                    }
                    break;
                }
                // Command 71: a byte of "00" at chars 8–9 sets wctScheme to 0; any other value
                // sets it to 1.
                case 17: {
                    String frameData = str;
                    String wctScheme = frameData.substring(8, 10);
                    androidx.activity.j_2.o0(baseActivity.tag + "底软返回的WCT方案:" + wctScheme);
                    GlobalState.wctScheme = !"00".equals(wctScheme) ? 1 : 0;
                    break;
                }
                // Command 72: handleHeartRate runs only when nurseName is "1" and j_2.C accepts
                // the stored firmware version against doctorName. Nothing checks the length here.
                case 18: {
                    String frameData = str;
                    String monitorFirmwareVersionStr = PrefsUtil.getString2(baseActivity, "MonitorFirmwareVersion" + GlobalState.serialNumber, "");
                    if (GlobalState.nurseName.equals("1") && androidx.activity.j_2.C(monitorFirmwareVersionStr, GlobalState.doctorName, false)) {
                        BaseBleActivity.handleHeartRate(baseActivity, frameData);
                    }
                    break;
                }
                case 20:
                    // Command 82, 18-byte status frame. The lead count comes from binary digits
                    // 2–4 of the byte at chars 8–9. Example: if hexToBinary gives "00011100" for
                    // "1c", the digits "011" give 3, so leadsNum is "03". A changed count empties
                    // the shared ECG queue before the count is applied, so samples queued under
                    // the old count are discarded.
                    if (36 == commandByteLength) {
                        String leadsNum = "0" + Integer.parseInt(LogUtils.hexToBinary(str.substring(8, 10)).substring(2, 5), 2);
                        if (BaseBleActivity.isLeadsNumChanged(baseActivity, leadsNum)) {
                            if (BaseBleActivity.ecgDataQueue != null) {
                                BaseBleActivity.ecgDataQueue.clear();
                            }
                            baseActivity.handleLeadsNumSet(homeFragment2, leadsNum);
                        }
                        if (homeFragment2 != null) {
                            // The whole status frame is parsed by the home fragment whether or not
                            // the lead count changed.
                            homeFragment2.parseStatusReport(str);
                        } else {
                            androidx.activity.j_2.N(baseActivity.tag + "HomeFragment is null");
                        }
                    }
                    break;

                case 21:
                    // Command 7c, 21- or 57-byte frame: four 16-bit fields at chars 8–23 form the
                    // version string, each zero-padded to two digits. Example: fields 0002, 0001,
                    // 0037 and 0001 give "V02R01P55B01". The string is stored per serial number,
                    // where cases 7 and 18 read it back.
                    if (42 == commandByteLength || 114 == commandByteLength) {
                        int yearInt = Integer.parseInt(str.substring(4 * 2, 4 * 3), 16);
                        int monthInt = Integer.parseInt(str.substring(4 * 3, 4 * 4), 16);
                        int versionInt = Integer.parseInt(str.substring(4 * 4, 4 * 5), 16);
                        int version2Int = Integer.parseInt(str.substring(4 * 5, 4 * 6), 16);
                        String year = yearInt < 10 ? TextUtil.concat("0", yearInt) : String.valueOf(yearInt);
                        String month = monthInt < 10 ? TextUtil.concat("0", monthInt) : String.valueOf(monthInt);
                        String version = versionInt < 10 ? TextUtil.concat("0", versionInt) : String.valueOf(versionInt);
                        String version2 = version2Int < 10 ? TextUtil.concat("0", version2Int) : String.valueOf(version2Int);
                        String version3 = "V" + year + "R" + month + "P" + version + "B" + version2;
                        // spo2Enabled is set to the negation of j_2.B for this version; the log
                        // prints it under the label isOldH200.
                        GlobalState.spo2Enabled = !androidx.activity.j_2.B(version3, "V02R01P55B01", GlobalState.deviceModel);
                        PrefsUtil.putString(baseActivity, "MonitorFirmwareVersion" + GlobalState.serialNumber, version3);
                        String replace = version3.replace(".", "");
                        // GlobalState.remark holds a '#'-separated list of versions. A match,
                        // while heartRateSource is 0 and the home fragment exists, disconnects
                        // every device and shows the version error dialog.
                        String[] split = GlobalState.remark.split("#");
                        StringBuilder sb = new StringBuilder();
                        UtilityHelpers.appendAll(sb, baseActivity.tag, "通过蓝牙收到的底软版本号: ", version3, ", 不适配的底软版本号：");
                        String concat = sb.append(Arrays.toString(split)).append(", isOldH200: ").append(GlobalState.spo2Enabled).toString();
                        androidx.activity.j_2.o0(concat);
                        int splitLength = split.length;
                        boolean matchResult = false;
                        for (int i = 0; i < splitLength; i++) {
                            if (split[i].equals(replace)) {
                                matchResult = true;
                                break;
                            }
                        }
                        if (matchResult && GlobalState.heartRateSource == 0 && homeFragment2 != null) {
                            MacUtil.disconnectAll();
                            homeFragment2.showVersionErrorDialog(0);
                        }
                        // Sent whether or not the version matched: a command 62 frame with no
                        // payload. A 17-byte reply with command 62 is handled by case 15.
                        baseActivity.writeData(device, HexUtil.hexStringToBytes("ff99016263"));
                    }
                    break;

                case 12:
                    // Command 41, 21-byte settings report. Bytes as used here: chars 8–9 go to
                    // applyEcgSettings first, 14–15 second and 16–17 third. Chars 10–11 give the
                    // lead count, 18–25 the sleep window, 26–27 initState and 28–39 the init time.
                    if (42 == commandByteLength) {
                        String gainDatStr = str.substring(8, 10);
                        String leadsNum = str.substring(14, 16);
                        String paceDatStr = str.substring(16, 18);
                        baseActivity.applyEcgSettings(gainDatStr, leadsNum, paceDatStr);

                        String leadsNumStr = str.substring(10, 12);
                        String tag = baseActivity.tag;
                        androidx.activity.j_2.N(tag + "leadsNum:" + leadsNumStr);
                        // Only the "uMH-H200" model reporting "04" waits for lead recognition. In
                        // that case it shows a loading dialog (kept if already showing), sends
                        // uiHandler message 11 after 10 s, and resets volumeLevel and
                        // leadRecognitionDone. Any other report applies the count at once and
                        // posts sync task 1 at 1 s and HomeActionTask at 2 s.
                        boolean isLeadsNum4 = leadsNumStr.equals("04") && "uMH-H200".equals(GlobalState.deviceModel);
                        if (isLeadsNum4) {
                            if (homeFragment2 != null) {
                                Dialog dialog = homeFragment2.sensitivityDialog;
                                if (dialog == null || !dialog.isShowing()) {
                                    homeFragment2.sensitivityDialog = ToastUtils.showLoadingDialog(homeFragment2.getActivity(), homeFragment2.getString(R.string.recognizing_leads_num));
                                }
                                baseActivity.uiHandler.sendEmptyMessageDelayed(11, 10 * 1000);
                            }
                            GlobalState.volumeLevel = 0;
                            baseActivity.leadRecognitionDone = false;
                        } else {
                            baseActivity.handleLeadsNumSet(homeFragment2, leadsNumStr);
                            MainHandler.postToMainDelayed(new BleSyncTask(baseActivity, device, 1), 1000);
                            MainHandler.postToMainDelayed(new HomeActionTask(0, homeFragment2), 2000);
                        }

                        // An all-zero window turns automatic night mode off. Otherwise each of the
                        // four bytes becomes a two-digit decimal. Example: "16000700" gives 22,
                        // 00, 07 and 00, built as "22:00-07" followed by ":" and "00".
                        String sleepTimeStr = str.substring(18, 26);
                        if (sleepTimeStr.equals("00000000")) {
                            GlobalState.nightModeAuto = false;
                        } else {
                            GlobalState.nightModeAuto = true;
                            int hourInt = Integer.parseInt(sleepTimeStr.substring(0, 2), 16);
                            String hour = hourInt < 10 ? TextUtil.concat("0", hourInt) : TextUtil.concat("", hourInt);
                            int minuteInt = Integer.parseInt(sleepTimeStr.substring(2, 4), 16);
                            String minute = minuteInt < 10 ? TextUtil.concat("0", minuteInt) : TextUtil.concat("", minuteInt);
                            int secondInt = Integer.parseInt(sleepTimeStr.substring(4, 6), 16);
                            String second = secondInt < 10 ? TextUtil.concat("0", secondInt) : TextUtil.concat("", secondInt);
                            int endHourInt = Integer.parseInt(sleepTimeStr.substring(6, 8), 16);
                            String endHour = endHourInt < 10 ? TextUtil.concat("0", endHourInt) : TextUtil.concat("", endHourInt);
                            String sleepTime = TextUtil.appendAndBuild(new StringBuilder().append(hour).append(":").append(minute).append("-")
                                    .append(second), ":", endHour);
                            androidx.activity.j_2.N(tag + "sleepTime:" + sleepTime);
                            GlobalState.nightModeTimeRange = sleepTime;
                        }

                        // A non-zero initState shows the init-failed dialog. It cannot be
                        // cancelled, is 95% of the display width and is centered. It is not
                        // recreated while an earlier one is still showing.
                        int initState = Integer.parseInt(str.substring(4 * 6 + 2, 4 * 7), 16);
                        androidx.activity.j_2.N(tag + "initState:" + initState);
                        if (homeFragment2 != null) {
                            if (initState != 0) {
                                Dialog dialog = homeFragment2.pendingDialog;
                                if (dialog == null || !dialog.isShowing()) {
                                    homeFragment2.pendingDialog = new AlertDialog.Builder(homeFragment2.getActivity()).create();
                                    View inflate = View.inflate(homeFragment2.getActivity(), R.layout.monitor_dialog_init_failed, null);
                                    homeFragment2.pendingDialog.setView(inflate);
                                    homeFragment2.pendingDialog.setCancelable(false);
                                    homeFragment2.pendingDialog.show();
                                    Dialog dialog2 = homeFragment2.pendingDialog;
                                    if (dialog2 != null) {
                                        Window window2 = dialog2.getWindow();
                                        Display d2 = window2.getWindowManager().getDefaultDisplay();
                                        WindowManager.LayoutParams p2 = window2.getAttributes();
                                        p2.width = (int) (d2.getWidth() * 0.95);
                                        p2.gravity = Gravity.CENTER;
                                        window2.setAttributes(p2);
                                    }
                                    ((TextView) inflate.findViewById(R.id.btn_commit)).setOnClickListener(new OkDismissListener(homeFragment2, homeFragment2.getActivity()));
                                }
                            }
                        } else {
                            androidx.activity.j_2.N(tag + "HomeFragment is null");
                        }

                        // Twelve zero chars means no init time is recorded, and this step is
                        // skipped. The date parts come from j_2.v, s and r; v gets true for the
                        // expiry date and false for the first-use date. Both dates are stored
                        // under keys that join serialNumber with the device serial.
                        String initTimeStr = str.substring(4 * 7, 4 * 10);
                        if (!initTimeStr.equals("000000000000")) {
                            String expiredDate = androidx.activity.j_2.v(initTimeStr, true) + "-" + androidx.activity.j_2.s(initTimeStr) + "-" + androidx.activity.j_2.r(initTimeStr);
                            String firstUseTime = androidx.activity.j_2.v(initTimeStr, false) + "-" + androidx.activity.j_2.s(initTimeStr) + "-" + androidx.activity.j_2.r(initTimeStr);
                            androidx.activity.j_2.N(tag + "initTimeStr:" + initTimeStr + " expiredDate:" + expiredDate + " firstUseTime:" + firstUseTime);
                            PrefsUtil.putString(baseActivity, "MonitorFirstUseTime" + GlobalState.serialNumber + MacUtil.toSerialNumber(device.getMac()), firstUseTime);
                            PrefsUtil.putString(baseActivity, "MonitorExpiredTime" + GlobalState.serialNumber + MacUtil.toSerialNumber(device.getMac()), expiredDate);
                            if (homeFragment2 != null) {
                                String nowDateTime = LogUtils.formatCurrentTime("yyyyMMddHHmmss");
                                String nowDate = nowDateTime.substring(0, 8);
                                androidx.activity.j_2.o0("[HomeFragment.java] 超期判断时获取当前的网路时间：" + nowDate);
                                // Both dates are compared as yyyyMMdd numbers. A difference of
                                // zero or less counts as expired, so the expiry day itself already
                                // shows the dialog. The dialog cannot be cancelled, shows the
                                // expiry date and is not recreated while one is showing.
                                boolean isExpired = Long.parseLong(expiredDate.replace("-", "")) - Long.parseLong(nowDate) <= 0;
                                if (isExpired) {
                                    Dialog dialog = homeFragment2.ecgSaveDialog;
                                    if (dialog == null || !dialog.isShowing()) {
                                        homeFragment2.ecgSaveDialog = new AlertDialog.Builder(homeFragment2.getActivity()).create();
                                        View inflate = View.inflate(homeFragment2.getActivity(), R.layout.monitor_dialog_expired, null);
                                        homeFragment2.ecgSaveDialog.setView(inflate);
                                        homeFragment2.ecgSaveDialog.setCancelable(false);
                                        homeFragment2.ecgSaveDialog.show();
                                        Dialog dialog3 = homeFragment2.ecgSaveDialog;
                                        if (dialog3 != null) {
                                            Window window = dialog3.getWindow();
                                            Display d = window.getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams p = window.getAttributes();
                                            p.width = (int) (d.getWidth() * 0.95);
                                            p.gravity = Gravity.CENTER;
                                            window.setAttributes(p);
                                        }
                                        View tvConfirm = (TextView) inflate.findViewById(R.id.btn_commit);
                                        TextView tvExpiredTime = inflate.findViewById(R.id.tv_expired_time);
                                        String string = String.format(homeFragment2.getString(R.string.device_expire_tips), expiredDate);
                                        tvExpiredTime.setText(string);
                                        tvConfirm.setOnClickListener(new DialogConfirmClick(homeFragment2, homeFragment2.getActivity()));
                                    }
                                }
                            } else {
                                androidx.activity.j_2.N(tag + "HomeFragment is null");
                            }
                        }

                        // With waveSpeedIndex 1, a fixed command 22 frame is also sent, and its
                        // 6-byte reply is logged by case 3. Sync task 2 is posted at 1.2 s for
                        // every valid command 41 frame.
                        if (GlobalState.waveSpeedIndex == 1) {
                            String querySleepTime = "ff9905220100000026";
                            baseActivity.writeData(device, HexUtil.hexStringToBytes(querySleepTime));
                        }
                        MainHandler.postToMainDelayed(new BleSyncTask(baseActivity, device, 2), 1200);
                    }
                    break;
                case 11: {
                    // Command 2f, 6-byte frame: the status byte at chars 8–9 is logged, and then
                    // every device is disconnected whatever that byte holds.
                    if (12 == commandByteLength) {
                        String tag = baseActivity.tag;
                        String success = str.substring(8, 10);
                        StringBuilder sb = new StringBuilder();
                        UtilityHelpers.appendAll(sb, tag, "onDisConnected: 收到的指令", commandId, " frameData: ");
                        String msg = sb.append(str).append(" success/fail: ").append(success).toString();
                        androidx.activity.j_2.N(msg);
                        BleManager.getInstance().disconnectAllDevice();
                    }
                    break;
                }
                case 2: {
                    // Command 10, 6-byte frame: with autoReport set, the frame goes to a
                    // CollectSettingHandler singleton. It is created on first use under
                    // double-checked locking on the class. Without autoReport, the home fragment's
                    // onFormatResult receives it.
                    if (12 == commandByteLength) {
                        String errorCode = str.substring(4 * 2, 4 * 3);
                        androidx.activity.j_2.o0(baseActivity.tag + "SD卡格式化接口(0x10)结果：" + errorCode);
                        if (GlobalState.autoReport) {
                            if (CollectSettingHandler.instance == null) {
                                synchronized (CollectSettingHandler.class) {
                                    if (CollectSettingHandler.instance == null) {
                                        CollectSettingHandler.instance = new CollectSettingHandler();
                                    }
                                }
                            }
                            CollectSettingHandler.instance.handleSettingFrame(str);
                            break;
                        } else {
                            if (homeFragment2 != null) {
                                homeFragment2.onFormatResult(device, str);
                            } else {
                                androidx.activity.j_2.N(baseActivity.tag + "HomeFragment is null");
                            }
                        }
                    }
                    break;
                }
                case 15: {
                    // Command 62, 17-byte frame: chars 8–9 hold the source, 10–11 the heart rate,
                    // and 12–15 a 16-bit word. The word is split into its top two binary digits
                    // (pulseRate1) and the rest (pulseRate2), provided hexToBinary returns all
                    // sixteen digits.
                    if (34 == commandByteLength) {
                        String errorHeartSource = str.substring(8, 10);
                        String errorHeartRate = str.substring(10, 12);
                        String errorPulseRate = str.substring(12, 16);

                        int heartRate = Integer.parseInt(errorHeartRate, 16);
                        int sourceCode = Integer.parseInt(errorHeartSource, 16);
                        String binaryErrorCode = LogUtils.hexToBinary(errorPulseRate);

                        int pulseRate1 = Integer.parseInt(binaryErrorCode.substring(0, 2), 2);
                        int pulseRate2 = Integer.parseInt(binaryErrorCode.substring(2), 2);

                        // The rate must lie in 0–100. On "uMH-H400" it must also be under 10.
                        // Otherwise, top digits 1 need pulseRate2 under 2400 or a rate under 10,
                        // top digits 2 need pulseRate2 under 1200 or a rate under 10, and any
                        // other top digits fail. Example: rate 50, top digits 1, pulseRate2 3000
                        // fails.
                        boolean identifiablePulseRateChanges = heartRate <= 100 && heartRate >= 0
                                && ("uMH-H400".equals(GlobalState.deviceModel) ? heartRate < 10
                                : pulseRate1 == 1 ? pulseRate2 < 2400 || heartRate < 10
                                : pulseRate1 == 2 && (pulseRate2 < 1200 || heartRate < 10));

                        // A failed check with source 0 calls checkFirmwareVersion, but only while
                        // heartRateSource is 1 and the home fragment's updater exists.
                        if (!identifiablePulseRateChanges && sourceCode == 0 && homeFragment2 != null) {
                            FirmwareUpdater firmwareQuerier = homeFragment2.updateFailedNotifier;
                            if (firmwareQuerier != null && GlobalState.heartRateSource == 1) {
                                firmwareQuerier.checkFirmwareVersion();
                            }
                        }
                    }
                    break;
                }

                case 5: {
                    // Command 24, 6-byte frame: "00" at chars 8–9 logs success, and any other byte
                    // logs failure.
                    if (12 == commandByteLength) {
                        String msg = str.substring(8, 10).equals("00")
                                ? baseActivity.tag + "时间同步成功"
                                : baseActivity.tag + "时间同步失败";
                        androidx.activity.j_2.o0(msg);
                    }
                    break;
                }
            }
        } else {
            // Frames failing the length or checksum test are only logged, with their hex, and
            // change no state.
            String msg = baseActivity.tag + "收到无效的底软数据:" + str;
            androidx.activity.j_2.o0(msg);
        }
    }

    /**
     * The activity's failure handling runs first, then only this callback's device is
     * disconnected.
     */
    @Override
    public final void onNotifyFailure(BleException bleException) {
        BaseBleActivity activity = this.activity;
        BleDevice device = this.device;
        activity.handleNotifyFailure(device);
        BleManager.getInstance().disconnect(device);
    }

    /**
     * Runs once the notify subscription is in place. It stores this device's serial under
     * "MonitorSn" plus serialNumber, requests connection priority 1 (high, as the log states) and
     * logs whether that was granted, arms the per-connection state and resets the native
     * algorithm.
     */
    @Override
    public final void onNotifySuccess() {
        GlobalState.printEnabled = false;

        BleDevice bleDevice = this.device;
        String value = MacUtil.toSerialNumber(bleDevice.getMac());
        PrefsUtil.putString(this.activity, "MonitorSn" + GlobalState.serialNumber, value);

        boolean priority = BleManager.getInstance().requestConnectionPriority(bleDevice, 1);
        StringBuilder sb = new StringBuilder();
        UtilityHelpers.appendAll(sb, this.activity.tag, "设备[", value, "]蓝牙连接成功后设置[CONNECTION_PRIORITY_HIGH]:");
        androidx.activity.j_2.o0(sb.append(priority).toString());

        BaseBleActivity activity = this.activity;

        // timestamp opens the 1500 ms window in which onCharacteristicChanged drops frames.
        // dataReceiving lets case 8 capture the first start index of this session.
        activity.timestamp = System.currentTimeMillis();
        activity.dataReceiving.set(true);
        GlobalState.calibrationDone = true;

        String tag = activity.tag;
        boolean result = JniUtil.algReset();
        String msg = tag + "收到蓝牙通知成功后,重置算法 AlgReset Result:" + result;
        androidx.activity.j_2.o0(msg);

        String value2 = LogUtils.randomHex();

        // Removing the colons from a MAC leaves twelve hex chars, so chars 10–12 are its last
        // octet. That octet is added to the random hex before xorPart is computed.
        String mac = bleDevice.getMac().replace(":", "");
        String partMac = mac.substring(10, 12);

        String value1 = value2 + partMac;
        String xorPart = LogUtils.xorChecksum(value1);

        // "0520" sits where the length and command bytes go, so allXOr covers the same span as the
        // receive checksum and the frames built in cases 7 and 9. The random hex, xorPart and
        // allXOr are handed to DelayedTask.
        String packageLen = "0520";
        String allXOr = LogUtils.xorChecksum(packageLen + value2 + xorPart);

        StringBuilder sb1 = TextUtil.newBuilder(tag, "Mac:");
        sb1.append(bleDevice.getMac());
        sb1.append(" partMac:");
        sb1.append(partMac);
        sb1.append(" randomStr:");
        UtilityHelpers.appendAll(sb1, value2, " partXOr:", xorPart, " allXOr:");
        TextUtil.appendAndLog(sb1, allXOr);

        // Run order follows the delays, not the order of posting. DelayedTask runs at 1.5 s, as
        // the frame gate opens. BleCommandTask 0 runs at 2 s, 6 at 2.5 s, 1 at 3 s, 2 at 4 s, 3 at
        // 6 s and b_2 17 at 10 s. Tasks 4 (5 s) and 5 (7 s) run only when waveSpeedIndex is 2.
        // Task 6 is posted last but runs second.
        MainHandler.postToMainDelayed(new DelayedTask(this, bleDevice, value2, xorPart, allXOr, 1), 1500);
        MainHandler.postToMainDelayed(new BleCommandTask(this, bleDevice, 0), 2000);
        MainHandler.postToMainDelayed(new BleCommandTask(this, bleDevice, 1), 3000);
        MainHandler.postToMainDelayed(new BleCommandTask(this, bleDevice, 2), 4000);
        MainHandler.postToMainDelayed(new BleCommandTask(this, bleDevice, 3), 6000);

        if (GlobalState.waveSpeedIndex == 2) {
            MainHandler.postToMainDelayed(new BleCommandTask(this, bleDevice, 4), 5000);
            MainHandler.postToMainDelayed(new BleCommandTask(this, bleDevice, 5), 7000);
        }
        MainHandler.postToMainDelayed(new androidx.activity.b_2(17, this), 10 * 1000);
        MainHandler.postToMainDelayed(new BleCommandTask(this, bleDevice, 6), 2500);
    }
}
