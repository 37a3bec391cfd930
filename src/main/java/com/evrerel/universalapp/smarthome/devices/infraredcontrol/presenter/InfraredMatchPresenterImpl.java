/*
 * Drives the infrared air-conditioner matching flow: load candidate IR codes, test them one at a
 * time through the repeater, and bind the device once the user confirms one works. Two step
 * fragments, keyed by section type, share this presenter. The fetched code list is kept in
 * activity, the current candidate in ircodeIndex and the latest test result in pairInfo. resume
 * handles the phone-state permission and creates the IrRemoteApi, and goToSection loads the codes
 * and enables the instruction step. putSectionArgs(INSTRUCTION) switches to matching,
 * switchToSection tests the current code, hideSection advances to the next one, and
 * putSectionArgs(AIR_CONDITIONING_MATCHING) binds or ends on the failure screen.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.app.Dialog;
import android.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrRemoteApi;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.AddInTheMatchFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.DialogAbnormalInstruction;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredAddStepFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.PrepareToMatchFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BroadLinkIrcodeList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AddDeviceFailedActivity3;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuidePresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuideView;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Base64Util;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfraredMatchPresenterImpl implements GuidePresenter {


    /**
     * Created by prepareSections or resume; goToSection and switchToSection do nothing while it is
     * null, and finish sets it back to null.
     */
    public IrRemoteApi infraredManager;
    /**
     * Holds the ircode list fetched by goToSection, not an Activity, and stays null until that
     * fetch succeeds. Each entry of getIrcode() is one candidate with its own codes, pid, ircodeid
     * and acstate.
     */
    public BroadLinkIrcodeList activity;
    /**
     * 匹配接口返回
     */
    public DevicePairInfo pairInfo;
    public ZBaseActivity baseActivity;
    public GuideView view;
    /**
     * Holds only the two step fragments put in the constructor; getFragment returns null for any
     * other section type.
     */
    public Map<AddFlowInfraredConstant.SectionType,Fragment> fragments;
    /**
     * Fixed in the constructor and passed as a string to the bind, pending-device and
     * failure-screen calls.
     */
    public int requestId;
    /**
     * Zero-based position of the candidate code under test. Only hideSection increases it, and
     * getSectionCount reports it.
     */
    public int ircodeIndex;
    public final PrepareToMatchFragment instructionFragment;
    /**
     * Keeps resume from asking again on later resumes while the permission is still missing.
     */
    public boolean permissionRequested = false;//在匹配页面,对申请权限进行的标记
    public int deviceType;
    public String deviceDesc;
    public String deviceId;
    /**
     * Created in the constructor; showTipDialog later displays it from the main thread.
     */
    public Dialog tipDialog;

    /**
     * Builds both step fragments, wires each to the view and this presenter, and prepares the
     * repeater tip dialog. No network or permission work happens here.
     */
    public InfraredMatchPresenterImpl(ZBaseActivity activity, GuideView view, String deviceDesc,int deviceType,String deviceId) {
        fragments=new HashMap<>();
        this.view=view;
        this.requestId=21303;
        this.deviceDesc=deviceDesc;
        this.deviceType=deviceType;
        baseActivity = activity;
        this.deviceId = deviceId;

        // If a stored device exists for deviceId, its description replaces the passed deviceDesc
        // as the name shown on the instruction step.
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
        String deviceName = deviceDesc;
        if (smartHomeDevice != null) {
            deviceName = smartHomeDevice.getDesc();
        }
        instructionFragment = PrepareToMatchFragment.newInstance(AddFlowInfraredConstant.SectionType.INSTRUCTION, deviceName, requestId);
        instructionFragment.setMatchView(this.view);
        instructionFragment.setMatchController(this);

        InfraredAddStepFragment matchFragment= AddInTheMatchFragment.newInstance(AddFlowInfraredConstant.SectionType.AIR_CONDITIONING_MATCHING);
        matchFragment.setMatchView(this.view);
        matchFragment.setMatchController(this);

        fragments.put(AddFlowInfraredConstant.SectionType.INSTRUCTION,instructionFragment);
        fragments.put(AddFlowInfraredConstant.SectionType.AIR_CONDITIONING_MATCHING,matchFragment);

        tipDialog =  SmarthomeDialogs
                .showSingleButtonDialog(baseActivity, baseActivity.getString(R.string.hardware_can_not_connect_infrared_repeater), baseActivity.getString(R.string.hardware_infrared_repeater_not_connect_tips), null);
    }

    public Fragment getFragment(AddFlowInfraredConstant.SectionType sectionType){
        return fragments.get(sectionType);
    }

    /**
     * Always returns the instruction step, whatever the matching progress.
     */
    @Override
    public Fragment getCurrentSection() {
        return getFragment(AddFlowInfraredConstant.SectionType.INSTRUCTION);
    }

    /**
     * Returns a drawable resource, not a position: the refresh selector for the matching step and
     * a default button image for every other type.
     */
    @Override
    public int getSectionPosition(AddFlowInfraredConstant.SectionType sectionType) {
        switch (sectionType){
            case AIR_CONDITIONING_MATCHING:
                return  R.drawable.hardware_selector_air_conditioner_refresh;
            default:
                return  R.drawable.hardware_btn_8_normal;
        }
    }

    /**
     * For the matching step, reports the first code description of the current candidate; with
     * ircodeIndex 2, that is entry 2 of the list. Other section types never call back.
     */
    @Override
    public void initSection(AddFlowInfraredConstant.SectionType sectionType, PairCallback callback) {
        switch (sectionType){
            case AIR_CONDITIONING_MATCHING:
                // Checks in order that the list is loaded, the index is in range, the candidate
                // has a code, and that code has a description, so the get calls below stay in
                // range. Any failed check reports onFailed with an empty message.
                if(activity != null
                        && activity.getIrcode().size() > ircodeIndex
                        && activity.getIrcode().get(ircodeIndex).getIrcode().size() > 0
                        && activity.getIrcode().get(ircodeIndex).getIrcode().get(0).getDesc() != null){
                    callback.onSuccess(activity.getIrcode().get(ircodeIndex).getIrcode().get(0).getDesc());
                }else{
                    callback.onFailed("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the permission result to the instruction fragment's proceed state with an empty
     * message.
     */
    @Override
    public void setPermissionGranted(boolean isOK) {
        if(instructionFragment != null){
            instructionFragment.setProceedState(isOK,"");
        }
    }

    /**
     * Only creates the IrRemoteApi; resume calls this once permission has been granted.
     */
    @Override
    public void prepareSections() {
        infraredManager = new IrRemoteApi(baseActivity, baseActivity);
    }

    /**
     * The request always passes 3 as its first argument, and sectionType only chooses the fragment
     * whose proceed state changes. That fragment must be a PrepareToMatchFragment, or the casts
     * below throw.
     */
    @Override
    public void goToSection(AddFlowInfraredConstant.SectionType sectionType) {
        if (infraredManager != null) {
            infraredManager.getBroadLinkIrcodes(3,deviceType, deviceId, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BroadLinkIrcodeList>(null) {
                @Override
                public void onSuccess(BroadLinkIrcodeList response, String successMsg) {
                    // A response without an ircode list leaves activity and the proceed state
                    // unchanged.
                    if(response!= null && response.getIrcode() != null){
                       ((PrepareToMatchFragment)getFragment(sectionType)).setProceedState(true,"");
                        activity = response;
                    }

                }

                @Override
                public void onFailed(int code,String failedMsg){
                    // The base handler runs first; proceeding is then blocked with the network
                    // error text.
                    super.onFailed(code,failedMsg);
                    ((PrepareToMatchFragment)getFragment(sectionType)).setProceedState(false, AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_network_false_tip));
                }

                @Override
                public void onError(Throwable e) {
                    ((PrepareToMatchFragment)getFragment(sectionType)).setProceedState(false, AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_network_false_tip));
                    Logger2.getLogger("getDevicePairedInfo").log("getDevicePairedInfo onError" + e.toString() + requestId+"-----"+deviceType);
                }
            });

        }
    }

    /**
     * Handles the user's next step. From the instruction step it switches to matching. On the
     * matching step it binds when the last test produced pairInfo; otherwise it ends the flow only
     * when the current candidate is the last one.
     */
    @Override
    public void putSectionArgs(AddFlowInfraredConstant.SectionType sectionType,final String... args) {
        switch (sectionType){
            case INSTRUCTION:
                view.switchSection(getFragment(AddFlowInfraredConstant.SectionType.AIR_CONDITIONING_MATCHING));
                break;
            case AIR_CONDITIONING_MATCHING:
                if (pairInfo != null){
                    view.showLoadingView();
                    // Marks the request id as the pending device before the bind request is sent.
                    BindPopManager.getInstance().setPendingDeviceId(String.valueOf(requestId));
                    String cookies = pairInfo.getCookie();
                    // The cookie is Base64 text holding JSON. The same flag 2 is passed to decode
                    // and encode, so the rewritten cookie keeps the same Base64 form.
                    JSONObject cookie = JSON.parseObject(new String(Base64Util.decode(cookies,2)));
                    // The current candidate's acstate is added only when the cookie has an ircode
                    // object; otherwise the cookie is re-encoded without that change.
                    if (cookie.containsKey("ircode")){
                        cookie.getJSONObject("ircode").put("acstate",activity.getIrcode().get(ircodeIndex).getAcstate());
                    }
                    String base64Cookie = Base64Util.encodeToString(cookie.toJSONString().getBytes(),2);
                    pairInfo.setCookie(base64Cookie);
                    infraredManager.bindDevice(deviceId,String.valueOf(requestId),pairInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmWrapperBindRspEntity>(null) {
                        @Override
                        public void onError(Throwable e) {
                            // Once finish has cleared baseActivity, this handler skips everything,
                            // including hiding the loading view.
                            if (baseActivity == null) {
                                return;
                            }
                            view.hideLoadingView();
                            // Shows the failure screen with the error message, then closes both
                            // the brand screen and this activity so the user leaves the add flow.
                            AddDeviceFailedActivity3.startActivity(baseActivity,String.valueOf(requestId),deviceDesc,e.getMessage(),e.getMessage(),"hardwaret_pic_defeated","",2);
                            view.finishBrandAcitvity();
                            baseActivity.finish();
                            Logger2.getLogger("onClickNext").log("onClickNext onError" + e.toString());
                        }

                        @Override
                        public void onFailed(int resultCode, String message) {
                            super.onFailed(resultCode, message);
                            if (baseActivity == null) {
                                return;
                            }
                            view.hideLoadingView();
                            AddDeviceFailedActivity3.startActivity(baseActivity,String.valueOf(requestId),deviceDesc,message,message,"hardwaret_pic_defeated","",2);
                            view.finishBrandAcitvity();
                            baseActivity.finish();
                        }

                        @Override
                        public void onSuccess(final SmWrapperBindRspEntity response, String successMsg) {
                            view.hideLoadingView();
                            // The server bind succeeded, so the returned device id is bound
                            // through BindPopManager next. The screens close only when that second
                            // step reports success.
                            BindPopManager.getInstance().bindExistingDevice(baseActivity, response.getDeviceId(),requestId,"", new SmCallBackListener() {
                                @Override
                                public void onSuccess(String methodName, Object result) {
                                    view.finishBrandAcitvity();
                                    if (baseActivity != null) {
                                        baseActivity.finish();
                                    }
                                    Logger2.getLogger("onClickNext").log("onClickNext onNext" + response.getDeviceId() + " ---- " + response.getAuthToken());

                                }
                                @Override
                                public void onFailure(String methodName, Object msg) {

                                }
                            });
                        }
                    });
                }else{
                    // With no pairInfo nothing is bound. Only on the last candidate, for example
                    // index 4 of 5 entries, does the no-fitting-code failure show and both screens
                    // close; otherwise nothing happens.
                    if (activity.getIrcode().size() == ircodeIndex + 1){
                        AddDeviceFailedActivity3.startActivity(baseActivity,String.valueOf(requestId),deviceDesc, AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code), AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code),"hardware_img_failed", AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_set_cancel),2);
                        view.finishBrandAcitvity();
                        baseActivity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on each resume. If the phone-state permission is missing, it asks once and, when
     * granted, creates the API and loads the codes. If the permission is present, it creates a new
     * IrRemoteApi and enables the instruction step.
     */
    @Override
    public void resume() {
        if(!PermissionUtils.hasPermissions(baseActivity, "android.permission.READ_PHONE_STATE")){
            if(!permissionRequested){
                //缺少权限,请求权限
                PermissionUtils.requestPermissions(baseActivity, new PermissionUtils.PermissionResultCallback() {

                    @Override
                    public void grantedState(List<String> permissions, boolean authState) {
                        if(authState){
                            prepareSections();
                            goToSection(AddFlowInfraredConstant.SectionType.INSTRUCTION);
                        }else{
                            //无权限
                            setPermissionGranted(false);
                        }

                    }
                }, "android.permission.READ_PHONE_STATE");

                // Set right after the request is issued, before the user answers, so a later
                // resume neither asks again while the answer is pending nor after a denial.
                permissionRequested = true;
            }

        }else{
            infraredManager = new IrRemoteApi(baseActivity, baseActivity);
            setPermissionGranted(true);
        }

    }


    /**
     * Tests the current candidate through the repeater. It needs the API, a loaded list with
     * paired info, and a candidate with at least one code; otherwise it does nothing.
     */
    @Override
    public void switchToSection(final AddFlowInfraredConstant.SectionType sectionType) {
        if (infraredManager != null) {
            switch (sectionType) {
                case AIR_CONDITIONING_MATCHING:
                    if (activity != null && activity.getDevicePairedInfo() != null) {
                        if (activity.getIrcode() != null && activity.getIrcode().size() > ircodeIndex && activity.getIrcode().get(ircodeIndex).getIrcode().size() > 0) {
                            // testRmPanel returns its result directly, so it runs on a new thread.
                            // Only the candidate's first code is sent, together with its pid and
                            // ircodeid.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ((AddInTheMatchFragment) getFragment(sectionType)).startLoading();
                                    pairInfo = infraredManager.testRmPanel(activity.getDevicePairedInfo(), activity.getIrcode().get(ircodeIndex).getPid(), activity.getIrcode().get(ircodeIndex).getIrcodeid(), activity.getIrcode().get(ircodeIndex).getIrcode().get(0).getCode());
                                    if (pairInfo != null) {
                                        ((AddInTheMatchFragment) getFragment(sectionType)).showButtonLayout();
                                    } else {
                                        // A null result shows the cannot-connect-repeater tip
                                        // through showTipDialog.
                                        showTipDialog();
                                    }
                                    ((AddInTheMatchFragment) getFragment(sectionType)).stopLoading();
                                }
                            }).start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves past a candidate the user reports as not working. After every fifth candidate a dialog
     * interrupts; otherwise the index advances directly, and on the last candidate the flow ends
     * on the no-fitting-code screen.
     */
    @Override
    public void hideSection(final AddFlowInfraredConstant.SectionType sectionType) {
        if (activity != null && ircodeIndex + 1 < activity.getIrcode().size()) {
            // True for the 5th, 10th candidate and so on. For example, ircodeIndex 4 gives (4+1)%5
            // == 0, so the dialog shows progress 5 against the list size, and the index advances
            // only if the abnormal_method button is chosen.
            if (ircodeIndex >= 4 && (ircodeIndex + 1) % 5 == 0){
                 DialogAbnormalInstruction.newInstance("", activity.getIrcode().size(),ircodeIndex + 1,
                         new DialogAbnormalInstruction.AbnormalInstructionListener() {
                             @Override
                             public void onButtonClicked(int buttonId) {
                                if (buttonId == R.id.abnormal_method){
                                    ircodeIndex++;
                                    ((AddInTheMatchFragment) getFragment(sectionType)).updateMatchProgress();
                                }else if (buttonId == R.id.button_cancel){
                                    baseActivity.finish();
                                }
                             }
                         }).show(baseActivity.getSupportFragmentManager(),"dialog.in.the.match");
                 // Returning here stops the direct advance below from also running; the dialog
                 // callback does the advancing.
                 return;
            }
        }
        if (activity != null && ircodeIndex + 1 < activity.getIrcode().size()){
            ircodeIndex += 1;
            // The retry tip appears only once, on the move from the first to the second candidate.
            if (ircodeIndex == 1){
                ((AddInTheMatchFragment) getFragment(sectionType)).showRetryTip();
            }
            ((AddInTheMatchFragment) getFragment(sectionType)).updateMatchProgress();
        }else if(activity != null && activity.getIrcode().size() == ircodeIndex + 1){
            // Reached when ircodeIndex is already the last position, for example 5 with 6 entries.
            // This path finishes only this activity, not the brand screen.
            AddDeviceFailedActivity3.startActivity(baseActivity,String.valueOf(requestId),deviceDesc, AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code), AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code),"hardware_img_failed", AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_set_cancel),2);
            baseActivity.finish();
        }

    }

    /**
     * Returns the current candidate index, which is 0 before any advance.
     */
    @Override
    public int getSectionCount() {
        return ircodeIndex;
    }

    /**
     * Drops the API and activity references; the bind error callbacks and showTipDialog check
     * baseActivity and skip their UI work afterwards.
     */
    @Override
    public void finish() {
        infraredManager = null;
        baseActivity = null;
    }

    @Override
    public String getSectionName(AddFlowInfraredConstant.SectionType sectionType) {
        return "";
    }

    /**
     * 显示无法连接红外转发器的提示
     */
    public final void showTipDialog() {
        // Nothing is shown while the instruction step is visible. The dialog is posted to the main
        // thread because switchToSection calls this from its worker thread.
        if (instructionFragment.isVisible()) {
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, because finish may clear baseActivity before
                // then.
                if (baseActivity != null && tipDialog != null) {
                    tipDialog.show();
                }
            }
        });
    }
}
