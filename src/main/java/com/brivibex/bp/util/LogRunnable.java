/*
 * A Runnable that performs one log write chosen by type. Type 0 hands the message to
 * LogToFileUtil, types 1 and 2 append a timestamped line to a per-day file under CertainLog/ or
 * DropFrame/ through FileExporter, and any other value passes it to BoxStore.
 */
package com.brivibex.bp.util;

import android.text.TextUtils;

import app.config.GlobalState;
import app.filelog.FileExporter;

import io.objectbox.BoxStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Writes the message to a log file chosen by type
public final class LogRunnable implements Runnable {
   public final int type;
   public final String message;

   public LogRunnable(String message, int type) {
      this.type = type;
      this.message = message;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         // the message is the log folder (saveLogToFile's path); writeLogFile stands here as writeLogFileContent
         LogToFileUtil.writeLogFileContent(this.message);
         return;
      case 1:
         // Each line is the local time as yyyy-MM-dd HH:mm:ss, then ": ", then the message.
         String logLine = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date()) + ": " + this.message;
         String certainName = GlobalState.lastWarning;
         String certainFileName = certainName;
         // A non-empty GlobalState.lastWarning names the file. Otherwise the first eight
         // characters of yyyyMMddHHmmss, the date part, build the name, so one file collects a
         // whole day's lines.
         if (TextUtils.isEmpty(certainName)) {
            certainFileName = "certainLog-" + (new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)).format(new Date()).substring(0, 8) + ".lo";
         }

         FileExporter.appendToFile(logLine, certainFileName, "CertainLog/");
         return;
      case 2:
         String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date());
         String frameMessage = this.message;
         String frameFileName = "frameLog-" + (new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)).format(new Date()).substring(0, 8) + ".lo";
         FileExporter.appendToFile(time + ": " + frameMessage, frameFileName, "DropFrame/");
         return;
      default:
         BoxStore.P(this.message, true);
         BoxStore.w = null;
      }
   }
}
