/*
 * Copies photos and videos into the device gallery, either directly with toasts or as RxJava
 * observables. Images (media type 0) go through MediaStore.Images.Media.insertImage, and are first
 * downloaded into the CateyeMediaManager snapshot directory when the path is an http or https URL.
 * Other media, and the video helpers, copy the file into DCIM/Camera and broadcast a media-scanner
 * request for it. saveMediaList merges one observable per item and reports progress through
 * SaveCallback, keeping the subscription in the static saveObserver for disposeSave.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MediaGallery {
    public static final String TAG = "j1";

    public static String getTag() {
        return TAG;
    }

    /**
     * Each subscription emits one onNext(true) or one onError, and never onComplete. A missing
     * source file for non-image media also emits true, so it counts as saved in saveMediaList.
     * Work runs on whatever scheduler the subscriber picks.
     */
    public static Observable<Boolean> saveMediaAsync(final Context context, final HmFishEyeMediaInfo mediaInfo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (mediaInfo.getMediaType() == 0) {
                    MediaGallery.getTag();
                    if (mediaInfo.getFilePath().startsWith("http://") || mediaInfo.getFilePath().startsWith("https://")) {
                        String picOutDir = CateyeMediaManager.getInstance().getMediaDir(context, "snapshot", 0L);
                        // The file is named after the current milliseconds, such as <millis>.jpg,
                        // and the response body is streamed into it in 4096-byte chunks.
                        File file = new File(picOutDir, System.currentTimeMillis() + ".jpg");
                        if (file.exists()) {
                            emitter.onNext(true);
                            return;
                        }
                        URL url = new URL(mediaInfo.getFilePath());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        InputStream in = null;
                        FileOutputStream fOut = null;
                        try {
                            in = conn.getInputStream();
                            fOut = new FileOutputStream(file);
                            BufferedInputStream bis = new BufferedInputStream(in);
                            byte[] buffer = new byte[4096];
                            int bytes;
                            while ((bytes = bis.read(buffer)) != -1) {
                                fOut.write(buffer, 0, bytes);
                            }
                        } finally {
                            // Closes output, then input, and disconnects whether or not the
                            // download finished; a download error escapes subscribe, and
                            // Observable.create turns it into onError.
                            closeQuietly(fOut);
                            closeQuietly(in);
                            conn.disconnect();
                        }
                        try {
                            // The title is "IMG" plus the current Date's string form; insertImage
                            // adds the downloaded file to MediaStore.
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), "IMG" + Calendar.getInstance().getTime(), "");
                            emitter.onNext(true);
                        } catch (Exception e) {
                            MediaGallery.getTag();
                            emitter.onError(e);
                        }
                    } else { // mediaInfo.getFilePath() 本地文件
                        MediaGallery.getTag();
                        try {
                            // A non-URL path is passed to insertImage as a local file path.
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), mediaInfo.getFilePath(), "IMG" + Calendar.getInstance().getTime(), "");
                            emitter.onNext(true);
                        } catch (Exception e) {
                            MediaGallery.getTag();
                            emitter.onError(e);
                        }
                    }
                } else {
                    File file = new File(mediaInfo.getFilePath());
                    if (!file.exists()) {
                        emitter.onNext(true);
                        return;
                    }
                    // DCIM文件路径
                    String destFile = Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                    // 检查文件夹是否创建。
                    try {
                        if (!new File(destFile).exists()) {
                            new File(destFile).mkdirs();
                        }
                    } catch (Exception e) {
                    }
                    // The millisecond prefix keeps repeated saves of one file apart: clip.mp4
                    // becomes <millis>_clip.mp4.
                    File dcimFile = new File(destFile, System.currentTimeMillis() + "_" + file.getName());
                    MediaGallery.getTag();
                    new StringBuilder().append("insertVideoToSystemGallery ").append(file.getName());
                    if (dcimFile.exists()) {
                        emitter.onNext(true);
                        return;
                    }
                    FileInputStream fi = null;
                    FileOutputStream fo = null;
                    try {
                        fi = new FileInputStream(file);
                        fo = new FileOutputStream(dcimFile);
                        BufferedInputStream bis = new BufferedInputStream(fi);
                        byte[] buffer = new byte[4096];
                        int bytes;
                        while ((bytes = bis.read(buffer)) != -1) {
                            fo.write(buffer, 0, bytes);
                        }
                        // The explicit closes flush on success; the finally block closes again
                        // through closeQuietly, which also covers the exception path.
                        fo.close();
                        bis.close();
                        fi.close();
                        emitter.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    } finally {
                        closeQuietly(fo);
                        closeQuietly(fi);
                    }
                    // 最后通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dcimFile)));
                }
            }
        });
    }

    /**
     * insertImage throws FileNotFoundException when the path cannot be opened; only that exception
     * is caught, and it is shown as a failure toast.
     */
    public static void saveImage(Context context, String path) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "", "");
            ToastUtil2.showInfo("保存成功");
        } catch (FileNotFoundException e) {
            ToastUtil2.showInfo("保存失败");
        }
    }

    /**
     * Uses the current milliseconds as the MediaStore description; any failure is ignored with no
     * feedback.
     */
    public static void saveImageWithName(Context context, String path, String name) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, System.currentTimeMillis() + "");
        } catch (Exception e) {
        }
    }

    /**
     * Holds the latest batch subscription; each saveMediaList call replaces it, so disposeSave
     * cancels only the most recent batch.
     */
    public static DisposableObserver<Boolean> saveObserver;

    public static void saveMediaList(Context context, final List<HmFishEyeMediaInfo> mediaInfo, final SaveCallback callback) {
        // An empty list or a null callback returns without subscribing to anything.
        if (mediaInfo.size() == 0 || callback == null) {
            return;
        }
        List<Observable<Boolean>> observables = new ArrayList<>();
        for (HmFishEyeMediaInfo info : mediaInfo) {
            Observable<Boolean> observable = saveMediaAsync(context, info);
            observables.add(observable);
        }
        final List<Integer> countList = new ArrayList<>();
        // merge subscribes to every item at once on the io scheduler and delivers results on the
        // main thread in finishing order, so progress counts finished items, not list positions.
        // The first onError ends the whole merge.
        if (observables.size() > 0) {
            //merge 不保证顺序
            saveObserver = (DisposableObserver<Boolean>) Observable.merge(observables).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // Only true results are counted, and saveMediaAsync emits only
                                // true, so the count equals the items finished so far.
                                countList.add(1);
                            }
                            callback.onProgress(countList.size());
                            MediaGallery.getTag();
                            new StringBuilder().append("insertImage success: countList.size() : ").append(countList.size())
                                    .append("  mediaInfo.size : ").append(mediaInfo.size());
                            // onSuccess and the toast fire once the count reaches the list size,
                            // for example at 3 of 3. Items never complete, so this count, not
                            // onComplete, marks the end of the batch.
                            if (countList.size() == mediaInfo.size()) {
                                callback.onSuccess();
                                ToastUtil2.showInfo("已保存至本地相册");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            MediaGallery.getTag();
                            callback.onError(e);
                            ToastUtil2.showInfo("保存失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    /**
     * Does nothing when no batch has been started.
     */
    public static void disposeSave() {
        if (saveObserver != null) {
            saveObserver.dispose();
        }
    }

    /**
     * 将视频复制到本地相册，并通知媒体库扫描
     *
     * @return 本地存储视频，失败时为null
     */
    public static File saveVideoToCamera(Context context, String videoPath, boolean isHint) {
        // Returns null when the source is missing or the copy fails; toasts appear only when
        // isHint is true.
        File file = new File(videoPath);
        if (!file.exists()) {
            if (isHint)
                ToastUtil2.showInfo("保存手机相册失败");
            return null;
        }
        // DCIM文件路径
        String destFile = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // 检查文件夹是否创建。
        try {
            if (!new File(destFile).exists()) {
                new File(destFile).mkdirs();
            }
        } catch (Exception e) {
        }
        File dcimFile = new File(destFile, System.currentTimeMillis() + "_" + file.getName());
        new StringBuilder().append("insertVideoToSystemGallery ").append(file.getName());
        // Because of the millisecond prefix, this returns an existing file only when a name
        // collides within the same millisecond.
        if (dcimFile.exists()) {
            if (isHint)
                ToastUtil2.showInfo("已存在该视频!");
            return dcimFile;
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(file);
            fo = new FileOutputStream(dcimFile);
            BufferedInputStream bis = new BufferedInputStream(fi);
            byte[] buffer = new byte[4096];
            int bytes;
            while ((bytes = bis.read(buffer)) != -1) {
                fo.write(buffer, 0, bytes);
            }
            fo.close();
            bis.close();
            fi.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (isHint)
                ToastUtil2.showInfo("保存手机相册失败");
            return null;
        } finally {
            closeQuietly(fo);
            closeQuietly(fi);
        }
        if (isHint)
            ToastUtil2.showInfo("保存手机相册成功");
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dcimFile)));
        return dcimFile;
    }

    /**
     * Keeps the original file name, so copying the same file twice is refused with a toast; the
     * outcome is reported only through toasts.
     */
    public static void copyFileToCamera(Context context, String orignPath) {
        File file = new File(orignPath);
        if (!file.exists()) {
            ToastUtil2.showInfo("保存失败");
            return;
        }
        // DCIM文件路径
        String destFile = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // 检查文件夹是否创建。
        if (!new File(destFile).exists()) {
            new File(destFile).mkdirs();
        }
        File dcimFile = new File(destFile, file.getName());
        new StringBuilder().append("insertVideoToSystemGallery ").append(file.getName());
        if (dcimFile.exists()) {
            ToastUtil2.showInfo("文件已存在!");
            return;
        }
        try {
            FileInputStream fi = new FileInputStream(file);
            FileOutputStream fo = new FileOutputStream(dcimFile);
            BufferedInputStream bis = new BufferedInputStream(fi);
            byte[] buffer = new byte[4096];
            int bytes;
            while ((bytes = bis.read(buffer)) != -1) {
                fo.write(buffer, 0, bytes);
            }
            fo.close();
            bis.close();
            fi.close();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showInfo("保存失败");
            return;
        }
        ToastUtil2.showInfo("保存成功");
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dcimFile)));
    }

    /**
     * 将视频复制到本地相册并通知媒体库扫描，复制成功后弹出分享
     *
     * @return 本地存储视频，失败时为null
     */
    public static File saveVideoAndShare(final Context context, String videoPath, boolean isHint) {
        // Runs the same copy steps as saveVideoToCamera, then shares the copy through
        // ShareUtil.shareFile with the chooser title "分享"; returns the copy, or null on failure.
        File oldFile = new File(videoPath);
        if (!oldFile.exists()) {
            if (isHint)
                ToastUtil2.showInfo("保存手机相册失败");
            return null;
        }
        // DCIM文件路径
        String destFile = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // 检查文件夹是否创建。
        try {
            if (!new File(destFile).exists()) {
                new File(destFile).mkdirs();
            }
        } catch (Exception e) {
        }
        final File dcimFile = new File(destFile, System.currentTimeMillis() + "_" + oldFile.getName());
        new StringBuilder().append("insertVideoToSystemGallery ").append(oldFile.getName());
        if (dcimFile.exists()) {
            if (isHint)
                ToastUtil2.showInfo("已存在该视频!");
            return dcimFile;
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(oldFile);
            fo = new FileOutputStream(dcimFile);
            BufferedInputStream bis = new BufferedInputStream(fi);
            byte[] buffer = new byte[4096];
            int bytes;
            while ((bytes = bis.read(buffer)) != -1) {
                fo.write(buffer, 0, bytes);
            }
            fo.close();
            bis.close();
            fi.close();
            // The share is queued through AppExecutors.postMain only after the copy is fully
            // written and closed, and before the success toast and scan broadcast.
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    ShareUtil.shareFile(context, dcimFile, "分享");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (isHint)
                ToastUtil2.showInfo("保存手机相册失败");
            return null;
        } finally {
            closeQuietly(fo);
            closeQuietly(fi);
        }
        if (isHint)
            ToastUtil2.showInfo("保存手机相册成功");
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dcimFile)));
        return dcimFile;
    }

    /**
     * The target name depends only on timeID, so a second call with the same timeID toasts "已经保存"
     * and skips the download. Otherwise the download runs on the io scheduler and its result is
     * reported on the main thread.
     */
    public static void downloadAlarmVideo(final Context context, final String url, final String timeID) {
        String destFile = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // For timeID "123" the target is DCIM/Camera/alarm123.mp4.
        final File dcimFile = new File(destFile, "alarm" + timeID + ".mp4");
        if (dcimFile.exists()) {
            ToastUtil2.showInfo("已经保存");
            return;
        } else {
            Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    URL videoUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) videoUrl.openConnection();
                    InputStream in = null;
                    FileOutputStream fOut = null;
                    try {
                        in = conn.getInputStream();
                        fOut = new FileOutputStream(dcimFile);
                        BufferedInputStream bis = new BufferedInputStream(in);
                        byte[] buffer = new byte[4096];
                        int bytes;
                        while ((bytes = bis.read(buffer)) != -1) {
                            fOut.write(buffer, 0, bytes);
                        }
                    } catch (Exception e) {
                        // Deletes the partial file so a later call with the same timeID does not
                        // stop at the exists check, then rethrows so onError shows the failure
                        // toast.
                        dcimFile.delete();
                        throw e;
                    } finally {
                        closeQuietly(fOut);
                        closeQuietly(in);
                        conn.disconnect();
                    }
                    emitter.onNext(dcimFile);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<File>() {
                @Override
                public void onNext(File o) {
                    ToastUtil2.showInfo("保存成功");
                    // Runs only after a complete download, asking the media scanner to index the
                    // new video.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + o)));
                }

                @Override
                public void onError(Throwable e) {
                    MediaGallery.getTag();
                    ToastUtil2.showInfo("保存失败");
                }

                @Override
                public void onComplete() {

                }
            });
        }


    }

    /**
     * A null-safe close that swallows IOException, so finally blocks can close streams that are
     * already closed or were never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * onProgress receives the number of successes so far, onSuccess runs once every item has
     * succeeded, and onError runs on the first failure.
     */
    public interface SaveCallback {
        void onProgress(int current);

        void onError(Throwable e);

        void onSuccess();
    }

}
