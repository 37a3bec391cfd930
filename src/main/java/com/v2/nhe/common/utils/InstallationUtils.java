/*
 * Produces a per-installation identifier and a MAC-shaped string derived from it. getDeviceId
 * keeps the id in a static field and first reads it from a file named after LOG_TAG in
 * NHEDirectoryUtils' cache directory. Failing that, it falls back to DeviceUuidFactory and then
 * writes the file if the file was absent. getFadeMacAddress hashes that id with MD5Utils and
 * formats the first 12 characters as six colon-separated pairs.
 */
package com.v2.nhe.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallationUtils {
    private static final String LOG_TAG = "INSTALLATIONUTILS";

    private static String deviceId = null;

    /**
     * Reads the whole file into memory and decodes it with the platform default charset, matching
     * how the id is written with getBytes.
     */
    private static String readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void saveDeviceId(String id, File installation) throws IOException {
        File parent = new File(installation.getParent());
        if (!parent.exists()) {
            parent.mkdir();
        }
        FileOutputStream out = new FileOutputStream(installation);
        out.write(deviceId.getBytes());
        out.close();
    }

    private static void writeRandomUuid(File installation) throws IOException {
        String id = UUID.randomUUID().toString();

        FileOutputStream out = new FileOutputStream(installation);
        out.write(id.getBytes());
        out.close();
    }

    /**
     * A null context returns whatever is cached, possibly null, without touching the file or the
     * factory. The file location depends on NHEDirectoryUtils.init having set the cache directory.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return deviceId;
        }

        if (deviceId == null) {
            File installation = new File(NHEDirectoryUtils.getCacheDir(), LOG_TAG);
            // try read from file.
            if (installation.exists()) {
                try {
                    deviceId = readFile(installation);
                    CLLog.i(LOG_TAG, String.format("read from file: %s", deviceId));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // fall back to the device UUID factory.
            if (TextUtils.isEmpty(deviceId)) {
                final DeviceUuidFactory factory = new DeviceUuidFactory(context);
                deviceId = factory.getDeviceUuid().toString();
            }

            // save to file
            if (!installation.exists()) {
                try {
                    saveDeviceId(deviceId, installation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return deviceId;
    }

    /**
     * Builds a MAC-style string (xx:xx:xx:xx:xx:xx) from the first 12 hex chars of the device id's MD5.
     */
    public static String getFadeMacAddress(Context context) {
        // For a hash starting "0123456789ab", pair i is copied from hash index 2i to output index
        // 3i, giving "01:23:45:67:89:ab"; the 17 characters hold 12 hex digits plus 5 colons.
        String md5 = MD5Utils.md5(getDeviceId(context));

        md5 = md5.substring(0, 12);
        char[] dstEx = new char[17];

        for (int i = 0; i < 6; i++) {
            int j = i << 1;
            int k = i * 3;

            md5.getChars(j, j + 2, dstEx, k);
            // The sixth pair ends the string, so no colon follows it.
            if (i < 5)
                dstEx[(k + 2)] = ':';
        }

        String mac = new String(dstEx);
        CLLog.d(LOG_TAG, String.format("mac=[%s]", mac));
        return mac;
    }

}
