/*
 * Keeps the camera and smart-home device lists for the account: it logs in, starts the device
 * fetches, merges the results that arrive as EventBus events, sorts them and publishes one
 * combined list. Login runs through startLogin, subscribeLoginStatus, checkLoginStatus or
 * checkLoginOnly. On success they save the token and start the cloud and SD device syncs. Each
 * sync answer arrives as an event and sets one bit in refreshFlags, and notifyDeviceDataChanged
 * publishes only after both bits are set. Snapshot refreshes are throttled per device through a
 * shared timestamp store, and list caches on disk are throttled by their own save times.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.file.BindedDeviceStore;
import com.evrerel.universalapp.smarthome.file.CateyeStore;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AppConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.HjqLoginThirdResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.SnapShotResult;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.DeviceListModelMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.Interact.ModelCodeMapper;
import com.evrerel.universalapp.smarthome.http.api.ThirdPartyLoginApi;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ExpiredPreferenceUtil;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ThreadTaskManager;
import com.evrerel.universalapp.util.concurrent.StringTask;
import com.evrerel.universalapp.voip.bean.DoorBell;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide singleton reached through getInstance. The public fields are its shared state, and
 * the synchronized methods and the EventBus handlers, which run on the main thread, both read and
 * change them.
 */
public class InteractHjkhManager {
    public Logger2 log = Logger2.getLogger(InteractHjkhManager.class
            .getSimpleName());

    /**
     * Nothing in this class reads or writes this flag.
     */
    public boolean initialized = false;
    /**
     * Nothing in this class reads or writes this list.
     */
    public List<DoorBell> doorBells = new ArrayList<>();
    /**
     * Set only when reloadObservable is subscribed, so it stays null until then. A new
     * subscription replaces the previous emitter.
     */
    public ObservableEmitter<Fragment> reloadEmitter;
    /**
     * Set only when initObservable is subscribed, so it stays null until then.
     */
    public ObservableEmitter<Fragment> initEmitter;
    /**
     * Filled from the server config entry with id "8" in the bind-data handler.
     */
    public String logoUrl;
    public Observable<Fragment> reloadObservable;
    public Observable<Fragment> initObservable;
    /**
     * Guard for subscribeLoginStatus so only one login subscription is open at a time. The
     * completion and error callbacks set it back to false.
     */
    public boolean loginSubscribed = false;

    /**
     * Bit mask of the sources that have reported since the last publish: bit 1 is the cloud bind
     * list and bit 2 is the SD camera list.
     */
    public int refreshFlags = 0;
    /**
     * The two loaded flags travel in the published GetAllCameraListEvent, and the login failure
     * paths reset them to false.
     */
    public boolean bindDataLoaded = false;
    public boolean sdDataLoaded = false;
    public boolean cameraListLoaded = false;
    /**
     * Final sorted list, replaced as a whole by sortDevices through replaceBindedDevices.
     */
    public List<BindedDeviceModel> bindedDeviceList = new ArrayList<>();
    public List<BindedDeviceModel> localDeviceList = new ArrayList<>();
    /**
     * Cloud devices only, once the bind-data handler has moved locks, cateyes and lamps into
     * DeviceManager's secondary list.
     */
    public List<BindedDeviceModel> bindDeviceList = new ArrayList<>();
    /**
     * SD cameras, filled from SDIotManager after a successful SD list event or from the disk cache
     * at start-up.
     */
    public List<BindedDeviceModel> sdCameraList = new ArrayList<>();

    public DeviceListModelMapper deviceListMapper = new DeviceListModelMapper();

    /**
     * Disk caches: bindedStore holds the merged main list and cateyeStore holds the secondary
     * list. The two load flags below make checkLoginStatus read each cache once, until
     * clearDeviceLists sets them again.
     */
    public BindedDeviceStore bindedStore = new BindedDeviceStore();
    public CateyeStore cateyeStore = new CateyeStore();
    public boolean loadCateyes = true;
    public boolean loadSdCamerasFromCache = true;
    /**
     * Times in milliseconds of the last cache writes. At 0 the first write always goes ahead.
     */
    public long lastBindedCacheTime = 0;
    public long lastCateyesCacheTime = 0;
    public VideoSettingsStore settingsStore;

