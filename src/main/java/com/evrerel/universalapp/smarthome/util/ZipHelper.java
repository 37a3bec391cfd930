/*
 * Downloads a zip of images, unpacks it into a fixed output folder on external storage and reports
 * the extracted JPG paths. downloadImages prepares the input and output folders, empties the
 * output folder, then calls downloadAndUnzip. That method derives the local file name from the
 * URL, downloads through DownloadHelper, checks every entry path before extracting, and lists the
 * results. The caller's callback always runs on the Activity's UI thread.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.os.Environment;

import com.evrerel.universalapp.smarthome.util.appupdate.DownloadHelper;
import com.evrerel.universalapp.smarthome.util.appupdate.DownloadStatusListener;
import com.evrerel.universalapp.smarthome.util.appupdate.ZipUtils;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.download.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipHelper {

    /**
     * Non-recursive: only direct children are checked. The extension match ignores case and
     * surrounding spaces, so "A.JPG" is included.
     */
    public final ArrayList<String> listJpgFiles(String dir) {
        ArrayList<String> list = new ArrayList<>();

        File file = new File(dir);
        File[] files = file.listFiles();

        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                String fileName = files[i].getAbsolutePath();

                if (fileName.trim().toLowerCase().endsWith(".jpg")) {
                    list.add(fileName);
                }
            }
        }

        return list;
    }

    /**
     * Deletes only the direct entries; a non-empty subfolder fails to delete and is logged but not
     * removed.
     */
    public void clearOutputDir() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "/iot.monitoring.simple/zip.output");
        File[] files = file.listFiles();

        if (file.exists() && files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].delete()) {
                        Logger2.getLogger("ZipHelper").info("/iot.monitoring.simple/zip.output"
                                + "delete failed");
                    }
                }
            }
        }
    }

    /**
     * The output folder is emptied before each download so that listJpgFiles reports only images
     * from this archive.
     */
    public void downloadImages(Activity activity, String url, final ZipImageCallback callback) {
        File inputDir = new File(Environment.getExternalStorageDirectory(),
                "/iot.monitoring.simple/zip");
        if (!inputDir.exists()) {
            inputDir.mkdirs();
        }

        File outputDir = new File(Environment.getExternalStorageDirectory(),
                "/iot.monitoring.simple/zip.output");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        clearOutputDir();

        downloadAndUnzip(activity, url, inputDir.getAbsolutePath(), outputDir.getAbsolutePath(), callback);
    }

    /**
     * The local file name is the last path segment after any query string is stripped; for
     * example, "a/b/pics.zip?t=1" becomes "pics.zip".
     */
    public final void downloadAndUnzip(final Activity activity, String url,
                                  final String inputDir, final String outputDir, final ZipImageCallback callback) {
        int pos = url.indexOf("?");
        String path = pos < 0 ? url : url.substring(0, pos);
        String[] sections = path.split("/");

        downloadFile(url, inputDir + "/" + sections[sections.length - 1], new DownloadCallback() {
            @Override
            public void onComplete() {
                try {
                    // The entry check runs before unzip, so if any entry escapes the output
                    // folder, nothing is extracted and the error path runs.
                    checkZipEntries(inputDir + "/" + sections[sections.length - 1], outputDir);
                    ZipUtils.unzip(inputDir + "/" + sections[sections.length - 1], outputDir, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This calls this callback's own onError, which posts the caller's onError to
                    // the UI thread.
                    onError();
                    return;
                }

                // Listing runs on the download callback's thread; only the delivery of the result
                // is posted to the UI thread.
                final ArrayList<String> list = listJpgFiles(outputDir);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(list);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
            }
        });
    }


    /**
     * Failures in either step are printed and swallowed, so the caller cannot tell whether
     * anything was extracted.
     */
    public final void unzipFile(String src, String dst) {
        try {
            checkZipEntries(src, dst);
            ZipUtils.unzip(src, dst, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves each entry against the canonical target folder and throws if the result is neither
     * that folder nor inside it. For example, "../x.jpg" resolves to the parent folder and is
     * rejected.
     */
    private static void checkZipEntries(String src, String dst) throws IOException {
        File baseDir = new File(dst).getCanonicalFile();
        String basePath = baseDir.getPath();
        // The trailing separator stops a sibling such as "zip.output2" from passing the prefix
        // test for "zip.output".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zipFile = new ZipFile(src);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryPath = new File(baseDir, entry.getName()).getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
            }
        } finally {
            zipFile.close();
        }
    }


    /**
     * Only two download notifications matter: notifyWarning is treated as completion and
     * notifyError as failure. Info, message and status updates are ignored.
     */
    public final void downloadFile(String url, String output, final DownloadCallback callback) {

        DownloadHelper.download(url, output, new DownloadStatusListener() {
            @Override
            public void notifyInfo(DownloadInfo info) {

            }

            @Override
            public void notifyMessage(String msg) {

            }

            @Override
            public void notifyError(String err) {
                callback.onError();
            }

            @Override
            public void notifyStatus(String msg) {

            }

            @Override
            public void notifyWarning(String msg) {
                callback.onComplete();
            }
        });
    }

    /**
     * Internal download outcome; it may be invoked on a background thread.
     */
    public interface DownloadCallback {
        void onComplete();

        void onError();
    }

    /**
     * Result for downloadImages and downloadAndUnzip, always delivered on the UI thread; images
     * holds the absolute paths of the extracted JPG files.
     */
    public interface ZipImageCallback {
        void onSuccess(ArrayList<String> images);

        void onError();
    }
}
