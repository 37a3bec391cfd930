/*
 * Gives callers a small facade over DeviceParameterApi for alerts, parameter queries, parameter
 * updates and device lookup. The service is created once from RetrofitManager's shared Retrofit,
 * so every call goes to the service host. Each method calls one endpoint, subscribes on the io
 * scheduler, moves delivery to the computation scheduler and passes the ResponseBody through
 * unchanged, leaving parsing to the caller.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.http.api.DeviceParameterApi;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class SmDeviceRequestWrapper {
    /**
     * Created once per wrapper instance and shared by every method below.
     */
    public DeviceParameterApi apiService;

    /**
     * Calls RetrofitManager.getInstance, so the first wrapper built may also construct the
     * singleton and its client.
     */
    public SmDeviceRequestWrapper() {
        apiService = RetrofitManager.getInstance().createService(DeviceParameterApi.class);
    }

    /**
     * The map is an identity step; results arrive on a computation thread, so UI code must switch
     * threads itself.
     */
    public Observable<ResponseBody> fetchData(String deviceId, long time, Map<String, Object> queryParams) {
        return apiService.queryAlerts(deviceId, time, queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody responseBody) throws Exception {
                        return responseBody;
                    }
                });
    }

    public Observable<ResponseBody> fetchDataWithFilter(String deviceId, Long time, Map<String, Object> queryParams, List<String> filterList) {
        // A null or empty filter list selects the unfiltered endpoint; for example an empty list
        // calls queryParametersByDate, while ["a"] calls queryParametersByDateFiltered.
        if (null == filterList || filterList.size() == 0) {
            return apiService.queryParametersByDate(deviceId, time, queryParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(new Function<ResponseBody, ResponseBody>() {
                        @Override
                        public ResponseBody apply(ResponseBody responseBody) throws Exception {
                            return responseBody;
                        }
                    });

        } else {
            // Only reached with at least one filter entry, and the list is forwarded as given.
            return apiService.queryParametersByDateFiltered(deviceId, time, queryParams, filterList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(new Function<ResponseBody, ResponseBody>() {
                        @Override
                        public ResponseBody apply(ResponseBody responseBody) throws Exception {
                            return responseBody;
                        }
                    });

        }
    }

    public Observable<ResponseBody> postJson(String deviceId, String jsonString) {
        // The string is sent as given with an application/json media type; it is not parsed or
        // checked first.
        return apiService.updateParameters(deviceId, RequestBody.create(MediaType.parse("application/json"), jsonString))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody responseBody) throws Exception {
                        return responseBody;
                    }
                });
    }

    public Observable<ResponseBody> fetchByLists(String deviceId, List<String> matchNames, List<String> params) {
        // Both lists are forwarded unchanged to queryParameters.
        return apiService.queryParameters(deviceId, matchNames, params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody responseBody) throws Exception {
                        return responseBody;
                    }
                });
    }

    public Observable<ResponseBody> fetchWithFlag(String deviceId, boolean working) {
        // The working flag is forwarded unchanged to queryDevice.
        return apiService.queryDevice(deviceId, working)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody responseBody) throws Exception {
                        return responseBody;
                    }
                });
    }
}
