/*
 * Bridges a web page's "openCamera" request to the device camera and returns the photo to the
 * page. handler checks the host signature, reads the requested size and longest side (each
 * defaulting to 500), registers the page callback and posts an IntRangeValue event carrying its
 * id. startCamera stores the callback id, side limit and quality in fields and launches the
 * capture intent, which writes to photoUri; takePhoto reads those fields later, so startCamera
 * must run first. takePhoto copies, scales and compresses the photo on an io thread. Back on the
 * main thread, it either passes the result to processImage, which adds EXIF orientation and
 * dimensions and replies through sendResult, or calls a page script function directly.
 */
package com.evrerel.universalapp.index.webview.bridge;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.bridge.model.IntRangeValue;
import com.evrerel.universalapp.index.model.ToolBarItemDetail;
import com.evrerel.universalapp.util.DialogUtil;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.ImageUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.StorageUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One capture is tracked at a time: a second startCamera before takePhoto overwrites the first
 * request's callback id, side limit and quality.
 */
public class CameraBridgeHandler extends CallbackBridgeHandler {

    public final static Logger2 LOG = Logger2.getLogger(CameraBridgeHandler.class.getSimpleName());

    /**
     * Content URI the camera app writes into; it stays null until a startCamera call with both
     * permissions granted.
     */
    public Uri photoUri = null;
    /**
     * Set by startCamera. takePhoto clears it once the id has been handed on or answered, so a
     * later capture without a new id goes to the script path.
     */
    public String callbackId;
    /**
     * Used as both the width and the height bound when takePhoto decodes the copied photo.
     */
    public int maxSidePixel;
    public int quality;

    public CameraBridgeHandler(JsHostContext host) {
        super(host);
    }

    @Override
    public String getApiName() {
        return "openCamera";
    }

    @Override
    public void release() {
    }

    @Override
    public void handler(String jsonStr, CallBackFunction callBackFunction) {
        Map<String, String> apiNamesMap = new HashMap<String, String>();
        apiNamesMap.put("apiName", getApiName());

        // The signature is checked only when the host fragment is a BaseWebViewFragment; a
        // rejected call is answered with the plain string "authority fail".
        if (host != null && host.getFragment() instanceof BaseWebViewFragment) {
            if (!((BaseWebViewFragment)host.getFragment()).isCheckSignatureSuccess()) {
                LOG.d(getApiName() + " : checkSignatureSuccess failed.");
                if (callBackFunction != null) {
                    callBackFunction.onCallBack("authority fail");
                }
                return;
            }
        }

        // With no callback there is nothing to register or answer, so the request is dropped
        // before parsing.
        if (callBackFunction == null) {
            return;
        }

        int imageSize = 0;
        int maxSidePixel = 0;
        // Both keys are read in one try, so a missing key stops parsing at that point. For
        // example, {"size":300} gives imageSize 300, then getInt("imageMaxSidePixel") throws and
        // maxSidePixel stays 0.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                imageSize = jsonObject.getInt("size");
                maxSidePixel = jsonObject.getInt("imageMaxSidePixel");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Zero covers a missing key, bad JSON and an explicit 0, and each becomes 500. In the
        // example above, maxSidePixel becomes 500 while imageSize keeps 300.
        if (imageSize == 0) {
            imageSize = 500;
        }
        if (maxSidePixel == 0) {
            maxSidePixel = 500;
        }
        // If registration yields an empty id, no event is posted and the callback stays as
        // registered.
        String uniqueID = registerCallback(callBackFunction);

        if (!TextUtils.isEmpty(uniqueID)) {
            EventBus.getDefault().post(new IntRangeValue(imageSize, maxSidePixel, uniqueID));
        }
    }

    /**
     * Creates the photo directory on demand. The result of mkdirs is not checked, so a failure
     * only shows up when a file is written there.
     */
    public final File ensureImageDirectory(Context context) {
        File storePhotoFilePath = StorageUtil.getPhotoDirectory(context);
        if (!storePhotoFilePath.exists()) {
            storePhotoFilePath.mkdirs();
        }
        return storePhotoFilePath;
    }

