/*
 * Saves an image sent from the page into the Pictures folder on external storage and registers it
 * with the gallery. handler validates input and the host's signature result, checks write
 * permission, then on a background executor either decodes an inline Base64 payload or downloads
 * from a URL. Both routes share the same path-confinement check, name-collision rule and gallery
 * step, and the outcome goes back to JS as JSON with code success, invalid or failed.
 */
package com.evrerel.universalapp.index.bridge2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.index.webview.bridge.CallbackBridgeHandler;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存图片
 */
public class SaveImgHandler extends CallbackBridgeHandler {

    public static final Logger2 logger = Logger2.getLogger(SaveImgHandler.class.getSimpleName());
    /**
     * Host consulted for the signature check in handler; the parent constructor is passed null,
     * not this host.
     */
    public WebViewCallback host2;
    public Disposable disposable;

    /**
     * Incremented each time a name is generated for a Base64 image, so two saves in the same
     * millisecond still get different numbers.
     */
    public int savedCount = 0;

    public Context context;

    public SaveImgHandler(WebViewCallback webViewCallback, Context context) {
        super(null);
        host2 = webViewCallback;
        this.context = context;
    }

    @Override
    public String getApiName() {
        return "saveImg";
    }

    @Override
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void handler(final String data, final CallBackFunction callback) {
        final JSONObject response = new JSONObject();

        // A missing callback or empty data ends the call; a reply with code failed is sent only
        // when a callback exists.
        if (callback == null || TextUtils.isEmpty(data)) {
            try {
                response.put("code", "failed");
                if (callback != null) {
                    callback.onCallBack(response.toString());
                }
                return;
            } catch (JSONException e) {
                callback.onCallBack(null);
            }
        }

        if (host2 != null && !host2.isCheckSignatureSuccess()) {
            logger.d("saveImg : checkSignatureSuccess failed.");

            // On a failed check a toast explains the failure and JS still receives code failed.
            try {
                response.put("code", "failed");

                ToastUtil2.showLongToast(context, "保存失败：校验不成功");
            } catch (JSONException e) {
                callback.onCallBack(null);
            }

            callback.onCallBack(response.toString());
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String imageUrl = jsonObject.optString("imgUrl");
            String imageBase64 = jsonObject.optString("imgBase64String");
            String imageName = jsonObject.optString("imgName");
            // A name without a dot gets .jpg appended, e.g. "cat" becomes "cat.jpg" while
            // "cat.png" is kept; an empty name stays empty so each save route derives its own.
            if (!TextUtils.isEmpty(imageName) && !imageName.contains(".")) {
                imageName = imageName + ".jpg";
            }
            final String fileName = imageName;

            // Without write permission nothing is saved: JS gets code failed and a toast is shown.
            if (PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // File and network work run on the executor, so the callback fires later from that
                // executor's thread.
                AppExecutors.executeWrapped(new Runnable() {
                    @Override
                    public void run() {
                        String imagePath = null;
                        // Base64 wins when both fields are present; the URL is used only when
                        // imgBase64String is empty.
                        if (!TextUtils.isEmpty(imageBase64)) {
                            imagePath = saveBase64Image(imageBase64, fileName);
                        } else {
                            imagePath = downloadImage(imageUrl, fileName);
                        }
                        try {
                            // A null path from either save route maps to code invalid; a non-null
                            // path means success and a toast showing the path.
                            if (imagePath != null) {
                                ToastUtil2.showLongToast(context, String.format(context.getString(R.string.common_pic_saved), imagePath));
                                response.put("code", "success");
                            } else {
                                response.put("code", "invalid");
                            }
                            callback.onCallBack(response.toString());
                        } catch (JSONException e) {
                            callback.onCallBack(null);
                        }
                    }
                });
            } else {
                response.put("code", "failed");
                callback.onCallBack(response.toString());
                ToastUtil2.showLongToast(context, context.getString(R.string.common_write_failed));
            }

        } catch (JSONException e) {
            callback.onCallBack(null);
        }
    }

