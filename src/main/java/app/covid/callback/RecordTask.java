/*
 * Runs one background job for a patient and device type, chosen by mode. Mode 0 renumbers that
 * patient's stored DataDevice rows into time blocks, writes them back, handles the earlier Msg
 * rows of the matching types, then reads the rows again and scans each block for runs of abnormal
 * readings, storing a Msg for each run that passes its duration check. Mode 1 and every other mode
 * pass deviceType to FileExporter.appendToFile under a name built from patientId and today's date,
 * into FrameData/ or AlgData/ respectively. Mode 0 reads and updates VitalsConfig statics shared
 * with other code.
 */
package app.covid.callback;

import app.filelog.FileExporter;
import app.common.LogUtils;
import app.vitals.VitalsConfig;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.st.app.common.entity.Msg;
import com.st.app.common.entity.Msg_;
import com.brivibex.covid.ui.MainActivity;

import io.objectbox.Cursor;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class RecordTask implements Runnable {
    /**
     * 0 recomputes blocks and Msg rows; 1 writes to FrameData/; any other value writes to
     * AlgData/.
     */
    public final int mode;
    public final String patientId;
    /**
     * Only "TEMP" and "SPO2" get Msg processing in mode 0; other types only get their time blocks
     * renumbered.
     */
    public final String deviceType;

    public RecordTask(String patientId, String deviceType, int mode) {
        this.mode = mode;
        this.patientId = patientId;
        this.deviceType = deviceType;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 : {
                boolean scanState = MainActivity.canScan;
                //DataDevice 表赋值时间块，相邻记录间隔 >= 120 时开始新的时间块
                io.objectbox.a_2 dataDeviceBox = BaseApplication.boxStore.c(DataDevice.class);
                QueryBuilder<DataDevice> dataDeviceQueryBuilder = dataDeviceBox.f();
                dataDeviceQueryBuilder.d(DataDevice_.patientId, patientId);
                dataDeviceQueryBuilder.d(DataDevice_.deviceType, deviceType);
                dataDeviceQueryBuilder.i(DataDevice_.date, 0);
                // Rows come back from the query built on patientId, deviceType and date; with
                // none, mode 0 does nothing further.
                List<DataDevice> dataDeviceList = dataDeviceQueryBuilder.a().b();
                if (!dataDeviceList.isEmpty()) {
                    int timeBlock = 0;
                    // Every row but the last gets the current block, and the counter steps up when
                    // j_2.t for that row's date and the next one's returns 120 or more, so the
                    // next row opens the new block. E.g. four rows whose pair results are 30, 150
                    // and 10 get blocks 0, 0, 1, 1.
                    for (int i = 0; i < dataDeviceList.size() - 1; i++) {
                        dataDeviceList.get(i).setTimeBlock(timeBlock);
                        if (androidx.activity.j_2.t(dataDeviceList.get(i).getDate(), dataDeviceList.get(i + 1).getDate()) >= 120) {
                            timeBlock++;
                        }
                    }
                    // The last row has no successor to compare, so it takes the final counter
                    // value; the emptiness check above keeps this index valid.
                    dataDeviceList.get(dataDeviceList.size() - 1).setTimeBlock(timeBlock);
                    if (!dataDeviceList.isEmpty()) {
                        // All renumbered rows go through one Cursor; the finally runs
                        // dataDeviceBox.h(c) even when a put throws.
                        Cursor<DataDevice> c = dataDeviceBox.d();
                        try {
                            for (DataDevice d : dataDeviceList) {
                                c.put(d);
                            }
                            dataDeviceBox.a(c);
                        } finally {
                            dataDeviceBox.h(c);
                        }
                    }
                    //清理上次的Msg message
                    io.objectbox.a_2 msgBox = BaseApplication.boxStore.c(Msg.class);
                    // TEMP handles msgType 0 and SPO2 handles msgTypes 1 and 2, the same types
                    // this task writes below for that device type.
                    if (deviceType.equals("TEMP")) {
                        QueryBuilder<Msg> msgQueryBuilder = msgBox.f();
                        msgQueryBuilder.d(Msg_.patientId, patientId);
                        msgQueryBuilder.c(Msg_.msgType, 0L);
                        msgQueryBuilder.i(Msg_.time, 0);
                        msgBox.i(msgQueryBuilder.a().b());
                    } else if (deviceType.equals("SPO2")) {
                        QueryBuilder<Msg> msgQueryBuilder =msgBox.f();
                        msgQueryBuilder.d(Msg_.patientId, patientId);
                        msgQueryBuilder.c(Msg_.msgType, 1L);
                        msgQueryBuilder.i(Msg_.time, 0);
                        msgBox.i(msgQueryBuilder.a().b());
                        msgQueryBuilder = msgBox.f();
                        msgQueryBuilder.d(Msg_.patientId, patientId);
                        msgQueryBuilder.c(Msg_.msgType, 2L);
                        msgQueryBuilder.i(Msg_.time, 0);
                        msgBox.i(msgQueryBuilder.a().b());
                    }
                    // Rows are read again after the write, so the scan below works from the stored
                    // records.
                    dataDeviceQueryBuilder = BaseApplication.boxStore.c(DataDevice.class).f();
                    dataDeviceQueryBuilder.d(DataDevice_.patientId, patientId);
                    dataDeviceQueryBuilder.d(DataDevice_.deviceType, deviceType);
                    dataDeviceQueryBuilder.i(DataDevice_.date, 0);
                    dataDeviceList = dataDeviceQueryBuilder.a().b();
                    //添加 msg 全部重新计算
                    if (deviceType.equals("TEMP")) {
                        //记录该患者的最大时间块
                        if (VitalsConfig.spo2Calibration.get(patientId) == null)
                            VitalsConfig.spo2Calibration.put(patientId, 0);
                        // spo2Calibration holds this patient's highest TEMP block: it starts at 0
                        // when absent and is only raised, never lowered, by a larger stored block.
                        // The containsKey and null checks are met once it is seeded.
                        for (DataDevice dataDevice : dataDeviceList) {
                            if (VitalsConfig.spo2Calibration.containsKey(patientId)) {
                                if (VitalsConfig.spo2Calibration.get(patientId) != null && dataDevice.getTimeBlock() > (Integer) VitalsConfig.spo2Calibration.get(patientId)) {
                                    VitalsConfig.spo2Calibration.put(patientId, dataDevice.getTimeBlock());
                                }
                            }
                        }
                        //对相应的人监测到的TEMP体温数值进行判断，并存到msg表里
                        for (int calibNow = 0; calibNow <= (Integer) VitalsConfig.spo2Calibration.get(patientId); calibNow++) {
                            List<DataDevice> dataDevices = MainActivity.queryRecords(calibNow, patientId, deviceType);
                            List<DataDevice> tmpList = new ArrayList<>();
                            // maxTemp restarts at the 37.3 threshold for every run, so it ends as
                            // the run's highest reading.
                            double maxTemp = 37.3;

                            for (int i = 0; i < dataDevices.size(); i++) {
                                // A run is consecutive readings strictly above 37.3. Values are
                                // parsed with Double.parseDouble, so a non-numeric one throws
                                // NumberFormatException and stops the task.
                                if (Double.parseDouble(dataDevices.get(i).getValue()) > 37.3) {
                                    if (Double.parseDouble(dataDevices.get(i).getValue()) > maxTemp)
                                        maxTemp = Double.parseDouble(dataDevices.get(i).getValue());
                                    tmpList.add(dataDevices.get(i));
                                    // A run still open at the final reading is closed here, since
                                    // no lower reading follows to close it. E.g. 37.0, 37.5, 38.1
                                    // gives one Msg from the 37.5 row to the 38.1 row with peak
                                    // "38.10", if its duration is positive.
                                    if (i == dataDevices.size() - 1) {
                                        // Single-reading runs give no Msg, and the value j_2.t
                                        // returns for the first and last dates must be positive.
                                        if (tmpList.size() > 1) {
                                            String startTime = tmpList.get(0).getDate();
                                            String endTime = ((DataDevice) LogUtils.getFromEnd(tmpList, 1)).getDate();
                                            int duration = androidx.activity.j_2.t(startTime, endTime);
                                            if (duration > 0) {
                                                // Each Msg records loginId from
                                                // VitalsConfig.modelTag, the run's first and last
                                                // dates as startTime and time, the type, the peak
                                                // and the duration as text.
                                                Msg msg = new Msg();
                                                msg.setLoginId(VitalsConfig.modelTag);
                                                msg.setPatientId(patientId);
                                                // The name is the last key met in tempHistory whose
                                                // value equals patientId; with no match it stays
                                                // unset.
                                                for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                                                    if (VitalsConfig.tempHistory.get(key).equals(patientId)) {
                                                        msg.setName(key);
                                                    }
                                                }
                                                msg.setStartTime(startTime);
                                                msg.setTime(endTime);
                                                msg.setMsgType(0);
                                                // Locale.CHINA gives a dot decimal separator, so a
                                                // peak of 38.1 is stored as "38.10".
                                                msg.setPeak(String.format(Locale.CHINA, "%.2f", maxTemp));
                                                msg.setDuration(duration + "");
                                                BaseApplication.boxStore.c(Msg.class).e(msg);
                                            }
                                        }
                                        tmpList.clear();
                                        maxTemp = 37.3;
                                    }
                                }else {
                                    // Readings at or below the threshold with no open run are
                                    // skipped; otherwise this reading closes the run, which is
                                    // checked and then reset the same way.
                                    if (tmpList.isEmpty()) continue;
                                    if (tmpList.size() > 1) {
                                        String startTime = tmpList.get(0).getDate();
                                        String endTime = ((DataDevice) LogUtils.getFromEnd(tmpList, 1)).getDate();
                                        int duration = androidx.activity.j_2.t(startTime, endTime);
                                        if (duration > 0) {
                                            Msg msg = new Msg();
                                            msg.setLoginId(VitalsConfig.modelTag);
                                            msg.setPatientId(patientId);
                                            for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                                                if (VitalsConfig.tempHistory.get(key).equals(patientId)) {
                                                    msg.setName(key);
                                                }
                                            }
                                            msg.setStartTime(startTime);
                                            msg.setTime(endTime);
                                            msg.setMsgType(0);
                                            msg.setPeak(String.format(Locale.CHINA, "%.2f", maxTemp));
                                            msg.setDuration(duration + "");
                                            BaseApplication.boxStore.c(Msg.class).e(msg);
                                        }
                                    }
                                    tmpList.clear();
                                    maxTemp = 37.3;
                                }
                            }
                        }
                    } else if (deviceType.equals("SPO2")) {
                        // tempUnits holds this patient's highest SPO2 block, seeded with 0 and
                        // raised by any larger stored block.
                        if (VitalsConfig.tempUnits.get(patientId) == null)
                            VitalsConfig.tempUnits.put(patientId, 0);
                        for (DataDevice dataDevice : dataDeviceList) {
                            if (dataDevice.getTimeBlock() > (Integer) VitalsConfig.tempUnits.get(patientId))
                                VitalsConfig.tempUnits.put(patientId, dataDevice.getTimeBlock());
                        }
                        //对相应的人的监测到的SPO2数值进行判断，并计算脉率，最终信息存到msg表里
                        for (int calibNow = 0; calibNow <= (Integer) VitalsConfig.tempUnits.get(patientId); calibNow++) {
                            List<DataDevice> dataDevices = MainActivity.queryRecords(calibNow, patientId, deviceType);
                            List<DataDevice> tmpList = new ArrayList<>();
                            // maxSpo2 starts at 95 and follows the lowest reading in the run; the
                            // peak is its Double text, so 92 is stored as "92.0".
                            double maxSpo2 = 95;

                            //血氧：低于95的连续段，记录各段最小值
                            for (int i = 0; i < dataDevices.size(); i++) {
                                if (Double.parseDouble(dataDevices.get(i).getValue()) < 95) {
                                    if (Double.parseDouble(dataDevices.get(i).getValue()) < maxSpo2) {
                                        maxSpo2 = Double.parseDouble(dataDevices.get(i).getValue());
                                    }
                                    tmpList.add(dataDevices.get(i));
                                    // An open run at the last reading is closed here; e.g.
                                    // readings 96, 93, 91 give a Msg from the 93 row to the 91 row
                                    // with peak "91.0", if its duration is positive.
                                    if (i == dataDevices.size() - 1) {
                                        if (tmpList.size() > 1) {
                                            String startTime = tmpList.get(0).getDate();
                                            String endTime = ((DataDevice) LogUtils.getFromEnd(tmpList, 1)).getDate();
                                            int duration = androidx.activity.j_2.t(startTime, endTime);
                                            if (duration > 0) {
                                                Msg msg = new Msg();
                                                msg.setLoginId(VitalsConfig.modelTag);
                                                msg.setPatientId(patientId);
                                                for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                                                    if (VitalsConfig.tempHistory.get(key).equals(patientId)) {
                                                        msg.setName(key);
                                                    }
                                                }
                                                msg.setStartTime(startTime);
                                                msg.setTime(endTime);
                                                // Type 1 marks low SpO2 runs; type 2 below marks
                                                // pulse runs and type 0 marks temperature runs.
                                                msg.setMsgType(1);
                                                msg.setPeak(maxSpo2 + "");
                                                msg.setDuration(duration + "");
                                                BaseApplication.boxStore.c(Msg.class).e(msg);
                                            }
                                        }
                                        tmpList.clear();
                                        maxSpo2 = 95;
                                    }
                                } else {
                                    // Unlike the temperature scan, there is no size check here, so
                                    // a one-reading run still goes to j_2.t and the duration
                                    // check.
                                    if (tmpList.isEmpty()) continue;
                                    String startTime = tmpList.get(0).getDate();
                                    String endTime = ((DataDevice) LogUtils.getFromEnd(tmpList, 1)).getDate();
                                    int duration = androidx.activity.j_2.t(startTime, endTime);
                                    if (duration > 0) {
                                        Msg msg = new Msg();
                                        msg.setLoginId(VitalsConfig.modelTag);
                                        msg.setPatientId(patientId);
                                        for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                                            if (VitalsConfig.tempHistory.get(key).equals(patientId)) {
                                                msg.setName(key);
                                            }
                                        }
                                        msg.setStartTime(startTime);
                                        msg.setTime(endTime);
                                        msg.setMsgType(1);
                                        msg.setPeak(maxSpo2 + "");
                                        msg.setDuration(duration + "");
                                        BaseApplication.boxStore.c(Msg.class).e(msg);
                                    }
                                    tmpList.clear();
                                    maxSpo2 = 95;
                                }
                            }
                            //脉率：高于30的连续段，记录各段最大值
                            tmpList = new ArrayList<>();
                            // The same block's rows are scanned a second time on getValue3, with a
                            // fresh tmpList; a run here is consecutive values above 30, and
                            // maxPulseRate ends as its highest.
                            double maxPulseRate = 30;

                            for (int i = 0; i < dataDevices.size(); i++) {
                                if (Double.parseDouble(dataDevices.get(i).getValue3()) > 30) {
                                    if (Double.parseDouble(dataDevices.get(i).getValue3()) > maxPulseRate) {
                                        maxPulseRate = Double.parseDouble(dataDevices.get(i).getValue3());
                                    }
                                    tmpList.add(dataDevices.get(i));
                                    // Closes a run still open at the last reading, as in the SpO2
                                    // scan; e.g. 28, 72, 80 gives a type 2 Msg with peak "80.0".
                                    if (i == dataDevices.size() - 1) {
                                        if (tmpList.size() > 1) {
                                            String startTime = tmpList.get(0).getDate();
                                            String endTime = ((DataDevice) LogUtils.getFromEnd(tmpList, 1)).getDate();
                                            int duration = androidx.activity.j_2.t(startTime, endTime);
                                            if (duration > 0) {
                                                Msg msg = new Msg();
                                                msg.setLoginId(VitalsConfig.modelTag);
                                                msg.setPatientId(patientId);
                                                for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                                                    if (VitalsConfig.tempHistory.get(key).equals(patientId)) {
                                                        msg.setName(key);
                                                    }
                                                }
                                                msg.setStartTime(startTime);
                                                msg.setTime(endTime);
                                                msg.setMsgType(2);
                                                msg.setPeak(maxPulseRate + "");
                                                msg.setDuration(duration + "");
                                                BaseApplication.boxStore.c(Msg.class).e(msg);
                                            }
                                        }
                                        tmpList.clear();
                                        maxPulseRate = 30;
                                    }
                                } else {
                                    // As in the SpO2 scan, a run of any length, even one reading,
                                    // goes to the duration check before tmpList and maxPulseRate
                                    // are reset.
                                    if (tmpList.isEmpty()) continue;
                                    String startTime = tmpList.get(0).getDate();
                                    String endTime = ((DataDevice) LogUtils.getFromEnd(tmpList, 1)).getDate();
                                    int duration = androidx.activity.j_2.t(startTime, endTime);
                                    if (duration > 0) {
                                        Msg msg = new Msg();
                                        msg.setLoginId(VitalsConfig.modelTag);
                                        msg.setPatientId(patientId);
                                        for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                                            if (VitalsConfig.tempHistory.get(key).equals(patientId)) {
                                                msg.setName(key);
                                            }
                                        }
                                        msg.setStartTime(startTime);
                                        msg.setTime(endTime);
                                        msg.setMsgType(2);
                                        msg.setPeak(maxPulseRate + "");
                                        msg.setDuration(duration + "");
                                        BaseApplication.boxStore.c(Msg.class).e(msg);
                                    }
                                    tmpList.clear();
                                    maxPulseRate = 30;
                                }
                            }
                        }
                    }

                }
                break;
            }
            case 1: {
                // 存储原始数据
                String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
                FileExporter.appendToFile(deviceType, LogUtils.newBuilder(patientId, "-").append(date.substring(0, 8)).append(".dat").toString(), "FrameData/");
                break;
            }
            // Reached for every mode other than 0 and 1; differs from mode 1 only in the AlgData/
            // folder.
            default: {
                // 存储算法数据
                String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
                FileExporter.appendToFile(deviceType, LogUtils.newBuilder(patientId, "-").append(date.substring(0, 8)).append(".dat").toString(), "AlgData/");
                break;
            }
        }
    }
}
