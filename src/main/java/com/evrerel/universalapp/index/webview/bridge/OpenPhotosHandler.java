/*
 * Lets the page pick one image from the device and receive it as base64 inside JSON. handler
 * checks the signature through host3, reads optional size limits and registers the JS callback,
 * then either opens a system image chooser or reports failure at once. The chooser's result comes
 * back through onActivityResult, which resolves a file path and hands it to compressImage. That
 * method reads orientation and original size, downscales and recompresses on an IO thread, and
 * deliverResult answers the stored callback on the main thread. The callbackId, targetSize and
 * maxSidePixel fields carry state from the request to the later result.
 */
package com.evrerel.universalapp.index.webview.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.ImageUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.StorageUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开相册 ：注册接口
 * 相册照片 : 从手机相册中选择照片上传收集
 *
 */
public class OpenPhotosHandler extends CallbackBridgeHandler {

    private static final Logger2 LOG = Logger2.getLogger(OpenPhotosHandler.class.getSimpleName());

    /**
     * Used for the failure toast and to resolve the picked URI. A null context makes
     * onActivityResult ignore every result.
     */
    private Context context;

    /**
     * Starts the chooser, so the activity result is delivered to this fragment. A null fragment
     * makes openGallery do nothing.
     */
    private Fragment fragment;

    /**
     * Holds only the most recent compression task, which release disposes.
     */
    private Disposable pendingTask;

    private WebViewCallback host3;

    /**
     * targetSize and maxSidePixel come from the JS data, where 0 means compressImage uses its
     * default of 500. They persist between calls, so a key left out of a later request keeps the
     * earlier value.
     */
    private int targetSize;
    /**
     * Id of the callback registered by the latest handler call; each call overwrites it.
     */
    private String callbackId;
    private int maxSidePixel;

    public OpenPhotosHandler(Fragment fragment, Context context, WebViewCallback host3) {
        // No host goes to the base class; the signature check goes through host3 instead.
        super(null);
        this.fragment = fragment;
        this.context = context;
        this.host3 = host3;
    }

    @Override
    public String getApiName() {
        return "openPhotos";
    }

    @Override
    public void release() {
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose();
        }
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiName", "openPhotos");

        // Without a callback no one can be answered, so the request is dropped before any work.
        if (function == null)
            return;

        // A null host3 skips the check.
        if (host3 != null && !host3.isCheckSignatureSuccess()) {
            LOG.d("openPhotos : checkSignatureSuccess failed.");
            function.onCallBack("authority fail");
            return;
        }

