/*
 * Drives learning of one remote key for a device in two sections: a guide fragment and a check
 * fragment, both wired back to this presenter. Learning starts by posting infraredLearnStatus=1 to
 * the device parameters. A background loop then asks for learned codes every two seconds, stores
 * the first one in irCode and switches to the check section. From there the code can be tried by
 * sending it with a matching device parameter, or saved, which closes the page with a result. The
 * learning flag and a generation counter are shared between main-thread callbacks and the polling
 * thread to stop the loop.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredLearnGuideFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.LearnInfraredCheckFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.ForResultView;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmIrcodeHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeLearnInfoRspEntity;
import com.evrerel.universalapp.util.AppExecutors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements AcPageView, but its methods are used as learning steps: showLoading restarts
 * learning, hideLoading tests the learned code, startLearning starts it and showModeChange saves
 * it.
 */
public class InfraredLearnPresenter implements AcPageView {

    public String deviceId;
    public ForResultView view;
    /**
     * Holds the last learned code, written only by the polling loop from the first returned code.
     * hideLoading and showModeChange send it, so they assume a poll has already succeeded.
     */
    public String irCode;
    public SmIrcodeHttpManager httpManager;

    /**
     * Maps a section number to its fragment: key firstSection (1) holds the guide fragment and key
     * secondSection (2) holds the check fragment. The casts in showLoading and hideLoading rely on
     * this pairing.
     */
    public Map<Integer, Fragment> fragments = new HashMap<>();
    public int firstSection = 1;
    public int secondSection = 2;

    public String functionName;
    /**
     * Volatile because the polling thread reads it while main-thread callbacks, onLearnResult and
     * finish write it. Setting it to false ends the loop at its next check.
     */
    public volatile boolean learning = false;
    /**
     * Incremented by each pollLearnResult call. A loop keeps running only while the counter still
     * equals the value it captured, so starting a new poll retires any older loop.
     */
    private volatile int pollGeneration;
    public SmDeviceHttpManager parameterManager;

    /**
     * Both fragments get the key icon for functionName and this presenter as listener. The guide
     * section is shown first.
     */
    public InfraredLearnPresenter(String functionName, String deviceId, ForResultView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.functionName = functionName;
        this.httpManager = new SmIrcodeHttpManager(view);

        InfraredLearnGuideFragment guideFragment = InfraredLearnGuideFragment.newInstance(this.deviceId, getKeyIcon(this.functionName));
        guideFragment.setCallback(this);
        LearnInfraredCheckFragment checkFragment = LearnInfraredCheckFragment.newInstance(this.deviceId, getKeyIcon(this.functionName));
        checkFragment.setCheckListener(this);
        fragments.put(firstSection, guideFragment);
        fragments.put(secondSection, checkFragment);
        this.view.switchSection(guideFragment);
        parameterManager = new SmDeviceHttpManager(this.view);
    }

    /**
     * Maps a function name to the icon shown in both fragments, for example "channel_up" to the
     * channel-plus selector. The same eighteen names appear in getParameter.
     */
    public final int getKeyIcon(String functionName) {
        switch (functionName) {
            case "power":
                return R.drawable.hardware_selector_air_conditioner_switch_power;
            case "mute":
                return R.drawable.hardware_selector_tv_control_button_sound;
            case "back":
                return R.drawable.hardware_selector_tv_control_button_reset;
            case "menu":
                return R.drawable.hardware_selector_tv_control_button_menu;
            case "channel_up":
                return R.drawable.hardware_selector_tv_control_button_channel_plus;
            case "channel_down":
                return R.drawable.hardware_selector_tv_control_button_channel_reduction;
            case "volume_up":
                return R.drawable.hardware_selector_air_conditioner_temperature_add;
            case "volume_down":
                return R.drawable.hardware_selector_air_conditioner_temperature_less;
            case "0":
                return R.drawable.hardware_selector_tv_control_button_zero_circle;
            case "1":
                return R.drawable.hardware_selector_tv_control_button_one;
            case "2":
                return R.drawable.hardware_selector_tv_control_button_two;
            case "3":
                return R.drawable.hardware_selector_tv_control_button_three;
            case "4":
                return R.drawable.hardware_selector_tv_control_button_four;
            case "5":
                return R.drawable.hardware_selector_tv_control_button_five;
            case "6":
                return R.drawable.hardware_selector_tv_control_button_six;
            case "7":
                return R.drawable.hardware_selector_tv_control_button_seven;
            case "8":
                return R.drawable.hardware_selector_tv_control_button_eight;
            case "9":
                return R.drawable.hardware_selector_tv_control_button_nine;
        }
        // An unknown function name yields 0 instead of a drawable id.
        return 0;
    }

    @Override
    public void showLoading() {
        // Returns to the guide section and asks the guide fragment to run learning again. The cast
        // depends on firstSection holding the guide fragment.
        view.switchSection(fragments.get(firstSection));
        ((InfraredLearnGuideFragment) (fragments.get(firstSection))).retryLearn();
    }

    @Override
    public void onLearnResult(boolean opened) {
        // Lets a fragment set the polling flag directly. Passing false stops a running loop.
        learning = opened;
    }

