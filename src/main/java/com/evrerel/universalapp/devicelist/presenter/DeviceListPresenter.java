/*
 * Drives the smart-home device list screen. It reacts to fragment lifecycle callbacks, starts
 * network requests through singleton managers, stores the results in those managers, and repaints
 * the view from SmartHomeDeviceManager's cached device list. Requests are bound to baseView's
 * lifecycle and deliver results on the Android main thread, while setLoading issues a batch of
 * loads from an io worker. EventBus device-list events arrive once onCreate registers the
 * presenter, and they trigger further repaints. The view reference is cleared in onDestroy, so
 * most callbacks check it for null before using it, and onStart and onStop start and stop the
 * manager's timed refresh.
 */
package com.evrerel.universalapp.devicelist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.devicelist.DeviceRecommendManager;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.devicelist.view.DeviceListView2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.camera.manager.ManagerRequestH;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.api.UserSceneApi;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.manager.HomeDataManager;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmUserModel;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.TraceUtil;
import com.evrerel.universalapp.util.concurrent.OnErrorReturnTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListPresenter implements DeviceListContract {
    public boolean created;
    public CompositeDisposable disposables;
    /**
     * Guard for loadPlaceData. It is set on the first call and never reset in this class, so place
     * data is requested at most once per presenter instance.
     */
    public boolean placeRequested;
    /**
     * The pass id is captured once at construction. getParams reads a fresh one from UserInfo2
     * instead of this copy.
     */
    public String passId;

    /**
     * Used only by updateDeviceState to post switch parameters. When it is null, that method sends
     * nothing.
     */
    public SmHistoryApi deviceApi;

    public Context context;
    /**
     * Lifecycle owner for requests. The loads pass it to RetrofitManager.bindLifecycle, and the
     * user fetches compose its bindUntilEvent2(FragmentEvent.DESTROY), which ties them to the
     * fragment's DESTROY event.
     */
    public LoadingView baseView;


    /**
     * Screen to repaint. It is set to null in onDestroy, which is why callbacks that can arrive
     * later check it first.
     */
    public DeviceListView2 view;
    public int requestCount = 0;
    public HashSet<String> pendingIds = new HashSet<>();

    /**
     * Builds the parameter map for the place-data trace events. It holds the current pass id from
     * UserInfo2, a requestParam JSON with frameVersion "0" and tabId "TB201" (the same two values
     * loadPlaceData passes to fetchPlaceList), and the serialized response under responseData.
     */
    public final HashMap<String, String> getParams(String Res) {
        HashMap<String, String> params = new HashMap<>();
        params.put("passid", UserInfo2.getInstance().getPassId());
        JSONObject object = new JSONObject();
        try {
            object.put("frameVersion", "0");
            object.put("tabId", "TB201");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("requestParam", object.toString());
        params.put("responseData", Res);
        return params;
    }

    /**
     * Stores the collaborators and snapshots the pass id. No request starts here; requests begin
     * from the lifecycle callbacks and setLoading.
     */
    public DeviceListPresenter(Context context, DeviceListView2 view, LoadingView baseView, SmHistoryApi deviceApi) {
        this.context = context;
        this.view = view;
        this.baseView = baseView;
        this.deviceApi = deviceApi;
        this.passId = UserInfo2.getInstance().getPassId();
        this.disposables = new CompositeDisposable();
    }

    public void initData() {
    }

    public void prepareResume() {
    }

    public void resumeTasks() {
    }

    public void stopTasks() {
    }

    /**
     * Calls showLoading and then hideLoading back to back. Both bodies are empty in this class, so
     * any visible effect comes from an override.
     */
    public void resetLoadingState() {
        showLoading();
        hideLoading();
    }

    /**
     * Runs the same show-then-hide pair as resetLoadingState, but only when isLoading is true.
     * setLoading passes its isScenePage flag here.
     */
    public void updateLoadingState(boolean isLoading) {
        if (isLoading) {
            showLoading();
            hideLoading();
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public final void refreshDevices() {

    }

    /**
     * Fetches hardware banners only for special accounts; other accounts return before any request
     * is made. On the code "1000000" the list is stored in GuangdongAnfangManager and the view is
     * repainted from the cached devices. Any other code, and any error, is ignored.
     */
    public void loadHardwareBanners() {
        if (!SmartHomeDeviceManager.getInstance().isSpecialAccount()) {
            return;
        }
        Observable<CommonHttpResult<List<HardwareBannerModel>>> observable = GuangdongAnfangManager.getInstance().fetchBanners();
        RetrofitManager.bindLifecycle(observable, baseView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<HardwareBannerModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<HardwareBannerModel>> t) {
                        if ("1000000".equals(t.getCode())) {
                            GuangdongAnfangManager.getInstance().setHardwareBanners(t.getData());
                            view.updateDeviceList(SmartHomeDeviceManager.getInstance()
                                    .getAllDevices());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as loadHardwareBanners, but for every account. It fetches the "GDL001" banners,
     * stores them in HomeDataManager on the code "1000000", and repaints. Errors and other codes
     * are dropped.
     */
    public void loadBanners() {
        Observable<CommonHttpResult<List<BannerItem>>> observable = HomeDataManager.getInstance().fetchBanners("GDL001");
        // bindLifecycle ties the request to baseView, and observeOn moves onNext to the main
        // thread so the handler can touch the view.
        RetrofitManager.bindLifecycle(observable, baseView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<BannerItem>> t) {
                        if ("1000000".equals(t.getCode())) {
                            HomeDataManager.getInstance().setBanners(t.getData());
                            if (null != view) {
                                view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the "TB201" place list once and records one of three trace events for the response.
     * On the code "1000000" it then stores the places and repaints.
     */
    public void loadPlaceData() {
        if (placeRequested) return;
        // The flag is set before the network check. A first call made while offline therefore
        // still uses up the single attempt, and every later call returns at the guard.
        placeRequested = true;
        if (!NetworkUtil.isNetworkAvailable(CommonResource.getInstance().getAppContext())) return;
        Observable<CommonHttpResult<List<PlaceDataModel>>> observable = HomeDataManager.getInstance().fetchPlaceList("TB201", "0");
        RetrofitManager.bindLifecycle(observable, baseView)
                .map(new Function<CommonHttpResult<List<PlaceDataModel>>, CommonHttpResult<List<PlaceDataModel>>>() {
                    @Override
                    public CommonHttpResult<List<PlaceDataModel>> apply(CommonHttpResult<List<PlaceDataModel>> listCommonHttpResult) throws Exception {
                        return listCommonHttpResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<PlaceDataModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<PlaceDataModel>> t) {
                        // Tracing has three branches. "5101001" logs the client-error event with
                        // getParams. "1000000" in any letter case with non-null data logs plain
                        // success. Anything else logs the failure event with getParams. For
                        // example, code "1000000" with null data falls to the failure trace.
                        if ("5101001".equals(t.getCode())) {
                            TraceUtil.traceWithParams(CommonResource.getInstance().getAppContext(), "launch_first_page_client_error", getParams(JSON.toJSONString(t)));
                        } else if ("1000000".equalsIgnoreCase(t.getCode()) && t.getData() != null) {
                            TraceUtil.trace(CommonResource.getInstance().getAppContext(), "launch_first_page_rsp_success");
                        } else {
                            TraceUtil.traceWithParams(CommonResource.getInstance().getAppContext(), "launch_first_page_rsp_failed", getParams(JSON.toJSONString(t)));
                        }
                        // Storing uses a separate exact-case match. So the code "1000000" with
                        // null data, traced as a failure above, still reaches setPlaces(null) and
                        // a repaint.
                        if ("1000000".equals(t.getCode())) {
                            HomeDataManager.getInstance().setPlaces(t.getData());
                            if (null != view) {
                                view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Triggers the recommendation banner request. Both callbacks are empty, so nothing here reacts
     * to the result.
     */
    public final void getDeviceNews() {
        Logger2.getLogger("SmDeviceListPresenter").debug("getDeviceNews ");
        DeviceRecommendManager.getInstance().getBannerList(new SmCallBackListener() {
            @Override
            public void onSuccess(String message, Object object) {
            }

            @Override
            public void onFailure(String message, Object object) {
            }
        });
    }

    /**
     * Starts loading rule elements and recommended rules with null callbacks, so this presenter
     * does not handle their results.
     */
    public final void requestUserRules() {
        RulesManagerSp.getInstance().loadRuleElements(null);
        Logger2.getLogger("SmDeviceListPresenter").debug("getUserRules");
        RulesManagerSp.getInstance().loadRecommendRules(null);
    }

    /**
     * Called from the setLoading chain. It starts the rule loads, then the user fetch that caches
     * the first location's id.
     */
    public final void requestNecessaryInfo() {
        Logger2.getLogger("SmDeviceListPresenter").debug("requestNecessaryInfo");
        requestUserRules();
        requestUserInfo();
    }

    /**
     * Sends an on/off command for one device; a null device or a null deviceApi sends nothing. The
     * switch Param is built from the device type and isOn and wrapped as a one-element list body.
     * The request is posted on an io thread and observed on the main thread, where success and
     * failure are only logged.
     */
    @Override
    public void updateDeviceState(SmartHomeDevice device, boolean isOn) {
        if (device != null) {
            String deviceId = device.getId();
            if (this.deviceApi != null) {
                // The tag names the endpoint path for this device. For example, device id abc
                // gives espapi/cloud/json/devices/abc/parameters.
                ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                Param param = SmartHomeDeviceUtil.createSwitchParam(device.getDeviceTypeId(), isOn);
                final Observable<SmBaseEntity> observable = this.deviceApi.postRequestBody(deviceId, RetrofitManager.buildParamsBody(Collections.singletonList(param)));
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity entity, String desc) {
                                Logger2.getLogger("SmDeviceListPresenter").debug("controlDevice onSuccess ------ ");
                            }

                            @Override
                            public void onFailed(int code, String desc) {
                                // Runs the base ResponseObserver failure handling before the local
                                // log.
                                super.onFailed(code, desc);
                                Logger2.getLogger("SmDeviceListPresenter").debug("controlDevice onFailed ------ ");
                            }
                        });
            }
        }
    }

    /**
     * Fetches the user record and caches the first location's id through setRefreshInterval;
     * subscribeDevice later reads that value back as the location for scene triggers. A null or
     * empty location list, or a null first entry, leaves the cached value unchanged. Failures are
     * only logged.
     */
    public void requestUserInfo() {
        Logger2.getLogger("SmDeviceListPresenter").debug("requestUserInfo");
        ObserverTag userTag = new ObserverTag.Builder().setTag("espapi/cloud/json/user").build();
        RetrofitManager.getInstance().createService(UserSceneApi.class).getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(baseView.bindUntilEvent2(FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<SmUserModel>(userTag) {
                    @Override
                    public void onSuccess(SmUserModel entity, String desc) {
                        Logger2.getLogger("SmDeviceListPresenter").debug("requestUserInfo onSuccess" + desc);
                        if (null != entity.getLocations() && entity.getLocations().size() > 0){
                            SmUserModel.LocationsBean locationsBean = entity.getLocations().get(0);
                            if (null != locationsBean){
                                SmartHomeDeviceManager.getInstance().setRefreshInterval(locationsBean.getId());
                                locationsBean.getEvent();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        Logger2.getLogger("SmDeviceListPresenter").error("requestUserInfo onFailed" + msg);
                    }
                });
    }


    /**
     * Starts the manager's periodic refresh with the argument 60. onStart calls this, and onStop
     * calls stopLocationUpdates to end it.
     */
    public final void startLocationUpdates() {
        SmartHomeDeviceManager.getInstance().startTimingRefresh(context, 60);
    }

    public final void stopLocationUpdates() {
        SmartHomeDeviceManager.getInstance().stopTimingRefresh();
    }

    /**
     * Starts a device-list fetch through SmartHomeDeviceManager and hands it the listener. onStart
     * and setLoading both pass null.
     */
    @Override
    public void setCallback(SmCallBackListener smCallBackListener) {
        Logger2.getLogger("SmDeviceListPresenter").debug("updateDeviceList");
        SmartHomeDeviceManager.getInstance().fetchDeviceList(smCallBackListener);
    }

    /**
     * Forwards the name and flag to the device; a null device is ignored.
     */
    @Override
    public void updateDeviceName(SmartHomeDevice device, String name, boolean isChange) {
        if (device != null) {
            device.updateParameter(name, isChange);
        }
    }

    /**
     * Marks the device manager dirty with isScenePage. When the flag is true it also starts a
     * chain of reloads on an io worker. loadPlaceData, the banner loads and requestUserInfo only
     * subscribe and return, so their results arrive later on the main thread. Both branches
     * repaint right away from the cached devices, and updateLoadingState runs last.
     */
    @Override
    public void setLoading(boolean isScenePage) {
        Logger2.getLogger("SmDeviceListPresenter").debug("onSelectChange " + isScenePage);
        SmartHomeDeviceManager.getInstance().setDirty(isScenePage);
        if (isScenePage) {
            Logger2.getLogger("SmDeviceListPresenter").debug("rowan update data -----------> + onSelectChange 拉网络");
            // Observable.just emits a single item, so each map below runs exactly once, in order,
            // on the io thread chosen by subscribeOn. No observeOn follows, so every step stays
            // off the main thread.
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            Logger2.getLogger("SmDeviceListPresenter").debug("rowan update data -----------> + onSelectChange 拉网络");
                            // Fetches the device list with no listener, the same way onStart does.
                            setCallback(null);
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // After its first call, placeRequested makes loadPlaceData return at
                            // once. Repeated scene selections therefore reload everything except
                            // place data.
                            loadPlaceData();
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            loadHardwareBanners();
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            loadBanners();
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // Subscribes without schedulers. The returned list is discarded and
                            // only errors are printed, so this step just triggers the share-device
                            // fetch.
                            ShareDeviceManager.getInstance().fetchShareDevices().subscribe(new Observer<List<SmDeviceShareEntity>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<SmDeviceShareEntity> t) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // Reloads user rules. On success it calls view.updateScene() if the
                            // view still exists; failures are ignored.
                            RulesManagerSp.getInstance().loadUserRules(new RulesManagerSp.RuleListCallback<List<RuleSp>>() {
                                @Override
                                public void onSuccess(List<RuleSp> obj) {
                                    if (null != view) {
                                        view.updateScene();
                                    }
                                }

                                @Override
                                public void onFailed(int errorResCode, String errorInfo) {

                                }
                            });
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // Loads rules and user info; the user info step refreshes the cached
                            // location id.
                            requestNecessaryInfo();
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            getDeviceNews();
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            refreshDevices();
                            return "";
                        }
                    })
                    .compose(new OnErrorReturnTransformer())
                    .subscribe(
                            new Consumer<String>() {
                                // Completion and error both end in the same debug log.
                                @Override
                                public void accept(String o) throws Exception {
                                    Logger2.getLogger("SmDeviceListPresenter").debug("SmDeviceListPresenter onStart child thread finish-----");
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (null != throwable) {
                                        Logger2.getLogger("SmDeviceListPresenter").debug("SmDeviceListPresenter onStart child thread finish-----");
                                    }
                                }
                            }
                    );
            // Repaints immediately from whatever devices are cached. This runs on the caller's
            // thread before the chained requests finish, and several of the started loads repaint
            // again on success.
            if (null != view) {
                view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        } else {
            if (null != view) {
                view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        }
        // Passes the same flag on, so only scene-page selections reach the show/hide pair.
        updateLoadingState(isScenePage);
    }

    /**
     * Triggers a scene using the cached location id from getRefreshInterval. A value of zero or
     * less is treated as not yet known. In that case the user is fetched first, the first
     * location's id is cached, and then the trigger is sent. If that fetch fails or returns no
     * locations, the observer is never subscribed. Example: a cached value of 42 sends
     * triggerScene("42", sceneId) directly.
     */
    @Override
    public void subscribeDevice(String sceneId, Observer observer) {
        int refreshInterval = SmartHomeDeviceManager.getInstance().getRefreshInterval();
        if (refreshInterval <= 0) {
            ObserverTag userTag = new ObserverTag.Builder().setTag("espapi/cloud/json/user").build();
            RetrofitManager.getInstance().createService(UserSceneApi.class).getUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(baseView.bindUntilEvent2(FragmentEvent.DESTROY))
                    .subscribe(new ResponseObserver<SmUserModel>(userTag) {
                        @Override
                        public void onSuccess(SmUserModel entity, String desc) {
                            Logger2.getLogger("SmDeviceListPresenter").debug("requestUserInfo onSuccess" + desc);
                            if (null != entity.getLocations() && entity.getLocations().size() > 0){
                                SmUserModel.LocationsBean locationsBean = entity.getLocations().get(0);
                                if (null != locationsBean){
                                    SmartHomeDeviceManager.getInstance().setRefreshInterval(locationsBean.getId());
                                    // Uses the id just received rather than re-reading
                                    // getRefreshInterval. The caller's observer gets the result on
                                    // the main thread.
                                    RetrofitManager.getInstance().createService(UserSceneApi.class).triggerScene(String.valueOf(locationsBean.getId()), sceneId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(observer);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {
                            super.onFailed(errorCode, msg);
                            Logger2.getLogger("SmDeviceListPresenter").error("requestUserInfo onFailed" + msg);
                        }
                    });
        } else {
            RetrofitManager.getInstance().createService(UserSceneApi.class).triggerScene(String.valueOf(refreshInterval), sceneId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Registers with EventBus before initData. greenrobot EventBus throws if the same subscriber
     * registers twice, so each onCreate must be balanced by onDestroy before it runs again.
     */
    @Override
    public void onCreate() {
        this.created = true;
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Fetches the device list only when a local API key is set, always repaints from the cached
     * devices, and then starts the periodic refresh that onStop stops.
     */
    @Override
    public void onStart() {
        Logger2.getLogger("SmDeviceListPresenter").debug("onSelectChange onStart");
        if (!TextUtils.isEmpty(SmartHomeModuleInterface.getInstance().getLocalApiKey())) {
            Logger2.getLogger("SmDeviceListPresenter").debug("rowan update data -----------> + onStart 拉网络");
            setCallback(null);
        }
        if (null != view) {
            view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
        }
        startLocationUpdates();
    }

    /**
     * Calls prepareResume, then resumeTasks. Both have empty bodies here, so a subclass overriding
     * them gets this order.
     */
    @Override
    public void onResume() {
        Logger2.getLogger("SmDeviceListPresenter").debug(" onResume");
        prepareResume();
        resumeTasks();
    }

    @Override
    public void onPause() {
    }

    /**
     * Mirrors onStart in reverse: stopTasks, a repaint from the cache, then the periodic refresh
     * is stopped.
     */
    @Override
    public void onStop() {
        Logger2.getLogger("SmDeviceListPresenter").debug(" onStop");
        stopTasks();
        if (null != view) {
            view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
        }
        stopLocationUpdates();
    }

    /**
     * Unregisters from EventBus, clears the disposable container, and drops the view so callbacks
     * that check for null skip repainting afterwards.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (null != disposables) {
            disposables.clear();
        }
        view = null;
    }

    @Override
    public void onRefresh() {
        resetLoadingState();
        refreshDevices();
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread. A null event or status is ignored. The
     * handler repaints only on the code "1000000", and only when the event reports no listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        Logger2.getLogger("SmDeviceListPresenter").debug("update data-----------> + GetDeviceListEvent");
        if (event == null || event.getStatus() == null) {
            return;
        }
        if ("1000000".equals(event.getStatus().getCode())) {
            if (!event.isHasListener()) {
                if (null != view) {
                    view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
                }
            }
        }
    }

    /**
     * Same check as the GetDeviceListEvent handler, but without the listener test: any event with
     * code "1000000" repaints.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDevicesYeWuListEvent event) {
        Logger2.getLogger("SmDeviceListPresenter").debug("update data-----------> + GetDeviceListEvent");
        if (event == null || event.getStatus() == null) {
            return;
        }
        if ("1000000".equals(event.getStatus().getCode())) {
            if (null != view) {
                view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        }
    }

    /**
     * Same rule for GetShareDeviceEvent: a null event or status is ignored, and the code "1000000"
     * repaints if the view still exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetShareDeviceEvent event) {
        if (event == null || event.getStatus() == null) {
            return;
        }
        if ("1000000".equals(event.getStatus().getCode())) {
            if (null != view) {
                view.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManagerRequestH requestH) {
        throw null;
    }
}
