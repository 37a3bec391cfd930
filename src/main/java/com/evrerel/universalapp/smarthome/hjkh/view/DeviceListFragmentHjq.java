/*
 * Shows the user's bound cameras and other smart-home devices as a pull-to-refresh list, and sends
 * taps on list items to album, alarm playback, cloud-storage, control and offline-help screens. A
 * refresh, whether from onResume, a pull-down or a 5-second timer, only asks SDIotManager and
 * InteractHjkhManager to reload. The list itself is rebuilt in notifyDatas, which runs from
 * EventBus handlers on the main thread, merges four per-source lists into bindedDeviceList, sorts
 * it and hands it to the adapter. When devices exist, notifyDatas also starts or stops a 5-second
 * list refresh and a 3-second lock-status poll, requests snapshots and updates the greeting.
 * EventBus registration lasts from onViewCreated to onDestroyView, and onPause cancels both
 * timers.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.ResponseCallbacks;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.file.HjkhSortStore;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BannerModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.HelloMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.HikDevicePicModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BindedDeviceModelMapper;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.DeviceListModelMapper;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.HemuDeviceEvent;
import com.evrerel.universalapp.smarthome.camera.manager.HjkhDeviceEvent;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.RemoteServiceProxy;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.SdCameraListEvent;
import com.evrerel.universalapp.smarthome.camera.manager.SdCameraPicEvent;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.BindedDeviceAdapterHjq;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.itemdecoration.VerticalSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.http.model.DeviceStatusModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatusResult;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.PopUpWindowHelper;
import com.evrerel.universalapp.smarthome.util.StatisticsUtil;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.evrerel.universalapp.smarthome.view.shimmer.ShimmerFrameLayout;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the device list screen. Its own onClick handles the header and empty-state buttons
 * registered in initView, while per-item actions go through the adapter listener set there.
 */
public class DeviceListFragmentHjq extends BaseFragment implements View.OnClickListener {
    public static final String USER_KEY_HIKVISION = "ezviz.tmpPwdNote";
    public static final String NICKNAME_KEY = "uname";
    private static Logger Logger = com.evrerel.universalapp.util.Logger.getLogger("DeviceListFragmentHjq");

    private static String shopmallXianshang = "https://shop.example/mall/pages/list/?platformid=1003&pageType=allList&displayId=1905201514000606&token=${token}";
    private static String shopmallTest = "https://test.shop.example:10443/mall/pages/list/?platformid=1003&pageType=allList&displayId=1905201514000606&token=${token}";
    private static String shopMallXianShangNew = "https://video.example/anfangzone/?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&token=${token}&channelId=YOUR_CHANNEL_ID&appType=YOUR_APP_TYPE";
    /**
     * Static, so the 2-second guard in isOpenFastClick is shared by every instance of this
     * fragment and by all guarded item actions together. Starting at 0 lets the first guarded tap
     * pass.
     */
    static private long lastOpenClickTime = 0;
    private RecyclerView rvDevices;
    private View viewNoDevice;
    private BindedDeviceAdapterHjq adapter;
    /**
     * The merged list the adapter shows. notifyDatas rebuilds it from the four source lists below
     * while holding the write lock of bindedDeviceListLock, and refreshDeviceSnapShot walks it
     * under the read lock.
     */
    private List<BindedDeviceModel> bindedDeviceList = new ArrayList<>();
    private List<BindedDeviceModel> bindedHemuDeviceList = new ArrayList<>();
    private List<BindedDeviceModel> bindedHjkhDeviceList = new ArrayList<>();
    private List<BindedDeviceModel> bindedSmartHomeLockDeviceList = new ArrayList<>();
    /**
     * Camera models mapped from cameraListSD on each non-empty SdCameraListEvent. The picture
     * handler casts matching entries to HikDevicePicModel to store picture data on them.
     */
    private List<BindedDeviceModel> bindedDeviceListSD = new ArrayList<>();
    /**
     * Last camera list taken from SDIotManager. While it is empty, the picture handler shows a
     * failure toast and skips the rebuild.
     */
    private List<CameraInfo> cameraListSD = new ArrayList<>();
    private RemoteServiceProxy hjkhSmartHomeApiManager;
    /**
     * Copied from DeviceManager just before the lock poll starts, and sent unchanged by each
     * getDeviceStatus call.
     */
    private String lockIdList;
    private int pageNum = 1;
    private TextView tvNoNetwork;
    private DeviceListModel deviceListModel;
    private HelloMsgModel helloMsgModel;
    private DeviceListModelMapper deviceListModelMapper;
    private CompositeDisposable compositeDisposable;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout titleBar;
    private ImageView ivAdd, ivAddDevice, ivBack, ivMall, ivMyCloudInfo;
    private TextView tvHelloMsg, tvUserName;
    private int duration;
    /**
     * Set in onResume. While it is still 0, onPause reports no stay time.
     */
    private long startTime;
    private long endTime;
    private long stayInterval;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Timer subscription for the 5-second list refresh. beginRefreshDeviceList disposes any
     * previous one before replacing it, so at most one such timer runs.
     */
    private Disposable refreshDataDispose;
    private Disposable snapShotDispose;
    /**
     * Timer subscription for the 3-second lock-status poll, replaced and disposed the same way by
     * beginGetLockStatus and cancelGetLockStatus.
     */
    private Disposable getDeviceStatusDispose;
    private RelativeLayout containerLay;
    private VideoSettingsStore sharedPreferencesManager;
    private LockControlConfig lockControlConfig;
    public List<Property> mLockNicknameList = new ArrayList<>();
    /**
     * Holds the most recent long-press popup so its confirm callback can dismiss it; each long
     * press replaces it.
     */
    private PopupWindow stickTopPopupWindow = null;
    private NestedScrollView scrollView;

