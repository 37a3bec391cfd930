/*
 * Builds the list of eighteen remote keys (power, mute, back, menu, channel and volume steps, and
 * digits 0 to 9) for a device. Each key is marked unknown, unavailable or available according to
 * the remote's stored code set. On creation, clearError loads the code info, decodes the Base64
 * code value into JSON and updates functionStatus, an insertion-ordered map. createFunctionList
 * then turns that map into display items with an icon and a label. showError sends a functions
 * entry with an empty code for one key and, if that succeeds, reloads the whole list. A network
 * error or a failed response marks every key unavailable.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.FunctionListView;
import com.evrerel.universalapp.smarthome.http.manager.SmIrcodeHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;
import com.evrerel.universalapp.util.Base64Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements ErrorView, but clearError loads and rebuilds the key list, and showError sends a
 * request for one key and then reloads.
 */
public class IrCodeDownloadPresenter implements ErrorView {

    public FunctionListView view;
    public Context context;
    public String deviceId;
    public SmIrcodeHttpManager httpManager;

    /**
     * Maps a key name to its status. A LinkedHashMap keeps the order of fillStatus, from power
     * through "9", and re-putting an existing key does not move it, so the displayed order never
     * changes.
     */
    public LinkedHashMap<String, Integer> functionStatus;

    /**
     * Status values are stored per key and passed to InfraredFunction.setFunctionType.
     */
    public static int STATUS_UNKNOWN = 0;
    public static int STATUS_UNAVAILABLE = 1;
    public static int STATUS_AVAILABLE = 2;


    /**
     * Construction starts a load at once: the loading dialog appears and the network request is
     * issued before the constructor returns.
     */
    public IrCodeDownloadPresenter(Context context, String deviceId, FunctionListView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.context = context;
        httpManager = new SmIrcodeHttpManager(view);
        functionStatus = new LinkedHashMap<>();
        clearError();
    }

