/*
 * Connects a WebView file input to the system chooser. onShowFileChooser (a Uri[] callback) or
 * openFileChooser (a single Uri callback) stores the WebView's callback and calls startChooser.
 * startChooser offers a document picker alongside one capture intent per camera app, points every
 * capture at a new photoUri, and launches from the fragment with request code 1. The host forwards
 * the fragment's result to onActivityResult, which hands it to handleResultAboveL when the array
 * callback is set and otherwise answers the single callback. uploadCallbacks is cleared after a
 * RESULT_OK delivery, and uploadCallback after any delivery.
 */
package com.evrerel.universalapp.index.bridge.processor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.util.UriFileUtil;
import com.evrerel.universalapp.util.ImageCompressUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.UriPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理 webview 调用系统上传照片与拍照、文件等功能
 */
public class FileChooserHelper {
    public static Logger2 LOG = Logger2.getLogger(FileChooserHelper.class.getSimpleName());

    public Context context;
    /**
     * Set by openFileChooser and answered by onActivityResult, then nulled.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser. While it is non-null, onActivityResult routes every request-code-1
     * result to handleResultAboveL.
     */
    public ValueCallback<Uri[]> uploadCallbacks;
    /**
     * Target file of the camera intents. Each startChooser call replaces it with a timestamped
     * name, and it is read when a result carries no picked Uri.
     */
    public Uri photoUri;

    public Fragment fragment;

    public FileChooserHelper(Fragment fragment, Context context) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Matches the 1 that startChooser passes to startActivityForResult and that both result
     * handlers compare against.
     */
    public int getRequestCode() {
        return 1;
    }

