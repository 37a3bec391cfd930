/*
 * Controls a network-connected infrared TV by posting JSON command bodies for the device id.
 * loadFunctionList fetches the device's stored infrared code, decodes the names of its supported
 * functions into functionStates, and updates the view. If the code cannot be read, it marks a
 * fixed set of functions as available instead. Every control method checks functionStates before
 * posting. A missing or unavailable function opens the learning screen instead and hides the
 * loading indicator. Controls used before loadFunctionList has filled the map therefore go to
 * learning. powerState is the only other shared state and is flipped optimistically by
 * togglePower.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.FunctionEnableView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LearnInfraredActivity;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.manager.SmIrcodeHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;
import com.evrerel.universalapp.util.Base64Util;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 联网红外设备控制
 */
public class NetInfraredPresenter implements InfraredController {

    /**
     * Used to build the HTTP managers, show the hardware toast and launch the learning screen.
     */
    public Activity activity;
    public String deviceId;
    public FunctionEnableView view;
    /**
     * Posts each command body for the device; the constructor assigns an SmDeviceHttpManager.
     */
    public SmHistoryApi commandManager;
    /**
     * Supplies the cookie info from which loadFunctionList reads the supported functions.
     */
    public SmIrcodeHttpManager ircodeManager;

    /**
     * Last requested power state, "0" or "1"; it is not read back from the device, so it only
     * tracks what this presenter last sent.
     */
    public String powerState = "0";

    /**
     * Function name to availability; controls send only when their entry is 1 (power accepts any
     * non-zero value), otherwise the user is sent to learn that function.
     */
    public Map<String, Integer> functionStates = new HashMap<>();

