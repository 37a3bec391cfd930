/*
 * Appends timestamped log lines to a dated UTF-8 text file on external storage, writing them on
 * one background HandlerThread so callers never block on file I/O. init opens the file in append
 * mode and starts the thread with a Handler; sendLogMessage formats a line and posts it; the
 * handler writes it to the shared BufferedWriter. flushLog flushes, then posts a delayed close
 * that tears down the thread and clears the singleton. Messages sent before init, or after the
 * close runs, are dropped because mHandler is null.
 */
package com.huawei.speakersdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFile extends HandlerThread {

    /**
     * string LOG
     */
    private static final String LOG_THREAD = "LOG_THREAD";
    /**
     * message log
     */
    private static final int MESSAGE_LOG = 11;
    /**
     * message close
     */
    private static final int MESSAGE_CLOSE_STREAM = 12;
    /**
     * TAG
     */
    private static final String TAG = "SpeakerSDK";
    /**
     * LogToFile
     */
    private static volatile LogToFile mLogToFile;
    /**
     * logDir
     */
    private String logPath = null;
    /**
     * fileName
     */
    private String fileName;
    /**
     * bw
     */
    public BufferedWriter bw = null;
    /**
     * Handler
     */
    private Handler mHandler;

    private LogToFile(String name) {
        super(name);
    }

    /**
     * Double-checked lazy singleton; the volatile field ensures another thread never sees a partly
     * built instance.
     */
    public static LogToFile getInstance() {
        if (mLogToFile == null) {
            synchronized (LogToFile.class) {
                if (mLogToFile == null) {
                    mLogToFile = new LogToFile(LOG_THREAD);
                }
            }
        }
        return mLogToFile;
    }

    /**
     * Runs on the log thread when MESSAGE_CLOSE_STREAM arrives. It drops pending messages, quits
     * the looper and nulls the singleton, because a quit thread cannot be restarted; the next
     * getInstance then builds a fresh thread.
     */
    private void unInit() {
        try {
            if (bw != null) {
                bw.close();
            }
        } catch (IOException e) {
            //ignore
        }
        if (mLogToFile != null && mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mLogToFile.quit();
            mLogToFile = null;
            mHandler = null;
        }
    }

    /**
     * init
     */
    public void init() {
        logPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Huawei/SpeakerSDK";
        if (logPath == null) {
            return;
        }

        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // One file per day, named SpeakSDK_ plus the yyyyMMdd date, so repeated inits on the same
        // day append to the same file.
        fileName = logPath + "/SpeakSDK_" + date + ".txt";

        File dir = new File(logPath);
        if (!dir.exists()) {
            // a failed mkdirs surfaces when the log file is created below
            dir.mkdirs();
        }
        File logFile = new File(fileName);
        if (!logFile.exists()) {
            try {
                boolean create = logFile.createNewFile();
                if (!create) {
                    return;
                }
            } catch (IOException e) {
                return;
            }
        }

        // Closes any writer left open by an earlier init before opening a new one, so the old
        // stream is not leaked.
        try {
            if (bw != null) {
                bw.close();
            }
        } catch (IOException e) {
            //ignore
        }
        try {
            FileOutputStream fos = new FileOutputStream(fileName, true);
            bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
        } catch (FileNotFoundException | UnsupportedEncodingException e) {
            //ignore
        }

        // The thread is started only while still NEW, so a second init on the same instance keeps
        // the existing handler. getLooper blocks until the started thread has prepared its looper.
        if (Thread.State.NEW.equals(mLogToFile.getState())) {
            mLogToFile.start();
            mHandler = new Handler(mLogToFile.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg != null) {
                        if (msg.what == MESSAGE_CLOSE_STREAM) {
                            mLogToFile.unInit();
                        } else {
                            // obj is the formatted line built in sendLogMessage.
                            String obj = msg.obj.toString();
                            writeToFile(obj);
                        }
                    }
                }
            };
        }
    }

    /**
     * sendLogMessage
     *
     * @param msgHead msgHead
     * @param msg     msg
     */
    public void sendLogMessage(String msgHead, String msg) {
        // A local copy is used so that unInit nulling mHandler between the check and the send
        // cannot cause a null dereference.
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US).format(new Date());
        // Each line is the millisecond timestamp, the head and the message, separated by spaces
        // and ending in a newline.
        String logMessage = date + ' ' + msgHead + ' ' + msg + "\n";

        handler.obtainMessage(MESSAGE_LOG, logMessage).sendToTarget();
    }

    /**
     * writeToFile
     *
     * @param log log
     */
    private void writeToFile(String log) {
        // Writes only into the buffer; text reaches the file when the buffer fills, on flushLog,
        // or when unInit closes the writer.
        if (bw == null) {
            return;
        }
        try {
            bw.write(log);
        } catch (IOException e) {
            //ignore
        }
    }

    /**
     * flushLog
     */
    public void flushLog() {
        try {
            if (bw != null) {
                bw.flush();
            }
        } catch (IOException e) {
            SdkLogger.error(TAG, e.getMessage());
        }
        if (mHandler != null) {
            // The close is delayed 100 ms, so log messages sent within that window are still
            // handled before the stream is closed.
            mHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_STREAM, 100);
        }
    }

    /**
     * checkPermissionSD
     *
     * @param context context
     * @return boolean
     */
    public boolean checkPermissionSD(Context context) {
        if (context == null) {
            return false;
        }
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Checks whether the current process and user hold write access to external storage.
        int res = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        return (res == PackageManager.PERMISSION_GRANTED);
    }
}