    /**
     * Builds the Uri[] for the array callback. A null intent is treated as a camera capture into
     * photoUri; otherwise the clip items or the single data Uri are each resolved to a file path
     * through UriPathUtil and rewrapped as file Uris.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleResultAboveL(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 1) {
            if (uploadCallbacks == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                Uri[] results = null;
                if (intent == null) {
                    String imagePath = "";
                    if (!TextUtils.isEmpty(imagePath)) {
                    }
                    //上报文件路径
                    imagePath = UriPathUtil.getPath(context, photoUri);
                    results = new Uri[]{Uri.fromFile(new File(imagePath))};
                } else {
                    Uri data = intent.getData();
                    ClipData clipData = intent.getClipData();
                    // Multi-selection gives one file Uri per clip item, in clip order.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();

                            String imagePath = "";
                            if (!TextUtils.isEmpty(imagePath)) {
                            }
                            //上报文件路径
                            imagePath = UriPathUtil.getPath(context, uri);
                            results[i] = Uri.fromFile(new File(imagePath));
                        }
                    }
                    // Checked after the clip data, so when both exist this one-element array
                    // replaces the clip results.
                    if (data != null) {
                        String imagePath = "";
                        if (!TextUtils.isEmpty(imagePath)) {
                        }
                        //上报文件路径
                        imagePath = UriPathUtil.getPath(context, data);
                        results = new Uri[]{Uri.fromFile(new File(imagePath))};
                    }
                }
                if (results != null) {
                    uploadCallbacks.onReceiveValue(results);
                } else {
                    // This is an intent with neither clip data nor a data Uri. photoUri is
                    // delivered only if its file is non-empty; otherwise null tells the WebView
                    // nothing was chosen.
                    Uri[] uri = new Uri[]{photoUri};
                    LOG.d("onActivityResultAboveL" + photoUri.getPath());
                    if (new File(photoUri.getPath()).length() > 0) {
                        uploadCallbacks.onReceiveValue(uri);
                    } else {
                        uploadCallbacks.onReceiveValue(null);
                    }

                }
                uploadCallbacks = null;

            } else {
                // On any non-OK result the WebView receives null, which it takes as no file
                // chosen.
                uploadCallbacks.onReceiveValue(null);
            }
        }

    }

    //5.0 以下版本
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Entry point for a single Uri; acceptType selects video or image capture in startChooser.
        this.uploadCallback = uploadMsg;
        startChooser(acceptType);
    }

    //打开相机
    public final void startChooser(String acceptType) {
        //创建不同方案选择弹窗
        //获取目录
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        // Creates Pictures/MyApp in public external storage on first use, so the camera has a
        // directory to write into.
        if (!file.exists()) {
            file.mkdirs();
        }
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent();
        if (!TextUtils.isEmpty(acceptType) && "video/*".equalsIgnoreCase(acceptType)) {
            //video
            photoUri = Uri.fromFile(new File(file + File.separator + "VID_"
                    + String.valueOf(System.currentTimeMillis()) + ".mp4"));
            captureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            photoUri = Uri.fromFile(new File(file + File.separator + "IMG_"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // Every activity that handles the capture action becomes an explicit intent that writes to
        // photoUri through EXTRA_OUTPUT.
        List<ResolveInfo> listCam = context.getPackageManager().queryIntentActivities(
                captureIntent, 0);
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntents.add(intent);
        }
        // Filesystem.
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        //videoPick
        if (!TextUtils.isEmpty(acceptType) && "video/*".equalsIgnoreCase(acceptType)) {
            fileIntent.setType("video/*");
            Intent chooserIntent = Intent.createChooser(fileIntent,
                    context.getResources().getString(R.string.chose_video));
            // The camera intents are listed as extra choices next to the GET_CONTENT picker.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
            fragment.startActivityForResult(chooserIntent, 1);
        } else {
            fileIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(fileIntent,
                    context.getResources().getString(R.string.chose_picture));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
            fragment.startActivityForResult(chooserIntent, 1);
        }
    }

    //5.0
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before the chooser opens so onActivityResult can answer it.
        uploadCallbacks = filePathCallback;
        //5.0 以上版本 根据类型打开
        final String[] arr = fileChooserParams.getAcceptTypes();
        StringBuilder typeBuilder = new StringBuilder("");
        for (int i = 0; i < arr.length; i++) {
            typeBuilder.append(arr[i]).append(";");
        }
        String type = typeBuilder.toString();
        if (TextUtils.isEmpty(type)) {
            type = "video/*;image/*";
        } else {
            int lastEnd = type.lastIndexOf(";");
            type = type.substring(0, lastEnd);
        }
        startChooser(type);
        // Returning true tells the WebView the request is being handled and its callback will be
        // answered later.
        return true;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 1) {
            if (uploadCallback == null && uploadCallbacks == null) {
                return;
            }
            // Null unless the result is OK and carries a data Uri; the single-callback branches
            // below depend on this.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            //5.0 以上的系统返回
            if (uploadCallbacks != null) {
                // The array callback takes priority whenever it is set, even if uploadCallback is
                // also set.
                handleResultAboveL(requestCode, resultCode, intent);
                return;
            }
            if (uploadCallback == null) {
                return;
            }
            if (result != null) {
                String type = intent.getType();
                if (resultCode != Activity.RESULT_OK) {
                    uploadCallback.onReceiveValue(null);
                } else {
                    //判断是否为图片
                    File file;
                    if (TextUtils.isEmpty(type) || !"image/*".equalsIgnoreCase(type)) {
                        String path = UriFileUtil.getFilePath(context.getApplicationContext(), result);
                        file = path == null ? null : new File(path);
                    } else {
                        String picPath = UriFileUtil.getFilePath(context.getApplicationContext(), result);
                        String compressPath = ImageCompressUtil.compress(picPath);
                        file = compressPath == null ? null : new File(compressPath);
                    }
                    Uri r = file == null ? null : Uri.fromFile(file);
                    uploadCallback.onReceiveValue(r);
                }
            } else {
                // With no data Uri, a non-OK result delivers null; otherwise the camera output at
                // photoUri is delivered as a file Uri.
                LOG.d("onActivityResult" + photoUri.getPath());
                if (resultCode != Activity.RESULT_OK) {
                    uploadCallback.onReceiveValue(null);
                } else {
                    String imagePath = "";
                    if (!TextUtils.isEmpty(imagePath)) {
                    }
                    //上报文件路径
                    imagePath = UriPathUtil.getPath(context, photoUri);
                    uploadCallback.onReceiveValue(Uri.fromFile(new File(imagePath)));
                }
            }
            // Cleared on every path through the single-callback branch, so a later result is not
            // delivered to it again.
            uploadCallback = null;
        }
    }
}
