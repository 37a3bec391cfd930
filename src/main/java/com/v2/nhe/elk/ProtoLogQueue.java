/*
 * Buffers protobuf log messages in memory, sends them one at a time from a background thread, and
 * keeps unsent ones as files that are reloaded on the next start. init must run before anything
 * else because it creates the list that addLog, next and remove lock on. While running is true,
 * addLog appends and ProtoLooper takes the head, passes its bytes to the ILogSender, writes it to
 * a file if the sender reports failure, and removes it. While running is false, addLog writes each
 * message straight to a file.
 */
package com.v2.nhe.elk;

import android.content.Context;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.logger.ILogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProtoLogQueue implements ILogger {
    private static final String LOG_TAG = "ProtoLog";
    /**
     * Used both as the FIFO queue and as the monitor for addLog, next and remove.
     */
    private volatile List<RelayServerMessage.RelayMessage> logs;
    private volatile boolean running = false;
    private Context context;
    /**
     * Static so init can stop a thread launched by an earlier start before the queue is reset.
     */
    private static ProtoLooper looper;
    private String logDir = null;
    private String fileSuffix = ".dat";
    private volatile File[] logFiles;

    private static final int MAX_CACHED_FILES = 500;

    private static volatile ProtoLogQueue instance;
    /**
     * ProtoLooper reads this on every iteration and ends once it is null.
     */
    private static ILogSender logSender;

    public static ILogSender getLogSender() {
        return logSender;
    }


    public static ProtoLogQueue getInstance() {
        if (instance == null) {
            synchronized (ProtoLogQueue.class) {
                if (instance == null) {
                    instance = new ProtoLogQueue();
                }
            }
        }
        return instance;
    }


    public void init(Context context, ILogSender sender) {
        this.context = context;
        // Messages still in an earlier list are dropped when this new list replaces it.
        this.logs = new ArrayList<>();
        logSender = sender;
        if (looper != null) {
            looper.stopLoop();
        }
        logDir = NHEDirectoryUtils.getWholeLinkDir();
    }

    @Override
    public void processNextLogger(RelayServerMessage.RelayMessage msg) {
        addLog(msg);
    }

    private void addLog(RelayServerMessage.RelayMessage msg) {
        synchronized (logs) {
            CLLog.d(LOG_TAG, String.format("add log, mLogs size = %s", logs.size()));

            if (running) {
                logs.add(msg);
                CLLog.d(LOG_TAG, String.format("add log, mLogs size = %s", logs.size()));
            } else {
                if (msg == null) {
                    return;
                }

                writeFile(msg.toByteArray());
                // A message written here was never appended, so remove only drops an equal message
                // that is already queued, if any.
                remove(msg);
                CLLog.d(LOG_TAG, String.format("write log, mLogs size = %s", logs.size()));
            }
        }
    }

    private static void logParsedMessage(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            RelayServerMessage.RelayMessage relayMsg = RelayServerMessage.RelayMessage.parseFrom(data);

            CLLog.i(LOG_TAG, String.format("id:%s,nt:%s",
                    relayMsg.getDeviceLog().getRequestid(),
                    relayMsg.getDeviceLog().getNetwork()));
        }
        catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public RelayServerMessage.RelayMessage next() {
        synchronized (logs) {
            // Peeks without removing; the looper removes the head only after its send attempt.
            return logs.isEmpty() ? null : logs.get(0);
        }
    }

    public void remove(Object msg) {
        if (msg == null) {
            return;
        }
        synchronized (logs) {
            if (logs.isEmpty()) {
                return;
            }
            if (logs.contains(msg)) {
                logs.remove(msg);
                CLLog.d(LOG_TAG, String.format("remove log, mLogs size = %s", logs.size()));
            }
        }
    }

    public void start() {
        looper = new ProtoLooper();
        looper.start();
        // Set before the background task runs, so files it reloads go through addLog into the
        // queue rather than back to disk.
        running = true;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(NHEDirectoryUtils.getWholeLinkDir());
                if (!file.exists()) {
                    return;
                }
                logFiles = file.listFiles();
                // keep at most MAX_CACHED_FILES - 1 cached files
                if (logFiles.length >= MAX_CACHED_FILES) {
                    // With 520 files the bound is 520 - 500 + 1 = 21, so 21 entries go; which ones
                    // depends on listFiles order, which Java leaves unspecified.
                    for (int i = 0; i < logFiles.length - MAX_CACHED_FILES + 1; i++) {
                        File delFile = logFiles[i];
                        try {
                            delFile.delete();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                File[] files = file.listFiles();
                if (files == null || files.length < 1) {
                    return;
                }
                // re-queue cached logs and remove their files
                for (int i = 0, j = files.length; i < j; i++) {
                    File oldFile = files[i];
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(oldFile);
                        // The whole file is read into a buffer of its length and parsed as one
                        // RelayMessage; if reading or parsing throws, the catch deletes the file
                        // too, so it is not retried.
                        byte[] data = new byte[(int) oldFile.length()];
                        inputStream.read(data);
                        RelayServerMessage.RelayMessage relayMessage = RelayServerMessage.RelayMessage.parseFrom(data);
                        addLog(relayMessage);
                        // Once queued the file is removed; if that send later fails, the looper
                        // writes the message to a new file.
                        oldFile.delete();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                    }
                    finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        });


    }

    public void stop() {
        // Only switches addLog to writing files; the looper keeps draining the queue until
        // stopLoop is called or the sender is null.
        running = false;
    }

    /**
     * The file name is the current milliseconds plus ".dat". If that file already exists, the
     * next free millisecond value is used instead.
     */
    public synchronized void writeFile(byte[] data) {
        FileOutputStream outputStream = null;
        File dir = new File(logDir);
        long time = System.currentTimeMillis();
        File file = new File(logDir + File.separator + (time + fileSuffix));
        // writeFile is synchronized, so two concurrent writes cannot both pick the same free name
        // between this check and the open.
        while (file.exists()) {
            time++;
            file = new File(logDir + File.separator + (time + fileSuffix));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            outputStream = new FileOutputStream(file, true);
            outputStream.write(data);
            outputStream.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static class ProtoLooper extends Thread {
        private static final String LOG_TAG = "ProtoLooper";
        private static final int SEND_INTERVAL_MS = 500;
        private static final int IDLE_DELAY_MS = 1 * 1000;
        private Random random =  new Random();

        private volatile boolean stopped = false;

        @Override
        public void run() {
            sendLogs();
        }

        public void sendLogs() {
            // Both conditions are rechecked before each message, so stopLoop or a null sender ends
            // the thread after the current send and pause.
            while (!stopped && getLogSender() != null) {
                AbstractMessageLite logMsg = getInstance().next();
                if (logMsg == null) {
                    try {
                        // The idle wait is a random whole number of seconds from 0 to 9; a draw of
                        // 0 polls again at once.
                        Thread.sleep(random.nextInt(10) * 1000);
                    }
                    catch (InterruptedException e) {
                        CLLog.e(LOG_TAG, "InterruptedException");
                    }
                    continue;
                }

                byte[] logData = logMsg.toByteArray();
                int ret = getLogSender().sendLog(logData);
                // keep the log on disk when sending fails
                if (ret != 0) {
                    // Any non-zero return counts as failure, and the file is reloaded only by the
                    // next start.
                    getInstance().writeFile(logData);
                }
                // Removed whether or not the send succeeded, so a failed message is kept only on
                // disk.
                getInstance().remove(logMsg);
                try {
                    // The pause between sends caps the sender at two messages per second.
                    Thread.sleep(SEND_INTERVAL_MS);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopLoop() {
            this.stopped = true;
        }
    }
}
