/*
 * Builds the JSON description of a recording for upload and packs the parsed recording folder into
 * a zip. buildUploadJson reads current.rdt and current.cfg, checks each against its XOR checksum,
 * and decodes them into RdtInfo and CfgInfo. A file that is missing, fails its check or fails to
 * decode yields an empty default object. The two objects are then merged with the caller's
 * PatientInfo and GlobalState values into an UploadParseJson, which Gson serializes. Most merged
 * fields go through firstValid, which prefers its second argument, the value taken from the files.
 * zipRecordFolder writes the zip only when the folder holds exactly the names in fileNames, adding
 * each file through addFileToZip.
 */
package app.usb;

import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.entity.CfgInfo;
import com.brivibex.monitor.entity.PatientInfo;
import com.brivibex.monitor.entity.RdtInfo;
import com.brivibex.monitor.entity.UploadParseJson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import androidx.activity.j_2;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.config.GlobalState;
import app.text.TextUtil;

/**
 * 记录上传器
 * 负责处理文件压缩和JSON生成
 */
public final class RecordUploader {

    /**
     * 单例实例
     */
    public static volatile RecordUploader instance;

    /**
     * -------------------------------------------------------
     * <p style="color:">单例实现</p>
     */

    public RecordUploader() {}

    // 获取单例实例
    public static RecordUploader getInstance() {
        // Double-checked locking on the volatile field; the public constructor still allows
        // separate instances.
        if (instance == null) {
            synchronized (RecordUploader.class) {
                if (instance == null) {
                    instance = new RecordUploader();
                }
            }
        }
        return instance;
    }

    /**
     * -------------------------------------------------------
     * <p style="color:">常量定义</p>
     */

    /**
     * 最大字段数量
     */
    public final int maxFields = 20;

    /**
     * 算法解析后应存在的文件列表
     */
    public final String[] fileNames = {
            "current.rdt", "current.inf", "current.evt",
            "current.cfg", "ecgraw.dat", "power.down", "lead.sta",
            "renew.acc", "Pace.dat", "res.nst", "result.acc",
            "info.hea", "callback.pro", "elec.sta", "res.amp"
    };

    /**
     * -------------------------------------------------------
     * <p style="color:">公共方法</p>
     */

