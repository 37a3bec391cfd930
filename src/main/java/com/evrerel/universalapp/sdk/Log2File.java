/*
 * Captures device logs to files. init points PREFIX at a cmcclog folder under the app's external
 * Documents directory, trims old .log files there, then starts a logcat process writing to a new
 * timestamped file. clearLogDirectory relies on getFilesCount refilling the shared mFileList, so
 * the count must be taken before sorting and deleting.
 */
package com.evrerel.universalapp.sdk;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class Log2File {
    private static final String TAG = "[LOG2FILE]";
    private static final int LOG_MAX_COUNT = 3;//缓存数量
    private static Application mApp;
    /**
     * Fields run from year down to millisecond at fixed widths, so file names sort in time order.
     */
    private static final SimpleDateFormat mSdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
    private static String PREFIX = "";
    /**
     * Filled by getFilesCount and read by clearLogDirectory; cleared on every count.
     */
    private static ArrayList<File> mFileList = new ArrayList<>();

    private Log2File() {
    }

    /**
     * 日志文件数量达到上限时删除最早的一个
     */
    private static void clearLogDirectory(int count) {
        File fileTmp = new File(PREFIX);
        if (!fileTmp.exists()) {
            return;
        }
        int fileLength = getFilesCount(new File(PREFIX));
        // At most one file, the .log whose name sorts first, is deleted per call. Example: with 3
        // existing logs one is removed and init then adds a new one, leaving 3; with 5, one goes
        // and 5 remain.
        if (fileLength >= count && mFileList.size() >= count) {
            Collections.sort(mFileList, new Comparator<File>() {
                @Override
                public int compare(File left, File right) {
                    String leftName = left.getName().replace(PREFIX + "/hjq_log_", "");
                    String rightName = right.getName().replace(PREFIX + "/hjq_log_", "");
                    return leftName.compareTo(rightName);
                }
            });
            mFileList.get(0).delete();
        }
    }


    public static int getFilesCount(File root) {
        mFileList.clear();
        if (root == null) {
            return 0;
        }
        int fileLength = 0;
        File files[] = root.listFiles();
        // Only top-level files ending in .log are counted; subdirectories are skipped, not
        // searched.
        for (File f : files) {
            if (f.isDirectory()) {
            } else {
                if (f.getName().endsWith(".log")) {
                    mFileList.add(f);
                    ++fileLength;
                }
            }

        }
        return fileLength;
    }

    public static void init(Application app) {
        mApp = app;
        PREFIX = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + "cmcclog";
        StringBuilder sb = new StringBuilder();
        sb.append("[init]").append(PREFIX);
        clearLogDirectory(LOG_MAX_COUNT);
        logToFile();
    }

    /**
     * Nothing is set up when isDebug is false.
     */
    public static void init(Application app, boolean isDebug) {
        if (isDebug) {
            init(app);
        }
    }

    private static void logToFile() {

        try {
            String timeStr = mSdf.format(new Date(System.currentTimeMillis()));

            File file = new File(PREFIX + "/hjq_log_" + timeStr + ".log");
            // A file that already has this millisecond name gets no second logcat process.
            if (!file.exists()) {
                // 通过Runtime执行logcat命令记录日志，先创建好文件和其对应的目录
                file.getParentFile().getAbsolutePath();
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                file.createNewFile();

                // With -v time each line carries a timestamp, and -f sends the output to this file
                // instead of standard output.
                String command = "logcat -v time -f " + file.getAbsolutePath();

                Runtime.getRuntime().exec(command);
            }
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("[logToFile]").append(e.getMessage());
            Log.e(TAG, sb.toString(), e);
        }
    }
}
