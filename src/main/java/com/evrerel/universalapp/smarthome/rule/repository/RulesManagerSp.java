/*
 * Keeps one shared in-memory store of smart-home automation rules and rule-building elements,
 * fills it from the rule web API, and answers queries over it for the rule editing and device
 * pages. Network loads run on an IO thread and deliver results on the main thread.
 * loadRuleElements splits the server's triggers, actions and states into typed entries in
 * triggerList, actionList and stateList, loadUserRules normalises and parses the user's rules into
 * localRules, and loadRecommendRules fills recommendedRules. The getters and builders only read
 * these lists, so they return empty results until the matching load has succeeded. Integer codes
 * set by the parse methods drive the trigger and action filters (11 timer, 12 mode, 13 manual, 14
 * device; 31 notification, 33 device, 34 mode), while state filters test the codes 22 and 23
 * carried by StateSp.
 */
package com.evrerel.universalapp.smarthome.rule.repository;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.SmWrapperRuleListEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.ApiKeyRetryTransformer;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewCreateRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewElementsEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleSpListEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleRecommendListEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionsSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicePageRule;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.NotificationBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.StatesSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * Singleton reached through getInstance. All fields are public mutable lists shared by every
 * caller, and the network callbacks replace their contents on the main thread.
 */
public class RulesManagerSp {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public volatile static RulesManagerSp instance;

    /**
     * Filled by loadRuleElements through parseTriggers; the device, mode and trigger-builder
     * methods below read it.
     */
    public List<TriggerSp> triggerList = new ArrayList<>();    //触发状态列表（条件及设备状态改变）
    /**
     * Raw actions section kept from the last loadRuleElements response whose actions were
     * non-null; hasNotification reads it and clearAll leaves it in place.
     */
    public ActionsSp actions;  //动作列表
    /**
     * Filled by loadRuleElements through parseActions, with one entry per device, per mode and for
     * the notification.
     */
    public List<ActionSp> actionList = new ArrayList<>();      //动作状态列表（动作列表设备+模块）
    /**
     * Filled by loadRuleElements through parseStates.
     */
    public List<StateSp> stateList = new ArrayList<>();        //设备状态列表