    /**
     * 生成上传JSON
     *
     * @param recordFolder 记录所在文件夹路径
     * @param userBooking  用户预约信息
     * @param md5          文件MD5
     * @return JSON字符串
     */
    public final String buildUploadJson(String recordFolder, PatientInfo userBooking, String md5) {
        // Paths are built by plain concatenation, so recordFolder must end with a separator:
        // "/rec/" gives "/rec/current.rdt". A missing file reads as an empty array.
        String currentRdtPath = recordFolder + "current.rdt";
        String currentCfgPath = recordFolder + "current.cfg";
        byte[] currentRdtData = readFileBytes(currentRdtPath);
        byte[] currentCfgData = readFileBytes(currentCfgPath);

        // 处理患者信息
        RdtInfo rdtInfo;
        // An empty array passes isValidRdtData. The array size below is then negative, which
        // throws and lands in the catch, producing the same default RdtInfo.
        if (!isValidRdtData(currentRdtData)) {
            // 创建默认RdtInfo对象
            rdtInfo = new RdtInfo(new RdtInfo.RdtInfoBuilder());
        } else {
            try {
                // 跳过14字节头部和末尾的校验和
                byte[] rdtData = new byte[currentRdtData.length - 14 - 1];
                // Copies everything after the 14-byte header and before the trailing checksum
                // byte: a 100-byte file yields 85 bytes taken from indices 14..98.
                System.arraycopy(currentRdtData, 14, rdtData, 0, rdtData.length);

                // 将字节数组转换为字符串,使用UTF-8编码
                String dataString = new String(rdtData, StandardCharsets.UTF_8);
                // Limit -1 keeps trailing empty fields, so "a##" gives three entries instead of
                // one.
                List<String> dataList = new ArrayList<>(Arrays.asList(dataString.split("#", -1)));

                // 填充到指定的最大字段数量
                int missingFields = maxFields - dataList.size();
                // Padding to 20 keeps indices 0..19 below in range. A record with more than 20
                // fields keeps the extras, but they are never read.
                for (int i = 0; i < missingFields; i++) {
                    dataList.add("");
                }

                // 科室ID：第6个字段有效则用它，否则用第3个字段
                String departmentId = LogUtils.isValid(dataList.get(5)) ? dataList.get(5) : dataList.get(2);
                // 姓名：第2个字段有效则用它，否则用第1个字段
                String name = LogUtils.isValid(dataList.get(1)) ? dataList.get(1) : dataList.get(0);
                // 默认关联的检查单
                String bookingId = dataList.get(15);
                // 电极片编号或者关联的检查单
                String electrodeNo = dataList.get(14);

                // 将"null"替换为空字符串
                for (int i = 0; i < 20; i++) {
                    // Runs after name, departmentId, bookingId and electrodeNo were captured, so
                    // those locals can still hold a literal "null". Fields read from dataList
                    // afterwards get an empty string.
                    if (dataList.get(i).equals("null")) {
                        dataList.set(i, "");
                    }
                }

                // bookingId 无效 && electrodeNo 有效，尝试按"_"拆分electrodeNo
                if (!LogUtils.isValid(dataList.get(15)) && LogUtils.isValid(dataList.get(14))) {
                    // Reached only when field 15 is not valid but field 14 is. For example,
                    // "123_E45" gives bookingId "123" and electrodeNo "E45". A value without "_"
                    // leaves both as read, and parts after the second are dropped.
                    String[] parts = dataList.get(14).split("_");
                    if (parts.length > 1) {
                        bookingId = parts[0];
                        electrodeNo = parts[1];
                    }
                }

                // 创建RdtInfo对象
                RdtInfo.RdtInfoBuilder builder = new RdtInfo.RdtInfoBuilder();
                // Field 16 is never read. Fields 0 and 2 also serve as fallbacks for name and
                // departmentId, and the name "未知" and department "unknown" are blanked.
                builder.phone = dataList.get(0);
                builder.name = Objects.equals("未知", name) ? "" : name;
                builder.userAge = dataList.get(2);
                builder.sex = dataList.get(3);
                builder.hisNo = dataList.get(4);
                builder.departmentId = Objects.equals("unknown", departmentId) ? "" : departmentId;
                builder.departmentName = dataList.get(6);
                builder.note = dataList.get(7);
                builder.workNum = dataList.get(8);
                builder.address = dataList.get(9);
                builder.hospitalNumber = dataList.get(10);
                builder.medicalRecord = dataList.get(11);
                builder.bedNumber = dataList.get(12);
                builder.surgicalLocation = dataList.get(13);
                builder.rawElectrodeNo = dataList.get(14);
                builder.bookingId = bookingId;
                builder.electrodeNo = electrodeNo;
                builder.clinicNumber = dataList.get(17);
                builder.collectorName = dataList.get(18);
                builder.snNumber = dataList.get(19);
                rdtInfo = new RdtInfo(builder);
            } catch (Exception e) {
                // Any exception while decoding, including the negative array size from an empty
                // file, yields an all-default RdtInfo.
                rdtInfo = new RdtInfo(new RdtInfo.RdtInfoBuilder());
            }

        }
        CfgInfo cfgInfo;
        // 处理配置信息
        if (!isValidRecordFrames(currentCfgData)) {
            // 创建默认CfgInfo对象
            cfgInfo = new CfgInfo(new CfgInfo.CfgInfoBuilder());
        } else {
            try {
                // 取最后一帧中的26字节配置数据
                byte[] cfgData = new byte[26];
                // Takes the 26 data bytes that sit between the two header bytes and the checksum
                // of the last 29-byte frame. For a 58-byte file this copies indices 31..56.
                System.arraycopy(currentCfgData, currentCfgData.length - 27, cfgData, 0, cfgData.length);

                // 采样率编码
                int samplingRate = cfgData[1];
                // 采集时长
                String tempAverageHeartRate;
                // Codes 0, 1 and 2 map to 250, 500 and 1000. Any other code, including negative
                // byte values, falls to 250.
                int sampleRate;
                // 0=250Hz，1=500Hz，2=1000Hz
                switch (samplingRate) {
                    case 0: // 250Hz
                        sampleRate = 250;
                        break;
                    case 1: // 500Hz
                        sampleRate = 500;
                        break;
                    case 2: // 1000Hz
                        sampleRate = 1000;
                        break;
                    default: // 其他值默认为 250Hz
                        sampleRate = 250;
                        break;
                }

                // 采集时长编码转换为小时数
                switch (cfgData[6]) {
                    // Two code sets give the same hours: 0 and 56 give "24", 1 and 80 give "48", 2
                    // and 104 give "72". Anything else gives "0".
                    case 0:
                        tempAverageHeartRate = "24";
                        break;
                    case 1:
                        tempAverageHeartRate = "48";
                        break;
                    case 2:
                        tempAverageHeartRate = "72";
                        break;
                    case 80:
                        tempAverageHeartRate = "48";
                        break;
                    case 56:
                        tempAverageHeartRate = "24";
                        break;
                    case 104:
                        tempAverageHeartRate = "72";
                        break;
                    default:
                        tempAverageHeartRate = "0";
                        break;
                }

                // 创建一个 CfgInfo 对象的构建器
                CfgInfo.CfgInfoBuilder builder = new CfgInfo.CfgInfoBuilder();
                // Java bytes are signed, so a stored value above 127 prints as a negative number;
                // byte 0xC8 becomes "-56".
                builder.config = cfgData[0] + "";
                builder.sampleRate = sampleRate + "";
                builder.samplingAccuracy = cfgData[2] + "";
                builder.leads = cfgData[3] + "";
                builder.gain = cfgData[4] + "";
                builder.pace = cfgData[5] + "";
                builder.collectTime = tempAverageHeartRate + "";
                // Zero minutes print as "00" but other minutes are not padded: hour 22 with minute
                // 5 gives "22:5", with minute 0 gives "22:00".
                builder.sleepStartTime = cfgData[7] + ":" + (cfgData[8] != 0 ? cfgData[8] : "00");
                builder.sleepEndTime = cfgData[9] + ":" + (cfgData[10] != 0 ? cfgData[10] : "00");
                builder.change = cfgData[11] + "";
                builder.speedSampleRate = cfgData[12] + "";
                // endCollectTime uses data bytes 20..25 of the last frame. startCollectTime uses
                // raw file bytes 15..20, which lie in the first frame, as its data bytes 13..18.
                builder.endCollectTime = formatDateTime(cfgData[20], cfgData[21], cfgData[22], cfgData[23], cfgData[24], cfgData[25]);
                builder.startCollectTime = formatDateTime(currentCfgData[15], currentCfgData[16], currentCfgData[17], currentCfgData[18], currentCfgData[19], currentCfgData[20]);

                // 使用构建器创建 CfgInfo 对象，保存配置数据
                cfgInfo = new CfgInfo(builder);
            } catch (Exception e) {
                // Any exception while decoding yields an all-default CfgInfo.
                cfgInfo = new CfgInfo(new CfgInfo.CfgInfoBuilder());
            }

        }

        // 创建UploadParseJson对象
        UploadParseJson userBookingUploadBean = new UploadParseJson();

        // 创建UploadParseJson.UserBookingDTO对象
        UploadParseJson.UserBookingDTO userBookingDTO = new UploadParseJson.UserBookingDTO();
        // 手机号
        userBookingDTO.setPhone(firstValid(userBooking.getPhone(), rdtInfo.getPhone()));
        // 姓名
        userBookingDTO.setName(LogUtils.isValid(firstValid(userBooking.getName(), rdtInfo.getName())) ? firstValid(userBooking.getName(), rdtInfo.getName()) : GlobalState.patient.getPhone());
        // A null or -1 booking age becomes empty, and so does a "-1" age from the file, so
        // firstValid skips either one. When both ages are usable, the file age wins.
        String ageOrNone = userBooking.getAge() != null && userBooking.getAge() != -1 ? String.valueOf(userBooking.getAge()) : "";
        // 年龄
        String age = firstValid(ageOrNone, "-1".equals(rdtInfo.getUserAge()) ? "" : rdtInfo.getUserAge());
        String validAge = LogUtils.normalize(age);
        // The normalized age is used only if LogUtils.isValid accepts it; otherwise the
        // unnormalized value is kept.
        userBookingDTO.setUserAge(LogUtils.isValid(validAge) ? validAge : age);
        userBookingDTO.setDefaultAgeUnit();

        // 性别
        String sex = firstValid(String.valueOf(userBooking.getSex()), rdtInfo.getSex());
        // 是否有效
        String validSex = LogUtils.isValid(sex) ? sex : "0";
        String validSex2 = LogUtils.normalize(validSex);
        // Sex falls back to "0" when neither source is valid, then goes through the same
        // normalize-or-keep step as age.
        userBookingDTO.setSex(LogUtils.isValid(validSex2) ? validSex2 : validSex);

        // HisNo
        userBookingDTO.setHisNo(firstValid(userBooking.getHisNo(), rdtInfo.getHisNo()));
        // 病历号
        userBookingDTO.setHospitalNumber(rdtInfo.getHospitalNumber());
        // 门诊号
        userBookingDTO.setClinicNumber(rdtInfo.getClinicNumber());
        // 床位号
        userBookingDTO.setBedNumber(firstValid(userBooking.getBedNum(), rdtInfo.getBedNumber()));
        // 身份证号
        userBookingDTO.setMedicalRecord(LogUtils.isValid(firstValid(userBooking.getIdentificationNum(), rdtInfo.getMedicalRecord())) ? firstValid(userBooking.getIdentificationNum(), rdtInfo.getMedicalRecord()) : GlobalState.patient.getPhone());
        // 院id
        userBookingDTO.setInstitutionId(GlobalState.pageIndex);
        // 创建人id
        userBookingDTO.setCreateUserId(Integer.valueOf(GlobalState.serialNumber));

        // 记录开始时间
        userBookingDTO.setRecordStartTime(firstValid(userBooking.getDevice().getCollectTime(), cfgInfo.getStartCollectTime()));
        // 病人地址
        userBookingDTO.setAddress(rdtInfo.getAddress());
        // 备注
        userBookingDTO.setNote(rdtInfo.getNote());
        // MD5
        userBookingDTO.setMD5(md5);

        // 科室ID是否有效
        boolean isDepartmentIdValid = LogUtils.isNumeric(rdtInfo.getDepartmentId());
        // 科室ID: 如果rdtInfo的科室ID有效，就使用该ID，否则为空字符串
        String departmentId = isDepartmentIdValid ? rdtInfo.getDepartmentId() : "";
        // 科室名称: 如果rdtInfo的科室ID无效但非空，就将其作为科室名称，否则使用userBooking的科室名称
        String departmentName = (!isDepartmentIdValid && LogUtils.isValid(rdtInfo.getDepartmentId())) ? rdtInfo.getDepartmentId() : userBooking.getDepartment();
        // 设置科室ID
        userBookingDTO.setDepartmentId(departmentId);
        // 设置科室名称
        userBookingDTO.setDepartmentName(departmentName);

        // 检查rdtInfo.getBookingId()是否为有效数字
        String bookingIdStr = rdtInfo.getBookingId();
        // Kept only when the booking id is all digits and parses to a positive long. "0" becomes
        // "", and so does a 20-digit value, whose overflow is caught and logged.
        boolean isValidBookingId = false;
        if (LogUtils.isValid(bookingIdStr) && bookingIdStr.matches("\\d+")) {
            try {
                long bookingId2 = Long.parseLong(bookingIdStr);
                isValidBookingId = bookingId2 > 0;
            } catch (Exception e) {
                j_2.T("[FileOperateUtil.java] Number format error: " + e);
            }
        }

        // 只有当预约ID有效时才设置值，否则设为空字符串
        if (isValidBookingId) {
            userBookingDTO.setBookingId(rdtInfo.getBookingId());
        } else {
            userBookingDTO.setBookingId("");
        }

        // 将userBookingDTO设置为userBookingUploadBean的属性
        userBookingUploadBean.setUserBooking(userBookingDTO);

        // 创建设备数据传输对象
        UploadParseJson.DeviceDTO deviceDTO = new UploadParseJson.DeviceDTO();

        // 去除采集时长中的"h"
        if (LogUtils.isValid(userBooking.getDevice().getCollectTime())) {
            // 去除"h"字符
            String validTime = userBooking.getDevice().getCollectTime().replace("h", "");
            // 重新设置CollectTime属性的值为去除"h"字符后的时间字符串
            userBooking.getDevice().setCollectTime(validTime);
        }
        // Stripping "h" above writes back into the caller's PatientInfo device, so the caller sees
        // "24" where it had "24h".
        String collectTimeStr = "";
        // Here firstValid prefers the cfg hours. GlobalState.spo2Enabled chooses between two code
        // sets, and "0" shares its code with every unmatched value.
        switch (firstValid(userBooking.getDevice().getCollectTime(), cfgInfo.getCollectTime())) {
            case "0":
                collectTimeStr = GlobalState.spo2Enabled ? "3" : "215";
                break;
            case "24":
                collectTimeStr = GlobalState.spo2Enabled ? "0" : "56";
                break;
            case "48":
                collectTimeStr = GlobalState.spo2Enabled ? "1" : "80";
                break;
            case "72":
                collectTimeStr = GlobalState.spo2Enabled ? "2" : "104";
                break;
            default:
                collectTimeStr = GlobalState.spo2Enabled ? "3" : "215";
                break;
        }
        deviceDTO.setCollectTime(collectTimeStr);

        // 读取设备SN
        String snNo = PrefsUtil.getString2(BaseApplication.instance, "MonitorSn" + GlobalState.serialNumber, "1");
        // The SN is read from preferences under "MonitorSn" plus the serial number, defaulting to
        // "1".
        deviceDTO.setSnNo(LogUtils.isValid(snNo) ? snNo : "");

        // 电极片编号
        deviceDTO.setElectrodeNo(firstValid(userBooking.getDevice().getElectrodeNo(), rdtInfo.getElectrodeNo()));
        // 记录时间
        deviceDTO.setRecordTime(firstValid(userBooking.getDevice().getRecordTime(), cfgInfo.getStartCollectTime()));

        // 去除"Hz"字符
        if (LogUtils.isValid(userBooking.getDevice().getSampleRate())) {
            // This also writes back into the caller's device, turning "500Hz" into "500" before
            // the cfg value is preferred and parsed with Integer.valueOf.
            String collectTime = userBooking.getDevice().getSampleRate().replace("Hz", "");
            userBooking.getDevice().setSampleRate(collectTime);
        }
        // 采样率
        deviceDTO.setSampleRate(LogUtils.isValid(firstValid(userBooking.getDevice().getSampleRate(), cfgInfo.getSampleRate())) ? Integer.valueOf(firstValid(userBooking.getDevice().getSampleRate(), cfgInfo.getSampleRate())) : 250);
        // 起搏
        deviceDTO.setPace(LogUtils.isValid(cfgInfo.getPace()) ? Integer.valueOf(cfgInfo.getPace()) : 0);
        // 传输设备信息
        userBookingUploadBean.setDevice(deviceDTO);

        // 医生编码
        userBookingUploadBean.setDoctorId(Integer.valueOf(GlobalState.serialNumber));
        userBookingUploadBean.setDefaultLang();

        // 转为json
        j_2.o0("[FileOperateUtil.java] \n" + "NET" + new com.google.gson.Gson().toJson(userBooking) + "\n" + "RDT: " + new com.google.gson.Gson().toJson(rdtInfo) + "\n" + "CFG:" + new com.google.gson.Gson().toJson(cfgInfo) + "\n" + "ALL" + new com.google.gson.Gson().toJson(userBookingUploadBean));
        // Only the upload bean is returned. The booking, RdtInfo and CfgInfo are serialized solely
        // for the log line above.
        return new com.google.gson.Gson().toJson(userBookingUploadBean);
    }