    /**
     * Downloads with a plain GET and writes into Pictures; returns the saved path, or null if the
     * response is not 200, the target resolves outside the folder, or an IOException occurs.
     */
    public final String downloadImage(String imageUrl, String fileName) {
        try {
            URL url = new URL(imageUrl);
            if (TextUtils.isEmpty(fileName)) {
                // Without a given name the last URL segment is used, e.g. ".../img/a.png" yields
                // "a.png".
                fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            }

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 文件将要被保存的路径
                File file = null;
                String dirPath = Environment.getExternalStorageDirectory() + "/Pictures/";
                File dir = new File(dirPath);
                // 判断文件目录是否存在
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String filePath = dirPath + fileName;
                // Rejects names that resolve outside the folder, such as one containing "../".
                if (!isInsideDir(dir, filePath)) {
                    return null;
                }
                file = new File(filePath);
                // On a clash the name gets one "hjq_" prefix; if that prefixed file also exists it
                // is deleted and overwritten, so a third save of the same name replaces the
                // second.
                if (file.exists()) {
                    fileName = "hjq_" + fileName;
                    filePath = dirPath + fileName;
                    if (!isInsideDir(dir, filePath)) {
                        return null;
                    }
                    file = new File(filePath);
                    if (file.exists()) { //再次检查
                        file.delete();
                    }
                }
                // Copies the body in 1 KB chunks; both streams close before the connection is
                // dropped in finally.
                try (InputStream is = conn.getInputStream();
                     OutputStream os = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    conn.disconnect();
                }
//                通知图库更新
                saveToGallery(fileName, filePath, file);
                return filePath;
            }
        } catch (IOException e) {
            ToastUtil2.showLongToast(context, "save失败：" + e.getMessage());
            logger.d("saveImg :downloadAndsave:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares canonical paths, which resolves "..", and appends a separator so a sibling such as
     * "Pictures2" does not count as inside "Pictures".
     */
    private static boolean isInsideDir(File dir, String filePath) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return new File(filePath).getCanonicalPath().startsWith(base);
    }

    /**
     * Inserts the file into the MediaStore images table and also broadcasts a media-scan request
     * for it.
     */
    public final void saveToGallery(String fileName, String filePath, File file) throws FileNotFoundException {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Decodes a Base64 image, with or without a data-URI prefix, and writes it to Pictures;
     * returns the path, or null on any exception or when the path resolves outside the folder.
     */
    public final String saveBase64Image(String base64String, String imageName) {
        try {
            // 使用正则表达式或模式匹配从字符串中提取图片类型
            Pattern pattern = Pattern.compile("data:image/\\w+;base64,");
            Matcher matcher = pattern.matcher(base64String);
            String imageType = "";
            String base64Image = base64String;
            // For "data:image/png;base64,..." the type becomes "png"; without a match the type
            // stays empty and .jpg is used.
            if (matcher.find()) {
                imageType = matcher.group();
                imageType = imageType.replace("data:image/", "").replace(";base64,", "");
            }

            // The extension matters only when no name was given; a supplied name keeps its own.
            String extend = TextUtils.isEmpty(imageType) ? ".jpg" : "." + imageType;

            byte[] imgBytes;
            // With a comma, the second comma-separated piece is decoded, i.e. the payload after
            // "base64,"; without one the whole string is decoded.
            if (base64Image.contains(",")) {
                String[] base64Data = base64String.split(",");
                String imgBase64 = base64Data[1];
                //Base64解码，字符串转二进制
                imgBytes = Base64.decode(imgBase64, Base64.DEFAULT);
            } else {
                imgBytes = Base64.decode(base64Image, Base64.DEFAULT);
            }

            // Generated names add the counter to the current time, e.g. time 1000 with savedCount
            // 2 gives "hjq_1002.png" and leaves the counter at 3.
            if (TextUtils.isEmpty(imageName)) {
                imageName = "hjq_"
                        + (System.currentTimeMillis() + savedCount++) + extend;
            }
            File file = null;
            //  存放路径
            String dirPath = Environment.getExternalStorageDirectory() + "/Pictures/";
            File fileTo = new File(dirPath);
            if (!fileTo.exists())
                fileTo.mkdir();
            String filePath = dirPath + imageName;
            if (!isInsideDir(fileTo, filePath)) {
                return null;
            }
            file = new File(filePath);
            if (file.exists()) {
                imageName = "hjq_" + imageName;
                filePath = dirPath + imageName;
                if (!isInsideDir(fileTo, filePath)) {
                    return null;
                }
                file = new File(filePath);
                if (file.exists()) { //再次检查
                    file.delete();
                }
            }

            try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                fileOutputStream.write(imgBytes);
            }

            saveToGallery(imageName, filePath, file);
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
