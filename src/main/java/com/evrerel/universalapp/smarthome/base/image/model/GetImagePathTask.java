/*
 * Loads image files from the device media store on a background thread and hands the list to a
 * LoadCallback on the UI thread. The constructor fills the set of accepted extensions from a
 * resource array. queryImages filters cursor rows by that set and by whether the file exists,
 * then, for the ALL source, groups the result by folder and date into ImageCache. doInBackground
 * always queries ALL, and the callback must be set before the task finishes or onPostExecute
 * delivers nothing.
 */
package com.evrerel.universalapp.smarthome.base.image.model;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.util.ImageCache;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取图片数据
 *
 */
public class GetImagePathTask extends AsyncTask<Void, ArrayList<BaseImageInfo>, ArrayList<BaseImageInfo>> {

    /**
     * Read on the worker thread for the empty notice and on the UI thread in onPostExecute; null
     * means no notifications are sent.
     */
    private LoadCallback callback;
    //支持的图片格式集合
    private HashMap<String, Boolean> supportedExtensions = new HashMap<>();

    /**
     * Each entry of the msg_support_image array becomes a key; only key presence is checked later,
     * so the value true carries no meaning.
     */
    public GetImagePathTask(Context context) {
        for (String extension : context.getResources().getStringArray(R.array.msg_support_image)) {
            supportedExtensions.put(extension, true);
        }
    }

    /**
     * Builds a map whose first key is the all-images bucket and whose other keys are parent folder
     * paths, each mapping a formatted date string to that day's images. Folder order follows first
     * appearance, while dates sit in a HashMap with no order. Example: two images in /sdcard/DCIM
     * taken the same day give one two-item date list under the all key and the same list contents
     * under /sdcard/DCIM. Returns null for null input.
     */
    private LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> groupImagesByDate(ArrayList<BaseImageInfo> images) {
        if (images == null) {
            return null;
        }
        String defaultAllImageKey = "所有图片";
        LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> mImageFloders = new LinkedHashMap<>();
        // The all-images bucket is put first so it leads the iteration order even when images is
        // empty.
        mImageFloders.put(defaultAllImageKey, new HashMap<String, ArrayList<BaseImageInfo>>());

        for (final BaseImageInfo mBaseImageInfo : images) {

            String dateStr;
            try {
                // Any parse failure, including a null create time, falls back to the current
                // time rather than dropping the image.
                dateStr = TimeUtil.formatDateDot(Long.parseLong(mBaseImageInfo.getCreateTime()));
            } catch (Exception e) {
                dateStr = TimeUtil.formatDateDot(System.currentTimeMillis());
            }

            if (!mImageFloders.get(defaultAllImageKey).containsKey(dateStr)) {
                // Double-brace initialisation: an anonymous ArrayList subclass that starts out
                // holding this image.
                mImageFloders.get(defaultAllImageKey).put(dateStr, new ArrayList<BaseImageInfo>() {{
                    add(mBaseImageInfo);
                }});
            } else {
                mImageFloders.get(defaultAllImageKey).get(dateStr).add(mBaseImageInfo);
            }

            // Images are grouped by the directory that holds the file, not by any album name from
            // the media store.
            File parentFile = new File(mBaseImageInfo.getPath());
            String key = parentFile.getParent();
            if (!mImageFloders.containsKey(key)) {
                mImageFloders.put(key, new HashMap<String, ArrayList<BaseImageInfo>>());
                mImageFloders.get(key).put(dateStr, new ArrayList<BaseImageInfo>() {{
                    add(mBaseImageInfo);
                }});
            } else {
                if (mImageFloders.get(key).containsKey(dateStr)) {
                    mImageFloders.get(key).get(dateStr).add(mBaseImageInfo);
                } else {
                    mImageFloders.get(key).put(dateStr, new ArrayList<BaseImageInfo>() {{
                        add(mBaseImageInfo);
                    }});
                }
            }
        }
        return mImageFloders;
    }