    public void startCamera(Fragment fragment, int reqCode, String callbackId, int maxSidePixel, int quality) {

        // Capture needs both the camera and the external-storage write permission.
        boolean hasCapture = PermissionUtils.hasCameraPermission();
        boolean hasWriteToExternalStorage = PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean canCapture = hasCapture && hasWriteToExternalStorage;

        // These fields are stored before the permission check so that the failure branch can still
        // reply to this.callbackId.
        this.callbackId = callbackId;
        this.maxSidePixel = maxSidePixel;
        this.quality = quality;
        if (canCapture) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name has one-second resolution, so two captures in the same second share a
            // name.
            File photoFile = new File(ensureImageDirectory(fragment.getContext()), new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(new Date()) + ".jpg");
            // FileProvider throws IllegalArgumentException if this authority or the file's
            // directory is not configured for the provider.
            photoUri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileProvider", photoFile);
            // These flags let the camera app write the image through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            fragment.startActivityForResult(intent, reqCode);
        } else {
            // If the camera is granted but storage is not, the page sees
            // common_camera_open_failed2; otherwise it sees common_camera_open_failed.
            int msgId = hasCapture ? R.string.common_camera_open_failed2 : R.string.common_camera_open_failed;
            ToastUtil2.showToastResAt(fragment.getContext(), msgId);

            // With a callback id the page gets errcode 1 through replyWithError; without one,
            // takePhotoBack is called with empty md5 and photo.
            if (!TextUtils.isEmpty(this.callbackId)) {
                replyWithError(this.callbackId, hasCapture, hasWriteToExternalStorage);
            } else {
                String url = String.format("javascript:takePhotoBack({\"md5\":\"%1$s\",\"photo\":\"%2$s\"})", "", "");
                if (host != null && host.getWebView() != null) host.getWebView().loadUrl(url);
            }
        }
    }

    /**
     * Replies once per id: the callback is unregistered after answering, and an unknown or empty
     * id does nothing. Non-empty data gives errcode 0 plus the image fields; empty data gives
     * errcode 1; a JSON failure sends null.
     */
    public void sendResult(ImageInfo imageInfo, String callbackId) {
        if (TextUtils.isEmpty(callbackId) || imageInfo == null) {
            return;
        }

        String data = imageInfo.getData();

        CallBackFunction callBackFunction = getCallback(callbackId);

        if (callBackFunction != null) {
            try {

                JSONObject mJsonCallBackObject = new JSONObject();

                if (!TextUtils.isEmpty(data)) {
                    mJsonCallBackObject.put("errcode", 0);
                    mJsonCallBackObject.put("orientation", imageInfo.getOrientation());
                    mJsonCallBackObject.put("originalWidth", imageInfo.getWidth());
                    mJsonCallBackObject.put("originalHeight", imageInfo.getHeight());
                    mJsonCallBackObject.put("data", data);
                } else {
                    mJsonCallBackObject.put("errcode", 1);
                }


                String jsonCallback = mJsonCallBackObject.toString();

                callBackFunction.onCallBack(jsonCallback);
            } catch (JSONException e) {
                e.printStackTrace();
                callBackFunction.onCallBack(null);
            }

            unregisterCallback(callbackId);
        }
    }

    /**
     * Only data is set, so with non-empty data the reply has errcode 0, and org.json drops the
     * null orientation and size keys.
     */
    public void sendEmptyResult(String data, String callbackId) {
        sendResult(new ImageInfo(data), callbackId);
    }

    /**
     * Runs on an io thread. EXIF rotation 180 maps to "1", 90 to "2", 270 to "3" and any other tag
     * to "0". The value stays "-1" when filePath is empty or ExifInterface throws. Bounds-only
     * decoding reads just the header and reports -1 sizes for an undecodable file.
     */
    public void processImage(final String data, final String callbackId, final String filePath) {
        Observable.just("").map(new Function<String, ImageInfo>() {
            @Override
            public ImageInfo apply(String s) throws Exception {
                String orientation = "-1";
                String originalWidth = "";
                String originalHeight = "";

                if (!TextUtils.isEmpty(filePath)) {
                    try {
                        ExifInterface exifInterface;
                        exifInterface = new ExifInterface(filePath);
                        int outWidth;
                        int outHeight;
                        int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        switch (tag) {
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

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        outWidth = options.outWidth;
                        outHeight = options.outHeight;
                        originalWidth = String.valueOf(outWidth);
                        originalHeight = String.valueOf(outHeight);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return new ImageInfo(data, orientation, originalWidth, originalHeight);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImageInfo>() {
            @Override
            public void accept(ImageInfo imageInfo) throws Exception {
                sendResult(imageInfo, callbackId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                sendEmptyResult(data, callbackId);
            }
        });
    }

    /**
     * The permission flags are ignored; the empty data makes sendResult reply errcode 1.
     */
    public void replyWithError(String callbackId, boolean hasCapture, boolean hasWriteToExternalStorage) {
        sendEmptyResult("", callbackId);
    }

    /**
     * Copies the captured photo into the image directory. If the copy throws, a pending callback
     * is answered with an empty result and the method returns.
     */
    public void takePhoto(Context context) {

        String fileUri;
        try {
            // The returned path is used twice: as the decode source for the compressed copy, and
            // as the EXIF source in processImage.
            fileUri = ImageUtil.saveUriToDirectory(context, photoUri, ensureImageDirectory(context));
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(callbackId)) {
                sendEmptyResult("", callbackId);
                callbackId = null;
            }
            return;
        }
        final String imageData = fileUri;

        Observable.create(new ObservableOnSubscribe<ToolBarItemDetail>() {
            @Override
            public void subscribe(ObservableEmitter<ToolBarItemDetail> emitter) throws Exception {

                ToolBarItemDetail toolBarItemDetail = new ToolBarItemDetail();

                try {
                    // A second, scaled and compressed copy is written beside the first with a
                    // ".png.hb" suffix; its encoded id and MD5 are what the page receives.
                    File saveFile = new File(ensureImageDirectory(context), new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(new Date()) + ".png.hb");
                    String filePath = saveFile.getPath();
                    Bitmap bitmap = ImageUtil.decodeScaledBitmap(imageData, maxSidePixel, maxSidePixel);
                    ImageUtil.compressToFile(bitmap, quality, filePath);
                    String md5 = DialogUtil.getFileMd5(saveFile);
                    toolBarItemDetail.setLinkUrl(md5);
                    toolBarItemDetail.setTitle(filePath);
                    // The id travels to the main thread inside the result. The field is cleared
                    // only on success, so after a failure it still holds the id.
                    toolBarItemDetail.setSubtitle(callbackId);
                    toolBarItemDetail.setIconUrl(imageData);//返回原始的uri，后面处理后刷新ui
                    // sortOrder serves as a status here: 0 means processed and 1 means processing
                    // failed and shows a toast.
                    toolBarItemDetail.setSortOrder(0);
                    callbackId = null;

                } catch (Exception e) {
                    e.printStackTrace();
                    toolBarItemDetail.setSortOrder(1);
                }

                emitter.onNext(toolBarItemDetail);
                emitter.onComplete();


            }
        }).onErrorReturn(new Function<Throwable, ToolBarItemDetail>() {
            @Override
            public ToolBarItemDetail apply(Throwable throwable) throws Exception {
                return new ToolBarItemDetail();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ToolBarItemDetail>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull ToolBarItemDetail toolBarItemDetail) throws Exception {
                if (toolBarItemDetail.getSortOrder() == 0) {
                    // The encoded id of the compressed file becomes the data sent to the callback,
                    // or the photo passed to the script.
                    String fileId = DirectoryUtil.encodeFile(new File(toolBarItemDetail.getTitle()));

                    String callbackId = toolBarItemDetail.getSubtitle();

                    // With a callback id, processImage reads EXIF from the copied original rather
                    // than the compressed file. Otherwise the script call is made only while the
                    // activity is alive and not finishing.
                    if (!TextUtils.isEmpty(callbackId)) {
                        processImage(fileId, callbackId, toolBarItemDetail.getIconUrl());
                    } else {
                        String url = String.format("javascript:takePhotoBack({\"md5\":\"%1$s\",\"photo\":\"%2$s\"})", toolBarItemDetail.getLinkUrl(), fileId);
                        if (host != null && host.getActivity() != null && !host.getActivity().isFinishing() && host.getWebView() != null) {
                            host.getWebView().loadUrl(url);
                        }
                    }

                } else if (toolBarItemDetail.getSortOrder() == 1 && host != null && host.getActivity() != null && !host.getActivity().isFinishing()) {
                    ToastUtil2.showToastResAt(host.getActivity(), R.string.image_process_wrong);
                }
            }
        });


    }

    /**
     * True until sendResult has answered and unregistered this id.
     */
    public boolean hasPendingCallback(String callId) {
        CallBackFunction callBackFunction = getCallback(callId);
        return callBackFunction != null;
    }

    /**
     * All values are strings; the one-argument constructor leaves orientation, width and height
     * null.
     */
    public static class ImageInfo {

        public String data;
        public String orientation;
        public String width;
        public String height;

        public ImageInfo(String data, String orientation, String width, String height) {
            this.data = data;
            this.orientation = orientation;
            this.width = width;
            this.height = height;
        }

        public ImageInfo(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }
    }
}