    @Override
    public void hideLoading() {
        // Builds {"function":{function,name,code},"parameters":{"param":[param]}}, so the learned
        // code is sent together with the device parameter that the key stands for.
        JSONObject function = new JSONObject();
        function.put("function", functionName);
        function.put("name", functionName);
        function.put("code", irCode);

        JSONObject body = new JSONObject();
        JSONObject parameters = new JSONObject();
        JSONArray methodArray = new JSONArray();
        // getParameter returns a Param for each of the eighteen names. For example, "volume_down"
        // becomes volumeStepSize "-1".
        methodArray.add(getParameter(functionName).toJsonObject());
        parameters.put("param", methodArray);
        body.put("parameters", parameters);
        body.put("function", function);

        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/infrared/learnCode/" + deviceId).build();
        httpManager.sendIrcodeCommand(deviceId, RequestBody.create(MediaType.parse("application/json"), body.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String desc) {
                // Once the device accepts the test command, the check fragment shows its buttons,
                // so the user can judge whether the key worked.
                LearnInfraredCheckFragment fragment = (LearnInfraredCheckFragment) fragments.get(secondSection);
                fragment.showButtons();
            }
        });
    }

    @Override
    public void startLearning() {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("infraredLearnStatus", "1"));
        // Marks learning as started on the device. There is no observeOn here, so onSuccess is not
        // moved to the main thread. pollLearnResult only sets fields and hands its loop to
        // AppExecutors.
        parameterManager.postRequestBody(deviceId, RetrofitManager.buildParamsBody(paramList)).subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(true, observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String desc) {
                        pollLearnResult();
                    }
                });
    }

    @Override
    public void showModeChange() {
        // Saves the key as a one-item "functions" list that pairs the learned irCode with
        // functionName as both function and name.
        JSONArray list = new JSONArray();
        JSONObject item = new JSONObject();
        item.put("code", irCode);
        item.put("function", functionName);
        item.put("name", functionName);
        list.add(item);

        JSONObject body = new JSONObject();
        body.put("functions", list);
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/infrared/learnCode/" + deviceId).build();
        view.showLoading();
        httpManager.sendIrcodeRequest(deviceId, RequestBody.create(MediaType.parse("application/json"), body.toJSONString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String desc) {
                view.dismissLoading();
                // On success the page closes with a result. On error or failure only the loading
                // indicator is dismissed, and the user stays on the check section.
                view.finishForResult();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoading();
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                view.dismissLoading();
            }
        });
    }

    /**
     * Translates a key into the device parameter it controls. Channel and volume keys become step
     * sizes of 1 or -1, digits become channelNum with that digit, and power and mute become state
     * "1".
     */
    public final Param getParameter(String function) {
        switch (function) {
            case "power":
                return new Param("powerStatus", "1");
            case "mute":
                return new Param("muteState", "1");
            case "back":
                return new Param("operationFunction", "back");
            case "menu":
                return new Param("operationFunction", "menu");
            case "channel_up":
                return new Param("channelStepSize", "1");
            case "channel_down":
                return new Param("channelStepSize", "-1");
            case "volume_up":
                return new Param("volumeStepSize", "1");
            case "volume_down":
                return new Param("volumeStepSize", "-1");
            case "0":
                return new Param("channelNum", "0");
            case "1":
                return new Param("channelNum", "1");
            case "2":
                return new Param("channelNum", "2");
            case "3":
                return new Param("channelNum", "3");
            case "4":
                return new Param("channelNum", "4");
            case "5":
                return new Param("channelNum", "5");
            case "6":
                return new Param("channelNum", "6");
            case "7":
                return new Param("channelNum", "7");
            case "8":
                return new Param("channelNum", "8");
            case "9":
                return new Param("channelNum", "9");
        }
        // An unknown name gives null, which hideLoading passes straight to toJsonObject.
        return null;
    }

    @Override
    public void finish() {
        // Stops any polling loop at its next check. The generation counter is left unchanged.
        learning = false;
    }

    /**
     * Runs a loop on AppExecutors that keeps issuing learn-info requests until a code arrives or
     * the loop is stopped. Each call raises pollGeneration: if generation 1 is running and a
     * second call makes it 2, the first loop exits at its next check.
     */
    public final void pollLearnResult() {
        learning = true;
        final int generation = ++pollGeneration;
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                while (learning && generation == pollGeneration) {
                    ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/infrared/learnCode/" + deviceId).setCheckNetwork(false).build();
                    // Requests are fired without waiting for earlier ones, so several may be in
                    // flight at once. Their results are handled on the main thread.
                    httpManager.getLearnInfo(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResponseObserver<SmIrcodeLearnInfoRspEntity>(true, observerTag) {
                                @Override
                                public void onSuccess(SmIrcodeLearnInfoRspEntity entity, String descMessage) {

                                    // An empty or missing code list means nothing has been learned
                                    // yet, so polling continues. The first code wins, and
                                    // learning=false ends the loop after the current sleep.
                                    if (entity.getCodes() != null && entity.getCodes().size() > 0) {
                                        irCode = entity.getCodes().get(0);
                                        view.switchSection(fragments.get(secondSection));
                                        learning = false;
                                    }
                                }
                            });
                    try {
                        // Sets the interval between requests: one request every 2000 ms while
                        // learning.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged. The loop continues as long as its
                        // conditions still hold.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
