/*
 * Static helpers that convert between compact yyyyMMddHHmmss strings, second and millisecond
 * timestamps and display formats. They also list files recursively, pick a cache directory and
 * write text to files. decodeTransform chains the date helpers: it parses to seconds with
 * decodeDateTime, then scales back to milliseconds for decodeDateTimeFormat. Parse and write
 * failures are logged, not thrown.
 */
package com.brivibex.bp.util;

import android.content.Context;
import android.os.Environment;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.entity.BleBean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.LogUtils;

public class FileUtil {

    /**
     * Milliseconds per second, used to convert between Date milliseconds and second timestamps.
     */
    public static final int DEFAULT_SECOND = 1000;
    /**
     * yyyyMMddHHmmss --> 秒级时间戳，解析失败返回0
     */
    public static long decodeDateTime(String dateTime) {
        // A new SimpleDateFormat is built per call, using the default time zone, so no instance is
        // shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            date = sdf.parse(dateTime);
            // Integer division drops the millisecond remainder.
            return date.getTime() / DEFAULT_SECOND;
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return 0;
    }

    /**
     * 毫秒时间戳 --> yyyy-MM-dd HH:mm:ss
     */
    public static String decodeDateTimeFormat(long dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(dateTime);
    }

    /**
     * yyyyMMddHHmmss --> yyyy-MM-dd HH:mm:ss
     */
    public static String decodeTransform(String dateTime) {
        // A parse failure yields 0, which is formatted as the epoch in the default time zone
        // instead of being reported.
        long times = decodeDateTime(dateTime);
        return decodeDateTimeFormat(times * DEFAULT_SECOND);
    }

    /**
     * 秒级时间戳 --> yyyy-MM-dd
     */
    public static String decodeFormat(long dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Takes seconds and multiplies them to milliseconds before formatting.
        return format.format(dateTime * DEFAULT_SECOND);
    }

    /**
     * Collects regular files depth-first, expanding each subdirectory in place in listFiles order.
     * Returns null when the path is missing, is a file, or its directory is empty or unreadable. A
     * tree holding only empty subdirectories returns an empty list instead.
     */
    public static List<File> getAllFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists() || file.isFile()) {
            return null;
        }

        File[] fileArr = file.listFiles();
        if (null == fileArr || 0 == fileArr.length) {
            return null;
        }

        ArrayList<File> prevFileArrayList = new ArrayList<>();
        for (File fileTemp : fileArr) {
            if (fileTemp.isFile()) {
                prevFileArrayList.add(fileTemp);
            } else {
                List<File> nextFileList = getAllFile(fileTemp.getAbsolutePath());
                if (null != nextFileList && !nextFileList.isEmpty()) {
                    prevFileArrayList.addAll(nextFileList);
                }
            }
        }
        return prevFileArrayList;
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // External cache is chosen when external storage is mounted or is not removable; otherwise
        // the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getApplicationContext().getExternalCacheDir().getPath();
        } else {
            cachePath = context.getApplicationContext().getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Makes the same choice as the Context overload, using BaseApplication.instance.
     */
    public static String getDiskCacheDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = BaseApplication.instance.getExternalCacheDir().getPath();
        } else {
            cachePath = BaseApplication.instance.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Overwrites dirPath/fileName with each bean's toString, concatenated with no separator. Only
     * the last entry has CR and LF stripped, so the file does not end with a line break. An empty
     * list creates no file.
     */
    public static void writeDataToFile(String dirPath, String fileName, List<BleBean> trunkList) {
        if (trunkList.isEmpty()) {
            return;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            // If mkdirs fails, opening the writer throws IOException, which is only logged.
            file.mkdirs();
        }
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(new File(dirPath, fileName))))) {
            for (int i = 0; i < trunkList.size(); i++) {
                // 取消\r \n 换行
                if (i == (trunkList.size() - 1)) {
                    out.print(trunkList.get(i).toString().replaceAll("[\n\r]", ""));
                    continue;
                }
                out.print(trunkList.get(i).toString());
            }
            out.flush();
        } catch (IOException e) {
            LogUtils.e("AutoUpload: " + e.getMessage());
        }
    }

    /**
     * Appends instead of overwriting. The path is built by concatenating dirPath and fileName, so
     * dirPath needs a trailing separator, unlike writeDataToFile, which uses File(dir, name).
     * Entries are written with no separator.
     */
    public static void writeDcbDebugToFile(String dirPath, String fileName, List<String> trunkList) {
        if (trunkList.isEmpty()) {
            return;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(dirPath + fileName, true)))) {
            for (int i = 0; i < trunkList.size(); i++) {
                out.print(trunkList.get(i));
            }
            out.flush();
        } catch (IOException e) {
            LogUtils.e("AutoUpload: " + e.getMessage());
        }
    }

    private FileUtil() {
        throw new IllegalStateException("FileUtil class");
    }
}
