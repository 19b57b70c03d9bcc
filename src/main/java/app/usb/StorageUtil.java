/*
 * Finds storage locations outside the device's main storage and checks them for monitoring data.
 * hasUsbData tests whether a path holds a non-empty data folder. getAllExternalSdcardPaths parses
 * the output of the mount command into candidate mount points. getOtherStoragePath returns the
 * first storage volume that is not the main one, using StorageManager on Android 11 and later and
 * reflection on older releases. Only getOtherStoragePath needs the constructor's context; the
 * other two methods are static.
 */
package app.usb;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import app.common.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StorageUtil {

    /**
     * Used only to fetch the StorageManager in getOtherStoragePath.
     */
    public final Context context;

    public StorageUtil(Context context) {
        this.context = context;
    }

    /**
     * 检测USB设备中是否存在指定的文件夹
     * 在U盘中的监测文件夹名字为H200_开头
     */
    public static boolean hasUsbData(String path) {
        // Paths that LogUtils.isValidPath rejects return false before the file system is touched.
        if (!LogUtils.isValidPath(path)) {
            return false;
        }
        File file = new File(path);
        // 文件夹不存在
        if (!file.exists()) {
            return false;
        }
        File[] files = file.listFiles();
        // 文件夹路径为空或者子文件为空
        if (files == null || files.length == 0) {
            return false;
        }
        // 检查每个文件夹子文件夹中是否有文件
        for (File temp : files) {
            // 只检测目录
            if (temp.isDirectory() && (temp.getName().startsWith("H200_") || "UIH_CURRENT".equals(temp.getName()))) {
                if (temp.listFiles() != null && Objects.requireNonNull(temp.listFiles()).length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过 mount 命令的输出检测内置sd卡和外置sd卡的挂载路径
     */
    public static ArrayList<String> getAllExternalSdcardPaths() {
        ArrayList<String> pathList = new ArrayList<>();
        String firstPath = Environment.getExternalStorageDirectory().getPath();
        androidx.activity.j_2.o0("[UsbTool.java] getAllExternalSdcardPath , firstPath = " + firstPath);
        try {
            Runtime runtime = Runtime.getRuntime();
            // Reads mount output line by line until end of stream. Any exception stops parsing but
            // keeps the paths already collected.
            Process process = runtime.exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String line;
            while (null != (line = br.readLine())) {
                androidx.activity.j_2.o0("[UsbTool.java]  执行linux命令的输出结果： " + line);
                // A line is kept only if it contains none of the excluded words and at least one
                // file-system or mount marker. Because matching is by substring, excluding "sys"
                // also drops every line containing "system".
                if (!line.contains("proc") && !line.contains("tmpfs") && !line.contains("asec") && !line.contains("secure") && !line.contains("system") && !line.contains("sys") && (line.contains("fat") || line.contains("fuse") || line.contains("ntfs") || line.contains("/mnt") || line.contains("media"))) {
                    androidx.activity.j_2.o0("[UsbTool.java]  执行linux命令的输出结果筛选： " + line);
                    String[] tempArray = line.split(" ");
                    String path = null;
                    // 获得第一个尚未记录的挂载路径
                    for (String temp : tempArray) {
                        // Example: for the tokens "/dev/fuse", "/storage/ABCD" and "fuse", the
                        // first token with /storage or /mnt that is not yet listed is
                        // "/storage/ABCD". A line whose paths are all listed already adds nothing.
                        if (null != temp && (temp.contains("/storage") || temp.contains("/mnt")) && !pathList.contains(temp)) {
                            path = temp;
                            break;
                        }
                    }
                    if (null != path) {
                        pathList.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The main external storage path is appended last if mount did not list it, so the
        // returned list is never empty.
        if (!pathList.contains(firstPath)) {
            pathList.add(firstPath);
        }

        return pathList;
    }

    /**
     * 获取主存储以外的另一个外部存储器目录，没有时返回空字符串
     */
    public String getOtherStoragePath() {
        String result = "";
        String mainStoragePath = Environment.getExternalStorageDirectory().getPath();
        androidx.activity.j_2.o0("[UsbTool.java] 当前的系统目录：" + mainStoragePath);
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.activity.j_2.o0("[UsbTool.java] 通过 StorageManager.getStorageVolumes()获取");
            // The returned list is changed in place by remove. The loop breaks right after
            // removing so that it does not keep iterating a modified list.
            List<StorageVolume> storageVolumes = mStorageManager.getStorageVolumes();
            for (StorageVolume temp : storageVolumes) {
                if (temp.getDirectory() != null && mainStoragePath.equals(temp.getDirectory().getPath())) {
                    storageVolumes.remove(temp);
                    break;
                }
            }
            if (!storageVolumes.isEmpty()) {
                // With the main volume removed, the first remaining volume is returned. A volume
                // with no directory, such as one not mounted, yields the empty string.
                File firstDir = storageVolumes.get(0).getDirectory();
                return firstDir != null ? firstDir.getPath() : result;
            }
            return result;
        } else {
            androidx.activity.j_2.o0("[UsbTool.java] 通过反射方法获取");
            try {
                // Before Android 11, getVolumeList and a StorageVolume method named getDirectory
                // or getPathFile are found by reflection. If neither name exists, the empty string
                // is returned.
                Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
                Method getPathFile = null;
                for (Method tempMethod : storageVolumeClazz.getMethods()) {
                    if ("getDirectory".equals(tempMethod.getName()) || "getPathFile".equals(tempMethod.getName())) {
                        getPathFile = tempMethod;
                        break;
                    }
                }
                if (null == getPathFile) {
                    return result;
                }
                androidx.activity.j_2.N(getPathFile.getName());
                //开始执行，拿到所有的存储卡地址
                Object[] result1 = (Object[]) getVolumeList.invoke(mStorageManager);
                if (null == result1)
                    return result;
                for (Object temp : result1) {
                    Object invoke = getPathFile.invoke(temp);
                    androidx.activity.j_2.o0("[UsbTool.java] getPathMethod-->invoke-->result:" + invoke);
                    String tempFile = "";
                    // 反射结果可能是 File，也可能是路径字符串
                    if (invoke instanceof File) {
                        tempFile = ((File) invoke).getPath();
                    } else {
                        tempFile = (String) invoke;
                    }
                    androidx.activity.j_2.o0("[UsbTool.java] tempFile-->result:" + tempFile);
                    // The first volume whose path differs from the main storage path is chosen. A
                    // null path also counts as different, so result can end up null.
                    if (!Objects.equals(tempFile, mainStoragePath)) {
                        result = tempFile;
                        break;
                    }
                }
            } catch (Exception exception) {
                // A reflection failure is caught, and the empty string is returned.
                exception.printStackTrace();
                androidx.activity.j_2.N(exception.getMessage() + "");
            }
        }
        return result;
    }
}
