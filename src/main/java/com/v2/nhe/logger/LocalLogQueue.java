/*
 * Persists relay messages to a local file. processNextLogger puts each message on a static
 * blocking queue. The LocalLogLooper thread, started by the constructor, takes each message,
 * prefixes a timestamp, DES-encrypts the line and appends it to debug_logger.log. Before each
 * write it trims the file once it passes 5 MiB. setLogFilePath must be called before the
 * constructor to change the directory.
 */
package com.v2.nhe.logger;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.DESEncryptUtil;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.elk.JsonFormat;
import com.v2.nhe.elk.RelayServerMessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class LocalLogQueue implements ILogger {
    /**
     * 5 MiB, that is 5 * 1024 * 1024 bytes.
     */
    private static final long MAX_FILE_SIZE = 5242880;
    private static final String LOGGER_FILE_PATH = "debug_logger.log";
    private static final String TAG = "LocalLogQueue";
    /**
     * Static, so each new LocalLogQueue replaces it; every looper reads the field on each pass and
     * therefore drains the newest queue.
     */
    private static LinkedBlockingQueue<RelayServerMessage.RelayMessage> mLogs;
    private LocalLogLooper mLocalLogLooper;
    /**
     * Read only when a looper is built, so later calls to setLogFilePath don't move a running
     * looper's file.
     */
    private static String mLogFilePath;

    public LocalLogQueue() {
        mLogs = new LinkedBlockingQueue<>();
        mLocalLogLooper = new LocalLogLooper(mLogFilePath);
        mLocalLogLooper.start();
    }

    public static void setLogFilePath(String filePath) {
        CLLog.d(TAG, "setLogFilePath = " + filePath);
        mLogFilePath = filePath;
    }

    @Override
    public void processNextLogger(RelayServerMessage.RelayMessage relayMessage) {
        if (relayMessage != null){
            try {
                // The queue is unbounded, so put doesn't wait for space; null messages are dropped
                // before this point.
                mLogs.put(relayMessage);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static class LocalLogLooper extends Thread {

        private boolean mStop = false;

        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        private String mFilePath;

        public LocalLogLooper(String filePath) {
            setName(TAG);
            // Falls back to the app files directory when no path was set or the path is empty.
            mFilePath = (TextUtils.isEmpty(filePath) ? NHEDirectoryUtils.getAppFilesDir() : filePath)
                    + File.separator + LOGGER_FILE_PATH;
        }

        /**
         * Keeps only the lines read after the first half of MAX_FILE_SIZE. For example, a 6 MiB
         * file loses about its first 2.5 MiB. Newline bytes aren't counted, so the cut lands a
         * little later than the byte offset.
         */
        private void checkLoggerSize(File file) {
            if (file == null || !file.exists() || file.length() <= MAX_FILE_SIZE) {
                return;
            }
            String fileName = file.getName();
            File tmp = new File(file.getParent(), fileName + ".tmp");// 临时文件
            long offset = MAX_FILE_SIZE / 2;
            long counter = 0;
            try {
                FileWriter fileWriter = new FileWriter(tmp);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    counter += line.getBytes().length;
                    if (counter > offset) {
                        bufferedWriter.write(line + "\n");
                    }
                }
                bufferedWriter.flush();
                bufferedWriter.close();
                bufferedReader.close();
                // The original is deleted and the trimmed copy renamed into its place, so the next
                // append goes to the shortened file.
                file.delete();
                tmp.renameTo(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * The size check runs before each take, so a file that grew past the limit is trimmed
         * before the next message is written. take blocks while the queue is empty, so mStop is
         * seen only after another message arrives.
         */
        private void looper() {
            File file = new File(mFilePath);
            while (!mStop) {
                checkLoggerSize(file);
                try {
                    if (mLogs == null){
                        continue;
                    }
                    RelayServerMessage.RelayMessage relayMessage = mLogs.take();
                    if (relayMessage != null) {
                        // A new append writer is opened and closed for each message, so every line
                        // is on disk before the next take.
                        FileWriter fileWriter = new FileWriter(file, true);
                        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                        // Each line is the encrypted form of "yyyy-MM-dd HH:mm:ss.SSS : <message
                        // as JSON text>", followed by a newline.
                        bufferedWriter.write(DESEncryptUtil.encrypt(String.format("%s : %s", sdf.format(new Date(System.currentTimeMillis())),JsonFormat.printToString(relayMessage))) + "\n");
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        public void cancel(){
            mStop = true;
        }

        @Override
        public void run() {
            looper();
        }
    }
}