    /**
     * Replaced by loadRecommendRules only when the response carries a non-null rule list.
     */
    public List<RuleSp> recommendedRules = new ArrayList<>();        //从服务器加载的推荐规则列表
    /**
     * Cleared and refilled by loadUserRules on each successful response; its callback receives
     * this same list object.
     */
    public List<RuleSp> localRules = new ArrayList<>();       //当前登录用户的防护规则列表
    /**
     * Within this class only removeRuleById touches it, and clearAll does not empty it.
     */
    public List<RuleSp> removableRules = new ArrayList<>();       //可删除的杂规则
    //示例规则数据
    public String sampleRules = " [\n" +
            "        {\n" +
            "            \"status\": 1,\n" +
            "            \"userId\": 37241508,\n" +
            "            \"name\": \"一号\",\n" +
            "            \"isHidden\": false,\n" +
            "            \"isDefault\": false,\n" +
            "            \"createDateMs\": \"2019-09-12T09:15:50.000+0000\",\n" +
            "            \"createDate\": \"2019-09-12T17:15:50.000+0800\",\n" +
            "            \"id\": 34539571,\n" +
            "            \"triggers\": {\n" +
            "                \"timer\": \"0 15 17 ? * 4,5\"\n" +
            "            },\n" +
            "            \"actions\": {\n" +
            "                \"devices\": [\n" +
            "                    {\n" +
            "                        \"did\": \"ea011031610074\",\n" +
            "                        \"deviceName\": \"南京物联网关\",\n" +
            "                        \"deviceType\": 10074,\n" +
            "                        \"desc\": \"触发传感器报警\",\n" +
            "                        \"params\": [\n" +
            "                            {\n" +
            "                                \"desc\": \"声音设置\",\n" +
            "                                \"name\": \"wulian.gwVoiceMode\",\n" +
            "                                \"value\": \"01\",\n" +
            "                                \"dataType\": \"enum\"\n" +
            "                            },\n" +
            "                            {\n" +
            "                                \"desc\": \"音量设置\",\n" +
            "                                \"name\": \"wulian.gwVolume\",\n" +
            "                                \"value\": \"1\",\n" +
            "                                \"dataType\": \"int\"\n" +
            "                            }\n" +
            "                        ]\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"did\": \"ea01103161786\",\n" +
            "                        \"deviceName\": \"南京物联烟雾火警报警\",\n" +
            "                        \"deviceType\": 10078,\n" +
            "                        \"desc\": \"布防\",\n" +
            "                        \"params\": [\n" +
            "                            {\n" +
            "                                \"desc\": \"保护状态（设防、撤防）\",\n" +
            "                                \"name\": \"protectionStatus\",\n" +
            "                                \"value\": \"1\",\n" +
            "                                \"dataType\": \"enum\"\n" +
            "                            }\n" +
            "                        ]\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"status\": 1,\n" +
            "            \"userId\": 37241508,\n" +
            "            \"name\": \"2号\",\n" +
            "            \"isHidden\": false,\n" +
            "            \"isDefault\": false,\n" +
            "            \"createDateMs\": \"2019-09-12T09:16:20.000+0000\",\n" +
            "            \"createDate\": \"2019-09-12T17:16:20.000+0800\",\n" +
            "            \"updateDateMs\": \"2019-09-12T10:43:31.000+0000\",\n" +
            "            \"updateDate\": \"2019-09-12T18:43:31.000+0800\",\n" +
            "            \"id\": 34539572,\n" +
            "            \"triggers\": {\n" +
            "                \"timer\": \"0 15 17 ? * 3,4\"\n" +
            "            },\n" +
            "            \"actions\": {\n" +
            "                \"devices\": [\n" +
            "                    {\n" +
            "                        \"did\": \"ea01106001214\",\n" +
            "                        \"deviceName\": \"五智五+系列空气净化器\",\n" +
            "                        \"deviceType\": 30514,\n" +
            "                        \"desc\": \"打开\",\n" +
            "                        \"params\": [\n" +
            "                            {\n" +
            "                                \"desc\": \"开关状态\",\n" +
            "                                \"name\": \"powerStatus\",\n" +
            "                                \"value\": \"1\"\n" +
            "                            }\n" +
            "                        ]\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        }\n" +
            "    ]";

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static RulesManagerSp getInstance() {
        if (instance == null) {
            synchronized (RulesManagerSp.class) {
                if (instance == null) {
                    instance = new RulesManagerSp();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change the shared store.
     */
    public List<RuleSp> getRecommendedRuleList() {
        return recommendedRules;
    }

    /**
     * Searches localRules for a rule with this id and returns a clone rather than the stored
     * object. If cloning throws, the loop keeps looking at later rules, and null comes back when
     * no rule matches or none clones.
     */
    public RuleSp getLocalRuleCopy(int id) {
        RuleSp findRule = null;
        for (RuleSp r : localRules) {
            if (r.getId() == id) {
                Logger2.getLogger("RulesManagerSp").log("getRuleCloneFromLocalByID: " + r.getId() + "vs" + id);
                try {
                    Logger2.getLogger("RulesManagerSp").log("getRuleCloneFromLocalByID: findRule--> ");
                    findRule = (RuleSp) r.clone();
                    break;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    Logger2.getLogger("RulesManagerSp").log("getRuleCloneFromLocalByID: CloneNotSupportedException" + e.getMessage());
                }
            }
        }
        return findRule;
    }

    /**
     * Same lookup as getLocalRuleCopy but over recommendedRules: returns a clone of the first rule
     * with this id, or null when none matches or cloning fails.
     */
    public RuleSp getRuleCopy(int id) {
        RuleSp findRule = null;
        for (RuleSp r : recommendedRules) {
            if (r.getId() == id) {
                try {
                    findRule = (RuleSp) r.clone();
                    break;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return findRule;
    }

    /**
     * 获取本地非隐藏且非默认的规则列表
     */
    public List<RuleSp> getVisibleLocalRules() {
        // Returns a new list, but it holds the same rule objects in localRules order, so changes
        // to a rule still reach the store.
        List<RuleSp> visibleLocalRuleList = new ArrayList<>();

        for (RuleSp r : localRules) {
            if (!r.isDefault() && !r.isHidden()) {
                visibleLocalRuleList.add(r);
            }
        }
        return visibleLocalRuleList;
    }

    /**
     * 从服务器加载监管模式推荐规则列表
     */
    public void loadRecommendRules(final RuleStringCallback callback) {
        Logger2.getLogger("RulesManagerSp").d("getRecommendRules-----------------");

        // The tag string is the endpoint path and is passed to ResponseObserver together with the
        // request.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cmcc/json/recommendedRules").build();

        String regionId = ResourceUtil.getBrandId();
        // Build types whose name does not contain xianshang send the fixed value 99.0; only the
        // others send the value from ResourceUtil.getBrandId.
        String brandId = "99.0";
        if (BaseConfig.buildType.contains("xianshang")) {
            brandId = regionId;
        }

        // The request runs on the IO scheduler, and the ResponseObserver callbacks run on the main
        // thread.
        RetrofitManager.getInstance().createService(RuleApi.class).getRecommendedRules(brandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SpWrapperRuleRecommendListEntity>(tag) {
                    @Override
                    public void onSuccess(SpWrapperRuleRecommendListEntity data, String message) {
                        // The callback fires before recommendedRules is updated, so a callback
                        // that reads getRecommendedRuleList at that moment still sees the previous
                        // contents.
                        if (callback != null) {
                            callback.onSuccess("success");
                        }

                        List<RuleSp> rules = data.getRules();
                        Logger2.getLogger("RulesManagerSp").log("getRecommendRulelist:" + (rules == null ? -1 : rules.size()));

                        // A null rule list leaves the earlier recommended rules untouched instead
                        // of clearing them.
                        if (recommendedRules != null && rules != null) {
                            recommendedRules.clear();
                            recommendedRules.addAll(rules);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        Logger2.getLogger("RulesManagerSp").log("getRecommendRules onFailure: ---------------");
                        // Failure is reported through onSuccess with the text failure, not through
                        // onFailure, so callers must inspect the string to tell the outcomes
                        // apart.
                        if (callback != null) {
                            callback.onSuccess("failure");
                        }
                    }
                });

    }

    /**
     * Removes matching rules from removableRules in place and returns that same list object.
     */
    public List<RuleSp> removeRuleById(int ruleId) {
        for (int i = 0; i < removableRules.size(); i++) {
            if (removableRules.get(i).getId() == ruleId) {
                removableRules.remove(i);
            }
        }
        return removableRules;
    }

    /**
     * 获取设备触发列表（不包括时间和逻辑模式）
     */
    public List<TriggerSp> getDeviceTriggers(String did) {
        // The local list shadows the field, and the loop reads the field through this. Timer (11)
        // and mode (12) triggers are skipped; the rest are kept when their device id equals did
        // and their params list is not null. did must not be null because equals is called on it,
        // and the new list holds the shared trigger objects.
        List<TriggerSp> triggerList = new ArrayList<>();
        for (TriggerSp t : this.triggerList) {
            if (t.getType() == 11 ||
                    t.getType() == 12) {
                continue;
            }
            if (t.getDevice() != null && did.equals(t.getDevice().getDid())) {
                if (t.getDevice().getParams() != null) {
                    triggerList.add(t);
                }
            }
        }
        return triggerList;
    }

    /**
     * 获取设备状态列表（不包括逻辑模式）
     */
    public List<StateSp> getDeviceStates(String did) {
        // Keeps only type 23 states whose device id equals did and whose params list is not null.
        // did must not be null, and the result holds the shared StateSp objects.
        List<StateSp> stateList = new ArrayList<>();
        for (StateSp s : this.stateList) {
            if (s.getType() != 23) {
                continue;
            }
            if (s.getDevice() != null && did.equals(s.getDevice().getDid())) {
                if (s.getDevice().getParams() != null) {
                    stateList.add(s);
                }
            }
        }
        return stateList;
    }

    /**
     * 获取设备动作列表（不包括时间和逻辑模式）
     */
    public List<ActionSp> getDeviceActions(String did) {
        // Keeps only device actions (display 33) whose device id equals did and whose params list
        // is not null. did must not be null.
        List<ActionSp> actionList = new ArrayList<>();
        for (ActionSp a : this.actionList) {
            if (a.getDisplay() != 33) {
                continue;
            }
            if (a.getDevice() != null && did.equals(a.getDevice().getDid())) {
                if (a.getDevice().getParams() != null) {
                    actionList.add(a);
                }
            }
        }
        return actionList;
    }

    /**
     * 获取逻辑模式和手动模式规则列表(即防护规则)
     */
    public List<RuleSp> getModeAndManualRules() {
        // The insertion-ordered map gives one entry per mode string. The first rule for a mode is
        // kept unless a later one has status 1, which replaces it. For example, HOME rules A
        // (status 0), B (status 1) and C (status 0) leave B; with two status 1 rules the last
        // wins. A replaced key keeps its first position.
        Map<String, RuleSp> map = new LinkedHashMap<>();
        for (RuleSp r : localRules) {
            if (r.getTriggers() != null && r.getTriggers().isModeTrigger()) {
                String mode = r.getTriggers().getMode();
                if (!TextUtils.isEmpty(mode)) {
                    if (!map.containsKey(mode) || r.getStatus() == 1) {
                        map.put(mode, r);
                    }
                }
            }
        }
        // Manual rules are added after all mode rules and keyed by name. Two manual rules with the
        // same name keep only the last, and a manual rule whose name equals a mode string replaces
        // that mode's entry.
        for (RuleSp r : localRules) {
            if (r.getTriggers() != null && r.getTriggers().isManualTrigger()) {
                map.put(r.getName(), r);
            }
        }
        if (map.size() > 0) {
            return new ArrayList<>(map.values());
        }
        return new ArrayList<>();
    }

    public List<RuleSp> getModeRules() {
        Map<String, RuleSp> map = new LinkedHashMap<>();
        for (RuleSp r : recommendedRules) {
            if (r.getTriggers() != null && r.getTriggers().isModeTrigger()) {
                // Same per-mode selection as getModeAndManualRules but over recommendedRules and
                // only for HOME, AWAY and SLEEP. getMode is called before the emptiness check, so
                // a mode trigger here must carry a non-null mode.
                if (r.getTriggers().getMode().equals("HOME") || r.getTriggers().getMode().equals("AWAY") || r.getTriggers().getMode().equals("SLEEP")) {
                    String mode = r.getTriggers().getMode();
                    if (!TextUtils.isEmpty(mode)) {
                        if (!map.containsKey(mode) || r.getStatus() == 1) {
                            map.put(mode, r);
                        }
                    }
                }
            }
        }
        if (map.size() > 0) {
            return new ArrayList<>(map.values());
        }
        return new ArrayList<>();
    }

    /**
     * 获取非手动模式规则列表
     */
    public List<RuleSp> getNonManualRules(String excludedRuleIds) {
        List<RuleSp> ruleList = new ArrayList<>();

        for (RuleSp r : localRules) {
            if (r.getTriggers() != null && !r.getTriggers().isManualTrigger()) {
                // excludedRuleIds is one string, and each id is tested with contains, so exclusion
                // is by substring: with "12" excluded, rules 1, 2 and 12 are all left out. The
                // argument must not be null, and rules with null triggers are dropped.
                if (!excludedRuleIds.contains("" + r.getId())) {
                    ruleList.add(r);
                }
            }
        }
        return ruleList;
    }

    /**
     * 获取手动模式规则列表
     */
    public List<RuleSp> getManualRules(String excludedRuleIds) {
        List<RuleSp> ruleList = new ArrayList<>();

        for (RuleSp r : localRules) {
            if (r.getTriggers() != null && r.getTriggers().isManualTrigger()) {
                // Uses the same substring test on excludedRuleIds as getNonManualRules, so it also
                // must not be null.
                if (!excludedRuleIds.contains("" + r.getId())) {
                    ruleList.add(r);
                }
            }
        }
        return ruleList;
    }

    /**
     * 获取设备详情页面防护规则列表
     */
    public List<DevicePageRule> getDevicePageRules() {
        // Builds one display item per mode (type 0) and one for manual rules (type 1), using the
        // same status 1 preference per mode as getModeAndManualRules.
        Map<String, DevicePageRule> map = new LinkedHashMap<>();
        for (RuleSp r : localRules) {
            if (r.getTriggers() != null && r.getTriggers().isModeTrigger()) {
                String mode = r.getTriggers().getMode();

                DevicePageRule rule = new DevicePageRule();
                rule.setId(r.getId());
                rule.setMode(r.getTriggers().getMode());
                rule.setType(0);
                rule.setRuleName(RuleTextHelper.getInstance().getModeName(r.getTriggers().getMode()));
                // The image URL joins h5Url, the static prefix, the smartscene path and the rule's
                // bg_picture in lower case with _square.png, so bg_picture must not be null for a
                // mode rule.
                rule.setRuleImage(BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + r.getBg_picture().toLowerCase() + "_square.png");
                // The item is built before this check, so a rule with an empty mode never enters
                // the map; this also keeps the empty key free for the manual entry.
                if (!TextUtils.isEmpty(mode)) {
                    if (!map.containsKey(mode) || r.getStatus() == 1) {
                        map.put(mode, rule);
                    }
                }
            }
        }
        for (RuleSp r : localRules) {
            if (r.getTriggers() != null && r.getTriggers().isManualTrigger()) {
                DevicePageRule rule = new DevicePageRule();
                rule.setId(r.getId());
                rule.setMode(r.getTriggers().getMode());
                rule.setType(1);
                rule.setRuleName(r.getName());
                rule.setRuleImage(BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/manual.png");
                // Every manual rule uses the empty key, so the map ends with at most one manual
                // entry: the last manual rule in localRules.
                map.put("", rule);
            }
        }
        if (map.size() > 0) {
            return new ArrayList<>(map.values());
        }
        return new ArrayList<>();
    }

    public List<DevicesBeanSp> getTriggerDevices() {
        List<DevicesBeanSp> deviceList = new ArrayList<>();
        // Tracks device ids already added so each device appears once, in first-seen order.
        Set<String> dids = new HashSet<>();

        for (TriggerSp t : triggerList) {
            if (t.getType() == 11 ||
                    t.getType() == 12) {
                continue;
            }
            if (t.getDevice() != null) {
                if (dids.contains(t.getDevice().getDid())) {
                    continue;
                }

                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(t.getDevice().getDid());
                String roomName;

                if (device != null && !TextUtils.isEmpty(device.getRoomName())) {
                    roomName = device.getRoomName();
                } else {
                    // Devices that SmartHomeDeviceManager cannot find, or that have an empty room
                    // name, get the localized room-not-set text.
                    roomName = ResourceUtil.getString(R.string.hardware_room_not_set);
                }

                // Writes the room name onto the DevicesBeanSp held inside the trigger, so the
                // shared triggerList entries change as a side effect; the returned list holds
                // those same objects.
                t.getDevice().setRoomName(roomName);

                deviceList.add(t.getDevice());
                dids.add(t.getDevice().getDid());
            }
        }
        return deviceList;
    }

    public List<String> getTriggerModes() {
        List<String> modeList = new ArrayList<>();
        Set<String> modeNames = new HashSet<>();

        for (TriggerSp t : triggerList) {
            // Skips timer, manual and device triggers, so of the entries parseTriggers makes only
            // mode triggers (12) remain. Duplicates are dropped while first-seen order is kept,
            // and a null mode can be added once.
            if (t.getType() == 11 ||
                    t.getType() == 14 ||
                    t.getType() == 13) {
                continue;
            }

            if (!modeNames.contains(t.getMode())) {
                modeList.add(t.getMode());
                modeNames.add(t.getMode());
            }
        }
        return modeList;
    }

    public List<DevicesBeanSp> getActionDevices() {
        List<DevicesBeanSp> deviceList = new ArrayList<>();
        Set<String> dids = new HashSet<>();

        for (ActionSp a : actionList) {
            // Skips mode (34) and notification (31) actions, so of the entries parseActions makes
            // only device actions (33) remain. Room names are filled in as in getTriggerDevices.
            if (a.getDisplay() == 34 ||
                    a.getDisplay() == 31) {
                continue;
            }

            if (a.getDevice() != null) {
                if (dids.contains(a.getDevice().getDid())) {
                    continue;
                }

                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(a.getDevice().getDid());
                String roomName;

                if (device != null && !TextUtils.isEmpty(device.getRoomName())) {
                    roomName = device.getRoomName();
                } else {
                    roomName = ResourceUtil.getString(R.string.hardware_room_not_set);
                }

                a.getDevice().setRoomName(roomName);

                deviceList.add(a.getDevice());
                dids.add(a.getDevice().getDid());
            }
        }
        return deviceList;
    }

    public List<String> getActionModes() {
        List<String> modeList = new ArrayList<>();
        Set<String> modeNames = new HashSet<>();

        for (ActionSp a : actionList) {
            // Only mode actions (34) pass; duplicate modes are dropped in first-seen order.
            if (a.getDisplay() != 34) {
                continue;
            }

            if (!modeNames.contains(a.getMode())) {
                modeList.add(a.getMode());
                modeNames.add(a.getMode());
            }
        }
        return modeList;
    }

    public boolean hasNotification() {
        // Reads the actions field saved by the last loadRuleElements, not actionList.
        if (actions != null && actions.getNotification() != null) {
            return true;
        }
        return false;
    }

    public List<DevicesBeanSp> getStateDevices() {
        List<DevicesBeanSp> deviceList = new ArrayList<>();
        Set<String> dids = new HashSet<>();

        for (StateSp s : stateList) {
            // Type 22 states are the ones getStateModes reads modes from. Every other state with a
            // device counts here, once per device id, and its room name is written onto the shared
            // device as in getTriggerDevices.
            if (s.getType() == 22) {
                continue;
            }

            if (s.getDevice() != null) {
                if (dids.contains(s.getDevice().getDid())) {
                    continue;
                }

                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(s.getDevice().getDid());
                String roomName;

                if (device != null && !TextUtils.isEmpty(device.getRoomName())) {
                    roomName = device.getRoomName();
                } else {
                    roomName = ResourceUtil.getString(R.string.hardware_room_not_set);
                }

                s.getDevice().setRoomName(roomName);

                deviceList.add(s.getDevice());
                dids.add(s.getDevice().getDid());
            }
        }
        return deviceList;
    }

    public List<String> getStateModes() {
        List<String> modeList = new ArrayList<>();
        Set<String> modeNames = new HashSet<>();

        for (StateSp s : stateList) {
            // Only type 22 states pass; duplicate modes are dropped in first-seen order.
            if (s.getType() != 22) {
                continue;
            }

            if (!modeNames.contains(s.getMode())) {
                modeList.add(s.getMode());
                modeNames.add(s.getMode());
            }
        }
        return modeList;
    }

    /**
     * Builds a new device trigger (type 14) for did from the first non-timer, non-mode trigger
     * whose device matches and has at least one param. Returns null when nothing matches or
     * cloning fails. Edits go to the copy returned by DevicesBeanSp.clone; how deep that copy is
     * decides whether params shared with triggerList also change.
     */
    public TriggerSp buildDeviceTrigger(String did, String propName, String propIndex, String propStatus) {
        TriggerSp deviceTrigger = null;

        for (TriggerSp t : triggerList) {
            if (t.getType() == 11 ||
                    t.getType() == 12) {
                continue;
            }
            if (t.getDevice() != null && did.equals(t.getDevice().getDid())
                    && t.getDevice().getParams() != null
                    && t.getDevice().getParams().size() > 0) {

                deviceTrigger = new TriggerSp();
                // Mode and timer are cleared so the new trigger carries only the device.
                deviceTrigger.setMode(null);
                deviceTrigger.setTimer(null);

                try {
                    deviceTrigger.setType(14);

                    DevicesBeanSp newDevice = (DevicesBeanSp) t.getDevice().clone();
                    if (newDevice.getParams() != null && newDevice.getParams().size() > 0) {
                        ParamBeanSp selectedParam;
                        // propIndex is one-based: "2" with three params picks index 1. The size is
                        // tested against the one-based value before the decrement, so "4" with
                        // three params, "0" or a negative value fall back to index 0. A
                        // non-numeric value throws NumberFormatException and also falls back to
                        // index 0.
                        if (!TextUtils.isEmpty(propIndex)) {
                            try {
                                int pos = Integer.parseInt(propIndex);

                                if (newDevice.getParams().size() >= pos && --pos >= 0) {
                                    selectedParam = newDevice.getParams().get(pos);
                                } else {
                                    pos = 0;
                                    selectedParam = newDevice.getParams().get(pos);
                                }
                            } catch (Exception e) {
                                selectedParam = newDevice.getParams().get(0);
                                e.printStackTrace();
                            }
                        } else {
                            selectedParam = newDevice.getParams().get(0);
                        }

                        // selectedParam.getSpec() must not be null. When propName is set and
                        // differs from the selected param's name, every value is skipped and the
                        // description stays as cloned. Otherwise the first value equal to
                        // propStatus supplies the description, so propStatus must not be null when
                        // values exist.
                        List<ValueBeanSp> values = selectedParam.getSpec().getValues();
                        if (values != null) {
                            for (ValueBeanSp b : values) {
                                if (!TextUtils.isEmpty(propName) && !propName.equals(selectedParam.getName())) {
                                    continue;
                                }
                                if (propStatus.equals(b.getValue())) {
                                    newDevice.setDesc(b.getDesc());
                                    break;
                                }
                            }
                        }
                    }

                    // The compare value is always written to the first param, whichever param was
                    // selected above.
                    newDevice.getParams().get(0).setCompareValue(propStatus);
                    deviceTrigger.setDevice(newDevice);
                    // Returns on the first match, so later triggers for the same device are not
                    // considered.
                    return deviceTrigger;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 修改防护规则属性
     */
    public void updateRuleAttrs(final RuleListCallback<Object> callback, int ruleId, @NonNull String state, int isRight) {
        // Delegates with no LoadingView, so no dialog is passed to bindLifecycle.
        updateRuleAttrsInternal(callback, ruleId, state, isRight, null);
    }

    /**
     * 修改防护规则属性内部实现
     */
    public final void updateRuleAttrsInternal(final RuleListCallback<Object> callback, int ruleId, @NonNull String state, int isRight, LoadingView dialog) {

        // The tag includes the rule id, so each rule's update request carries its own tag.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/siddhi/rules/" + ruleId + "/attrs/").build();

        Observable<SmBaseEntity> baseEntityObservable = RetrofitManager.getInstance().createService(RuleApi.class)
                .updateRuleAttrs(ruleId, state, isRight)
                .subscribeOn(Schedulers.io());

        // The IO-scheduled request and the optional dialog go to RetrofitManager.bindLifecycle
        // before results are moved to the main thread.
        RetrofitManager.bindLifecycle(baseEntityObservable, dialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String message) {
                        if (callback != null) {
                            // Success carries no payload, so callers receive null.
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // The base ResponseObserver handling runs first, then the caller's
                        // callback receives the original code and message.
                        super.onFailed(code, errorMessage);
                        try {
                            if (callback != null) {
                                callback.onFailed(code, errorMessage);
                            }
                        } catch (Exception e) {
                            callback.onFailed(-1, e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取所在服务端部署的siddhi组件创建规则的必要条件
     */
    public void loadRuleElements(final RuleStringCallback callback) {

        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/siddhi/ruleConditions").build();

        RetrofitManager.getInstance().createService(RuleApi.class).getRuleConditions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperRuleNewElementsEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmWrapperRuleNewElementsEntity data, String message) {
                        // Each section replaces its list only when present in the response, so a
                        // reply without states keeps the states from an earlier load.
                        TriggersSp triggers = data.getTriggers();
                        if (triggers != null) {
                            triggerList.clear();
                            triggerList.addAll(parseTriggers(triggers));
                        }

                        ActionsSp actions = data.getActions();
                        if (actions != null) {
                            // The raw actions object is kept as well so hasNotification can check
                            // for a notification without scanning actionList.
                            RulesManagerSp.this.actions = actions;
                            actionList.clear();
                            actionList.addAll(parseActions(actions));
                        }

                        StatesSp states = data.getStates();
                        if (states != null) {
                            stateList.clear();
                            stateList.addAll(parseStates(states));
                        }

                        // The callback runs after all three lists are refreshed, so it can use
                        // getDeviceTriggers and the other getters immediately.
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        Logger2.getLogger("RulesManagerSp").d("get rule elements failure:" + errorMessage);
                        super.onFailed(code, errorMessage);
                        if (callback != null) {
                            // Failure goes to onFailure with the server message, and the lists
                            // keep their earlier contents.
                            callback.onFailure(errorMessage);
                        }
                    }
                });

    }

    /**
     * 创建场景
     * 支持新增云端规则
     */
    public void createRule(RuleSpMirrorImage ruleAdapterImage, final RuleStringCallback callback) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/siddhi/rules").build();

        // The body is the JSON text from toRuleCreateString(false), sent with the application/json
        // media type.
        RetrofitManager.getInstance().createService(RuleApi.class).createRule(
                RequestBody.create(MediaType.parse("application/json"),
                        ruleAdapterImage.toRuleCreateString(false)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperRuleNewCreateRspEntity>(tag) {
                    // The key is the new rule's id as a string, stored as true in the rule.new
                    // preferences file, so data.getRule() must not be null.
                    @Override
                    public void onSuccess(SmWrapperRuleNewCreateRspEntity data, String message) {
                        //标记新创建的规则
                        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "rule.new")
                                .putBoolean(String.valueOf(data.getRule().getId()), true);

                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        // This runs on the main thread because of observeOn, as Toast requires;
                        // the toast is shown before the callback is told.
                        Toast.makeText(AppContextHolder.getInstance().getContext(),
                                getStringResource(R.string.hardware_rule_create_failed),
                                Toast.LENGTH_SHORT).show();

                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                });
    }

    public void ignoreRules(@Body RequestBody body, final RuleStringCallback callback) {

        ObserverTag tag = new ObserverTag.Builder()
                .setTag("familybrain/rules/ignore").build();

        // Unlike the recommended-rule and rule-element loads, this request passes through
        // ApiKeyRetryTransformer before moving to the main thread.
        RetrofitManager.getInstance()
                .createService(RuleApi.class).ignoreRules(body)
                .subscribeOn(Schedulers.io())
                .compose(new ApiKeyRetryTransformer<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String message) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        if (callback != null) {
                            // The message passed to onFailure is prefixed with errorMessage:.
                            callback.onFailure("errorMessage:" + errorMessage);
                        }
                    }
                });
    }

    /**
     * 加载用户创建或修改的防护规则列表
     */
    public void loadUserRules(final RuleListCallback<List<RuleSp>> callback) {

        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rules/").build();

        RetrofitManager.getInstance().createService(RuleApi.class)
                .getRules(true, "desc")
                .subscribeOn(Schedulers.io())
                .compose(new ApiKeyRetryTransformer<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperRuleListEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperRuleListEntity result, String msg) {
                        // localRules is cleared before parsing, so if parsing yields null the
                        // store stays empty instead of keeping the old rules.
                        localRules.clear();

                        // Single params objects in the server JSON are turned into arrays first,
                        // so Gson can read params as a list in every rule.
                        String siddhiRules = buildSiddhiRules(result.getSiddhiRules());
                        List<RuleSp> rules = parseRules(siddhiRules);

                        if (rules != null) {
                            localRules.addAll(rules);
                        }

                        if (callback != null) {
                            // The callback gets the live localRules list, not a copy.
                            callback.onSuccess(localRules);
                        }
                        Logger2.getLogger("RulesManagerSp").log("onResponse: --list size:" + (localRules == null ? -1 : localRules.size()));
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        Logger2.getLogger("RulesManagerSp").log("getUserRulesRsp*************---------------onFailure: " + errorMessage);
                        if (callback != null) {
                            // Every failure is reported with code 300, whatever the server
                            // returned, and the message is prefixed with errorMessage:.
                            callback.onFailed(300, "errorMessage:" + errorMessage);
                        }
                    }
                });

    }

    /**
     * 将规则中单个 params 对象统一包装为数组，并组装为 siddhiRules 结构的字符串
     */
    public final String buildSiddhiRules(JSONArray siddhiRules) {
        // A null input produces {"siddhiRules":[]}, so parseRules still receives an object of the
        // same shape.
        if (siddhiRules == null) {
            JSONObject resultObj = new JSONObject();
            JSONArray ruleArray = new JSONArray();
            resultObj.put("siddhiRules", ruleArray);

            return resultObj.toJSONString();
        }

        //deep copy with serialization
        JSONArray ruleArray = JSON.parseArray(siddhiRules.toJSONString());
        // The input is serialized and parsed back, so the edits below change a copy and leave the
        // caller's JSONArray as it was.
        if (ruleArray != null) {
            for (int i = 0; i < ruleArray.size(); i++) {
                JSONObject ruleObj = (JSONObject) ruleArray.get(i);
                Logger2.getLogger("RulesManagerSp").log("ruleObj.toJSONString: ----->" + ruleObj.toJSONString());
                // A text test on the whole rule: rules whose JSON does not mention params anywhere
                // are left alone.
                if (ruleObj.toJSONString().contains("params")) {
                    if (ruleObj.containsKey("triggers")) {
                        JSONObject triggersObj = ruleObj.getJSONObject("triggers");
                        // A triggers.device.params value given as a single object is wrapped in a
                        // one-element array, so {"params":{"name":"x"}} becomes
                        // {"params":[{"name":"x"}]}; arrays stay as they are.
                        if (triggersObj.containsKey("device")) {
                            JSONObject deviceObj = triggersObj.getJSONObject("device");
                            if (deviceObj.containsKey("params")) {
                                Object paramsObj = deviceObj.get("params");
                                if (paramsObj instanceof JSONObject) {
                                    JSONArray paramsJsonArrayObj = new JSONArray();
                                    paramsJsonArrayObj.add(paramsObj);

                                    deviceObj.remove("params");
                                    deviceObj.put("params", paramsJsonArrayObj);
                                } else if (paramsObj instanceof JSONArray) {
                                    // params 已是数组，保持不变
                                }
                            }
                        }
                    }

                    // The same wrapping is applied to the params of each device under
                    // states.devices. Actions are not changed here.
                    if (ruleObj.containsKey("states")) {
                        JSONObject statesObj = ruleObj.getJSONObject("states");
                        if (statesObj.containsKey("devices")) {
                            JSONArray statesArrayObj = (JSONArray) statesObj.get("devices");
                            for (int j = 0; j < statesArrayObj.size(); j++) {
                                JSONObject deviceObj = statesArrayObj.getJSONObject(j);
                                if (deviceObj.containsKey("params")) {
                                    Object paramsObj = deviceObj.get("params");
                                    if (paramsObj instanceof JSONObject) {
                                        JSONArray paramsJsonArrayObj = new JSONArray();
                                        paramsJsonArrayObj.add(paramsObj);

                                        deviceObj.remove("params");
                                        deviceObj.put("params", paramsJsonArrayObj);
                                    } else if (paramsObj instanceof JSONArray) {
                                        // params 已是数组，保持不变
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //back to json array and string
        JSONObject resultObj = new JSONObject();
        // The array is wrapped under the siddhiRules key, the same shape as in the null case.
        resultObj.put("siddhiRules", ruleArray);
        return resultObj.toJSONString();
    }

    public final String getStringResource(int resId) {
        // Resolves a string resource through the application context held by AppContextHolder.
        return AppContextHolder.getInstance().getContext().getString(resId);
    }

    public final List<RuleSp> parseRules(String json) {
        // Parses the wrapper built by buildSiddhiRules with a plain Gson instance and returns its
        // rule list. That list may be null, and loadUserRules checks for it.
        Gson gson = new GsonBuilder().create();

        SmWrapperRuleSpListEntity jsonResult = gson.fromJson(json, SmWrapperRuleSpListEntity.class);
        Logger2.getLogger("RulesManagerSp").log("onResponse: new Result is:---");

        return jsonResult.getRules();
    }

    public final List<TriggerSp> parseTriggers(TriggersSp triggers) {
        List<TriggerSp> result = new ArrayList<>();

        // Output order is device triggers, then each entry of the modes list, then the single
        // mode, then the timer, then manual, marked with the codes 14, 12, 12, 11 and 13.
        if (triggers.getDevices() != null) {
            for (DevicesBeanSp d : triggers.getDevices()) {
                TriggerSp trigger = new TriggerSp(14);
                trigger.setDevice(d);

                result.add(trigger);
            }
        }

        if (triggers.getModes() != null) {
            for (String numb : triggers.getModes()) {
                TriggerSp trigger = new TriggerSp(12);
                trigger.setMode(numb);

                result.add(trigger);
            }
        }

        if (!TextUtils.isEmpty(triggers.getMode())) {
            String modeNumb = triggers.getMode();

            TriggerSp trigger = new TriggerSp(12);
            trigger.setMode(modeNumb);

            result.add(trigger);
        }

        if (!TextUtils.isEmpty(triggers.getTimer())) {
            String schedule = triggers.getTimer();

            TriggerSp trigger = new TriggerSp(11);
            trigger.setTimer(schedule);

            result.add(trigger);
        }

        if (!TextUtils.isEmpty(triggers.getManual())) {
            String manual = triggers.getManual();

            TriggerSp trigger = new TriggerSp(13);
            // The manual value is stored with setTimer, so a type 13 trigger holds its text in the
            // timer field.
            trigger.setTimer(manual);

            result.add(trigger);
        }
        return result;
    }

    public final List<ActionSp> parseActions(ActionsSp actions) {
        List<ActionSp> result = new ArrayList<>();

        // Output order is device actions (33), mode actions (34) from the list, then the single
        // mode, then at most one notification action (31).
        if (actions.getDevices() != null) {
            for (DevicesBeanSp d : actions.getDevices()) {
                ActionSp action = new ActionSp(33);
                action.setDevice(d);

                result.add(action);
            }
        }

        if (actions.getModes() != null) {
            for (String numb : actions.getModes()) {
                ActionSp action = new ActionSp(34);
                action.setMode(numb);

                result.add(action);

            }
        }

        // A null or empty single mode adds nothing. Modes from the list and the single mode both
        // produce code 34.
        if (actions.getMode() != null && !actions.getMode().equals("")) {
            String modeNumb = actions.getMode();

            ActionSp action = new ActionSp(34);
            action.setMode(modeNumb);

            result.add(action);
        }

        if (actions.getNotification() != null) {
            NotificationBeanSp t = actions.getNotification();

            ActionSp action = new ActionSp(31);
            action.setNotification(t);

            result.add(action);
        }
        return result;
    }

    public final List<StateSp> parseStates(StatesSp states) {
        List<StateSp> result = new ArrayList<>();

        // Device states and mode states are built through separate StateSp constructors, which
        // supply their type codes.
        if (states.getDevices() != null) {
            for (DevicesBeanSp d : states.getDevices()) {
                StateSp state = new StateSp(d);

                result.add(state);
            }
        }

        if (states.getModes() != null) {
            for (String numb : states.getModes()) {
                StateSp state = new StateSp(numb);

                result.add(state);
            }
        }

        // An empty single mode is skipped like a null one.
        if (states.getMode() != null && !states.getMode().equals("")) {
            String modeNumb = states.getMode();

            StateSp state = new StateSp(modeNumb);

            result.add(state);
        }
        return result;
    }

    /**
     * Empties the five rule and element lists. The actions field and removableRules keep their
     * contents, so hasNotification can still return true after this call.
     */
    public void clearAll() {
        if (triggerList != null) {
            triggerList.clear();
        }

        if (actionList != null) {
            actionList.clear();
        }

        if (stateList != null) {
            stateList.clear();
        }


        if (localRules != null) {
            localRules.clear();
        }

        if (recommendedRules != null) {
            recommendedRules.clear();
        }

    }


    /**
     * Callback for the rule list and attribute requests: onSuccess gets the result (null for
     * updateRuleAttrsInternal) and onFailed a code and message.
     */
    public interface RuleListCallback<T> {

        void onSuccess(T result);

        void onFailed(int code, String errorMsg);
    }

    public interface RuleStringCallback {
        /**
         * The returned String is ignored by every call in this class.
         */
        String onSuccess(String succMsg);

        /**
         * Called by loadRuleElements, createRule and ignoreRules on failure; loadRecommendRules
         * reports its failures through onSuccess instead.
         */
        String onFailure(String merrorgeMsg);
    }
}
