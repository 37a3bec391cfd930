/*
 * Builds the set of calendar dates that have cloud marks or device events for one camera, as a map
 * from date string to true. getMarkedDates zips two sources, the cloud mark dates for the last 90
 * days and the device event summary, and merges their maps. Because zip needs one emission from
 * each source, the merged map appears only after both have emitted, and an error in either fails
 * the merged result. Cloud keys are formatted as yyyy-MM-dd, while device keys are the date
 * strings the summary carries, so entries for the same day merge only when the two formats agree.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.lock.api.AlarmLockRequest;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.EventDetailEachDay;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EventSummaryProcessor {
    /**
     * Shared static logger, which getLogger returns.
     */
    public static Logger2 logger = Logger2.getLogger("EventSummaryProcesser");

    public static Logger2 getLogger() {
        return logger;
    }


    public static Observable<HashMap<String, Boolean>> getMarkedDates(final String deviceId){
        List<Observable<HashMap<String, Boolean>>> observableList = new ArrayList<>();
        Observable<HashMap<String, Boolean>> cloudObservable = getCloudMarkDates(deviceId);
        observableList.add(cloudObservable);
        Observable<HashMap<String, Boolean>>  deviceObservable = getEventDays(deviceId);
        observableList.add(deviceObservable);
        // Zipping a list passes the emissions as an Object[] in list order, cloud first and then
        // device. Every value is true, so putAll yields a plain union: cloud {A} and device {A, B}
        // give {A, B}.
        Observable<HashMap<String, Boolean>> result = Observable.zip(observableList, new Function<Object[], HashMap<String, Boolean>>() {
            @Override
            public HashMap<String, Boolean> apply(Object[] objects) throws Exception {
                HashMap<String, Boolean> result = new HashMap<>();
                for (int i = 0; i < objects.length; i++){
                    HashMap<String, Boolean> content = (HashMap<String, Boolean>) objects[i];
                    result.putAll(content);
                }
                return result;
            }
        });
        return result;
    }

    public static Observable<HashMap<String, Boolean>> getEventDays(final String deviceId){
        // The camera is looked up by id on each call and passed straight to queryEventSummary,
        // whose Observable supplies the summary.
        CameraInfo camera = SDIotManager.getInstance().findCamera(deviceId,false);
        Observable<GetEventSummaryResult> observable = SDIotManager.getInstance().queryEventSummary(camera);
        Observable<HashMap<String, Boolean>> result = observable.map(new Function<GetEventSummaryResult, HashMap<String, Boolean>>() {
            @Override
            public HashMap<String, Boolean> apply(GetEventSummaryResult getEventSummaryResult) throws Exception {
                HashMap<String, Boolean> result = new HashMap<>();
                // A null result, null data or an empty day list gives an empty map rather than an
                // error, so the zip still emits the cloud dates.
                if (getEventSummaryResult != null) {
                    if (getEventSummaryResult != null && getEventSummaryResult.getData() != null) {
                        List<EventsEachDay> eventSummaryBeans = getEventSummaryResult.getData().getEventsEachDay();
                        if (eventSummaryBeans != null && eventSummaryBeans.size() > 0) {
                            for (int i = 0; i < eventSummaryBeans.size(); i++) {
                                String date = eventSummaryBeans.get(i).getDate();
                                List<EventDetailEachDay> details = eventSummaryBeans.get(i).getEventDetailEachDay();
                                // A day is marked only when it has at least one event detail; days
                                // with a null or empty detail list are left out.
                                if (details != null && details.size() > 0) {
                                    result.put(date, true);
                                }
                            }
                        }
                    }
                }
                return result;
            }
        });
        return result;
    }

    public static Observable<HashMap<String, Boolean>> getCloudMarkDates(final String deviceId) {
        long endTime = System.currentTimeMillis();
        // 90 days in milliseconds is 90 × 24 × 60 × 60 × 1000 = 7,776,000,000, beyond int range,
        // so the 90L literal keeps the product in long arithmetic.
        long startTime = endTime - 90L * 24 * 60 * 60 * 1000;
        // One formatter is made per call and used only by this call's mapper; it formats in the
        // default locale and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        AlarmLockRequest request = new AlarmLockRequest();
        // The query covers the current account and this device over the window [now − 90 days,
        // now] in milliseconds.
        Observable<CloudMarkDateResult> observable = request.getCloudMarkDate(UserInfo2.getInstance().getAccount(), deviceId, startTime, endTime, 1, null);
        Observable<HashMap<String, Boolean>> result = observable.map(new Function<CloudMarkDateResult, HashMap<String, Boolean>>() {
            @Override
            public HashMap<String, Boolean> apply(CloudMarkDateResult markDateResult) throws Exception {
                if (markDateResult != null) {
                    // Only code 0 counts as success; a null result or any other code logs and
                    // falls through to an empty map, so the zip is not broken.
                    if (markDateResult.getCode() == 0) {
                        long[] dates = markDateResult.getData();
                        HashMap<String, Boolean> map = new HashMap<>();
                        if (dates != null && dates.length > 0) {
                            for (int i = 0; i < dates.length; i++) {
                                String date = "" + sdf.format(dates[i] * 1000L);
                                map.put(date, true);
                            }
                        }
                        return map;
                    }
                }
                getLogger().d("getCloudMarkDateOld error!");
                return new HashMap<>();
            }
        });
        return result;
    }

}
