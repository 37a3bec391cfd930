/*
 * Captures recent crash output from the system log. It dumps AndroidRuntime error entries with
 * logcat and keeps them only if they mention both an exception and this app's package. It then
 * clears the log buffer, so a later call sees only newer entries. A failure returns an empty
 * string instead of throwing.
 */
package com.cmcc.tracesdk.utils;

import android.content.Context;

import com.cmcc.tracesdk.log.SDKLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ErrorUtil {

    private static final String TAG = ErrorUtil.class.getSimpleName();

    public static String getRuntimeError(Context context) {

        StringBuilder sb = new StringBuilder();
        String runtimeLogs = "";

        try {

            String package_name = context.getPackageName();

            List<String> cmdLine = new ArrayList<String>();
            // -d dumps the current buffer and exits instead of streaming, -v raw prints only the
            // message text, and -s with AndroidRuntime:E silences every tag except AndroidRuntime
            // at error level.
            cmdLine.add("logcat");
            cmdLine.add("-d");
            cmdLine.add("-v");
            cmdLine.add("raw");
            cmdLine.add("-s");
            cmdLine.add("AndroidRuntime:E");

            Process process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));

            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"), 1024);
                String line = bufferedReader.readLine();

                boolean has_exception = false;
                boolean has_package = false;
                while (line != null) {
                    // Lines containing "thread attach failed" are dropped from the output but
                    // still count towards the two flags below.
                    if (line.indexOf("thread attach failed") < 0) {
                        sb.append(line);
                        sb.append('\n');
                    }

                    if (! has_exception && line.toLowerCase().indexOf("exception") >= 0) {
                        has_exception = true;
                    }

                    if (! has_package && line.indexOf(package_name) >= 0) {
                        has_package = true;
                    }

                    line = bufferedReader.readLine();
                }

                String tmp = sb.toString();

                // All three checks must hold. A dump that mentions "NullPointerException" but only
                // another package's classes returns "", and so does one that names the package but
                // has no exception line.
                if (tmp.length() > 0
                        && has_exception
                        && has_package) {
                    runtimeLogs = tmp;
                } else {
                    runtimeLogs = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                process.getErrorStream().close();
                process.destroy();
            }

            try {
                // Clearing runs after the read whether or not the dump qualified, and waitFor
                // blocks until logcat has finished. If clearing fails, that is logged and the
                // captured text is still returned.
                Process clearProcess = Runtime.getRuntime().exec("logcat -c");
                try {
                    clearProcess.waitFor();
                } finally {
                    clearProcess.getErrorStream().close();
                    clearProcess.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SDKLogger.e(TAG, "[getRuntimeError] Failed to clear log");
            }

        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.e(TAG, "[getRuntimeError] Failed to catch error log");
        }

        return runtimeLogs;
    }
}
