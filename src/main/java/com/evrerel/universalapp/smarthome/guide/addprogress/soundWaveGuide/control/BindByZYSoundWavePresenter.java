/*
 * Binds a camera after a sound wave has carried the Wi-Fi credentials and user id to it, then
 * reports the outcome through onConnectResult. activityOnStart must run first, because it sets
 * isNeedApikey, which decides both whether sendVoicePlayer also stores a token and which polling
 * path startPollingDevices takes. In API-key mode, a device list snapshot is taken first, and then
 * the IoT device list is polled every 3 s until a new device of the expected type appears, or a
 * bind push arrives. Only then does polling of CameraCloudApi's to-be-bound devices start. Without
 * API key, that polling starts right away, and a status "1" answer triggers bindDevice. The flags
 * isIotBinded, isZYOperated and isBindedAnfang are shared by the pollers and callbacks to stop
 * repeats, and activityOnDestroy tears down timers, handlers, subscriptions and the EventBus
 * registration.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.control;

import android.os.Handler;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.RequestWithCallbacks;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.LoginStateManager;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.sdlib.SoundWaveUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声波连接
 */
public class BindByZYSoundWavePresenter extends BaseSoundWavePresenter {
    private static final Logger2 myLogger = Logger2.getLogger(BindByZYSoundWavePresenter.class.getSimpleName());
    /**
     * Both pollers start 100 ms after scheduling and then fire every 3000 ms until
     * activityOnDestroy cancels them.
     */
    private static final int TASK_DELAY = 100;
    private static final int TASK_INTERVAL = 3 * 1000;
    /**
     * Posted to iotHandler by each iotTimer tick; once isIotBinded is true the ticks still fire
     * but do nothing.
     */
    private Runnable queryIotDevicesTask = new Runnable() {
        @Override
        public void run() {
            if (!isIotBinded) {
                startQueryIotDevices();
            }
        }
    };
    /**
     * Posted to handler by each timer tick; once onConnectResult has set isZYOperated for any
     * outcome, later ticks no longer query.
     */
    private Runnable queryDevicesTask = new Runnable() {
        @Override
        public void run() {
            if (!isZYOperated) {
                queryAnFangsOnce();
            }
        }

    };
    /**
     * Created lazily by startQueryAnFangDevices; a null timer means to-be-bound polling has not
     * started yet.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Each Handler is built with no Looper argument, so it runs posted tasks on the looper of the
     * thread that created it, not on the Timer thread.
     */
    private Handler handler;
    private Handler iotHandler;
    private Timer iotTimer;
    private TimerTask iotTimerTask;
    /**
     * Snapshot text from createDeviceIds in List.toString form, parsed back in
     * startQueryIotDevices.
     */
    private String mExistedDeviceIds;
    /**
     * Set by a matching bind push or by the IoT poll; later used by deleteIotDevice,
     * updateDeviceList and the RequestWithCallbacks handler.
     */
    private String mIotDeviceId;
    private String[] mExpectedDeviceTypeIds;
    /**
     * Three separate containers: to-be-bound queries, the bind call and the token call; each is
     * disposed in activityOnDestroy.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CompositeDisposable apiKeyDisposable = new CompositeDisposable();
    private boolean isIotBinded = false;
    /**
     * Set at the top of onConnectResult, so every reported result ends to-be-bound polling.
     */
    private boolean isZYOperated = false;
    /**
     * True only when the guide model's extra param equals "API_KEY"; read in activityOnStart.
     */
    private boolean isNeedApikey = false;
    /**
     * Set before the bind request is sent and never reset, so later status "1" answers cannot
     * start a second bind, even after a failure.
     */
    private boolean isBindedAnfang = false;
    public BindByZYSoundWavePresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
    }

    /**
     * Called from queryAnFangsOnce when the status is "1", with mDeviceTypeName as relationCode
     * and mDeviceId already set to the reported mac id. A code "0" reply reports SUCCESS. Any
     * other code reports FAILED with type 2, using the server message or the
     * hardware_connect_third_part_error string when that is empty.
     */
    private void bindDevice(String relationCode) {
        if (isBindedAnfang) {
            return;
        } else {
            isBindedAnfang = true;
        }
        myLogger.info("start ziyan bindDevice");
        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
            showToast("开始去安防绑定设备");
        }
        compositeDisposable.add(
                ApiClient.create()
                        .createService(CameraCloudApi.class)
                        .addCamera(mDeviceId, UserInfo2.getInstance().getAccount(), relationCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                            @Override
                            public void onError(Throwable e) {
                                // A transport error is reported the same way as a non-zero code:
                                // FAILED, log text "23", failure type 2.
                                onConnectResult(AddFlowConstant.ResultCode.FAILED, e.getMessage(), "23", 2);
                                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                    showToast("安防绑定设备失败");
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(YooCamBaseResult result) {
                                // An exception while reading the result is only printed, so no
                                // result is reported for this call.
                                try {
                                    myLogger.info("bind result" + result.toString());
                                    if (result.getCode().equals("0")) {
                                        onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 0);
                                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                            showToast("安防绑定设备成功");
                                        }
                                        long finishTime = System.currentTimeMillis();
                                        long elapsedTime = finishTime - Constant.SOUND_WAVE_FINISH_TIME;
                                    } else {
                                        String hardwareBindError = mView.getContext().getResources().getString(R.string.hardware_connect_third_part_error);
                                        String errorMsg = hardwareBindError;
                                        if (!TextUtils.isEmpty(result.getMessage())) {
                                            errorMsg = result.getMessage();
                                        }
                                        onConnectResult(AddFlowConstant.ResultCode.FAILED, errorMsg, "23", 2);
                                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                            showToast("安防绑定设备失败");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
    }

    /**
     * Collects the ids of main devices whose type equals mDataSet's device type and keeps them in
     * List.toString form, for example "[id1, id2]". startQueryIotDevices tests ids against the
     * ids of this text, so any device of that type not listed, or flagged new, is
     * taken as the one just added. This must run before IoT polling, which reads both fields.
     */
    private void createDeviceIds() {
        // Holds a single entry, the dataset's type id as decimal text; for example, type 20 gives
        // {"20"}.
        mExpectedDeviceTypeIds = new String[]{"" + mDataSet.getDeviceTypeId()};
        List<String> validIds = new ArrayList<>();
        List<SmartHomeDevice> devices = SmartHomeDeviceManager.getInstance().getMainDevices();
        for (SmartHomeDevice d : devices) {
            String iDeviceId = String.valueOf(d.getDeviceTypeId());
            for (String oDeviceId : mExpectedDeviceTypeIds) {
                if (iDeviceId.equals(oDeviceId)) {
                    validIds.add(d.getId());
                    break;
                }
            }
        }

        // For example, ids a1 and b2 give "[a1, b2]", and no matching device gives "[]".
        mExistedDeviceIds = validIds.toString();
    }

    /**
     * Acts only after a push or IoT poll has set isIotBinded, and removes the device recorded in
     * mIotDeviceId. onConnectResult calls it in API-key mode instead of opening a page.
     */
    private void deleteIotDevice() {
        myLogger.info("deleteIotDevice");
        if (isIotBinded) {
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                showToast("删除iot已经绑定的设备");
            }
            myLogger.info("deleteIotDevice isbinded");
            SmartHomeDeviceManager.getInstance().deleteDeviceRemote(mIotDeviceId);
        }
    }

    @Override
    public void activityOnDestroy() {
        // Disposing first stops in-flight responses from reaching onConnectResult after the screen
        // is gone.
        mDisposable.dispose();
        compositeDisposable.dispose();
        apiKeyDisposable.dispose();
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != iotTimerTask) {
            iotTimerTask.cancel();
            iotTimerTask = null;
        }

        if (null != timer) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (null != iotTimer) {
            iotTimer.purge();
            iotTimer.cancel();
            iotTimer = null;
        }
        // A tick may already have posted a task before its timer was cancelled, so pending posts
        // are removed as well.
        if (null != handler) {
            handler.removeCallbacks(queryDevicesTask);
        }
        if (null != iotHandler) {
            iotHandler.removeCallbacks(queryIotDevicesTask);
        }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.activityOnDestroy();
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // The pending device is cleared and EventBus is registered here so that bind pushes and
        // RequestWithCallbacks events reach this presenter during polling. The literal-first
        // equals keeps a null extra param false.
        BindPopManager.getInstance().clearPendingDevice();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        isNeedApikey = "API_KEY".equals(mGuideModel.getSendExtraParam());
    }

    @Override
    public String getSoundWaveString(String ssid, String pwd) {
        // Returns null because sendVoicePlayer hands the credentials straight to SoundWaveUtils
        // instead of building a string.
        return null;
    }

    //此处是成功与失败弹框真正创建的地方
    @Override
    public void onConnectResult(AddFlowConstant.ResultCode isSuccess, String errorText , String errorTextForLog, int connectFailedType) {
        myLogger.info("onConnectResult:" + isSuccess);
        isZYOperated = true;
        switch (isSuccess) {
            case SUCCESS:
                // With no view attached nothing is shown, although isZYOperated is already set and
                // polling has ended.
                if (mView == null) {
                    return;
                }
                //更新设备信息
                updateDeviceList();
                MvpBindAddSuccessActivity.launch(mView.getContext(),
                        mDeviceTypeName,
                        mDeviceId,
                        mDeviceTypeName,
                        mDeviceTypeId + "" ,mGuideModel.getDeviceType());
                break;
            case BIND_BY_OTHER:
                if (mView == null) {
                    return;
                }
                if (!isNeedApikey || !isIotBinded) {
                    // The name shown on the already-bound screen is taken from errorText by
                    // StringUtil2.extractPhone.
                    String showName = StringUtil2.extractPhone(errorText);
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), showName, mDeviceTypeName, mDeviceId
                    );
                    setConnectFailedTyped(8);
                } else {
                    setConnectFailedTyped(8);
                    // No page is opened on this path; onEvent(RequestWithCallbacks) opens the
                    // failure page if an event whose data equals mIotDeviceId arrives.
                    deleteIotDevice();
                    return;
                }
                break;
            default:
                if (mView == null) {
                    return;
                }
                myLogger.info("tofailedActivity");
                setErrorText(errorText);
                setErrorTextForLog(errorTextForLog);
                setConnectFailedTyped(connectFailedType);
                if (isNeedApikey && isIotBinded) {
                    deleteIotDevice();
                    return;
                }
                toFailedPage();
                return;
        }

        mView.onFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestWithCallbacks event) {
        myLogger.info("GetApiKeyEvent");
        if (event.getTag() == null) {
            return;
        }
        String deviceId = (String) event.getData();
        if (mIotDeviceId != null && mIotDeviceId.equals(deviceId)) {
            toFailedPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceBindPushEvent event) {
        if (event == null) {
            return;
        }
        myLogger.info("DevicePushEventRepertories.DeviceBindPushEvent : " + event.toString());
        // Only a bind push with a matching device type sets mIotDeviceId, marks the IoT bind and
        // starts security polling.
        if (event.getDeviceType() == mDataSet.getDeviceTypeId()) {
            mIotDeviceId = event.getDeviceId();
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                showToast("推送接收到新设备" + mIotDeviceId);
            }
            isIotBinded = true;
            // A repeated push or a later IoT poll hit calls this again, but the timer == null
            // check keeps a single to-be-bound poller, and isIotBinded silences the IoT poll.
            startQueryAnFangDevices();
        }
    }

    @Override
    public void onFragmentChanged(String currentFlag, String data, Object... objects) {
        super.onFragmentChanged(currentFlag, data, objects);

        switch (currentFlag) {
            case "connecting.device":
                if ("countingTime".equals(data)) {
                    int time;
                    if (objects != null && objects.length > 0) {
                        time = (int) objects[0];
                        if (2 == time) {
                            myLogger.info("用户点击否，开始查询");
                        } else if (1 == time) {
                            myLogger.info("用户点击是，开始查询");    //此时是点击"是"的时候调用的
                        } else {
                            return;
                        }
                        queryAnFangsOnce();
                    }
                }
                break;
        }
    }

    @Override
    public void sendVoicePlayer() {
        myLogger.info("发送声波");
        // The id comes from the saved preference, with "" as the default. When it is empty,
        // checkLoginOnly is called, but the local userId is not read again, so the value read here
        // is what gets sent.
        String userId = (String) LoginStateManager.getInstance().prefs.get("key_zdk_user_id", "");
        if (TextUtils.isEmpty(userId)) {
            InteractHjkhManager.getInstance().checkLoginOnly();
        }
        if (isNeedApikey) {     //判断是否需要发送给ziyan  apikey
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                showToast("开始发送token");
            }
            // The token is stored under userId plus "-c80"; for example, "u123" gives "u123-c80".
            // The same "c80" is passed separately to sendSoundWave below.
            sendApiKey(userId + "-c80");
        }
        try {
            // Failures to play the wave are only printed, so polling still proceeds as the caller
            // drives it.
            SoundWaveUtils.sendSoundWave(mSsid, mPassword, userId, "c80", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the local API key under the given id through CameraCloudApi. The reply is only logged
     * and, when isVersionMajorAtLeast99 holds, toasted, and a failure does not stop the bind flow.
     */
    private void sendApiKey(String userid) {
        myLogger.info("sendApiKey");
        apiKeyDisposable.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .storeIotToken(userid, SmartHomeModuleInterface
                        .getInstance().getLocalApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                            showToast("token发送失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Result<String> result) {
                        myLogger.info("send token is ***;userId = " + userid
                                + ";send token result:code is " + result.getCode() + ";msg = "
                                + result.getCode());
                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                            showToast("token发送成功，send token is " + SmartHomeModuleInterface.getInstance().getLocalApiKey() + ";userId = " + userid
                                    + ";send token result:code is " + result.getCode() + ";msg = "
                                    + result.getCode());
                        }
                    }
                }));
    }

    /**
     * 1.
     * 开始ziyan 的轮询，查询到自己已经绑过的设备，即轮询到新的号码的时候，便向hjkh平台绑定设备
     * 2.
     * 向hjkh平台绑定设备成功，停止ziyan的轮询
     */
    private void startQueryAnFangDevices() {
        // Starts at most once. The TimerTask runs on the Timer's own thread and only posts
        // queryDevicesTask, so each query starts on the handler's looper thread.
        if (timer == null) {
            handler = new Handler();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(queryDevicesTask);
                }
            };
            timer.schedule(timerTask, TASK_DELAY, TASK_INTERVAL);
        }
    }

    /**
     * Needs createDeviceIds to have run. A device of the expected type counts as new when its id
     * is absent from the snapshot or it is flagged new. For example, "[a1, b2]" is trimmed to "a1,
     * b2" and split into [a1, b2], so c3 is new. "[]" trims to "", which splits to [""], so every
     * matching device counts as new. With several new devices in one reply, the last one stays in
     * mIotDeviceId.
     */
    private void startQueryIotDevices() {
        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
            showToast("开始轮询andlink平台");
        }
        SmartHomeDeviceManager.getInstance().getRemoteDeviceList(new SmartHomePublicListener() {
            @Override
            public void onGetDeviceList(List<SmartHomeDevice> results) {
                myLogger.info("轮询检查：收到接口返回");
                if (results != null) {
                    for (SmartHomeDevice d : results) {
                        for (String id : mExpectedDeviceTypeIds) {
                            if (String.valueOf(d.getDeviceTypeId()).equals(id)) {
                                if (!Arrays.asList(mExistedDeviceIds.substring(1, mExistedDeviceIds.length() - 1).split(", ")).contains(d.getId()) || d.isNewDevice()) {
                                    mIotDeviceId = d.getId();
                                    myLogger.info("start time startQueryIotDevices  mdevicetypeid = " + mIotDeviceId);
                                    if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                        showToast("轮询到新设备" + mIotDeviceId);
                                    }
                                    isIotBinded = true;
                                    startQueryAnFangDevices();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Called only from startPollingDevices in API-key mode; the timer posts to iotHandler at the
     * same delay and interval as the to-be-bound poller.
     */
    private void startQueryIotDevicesTimer() {

        iotHandler = new Handler();
        iotTimer = new Timer();
        iotTimerTask = new TimerTask() {
            @Override
            public void run() {
                iotHandler.post(queryIotDevicesTask);
            }
        };
        iotTimer.schedule(iotTimerTask, TASK_DELAY, TASK_INTERVAL);
    }

    @Override
    public void startPollingDevices() {
        if (isNeedApikey) {     //判断是否需要发送给ziyan  apikey
            createDeviceIds();
            startQueryIotDevicesTimer();
        } else {
            startQueryAnFangDevices();
        }
    }

    @Override
    public void stopVoicePlayer() {
        try {
            // Errors while stopping playback are only printed.
            SoundWaveUtils.stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDeviceList() {
        DeviceManager.getInstance().fetchDeviceList();
        SmartHomeDeviceManager.getInstance().setNewDeviceFlag(mIotDeviceId, false);
        SmartHomeDeviceManager.getInstance().markDeviceNotNew(mIotDeviceId);
    }

    /**
     * Makes one to-be-bound query for the current account. Only a code "0" with a device model can
     * move the flow; a non-zero code or missing model just waits for the next tick.
     */
    private void queryAnFangsOnce() {
        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
            showToast("开始轮询安防平台");
        }
        mDisposable.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .getTobeBoundDevices(UserInfo2.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceTobeBindResult>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        myLogger.info("user click" + e.getMessage());
                        // A transport error is reported as FAILED with type 0, which also sets
                        // isZYOperated and ends polling.
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, e.getMessage(), e.getMessage(), 0);
                    }

                    @Override
                    public void onNext(DeviceTobeBindResult result) {
                        try {
                            myLogger.info("query: " + result.toString());
                            if (result.getCode().equals("0")) {
                                if (result.getDeviceModel() == null) {
                                    myLogger.debug("user click获取待绑定设备device is null");
                                    return;
                                }
                                myLogger.info(result.getDeviceModel().toString());
                                long finishTime = System.currentTimeMillis();
                                long elapsedTime = finishTime - Constant.SOUND_WAVE_FINISH_TIME;

                                // mDeviceId is overwritten with the reported mac id before any
                                // status branch, so bindDevice and the result screens use it.
                                mDeviceId = result.getDeviceModel().getMac_id();
                                if (result.getDeviceModel().getStatus().equals("1")) {
                                    myLogger.info("user click获取设备信息成功");
                                    if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                        showToast("安防平台轮询到设备待绑定信息，开始绑定设备");
                                    }
                                    // Status "1" means the device waits to be bound;
                                    // isBindedAnfang lets only the first such answer bind.
                                    bindDevice(mDeviceTypeName);
                                } else if (result.getDeviceModel().getStatus().equals("2")) {
                                    // For status "2", bound_myself 1 counts as SUCCESS; any other
                                    // value reports BIND_BY_OTHER with type 8 and the server desc,
                                    // or hardware_device_failed_already_bind when desc is empty.
                                    if (result.getDeviceModel().getBound_myself() == 1) {
                                        onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 0);
                                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                            showToast("已被当前用户绑定");
                                        }
                                        myLogger.info("user click已被当前用户绑定");
                                    } else {
                                        String desc = result.getDeviceModel().getDesc();
                                        desc = TextUtils.isEmpty(desc) ? mView.getContext().getResources().getString(R.string.hardware_device_failed_already_bind) : desc;
                                        onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, desc, desc, 8);
                                        myLogger.info("user click设备已被他人绑定");
                                    }
                                } else if (result.getDeviceModel().getStatus().equals("0")) {
                                    // Status "0" means no bind information yet, so nothing is
                                    // reported and the next tick queries again.
                                    myLogger.info("无绑定信息，继续轮询");
                                } else {
                                    String errorText = "";
                                    if (!TextUtils.isEmpty(result.getDeviceModel().getDesc())) {
                                        errorText = result.getDeviceModel().getDesc();
                                    }
                                    // For any other status, the raw status string is kept in the
                                    // inherited FailedreasonCodeEvent before FAILED is reported
                                    // with the server desc, or "" when desc is empty.
                                    FailedreasonCodeEvent = result.getDeviceModel().getStatus();
                                    onConnectResult(AddFlowConstant.ResultCode.FAILED, errorText, errorText, 0);
                                }
                            } else {
                                myLogger.info("user click获取待绑定设备未开始");
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, such as a missing status,
                            // ends the flow as FAILED with type 0.
                            e.printStackTrace();
                            myLogger.info("user click" + e.getMessage());
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, e.getMessage(), e.getMessage(), 0);
                        }
                    }
                }));
    }



}
