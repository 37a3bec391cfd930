/*
 * Hosts camera video playback for one bound device and switches a shared container between a
 * cloud-recording tab and a TF-card tab. onCreate reads the device model and optional device info
 * from the Intent, builds both playback fragments, and applies the device's function config, which
 * may pick the first tab through changeView. It also asks the media layer for TF-card info, which
 * arrives asynchronously through onEventMessage and sets tfCardStatus. changeView is the single
 * path that restyles the tabs, checks the network and, if needed, fetches device info before
 * choosing a fragment or web page. Playback fragments report screenshots and recordings back here,
 * and a timed popup offers to open the album.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.CardNotInsertFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.TFPlayBackFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.ui.CloudPlayBackFragment;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.event.model.CloseActivityEvent;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayBackActivity extends BaseActivity implements View.OnClickListener, BaseEventCallback.OnEventListener {
    /**
     * Minimum upward travel in pixels, measured as start Y minus end Y, that a fling on the
     * information popup needs to dismiss it.
     */
    private static final int FLING_MIN_DISTANCE = 100;
    /**
     * Delay in milliseconds before the information popup closes itself, restarted on each
     * showInformationDialog call.
     */
    private static final int ALBUM_ENTRANCE_FLASH_PERIOD = 2000;
    public static final int FULL_SCREEN_BUTTON_HIDE_PERIOD = 5000;
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Intent extra keys shared by the alarm overload of showActivity and onCreate, so both sides
     * must use these same constants.
     */
    private static final String IS_FROM_ALARM_VIDEO = "is_from_alarm_video";
    private static final String ALARM_VIDEO_START_TIME = "alarm_video_start_time";
    private DeviceSimpleInfoEntity deviceInfos;
    private String deviceId;
    private BindedDeviceModel deviceModel;

    private Handler handler;

    private CloudPlayBackFragment cloudPlayBackFragment;

    private TFPlayBackFragment tfPlayBackFragment;
    private WebViewFragment testWebViewFragment;
    /**
     * Set only after a successful format in showNoTFCardWebViewWithDialog and exposed through
     * isTfFormat().
     */
    private boolean isTfFormat = false;
    /**
     * TF-card state: 0 while no card info has arrived, 1 when onEventMessage reports a card, and 2
     * when it reports none. onClick and changeView branch on it, and setTfCardStatus lets other
     * code override it.
     */
    private int tfCardStatus = 0;

    private RelativeLayout rlTitle;
    private RelativeLayout rlTitleCloud;
    private TextView tvTitleCloud;
    private View viewLineCloud;
    private RelativeLayout rlTitleTF;
    private TextView tvTitleTF;
    private View viewLineTF;
    private ProgressBar progressBar;
    /**
     * Which tab changeView last selected; dismissInformationDialog uses it to pick which
     * fragment's screenshot preview to hide.
     */
    private boolean isCloudChoose;

    private WebViewFragment cloudNotOpenWebViewFragment;

    private VideoSettingsStore sharedPreferencesManager;
    private View informationPopup;

    /**
     * Replaced wholesale by the popup methods with the lists the playback fragments pass in,
     * rather than appended to.
     */
    public List<MediaBean> picMedias = new ArrayList<>();
    public List<MediaBean> videoMedias = new ArrayList<>();

    /**
     * The device-info and format requests are tracked here and disposed in onDestroy.
     */
    private CompositeDisposable mDisposable;
    private ImageView ivBack;
    private RelativeLayout rl_no_net;
    private FrameLayout view_container;

    public DeviceSimpleInfoEntity getDeviceInfos() {
        return deviceInfos;
    }

    private CardNotInsertFragment cardNotInsertFragment;

    /**
     * Posted with a delay by showInformationDialog and removed before every re-show or tab switch,
     * so only one pending auto-close exists at a time.
     */
    private Runnable closeInformationPopupTask = new Runnable() {
        @Override
        public void run() {
            dismissInformationDialog();
        }
    };

    /**
     * Used by dialogDetector on the information popup; its onDown returns true so the detector
     * keeps receiving the gesture until a fling is recognised.
     */
    public GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new OnFlingListener();

    /**
     * Optional callback, set by setOnScreenTouchListener, notified of every touch event the
     * activity dispatches.
     */
    private OnScreenTouchListener onScreenTouchListener;
    private boolean isFromAlarmVideo = false;
    private long alarmVideoTime;
    private GestureDetector dialogDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown, so playback is not interrupted
        // by screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hekanhu_activity_play_back);

        // Registering here and unregistering in onDestroy bounds the CloseActivityEvent
        // subscription to this activity's lifetime.
        EventBus.getDefault().register(this);
        mDisposable = new CompositeDisposable();

        deviceModel = getIntent().getParcelableExtra("intent_device_model");
        isFromAlarmVideo = getIntent().getBooleanExtra(IS_FROM_ALARM_VIDEO, false);
        alarmVideoTime = getIntent().getLongExtra(ALARM_VIDEO_START_TIME, 0);
        deviceId = deviceModel.getDeviceId();
        // Only the three-argument showActivity puts this extra, so for the other launch paths
        // deviceInfos starts null and the cloud tab fetches it through getDeviceInfo.
        deviceInfos = (DeviceSimpleInfoEntity) getIntent().getExtras().get("extra_device_info");

        handler = new Handler();

        initView();
        // Alarm launches pass the alarm start time so the cloud fragment opens at that moment,
        // while ordinary launches use the plain factory.
        cloudPlayBackFragment = isFromAlarmVideo ? CloudPlayBackFragment.newInstance(deviceId, alarmVideoTime) : CloudPlayBackFragment.newInstance(deviceId);
        tfPlayBackFragment = TFPlayBackFragment.newInstance(deviceId);

        sharedPreferencesManager = new VideoSettingsStore(this);

        // Order matters: the function config may call changeView immediately, before the TF-info
        // request in initTfInfo is even sent, so tfCardStatus is still 0 at that point.
        initNoTFCardWebView();
        initFuctionConfig();
        initTfInfo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch for every event (down, move and up), whichever child view
        // ends up handling it, so the listener sees all screen activity.
        if (onScreenTouchListener != null) {
            onScreenTouchListener.onScreenTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isTfFormat() {
        return isTfFormat;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the loading spinner on pause so it is not left showing if a pending request never
        // resolves it.
        progressBar.setVisibility(View.GONE);
    }

    public void setTfCardStatus(int tfCardStatus) {
        this.tfCardStatus = tfCardStatus;
    }

    /**
     * Only function id "7" is acted on. With switch key "on" the cloud tab is selected; otherwise
     * the cloud tab is hidden and the TF tab is selected. If the list has no "7" entry, no tab is
     * chosen and the spinner from initView stays until the user taps a tab.
     */
    private void initFuctionConfig() {
        List<BindedDeviceConfigModel> list = deviceModel.getFunctionConfig();
        for (BindedDeviceConfigModel deviceConfigModel : list) {
            String index = deviceConfigModel.getFunctionId();

            switch (index) {

                // cloud playback function
                case "7":
                    boolean isOpen = false;
                    // The switch key is compared with equals on the value returned, so the key
                    // must be non-null for every "7" entry.
                    if (deviceConfigModel.getSwitchKey().equals("on")) {
                        isOpen = true;
                    } else {
                        rlTitleCloud.setVisibility(View.GONE);
                    }
                    changeView(isOpen);
                    break;
            }
        }
    }

    /**
     * Built once and reused. It reads deviceInfos.getCloud_status() to build its URL, so it needs
     * deviceInfos to be non-null when called, which changeView guarantees before reaching it.
     */
    private void initCloudNotOpenFragment() {
        if (cloudNotOpenWebViewFragment == null) {
            cloudNotOpenWebViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
            // The page URL is derived from the configured open-cloud address plus this device id
            // and its cloud status, via UrlBuilder.
            bundle.putString("url", UrlBuilder.buildMacStatusUrl(this, Constant.getOpenCloudUrl(), deviceId, deviceInfos.getCloud_status()));
            bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
            bundle.putString("content_name", getIntent().getStringExtra("content_name"));
            bundle.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", false));
            bundle.putString("data", getIntent().getStringExtra("data"));
            bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
            cloudNotOpenWebViewFragment.setArguments(bundle);
        }
    }

    /**
     * Creates the no-TF-card web page once; the remaining arguments are forwarded from the
     * launching Intent, with defaults when absent.
     */
    private void initNoTFCardWebView() {
        if (testWebViewFragment == null) {
            testWebViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
            bundle.putString("url", Constant.getNoTFCardUrl());
            bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
            bundle.putString("content_name", getIntent().getStringExtra("content_name"));
            bundle.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", false));
            bundle.putString("data", getIntent().getStringExtra("data"));
            bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
            testWebViewFragment.setArguments(bundle);
        }
    }

    /**
     * Registers for media events before issuing the request, so the TF-info reply (message code
     * 770) can reach onEventMessage; the listener is removed in onDestroy.
     */
    private void initTfInfo() {
        EventCallBack.getInstance().addCallbackListener(this);
        MediaControl.getInstance().p2pGetTFInfo(deviceId, "123456");
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the event listener here stops later media events from reaching a destroyed
        // activity whose views are gone.
        EventCallBack.getInstance().removeListener(this);
    }

    private void initView() {
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        rlTitleCloud = findViewById(R.id.rl_title_cloud);
        tvTitleCloud = findViewById(R.id.tv_title_cloud);
        viewLineCloud = findViewById(R.id.view_line_cloud);
        rlTitleTF = findViewById(R.id.rl_title_tf);
        tvTitleTF = findViewById(R.id.tv_title_tf);
        viewLineTF = findViewById(R.id.view_line_tf);
        informationPopup = findViewById(R.id.view_pop_up);
        rl_no_net = findViewById(R.id.rl_no_net);
        view_container = findViewById(R.id.view_container);
        progressBar = findViewById(R.id.loading);
        progressBar.setVisibility(View.VISIBLE);

        rlTitleCloud.setOnClickListener(this);
        rlTitleTF.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The TF tab is offered only for devices that are neither shared nor offline.
        rlTitleTF.setVisibility(deviceModel.isSharedDevice() || deviceModel.getStatus() == DeviceStatus.offline ? View.GONE : View.VISIBLE);

        dialogDetector = new GestureDetector(this, simpleOnGestureListener);

        // Touches on the popup go only to the gesture detector, whose result decides whether the
        // popup consumes them.
        informationPopup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return dialogDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Plain launch: no device info and no alarm time, so onCreate falls back to fetching info and
     * the default cloud start.
     */
    public static void showActivity(Context context, BindedDeviceModel deviceModel) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("intent_device_model", deviceModel);
        context.startActivity(intent);
    }

    /**
     * Alarm launch: sets the flag and start time that onCreate reads to open cloud playback at
     * that time.
     */
    public static void showActivity(Context context, BindedDeviceModel deviceModel, long from) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("intent_device_model", deviceModel);
        intent.putExtra(IS_FROM_ALARM_VIDEO, true);
        intent.putExtra(ALARM_VIDEO_START_TIME, from);
        context.startActivity(intent);
    }

    /**
     * Launch with device info already known, which lets the cloud tab skip the getSimpleCameraInfo
     * request.
     */
    public static void showActivity(Context context, BindedDeviceModel deviceModel, DeviceSimpleInfoEntity info) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("intent_device_model", deviceModel);
        intent.putExtra("extra_device_info", info);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_title_cloud) {
            changeView(true);
        } else if (v.getId() == R.id.rl_title_tf) {

            // Blocks switching to the TF tab until the TF-info event has set a status, because
            // changeView needs it to decide between the player and the no-card page.
            if (tfCardStatus == 0) {
                showToast("正在获取TF卡信息，请稍候");
                return;
            }

            changeView(false);
            // Records the TF-tab click with a zero duration, and only once the switch has actually
            // happened.
            AppStatisticReporter.reportDuration("cards_clicks", BaseConfig.deviceToken, 0);
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        this.onScreenTouchListener = onScreenTouchListener;
    }

    /**
     * Cancels any pending popup auto-close and hides the popup first, so a popup from the previous
     * tab does not linger over the new one.
     */
    private void changeView(boolean isCloudType) {
        handler.removeCallbacks(closeInformationPopupTask);
        dismissInformationDialog();

        isCloudChoose = isCloudType;

        // Highlights the selected tab's title and underline and greys out the other; these styles
        // are set even when the network check below returns early.
        tvTitleCloud.setTextColor(getResources().getColor(isCloudChoose ? R.color.hekanhu_color_black_1 : R.color.hekanhu_grey99_color));
        viewLineCloud.setVisibility(isCloudChoose ? View.VISIBLE : View.GONE);

        tvTitleTF.setTextColor(getResources().getColor(isCloudChoose ? R.color.hekanhu_grey99_color : R.color.hekanhu_color_black_1));
        viewLineTF.setVisibility(isCloudChoose ? View.GONE : View.VISIBLE);

        // Offline, the no-network view replaces the container and the method returns without
        // touching the spinner or loading any fragment.
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            rl_no_net.setVisibility(View.VISIBLE);
            view_container.setVisibility(View.GONE);
            return;
        } else {
            rl_no_net.setVisibility(View.GONE);
            view_container.setVisibility(View.VISIBLE);
        }

        if (isCloudChoose) {
            // The fragment fields may be null at this point, so each is recreated with the same
            // factory choice used in onCreate.
            if (cloudPlayBackFragment == null) {
                cloudPlayBackFragment = isFromAlarmVideo ? CloudPlayBackFragment.newInstance(deviceId, alarmVideoTime) : CloudPlayBackFragment.newInstance(deviceId);
            }
            // Without device info the cloud status is unknown. The container is hidden and
            // getDeviceInfo is started, which calls back into changeView(true) on success so this
            // branch runs again with data.
            if (deviceInfos == null) {
                view_container.setVisibility(View.GONE);
                getDeviceInfo();
                return;
            }
            progressBar.setVisibility(View.GONE);
            view_container.setVisibility(View.VISIBLE);
            // Cloud status "0" shows the web page from initCloudNotOpenFragment; any other value
            // shows the cloud player.
            if (deviceInfos.getCloud_status().equals("0")) {
                //没有开通云服务
                showCloudNotOpenWebView();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.view_container, cloudPlayBackFragment, CloudPlayBackFragment.TAG).commit();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            view_container.setVisibility(View.VISIBLE);
            // Only status 2 shows the no-card page. Status 0 (info not yet received) and 1 both
            // show the TF player, for example when the function config selects this tab during
            // onCreate.
            if (tfCardStatus == 2) {
                //TF卡不存在
                showNoTFCardWebView();
            } else {
                if (tfPlayBackFragment == null) {
                    tfPlayBackFragment = TFPlayBackFragment.newInstance(deviceId);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.view_container, tfPlayBackFragment, TFPlayBackFragment.TAG).commit();
            }
        }
    }

    /**
     * Fetches simple camera info on an IO thread and handles it on the main thread. Code "0"
     * stores the data and re-enters changeView(true) only when the data is non-null. Code "3006"
     * shows an offline toast. Any other code leaves the spinner visible with no message, and
     * network errors show a toast.
     */
    private void getDeviceInfo() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getSimpleCameraInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
                    @Override
                    public void onNext(DeviceSimpleInfoResult result) {
                        if (result.getCode().equals("0")) {
                            progressBar.setVisibility(View.GONE);
                            Logger.info("getSimpleDeviceInfo success");
                            deviceInfos = result.getData();
                            if (deviceInfos != null) {
                                changeView(true);
                            }
                        } else if (result.getCode().equals("3006")) {
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Back presses go to the visible playback fragment, which then handles them through its own
     * onBackPressed. The default behaviour, which may finish the activity, applies only when a web
     * page or no fragment is showing.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getVisibleFragment(fragmentManager);
        if (fragment != null) {
            if (fragment instanceof CloudPlayBackFragment) {
                ((CloudPlayBackFragment) fragment).onBackPressed();
            } else if (fragment instanceof TFPlayBackFragment) {
                ((TFPlayBackFragment) fragment).onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventMessage(EventMessage message) {
        switch (message.getMessageCode()) {

            // TF card info result
            case 770:
                TFCardInfo tfCardInfo = (TFCardInfo) message.getObject();
                String msg = "";
                // The space text, in megabytes, is built only when getSdExist() is 1; any other
                // value logs the no-card text.
                if (tfCardInfo.getSdExist() == 1) {
                    msg = "可用空间" + tfCardInfo.getSdFreeSize() + "MB\n总空间" + tfCardInfo.getSdTotalSize() + "MB";
                } else {
                    msg = "SD卡不存在";
                }

                // Existence values 1 and 2 both count as a card present (status 1); anything else,
                // including 0, becomes status 2. For example, a reply with getSdExist() == 2 sets
                // status 1, so the TF tab opens the player.
                if (tfCardInfo.getSdExist() == 1 || tfCardInfo.getSdExist() == 2) {
                    tfCardStatus = 1;
                } else {
                    tfCardStatus = 2;
                }

                Logger.info("tf playback tf卡信息" + msg);
                break;
        }
    }

    /**
     * Public entry that lazily builds the not-open page and swaps it into the container.
     */
    public void showCloudNotOpenWebView() {
        initCloudNotOpenFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.view_container, cloudNotOpenWebViewFragment, "WebViewFragment").commit();
    }

    public void showNoTFCardWebView() {
        initNoTFCardWebView();
        getSupportFragmentManager().beginTransaction().replace(R.id.view_container, testWebViewFragment, "WebViewFragment").commit();
    }

    /**
     * Shows the no-card page and then asks whether to format the card. Choosing the confirm button
     * sends formatFiles for this device, and a "0" result reloads the TF tab through
     * changeView(false).
     */
    public void showNoTFCardWebViewWithDialog() {
        initNoTFCardWebView();
        getSupportFragmentManager().beginTransaction().replace(R.id.view_container, testWebViewFragment, "WebViewFragment").commit();
        CommonDialogs.createCommonDialog(this, "该卡需要格式化才可支持回放功能，是否格式化该卡？", "否", "是",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("正在格式化");

                        // The request is not added to mDisposable until onSubscribe runs, which is
                        // what lets onDestroy cancel it.
                        ApiClient.create().createService(CameraCloudApi.class).formatFiles(deviceId)
                                .doOnNext(new Consumer<YooCamBaseResult>() {
                                    @Override
                                    public void accept(YooCamBaseResult result) throws Exception {
                                        if (result.getCode().equals("0")) {
                                            Logger.info("format device success");
                                            // Runs on the IO thread because of subscribeOn, so on
                                            // success the result reaches onNext about ten seconds
                                            // later, and the loading dialog stays up during that
                                            // wait.
                                            Thread.sleep(10000);
                                        }
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<YooCamBaseResult>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Tracking the subscription here lets onDestroy dispose
                                        // it, including during the ten-second wait.
                                        mDisposable.add(d);
                                    }

                                    @Override
                                    public void onNext(YooCamBaseResult result) {
                                        hideLoading();
                                        if (result.getCode().equals("0")) {
                                            Logger.info("format device success");
                                            // Sets the flag before reloading, so code that reads
                                            // isTfFormat() during the new TF view sees the
                                            // formatted state.
                                            isTfFormat = true;
                                            changeView(false);
                                        } else {
                                            showToast(result.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Logger.error("format device fail:" + e.toString());
                                        hideLoading();
                                        showRequestErrorToast(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Runs on the main thread; any posted CloseActivityEvent closes this activity while it is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseActivityEvent event) {
        finish();
    }

    /**
     * Show information popup.
     */
    private void showInformationDialog(String message, boolean isGoVideoGallery) {
        // Removing the pending close first means a second call within the two-second period
        // restarts the countdown instead of closing early.
        handler.removeCallbacks(closeInformationPopupTask);

        Button btn_open_gallery = informationPopup.findViewById(R.id.btn_open_gallery);
        TextView textMessage = informationPopup.findViewById(R.id.tv_message);
        btn_open_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGoVideoGallery) {
                    AlbumActivity.showActivityByDevice(PlayBackActivity.this, deviceId, deviceModel.getDeviceName(), true);
                } else {
                    AlbumActivity.showActivityByDevice(PlayBackActivity.this, deviceId, deviceModel.getDeviceName());
                }
                dismissInformationDialog();
            }
        });
        textMessage.setText(message);
        informationPopup.setVisibility(View.VISIBLE);
        // The popup closes itself after ALBUM_ENTRANCE_FLASH_PERIOD unless it is dismissed sooner
        // by the button, a fling or a tab change.
        handler.postDelayed(closeInformationPopupTask, ALBUM_ENTRANCE_FLASH_PERIOD);
    }

    /**
     * Dismiss information popup.
     */
    public void dismissInformationDialog() {
        // Besides hiding the popup, this hides the screenshot preview of the current tab's
        // fragment. The isAdded check skips fragments not currently attached to the activity.
        informationPopup.setVisibility(View.GONE);
        if (isCloudChoose) {
            if (cloudPlayBackFragment != null && cloudPlayBackFragment.isAdded()) {
                cloudPlayBackFragment.hideScreenShotPreview();
            }
        } else {
            if (tfPlayBackFragment != null && tfPlayBackFragment.isAdded()) {
                tfPlayBackFragment.hideScreenShotPreview();
            }
        }
    }

    /**
     * Show screen capture information popup.
     */
    public void showScreenShotInformationPopup(List<MediaBean> picsList) {
        // Stores the captured pictures and opens the popup in picture mode, so its button opens
        // the album without the video flag.
        picMedias = picsList;
        showInformationDialog(getString(R.string.hekanhu_screen_shot_success_hint), false);
    }

    /**
     * Show video record information popup.
     */
    public void showVideoRecordInformationPopup(List<MediaBean> videoList) {
        videoMedias = videoList;
        showInformationDialog(getString(R.string.hekanhu_video_record_success_hint), true);
    }

    /**
     * Lets playback fragments show or hide the tab bar.
     */
    public void showTitle(boolean isShow) {
        rlTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Broadcasts a media-scanner request for the file so it is indexed in the device's media
     * store.
     */
    public void sendNotification(File file) {
        Uri outUri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
        sendBroadcast(intent);
    }

    /**
     * Gesture Detector class
     */
    private class OnFlingListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Only an upward swipe counts: the first event must be more than FLING_MIN_DISTANCE pixels
         * below the second. For example, start Y 500 and end Y 350 gives 150 and dismisses the
         * popup, while a downward swipe gives a negative value and is ignored.
         */
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            if (event1.getY() - event2.getY() > FLING_MIN_DISTANCE) {
                dismissInformationDialog();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Implemented by whoever calls setOnScreenTouchListener; dispatchTouchEvent invokes it on
     * every touch event.
     */
    public interface OnScreenTouchListener {
        void onScreenTouch();
    }

}