    /**
     * Rebuilds functionStatus from the server's code info and pushes a new list to the view.
     * showError calls it again after a successful request.
     */
    @Override
    public void clearError() {
        view.showLoadingDialog();
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/infrared/irCodeInfo/" + deviceId).build();
        httpManager.getCookieInfo(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmIrcodeCookieInfoRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmIrcodeCookieInfoRspEntity smIrcodeCookieInfoRspEntity, String desc) {
                        view.dismissLoadingDialog();
                        // Resets all eighteen keys to unknown first, so the statuses always
                        // reflect only this response.
                        fillStatus(STATUS_UNKNOWN);
                        // If there is no irCode or its value is empty, every key stays unknown and
                        // the view is not refreshed. Only the dialog is dismissed.
                        if (smIrcodeCookieInfoRspEntity.getIrCode() != null) {
                            String data = smIrcodeCookieInfoRspEntity.getIrCode().getEncryptCodeValue();
                            if (!TextUtils.isEmpty(data)) {
                                // The encrypted value is Base64-decoded and parsed as JSON. The
                                // view is updated only when the result has an "ircode" object.
                                JSONObject json = JSON.parseObject(new String(Base64Util.decode(data, 0)));
                                if (json.containsKey("ircode")) {
                                    JSONObject ircode = json.getJSONObject("ircode");
                                    if (ircode.containsKey("allfunction")) {
                                        JSONArray allFunctions = ircode.getJSONArray("allfunction");
                                        int functionCount = allFunctions.size();
                                        for (int i = 0; i < functionCount; i++) {
                                            // Only names already in the map count. Extra names
                                            // from the server are ignored, so the map always keeps
                                            // its eighteen keys.
                                            if (functionStatus.containsKey(allFunctions.getString(i))) {
                                                functionStatus.put(allFunctions.getString(i), STATUS_UNAVAILABLE);
                                            }
                                        }
                                    } else {
                                        // Without an allfunction list, every key is treated as
                                        // unavailable.
                                        fillStatus(STATUS_UNAVAILABLE);
                                    }
                                    // Runs after the allfunction pass, so a key listed in both
                                    // ends as available. For example, allfunction ["power","mute"]
                                    // with functionList [{"function":"power"}] gives power=2,
                                    // mute=1 and the rest 0.
                                    if (ircode.containsKey("ircodedata") && ircode.getJSONObject("ircodedata").containsKey("functionList")) {
                                        JSONArray functionList = ircode.getJSONObject("ircodedata").getJSONArray("functionList");
                                        int functionCount = functionList.size();
                                        for (int i = 0; i < functionCount; i++) {
                                            if (functionStatus.containsKey(functionList.getJSONObject(i).getString("function"))) {
                                                functionStatus.put(functionList.getJSONObject(i).getString("function"), STATUS_AVAILABLE);
                                            }
                                        }
                                    }
                                    view.updateRecyclerView(createFunctionList(functionStatus));
                                }
                            }
                        }
                    }

                    // Both error paths mark every key unavailable and still refresh the list, so
                    // the view never keeps a stale list after a failed load.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                        fillStatus(STATUS_UNAVAILABLE);
                        view.updateRecyclerView(createFunctionList(functionStatus));
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        super.onFailed(resultCode, resultMsg);
                        view.dismissLoadingDialog();
                        fillStatus(STATUS_UNAVAILABLE);
                        view.updateRecyclerView(createFunctionList(functionStatus));
                    }
                });
    }

    /**
     * Produces one InfraredFunction per map entry, in map order, with the key as function and its
     * status as type. A null map gives an empty list.
     */
    public final List<InfraredFunction> createFunctionList(Map<String, Integer> functionStatus) {
        List<InfraredFunction> functionList = new ArrayList<>();
        if (functionStatus != null) {
            Set<Map.Entry<String, Integer>> entries = functionStatus.entrySet();
            Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> next = iterator.next();
                InfraredFunction infraredFunction = new InfraredFunction();
                infraredFunction.setFunction(next.getKey());
                infraredFunction.setFunctionType(next.getValue());
                // Sets the icon and localized label for each known key. A key outside these
                // eighteen names would be added without an icon or a name.
                switch (next.getKey()) {
                    case "power":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_air_conditioner_switch_power);
                        infraredFunction.setName(context.getString(R.string.hardware_button_power));
                        break;
                    case "mute":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_sound);
                        infraredFunction.setName(context.getString(R.string.hardware_button_mute));
                        break;
                    case "back":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_reset);
                        infraredFunction.setName(context.getString(R.string.hardware_button_back));
                        break;
                    case "menu":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_menu);
                        infraredFunction.setName(context.getString(R.string.hardware_button_menu));
                        break;
                    case "channel_up":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_channel_plus);
                        infraredFunction.setName(context.getString(R.string.hardware_button_channel_up));
                        break;
                    case "channel_down":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_channel_reduction);
                        infraredFunction.setName(context.getString(R.string.hardware_button_channel_down));
                        break;
                    case "volume_up":
                        infraredFunction.setFunctionResource(R.drawable.hardware_btn_add_normal);
                        infraredFunction.setName(context.getString(R.string.hardware_button_volume_up));
                        break;
                    case "volume_down":
                        infraredFunction.setFunctionResource(R.drawable.hardware_btn_subtract_normal);
                        infraredFunction.setName(context.getString(R.string.hardware_button_volume_down));
                        break;
                    case "0":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_zero_circle);
                        infraredFunction.setName(context.getString(R.string.hardware_button_0));
                        break;
                    case "1":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_one);
                        infraredFunction.setName(context.getString(R.string.hardware_button_1));
                        break;
                    case "2":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_two);
                        infraredFunction.setName(context.getString(R.string.hardware_button_2));
                        break;
                    case "3":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_three);
                        infraredFunction.setName(context.getString(R.string.hardware_button_3));
                        break;
                    case "4":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_four);
                        infraredFunction.setName(context.getString(R.string.hardware_button_4));
                        break;
                    case "5":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_five);
                        infraredFunction.setName(context.getString(R.string.hardware_button_5));
                        break;
                    case "6":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_six);
                        infraredFunction.setName(context.getString(R.string.hardware_button_6));
                        break;
                    case "7":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_seven);
                        infraredFunction.setName(context.getString(R.string.hardware_button_7));
                        break;
                    case "8":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_eight);
                        infraredFunction.setName(context.getString(R.string.hardware_button_8));
                        break;
                    case "9":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_nine);
                        infraredFunction.setName(context.getString(R.string.hardware_button_9));
                        break;
                }
                functionList.add(infraredFunction);
            }
        }
        return functionList;
    }


    /**
     * Writes the same status to all eighteen keys. On the first call this also sets the map's
     * order.
     */
    public final void fillStatus(int status) {
        functionStatus.put("power", status);
        functionStatus.put("mute", status);
        functionStatus.put("back", status);
        functionStatus.put("menu", status);
        functionStatus.put("channel_up", status);
        functionStatus.put("channel_down", status);
        functionStatus.put("volume_up", status);
        functionStatus.put("volume_down", status);
        functionStatus.put("0", status);
        functionStatus.put("1", status);
        functionStatus.put("2", status);
        functionStatus.put("3", status);
        functionStatus.put("4", status);
        functionStatus.put("5", status);
        functionStatus.put("6", status);
        functionStatus.put("7", status);
        functionStatus.put("8", status);
        functionStatus.put("9", status);
    }

    /**
     * Sends a one-item functions list for the named key with code set to "". On success it reloads
     * statuses through clearError, and on error or failure it only dismisses the dialog.
     */
    @Override
    public void showError(String name) {
        JSONArray list = new JSONArray();
        JSONObject item = new JSONObject();
        item.put("code", "");
        item.put("function", name);
        item.put("name", name);
        list.add(item);

        JSONObject body = new JSONObject();
        body.put("functions", list);
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/infrared/learnCode/" + deviceId).build();
        view.showLoadingDialog();
        httpManager.sendIrcodeRequest(deviceId, RequestBody.create(MediaType.parse("application/json"), body.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String desc) {
                view.dismissLoadingDialog();
                // The list is reloaded from the server so the statuses match what was just sent.
                clearError();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialog();
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                view.dismissLoadingDialog();
            }
        });
    }
}