        // Malformed JSON is only logged. The limits then stay as they were and the picker still
        // opens.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jObject = new JSONObject(data);
                if (jObject.has("size"))
                    targetSize = jObject.getInt("size");
                if (jObject.has("imageMaxSidePixel"))
                    maxSidePixel = jObject.getInt("imageMaxSidePixel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.callbackId = registerCallback(function);

        // Only the storage permission is checked here. Without it, showOpenFailure answers the
        // page with errcode 1 at once.
        if (PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery();
        } else {
            showOpenFailure();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5 is the request code that openGallery passes to startActivityForResult; the two must
        // stay equal or every result is ignored.
        if (requestCode != 5 || context == null)
            return;

        String path = null;

        if (resultCode == Activity.RESULT_OK) {
            // A cancelled chooser, or a URI that does not resolve to a path, leaves path empty.
            Uri selectedImageUri = data == null ? null : data.getData();

            if (selectedImageUri != null)
                path = com.evrerel.universalapp.util.UriPathUtil.getPath(context.getApplicationContext(), selectedImageUri);
        }

        // An empty path answers errcode 1 through the stored callbackId.
        if (!TextUtils.isEmpty(path)) {
            compressImage(path, targetSize, maxSidePixel);
        } else {
            deliverPath("", callbackId);
        }
    }

    private void deliverResult(ImageResult imageResult, String callbackId) {
        // These guards, and the missing-callback check below, return silently, so a callback that
        // was already answered and unregistered is never answered twice.
        if (TextUtils.isEmpty(callbackId))
            return;

        if (imageResult == null)
            return;

        CallBackFunction function = getCallback(callbackId);
        if (function == null)
            return;

        String data = imageResult.getData();
        try {
            JSONObject jObject = new JSONObject();

            // Success needs non-empty base64 data. For example, a photo with EXIF rotate 90 and
            // bounds of 4000 by 3000 yields errcode 0, orientation "2", originalWidth "4000" and
            // originalHeight "3000", all as strings. The failure path through deliverPath carries
            // only data "", which gives errcode 1.
            if (!TextUtils.isEmpty(data)) {
                jObject.put("errcode", 0);
                jObject.put("orientation", imageResult.getOrientation());
                jObject.put("originalWidth", imageResult.getWidth());
                jObject.put("originalHeight", imageResult.getHeight());
                jObject.put("data", data);
            } else {
                jObject.put("errcode", 1); // fail
            }

            function.onCallBack(jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error still answers the page, with null.
            function.onCallBack(null);
        }

        // Removing the entry means each callback is answered at most once.
        unregisterCallback(callbackId);
    }

    private void compressImage(final String path, int targetSize, int maxSidePixel) {
        // 0 means the limit was not set, so both limits then default to 500.
        if (maxSidePixel == 0) {
            maxSidePixel = 500;
        }
        if (targetSize == 0) {
            targetSize = 500;
        }
        final int finalTargetSize = targetSize;
        final int finalMaxSidePixel = maxSidePixel;
        // The id is captured now, so a later handler call that overwrites the field cannot
        // redirect this task's answer.
        final String taskCallbackId = callbackId;
        pendingTask = Observable.just(path)
                .map(new Function<String, ImageResult>() {
                    @Override
                    public ImageResult apply(String path) throws Exception {

                        //获取图片方向
                        String orientation = "";
                        try {
                            ExifInterface exif = new ExifInterface(path);
                            // EXIF orientation maps to codes: rotate 180 gives "1", rotate 90
                            // gives "2", rotate 270 gives "3", and any other value gives "0". A
                            // failure while reading EXIF gives "-1".
                            int angle = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            switch (angle) {
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    orientation = "1";
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    orientation = "2";
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    orientation = "3";
                                    break;
                                default:
                                    orientation = "0";
                                    break;
                            }
                        } catch (Exception e) {
                            orientation = "-1";
                            e.printStackTrace();
                        }

                        //获取图片宽高
                        String originalWidth = "";
                        String originalHeight = "";
                        try {
                            // inJustDecodeBounds fills outWidth and outHeight without decoding
                            // pixels, so reading the original size allocates no bitmap.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            originalWidth = String.valueOf(options.outWidth);
                            originalHeight = String.valueOf(options.outHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The pixels are decoded only here, bounded by maxSidePixel in both
                        // directions. targetSize is then passed unchanged to compressBitmapToFile.
                        Bitmap bitmap = ImageUtil.decodeSampledBitmap(path, finalMaxSidePixel, finalMaxSidePixel);
                        String formattedDate = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
                        // A timestamped file in the cache directory holds the compressed image
                        // only until it is base64 encoded, and it is deleted right after.
                        File imageFile = new File(getImageCacheDir(), formattedDate + ".cache");
                        ImageUtil.compressBitmapToFile(bitmap, finalTargetSize, imageFile.getPath());
                        String data = DirectoryUtil.encodeFileToBase64(imageFile);
                        DirectoryUtil.deleteFile(imageFile);

                        return new ImageResult(data, orientation, originalWidth, originalHeight);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageResult>() {
                    @Override
                    public void accept(ImageResult imageResult) throws Exception {
                        deliverResult(imageResult, taskCallbackId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception in the chain answers errcode 1, so the page is not left
                        // waiting.
                        deliverPath("", taskCallbackId);
                    }
                });
    }

    /**
     * Wraps a bare data string with no orientation or size. Callers pass "" to report failure.
     */
    private void deliverPath(String data, String callbackId) {
        deliverResult(new ImageResult(data), callbackId);
    }

    private File getImageCacheDir() {
        // The directory is created on demand before the temporary file is written into it.
        File dir = StorageUtil.getCacheDir(CommonResource.getInstance().getContext());
        if (!dir.exists())
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();

        return dir;
    }

    public void showOpenFailure() {
        // Without a context the toast is skipped, but the page is still answered with errcode 1.
        if (context != null) {
            ToastUtil2.showShortToast(context, context.getString(R.string.common_open_photo_fail));
        }
        deliverPath("", callbackId);
    }

    public void openGallery() {
        if (fragment == null)
            return;

        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        // 选择照片
        Intent chooser = Intent.createChooser(pickIntent, fragment.getResources().getString(R.string.chose_picture));
        fragment.startActivityForResult(chooser, 5);
    }

    /**
     * Carries the encoded image and its metadata, all as strings, from the background task to
     * deliverResult.
     */
    private static class ImageResult {
        private String data;

        private String orientation;
        private String width;
        private String height;

        public ImageResult(String data) {
            this.data = data;
        }

        ImageResult(String data, String orientation, String width, String height) {
            this.data = data;
            this.orientation = orientation;
            this.width = width;
            this.height = height;
        }

        public String getData() {
            return data;
        }

        public String getOrientation() {
            return orientation;
        }

        String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }
    }
}