    /**
     * Binds views and listeners. It runs first in onCreateView, before the models and managers
     * these listeners use are created; this works because the listeners only read them later, on
     * user actions or refreshes.
     */
    private void initView(View view) {
        rvDevices = view.findViewById(R.id.rv_devices);
        viewNoDevice = view.findViewById(R.id.view_no_device);
        ivAdd = view.findViewById(R.id.iv_add);
        ivAddDevice = view.findViewById(R.id.iv_add_device);
        tvNoNetwork = view.findViewById(R.id.tv_no_network);
        ivBack = view.findViewById(R.id.iv_back);
        shimmerFrameLayout = view.findViewById(R.id.shimmer);
        tvHelloMsg = view.findViewById(R.id.tv_hello_msg);
        tvUserName = view.findViewById(R.id.tv_username);
        ivMall = view.findViewById(R.id.mall_icon);
        containerLay = view.findViewById(R.id.fl_container);
        scrollView = view.findViewById(R.id.scrollView);
        titleBar = view.findViewById(R.id.title_bar);
        ivMyCloudInfo = view.findViewById(R.id.iv_my_cloud_info);
        ivMall.setOnClickListener(this);
        ivMyCloudInfo.setOnClickListener(this);
        ivAddDevice.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        viewNoDevice.setOnClickListener(this);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldX, int oldY) {
                // Fades the title bar in as the page scrolls: the ratio of scrollY to bar height
                // is capped at 1 and scaled to alpha. With a 200 px bar, scrollY 100 gives 0.5 and
                // alpha 127; scrollY 300 gives 1.5, which is capped to 1, so alpha is 255.
                float totalRange = 1.0f * scrollY / titleBar.getHeight();
                float alphaScale = totalRange > 1 ? 1 : totalRange;
                titleBar.setBackgroundColor(Color.argb((int) (255 * alphaScale), 255, 255, 255));
            }
        });
        // Needs tvUserName bound above. The name is set once here, and none of the refresh methods
        // below change it.
        setNickName(UserInfo2.getInstance().getNickName());
        adapter = new BindedDeviceAdapterHjq();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // A zero change duration makes item-change updates, such as notifyItemChanged after a
        // camera toggle, redraw the row at once instead of cross-fading it.
        rvDevices.getItemAnimator().setChangeDuration(0);
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off.
        // The outer view does the scrolling, which also drives the title-bar fade.
        rvDevices.setNestedScrollingEnabled(false);
        rvDevices.setLayoutManager(manager);
        rvDevices.setAdapter(adapter);
        rvDevices.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), R.dimen.hekanhu_size_0dp, R.dimen.hekanhu_size_10dp));
        // Routes taps on list items. Several handlers first pass through isOpenFastClick and then
        // look up the device's CameraInfo from SDIotManager by device id, stopping without any
        // message when none is found.
        adapter.setOnUserActionListener(new BindedDeviceAdapterHjq.DeviceActionListener() {
            @Override
            public void onAlbumClick(BindedDeviceModel model) {
                // Only the three SD camera mac types open the album, with the CameraInfo wrapped
                // in a DeviceInfoWrapper and 0 as the last argument. Other types ignore the tap.
                if (MacType.SM_DOORBELL.equals(model.getMacType()) ||
                        MacType.SM_CAT_EYE.equals(model.getMacType()) ||
                        MacType.SM_CAMERA.equals(model.getMacType())) {
                    DeviceInfoWrapper wrapper = new DeviceInfoWrapper();
                    CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(model.getDeviceId());
                    wrapper.setData(cameraInfo);
                    CameraAlbumActivity.launch(getActivity(), wrapper, 0);
                }
            }

            @Override
            public void onOrderClick(BindedDeviceModel model) {
                // This handler does nothing beyond the guard. The call still stamps the shared
                // click time, though, so another guarded action tapped within 2 seconds is
                // skipped.
                if (isOpenFastClick()) {
                    return;
                }
            }

            @Override
            public void onBannerClick(BannerModel banner) {
                // The tap is counted before the connection check, so it is tracked even when the
                // page cannot open.
                StatisticsUtil.trackEvent("video_clicks", BaseConfig.phoneNumber, 0);
                if (NetworkManager.getInstance().isConnected()) {
                    Router.getInstance().builderForClass(IndexWebViewActivity.class)
                            .putString("title", banner.getTitle())
                            .putString("url", banner.getLink())
                            .navigate(getActivity());
                } else {
                    ToastUtil2.showText(getString(R.string.hekanhu_network_error));
                }
            }

            @Override
            public void onCloudEnterClick(BindedDeviceModel model) {

            }

            @Override
            public void onDeviceLongPress(BindedDeviceModel model, View v) {
                // On confirm, the device gets the next value of DeviceManager's index counter in
                // the shared index map. The list is then re-sorted and re-bound, the popup closes,
                // and the whole map is passed to HjkhSortStore.saveSortHjkh.
                stickTopPopupWindow = PopUpWindowHelper.getIntance().createHJKHStickTopWindow(getActivity(), v, new SmGeneralConfirmListener() {
                    @Override
                    public void onConfirm(String s) {
                        DeviceManager.getInstance().getDeviceIndexMapOrFetch().put(model.getDeviceId(), DeviceManager.getInstance().nextDeviceIndex());
                        sortDevice(deviceListModel);
                        adapter.setDeviceListModel(deviceListModel);
                        if (stickTopPopupWindow != null) {
                            stickTopPopupWindow.dismiss();
                        }
                        HjkhSortStore hjkhSortStore = new HjkhSortStore();
                        hjkhSortStore.saveSortHjkh(DeviceManager.getInstance().getDeviceIndexMapOrFetch());
                    }

                    @Override
                    public void onCancel(String s) {

                    }
                });
                try {
                    ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                    // Places the popup over the pressed row: it is shifted right by a quarter of
                    // the row width and up by the row height plus 50 dp plus the row's top margin.
                    // For a 400 x 300 px row, with 150 px for 50 dp and a 30 px margin, the
                    // offsets are 100 and -480.
                    int offset_x = v.getWidth() / 4;//布局宽的四分之一
                    int offset_y = -v.getHeight() - DensityUtil.dp2px(getActivity(), 50) - layoutParams2.topMargin;
                    stickTopPopupWindow.showAsDropDown(v, offset_x, offset_y);
                } catch (Exception e) {
                    e.printStackTrace();
                    stickTopPopupWindow.showAsDropDown(v, 0, -v.getHeight());
                }

            }

            @Override
            public void onSettingClick(BindedDeviceModel model) {

            }

            @Override
            public void onCloudClick(BindedDeviceModel model) {
                if (isOpenFastClick()) {
                    return;
                }

                CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(model.getDeviceId());
                if (cameraInfo == null) {
                    return;
                }

                // The dialog is offered only for service status 3 or 4; any other status leaves
                // the tap without effect.
                if (cameraInfo.getServiceStatusNew() == 4 || cameraInfo.getServiceStatusNew() == 3) {
                    showNoOrderDialog(model);
                }
            }

            @Override
            public void onNameLongPress(final BindedDeviceModel model) {

            }

            @Override
            public void onExitSharedClick(BindedDeviceModel model) {
            }

            @Override
            public void onNoticeClick(final CommonNoticeModel noticeModel) {
                if (isOpenFastClick()) {
                    return;
                }

                // Only notices of type TYPE_SD are handled. The link opens alarm playback through
                // the app scheme and carries the camera serial number, the notice's event time and
                // its event id as query values.
                if (noticeModel.getDeviceType() == CommonNoticeModel.TYPE_SD) {
                    CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(noticeModel.getDeviceId());
                    if (cameraInfo == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(BaseConfig.appScheme + "://digitalhome/smarthome/playAlarmVideo?SN=" + cameraInfo.getSerialNumber()
                            + "&time=" + noticeModel.getEventTime() + "&eId=" + noticeModel.getEventId())
                    );
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onMsgDetailClick(BindedDeviceModel model) {
            }

            @Override
            public void onDeviceAlarmClick(BindedDeviceModel model) {
                if (isOpenFastClick()) {
                    return;
                }
                // Unlike the notice link, this one carries only the serial number, with no event
                // time or event id.
                if (SDIotManager.getInstance().isSrcIdRegistered(model.getDeviceId())) {
                    CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(model.getDeviceId());
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(BaseConfig.appScheme + "://digitalhome/smarthome/playAlarmVideo?SN=" + cameraInfo.getSerialNumber()));
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onCallClick(BindedDeviceModel model) {
                // No click guard here: each tap is tracked and opens the telephone module through
                // the app scheme with moduletype=1.
                StatisticsUtil.trackEvent("safety_doorbell_phone", BaseConfig.phoneNumber, 0);
                Intent intent = new Intent();
                intent.setData(Uri.parse(BaseConfig.appScheme + "://digitalhome/hejiaTelephoneProxy?moduletype=1"));
                startActivity(intent);
            }

            @Override
            public void onSeeMoreClick(BindedDeviceModel model) {
            }

            @Override
            public void onOpenCameraClick(BindedDeviceModel model, int position) {
                // Toggles a camera on or off. The loading indicator is hidden on every exit: a
                // null CameraInfo, an unregistered device, and both callback outcomes. Whether the
                // status equals 4 picks the tracked event name and is passed as the boolean to
                // setDeviceStatus. Only the tapped row is redrawn on success.
                if (MacType.CAMERA.equals(model.getMacType()) || MacType.SM_CAT_EYE.equals(model.getMacType())
                        || MacType.SM_CAMERA.equals(model.getMacType())) {
                    showLoading("");
                    if (SDIotManager.getInstance().isSrcIdRegistered(model.getDeviceId())) {
                        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(model.getDeviceId());
                        if (null == cameraInfo) {
                            hideLoading();
                            return;
                        }

                        if (4 == cameraInfo.getDeviceStatus()) {
                            StatisticsUtil.trackEvent("safety_camera_off", BaseConfig.phoneNumber, 0);
                        } else {
                            StatisticsUtil.trackEvent("safety_camera_on", BaseConfig.phoneNumber, 0);
                        }

                        SDIotManager.getInstance().setDeviceStatus(model.getDeviceId(), 4 == cameraInfo.getDeviceStatus(), new ResponseCallbacks.DataCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean, String message) {
                                hideLoading();
                                DeviceListFragmentHjq.this.adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                hideLoading();
                            }
                        });
                    } else {
                        hideLoading();
                    }
                }

            }

            @Override
            public void onMsgInfoClick(BindedDeviceModel model) {

            }

            @Override
            public void onPreviewClick(BindedDeviceModel model) {
                if (isOpenFastClick()) {
                    return;
                }

                // The device must have a prefix model whose config value at index 0 parses to an
                // int other than -1. That int becomes the device type id of a SmartHomeDevice,
                // which Gson serializes into the dModel query value of the open URL. Each failed
                // step shows the same unsupported-control toast.
                if (!TextUtils.isEmpty(model.getPrefixMacModel())) {
                    String controlHostValue = SDIotManager.getInstance().getConfigValue(model.getPrefixMacModel(), 0);
                    if (!TextUtils.isEmpty(controlHostValue)) {
                        int controlHost = Integer.parseInt(controlHostValue);
                        if (controlHost != -1) {
                            SmartHomeDevice smartHomeDevice = new SmartHomeDevice();
                            smartHomeDevice.setId(model.getDeviceId());
                            smartHomeDevice.setDeviceTypeId(controlHost);
                            smartHomeDevice.setDesc(model.getDeviceName());

                            Gson gson = new Gson();
                            Uri uri = Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "dModel=" + gson.toJson(smartHomeDevice));
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            startActivity(intent);
                        } else {
                            ToastUtil2.showTextRes(R.string.hekanhu_camera_no_support_control);
                        }
                    } else {
                        ToastUtil2.showTextRes(R.string.hekanhu_camera_no_support_control);
                    }
                } else {
                    ToastUtil2.showTextRes(R.string.hekanhu_camera_no_support_control);
                }
            }

            @Override
            public void onOfflineTipClick(BindedDeviceModel model) {
                // The single | evaluates all three comparisons and gives the same result as ||
                // here. For SD types, a numeric device type opens the type-specific help page and
                // returns. A non-numeric type, like any other mac type, falls through to the
                // generic page with 1 as its last argument.
                if (model.getMacType().equals(MacType.SM_DOORBELL)
                        | model.getMacType().equals(MacType.SM_CAT_EYE)
                        | model.getMacType().equals(MacType.SM_CAMERA)) {
                    try {
                        int deviceType = Integer.parseInt(model.getDeviceType());
                        OfflineResolutionActivity.startActivityByDeviceType(DeviceListFragmentHjq.this.getActivity(),
                                DeviceListFragmentHjq.this.getString(R.string.hekanhu_camera_offline_tips),
                                deviceType);
                        return;
                    } catch (NumberFormatException e) {
                        // 设备类型无法解析时使用默认页面
                    }
                }

                OfflineResolutionActivity.startActivity(DeviceListFragmentHjq.this.getActivity(),
                        getString(R.string.hekanhu_camera_offline_tips), 1);
            }

            @Override
            public void onUnusualClick(BindedDeviceModel model) {

                if (isOpenFastClick()) {
                    return;
                }

                // Only the three SD camera types with known CameraInfo open alarm playback, again
                // identified by serial number alone.
                if (!MacType.SM_DOORBELL.equals(model.getMacType())
                        && !MacType.SM_CAT_EYE.equals(model.getMacType())
                        && !MacType.SM_CAMERA.equals(model.getMacType())) {
                    return;
                }

                CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(model.getDeviceId());
                if (cameraInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse(BaseConfig.appScheme + "://digitalhome/smarthome/playAlarmVideo?SN=" +
                        cameraInfo.getSerialNumber()));
                getActivity().startActivity(intent);
            }

            @Override
            public void onAlarmItemClick(BindedDeviceModel model, AlarmAndLockModel alarm) {
            }

        });
        // Pull-down refresh is the only active gesture: load-more and its auto-trigger are off,
        // overscroll bounce and drag are off, and the header trigger rate is 0.6. onRefresh then
        // runs a normal refresh.
        smartRefreshLayout = view.findViewById(R.id.smartrefresh_layout);
        CameraRefreshHeader header = new CameraRefreshHeader(getContext());
        smartRefreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(getContext());
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setHeaderMaxDragRate(1.2f);
        smartRefreshLayout.setFooterMaxDragRate(1.5f);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setHeaderTriggerRate(0.6f);
        smartRefreshLayout.setFooterTriggerRate(0.6f);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.debug("onLoadMore...");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Logger.debug("onRefresh...");

                // 刷新
                handleRefreshData();

            }
        });

    }

    /**
     * Falls back to the phone number when the nickname is null or empty. The text has the form
     * Hi,<name>, with no space after the comma.
     */
    private void setNickName(String nickName) {
        tvUserName.setText(String.format("Hi,%s", TextUtils.isEmpty(nickName) ? UserInfo2.getInstance().getPhoneNumber() : nickName));
    }

    /**
     * Returns true, meaning skip, when less than 2000 ms have passed since the previous call. The
     * time is stored on every call, even a skipped one, so steady tapping stays blocked: calls at
     * 10000, 11500 and 13000 ms give false, true, true, because each gap is 1500 ms. A gap of 2000
     * ms or more passes.
     */
    private boolean isOpenFastClick() {
        boolean canClickFast = true;
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastOpenClickTime;
        lastOpenClickTime = currentTime;
        if (diffTime < 2000) {
            canClickFast = true;
        } else {
            canClickFast = false;
        }
        return canClickFast;
    }


    /**
     * A device the user owns gets a two-button dialog; its second button resolves the CameraInfo
     * again and opens cloud storage through CloudUrlHelper. A shared device gets a single-button
     * notice instead.
     */
    private void showNoOrderDialog(final BindedDeviceModel model) {
        Dialog dialog;
        // 普通用户直接提示去开通
        if (!model.isSharedDevice()) {
            dialog = CommonDialogs.createSimpleConfirmDialog(getActivity(),
                    getString(R.string.hardware_hemu_user_tip),
                    getString(R.string.i_know),
                    getString(R.string.hekanhu_go_to_open),
                    null,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(model.getDeviceId());
                            if (cameraInfo == null) {
                                return;
                            }
                            CloudUrlHelper.jumpToCloudStorage(getActivity(), cameraInfo);
                        }
                    });
        } else {
            //弹框联系设备主人开通云服务
            dialog = CommonDialogs.createConfirmType5Dialog(getActivity(), getString(R.string.hardware_hemu_share_user_tip_3), "", getString(R.string.i_know), null);
        }

        dialog.show();
    }


    /**
     * Public entry point that runs a full refresh; onResume calls it each time the screen returns.
     */
    public void initData() {
        handleRefreshData();
    }

    /**
     * Fetches statuses for lockIdList once per timer tick. Only code 0 is applied: each returned
     * entry is matched to a bound device by mac id through DeviceManager, its numeric status is
     * converted to a string and mapped by BindedDeviceModelMapper, and only that row is updated.
     * Other codes and errors are only logged. onSubscribe keeps no Disposable, so
     * cancelGetLockStatus stops later ticks but not a request already sent.
     */
    private void getDeviceStatus() {
        CameraCloudApi api = ApiClient.create().createService(CameraCloudApi.class);
        api.getCameraState(lockIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<DeviceStatusResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<DeviceStatusResult> result) {
                        Logger.debug("getDeviceStatus success:" + result);
                        if (result.getCode() == 0) {
                            Logger.debug("getDeviceStatus success:" + result);
                            // Entries whose mac id matches no bound device are skipped.
                            for (DeviceStatusModel model : result.getData().getMacList()) {
                                BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(model.getMacId());
                                if (deviceModel != null) {
                                    deviceModel.setStatus(BindedDeviceModelMapper.getDeviceStatus(model.getMac_status() + ""));
                                    adapter.updateItem(deviceModel);
                                }
                            }
                        } else {
                            Logger.error("getDeviceStatus error:" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("getDeviceStatus error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Inflates the layout and binds views before creating the API proxy, mapper, settings store
     * and empty models. It also stores the user's phone number in BaseConfig, which every tracking
     * call in this class reads.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_device_list_hjq, container, false);
        initView(view);
        hjkhSmartHomeApiManager = new RemoteServiceProxy();
        BaseConfig.phoneNumber = UserInfo2.getInstance().getPhoneNumber();
        compositeDisposable = new CompositeDisposable();
        deviceListModel = new DeviceListModel();
        deviceListModelMapper = new DeviceListModelMapper();
        sharedPreferencesManager = new VideoSettingsStore(getContext());
        helloMsgModel = new HelloMsgModel();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so the event handlers below
        // run only while the view and its widgets exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // compositeDisposable is created in onCreateView, so it is null only if the view was never
        // created.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check prevents an unregister call when the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Reports time on screen only when onResume has set startTime and the clock has not gone
        // backwards; the difference is cast to int milliseconds. Both polling timers stop here, so
        // no device or lock refresh runs while the screen is paused.
        endTime = System.currentTimeMillis();
        if (endTime >= startTime && startTime > 0) {
            duration = (int) (endTime - startTime);
            if (BaseConfig.phoneNumber != null) {
                StatisticsUtil.trackEvent("devicelist_page_time", BaseConfig.phoneNumber, duration);
            }
        }
        shimmerFrameLayout.stopShimmer();
        cancelRefreshDeviceList();
        cancelGetLockStatus();

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh starts before startTime is stamped. The shimmer placeholder shows only when
        // nothing is listed and the empty-state view is hidden, as is the case before a first load
        // has listed anything.
        initData();
        startTime = System.currentTimeMillis();
        if (bindedDeviceList.isEmpty() && viewNoDevice.getVisibility() != View.VISIBLE) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        } else {
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both add buttons open the same device picker and differ only in the tracked event name.
        // The empty-state view opens the guide video, the mall icon opens the fixed mall page in
        // the web view, and the cloud icon first fetches the package URL.
        if (R.id.iv_add_device == v.getId()) {
            SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
            StatisticsUtil.trackEvent("Connection_adddevice2", BaseConfig.phoneNumber, 0);
        } else if (R.id.iv_add == v.getId()) {
            SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
            StatisticsUtil.trackEvent("Connection_adddevice1", BaseConfig.phoneNumber, 0);
        } else if (R.id.iv_back == v.getId()) {
            getActivity().finish();
        } else if (R.id.view_no_device == v.getId()) {
            GuideVideoPlayActivity.showActivity(getActivity(), videoUrl);
        } else if (R.id.mall_icon == v.getId()) {
            StatisticsUtil.trackEvent("safety_shopping", BaseConfig.phoneNumber, 0);

            Router.getInstance().builderForClass(IndexWebViewActivity.class).putString("url", shopMallXianShangNew).navigate(getActivity());
        } else if (R.id.iv_my_cloud_info == v.getId()) {
            StatisticsUtil.trackEvent("safety_order", BaseConfig.phoneNumber, 0);
            getPackageUrl();
        }
    }

    private String videoUrl;

    /**
     * On code 0, opens the user's package page in the web view. Code 4430 shows its own message,
     * while other codes and stream errors show a generic request error; all failures are logged.
     */
    private void getPackageUrl() {
        CloudUrlHelper.fetchPackageDetailUrl().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CloudPkgUrl>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CloudPkgUrl cloudPkgUrl) {
                Logger.debug("getPackageDetailUrl:" + cloudPkgUrl);
                if (cloudPkgUrl.getCode() == 0) {
                    String url = cloudPkgUrl.getUrl();
                    Router.getInstance().builderForClass(IndexWebViewActivity.class)
                            .putString("title", "我的套餐").putString("url", url)
                            .navigate(getActivity());
                } else if (cloudPkgUrl.getCode() == 4430) {
                    showToast("该设备没有渠道信息");
                    Logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                } else {
                    showToast(getString(R.string.hekanhu_request_error));
                    Logger.error("getPackageDetailUrl fail:" + cloudPkgUrl.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(getString(R.string.hekanhu_request_error));
                Logger.error("getPackageDetailUrl fail:" + e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Switches between the night and day page backgrounds; refreshSnapshotAndStatusData chooses
     * which one from the greeting text.
     */
    private void changeNightBg(boolean isNight) {
        containerLay.setBackgroundResource(isNight ? R.drawable.hekanhu_bg_mainpage_night : R.drawable.hekanhu_bg_mainpage_day);
    }

    /**
     * Copies stored positions from DeviceManager's index map onto models whose id appears in it,
     * then sorts the list in place by the models' own ordering. Models not in the map keep
     * whatever sortNum they had. A null map leaves the list unsorted.
     */
    private void sortDevice(DeviceListModel deviceListModel) {
        List<BindedDeviceModel> deviceList = deviceListModel.getDeviceList();
        HashMap<String, Integer> map = DeviceManager.getInstance().getDeviceIndexMapOrFetch();
        if (map == null) {
            return;
        }
        //给item设置排序号
        for (BindedDeviceModel deviceModel : deviceList) {
            if (map.containsKey(deviceModel.getDeviceId())) {
                deviceModel.setSortNum(map.get(deviceModel.getDeviceId()));
            }
        }
        Collections.sort(deviceList);
        deviceListModel.setDeviceList(deviceList);
    }

    private void beginGetLockStatus() {
        //暂停刷新
        if (null != getDeviceStatusDispose) {
            // Disposing first stops repeated calls from stacking timers. Every notifyDatas that
            // finds devices and lock ids calls this, so the 3-second countdown restarts each time.
            getDeviceStatusDispose.dispose();
        }
        // Observable.interval emits its first value after one full period, so the first status
        // request goes out 3 seconds after the timer starts, not at once.
        getDeviceStatusDispose = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.debug("beginGetLockStatus");
                        getDeviceStatus();
                    }
                });
    }

    private void cancelGetLockStatus() {
        Logger.debug("cancelGetLockStatus");
        if (null != getDeviceStatusDispose) {
            getDeviceStatusDispose.dispose();
        }
    }

    private void beginRefreshDeviceList() {
        //暂停刷新
        if (null != refreshDataDispose) {
            // Uses the same reset as the lock poll. Each tick calls handleRefreshData; if a later
            // notifyDatas again finds an updating device, this method restarts the 5-second wait.
            refreshDataDispose.dispose();
        }
        refreshDataDispose = Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Logger.debug("beginRefreshDeviceList");
                handleRefreshData();
            }
        });
    }

    private void cancelRefreshDeviceList() {
        Logger.debug("cancelRefreshDeviceList");
        if (null != refreshDataDispose) {
            refreshDataDispose.dispose();
        }
    }

    private void disMissPopwindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow popupWindow;


    /**
     * Without a network connection, no request is made. Current rows stay and the shimmer is
     * hidden; if nothing is listed, the shimmer shows instead and the empty-state view and add
     * button are hidden. With a connection, it only asks SDIotManager to reload cameras and
     * InteractHjkhManager to check login. The list itself is rebuilt later by notifyDatas, called
     * from the EventBus handlers.
     */
    private void handleRefreshData() {
        Logger.error("handleRefreshData: start");
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            if (!bindedDeviceList.isEmpty()) {
                shimmerFrameLayout.setVisibility(View.GONE);
            } else {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
                viewNoDevice.setVisibility(View.GONE);
                ivAddDevice.setVisibility(View.GONE);
            }
            return;
        }
        SDIotManager.getInstance().loadCameraList();
        InteractHjkhManager.getInstance().checkLoginStatus();
    }

    //设备快照和状态刷新
    private void refreshSnapshotAndStatusData() {
        // 定时刷新设备
        if (DeviceManager.getInstance().hasUpdatingDevice()) {
            // Called only from notifyDatas when at least one device is listed. The list refresh
            // runs only while DeviceManager reports an updating device, and the lock poll only
            // while it has lock ids. Each timer therefore stops once its condition clears on a
            // later rebuild.
            beginRefreshDeviceList();
        } else {
            cancelRefreshDeviceList();
        }

        //刷新锁状态
        if (!TextUtils.isEmpty(DeviceManager.getInstance().getLockDeviceIds())) {
            // The ids are read into lockIdList before the timer starts, so every tick until the
            // next rebuild queries the same ids.
            lockIdList = DeviceManager.getInstance().getLockDeviceIds();
            beginGetLockStatus();
        } else {
            cancelGetLockStatus();
        }
        refreshDeviceSnapShot();

        // The greeting comes from deviceListModel. A message containing the fixed phrase 夜深了
        // switches to the night background, and any other message switches to day. A null message
        // shows the default hint with the day background; a null greeting model shows the hint and
        // leaves the background unchanged.
        if (deviceListModel.getHelloMsgModel() != null) {
            helloMsgModel = deviceListModel.getHelloMsgModel();
            if (helloMsgModel.getHelloMsg() != null) {
                tvHelloMsg.setText(helloMsgModel.getHelloMsg());
                if (helloMsgModel.getHelloMsg().contains("夜深了")) {
                    changeNightBg(true);
                } else {
                    changeNightBg(false);
                }
            } else {
                tvHelloMsg.setText(R.string.hekanhu_no_device_hint1);
                changeNightBg(false);
            }
        } else {
            tvHelloMsg.setText(R.string.hekanhu_no_device_hint1);
        }


    }

    //刷新设备快照
    private void refreshDeviceSnapShot() {
        // The read lock keeps this walk from overlapping a rebuild in notifyDatas. Only devices
        // whose status is monitoring or online get a snapshot request. An exception on one device
        // ends the loop for the rest, and the finally block releases the lock.
        try {
            bindedDeviceListLock.readLock().lock();
            if (bindedDeviceList != null && bindedDeviceList.size() > 0) {
                for (BindedDeviceModel bindedDeviceModel : bindedDeviceList) {
                    if (bindedDeviceModel.getStatus().equals(DeviceStatus.monitoring) || bindedDeviceModel.getStatus().equals(DeviceStatus.online)) {
                        Logger.debug("refresh device cover :" + bindedDeviceModel.getDeviceId());
                        InteractHjkhManager.getInstance().refreshSnapShot(bindedDeviceModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bindedDeviceListLock.readLock().unlock();
        }
    }

    /**
     * Guards bindedDeviceList between the clear-and-refill in notifyDatas and the iteration in
     * refreshDeviceSnapShot.
     */
    private ReentrantReadWriteLock bindedDeviceListLock = new ReentrantReadWriteLock();

    /**
     * Rebuilds the displayed list and passes it to DeviceManager's main device list, the sort and
     * the adapter. Before sorting, the sources are joined in a fixed order: bindedHjkhDeviceList,
     * bindedDeviceListSD, bindedSmartHomeLockDeviceList, then bindedHemuDeviceList. A non-empty
     * result hides the empty state and restarts timers, snapshots and the greeting; an empty one
     * shows the empty-state view and the add button.
     */
    private void notifyDatas() {
        Logger.debug("bindedDeviceList size = " + bindedDeviceList.size());
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        try {
            bindedDeviceListLock.writeLock().lock();
            bindedDeviceList.clear();
            bindedDeviceList.addAll(bindedHjkhDeviceList);
            bindedDeviceList.addAll(bindedDeviceListSD);
            bindedDeviceList.addAll(bindedSmartHomeLockDeviceList);
            bindedDeviceList.addAll(bindedHemuDeviceList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bindedDeviceListLock.writeLock().unlock();
        }

        deviceListModel.setDeviceList(bindedDeviceList);
        DeviceManager.getInstance().updateMainDevices(bindedDeviceList);
        //设置排序
        sortDevice(deviceListModel);
        adapter.setDeviceListModel(deviceListModel);
        Logger.debug("bindedDeviceList size  = " + bindedDeviceList.size());
        if (bindedDeviceList.size() > 0) {
            viewNoDevice.setVisibility(View.GONE);
            ivAddDevice.setVisibility(View.GONE);
            refreshSnapshotAndStatusData();
        } else {
            // With nothing listed, refreshSnapshotAndStatusData is skipped, so both timers stay in
            // whatever state they were in.
            viewNoDevice.setVisibility(View.VISIBLE);
            ivAddDevice.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A null or empty camera list is ignored, so the previous SD rows stay and no rebuild happens.
     * Otherwise the SD rows are re-mapped and the list is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SdCameraListEvent event) {
        cameraListSD = SDIotManager.getInstance().getCameraList();
        if (cameraListSD != null && !cameraListSD.isEmpty()) {
            bindedDeviceListSD = deviceListModelMapper.getVideoDeviceList(cameraListSD);
            notifyDatas();
        }

    }

    /**
     * With no cameras loaded, this shows a config failure toast and stops. Otherwise, when the
     * event names a device id, it stores that camera's picture identifier and URL. It then asks
     * SDIotManager for a picture URL for every registered SD camera and rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SdCameraPicEvent event) {
        if (cameraListSD.isEmpty()) {
            ToastUtil2.showTextRes(R.string.hekanhu_camera_get_config_fail);
            return;
        } else if (!TextUtils.isEmpty(event.getDeviceId())) {
            for (BindedDeviceModel model : bindedDeviceListSD) {
                if (model.getDeviceId().equals(event.getDeviceId())) {
                    ((HikDevicePicModel) model).setPicIdentifier(event.getPicIdentifier());
                    ((HikDevicePicModel) model).setPicUrl(event.getPicUrl());
                }
            }
        }
        for (BindedDeviceModel model : bindedDeviceListSD) {
            if (MacType.SM_CAMERA.equals(model.getMacType())
                    || MacType.SM_DOORBELL.equals(model.getMacType())
                    || MacType.SM_CAT_EYE.equals(model.getMacType())) {
                if (SDIotManager.getInstance().isSrcIdRegistered(model.getDeviceId())) {
                    SDIotManager.getInstance().getPicUrl(SDIotManager.getInstance().getCameraInfo(model.getDeviceId()), (HikDevicePicModel) model);
                }
            }
        }
        notifyDatas();
    }

    /**
     * This handler and the next one only rebuild from the current source lists; neither reads any
     * data from its event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HemuDeviceEvent event) {
        notifyDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HjkhDeviceEvent event) {
        notifyDatas();
    }

    /**
     * Status 1 shows the no-network banner and 2 hides it; any other status leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent connectEvent) {
        Logger.debug("video init receive connect event:" + connectEvent.getStatus());
        if (connectEvent.getStatus() == 1) {
            tvNoNetwork.setVisibility(View.VISIBLE);

        } else if (connectEvent.getStatus() == 2) {
            tvNoNetwork.setVisibility(View.GONE);
        }
    }

}
