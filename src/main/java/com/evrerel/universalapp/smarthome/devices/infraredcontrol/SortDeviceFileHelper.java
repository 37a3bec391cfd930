/*
 * Stores lists as JSON text in per-account files under the hardware directory and reads them back
 * as a JSONArray. saveSortDevices and readSortDevices build the same path from the account and a
 * cache key, so a later read with a key returns the list saved under it. Before writing,
 * ensureFile creates the file and its parent folders. One shared instance is created on first use.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

public class SortDeviceFileHelper {

    /**
     * Built lazily with double-checked locking, and volatile makes the constructed object visible
     * to other threads.
     */
    public static volatile SortDeviceFileHelper instance;

    public static SortDeviceFileHelper getInstance() {
        if (instance == null) {
            synchronized (SortDeviceFileHelper.class) {
                if (instance == null) {
                    instance = new SortDeviceFileHelper();
                }
            }
        }
        return instance;
    }

    public File ensureFile(String path) {
        // Returns null for an empty path or when the file cannot be created. An existing file is
        // returned as it is.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File ret = null;
        File file = new File(path);
        if (file.exists()) {
            ret = file;
        } else {
            File parent = file.getParentFile();
            // Parent folders are made first because createNewFile fails when they are missing.
            parent.mkdirs();
            try {
                if (file.createNewFile()) {
                    ret = file;
                }
            } catch (IOException e) {
                // ignore exception
            }
        }
        return ret;
    }

    public <T> void saveSortDevices(List<T> devices, String cacheKey) {
        // The path is the hardware directory, a separator, the account, the key and .txt, so
        // account u1 with key ircode gives u1ircode.txt.
        String path = FileHelper.getInstance().getHardwareDirPath(AppContextHolder.getInstance().getAppContext()) + File.separator + UserInfo2.getInstance().getAccount() + cacheKey + ".txt";
        // The list is serialized, parsed back as a JSONArray and serialized again, so the stored
        // text is a JSON array, encoded as UTF-8.
        byte[] data = JSON.parseArray(JSON.toJSONString(devices)).toJSONString().getBytes(Charset.forName("UTF-8"));
        File file = ensureFile(path);
        FileOutputStream fos = null;
        try {
            // Opening without append replaces any previous contents of the file.
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger2.getLogger("FileHelper").debug(" saveSortDeviceToFile");
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.getLogger("FileHelper").debug(" saveSortDeviceToFile IOException");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public JSONArray readSortDevices(String cacheKey) {
        String path = FileHelper.getInstance().getHardwareDirPath(AppContextHolder.getInstance().getAppContext()) + File.separator + UserInfo2.getInstance().getAccount() + cacheKey + ".txt";
        File file = new File(path);
        // Missing parent folders are created even when no file exists yet, and a missing file
        // returns null.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(file);
            // The file is read in 1000-byte chunks, and the bytes are collected in order and
            // decoded together.
            byte[] buffer = new byte[1000];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                Logger2.getLogger("FileHelper").debug("readSortDeviceFromFile byte length---" + len);
                bos.write(buffer, 0, len);
                // Every chunk is also echoed to System.out as raw bytes.
                System.out.write(buffer, 0, len);
            }
            Logger2.getLogger("FileHelper").debug("readSortDeviceFromFile over---" + new String(bos.toByteArray(), Charset.forName("UTF-8")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Decoding happens once, after all bytes are gathered. If reading fails partway, the bytes
        // read so far are still parsed.
        sb.append(new String(bos.toByteArray(), Charset.forName("UTF-8")));
        return JSON.parseArray(sb.toString());
    }

}