    /**
     * Empty hook, called after each local device reload.
     */
    public final void onSyncPrepared() {}
    public InteractHjkhManager() {
        // Observable.create runs this lambda once per subscriber, so the emitter field points at
        // the latest subscriber only.
        reloadObservable = Observable.create(new ObservableOnSubscribe<Fragment>() {
            @Override
            public void subscribe(ObservableEmitter<Fragment> emitter) throws Exception {
                reloadEmitter = emitter;
            }
        });
        initObservable = Observable.create(new ObservableOnSubscribe<Fragment>() {
            @Override
            public void subscribe(ObservableEmitter<Fragment> emitter) throws Exception {
                initEmitter = emitter;
            }
        });
        // The @Subscribe handlers below receive no events until this registration succeeds. The
        // check stops a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        settingsStore = new VideoSettingsStore(CommonResource.getInstance()
                .getAppContext());
        deviceListMapper = new DeviceListModelMapper();
    }

    /**
     * The holder class builds INSTANCE on the first call to getInstance, and the JVM's class
     * initialisation makes that creation happen only once.
     */
    public static class InstanceHolder {
        public static final InteractHjkhManager INSTANCE = new InteractHjkhManager();

        public static InteractHjkhManager getInstance() {
            return INSTANCE;
        }
    }

    public static InteractHjkhManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Starts both syncs. The local smart-home list loads on a worker thread while DeviceManager
     * fetches the cloud list. On success it only calls getMainDeviceList and drops the return
     * value, and on failure it does nothing.
     */
    public void startDeviceSync() {
        loadSmartHomeDevices();
        onSyncPrepared();
        DeviceManager.getInstance()
                .fetchDeviceList(new SmCallBackListener() {
                    @Override
                    public void onSuccess(String s, Object o) {
                        DeviceManager.getInstance()
                                .getMainDeviceList();
                    }

                    @Override
                    public void onFailure(String s, Object o) {

                    }
                });
    }

    /**
     * Runs the fetch on a ThreadTaskManager worker thread with no listener, so results reach
     * callers only through SmartHomeDeviceManager's own state or events.
     */
    public void loadSmartHomeDevices() {
        ThreadTaskManager.getInstance()
                .runThread(new StringTask("getSmartHomeDevices") {
                    @Override
                    public void execute() {
                        SmartHomeDeviceManager.getInstance()
                                .fetchDeviceList(null);
                    }
                }, 0);
    }

    /**
     * Full login against the third-party login API. The request runs on the io scheduler and the
     * callbacks run on the main thread.
     */
    public final void startLogin() {
        log.info("start login");
        ApiClient.createForServer(Constant.SERVER_ADDRESS)
                .createService(ThirdPartyLoginApi.class)
                .loginByThirdObservable(UserInfo2.getInstance().getAccount(), BaseConfig.secretKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HjqLoginThirdResult>() {

                    @Override
                    public void onNext(HjqLoginThirdResult hjqLoginThirdResult) {
                        // A reply counts as a success only when it is non-null, its code is 0 and
                        // its data has a non-empty token. Every other reply takes the failure
                        // branch.
                        if (hjqLoginThirdResult != null && hjqLoginThirdResult.getCode() == 0
                                && hjqLoginThirdResult.getData() != null
                                && !TextUtils.isEmpty(hjqLoginThirdResult.getData().getToken())) {
                            log.info("InteractHjkhFragment login success");
                            // Saves the token before the sync and the SD login start, because
                            // checkLoginStatus and checkLoginOnly read it back from
                            // LoginStateManager's prefs.
                            LoginStateManager.getInstance().saveLoginInfo(hjqLoginThirdResult.getData().getToken(),
                                    hjqLoginThirdResult.getData().getGalsaNiaUserId());

                            startDeviceSync();
                            // SD login needs the same token. If the SD side already has a session,
                            // it only refreshes its device list.
                            if (!SDIotManager.getInstance().isLoggedIn()) {
                                sdLogin(hjqLoginThirdResult.getData().getToken());
                            } else {
                                SDIotManager.getInstance().refreshDevices();
                            }
                        } else {
                            if (hjqLoginThirdResult != null) {
                                log.info("InteractHjkhFragment login failed, code is: " + hjqLoginThirdResult.getCode());
                            } else {
                                log.info("InteractHjkhFragment login failed,return value is null");
                            }
                            // Status 2 falls into the default branch of checkLoginStatus and
                            // checkLoginOnly, so the next check calls startLogin again.
                            LoginStateManager.getInstance().setLoginStatus(2);
                            if (SDIotManager.getInstance().isSessionActive()) {
                                SDIotManager.getInstance().logout();
                            }
                            // Dropping the stored token means a later status-1 check cannot reuse
                            // a rejected token.
                            ExpiredPreferenceUtil.remove(CommonResource.getInstance()
                                    .getAppContext(), "key_user_token");
                            // Both source bits are set at once, so the next
                            // notifyDeviceDataChanged publishes without waiting for a sync that
                            // this failed login will not start.
                            refreshFlags = REFRESH_FLAG_CLOUD_BIND_DEV | refreshFlags;
                            refreshFlags = REFRESH_FLAG_HJQ_DEV | refreshFlags;
                            // Reported as not loaded in the next GetAllCameraListEvent. The local
                            // smart-home list still reloads below.
                            bindDataLoaded = false;
                            sdDataLoaded = false;
                            loadSmartHomeDevices();
                            onSyncPrepared();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // This also clears the guard that subscribeLoginStatus sets.
                        loginSubscribed = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors get the same status-2, SD logout and flag
                        // handling as a rejected reply, and the local devices still reload.
                        log.error("login failed: " + e.toString());
                        LoginStateManager.getInstance().setLoginStatus(2);
                        if (SDIotManager.getInstance().isSessionActive()) {
                            SDIotManager.getInstance().logout();
                        }
                        loadSmartHomeDevices();
                        onSyncPrepared();
                        refreshFlags = REFRESH_FLAG_CLOUD_BIND_DEV | refreshFlags;
                        refreshFlags = REFRESH_FLAG_HJQ_DEV | refreshFlags;
                        bindDataLoaded = false;
                        sdDataLoaded = false;

                    }
                });
    }

    public void subscribeLoginStatus() {
        // Prevents overlapping login subscriptions; onComplete or onError clears the flag.
        if (loginSubscribed) {
            return;
        }
        // Set before subscribing, so a second call made while this login is in flight returns at
        // the guard.
        loginSubscribed = true;
        // No observeOn is applied, so these callbacks run on whatever thread DeviceManager's login
        // emits on, which is not always the main thread.
        DeviceManager.getInstance()
                .login()
                .subscribeOn(AppExecutors.getRxScheduler())
                .subscribe(new Observer<HjqLoginThirdResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HjqLoginThirdResult hjqLoginThirdResult) {
                        // Unlike startLogin, a successful reply here only saves the login info. It
                        // does not start a device sync or an SD login.
                        if (hjqLoginThirdResult.getCode() == 0 &&
                                hjqLoginThirdResult.getData() != null &&
                                !TextUtils.isEmpty(hjqLoginThirdResult.getData().getToken())) {
                            log.info("InteractHjkhFragment login success");
                            LoginStateManager.getInstance().saveLoginInfo(hjqLoginThirdResult.getData().getToken(),
                                    hjqLoginThirdResult.getData().getGalsaNiaUserId());
                        } else {
                            // Same failure handling as startLogin: status 2, SD logout if a
                            // session is active, token removed, and both source bits set.
                            LoginStateManager.getInstance().setLoginStatus(2);
                            if (SDIotManager.getInstance().isSessionActive()) {
                                SDIotManager.getInstance().logout();
                            }
                            ExpiredPreferenceUtil.remove(CommonResource.getInstance()
                                    .getAppContext(), "key_user_token");
                            refreshFlags = REFRESH_FLAG_CLOUD_BIND_DEV | refreshFlags;
                            refreshFlags = REFRESH_FLAG_HJQ_DEV | refreshFlags;
                            bindDataLoaded = false;
                            sdDataLoaded = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error does not log the SD side out. It releases the login guard
                        // itself, because onComplete does not run after onError.
                        log.error("login failed: " + e.toString());
                        LoginStateManager.getInstance().setLoginStatus(2);
                        refreshFlags = REFRESH_FLAG_CLOUD_BIND_DEV | refreshFlags;
                        refreshFlags = REFRESH_FLAG_HJQ_DEV | refreshFlags;
                        bindDataLoaded = false;
                        sdDataLoaded = false;
                        loginSubscribed = false;
                    }

                    @Override
                    public void onComplete() {
                        loginSubscribed = false;
                    }
                });
    }

    /**
     * Single bits, so OR-ing both gives 3, the threshold notifyDeviceDataChanged checks.
     */
    private static final int REFRESH_FLAG_CLOUD_BIND_DEV = 1;
    private static final int REFRESH_FLAG_HJQ_DEV = 2;
    /**
     * Only cleared by notifyDeviceDataChanged. Nothing in this class sets it.
     */
    public boolean notifyPending = false;

    /**
     * Publishes the merged list once enough sources have reported. Until both source flags are
     * set it returns and keeps the flags for the next call. Once it runs, the flags go back to 0.
     */
    public final synchronized void notifyDeviceDataChanged() {
        log.info("bindedDeviceList size = " + bindedDeviceList.size());
        log.info("notifyDatas: tag " + refreshFlags);
        // Worked case: the bind event sets bit 1, giving 1, and 1 < 3 returns. The SD event then
        // ORs in bit 2, giving 3, which passes.
        if (refreshFlags < (REFRESH_FLAG_CLOUD_BIND_DEV | REFRESH_FLAG_HJQ_DEV)) {
            return;
        }
        // Resetting the bits first means the next publish again needs both sources to report.
        notifyPending = false;
        refreshFlags = 0;
        List<BindedDeviceModel> newDeviceList = new ArrayList<>();
        // With no network it republishes DeviceManager's current main list rather than the lists
        // kept here, which may be empty or stale.
        if (!NetworkUtil.isNetworkAvailable(CommonResource.getInstance()
                .getAppContext())) {
            newDeviceList.addAll(DeviceManager.getInstance()
                    .getMainDeviceList());
        } else {
            // Online merge order is cloud, then SD, then local. sortDevices decides the final
            // order.
            newDeviceList.addAll(bindDeviceList);
            newDeviceList.addAll(sdCameraList);
            newDeviceList.addAll(localDeviceList);
        }
        // sortDevices ends by replacing bindedDeviceList, so an empty result has to clear it here
        // instead.
        if (newDeviceList.size() > 0) {
            sortDevices(newDeviceList);
        } else {
            bindedDeviceList.clear();
        }
        // DeviceManager gets the same list object that sortDevices sorted in place.
        DeviceManager.getInstance()
                .updateMainDevices(newDeviceList);
        // Both cache writes are throttled by listRefreshInterval, so most publishes do not touch
        // the disk.
        updateCloudDeviceCache(newDeviceList);
        updateSdDeviceCache(DeviceManager.getInstance()
                .getSecondaryDeviceList());
        // Subscribers get the merged list plus the three loaded flags, so they can tell a failed
        // source from an empty one.
        HjkhEventRepertories.GetAllCameraListEvent event = new HjkhEventRepertories.GetAllCameraListEvent(
                newDeviceList, bindDataLoaded, sdDataLoaded, cameraListLoaded, new HttpStatus("1000000", ""));
        EventBus.getDefault().post(event);
    }


    /**
     * Sets only the SD bit and does not publish. The publish happens when the next handler calls
     * notifyDeviceDataChanged with the cloud bit also set.
     */
    public void markSdListReceived() {
        refreshFlags |= REFRESH_FLAG_HJQ_DEV;
    }

    /**
     * 60000 ms, one minute between snapshot fetches per device. listRefreshInterval is 180000 ms,
     * three minutes between cache writes.
     */
    public static long snapshotRefreshInterval = 60000;
    public static long listRefreshInterval = 180000;
    /**
     * Maps device id to the time in milliseconds of its last successful snapshot. refreshSnapShot,
     * fetchSdSnapshot and loadSdSnapshot share it.
     */
    public PreferenceStore snapshotTimeCache = new PreferenceStore(CommonResource.getInstance()
            .getAppContext(), "key_snapshot_time_sd");

    public static long getSnapshotRefreshInterval() {
        return snapshotRefreshInterval;
    }

    /**
     * Cloud snapshot fetch for one device, skipped when the device was fetched within the last
     * snapshotRefreshInterval.
     */
    public void refreshSnapShot(final BindedDeviceModel model) {
        // Models of type 1 or 2 never fetch a snapshot here.
        if (1 == model.getType() || 2 == model.getType()) {
            return;
        }
        // A device with no entry reads 0, so now - 0 is far beyond one minute and the first call
        // always fetches.
        long snapShotTime = (long) snapshotTimeCache.get(model.getDeviceId(), 0L);
        // Worked case: last fetch at t = 100000 and a call at t = 150000 gives a difference of
        // 50000 ms, which is at most 60000, so the call returns.
        if (System.currentTimeMillis() - snapShotTime <= snapshotRefreshInterval) {
            return;
        }
        // The request starts on a worker thread with delay 0. The subscribe below adds no
        // scheduler, so callbacks come on whatever thread getSnapShotInfo emits on.
        ThreadTaskManager.getInstance()
                .runThread(new StringTask("refreshSnapShot" + model.getDeviceId()) {
                    @Override
                    public void execute() {
                        CameraApiManager.getInstance()
                                .getSnapShotInfo(model.getDeviceId())
                                .subscribe(new Observer<Result<SnapShotResult>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Result<SnapShotResult> snapShotResultResult) {
                                        // Only code 0 stores a new timestamp. A failed call leaves
                                        // the old time, so the next call tries again.
                                        if (snapShotResultResult.getCode() == 0) {
                                            log.info("getSnapShot success:" + model.getDeviceId() + snapShotResultResult);
                                            if (!TextUtils.isEmpty(snapShotResultResult.getData()
                                                    .getUrl())) {
                                                DeviceManager.getInstance()
                                                        .saveSnapShot(model.getDeviceId(), snapShotResultResult.getData()
                                                                .getUrl());
                                                model.setPreviewImg(snapShotResultResult.getData()
                                                        .getUrl());
                                            }
                                            // The time is stored and the event is posted even when
                                            // the URL is empty. That empty reply still counts as a
                                            // fresh snapshot for the one-minute window.
                                            snapshotTimeCache.put(model.getDeviceId(), System.currentTimeMillis());
                                            EventBus.getDefault()
                                                    .post(new HjkhEventRepertories.RefreshSnapShotEvent(model, new HttpStatus(
                                                            "1000000", "")));
                                        } else {
                                            log.error("getSnapShot fail:" + model.getDeviceId());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        log.error("getSnapShot fail:" + model.getDeviceId() + e.toString());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }, 0);
    }

    /**
     * Reads a thumbnail straight from the SD camera, saves it through SDIotManager and marks the
     * device as refreshed.
     */
    public final void fetchSdSnapshot(final CameraInfo cameraInfo, final BindedDeviceModel model) {
        // No scheduler is applied, so the blocking device read runs on the caller's thread.
        // loadSdSnapshot calls this from a ThreadTaskManager task.
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<byte[]> e) throws Exception {
                // A new device session is opened for every fetch.
                CLXDeviceSession deviceSession = new CLXDeviceSession(cameraInfo);
                byte[] bufData = deviceSession.getThumbnail(0, 0);
                if (bufData != null) {
                    log.info("getSDSnapShot " + cameraInfo.getSrcId() + " bytes:" + bufData.length);
                    e.onNext(bufData);
                } else {
                    // A null buffer ends in onError, which only prints the stack trace. The
                    // timestamp is not updated, so the next check fetches again.
                    e.onError(new Exception("Thumbnail bytes == null"));
                }
            }
        })
                .subscribe(new DisposableObserver<byte[]>() {
                    // Callbacks run on the same caller thread. The timestamp shares the
                    // snapshotTimeCache key (device id) with cloud snapshots.
                    @Override
                    public void onNext(byte[] bufData) {
                        log.info("getSDSnapShot:" + cameraInfo.getSrcId());

                        // The thumbnail is stored under the camera's source id, the same id
                        // loadSdSnapshot later checks with getThumbnailPath.
                        SDIotManager.getInstance().saveThumbnail(cameraInfo.getSrcId(), bufData);
                        snapshotTimeCache.put(model.getDeviceId(), System.currentTimeMillis());
                        EventBus.getDefault()
                                .post(new HjkhEventRepertories.GetDeviceSnapShotSDEvent(model, new HttpStatus("1000000", "")));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * SD-side login with the third-party token saved after login.
     */
    public final void sdLogin(String token) {
        SDIotManager.getInstance().loginWithToken(token);
    }

    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Clears the list and copies the elements in, so bindedDeviceList keeps its identity and never
     * becomes the caller's list.
     */
    public final synchronized void replaceBindedDevices(List<BindedDeviceModel> deviceList) {
        bindedDeviceList.clear();
        log.info("add all " + deviceList.size());
        bindedDeviceList.addAll(deviceList);
    }

    /**
     * A lighter version of checkLoginStatus. It only makes sure the SD side is logged in and does
     * not load caches or start device syncs.
     */
    public void checkLoginOnly() {
        int loginStatus = LoginStateManager.getInstance().getLoginStatus();
        log.info("checkLoginOnly loginStatus = " + loginStatus);
        switch (loginStatus) {
            // Status 0 does nothing, status 1 reuses the stored token, and any other value,
            // including the 2 set after failures, runs a full startLogin.
            case 0:
                break;
            case 1:
                // The token LoginStateManager.saveLoginInfo keeps.
                String token = (String) LoginStateManager.getInstance().prefs.get("key_user_token", "");
                // If no token was saved, the SD login still runs with the default "".
                if (!SDIotManager.getInstance().isLoggedIn()) {
                    SDIotManager.getInstance().login(token);
                }
                break;
            default:
                startLogin();
                break;
        }
    }

    /**
     * Queues an SD thumbnail refresh for one device. The task does nothing for unknown or offline
     * cameras.
     */
    public void loadSdSnapshot(final BindedDeviceModel model) {
        ThreadTaskManager.getInstance()
                .runThread(new StringTask("getDeviceSnapShotSD" + model.getDeviceId()) {

                    @Override
                    public void execute() {
                        // Runs on the worker thread, so the file check and fetchSdSnapshot below
                        // do not block the caller.
                        final CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(model.getDeviceId());
                        if (cameraInfo != null) {
                            if (cameraInfo.isOnline()) {
                                // The path comes from the camera's source id, matching where
                                // fetchSdSnapshot saves.
                                File f = new File(SDIotManager.getInstance().getThumbnailPath(cameraInfo.getSrcId()));
                                // A missing file always fetches. An existing file is refreshed
                                // only when its stored time is more than snapshotRefreshInterval
                                // old.
                                if (f.exists()) {
                                    long sdSnapshotTime = (long) snapshotTimeCache.get(model.getDeviceId(), 0L);
                                    log.info("sdSnapshot:" + sdSnapshotTime);
                                    // Strictly greater than, so a timestamp exactly one minute old
                                    // is not refreshed yet.
                                    if (System.currentTimeMillis() - sdSnapshotTime > getSnapshotRefreshInterval()) {
                                        fetchSdSnapshot(cameraInfo, model);
                                    }
                                } else {
                                    fetchSdSnapshot(cameraInfo, model);
                                }
                            }
                        }
                    }
                }, 3);

    }
    /**
     * SD camera list result, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(HjkhEventRepertories.GetCameraListSDEvent event) {
        // The bit is set on failure as well, so a failed SD load still lets the merged list
        // publish.
        refreshFlags |= REFRESH_FLAG_HJQ_DEV;
        // Only status code "1000000" takes the loaded branch. Any other code keeps the previous
        // sdCameraList.
        if ("1000000".equals(event.getStatus()
                .getCode())) {
            sdDataLoaded = true;
            // Replaced with SDIotManager's current camera devices, not with anything carried in
            // the event.
            sdCameraList.clear();
            sdCameraList.addAll(SDIotManager.getInstance().getCameraDevices());
        } else {
            sdDataLoaded = false;
        }
        // Publishes only if the cloud bit is already set as well.
        notifyDeviceDataChanged();//通知
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(HjkhEventRepertories.GetDeviceBindDataEvent event) {
        // Cloud bind-list result. As with the SD event, the bit is set whatever the outcome.
        refreshFlags |= REFRESH_FLAG_CLOUD_BIND_DEV;
        if ("1000000".equals(event.getStatus()
                .getCode())) {
            bindDataLoaded = true;
            // If the event data is not a DeviceBindedResult, the list stays empty and
            // bindDataLoaded still reads true.
            bindDeviceList.clear();
            if (event.getData() != null && event.getData() instanceof DeviceBindedResult) {
                DeviceBindedResult result = (DeviceBindedResult) event.getData();
                if (result.getData() != null && result.getData()
                        .size() > 0) {
                    log.info("handleRefreshData size = " + result.getData()
                            .size());
                    // The mapper's list replaces the field reference. The loop below changes these
                    // model objects in place.
                    bindDeviceList = deviceListMapper.transform(result).getDeviceList();
                } else {
                    log.info("handleRefreshData null");
                    bindDeviceList.clear();
                }
                // Each device is sorted into cloudList, which stays as bindDeviceList, or
                // tempList, which becomes DeviceManager's secondary list.
                List<BindedDeviceModel> cloudList = new ArrayList<>();
                List<BindedDeviceModel> tempList = new ArrayList<>();
                for (BindedDeviceModel deviceModel : bindDeviceList) {
                    // The type id comes from the matching local smart-home device when one is
                    // found, otherwise from SDIotManager using the model's MAC-model string.
                    String typeId = null;
                    SmartHomeDevice device = SmartHomeDeviceManager.getInstance()
                            .findDeviceByIdFuzzy(deviceModel.getDeviceId());
                    if (device == null) {
                        typeId = SDIotManager.getInstance().getDeviceTypeId(deviceModel.getMacModelString(), 0);
                    } else {
                        typeId = device.getDeviceTypeId() + "";
                    }
                    // An empty id or "-1" cannot look up a control model, so the device stays a
                    // cloud device.
                    if (!TextUtils.isEmpty(typeId) && !"-1".equals(typeId)) {
                        ControlModel controlModel = SmartHomeDeviceManager.getInstance()
                                .getControlModel(typeId);
                        if (controlModel != null) {
                            deviceModel.setDeviceTemplate(controlModel.getProperty("deviceTemplate"));
                            deviceModel.setLiveTemplate(controlModel.getProperty("newLiveTemplate"));
                            String deviceType = controlModel.getDeviceType();
                            // Lock devices are dropped completely when CommonResource.lockDisabled
                            // is set. Otherwise they are tagged LOCK and go to the secondary list.
                            if ("TYPE_ZDK_LOCK".equals(deviceType)) {
                                if(CommonResource.getInstance().lockDisabled) {
                                    continue;
                                }
                                deviceModel.setMacType(MacType.LOCK);
                                tempList.add(deviceModel);
                            } else {
                                // Cateyes and control type 7 (tagged SM_LAMP) also go to the
                                // secondary list. Any other typed device stays a cloud device.
                                if( deviceModel.getMacType() == MacType.CATEYE) {
                                    tempList.add(deviceModel);
                                }else if (7 == controlModel.getControlType()){
                                    deviceModel.setMacType(MacType.SM_LAMP);
                                    tempList.add(deviceModel);
                                }else {
                                    cloudList.add(deviceModel);
                                }
                            }
                        } else {
                            // With no control model cached yet, only models already tagged LOCK go
                            // to the secondary list.
                            if (MacType.LOCK.equals(deviceModel.getMacType())) {
                                tempList.add(deviceModel);
                            } else {
                                cloudList.add(deviceModel);
                            }
                            // The missing control model is then requested on a worker thread. The
                            // listener is empty, so this pass does not use the reply.
                            final String innerTypeId = typeId;
                            ThreadTaskManager.getInstance().runThread(new StringTask(typeId) {
                                @Override
                                public void execute() {
                                    ModelManager.getInstance().requestControlModel(String.valueOf(innerTypeId), new ControlModelListener() {
                                        @Override
                                        public void getControlModel(ControlModel model) {

                                        }
                                    }, null);
                                }
                            }, 0);
                        }
                    } else {
                        cloudList.add(deviceModel);
                    }
                }
                // SDIotManager's other devices are added to the secondary list after the bound
                // ones.
                List<BindedDeviceModel> cameraList = SDIotManager.getInstance().getOtherDeviceList();
                tempList.addAll(cameraList);
                DeviceManager.getInstance()
                        .updateSecondaryDevices(tempList);
                // Only cloud devices are left here for notifyDeviceDataChanged to merge.
                bindDeviceList = cloudList;
                if (result.getConfigArray() != null) {
                    // Config entries are matched by id: "5" sets DeviceManager's current state,
                    // "7" sets the pay mode and "8" sets logoUrl.
                    for (AppConfigEntity config : result.getConfigArray()) {
                        // Integer.valueOf below throws NumberFormatException if the content of
                        // entry "5" is not a whole number.
                        if (config.getConfigId()
                                .equals("5")) {
                            DeviceManager.getInstance()
                                    .setCurrentState(Integer.valueOf(config.getContent()));
                        }

                        if (config.getConfigId()
                                .equals("7")) {
                            String payType = config.getContent();
                            if (!TextUtils.isEmpty(payType)) {
                                // Content containing "NATIVE" or "native" turns H5 pay off, and
                                // any other non-empty content turns it on. Empty content leaves
                                // the setting unchanged.
                                if (payType.contains("NATIVE") || payType.contains("native")) {
                                    settingsStore.setPayH5(false);
                                } else {
                                    settingsStore.setPayH5(true);
                                }
                            }
                        }
                        if (config.getConfigId()
                                .equals("8")) {
                            logoUrl = config.getLogo();
                        }
                    }
                }
            }
        } else {
            bindDataLoaded = false;
        }
        notifyDeviceDataChanged();//通知
    }

    /**
     * Swaps each cloud entry for DeviceManager's current model with the same id, keeping the
     * list's size and order. Unlike the other handlers, it is not synchronized and does not
     * publish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HjkhEventRepertories.GetDeviceStatusListEvent event) {
        if (bindDeviceList != null && bindDeviceList.size() > 0) {
            if (bindDeviceList != null && bindDeviceList.size() > 0) {
                for (int i = 0; i < bindDeviceList.size(); i++) {
                    BindedDeviceModel model = DeviceManager.getInstance()
                            .getDeviceById(bindDeviceList.get(i)
                                    .getDeviceId());
                    bindDeviceList.set(i, model);
                }
            }
        }
    }

    /**
     * Writes the secondary list to the cateye cache at most once per listRefreshInterval. For
     * example, a write at t = 0 blocks later writes until t = 180000 ms.
     */
    public final void updateSdDeviceCache(List<BindedDeviceModel> lockList){
        if (System.currentTimeMillis() - lastCateyesCacheTime < listRefreshInterval) {
            return;
        }
        lastCateyesCacheTime = System.currentTimeMillis();
        // The store gets a copy, so later changes to the caller's list do not change what is
        // saved.
        List<BindedDeviceModel> models = new ArrayList<>(lockList);
        cateyeStore.saveCateyes(models);
    }

    /**
     * The synchronized keyword only covers queuing the task. The task itself takes the lock for
     * each shared field it writes.
     */
    public synchronized void checkLoginStatus() {
        ThreadTaskManager.getInstance()
                .runThread(new StringTask("checkLoginStatus") {
                    @Override
                    public void execute() {
                        // Bits from before this check are dropped, so the publish waits for both
                        // sources of the new sync.
                        synchronized (InteractHjkhManager.this) {
                            refreshFlags = 0;
                        }

                        // Status 1 restores caches and resumes with the stored token. Status 0
                        // does nothing, and any other value runs startLogin.
                        int loginStatus = LoginStateManager.getInstance().getLoginStatus();
                        log.info("checkLoginStatus loginStatus = " + loginStatus);
                        switch (loginStatus) {
                            case 0:
                                break;
                            case 1:
                                // This cache load runs once per clearDeviceLists cycle. It shows
                                // the last saved devices before the network sync answers.
                                if (loadSdCamerasFromCache) {
                                    if (bindedStore != null) {
                                        List<BindedDeviceModel> bindCache = bindedStore.loadBindedDevices();
                                        if (bindCache != null && bindCache.size() > 0) {
                                            List<BindedDeviceModel> sdCache = new ArrayList<>();
                                            for (BindedDeviceModel cache : bindCache) {
                                                // Only type-1 entries from the cached merged list
                                                // are treated as SD cameras.
                                                if (1 == cache.getType()) {
                                                    sdCache.add(cache);
                                                }
                                            }
                                            // SDIotManager gets the cached SD entries before
                                            // sdCameraList points at the same list.
                                            SDIotManager.getInstance().splitBindedDevices(sdCache);
                                            synchronized (InteractHjkhManager.this) {
                                                sdCameraList = sdCache;
                                            }
                                            // The whole cached list, SD and cloud entries alike,
                                            // becomes DeviceManager's main list until the next
                                            // publish.
                                            DeviceManager.getInstance()
                                                    .updateMainDevices(bindCache);
                                        }
                                    }
                                    // Cleared even when the cache was empty, so a later check does
                                    // not read the disk again.
                                    loadSdCamerasFromCache = false;
                                }
                                // Same one-time pattern for the secondary list that
                                // updateSdDeviceCache saved.
                                if (loadCateyes) {
                                    if (cateyeStore != null) {
                                        List<BindedDeviceModel> lockList = cateyeStore.loadCateyes();
                                        if (lockList != null && lockList.size() > 0) {
                                            DeviceManager.getInstance()
                                                    .updateSecondaryDevices(lockList);
                                        }
                                    }
                                    loadCateyes = false;
                                }
                                // The token LoginStateManager.saveLoginInfo keeps.
                                String token = (String) LoginStateManager.getInstance().prefs.get("key_user_token", "");
                                // The same token serves as AccountInfo2's user id and as
                                // BaseConfig.deviceToken, and is set before the syncs start.
                                AccountInfo2.getInstance()
                                        .setUserId(token);
                                BaseConfig.deviceToken = token;
                                // Sync starts before the SD login, so the cloud request and the SD
                                // login run at the same time.
                                startDeviceSync();
                                if (!SDIotManager.getInstance().isLoggedIn()) {
                                    sdLogin(token);
                                } else {
                                    SDIotManager.getInstance().refreshDevices();
                                }
                                break;
                            default:
                                startLogin();
                                break;
                        }
                    }
                }, 0);

    }

    /**
     * Writes the merged main list at most once per listRefreshInterval. The first call writes
     * because lastBindedCacheTime starts at 0.
     */
    public final void updateCloudDeviceCache(List<BindedDeviceModel> deviceList) {
        if (System.currentTimeMillis() - lastBindedCacheTime < listRefreshInterval) {
            return;
        }
        lastBindedCacheTime = System.currentTimeMillis();
        // The copy keeps later in-place sorting or clearing out of the saved data.
        List<BindedDeviceModel> models = new ArrayList<>(deviceList);
        bindedStore.saveBindedDevices(models);
    }

    /**
     * Empties the in-memory lists and re-arms the one-time cache loads, so the next status-1 check
     * restores from disk again.
     */
    public void clearDeviceLists() {
        if (bindedDeviceList != null) {
            bindedDeviceList.clear();
        }
        if (localDeviceList != null) {
            localDeviceList.clear();
        }
        if (bindDeviceList != null) {
            bindDeviceList.clear();
        }
        if (sdCameraList != null) {
            sdCameraList.clear();
        }
        loadSdCamerasFromCache = true;
        loadCateyes = true;
    }

    /**
     * Sorts in three steps: a bubble pass by binding order, then the saved index numbers with the
     * models' natural order, then a renumbering that is written back to DeviceManager.
     */
    public final void sortDevices(List<BindedDeviceModel> deviceList) {
        log.info("sortDevices size = " + deviceList.size());
        // At each step the later element moves forward when ModelCodeMapper.isBoundEarlier(later,
        // earlier) is true. A list of one or zero elements skips the loop.
        for (int i = 0; i < deviceList.size() - 1; i++) {
            for (int j = 0; j < deviceList.size() - i - 1; j++) {
                BindedDeviceModel model1 = deviceList.get(j + 1);
                BindedDeviceModel model2 = deviceList.get(j);
                if (ModelCodeMapper.isBoundEarlier(model1, model2)) {
                    deviceList.set(j, model1);
                    deviceList.set(j + 1, model2);
                }
            }
        }
        // If there is no index map, the method returns after the bubble pass alone and
        // bindedDeviceList is not replaced.
        HashMap<String, Integer> sortMap = DeviceManager.getInstance()
                .getDeviceIndexMapOrFetch();
        if (sortMap == null) {
            return;
        }
        // Models with no entry in the map keep whatever sortNum they already carry.
        for (BindedDeviceModel model : deviceList) {
            if (model != null && sortMap.containsKey(model.getDeviceId())) {
                model.setSortNum(sortMap.get(model.getDeviceId()));
            }
        }
        List<BindedDeviceModel> secondaryDeviceList = DeviceManager.getInstance()
                .getSecondaryDeviceList();

        if (secondaryDeviceList != null && secondaryDeviceList.size() > 0) {
            // Secondary devices share the same index map, so one numbering covers both lists.
            for (BindedDeviceModel model : secondaryDeviceList) {
                if (model != null && sortMap.containsKey(model.getDeviceId())) {
                    model.setSortNum(sortMap.get(model.getDeviceId()));
                }
            }
        }
        // Both sorts use BindedDeviceModel's natural order, which is based on the sortNum values
        // set above.
        Collections.sort(deviceList);
        Collections.sort(secondaryDeviceList);
        sortMap.clear();
        // Numbers count down from the list size. Three main devices get 3, 2 and 1.
        for (int j = 0; j < deviceList.size(); j++) {
            deviceList.get(j)
                    .setSortNum(deviceList.size() - j);
            sortMap.put(deviceList.get(j)
                    .getDeviceId(), deviceList.size() - j);
        }

        // Secondary numbers sit above the main ones. With 3 main and 2 secondary devices, the
        // secondary ones get 5 and 4.
        for (int k = 0; k < secondaryDeviceList.size(); k++) {
            secondaryDeviceList.get(k)
                    .setSortNum(secondaryDeviceList.size() + deviceList.size() - k);

            sortMap.put(secondaryDeviceList.get(k)
                    .getDeviceId(), secondaryDeviceList.size() + deviceList.size() - k);
        }
        // The rebuilt map is stored so the next sort starts from this order.
        DeviceManager.getInstance()
                .setDeviceIndexMap(sortMap);
        // Makes the sorted list the content of bindedDeviceList.
        replaceBindedDevices(deviceList);
    }

}
