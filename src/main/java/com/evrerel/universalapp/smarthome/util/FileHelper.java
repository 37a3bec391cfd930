/*
 * Gives one shared helper, created lazily, for finding the hardware and media folders and for
 * reading and writing whole files. Folder lookups ask StorageUtil for a named directory and fall
 * back to the app's internal files directory when it returns null. Reads decode a file as UTF-8
 * text. saveToFile queues an Entry2 on pendingWrites and writes each queued entry with writeFile
 * in overwrite mode. I/O errors are logged and swallowed, so no exception from file access reaches
 * the caller.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件辅助类包括读写
 */
public class FileHelper {
    /**
     * Holds entries queued by saveToFile. That method writes and clears them in the same call,
     * while holding the lock on this helper.
     */
    public List<Entry2> pendingWrites = new ArrayList<>();
    public boolean writing = false;

    /**
     * Volatile so that the double-checked lazy initialization in getInstance hands a fully built
     * object to other threads.
     */
    public static volatile FileHelper instance;

    public static FileHelper getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (FileHelper.class) {
                if (instance == null) {
                    instance = new FileHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取硬件文件夹路径
     * @param context 上下文
     * @return 路径
     */
    public String getHardwareDirPath(Context context) {
        File dir = getHardwareDir(context);
        if (dir != null) {
            return dir.getAbsolutePath();
        } else {
            // Used when StorageUtil gives no directory: the app's internal files directory.
            return context.getFilesDir().getAbsolutePath();
        }
    }

    public static String hardwareFolderName = "hardware";

    public File getHardwareDir(Context context) {
        return StorageUtil.getDirectory(context, hardwareFolderName);
    }

    /**
     * 读取文件
     * @param file 文件
     * @return String
     */
    public String readFromFile(@NonNull File file) {
        Logger2.getLogger("FileHelper").debug("readFromFile start---");
        StringBuffer sb = new StringBuffer();
        InputStream fis = null;
        InputStreamReader isr = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, "UTF-8");
            char[] input = new char[1024];
            int len;
            while ((len = isr.read(input)) != -1) {
                // Only the len chars actually filled are appended, so a short last read adds no
                // stale characters left from the previous pass.
                String chunk = new String(input, 0, len);
                sb.append(chunk);
            }
            Logger2.getLogger("FileHelper").debug("readFromFile over---");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 保存文件
     * @param file 文件
     * @param bytes 内容
     */
    public void saveToFile(@NonNull File file, byte[] bytes) {
        Logger2.getLogger("FileHelper").debug("saveToFile start - > size is :" + ((bytes == null) ? -1 : bytes.length) + " > file is null ? " + (file == null));
        if (file != null) {
            synchronized (this) {
                // Concurrent saves therefore run one at a time. Any entry another caller added to
                // the public list is written here as well, replacing that file's contents.
                pendingWrites.add(new Entry2(file, bytes));
                for (Entry2 entry : pendingWrites) {
                    if (entry != null) {
                        writeFile(entry.file, entry.data, false);
                    }
                }
                pendingWrites.clear();
            }
        }
        Logger2.getLogger("FileHelper").debug("saveToFile over");
    }

    /**
     * 写文件
     * @param file 文件
     * @param bytes 内容
     * @param isAppend 是否追加到文件末尾（追加时另写入换行符）
     */
    public void writeFile(@NonNull File file, byte[] bytes, boolean isAppend) {
        Logger2.getLogger("FileHelper").debug("saveToFile start - > size is :" + ((bytes == null) ? -1 : bytes.length));
        OutputStream stream = null;
        try {
            // With isAppend false the file is truncated on open. If the write below then fails,
            // for example with null bytes, the file is left empty or partial.
            stream = new FileOutputStream(file, isAppend);
            stream.write(bytes);
            if (isAppend) {
                // Each appended record ends with the platform line separator, encoded with the
                // default charset.
                stream.write((System.getProperty("line.separator")).getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger2.getLogger("FileHelper").error(" saveToFile");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getLogger("FileHelper").error(" saveToFile Exception");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.getLogger("FileHelper").debug("saveToFile over");
    }

    /**
     * 待写入的文件及内容
     */
    public class Entry2 {
        /**
         * Non-static inner class, so each entry also keeps a reference to the FileHelper that
         * created it. The byte array is stored as passed.
         */
        public Entry2(File file, byte[] data) {
            this.file = file;
            this.data = data;
        }

        public File file;
        public byte[] data;
    }

    public static String mediaFolderName = "hardwaremedia";

    /**
     * 获取媒体文件夹路径
     * @param context 上下文
     * @return 媒体文件夹路径
     */
    public String getMediaDirPath(Context context) {
        File cacheDir = getMediaDir(context);
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath();
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 获取媒体文件夹
     * @param context  上下文
     * @return File
     */
    public File getMediaDir(Context context) {
        return StorageUtil.getDirectory(context, mediaFolderName);
    }
}
