/*
 * Gathers crash, CertainLog and FrameData log files and copies each one into the .UploadLogCache
 * folder on the background executor. Every copy gets its own LogCopyListener carrying the batch
 * size. Those listeners count completions in pendingUploads, and the last one to finish dispatches
 * the cache folder.
 */
package app.log.upload;

import com.st.app.common.Configs;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.BackgroundExecutor;
import app.config.MonitorPaths;
import app.filelog.FileExporter;
import app.filelog.FileCopyTask;
import app.filelog.FileCopier;

public final class LogCacheManager {

	/**
	 * No separator is added between monitorDir and the folder name, so monitorDir must already end
	 * with one.
	 */
	public static final String  uploadLogCacheDir = MonitorPaths.monitorDir + ".UploadLogCache";
	/**
	 * 等待上传的日志计数
	 */
	public static final AtomicInteger pendingUploads = new AtomicInteger(0);

	public static void collectAndCopyLogs() {
		String monitorDir = MonitorPaths.monitorDir;
		if (!new File(monitorDir).exists()) {
			return; // 监护仪目录不存在，直接返回
		}

		ArrayList<File> logFiles = new ArrayList<>();
		ArrayList<File> crashFiles = FileExporter.listFilesRecursive(Configs.getExternalApplicationDir() + "Crash/");
		ArrayList<File> certainLogFiles = FileExporter.listFilesRecursive(monitorDir + "CertainLog/");
		ArrayList<File> frameDataFiles = FileExporter.listFilesRecursive(monitorDir + "FrameData/");
		// Filtering is by case-sensitive substring of the file name, so other files in these
		// folders are never copied.
		for (File file : crashFiles) {
			if (file.getName().contains("crash")) {
				logFiles.add(file);
			}
		}

		for (File file : certainLogFiles) {
			if (file.getName().contains("certainLog")) {
				logFiles.add(file);
			}
		}

		for (File file : frameDataFiles) {
			if (file.getName().contains("frameData")) {
				logFiles.add(file);
			}
		}

		//复制日志文件到.UploadLogCache目录
		if (logFiles.isEmpty()) {
			//无日志可上传
			return;
		}

		// For example, two crash files, one certainLog file and no frameData files give a
		// totalCount of 3, and the third completion triggers dispatch.
		final int totalCount = logFiles.size();
		for (final File file : logFiles) {
			File externalFilesDir = new File(uploadLogCacheDir);
			// The target folder is created before any copy task is queued, so each task finds it
			// in place.
			if (!externalFilesDir.exists()) {
				externalFilesDir.mkdirs();
			}

			final String fileName = file.getName();

			FileCopier fileImporter = new FileCopier();
			fileImporter.listener = new LogCopyListener(file, totalCount, fileName);
			BackgroundExecutor.execute(new FileCopyTask(fileImporter, file, uploadLogCacheDir, fileName));
		}
	}
}