    /**
     * Creates both HTTP managers from the activity, so one presenter talks to one device id for
     * its whole life.
     */
    public NetInfraredPresenter(String deviceId, ZBaseActivity activity, FunctionEnableView view) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.view = view;
        this.commandManager = new SmDeviceHttpManager(activity);
        this.ircodeManager = new SmIrcodeHttpManager(activity);
    }

    @Override
    public void loadFunctionList() {
        // Fetching and decoding run on the io scheduler, and results are delivered on the main
        // thread, where functionStates is rewritten.
        ircodeManager.getCookieInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .map(new Function<SmIrcodeCookieInfoRspEntity, List<String>>() {
                    @Override
                    public List<String> apply(SmIrcodeCookieInfoRspEntity smIrcodeCookieInfoRspEntity) throws Exception {
                        // Each missing level (no ircode, empty encrypted value, no "ircode" key)
                        // falls through to the null return below.
                        if (smIrcodeCookieInfoRspEntity.getIrCode() != null) {
                            String encryptCodeValue = smIrcodeCookieInfoRspEntity.getIrCode().getEncryptCodeValue();

                            if (!TextUtils.isEmpty(encryptCodeValue)) {
                                // The value is Base64 text whose decoded bytes are a JSON
                                // document; it is parsed as such without further checks.
                                byte[] base64Decoded = Base64Util.decode(encryptCodeValue, 0);
                                String jsonStr = new String(base64Decoded);

                                JSONObject jsonObject = JSON.parseObject(jsonStr);
                                if (jsonObject.containsKey("ircode")) {
                                    JSONObject ircode = jsonObject.getJSONObject("ircode");

                                    // Raw list so the loop below can add the untyped values
                                    // returned by item.get; a non-string entry would only fail
                                    // later, when onSuccess iterates it as String.
                                    List functionList = new ArrayList<>();

                                    if (ircode.containsKey("allfunction")) {

                                        // The "allfunction" array supplies the base set of names,
                                        // converted to Java strings.
                                        List<String> list = ircode.getJSONArray("allfunction").toJavaList(String.class);

                                        functionList.addAll(list);

                                        // Functions listed under ircodedata.functionList are
                                        // appended to the base set; duplicates are harmless
                                        // because onSuccess collapses them into map keys.
                                        if (ircode.containsKey("ircodedata")) {
                                            JSONObject ircodedata = ircode.getJSONObject("ircodedata");
                                            if (ircodedata.containsKey("functionList")) {
                                                JSONArray jsonArray = ircodedata.getJSONArray("functionList");
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    JSONObject item = jsonArray.getJSONObject(i);
                                                    functionList.add(item.get("function"));
                                                }
                                            }
                                        }

                                        return functionList;
                                    } else {
                                        // Without an "allfunction" list every known function is
                                        // enabled; this call runs on the io thread, before the
                                        // null return below.
                                        enableAllFunctions();
                                    }

                                }
                            }
                        }
                        // RxJava 2 does not allow a map function to return null, so this return
                        // becomes an error, and onError then enables all functions.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<String>>(null) {
                    @Override
                    public void onSuccess(List<String> functionList, String message) {
                        // Rebuilds the map from the decoded names, each set to 1, so a function
                        // absent from the list counts as not yet learned.
                        if (functionList != null) {
                            functionStates.clear();
                            for (String s : functionList) {
                                functionStates.put(s, 1);
                            }
                            view.updateByFunctionList(functionStates);
                        }
                    }

                    // A failed request or decoding error falls back to enabling every known
                    // function, so controls stay usable without a function list.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        enableAllFunctions();
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMessage) {
                        super.onFailed(resultCode, resultMessage);
                        enableAllFunctions();
                    }
                });

    }

    @Override
    public void stepChannel(int step) {
        // Steps of 1 and -1 need channel_up or channel_down to be available; for example, with
        // channel_up missing, step 1 opens learning for "channel_up" and posts nothing.
        if (step == 1) {
            // The containsKey check comes first because comparing a missing Integer with 1 would
            // unbox null and throw.
            if (!functionStates.containsKey("channel_up") || functionStates.get("channel_up") != 1) {
                startLearn("channel_up");
                view.hideLoading();
                return;
            }
        }

        if (step == -1) {
            if (!functionStates.containsKey("channel_down") || functionStates.get("channel_down") != 1) {
                startLearn("channel_down");
                view.hideLoading();
                return;
            }
        }

        // The step is sent as a string, so step -1 becomes "-1"; steps other than 1 and -1 skip
        // both checks and are posted as given.
        Param param = new Param("channelStepSize", String.valueOf(step));

        commandManager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {
                        // The loading indicator is hidden on both success and error; the response
                        // is only logged.
                        view.hideLoading();
                        Logger2.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void sendControl(IrCodeManager.TvControl tvControl) {

        // The gate uses the control's getDesc value as the map key, so that value must match a
        // name from the function list or enableAllFunctions.
        if (functionStates.containsKey(tvControl.getDesc()) && functionStates.get(tvControl.getDesc()) == 1) {

            Param param = null;

            // Playback controls and power map to operationMode values 1 to 7, and navigation keys
            // map to operationFunction names; any other control leaves param null.
            switch (tvControl) {
                case PLAY:
                    param = new Param("operationMode", "1");
                    break;
                case PAUSE:
                    param = new Param("operationMode", "2");
                    break;
                case PREVIOUS:
                    param = new Param("operationMode", "3");
                    break;
                case NEXT:
                    param = new Param("operationMode", "4");
                    break;
                case REWIND:
                    param = new Param("operationMode", "5");
                    break;
                case FASTFORWARD:
                    param = new Param("operationMode", "6");
                    break;
                case POWER:
                    param = new Param("operationMode", "7");
                    break;

                case BACK:
                    param = new Param("operationFunction", "back");
                    break;
                case MENU:
                    param = new Param("operationFunction", "menu");
                    break;
                case OK:
                    param = new Param("operationFunction", "ok");
                    break;
                case UP:
                    param = new Param("operationFunction", "up");
                    break;
                case DOWN:
                    param = new Param("operationFunction", "down");
                    break;
                case LEFT:
                    param = new Param("operationFunction", "left");
                    break;
                case RIGHT:
                    param = new Param("operationFunction", "right");
                    break;
            }

            // With no mapping nothing is posted, and this method does not hide the loading
            // indicator.
            if (param != null) {

                commandManager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SmBaseEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(SmBaseEntity smBaseEntity) {
                                view.hideLoading();
                                if (smBaseEntity != null) {
                                    if (smBaseEntity.getResultCodeMessage() != null) {
                                        // The result message is parsed as JSON to read its
                                        // resultCode field; a non-JSON message would make the
                                        // parse throw here.
                                        JSONObject entity = JSON.parseObject(smBaseEntity.getResultCodeMessage());
                                        // This result code shows the hardware-not-supported toast;
                                        // the loading indicator has already been hidden above.
                                        if (entity.containsKey("resultCode") && "100338".equals(entity.getString("resultCode"))) {
                                            Toast.makeText(activity, R.string.hardware_not_supported_now, Toast.LENGTH_SHORT).show();
                                        }
                                        Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        } else {
            // A control that is unavailable or missing from the map is sent to learning under its
            // own getDesc name.
            startLearn(tvControl.getDesc());
            view.hideLoading();
        }

    }

    @Override
    public void setMute(String state) {

        // The given state is forwarded verbatim as muteState; this presenter keeps no mute state
        // of its own.
        if (functionStates.containsKey("mute") && functionStates.get("mute") == 1) {

            Param param = new Param("muteState", state);

            commandManager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SmBaseEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SmBaseEntity smBaseEntity) {
                            view.hideLoading();
                            Logger2.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseEntity.getResultCodeMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            startLearn("mute");
            view.hideLoading();
        }

    }

    @Override
    public void togglePower() {

        // Unlike the other checks, any non-zero value counts as available here.
        if (functionStates.containsKey("power") && functionStates.get("power") != 0) {
            // The flip is stored before the request is sent, and onError undoes it.
            final String previousState = powerState;
            // Any value other than "0" flips to "0", so "1" sends "0" and "0" sends "1".
            String nextState = powerState.equals("0") ? "1" : "0";
            powerState = nextState;
            Param param = new Param("powerStatus", nextState);

            commandManager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SmBaseEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SmBaseEntity smBaseEntity) {
                            view.hideLoading();
                            Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + smBaseEntity.getResultCode() + " ---- " + smBaseEntity.getResultCodeMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            // The captured previous state is put back; a successful response
                            // leaves the flipped value in place.
                            powerState = previousState;
                            Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            startLearn("power");
            view.hideLoading();
        }
    }

    @Override
    public void sendNumberKey(IrCodeManager.TvControl tvControl) {

        // Number keys use the same getDesc gate as sendControl.
        if (functionStates.containsKey(tvControl.getDesc()) && functionStates.get(tvControl.getDesc()) == 1) {

            Param param = null;

            // Each digit key maps to channelNum with its digit, for example SEVEN to "7"; other
            // controls leave param null and nothing is posted.
            switch (tvControl) {
                case ONE:
                    param = new Param("channelNum", "1");
                    break;
                case TWO:
                    param = new Param("channelNum", "2");
                    break;
                case THREE:
                    param = new Param("channelNum", "3");
                    break;
                case FOUR:
                    param = new Param("channelNum", "4");
                    break;
                case FIVE:
                    param = new Param("channelNum", "5");
                    break;
                case SIX:
                    param = new Param("channelNum", "6");
                    break;
                case SEVEN:
                    param = new Param("channelNum", "7");
                    break;
                case EIGHT:
                    param = new Param("channelNum", "8");
                    break;
                case NINE:
                    param = new Param("channelNum", "9");
                    break;
                case ZERO:
                    param = new Param("channelNum", "0");
                    break;
            }

            if (param != null) {
                commandManager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SmBaseEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(SmBaseEntity smBaseEntity) {
                                view.hideLoading();
                                Logger2.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseEntity.getResultCodeMessage());
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        } else {
            startLearn(tvControl.getDesc());
            view.hideLoading();
        }
    }

    /**
     * Opens the learning screen for this device with the function name that was missing or
     * unavailable; callers hide the loading indicator right after.
     */
    public final void startLearn(String function) {
        LearnInfraredActivity.showActivityForResult(activity, deviceId, function);
    }


    @Override
    public void stepVolume(int step) {

        // Mirrors stepChannel: step 1 needs volume_up, step -1 needs volume_down, and a missing
        // one opens learning instead of posting.
        if (step == 1) {
            if (!functionStates.containsKey("volume_up") || functionStates.get("volume_up") != 1) {
                startLearn("volume_up");
                view.hideLoading();
                return;
            }
        }

        if (step == -1) {
            if (!functionStates.containsKey("volume_down") || functionStates.get("volume_down") != 1) {
                startLearn("volume_down");
                view.hideLoading();
                return;
            }
        }

        // The step is sent as a string under volumeStepSize, for example -1 as "-1".
        Param param = new Param("volumeStepSize", String.valueOf(step));

        commandManager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity smBaseEntity) {
                        view.hideLoading();
                        Logger2.getLogger("TVInfrared").debug("onClickNext onNext ---- " + smBaseEntity.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("TVInfrared").debug("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sets 23 names to 1: power, mute, the five navigation keys and ok, volume and channel up and
     * down, and the digits. Other entries are kept, so names from an earlier list stay as they
     * were.
     */
    public final void enableAllFunctions() {

        functionStates.put("power", 1);
        functionStates.put("mute", 1);
        functionStates.put("menu", 1);
        functionStates.put("back", 1);
        functionStates.put("up", 1);
        functionStates.put("down", 1);
        functionStates.put("left", 1);
        functionStates.put("right", 1);
        functionStates.put("ok", 1);
        functionStates.put("volume_down", 1);
        functionStates.put("volume_up", 1);
        functionStates.put("channel_down", 1);
        functionStates.put("channel_up", 1);

        // Digits are stored as bare strings "0" to "9".
        functionStates.put("0", 1);
        functionStates.put("1", 1);
        functionStates.put("2", 1);
        functionStates.put("3", 1);
        functionStates.put("4", 1);
        functionStates.put("5", 1);
        functionStates.put("6", 1);
        functionStates.put("7", 1);
        functionStates.put("8", 1);
        functionStates.put("9", 1);

        // The view is told separately to enable everything; it is not passed the map as onSuccess
        // does.
        view.setallFunctionEnable();
    }


}
