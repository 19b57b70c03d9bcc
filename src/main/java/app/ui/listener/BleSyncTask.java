/*
 * Runs one of several Bluetooth steps for a BaseBleActivity and device, chosen by the action code
 * given at construction. Action 0 subscribes to notifications, action 1 writes a fixed query
 * command, and action 2 builds a patient-sync command from GlobalState.patient and other global
 * settings and stores its hex text in the activity's deviceAddress field. Action 2 then posts a
 * new task with action 3 to run 500 ms later, and every code other than 0, 1 and 2 writes whatever
 * deviceAddress holds, so action 2 must run first for that write to carry the sync command.
 */
package app.ui.listener;

import androidx.activity.j_2;

import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.config.GlobalState;
import app.data.UtilityHelpers;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.monitor.ui.BaseBleActivity;

import java.util.LinkedList;
import java.util.List;

public final class BleSyncTask implements Runnable {

    public final int action;
    public final BaseBleActivity activity;
    public final BleDevice device;

    public BleSyncTask(BaseBleActivity baseBleActivity, BleDevice bleDevice, int i) {
        this.action = i;
        this.activity = baseBleActivity;
        this.device = bleDevice;
    }

    @Override
    public final void run() {
        int i = this.action;
        BleDevice bleDevice = this.device;
        BaseBleActivity baseBleActivity = this.activity;
        switch (i) {
            case 0:
                List<LinkedList<LinkedList<Integer>>> list = BaseBleActivity.ecgDataQueue;
                // Registers for notifications on the given service and characteristic UUIDs;
                // incoming data is handled by a DeviceNotifyCallback bound to this activity and
                // device.
                BleManager.getInstance().notify(bleDevice, "89248E86-48D1-43DF-B25C-5C0E3DFB858F", "F81E56D4-54D5-4DD4-BE72-8291A336F21E", new DeviceNotifyCallback(baseBleActivity, bleDevice));
                return;
            case 1:
                List<LinkedList<LinkedList<Integer>>> list2 = BaseBleActivity.ecgDataQueue;
                j_2.o0(baseBleActivity.tag + "查询设备格式化状态");
                baseBleActivity.writeData(bleDevice, HexUtil.hexStringToBytes("ff990210ffed"));
                return;
            case 2:
                List<LinkedList<LinkedList<Integer>>> list3 = BaseBleActivity.ecgDataQueue;
                // The sync is built only when waveSpeedIndex is 2, the patient's associated type
                // is 1 and its sync flag is 0; in any other state action 2 does nothing.
                if (GlobalState.waveSpeedIndex == 2 && GlobalState.patient.getAssociatedType() == 1 && GlobalState.patient.getSync() == 0) {
                    // In demo mode no command is built or scheduled; the activity only sends its
                    // sync-failure broadcast.
                    if (GlobalState.demoMode) {
                        baseBleActivity.sendSyncFailBroadcast();
                        return;
                    }
                    GlobalState.tempUnitIndex = 0;
                    String pace = GlobalState.patient.getPace();
                    String paceType = GlobalState.patient.getPaceType();
                    int c2;
                    // The pacing type is mapped in two steps, name to index and index to a
                    // two-digit hex code; for example DDD gives index 3 and then 04, and a name
                    // not listed gives ff. A null type throws NullPointerException, as any switch
                    // on a null String does.
                    switch (paceType) {
                        case "AAI":
                            c2 = 0;
                            break;
                        case "AAT":
                            c2 = 1;
                            break;
                        case "AOO":
                            c2 = 2;
                            break;
                        case "DDD":
                            c2 = 3;
                            break;
                        case "DOO":
                            c2 = 4;
                            break;
                        case "DVI":
                            c2 = 5;
                            break;
                        case "NON":
                            c2 = 6;
                            break;
                        case "VAT":
                            c2 = 7;
                            break;
                        case "VDD":
                            c2 = 8;
                            break;
                        case "VOO":
                            c2 = 9;
                            break;
                        case "VVI":
                            c2 = 10;
                            break;
                        case "VVT":
                            c2 = 11;
                            break;
                        case "DDDR":
                            c2 = 12;
                            break;
                        default:
                            c2 = -1;
                            break;
                    }
                    // Device code for the pacemaker mode
                    String str;
                    switch (c2) {
                        case 0:
                            str = "02";
                            break;
                        case 1:
                            str = "07";
                            break;
                        case 2:
                            str = "06";
                            break;
                        case 3:
                            str = "04";
                            break;
                        case 4:
                            str = "08";
                            break;
                        case 5:
                            str = "09";
                            break;
                        case 6:
                            str = "01";
                            break;
                        case 7:
                            str = "05";
                            break;
                        case 8:
                            str = "0d";
                            break;
                        case 9:
                            str = "0b";
                            break;
                        case 10:
                            str = "03";
                            break;
                        case 11:
                            str = "0c";
                            break;
                        case 12:
                            str = "0a";
                            break;
                        default:
                            str = "ff";
                            break;
                    }
                    // A pace value of 0 replaces the code with 00 whatever the pacing type was; a
                    // null pace throws here.
                    if (pace.equals("0")) {
                        str = "00";
                    }
                    String collectionTime = GlobalState.patient.getCollectionTime();
                    int c3;
                    // Collection time picks a code that also depends on spo2Enabled: 24h, 48h and
                    // 72h give 00, 01 and 02 when it is on, and 38, 50 and 68 when it is off.
                    switch (collectionTime) {
                        case "24h":
                            c3 = 0;
                            break;
                        case "48h":
                            c3 = 1;
                            break;
                        case "72h":
                            c3 = 2;
                            break;
                        case "0":
                            c3 = 3;
                            break;
                        default:
                            c3 = -1;
                            break;
                    }
                    // The value 0 and any unlisted time both reach the default case, so they keep
                    // 03 when spo2Enabled is on and become D7 when it is off.
                    String str2 = "03";
                    switch (c3) {
                        case 0:
                            str2 = GlobalState.spo2Enabled ? "00" : "38";
                            break;
                        case 1:
                            str2 = GlobalState.spo2Enabled ? "01" : "50";
                            break;
                        case 2:
                            str2 = GlobalState.spo2Enabled ? "02" : "68";
                            break;
                        default:
                            if (!GlobalState.spo2Enabled) {
                                str2 = "D7";
                            }
                            break;
                    }
                    String sampleRate = GlobalState.patient.getSampleRate();
                    int c4;
                    // 250Hz, 500Hz and 1000Hz map to 00, 01 and 02; any other rate gives ff.
                    switch (sampleRate) {
                        case "250Hz":
                            c4 = 0;
                            break;
                        case "500Hz":
                            c4 = 1;
                            break;
                        case "1000Hz":
                            c4 = 2;
                            break;
                        default:
                            c4 = -1;
                            break;
                    }
                    String str3;
                    switch (c4) {
                        case 0:
                            str3 = "00";
                            break;
                        case 1:
                            str3 = "01";
                            break;
                        case 2:
                            str3 = "02";
                            break;
                        default:
                            str3 = "ff";
                            break;
                    }
                    // Settings block of rate code, ffff, pacing code and collection code, five
                    // bytes in all; for 500Hz, DDD with a nonzero pace, 24h and spo2Enabled on it
                    // is 01ffff0400.
                    String str5 = str3 + "ffff" + str + str2;
                    // Patient text for the device: fields joined with each one ended by #, using a
                    // fixed placeholder when the name fails LogUtils.isNotEmpty and unknown when
                    // the patient number does; other null fields become the text null through
                    // string concatenation.
                    String str6 = GlobalState.patient.getPhone() + "#" + (LogUtils.isNotEmpty(GlobalState.patient.getName()) ? GlobalState.patient.getName() : "未知") + "#" + GlobalState.patient.getHisNo() + "#" + GlobalState.patient.getElectrodeNo() + "#" + GlobalState.patient.getSnNo() + "#" + (LogUtils.isNotEmpty(GlobalState.patient.getPatientNo()) ? GlobalState.patient.getPatientNo() : "unknown") + "#" + GlobalState.patient.getBedNo() + "#" + GlobalState.patient.getDepartment() + "#";
                    // A sex of 0 and an age of -1 leave their fields empty; any other value is
                    // written as its decimal number.
                    String str7 = "#" + (GlobalState.patient.getSex() == 0 ? "" : Integer.valueOf(GlobalState.patient.getSex())) + "#" + (GlobalState.patient.getAge() == -1 ? "" : Integer.valueOf(GlobalState.patient.getAge())) + "###3####";
                    String str8 = "#" + GlobalState.patient.getAddress() + "#" + GlobalState.patient.getRemark();
                    // These two strings go only into GlobalState and the log below; the command
                    // itself carries only the patient text from str6.
                    GlobalState.layoutPattern = str7;
                    GlobalState.channelPattern = str8;
                    StringBuilder sb = new StringBuilder();
                    UtilityHelpers.appendAll(sb, baseBleActivity.tag, "患者端连接蓝牙后开始同步信息到底软,[patientContent]:", str6, ",[patientContent2]:");
                    sb.append(str7);
                    sb.append(",[patientContent3]:");
                    sb.append(str8);
                    j_2.o0(sb.toString());
                    // str6 becomes bytes in the platform default charset, UTF-8 on Android, and
                    // then hex text at two characters per byte.
                    String formatHexString = HexUtil.formatHexString(str6.getBytes(), false);
                    // B is computed from the firmware version saved for this serial number, a
                    // fixed version string and the device model, and selects which of two six-byte
                    // prefixes the command uses.
                    boolean B = j_2.B(PrefsUtil.getString2(baseBleActivity, "MonitorFirmwareVersion" + GlobalState.serialNumber, ""), "V02R01P54B01", GlobalState.deviceModel);
                    Object[] objArr = new Object[1];
                    StringBuilder append = new StringBuilder().append(B ? "270300000000" : "270000000000").append(str5).append(formatHexString);
                    // The length field counts the bytes of prefix, settings and patient text,
                    // which is the hex length halved; a 10-byte patient text gives 6 + 5 + 10 =
                    // 21, written as 15. Counts above 255 format to more than two hex digits.
                    objArr[0] = Integer.valueOf(append.toString().length() / 2);
                    String format = String.format("%02x", objArr);
                    // Command: header, length, payload, then checksum over length and payload
                    String str9 = "ff99" + format + (B ? "270300000000" : "270000000000") + str5 + formatHexString;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(format);
                    // The checksum input repeats the same parts with the condition written
                    // negated, so it picks the same prefix as the command string; the checksum is
                    // appended and the whole command stored in deviceAddress.
                    baseBleActivity.deviceAddress = str9 + LogUtils.calcChecksum(sb2.append(!B ? "270000000000" : "270300000000").append(str5).append(formatHexString).toString());
                    // The stored command is written 500 ms later through the default case;
                    // printSpeedIndex is then reset to 0.
                    MainHandler.postToMainDelayed(new BleSyncTask(baseBleActivity, bleDevice, 3), 500L);
                    GlobalState.printSpeedIndex = 0;
                    return;
                }
                return;
            default:
                baseBleActivity.writeData(bleDevice, HexUtil.hexStringToBytes(baseBleActivity.deviceAddress));
                return;
        }
    }
}
