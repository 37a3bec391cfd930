/*
 * Hands each formatted log line to a Handler as a message and, on that handler's looper thread,
 * appends it to a text file under a folder named for the current day. The calling thread only
 * queues the message. WriteHandler picks the file again for every message, moving from log_1.txt
 * to log_2.txt and onward once the newest file reaches maxFileSize bytes.
 */
package com.ixlevia.logger;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 写入本地的策略
 *
 */
public class DiskLogStrategy implements LogStrategy {

    @NonNull
    public final Handler handler;

    public DiskLogStrategy(@NonNull Handler handler) {
        this.handler = MyFormatStrategy.requireNonNull(handler);
    }

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        MyFormatStrategy.requireNonNull(message);

        // The level travels as msg.what and the text as msg.obj, which handleMessage casts back to
        // String. The tag is not sent, so it survives only if it is already written into the
        // message text.
        handler.sendMessage(handler.obtainMessage(level, message));
    }

    public static class WriteHandler extends Handler {

        @NonNull
        public final String logDir;
        public final int maxFileSize;
        @SuppressLint("SimpleDateFormat")
        public SimpleDateFormat dateFormat;

        public WriteHandler(@NonNull Looper looper, @NonNull String logDir, SimpleDateFormat dateFormat,int size) {
            super(MyFormatStrategy.requireNonNull(looper));
            this.logDir = MyFormatStrategy.requireNonNull(logDir);
            this.dateFormat = dateFormat;
            this.maxFileSize = size;
        }

        /**
         * Scans log_1.txt, log_2.txt and so on until a number is missing. Example with maxFileSize
         * 1048576: if log_1 and log_2 exist and log_2 holds 1048576 bytes, the result is
         * log_3.txt. If log_2 holds less, writing continues in log_2. With no files yet, the
         * result is log_1.txt.
         */
        public final File nextLogFile(@NonNull String logDir) {
            MyFormatStrategy.requireNonNull(logDir);

            File fileByDate = new File(logDir, dateFormat.format(System.currentTimeMillis()));
            if (!fileByDate.exists()) {
                fileByDate.mkdirs();
            }
            File largestFile = null;
            int i = 1;
            File recentFile = new File(fileByDate, String.format("log_%s.txt", i));
            while (recentFile.exists()) {
                largestFile = recentFile;
                recentFile = new File(fileByDate, String.format("log_%s.txt", ++i));
            }

            if (largestFile != null) {
                if (largestFile.length() >= maxFileSize) {
                    return recentFile;
                }
                return largestFile;
            }
            return recentFile;
        }

        public final void writeContent(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            MyFormatStrategy.requireNonNull(fileWriter);
            MyFormatStrategy.requireNonNull(content);

            fileWriter.append(content);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;

            FileWriter fileWriter = null;
            File logFile = nextLogFile(logDir);

            try {
                // The true flag opens the file in append mode, so each message is added after
                // earlier lines instead of replacing the file.
                fileWriter = new FileWriter(logFile, true);

                writeContent(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) { /* fail silently */ }
                }
            }

        }
    }

}
