package cn.dorvonor.sme.assistant.net.retrofit;

import cn.dorvonor.sme.assistant.page.storeFood.api.ApiService;
import cn.dorvonor.sme.assistant.page.storeFood.api.DeviceService;
import cn.dorvonor.sme.assistant.page.storeFood.api.StaffService;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The merchant API's Retrofit services, built once on ApiService.BASE_URL with the signed client
 * of HttpManager. Bodies are fastjson (the beans' @JSONField names); String answers come raw.
 * The getters are one service (StaffService extends ApiService) under the names the callers use.
 */
public class ServiceManager {
    private static volatile Retrofit retrofit;
    private static volatile StaffService staffService;
    private static volatile DeviceService deviceService;

    private ServiceManager() {
    }

    private static Retrofit retrofit() {
        if (retrofit == null) {
            synchronized (ServiceManager.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiService.BASE_URL)
                            .client(HttpManager.getInstance().getApiClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(new Retrofit2ConverterFactory())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /** StaffService extends ApiService, so one proxy serves both. */
    public static StaffService getStoreFoodService() {
        if (staffService == null) {
            synchronized (ServiceManager.class) {
                if (staffService == null) {
                    staffService = retrofit().create(StaffService.class);
                }
            }
        }
        return staffService;
    }

    public static StaffService getApi() {
        return getStoreFoodService();
    }

    public static StaffService api() {
        return getStoreFoodService();
    }

    public static StaffService getApiService() {
        return getStoreFoodService();
    }

    public static StaffService getService() {
        return getStoreFoodService();
    }

    public static StaffService getInstance() {
        return getStoreFoodService();
    }

    public static DeviceService getDeviceService() {
        if (deviceService == null) {
            synchronized (ServiceManager.class) {
                if (deviceService == null) {
                    deviceService = retrofit().create(DeviceService.class);
                }
            }
        }
        return deviceService;
    }
}
