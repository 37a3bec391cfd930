/*
 * Drives the Zigbee add-device flow as a row of fragments: zero or more prepare pages, then one
 * countdown connect page built from the last page of this device type's guide. The prepare pages
 * are the "addSubDeviceGuide" pages of the guide model for the device type of the first id in
 * deviceIds, or else every page but the last of this type's own guide. startProgress shows the
 * first fragment, and onFragmentNext walks prepareFragmentTags in order and then moves to the
 * connect tag. When a fragment initializes, dispatchPageRequest does one of two things: it
 * requests a token and starts the Tuya wired config, or it posts a permitJoining parameter to
 * every id in deviceIds. The connect page also starts the new-device check, and activityOnStop
 * stops it.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.ZigbeeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.tuya.smart.config.TuyaConfig;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ZigbeeProgressPresenter extends AddProgressBasePresenter {
    public static final Logger2 log = Logger2.getLogger(ZigbeeProgressPresenter.class.getSimpleName());
    /**
     * Within this class it is assigned only in the constructor, while prepare tags are built, so
     * afterwards it holds the last prepare tag added.
     */
    public String currentFragmentTag;
    /**
     * Ids that receive the permitJoining request. Only the first one selects the sub-device guide,
     * and the whole list is handed back to ZigbeeGuideActivity on retry.
     */
    public ArrayList<String> deviceIds;
    public GuidePage prepareGuidePage;
    private GuidePage firstPrepareGuidePage;
    /**
     * Prepare tags in display order, such as "prepare.device", "prepare.device1",
     * "prepare.device2". A null page at index i adds no tag, so the suffixes can skip a number.
     */
    public List<String> prepareFragmentTags = new ArrayList<>();
    public GuidePage connectGuidePage;
    /**
     * Seconds-style timeout given to the new-device check; the constructor replaces zero or
     * negative values from the guide model with 60.
     */
    public int windowPeriod;
    /**
     * Created lazily by getNewDeviceCheckTask, so start and stop always reach the same instance.
     */
    public AddProgressBasePresenter.NewDeviceCheckTask newDeviceCheckTask;

    public ZigbeeProgressPresenter(IAddProgress.View view, AddDeviceDataSet dataSet, ArrayList<String> deviceIds) {
        super(view, dataSet);

        this.deviceIds = deviceIds;
        List<GuidePage> guidePages = dataSet.guideModel.getPageList();

        // The title is taken only when there are at least two pages; with a single page, that page
        // is the connect page and the title stays empty.
        String title = guidePages != null && guidePages.size() > 1 ? guidePages.get(0).getTitle() : "";

        List<GuidePage> subGuidePages = new ArrayList<>();
        if (deviceIds != null && deviceIds.size() > 0) {
            SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
            // Only the first id's device decides whether the sub-device guide pages are used.
            SmartHomeDevice findDevice = deviceManager.findDeviceByIdExact(deviceIds.get(0));
            if (findDevice != null) {
                int subDeviceTypeId = findDevice.getDeviceTypeId();
                GuideModel guideModel = ModelManager.getInstance().getGuideModel(String.valueOf(subDeviceTypeId));
                if (guideModel != null) {
                    List<GuidePage> allPages = guideModel.getPageList();
                    for (GuidePage guidePage : allPages) {
                        // Only pages of type "addSubDeviceGuide" are taken from the other model,
                        // and each gets this guide's first-page title.
                        if ("addSubDeviceGuide".equals(guidePage.getPageType())) {
                            guidePage.setTitle(title);
                            subGuidePages.add(guidePage);
                        }
                    }
                }
            }
        }

        // Fallback when no sub-device pages were found. For example, 4 pages give pages 0 to 2 as
        // prepare pages and page 3 as the connect page; 1 page gives no prepare pages.
        if (subGuidePages.size() == 0) {
            if (guidePages != null && guidePages.size() > 1) {
                subGuidePages.addAll(guidePages.subList(0, guidePages.size() - 1));
            }
        }

        if (subGuidePages.size() > 0) {
            for (int i = 0; i < subGuidePages.size(); i++) {
                // After the loop, prepareGuidePage holds the last non-null prepare page. The
                // "prepare.device" init case dispatches the first page, kept in firstPrepareGuidePage.
                prepareGuidePage = subGuidePages.get(i);
                if (prepareGuidePage != null) {
                    currentFragmentTag = "prepare.device";
                    // The first page keeps the plain tag "prepare.device", which is the only
                    // prepare tag onFragmentInitData reacts to. Later pages get the index
                    // appended, so i = 2 gives "prepare.device2".
                    if (i == 0) {
                        firstPrepareGuidePage = prepareGuidePage;
                    }
                    if (i != 0) {
                        currentFragmentTag += i;
                    }
                    prepareFragmentTags.add(currentFragmentTag);
                    // Every prepare fragment gets this guide's device type id and model, even when
                    // its page came from the sub-device model.
                    String deviceTypeid = String.valueOf(mDeviceTypeId);
                    addFragment(FragmentPrepareDevice.newFragment(currentFragmentTag, this,
                            mGuideModel, prepareGuidePage, deviceTypeid, "", null, mDeviceTypeName));
                }
            }
        }

        if (guidePages != null && guidePages.size() > 0) {
            // The last page of this guide is always the connect page, whichever source supplied
            // the prepare pages.
            GuidePage guidePage = guidePages.get(guidePages.size() - 1);
            connectGuidePage = guidePage;
            if (connectGuidePage != null) {
                addFragment(FragmentCountDownConnectingDevice.newFragment(
                        "zigbee.connect.device", this, mGuideModel, connectGuidePage, String.valueOf(mDeviceTypeId)));
            }
        }

        int windowPeriod = dataSet.guideModel.getWindowPeriod();
        // A non-positive window period from the guide model falls back to 60.
        if (windowPeriod <= 0) {
            windowPeriod = 60;
        }
        this.windowPeriod = windowPeriod;

    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        // Stops the check so it does not keep running after the activity stops.
        stopCheckNewDevice();
    }

    /**
     * A Tuya gateway guide whose page asks to send goes to the token request and the SDK instead
     * of permitJoining. Every other case, including a null page or model, goes to
     * sendPermitJoinRequest, which checks the page's send flag again and does nothing on null
     * input.
     */
    public final void dispatchPageRequest(GuidePage page) {
        if (mGuideModel != null && page != null) {
            String deviceFactory = mGuideModel.getDeviceFactory();
            String deviceType = mGuideModel.getDeviceType();
            if ("FACTORY_TUYA".equals(deviceFactory) && "TYPE_GATEWAY".equals(deviceType)) {
                // 涂鸦网关接入走三方SDK逻辑
                if (page.getSendRequest()) {
                    startuSDK();
                    return;
                }
            }

        }
        sendPermitJoinRequest(page);
    }

    /**
     * Sends only when the page asks to send, a guide model is present and deviceIds is non-empty.
     */
    public final void sendPermitJoinRequest(final GuidePage page) {
        if (page != null && page.getSendRequest() && mGuideModel != null
                && deviceIds != null && deviceIds.size() > 0) {
            List<Param> params = new ArrayList<>();
            // The guide model's permit-join tag chooses the value format: "true" when set, "1"
            // otherwise.
            if (mGuideModel.getPermitJoinTag()) {
                Param param = new Param("permitJoining", null, "true");
                params.add(param);
            } else {
                Param param = new Param("permitJoining", null, "1");
                params.add(param);
            }

            // One POST per id, each with the same parameter body and an observer tag holding that
            // id's parameters path.
            for (String deviceId : deviceIds) {
                ObserverTag observerTag = new ObserverTag.Builder().
                        setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                new SmDeviceHttpManager(mView)
                        .postRequestBody(deviceId, RetrofitManager.buildParamsBody(params))
                        .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity response, String des) {
                                Map<String, String> data = new HashMap<>();
                                data.put("permitJoin", "Success");
                            }

                            @Override
                            public void onFailed(int resultCode, String errorMsg) {
                                super.onFailed(resultCode, errorMsg);
                                Map<String, String> data = new HashMap<>();
                                data.put("permitJoin", "Failed");
                            }
                        });
            }
        }
    }

    public final AddProgressBasePresenter.NewDeviceCheckTask getNewDeviceCheckTask() {
        if (newDeviceCheckTask == null) {
            // The task is keyed by this guide's device type id as a string.
            newDeviceCheckTask = new AddProgressBasePresenter.NewDeviceCheckTask(String.valueOf(mDeviceTypeId));
        }
        return newDeviceCheckTask;
    }

    @Override
    public void onFragmentInitData(String tag, Object... datas) {
        // Only the first prepare tag and the connect tag trigger work here; tags such as
        // "prepare.device1" match no case.
        switch (tag) {
            case "prepare.device":
                dispatchPageRequest(firstPrepareGuidePage);
                break;

            case "zigbee.connect.device":
                dispatchPageRequest(connectGuidePage);
                // The check starts only after the connect page's request has been dispatched, and
                // it runs for windowPeriod.
                startCheckNewDevice(windowPeriod);
                break;
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... datas) {
        switch (tag) {
            case "zigbee.connect.device":
                // For the connect tag, a first data value of 1 means timeout and leads to the
                // failed page with failure type 7. Any other value does nothing. No data at all
                // finishes the view.
                if (datas != null && datas.length > 0) {
                    // 1 表示连接超时
                    if (1 == (int) datas[0]) {
                        setConnectFailedTyped(7);
                        setErrorText(mView.getContext().getResources().getString(R.string.hardware_connect_timeout));
                        setErrorTextForLog(mView.getContext().getResources().getString(R.string.hardware_connect_timeout));
                        toFailedPage();
                    }
                } else {
                    mView.onFinished();
                }
                break;

            default:
                // Advances through prepare tags. With tags [prepare.device, prepare.device1],
                // "prepare.device" moves to "prepare.device1", and "prepare.device1", being the
                // last, moves to the connect fragment. Unknown tags are ignored.
                if (prepareFragmentTags != null) {
                    if (prepareFragmentTags.size() > 0 && prepareFragmentTags.contains(tag)) {
                        int index = prepareFragmentTags.indexOf(tag);
                        if (index == prepareFragmentTags.size() - 1) {
                            mView.switchProgress(getProgress("zigbee.connect.device"));
                        } else {
                            String nextTag = prepareFragmentTags.get(index + 1);
                            mView.switchProgress(getProgress(nextTag));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int whichUI, Object... datas) {
        switch (tag) {
            case "zigbee.connect.device":
                // Retry restarts the guide with the same data set and ids, then finishes this
                // view.
                if (whichUI == R.id.dialog_camera_ensure_retry) {
                    ZigbeeGuideActivity.startActivity(mView.getContext(), mDataSet, deviceIds);
                    mView.onFinished();
                }
                break;
        }
    }

    public void startCheckNewDevice(int timeout) {
        getNewDeviceCheckTask().start(timeout);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }

    @Override
    public void startProgress() {
        // prepareGuidePage holds the last candidate page. If it is null, either because there were
        // no candidates or because the last one was null, the flow starts at the connect fragment.
        // Otherwise it starts at the first prepare tag.
        if (prepareGuidePage != null) {
            if (prepareFragmentTags != null && prepareFragmentTags.size() > 0) {
                mView.switchProgress(getProgress(prepareFragmentTags.get(0)));
            }
        } else {
            mView.switchProgress(getProgress("zigbee.connect.device"));
        }
    }

    /**
     * 启动涂鸦SDK，去获取token
     */
    public final void startuSDK() {
        // Builds the JSON body {"properties":[{"name":"tokenType","value":"deviceToken"}]} asking
        // for a device token.
        JSONObject objectProperty = new JSONObject();
        objectProperty.put("name", "tokenType");
        objectProperty.put("value", "deviceToken");
        JSONArray arrProperties = new JSONArray();
        arrProperties.add(objectProperty);
        JSONObject objectProperties = new JSONObject();
        objectProperties.put("properties", arrProperties);
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("/espapi/cloud/json/devices").build();
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"),
                        objectProperties.toJSONString());

        // Requests the token through addDevice with this type id and "true", subscribing on the
        // RxJava io scheduler.
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class)
                .addDevice(String.valueOf(mDeviceTypeId), "true", requestBody)
                .subscribeOn(Schedulers.io()).subscribe(
                new ResponseObserver<SmWrapperBindRspEntity>(observerTag) {
                    @Override
                    public void onFailed(int returnCode, String message) {
                        super.onFailed(returnCode, message);
                        Map<String, Object> data = new HashMap<>();
                        data.put("TuyaToken", "Failed");
                        // The failed page with a fixed error text is shown only while a view is
                        // attached; the failure is logged either way.
                        if (ZigbeeProgressPresenter.this.mView != null) {
                            setErrorText("获取第三方token失败");
                            toFailedPage();
                        }
                        log.d("handler:getAuthToken + onFailed");
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity smWrapperBindRspEntity, String des) {
                        // Only result code 0 goes on. The returned auth token is then passed to
                        // the Tuya wired config, which runs on AppExecutors with the application
                        // context.
                        if (smWrapperBindRspEntity != null &&
                                smWrapperBindRspEntity.getResultCode() == 0) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("TuyaToken", "Success");
                            log.d("handler:getDeviceToken received");
                            final String token = smWrapperBindRspEntity.getAuthToken();
                            if (ZigbeeProgressPresenter.this.mView != null) {
                                AppExecutors.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        TuyaConfig.getWiredConfigInstance().startConfig(
                                                AppContextHolder.getInstance().getApplicationContext(), token);
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