    /**
     * 根据文件名判断是否是图片
     */
    private boolean isSupportedImage(HashMap<String, Boolean> supportedExtensions, String path) {
        // An empty extension set, for example from an empty resource array, accepts every path.
        if (supportedExtensions.size() == 0) {
            return true;
        }
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf('.');
            // Requires a dot that is not the last character: "/a/b.JPG" yields "jpg" and matches
            // if that key is present, while "/a/b." or a name with no dot is rejected. Because the
            // suffix is lowercased, set entries must be lowercase to match.
            if (index > -1 && index < path.length() - 1) {
                return supportedExtensions.containsKey(path.substring(index + 1).toLowerCase());
            }
        }
        return false;
    }

    public enum PhotoResource {
        ALL,
        ONLY_CAMERA
    }

    /**
     * Queries external MediaStore images for the given source and returns existing, non-empty
     * files with a supported extension, newest first. Exceptions from the query propagate to the
     * caller.
     */
    public ArrayList<BaseImageInfo> queryImages(PhotoResource res) throws Exception {
        ArrayList<BaseImageInfo> baseImageInfos = new ArrayList<>();
        switch (res) {
            case ALL:
                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE};
                // Sorted by DATE_ADDED descending, so the list and the grouped folders start with
                // the newest additions.
                Cursor cursor = CommonResource.getInstance().getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (null == path || !isSupportedImage(supportedExtensions, path)) {
                            continue;
                        }
                        File file = new File(path);
                        // Skips rows whose file has been deleted or is empty but is still indexed
                        // by the media store.
                        if (!file.exists() || file.length() == 0L) {
                            continue;
                        }

                        // Constructor arguments go in the order date, longitude, latitude, path;
                        // here the date is DATE_TAKEN.
                        baseImageInfos.add(new BaseImageInfo(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE)),
                                path));
                    }
                    cursor.close();
                }

                // Only this branch refreshes ImageCache, replacing whatever grouping it held
                // before.
                ImageCache.getInstance().setImages(groupImagesByDate(baseImageInfos));

                HashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> images = ImageCache.getInstance().getImages();
                // The empty notice is posted through AppExecutors because this code runs inside
                // doInBackground; onCompletion still follows later through onPostExecute.
                if (images == null || images.isEmpty() || baseImageInfos.size() == 0) {
                    if(callback!=null) {
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onGetDirectoryEmpty();
                            }
                        });
                    }
                }

                break;
            case ONLY_CAMERA:
                String[] projection2 = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE};
                // Keeps rows whose path contains DCIM or Camera anywhere, sorted oldest first;
                // moveToLast followed by moveToPrevious then walks them newest first.
                Cursor cameraCursor = CommonResource.getInstance().getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection2, MediaStore.Images.Media.DATA + " like '%DCIM%' OR " + MediaStore.Images.Media.DATA + " like '%Camera%' ", null,
                        MediaStore.Images.Media.DATE_ADDED);
                if (cameraCursor != null && cameraCursor.moveToLast()) {
                    do {
                        String path = cameraCursor.getString(cameraCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (null == path || !isSupportedImage(supportedExtensions, path)) {
                            // Inside a do-while, continue jumps to the moveToPrevious check, so a
                            // skipped row does not end the loop.
                            continue;
                        }
                        File file = new File(path);
                        if (!file.exists() || file.length() == 0L) {
                            continue;
                        }

                        // Here the date passed is DATE_ADDED rather than DATE_TAKEN.
                        baseImageInfos.add(new BaseImageInfo(cameraCursor.getString(cameraCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)),
                                cameraCursor.getString(cameraCursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE)),
                                cameraCursor.getString(cameraCursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE)),
                                path));
                    }
                    while (cameraCursor.moveToPrevious());
                }
                if (cameraCursor != null) {
                    cameraCursor.close();
                }
                break;
        }
        return baseImageInfos;
    }


    @Override
    public ArrayList<BaseImageInfo> doInBackground(Void... urls) {
        // Always the full library; ONLY_CAMERA is reachable only by calling queryImages directly.
        PhotoResource res = PhotoResource.ALL;

        ArrayList<BaseImageInfo> baseImageInfos = null;
        try {
            baseImageInfos = queryImages(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is printed and replaced by an empty list, so onPostExecute never receives
        // null.
        return baseImageInfos == null ? new ArrayList<BaseImageInfo>() : baseImageInfos;
    }

    /**
     * Set before execute so that both the empty notice and onCompletion reach the callback.
     */
    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(ArrayList<BaseImageInfo> baseImageInfos) {
        // Runs on the UI thread as AsyncTask guarantees; the list is passed on as given, possibly
        // empty.
        if (callback != null) {
            callback.onCompletion(baseImageInfos);
        }
    }

    public interface LoadCallback {
        void onCompletion(List<BaseImageInfo> baseImageInfos);

        void onGetDirectoryEmpty();
    }
}
