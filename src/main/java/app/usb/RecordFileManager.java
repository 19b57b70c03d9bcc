/*
 * Decides which recording files in a folder may be uploaded and counts them, and also lists
 * current*.udt names and deletes folder trees. GlobalState.deviceModel picks the rule set. One
 * model string selects a case-insensitive exact list (uploadFileNames). Any other model uses the
 * case-sensitive logFileNames plus the current*.udt and current*.acc patterns. The same rules
 * exist twice, once for java.io.File and once for DocumentFile entries, so a change to one pair
 * should be mirrored in the other. Both count methods build on the per-entry checks and return
 * zero unless at least one .udt and one .acc name are present.
 */
package app.usb;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

import app.config.GlobalState;
import androidx.documentfile.provider.DocumentFile;

/**
 * 记录文件管理器
 * 负责文件过滤、删除和数量统计等操作
 */
public final class RecordFileManager {

    // 单例实例
    public static volatile RecordFileManager instance;

    /**
     * The constructor is public, so instances besides the singleton can exist; only getInstance
     * shares one.
     */
    public RecordFileManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static RecordFileManager getInstance() {
        if (instance == null) {
            synchronized (RecordFileManager.class) {
                if (instance == null) {
                    instance = new RecordFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 递归删除目录及其内容
     */
    public static void deleteDirectory(File directory) {
        // A missing path or a plain file is ignored without error.
        if (!directory.exists() || !directory.isDirectory()) {
            return;
        }

        // listFiles returns null on an I/O error, in which case children are skipped but the
        // directory delete below is still attempted.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // 删除文件夹中的文件
                if (file.isFile()) {
                    // The boolean results of delete are ignored, so a file that cannot be removed
                    // leaves the parent non-empty and its delete then fails silently.
                    file.delete();
                }
                // 递归删除子文件夹
                else if (file.isDirectory()) {
                    // Recursion goes depth first, so each subfolder is emptied before the parent
                    // tries to delete it.
                    deleteDirectory(file);
                }
            }
        }
        // 删除空文件夹
        directory.delete();
    }

    /**
     * 判断文件是否为ACC文件
     */
    public static boolean isAccFileName(String fileName) {
        // 匹配以"current"开头，"acc"结尾的文件
        String pattern = "^current[^.]*(\\.acc)$";
        // The pattern is compiled on every call and is case-sensitive: "current_01.acc" matches,
        // while "current.01.acc" (a second dot) and "Current.acc" do not.
        return Pattern.compile(pattern).matcher(fileName).matches();
    }

    /**
     * 判断文件是否为UDT文件
     */
    public static boolean isUdtFileName(String fileName) {
        // 匹配以"current"开头，"udt"结尾的文件
        String pattern = "^current[^.]*(\\.udt)$";
        return Pattern.compile(pattern).matcher(fileName).matches();
    }

    /**
     * 列出所有符合条件的UDT文件名
     */
    public static ArrayList<String> listUdtFileNames(String recordFolderPath) {
        ArrayList<String> udtFileNames = new ArrayList<>();

        File folder = new File(recordFolderPath);
        if (!folder.exists() || !folder.isDirectory()) {
            return udtFileNames;
        }

        // CurrentUdtFilter uses the same regex as isUdtFileName, so only current*.udt names come
        // back.
        File[] files = folder.listFiles(new CurrentUdtFilter());
        // Names are sorted lexicographically, so "current10.udt" comes before "current2.udt".
        if (files != null) {
            // 按文件名排序
            Arrays.sort(files, Comparator.comparing(File::getName));

            for (File file : files) {
                udtFileNames.add(file.getName());
            }
        }

        return udtFileNames;
    }

    /**
     * 大小上限（20MB）及上传文件名列表
     */
    public final long maxSizeBytes = 20 * 1024 * 1024;
    /**
     * All entries are lowercase because isUploadableFile and isUploadableEntry lowercase the name
     * before comparing.
     */
    public final String[] uploadFileNames = {
            "current.acc", "current.rdt",
            "current.inf", "current.cfg",
            "current.evt", "current.udt"
    };
    /**
     * Compared case-sensitively; .udt and .acc names are not listed here because they are matched
     * by pattern instead.
     */
    public final String[] logFileNames = {
            "current.rdt", "current.inf",
            "current.cfg", "current.evt",
            "current.sec", "current.sta",
            "current.log"
    };

    /**
     * 判断本地文件的上传条件
     */
    public final boolean isUploadableFile(File file) {
        boolean isUpload = false;
        // 是否为H200
        boolean h200 = "uMH-H200".equals(GlobalState.deviceModel);
        // H200 accepts names from uploadFileNames in any case. Other models accept logFileNames
        // plus any current*.udt or current*.acc name.
        if (h200) {
            // In this branch only the exact names are accepted, so "CURRENT.UDT" passes but
            // "current_1.udt" does not.
            if (file == null) {
                return false;
            }
            // 获取原始文件名
            String originalFileName = file.getName();

            // 满足文件名匹配
            isUpload = Arrays.asList(uploadFileNames).contains(originalFileName.toLowerCase());

            // A directory named like an allowed file is rejected.
            return !file.isDirectory() &&
                    isUpload;
        }

        if (file == null) {
            return false;
        }
        // 获取原始文件名
        String originalFileName = file.getName();

        // 普通匹配
        isUpload = Arrays.asList(logFileNames).contains(originalFileName);
        // udt匹配
        isUpload = isUpload || (originalFileName.endsWith(".udt") && isUdtFileName(originalFileName));
        // acc匹配
        isUpload = isUpload || (originalFileName.endsWith(".acc") && isAccFileName(originalFileName));

        return !file.isDirectory() &&
                isUpload;
    }

    /**
     * 计算本地文件夹中可以上传的文件数量
     */
    public final int countUploadableFiles(File folder) {
        // A null folder throws; a folder whose listing fails yields zero.
        File[] files = folder.listFiles();
        if (files == null) {
            return 0;
        }

        int fileCount = 0;
        // 有效ACC文件数量
        int validAccCount = 0;
        // 有效UDT文件数量
        int validUdtCount = 0;

        for (File file : files) {

            // 获取原始文件名
            String originalFileName = file.getName();
            // 普通匹配
            if (isUploadableFile(file) && !isUdtFileName(originalFileName) && !isAccFileName(originalFileName)) {
                // Counts allowed names that are neither udt nor acc. The two pattern checks below
                // count those, so no file is counted twice.
                fileCount++;
            }
            // udt匹配
            if (originalFileName.endsWith(".udt") && isUdtFileName(originalFileName)) {
                // Counted by pattern alone, independently of isUploadableFile and the device
                // model, so a matching directory also counts.
                fileCount++;
                validUdtCount++;
            }
            // acc匹配
            if (originalFileName.endsWith(".acc") && isAccFileName(originalFileName)) {
                fileCount++;
                validAccCount++;
            }
        }

        // 必须满足，有ACC,UDT才行
        if (validAccCount < 1 || validUdtCount < 1) {
            // Example: current.rdt, current.cfg, current.udt and current_2.acc give 4; drop the
            // .acc file and the result is 0.
            return 0;
        }
        return fileCount;
    }


    /**
     * 判断文件条目的上传条件
     */
    public final boolean isUploadableEntry(DocumentFile fileEntry) {
        // Mirrors isUploadableFile for DocumentFile entries, whose getName may return null.
        boolean isUpload = false;
        // 是否为H200
        boolean h200 = "uMH-H200".equals(GlobalState.deviceModel);
        if (h200) {
            if (fileEntry == null) {
                return false;
            }
            // 获取原始文件名
            String originalFileName = fileEntry.getName();

            // 满足文件名匹配
            isUpload = originalFileName != null && Arrays.asList(uploadFileNames).contains(originalFileName.toLowerCase());

            // The null check on the name above lets a nameless entry fall through to false instead
            // of throwing on toLowerCase.
            return !fileEntry.isDirectory() &&
                    isUpload;
        }

        if (fileEntry == null) {
            return false;
        }
        // 获取原始文件名
        String originalFileName = fileEntry.getName();

        // 普通匹配
        isUpload = Arrays.asList(logFileNames).contains(originalFileName);
        // udt匹配
        isUpload = isUpload || (originalFileName != null && originalFileName.endsWith(".udt") && isUdtFileName(originalFileName));
        // acc匹配
        isUpload = isUpload || (originalFileName != null && originalFileName.endsWith(".acc") && isAccFileName(originalFileName));
        // In this branch a null name fails the list lookup and each pattern check is guarded, so
        // it also ends up false.
        return !fileEntry.isDirectory() &&
                isUpload;
    }


    /**
     * 计算文件条目中可以上传的文件数量
     */
    public final int countUploadableEntries(DocumentFile folder) {
        // Unlike the File version, the listing result is used without a null check.
        DocumentFile[] files = folder.listFiles();

        int fileCount = 0;
        // 有效ACC文件数量
        int validAccCount = 0;
        // 有效UDT文件数量
        int validUdtCount = 0;

        for (DocumentFile file : files) {
            // 获取原始文件名
            String originalFileName = file.getName();
            // Nameless entries are skipped, so they never reach the pattern checks or the
            // counters.
            if (originalFileName == null) {
                continue;
            }
            // 普通匹配
            if (isUploadableEntry(file) && !isUdtFileName(originalFileName) && !isAccFileName(originalFileName)) {
                fileCount++;
            }
            // udt匹配
            if (originalFileName.endsWith(".udt") && isUdtFileName(originalFileName)) {
                fileCount++;
                validUdtCount++;
            }
            // acc匹配
            if (originalFileName.endsWith(".acc") && isAccFileName(originalFileName)) {
                fileCount++;
                validAccCount++;
            }
        }

        // 必须满足，有ACC,UDT才行
        if (validAccCount < 1 || validUdtCount < 1) {
            // The same rule as countUploadableFiles: without at least one .udt and one .acc entry,
            // nothing counts.
            return 0;
        }
        return fileCount;
    }
}
