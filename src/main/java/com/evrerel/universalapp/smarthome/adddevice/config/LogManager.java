/*
 * Uploads a log file as a multipart form to the camera cloud storage endpoint. When that succeeds,
 * it builds a JSON record carrying the returned download URL, passes it through
 * DesUtil.desEncrypt, and posts it to a second service with device model and OS version headers.
 * Both requests are chained in one RxJava flatMap, and the outcome is handled on the main thread.
 * A successful crash upload then deletes the crash log directory and the uploaded file.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

import android.content.Context;

import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.MiscApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.util.DesUtil;
import com.evrerel.universalapp.smarthome.util.DeviceUtil;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads log files to OSS and reports the resulting download URL.
 */
public class LogManager {
    /**
     * Content type of every uploaded file part, whether the file is named log.txt or log.zip.
     */
    public static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Static, and set by each constructor call; getInstance passes the application context.
     */
    public static Context context;
    public static LogManager instance;
    public Logger2 logger = Logger2.getLogger("LogManager");

    public LogManager(Context ctx) {
        context = ctx;
    }

    public static LogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    // Only the first call creates the instance, using that caller's application
                    // context; later arguments are ignored.
                    instance = new LogManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static void clearCrashLogs(LogManager manager) {
        manager.deleteCrashLogs();
    }

    /**
     * Builds the record sent once a file reaches storage. The type field comes from id: id 0 gives
     * type 1, and any other id gives type 0, so uploadLogFiles, which always passes 0, sends type
     * 1. time is the current epoch milliseconds as a string. Any exception is printed and an empty
     * string is returned.
     */
    public final String buildLogJson(String url, int id) {
        String jsonString = "";
        try {
            JSONObject treeObject = new JSONObject();
            treeObject.put("userId", AccountInfo2.getInstance().getUserId());
            treeObject.put("time", System.currentTimeMillis() + "");
            treeObject.put("id", id);
            treeObject.put("type", id == 0 ? 1 : 0);
            treeObject.put("logUrl", UrlBuilder.resolveFileUrl(url));
            jsonString = treeObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    private static String buildLogJsonFor(LogManager manager, String url, int id) {
        return manager.buildLogJson(url, id);
    }

    /**
     * Removes the crashLog subdirectory of the storage log directory along with its contents.
     */
    public final void deleteCrashLogs() {
        String dirPath = StorageDirs.getInstance().getLogDir()
                .getAbsoluteFile() + File.separator + "crashLog";
        DirectoryUtil.deleteDirectory(new File(dirPath));
    }

    /**
     * 日志上传接口
     */
    public void uploadLogFile(String filePath, final boolean isCrash, final int id) {
        final File file = new File(filePath);
        // A missing file is only logged; no request is made and the caller is not told.
        if (!file.exists()) {
            logger.error("file is not exist");
            return;
        }

        // Crash logs are uploaded as log.zip and other logs as log.txt; the same name is written
        // into the JSON param part and onto the file part.
        String fileName = isCrash ? "log.zip" : "log.txt";
        RequestBody requestBody = RequestBody.create(MARKDOWN_TYPE, file);
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("fileName", fileName);
            jsonParam.put("type", "other");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("param", jsonParam.toString());
        builder.addFormDataPart("file", fileName, requestBody);
        builder.setType(MultipartBody.FORM);

        CameraCloudApi service = ApiClient.create().createService(CameraCloudApi.class);
        service.uploadFileToOss(builder.build())
                .flatMap(new Function<UploadFileToOssResult, Observable<Result>>() {
                    @Override
                    public Observable<Result> apply(UploadFileToOssResult result) throws Exception {
                        logger.info(result + "");

                        Observable<Result> observable;
                        // Only code 0 from the storage upload leads to the second request;
                        // otherwise a local Result with code -1 is emitted, so the observer takes
                        // its failure branch rather than onError.
                        if(result.getCode() == 0){
                            String content = buildLogJsonFor(LogManager.this, result.getData().getDownloadUrl(), id);
                            content = DesUtil.desEncrypt(content, "YOUR_DES_KEY");
                            logger.info("content:" + content);
                            Map<String, String> headers = new HashMap<>();
                            headers.put("PhoneModel", DeviceUtil.getModel());
                            headers.put("OsType", DeviceUtil.getSystemVersion());
                            MiscApi service = ApiClient.createWithHeaders("", headers).createService(MiscApi.class);
                            observable = service.uploadLog(content);
                        } else {
                            Result result1 = new Result();
                            result1.setCode(-1);
                            result1.setMsg("文件上传失败");
                            observable = Observable.just(result1);
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.getCode() == 0) {
                            // Local crash data is deleted only after both requests succeed, so a
                            // failed upload leaves it on disk.
                            if (isCrash) {
                                logger.info("isCrash so delete crash file");
                                clearCrashLogs(LogManager.this);
                                DirectoryUtil.deleteFile(file);
                            }
                            logger.info("upload log success");
                        } else {
                            logger.error("upload log fail:" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传多个日志文件
     */
    public void uploadLogFiles(String... filePaths) {
        // Each path becomes an independent non-crash upload with id 0; a missing file is skipped
        // without affecting the others.
        for (String filePath : filePaths) {
            this.uploadLogFile(filePath, false, 0);
        }
    }
}
