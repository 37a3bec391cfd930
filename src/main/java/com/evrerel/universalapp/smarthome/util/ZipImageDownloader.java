package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrerel.universalapp.smarthome.util.appupdate.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a zip of alarm pictures, unpacks it in the cache and hands back the paths of the
 * pictures (sorted by name) on the main thread.
 */
public class ZipImageDownloader {

    public interface ZipImageCallback {
        void onSuccess(ArrayList<String> imagePaths);

        void onError();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(Context context, final String zipUrl, final ZipImageCallback callback) {
        final File dir = new File(context.getCacheDir(), "zip_image/" + Integer.toHexString(String.valueOf(zipUrl).hashCode()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> paths = fetch(zipUrl, dir);
                    mainHandler.post(() -> callback.onSuccess(paths));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(callback::onError);
                }
            }
        }, "ZipImageDownloader").start();
    }

    private static ArrayList<String> fetch(String zipUrl, File dir) throws Exception {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File zip = new File(dir, "images.zip");
        try (Response response = CLIENT.newCall(new Request.Builder().url(zipUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("download failed: " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        File images = new File(dir, "images");
        ZipUtils.unzip(zip.getAbsolutePath(), images.getAbsolutePath(), false);
        zip.delete();
        ArrayList<String> paths = new ArrayList<>();
        collect(images, paths);
        java.util.Collections.sort(paths);
        return paths;
    }

    private static void collect(File dir, ArrayList<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                    out.add(f.getAbsolutePath());
                }
            }
        }
    }
}