    /**
     * 压缩记录文件夹
     *
     * @param recordFolderPath 要压缩的文件夹路径
     * @param zipFilePath      压缩文件的目标路径
     */
    public final void zipRecordFolder(String recordFolderPath, String zipFilePath) throws Exception {
        // 检查文件夹是否存在且是目录
        File folder = new File(recordFolderPath);
        // A missing folder or plain file returns without writing a zip or logging.
        if (!folder.exists() || !folder.isDirectory()) {
            return;
        }

        // 检查文件夹中的文件数量和名称是否符合要求
        String[] files = folder.list();
        // Exactly 15 entries are required, matching the fileNames count. Extra or missing files
        // abort after logging, and no zip is created.
        if (files == null || files.length != 15) {
            j_2.N("算法解析后的文件有误！");
            return;
        }

        // 检查文件名是否符合预期
        boolean isExpectedFiles = false;
        if (fileNames != null && files.length == fileNames.length) {
            // 对两个数组进行排序
            Arrays.sort(files);
            // Sorting reorders the shared fileNames field in place. Both arrays use case-sensitive
            // natural order, so "Pace.dat" sorts ahead of lowercase names, and a file named
            // "pace.dat" would not match.
            Arrays.sort(fileNames);
            // 检查两个数组元素是否相同
            isExpectedFiles = Arrays.equals(files, fileNames);
        }

        if (!isExpectedFiles) {
            j_2.N("算法解析后的文件有误！");
            return;
        }

        // ecgraw.dat is skipped, so a valid folder produces 14 entries, added in sorted name
        // order.
        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            for (String fileName :
                    files) {
                // 过滤掉ecgraw.dat文件
                if (fileName.contains("ecgraw.dat")) {
                    continue;
                }

                // Failures inside addFileToZip are printed and swallowed, so the loop moves on to
                // the next file.
                addFileToZip(recordFolderPath, fileName, zipOut);
            }
            zipOut.finish();

        } catch (IOException e) {
            e.printStackTrace();
            // The rethrown IOException carries no message or cause, so its details appear only in
            // the printed stack trace. Exceptions other than IOException propagate through the
            // throws clause unchanged.
            throw new IOException();
        }
    }

    /**
     * -------------------------------------------------------
     * <p style="color:">工具方法</p>
     */

    /**
     * 判断是否为有效的RDT数据
     */
    public static boolean isValidRdtData(byte[] rdtData) {
        // 检查传入的字节数组是否为空
        if (rdtData.length == 0) {
            // An empty array counts as valid. Arrays of 1 to 3 bytes can throw
            // ArrayIndexOutOfBoundsException in the checks below.
            return true;
        }

        // 检查前两个字节是否分别为0xFF和0x99
        if (rdtData[0] != (byte) 0xFF || rdtData[1] != (byte) 0x99) {
            return false;
        }

        // 检查第四个字节是否为0x27
        if (rdtData[3] != (byte) 0x27) {
            return false;
        }

        // 获取数据包中的校验和字节
        byte checkSumFromData = rdtData[rdtData.length - 1];

        // 提取参与校验的数据
        byte[] dataForSum = Arrays.copyOfRange(rdtData, 2, rdtData.length - 1);

        // 计算数据包的校验和
        byte checkSum = dataForSum[0];
        // XORs every byte from index 2 up to the one before the checksum. Data bytes 0x12 and 0x34
        // give 0x26.
        for (int i = 1; i < dataForSum.length; i++) {
            checkSum ^= dataForSum[i];
        }

        // 检查计算出的校验和是否与数据包中的校验和一致
        // 如果一致返回true，否则返回false
        return checkSumFromData == checkSum;
    }

    /**
     * 检查配置录制帧是否有效
     */
    public static boolean isValidRecordFrames(byte[] input) {
        // 检查输入字节数组长度是否合法且可被29整除
        if (input.length < 29 || input.length % 29 != 0) {
            // For example, 58 bytes pass on to two frames, while 30 bytes or an empty array fail
            // here.
            return false;
        }

        // 遍历输入字节数组中的每个数据包
        for (int i = 0, n = input.length / 29; i < n; ++i) {
            // 获取数据包
            byte[] packet = Arrays.copyOfRange(input, i * 29, (i + 1) * 29);

            // 检查数据包的前两个字节是否符合配置录制帧的格式
            if (packet[0] != (byte) 0xFF || packet[1] != (byte) 0x88) {
                // Every frame must carry its own header, not just the first.
                return false;
            }

            // 获取数据包中的校验和字节
            byte checkSumFromData = packet[packet.length - 1];

            // 提取参与校验的数据
            byte[] dataForSum = Arrays.copyOfRange(packet, 2, packet.length - 1);

            // 计算数据包的校验和
            byte checkSum = dataForSum[0];
            // XOR over frame bytes 2..27 is compared with byte 28. One bad frame rejects the whole
            // file.
            for (int j = 1; j < dataForSum.length; j++) {
                checkSum ^= dataForSum[j];
            }

            // 检查计算出的校验和是否与数据包中的校验和一致
            if (checkSumFromData != checkSum) {
                return false;
            }
        }

        // 如果所有的包都通过了校验，返回true
        return true;
    }

    /**
     * 返回第一个"有效"的字符串，优先第二个参数,
     * 两者都无效时返回空字符串
     */
    public static String firstValid(String first, String second) {
        // The second argument wins when both are valid: firstValid("a", "b") gives "b". Null
        // handling depends on LogUtils.isValid.
        if (LogUtils.isValid(second)) {
            return second;
        }else if (LogUtils.isValid(first)){
            return first;
        }else {
            return "";
        }
    }

    /**
     * 格式化日期时间字符串
     */
    public static String formatDateTime(int year, int month, int day, int hour, int minute, int second) {
        // Month 0 marks an unset time and yields an all-zero string. Other fields are not
        // range-checked. The year byte is offset by 2000 and zero-padded to four digits, and every
        // other field to two.
        if (month == 0) {
            return "0000-00-00 00:00:00";
        }
        return String.format(Locale.getDefault(), "%04d-%02d-%02d %02d:%02d:%02d", year + 2000, month, day, hour, minute, second);
    }

    /**
     * 读取文件内容为字节数组
     */
    public static byte[] readFileBytes(String filePath) {
        try {
            // 检查文件是否存在
            File file = new File(filePath);
            // A missing file and a read error both return an empty array, so callers cannot tell
            // them apart.
            if (file.exists()) {

                // 使用try-with-resources每次读取完都立刻关闭文件
                try (FileInputStream fis = new FileInputStream(filePath);
                     FileChannel fc = fis.getChannel()) {
                    // 创建一个ByteArrayOutputStream来存储读取的数据
                    ByteArrayOutputStream baos = new ByteArrayOutputStream((int) fc.size());

                    // 创建一个小的ByteBuffer来分块读取数据
                    ByteBuffer buffer = ByteBuffer.allocate(1024);
                    // Reads in 1 KB chunks. flip limits the copy to the bytes just read, and clear
                    // resets the buffer for the next read; the loop ends when read returns 0 or
                    // -1.
                    while (fc.read(buffer) > 0) {
                        buffer.flip();
                        baos.write(buffer.array(), 0, buffer.limit());
                        buffer.clear();
                    }

                    return baos.toByteArray();
                }
            } else {

                // 文件不存在
                j_2.N("文件不存在, filepath = " + filePath);
                return new byte[0];
            }
        } catch (Exception e) {
            // 读取文件时发生异常
            j_2.T("读取文件异常,  " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * 将文件添加到zip文件中
     */
    public static void addFileToZip(String folderPath, String fileName, ZipOutputStream zipOut) {
        File file = new File(TextUtil.concat(folderPath, fileName));
        // Missing entries and directories are skipped without any entry being created.
        if (!file.isFile()) return;

        ZipEntry zipEntry = new ZipEntry(fileName);
        try (FileInputStream fis = new FileInputStream(file)) {
            // The entry name is the bare file name, so the zip has no folder structure.
            zipOut.putNextEntry(zipEntry);
            byte[] bytes = new byte[4096];
            int length;
            while ((length = fis.read(bytes)) != -1) {
                zipOut.write(bytes, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // closeEntry runs in finally, even after a read error, so the next putNextEntry
                // starts cleanly. An entry cut short by an error stays in the zip.
                zipOut.closeEntry();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
