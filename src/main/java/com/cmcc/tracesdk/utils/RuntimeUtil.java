/*
 * Reads the first line of /proc/cpuinfo and returns the value after its first colon, trimmed. It
 * returns an empty string when the file cannot be opened or read, or when it is empty.
 */
package com.cmcc.tracesdk.utils;

import com.cmcc.tracesdk.log.SDKLogger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class RuntimeUtil {

    private static final String TAG = RuntimeUtil.class.getSimpleName();

    public static String getCPUInfo() {

        String cpuInfoPath = "/proc/cpuinfo";
        String emptyResult = "";

        try {

            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr, 1024);
            try {
                // Only one line is needed, so the readers are closed before parsing. Example:
                // "processor\t: 0" yields "0". A line with no colon gives indexOf -1, so
                // substring(0) returns the whole line trimmed.
                String line = bufferedReader.readLine();
                bufferedReader.close();
                fr.close();
                // the value follows the first ':' of the line
                if (line != null)
                    return line.substring(line.indexOf(58) + 1).trim();
            } catch (IOException e) {
                e.printStackTrace();
                SDKLogger.e(TAG, "Could not read from file " + cpuInfoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            SDKLogger.e(TAG, "Could not open file " + cpuInfoPath);
        }

        return emptyResult;
    }
}
