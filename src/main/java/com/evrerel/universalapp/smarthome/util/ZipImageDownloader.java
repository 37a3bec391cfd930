package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a zip of images (a cat-eye cloud snapshot pack), unpacks it into the app's cache and
 * hands back the paths of the images, on the main thread.
 */
public class ZipImageDownloader {

    public interface ZipImageCallback {
        void onSuccess(ArrayList<String> imagePaths);

        void onError();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(Context context, final String zipUrl, final ZipImageCallback callback) {
        final File dir = new File(context.getCacheDir(), "zip_images/" + Integer.toHexString(String.valueOf(zipUrl).hashCode()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<String> paths = fetchAndUnzip(zipUrl, dir);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(paths);
                        }
                    });
                } catch (Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        }, "ZipImageDownloader").start();
    }

    private static ArrayList<String> fetchAndUnzip(String zipUrl, File dir) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        ArrayList<String> paths = new ArrayList<>();
        try (Response response = CLIENT.newCall(new Request.Builder().url(zipUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(response.body().byteStream()))) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Only the file name is kept, so an entry cannot point outside dir.
                    File out = new File(dir, new File(entry.getName()).getName());
                    try (OutputStream os = new FileOutputStream(out)) {
                        int n;
                        while ((n = zip.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    }
                    paths.add(out.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }
}
