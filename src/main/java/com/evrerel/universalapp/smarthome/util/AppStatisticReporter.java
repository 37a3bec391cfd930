/*
 * Sends one duration statistic event to the camera cloud service and logs the outcome.
 * reportDuration encrypts the user id, builds a JSON body and posts it on an IO thread. The
 * response is handled on the main thread, where the result code or the error is only logged.
 * Nothing is returned to the caller.
 */
package com.evrerel.universalapp.smarthome.util;

import androidx.collection.ArrayMap;

import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AppStatisticReporter {

    /**
     * Shared, publicly replaceable logger that getLogger returns to the callbacks inside
     * reportDuration.
     */
    public static Logger2 logger = Logger2.getLogger("AppStatisticUtil");

    public static Logger2 getLogger() {
        return logger;
    }


    /**
     * Fire-and-forget: the Disposable is never kept, so a request cannot be cancelled once it has
     * started.
     */
    public static void reportDuration(final String eventId, String userId, final int duration) {

        // The user id is sent only in DES-encrypted form, under the "userId" key.
        String sign = DesUtil.desEncrypt(userId, "YOUR_DES_KEY");
        Map<String, Object> body = new ArrayMap<>();
        body.put("eventId", eventId);
        body.put("userId", sign);
        body.put("eventDuration", duration);
        // The map is serialised with org.json, so the numeric duration stays a JSON number and is
        // not quoted.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(body).toString());

        ApiClient.create().
                createService(CameraCloudApi.class).

                addStatisticEvent(requestBody).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<InnerBaseResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Any exception raised while reading the result is logged under the event id
                    // rather than propagated into the Rx chain.
                    @Override
                    public void onNext(InnerBaseResult result) {
                        try {
                            getLogger().info(eventId + " result code: " + result.getCode() + " duration: " + duration);

                        } catch (Exception e) {
                            getLogger().error(eventId + e.getMessage());
                        }
                    }

                    // Network or parse failures end here; the event is not retried.
                    @Override
                    public void onError(Throwable t) {
                        getLogger().error(eventId + t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }


}
