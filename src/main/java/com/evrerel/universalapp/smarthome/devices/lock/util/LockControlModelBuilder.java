/*
 * Produces the LockControlConfig for a lock device. createLockControlConfig switches on the
 * numeric device type to pick one factory. That factory sets the locked-state key and value,
 * battery or status mappings, button codes, remote-unlock password rules, the history keys to
 * request, and an anonymous LockControlConfigImpl whose formatHistoryInfos turns DeviceHistoryInfo
 * records into LockHistoryItem rows. If a ControlModel is passed, applyModelProperties then
 * rewrites that same config from the model's properties and LockControlXmlParam, so model data
 * overrides the factory defaults. Most formatters check known keys in a fixed order, map the value
 * to a localized string and a level starting at 3, and filter rows by historyLevel and that level.
 */
package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatus;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatusValue;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlXmlParam;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class LockControlModelBuilder {

    /**
     * Chooses a factory by deviceType. Then, only when model is non-null, it passes the result
     * through applyModelProperties so the model's settings are layered over the factory defaults.
     * Device types not listed fall to a bare LockControlConfig carrying only its constructor
     * defaults, with no history formatter set by this class. Example: 21124 reaches the
     * unlock-status factory together with five other codes, while 500233 gets the generic factory.
     */
    public static LockControlConfig createLockControlConfig(int deviceType, ControlModel model) {
        LockControlConfig lockControlConfig;
        switch (deviceType) {
            case 10095:
                lockControlConfig = createWulianPasswordConfig(deviceType);
                break;
            case 10102:
                lockControlConfig = createWulianSecureConfig(deviceType);
                break;
            case 10112:
                lockControlConfig = createWulianFingerprintConfig(deviceType);
                break;
            case 20121:
                lockControlConfig = createAndmuConfig(deviceType);
                break;
            case 20218:
                lockControlConfig = createSixToEightPasswordConfig(deviceType);
                break;
            case 20259:
                lockControlConfig = createSixToTenPasswordConfig(deviceType);
                break;
            // Six device types share one factory. Each still passes its own code to it, so the
            // resulting config keeps the exact type it was built for.
            case 21102:
            case 21124:
            case 21125:
            case 21126:
            case 21127:
            case 21143:
                lockControlConfig = createUnlockStatusConfig(deviceType);
                break;
            case 21148:
                lockControlConfig = createUnlockWayConfig(deviceType);
                break;
            case 30194:
                lockControlConfig = createUnlockWayWarningConfig(deviceType);
                break;
            case 30689:
                lockControlConfig = createEzvizConfig(deviceType);
                break;
            case 30707:
                lockControlConfig = createHonyarConfig(deviceType);
                break;
            case 30920:
                lockControlConfig = createVoltagePasswordConfig(deviceType);
                break;
            case 30943:
                lockControlConfig = createMotionConfig(deviceType);
                break;
            case 30948:
                lockControlConfig = createBooleanBatteryConfig(deviceType);
                break;
            case 31221:
                lockControlConfig = createVoltageUnlockConfig(deviceType);
                break;
            case 31284:
                lockControlConfig = createLumiMotionConfig(deviceType);
                break;
            case 31327:
                lockControlConfig = createVoltageStatusConfig(deviceType);
                break;
            case 31462:
                lockControlConfig = createLockOpenRecordConfig(deviceType);
                break;
            case 31666:
                lockControlConfig = createUnlockRecordConfig(deviceType);
                break;
            // These four types use the generic factory. Its formatter decodes the widest range of
            // unlockException codes, and its remote-unlock password accepts 0 to 100 characters.
            case 500231:
            case 500232:
            case 500233:
            case 500234:
                lockControlConfig = createGenericLockConfig(deviceType);
                break;
            // Fallback for unlisted types. The config gets no history keys, statuses or formatter
            // from this class unless applyModelProperties supplies them from the model's XML
            // param.
            default:
                lockControlConfig = new LockControlConfig(deviceType);
                break;
        }
        // Without a model the factory result is returned exactly as built, so device types with no
        // model rely entirely on the switch above.
        if (model != null) {
            // 更新ControlModel
            lockControlConfig = applyModelProperties(lockControlConfig, deviceType, model);
            return lockControlConfig;
        }
        return lockControlConfig;
    }

    /**
     * 使用ControlModel的属性更新配置
     */
    public static LockControlConfig applyModelProperties(@NonNull LockControlConfig cfg,
                                                         int deviceType,
                                                         @NonNull ControlModel model) {
        // 更新临时密码云端配置
        String sendSmsSuccessTip = model.getProperty("send_sms_success_tip");
        // Only a non-empty tip replaces the one already held by the temporary-password config; a
        // missing or empty property keeps the existing value. The SMS template id below follows
        // the same rule.
        if (!TextUtils.isEmpty(sendSmsSuccessTip)) {
            cfg.getLockTemporaryPasswordConfig().setSendSmsSuccessTip(sendSmsSuccessTip);
        }

        String smsTemplateId = model.getProperty("sms_template_id");
        if (!TextUtils.isEmpty(smsTemplateId)) {
            cfg.getLockTemporaryPasswordConfig().setSmsTemplateId(smsTemplateId);
        }

        // Unlike the two properties above, this flag is written unconditionally. Only the exact
        // string "1" gives true; a missing property, "true" or "yes" all give false, overwriting
        // anything set earlier.
        boolean sendSmsImmediately = "1".equals(model.getProperty("send_sms_immediately"));
        cfg.getLockTemporaryPasswordConfig().setSendSmsImmediately(sendSmsImmediately);

        // 使用ControlModel中的LockControlXmlParam更新配置
        LockControlXmlParam param = model.getLockControlXmlParam();

        // Without the XML param the method stops after the SMS settings. The factory's lock
        // status, buttons and history handling are left as they were.
        if (param == null) {
            return cfg;
        }

        // Guide status is looked up from the device type converted to a string. For guide devices
        // the battery is shown through the graphic-status key "batteryLevel" instead of a status
        // list, and further down the remote-unlock password is widened to 0 to 100 characters.
        boolean isGuideDevice = HealthProtocolUtils.isGuideDevice(String.valueOf(deviceType));

        // The param's lock-status key is always passed with locked value 0, whatever the factory
        // chose. So for a factory that used locked value 1, the model param replaces that rule as
        // well as the key.
        cfg.setIsLockedParam(param.getLockStatusParam(), 0);// 更新锁状态字段

        // Collects at most one status entry. A battery-level key wins over a voltage-status key,
        // and the list is applied to cfg only if something was added.
        List<LockStatus> lockStatusList = new ArrayList<>();
        String batteryLevelParam = param.getBatteryLevelParam();
        String voltageStatusParam = param.getVoltageStatusParam();

        if (isGuideDevice) {
            // 更新电池状态字段
            cfg.setBatteryKeyForGraphicStatus("batteryLevel");
        } else {

            // A battery-level key gets a single entry with value "100" and the battery label. This
            // is the same shape the battery-level factories in this class build.
            if (!TextUtils.isEmpty(batteryLevelParam)) {
                // 更新电池状态字段
                LockStatusValue batteryValue = new LockStatusValue("100", getAppString(R.string.hardware_lock_status_battery));
                LockStatus batteryStatus = new LockStatus(batteryLevelParam, batteryValue);
                lockStatusList.add(batteryStatus);
            } else if (!TextUtils.isEmpty(voltageStatusParam)) {
                String[] voltageStatusValues = param.getVoltageStatusValue();
                String[] voltageStatusDescs = param.getVoltageStatusDesc();
                if (voltageStatusValues != null && voltageStatusValues.length > 0 && voltageStatusDescs != null && voltageStatusDescs.length > 0) {
                    List<LockStatusValue> valueList = new ArrayList<>();

                    // Values and descriptions are paired by position. If there are fewer
                    // descriptions, the remaining values get an empty description, and surplus
                    // descriptions are ignored. Example: values {"0","1"} with descriptions
                    // {"normal"} give ("0","normal") and ("1","").
                    int descIndex = 0;
                    for (String statusValue : voltageStatusValues) {
                        String desc = "";
                        // This index guard is what lets the description array be shorter than the
                        // value array without an ArrayIndexOutOfBoundsException.
                        if (descIndex < voltageStatusDescs.length) {
                            desc = voltageStatusDescs[descIndex];
                        }
                        valueList.add(new LockStatusValue(statusValue, desc));
                        descIndex++;
                    }
                    LockStatus voltageLockStatus = new LockStatus(voltageStatusParam, valueList);
                    lockStatusList.add(voltageLockStatus);
                }
            }
        }

        // An empty list keeps the factory's status list instead of clearing it. This happens for
        // guide devices, when neither key is set, or when the voltage arrays are empty.
        if (lockStatusList.size() > 0) {
            cfg.setLockStatusList(lockStatusList);// 更新电池低电量判断字段
        }

        // Buttons are merged in order. The property-driven temporary-password button comes first,
        // then the param's buttons in their listed order, and the merged list replaces the factory
        // list below.
        List<LockControlXmlParam.LockFunctionParam> inputLockFunctions = param.getLockFunctionList(); // 更新功能按钮
        List<LockControlConfig.LockFunctionButton> resultLockFunctions = new ArrayList<>(); // 合并结果

        // 一次性临时密码
        boolean nbTemporaryPasswordSupport = "1".equals(model.getProperty("nb_temporary_password"));
        // Only the exact "1" enables this button. It gets code 5, the same code the param's
        // temporary-password type maps to. Its label is the name property, which may be absent.
        if (nbTemporaryPasswordSupport) {
            String nbLockName = model.getProperty("nb_temporary_password_name");
            resultLockFunctions.add(new LockControlConfig.LockFunctionButton(5, nbLockName));
            // The maximum number of password sets comes from the XML param, not from the model
            // properties, in both places that add code 5.
            cfg.getLockTemporaryPasswordConfig().setMaxTemporaryPasswordSets(param.getMaxTemporaryPasswordSets());
        }

        // 用户授权
        boolean enableUserManagement = "1".equals(model.getProperty("user_management"));
        // Written unconditionally, so a model lacking the property ends with user management off.
        // The history formatter below reads this flag when deciding on nickname substitution.
        cfg.setIsSupportUserManagement(enableUserManagement);
        // 指纹开锁配置, 格式: 字段名|指纹开锁值|历史记录文案
        String fingerprintUnlock = model.getProperty("fingerprint_unlock");
        if (!TextUtils.isEmpty(fingerprintUnlock)) {
            // The regex escape makes the pipe literal. String.split drops trailing empty parts, so
            // "key|1|" yields two parts and is ignored by the length check, just like "key|1".
            String[] fingerprintUnlockParts = fingerprintUnlock.split("\\|");
            // Example: "unlockWay|1|{nickname} unlocked" sets the unlock-way key to "unlockWay"
            // and the fingerprint value to "1". It also sets the history template that the
            // formatter fills with the user's nickname.
            if (fingerprintUnlockParts.length == 3) {
                cfg.setUnlockWayKey(fingerprintUnlockParts[0]);
                cfg.setUnlockWayFingerPrintValue(fingerprintUnlockParts[1]);
                cfg.setFingerprintUnlockHistoryText(fingerprintUnlockParts[2]);
            }
        }

        // Each param entry maps, by its button-type string, to a function code; unrecognised types
        // add nothing. The type must be non-null, because a switch on a null String throws
        // NullPointerException.
        if (inputLockFunctions != null && inputLockFunctions.size() > 0) {
            for (LockControlXmlParam.LockFunctionParam item : inputLockFunctions) {
                String buttonType = item.getDoorButtonType();
                switch (buttonType) {
                    case "DOOR_TYPE_CONTROL_DIARY":// 操作日志
                        resultLockFunctions.add(new LockControlConfig.LockFunctionButton(3, item.getDoorButtonLabel()));
                        break;
                    case "DOOR_TYPE_CONTROL_REMOTE":// 远程开门
                        resultLockFunctions.add(new LockControlConfig.LockFunctionButton(1, item.getDoorButtonLabel()));
                        break;
                    // If the model property has already added code 5, this case adds a second code
                    // 5 button with the param's label. The maximum-sets value written is the same
                    // in both places.
                    case "DOOR_TYPE_CONTROL_TemporaryPassword":// 临时密码
                        resultLockFunctions.add(new LockControlConfig.LockFunctionButton(5, item.getDoorButtonLabel()));
                        cfg.getLockTemporaryPasswordConfig().setMaxTemporaryPasswordSets(param.getMaxTemporaryPasswordSets());
                        break;
                }
            }
        }

        // Guarantees a non-empty button list: code 3 alone, created with the constructor that
        // takes no label.
        if (resultLockFunctions.size() == 0) {
            // 给一个默认的
            resultLockFunctions.add(new LockControlConfig.LockFunctionButton(3));
        }

        // The merged list replaces the factory's buttons. The extra functions are set to {8, 7}
        // for every device that reaches this point, regardless of what its factory set.
        cfg.setLockFunctions(resultLockFunctions);
        cfg.setLockAdditionalFunctions(new int[]{8, 7});

        // Guide devices get a free-length remote password of 0 to 100 characters, with the generic
        // input tip.
        if (isGuideDevice) {
            // 遥控密码
            cfg.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_password));
            cfg.setRemoteUnlockPasswordMinLength(0);
            cfg.setRemoteUnlockPasswordMaxLength(100);
        }

        List<LockControlXmlParam.LockHistoryParam> historyParamList = param.getLockHistoryParamList(); // 历史记录字段

        // With no history params, the factory's history keys and formatter stay untouched. Only a
        // non-empty list replaces both.
        if (historyParamList != null && historyParamList.size() > 0) {
            List<String> normalParams = new ArrayList<>();
            List<String> warningParams = new ArrayList<>();
            // Each param goes into exactly one of the two lists according to its warning flag.
            // Input order is kept within each list.
            for (LockControlXmlParam.LockHistoryParam l : historyParamList) {
                boolean isWaringParam = l.isWarningParam();
                String key = l.getParamName();
                if (isWaringParam) {
                    warningParams.add(key);
                } else {
                    normalParams.add(key);
                }
            }

            // toArray with a zero-length array returns a right-sized String array. If every param
            // is a warning, the normal array is empty, and it still replaces the factory's array.
            cfg.setHistoryParamList(normalParams.toArray(new String[0]));
            cfg.setHistoryWarningParamList(warningParams.toArray(new String[0]));
            // The replacement formatter closes over historyParamList and cfg. It reads cfg's
            // user-management flag and fingerprint fields when it runs, not when it is created, so
            // later changes to cfg affect how history is formatted.
            cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
                @Override
                public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                    List<LockHistoryItem> formatInfos = new ArrayList<>();
                    // A record usually yields zero or one item. A param name listed twice, or a
                    // value repeated in a param's value array, yields one item per match.
                    for (DeviceHistoryInfo page : historyInfoList) {
                        Map<String, String> infoParams = page.getInfoParams();
                        // Records with a null or empty parameter map are skipped before any
                        // lookup.
                        if (infoParams == null || infoParams.size() <= 0) {
                            continue;
                        }
                        // 取第一个非 index 的参数
                        Map.Entry<String, String> entry = null;
                        // The first entry in the map's iteration order that is not "index" is the
                        // one decoded. If a record carries two data keys, only the first is
                        // matched, so the map implementation's ordering decides which.
                        for (Map.Entry<String, String> entryItem : infoParams.entrySet()) {
                            if ("index".equals(entryItem.getKey())) {
                                continue;
                            }
                            entry = entryItem;
                            break;
                        }

                        // A record whose only key is "index" produces nothing.
                        if (entry == null) {
                            continue;
                        }

                        // Scans every configured param and acts on those whose name equals the
                        // entry key. The name must be non-null, because equals is called on it.
                        for (LockControlXmlParam.LockHistoryParam lockHistoryParam : historyParamList) {
                            String paramName = lockHistoryParam.getParamName();
                            if (!paramName.equals(entry.getKey())) {
                                continue;
                            }
                            // The raw value of the chosen entry is compared against each
                            // configured value by exact string equality.
                            String paramValue = entry.getValue();

                            // paramValue, paramLevel and paramDesc are parallel arrays read with
                            // the same index i. If the level or description array is shorter, the
                            // missing positions fall back to level 3 and empty text.
                            String[] paramValues = lockHistoryParam.getParamValue();

                            // i advances for every value, matched or not, so it stays aligned with
                            // the level and description arrays.
                            int i = 0;
                            for (String value : paramValues) {
                                if (value.equals(paramValue)) {
                                    // 没有设置level的, 归为正常
                                    int matchedLevel = 3;
                                    // Example: paramValue {"0","1","2"} with paramLevel {3,5}. A
                                    // record value "2" is at index 2, beyond the level array, so
                                    // it keeps level 3.
                                    if (i < lockHistoryParam.getParamLevel().length) {
                                        matchedLevel = lockHistoryParam.getParamLevel()[i];
                                    }
                                    // Example: with paramLevel {3,5}, a record value matching
                                    // position 1 gets level 5 and is kept for any historyLevel.
                                    // Position 0 is kept only when historyLevel is 1. Level 4 rows
                                    // follow the same rule as level 3.
                                    if (historyLevel == 1 || matchedLevel == 5) {
                                        String showText = "";
                                        if (i < lockHistoryParam.getParamDesc().length) {
                                            showText = lockHistoryParam.getParamDesc()[i];
                                        }

                                        // 支持用户管理且为指纹开锁时, 用用户昵称替换文案
                                        if (cfg.getIsSupportUserManagement() && propertyList != null && propertyList.size() > 0
                                                && entry.getKey().equals(cfg.getUnlockWayKey()) && entry.getValue().equals(cfg.getUnlockWayFingerPrintValue())) {
                                            // Reached only when all of these hold: user management
                                            // is on, propertyList is non-empty, and the record's
                                            // key and value equal the configured unlock-way key
                                            // and fingerprint value. The first property whose
                                            // index is "userId" supplies the nickname; later ones
                                            // are ignored.
                                            for (Property property : propertyList) {
                                                if ("userId".equals(property.getIndex())) {
                                                    // Every occurrence of {nickname} in the template is
                                                    // replaced by that property's value. A template
                                                    // without the placeholder is used verbatim, still
                                                    // replacing the description text.
                                                    showText = cfg.getFingerprintUnlockHistoryText().replace("{nickname}", property.getValue());
                                                    break;
                                                }
                                            }
                                        }

                                        // 生成历史记录的item
                                        LockHistoryItem historyItem = new LockHistoryItem(page.getTimeStampMs(), showText, matchedLevel);
                                        formatInfos.add(historyItem);
                                    }
                                }
                                i++;
                            }
                        }
                    }
                    // An empty result means no record matched any configured param value at an
                    // accepted level.
                    return formatInfos;
                }
            });
        }

        return cfg;
    }

    /**
     * Thin alias of getAppString, used by every formatter in this class.
     */
    public static String getLockString(int resId) {
        return getAppString(resId);
    }

    /**
     * Generic factory: lockStatus with locked value 0, battery shown through the graphic key,
     * buttons {1, 3} and extra function 8. No status list is set here.
     */
    public static LockControlConfig createGenericLockConfig(int deviceType) {
        LockControlConfig lockControlConfig = new LockControlConfig(deviceType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);
        lockControlConfig.setBatteryKeyForGraphicStatus("batteryLevel");
        lockControlConfig.setLockFunctions(new int[]{1, 3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{8});

        lockControlConfig.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(0);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(100);
        // unlockWay is requested as a normal history key and unlockException as a warning key;
        // these are the two keys the formatter below decodes.
        lockControlConfig.setHistoryParamList(new String[]{
                "unlockWay"});
        lockControlConfig.setHistoryWarningParamList(new String[]{
                "unlockException"});

        // Checks unlockException before unlockWay, so a record carrying both is shown as an
        // exception. A record with neither still yields an empty-text level 3 item when
        // historyLevel is 1.
        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    // Defaults for each record: empty text and level 3. Any branch that does not
                    // assign them leaves these values in the item.
                    long timestampMs = page.getTimeStampMs();
                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // This formatter expects each record to have a non-null parameter map.
                    if (infoParams.containsKey("unlockException")) {// 门锁异常
                        String value = infoParams.get("unlockException");

                        // The value must be non-null for the string switch. Codes 16, 18, 19 and
                        // 21 get level 4 and appear only when historyLevel is 1. Code 0, and codes
                        // absent from the switch such as 15, keep level 3.
                        switch (value) {
                            case "0":// 无异常
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                matchedLevel = 3;
                                break;
                            case "1":// 防撬报警
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                                matchedLevel = 5;
                                break;
                            case "2": // 指纹输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_fingerprint_error);
                                matchedLevel = 5;
                                break;
                            case "3": // 密码连续输错
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_password_error);
                                matchedLevel = 5;
                                break;
                            case "4": // 门未锁妥
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_unlatched);
                                matchedLevel = 5;
                                break;
                            case "5": // 胁迫报警
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                                matchedLevel = 5;
                                break;
                            case "6": // 卡片输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_card_error);
                                matchedLevel = 5;
                                break;
                            case "7": // 恢复出厂设置
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_restore_factory_settings);
                                matchedLevel = 5;
                                break;
                            case "8": // 门被挡住警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_blocking_alarm);
                                matchedLevel = 5;
                                break;
                            case "9":// 锁舌冻结警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_lock_freezing_alarm);
                                matchedLevel = 5;
                                break;
                            case "10":// 临时密码被用过或失效
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_temporary_password_unlock);
                                matchedLevel = 5;
                                break;
                            case "11":// 非法尝试开门次数超过门锁规定受限次数
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                matchedLevel = 5;
                                break;
                            case "12": // 主人长期开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_always_open);
                                matchedLevel = 5;
                                break;
                            case "13": // 主人开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_unlock);
                                matchedLevel = 5;
                                break;
                            case "14": // 室内开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_unlock_from_indoor);
                                matchedLevel = 5;
                                break;
                            case "16":// 取消长期开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_always_open_cancelled);
                                matchedLevel = 4;
                                break;
                            case "17":
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_someone_at_the_door);
                                matchedLevel = 5;
                                break;
                            case "18":
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_someone_leave_the_door);
                                matchedLevel = 4;
                                break;
                            case "19":
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_ring_bell_alarm);
                                matchedLevel = 4;
                                break;

                            case "20":// 室内锁门
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_locked_from_inside);
                                matchedLevel = 5;
                                break;

                            case "21":// 室内开门
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_unlocked_from_inside);
                                matchedLevel = 4;
                                break;
                            case "22":// 火灾警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_fire_alarm);
                                matchedLevel = 5;
                                break;
                            // Unknown codes keep level 3 with the all-ok text, which differs from
                            // the no-error text used for code 0.
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                                break;

                        }
                    } else if (infoParams.containsKey("unlockWay")) {// 操作方式
                        String value = infoParams.get("unlockWay");

                        if (!TextUtils.isEmpty(value)) {
                            // way holds a string resource id, and 0 means unrecognised, which
                            // leaves the plain lock-opened text. Example: "1" fills the
                            // without-way template with the fingerprint label, "9" keeps the plain
                            // text, and an empty value leaves the text empty.
                            int way = 0;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            switch (value) {
                                case "0":// 密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":// 指纹开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":// 卡片开锁
                                    way = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":// APP开锁
                                    way = R.string.hardware_lock_history_unlock_way_app;
                                    break;
                                case "4":// 钥匙开锁
                                    way = R.string.hardware_lock_history_unlock_way_key;
                                    break;
                                case "5":// 超级密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_super_password;
                                    break;
                                case "6":// 密码防胁迫开锁
                                    way = R.string.hardware_lock_history_unlock_way_password_anti_hijack;
                                    break;
                                case "7":// 指纹防胁迫开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                    break;
                                case "8":// 室内开锁
                                    way = R.string.hardware_lock_history_unlock_way_inner_handle;
                                    break;
                                case "10":// 临时密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_temporary_password;
                                    break;
                                case "11":// 蓝牙开锁
                                    way = R.string.hardware_lock_history_unlock_way_ble;
                                    break;
                            }

                            // Resource id 0 is never looked up, because only recognised ways reach
                            // the formatted text.
                            if (way != 0) {
                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way_without),
                                        getLockString(way));
                            }
                        }

                    }
                    // Level 5 rows are kept at every historyLevel. Level 3 and level 4 rows are
                    // kept only when historyLevel is 1.
                    if (historyLevel == 1 || matchedLevel == 5) {
                        // 生成历史记录的item
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }


                }
                return formatInfos;
            }
        });

        return lockControlConfig;
    }

    /**
     * Motion-event factory. One device event key serves as the locked-state key, as the single
     * status entry (0 no move, 1 move) and as the only warning history key.
     */
    public static LockControlConfig createLumiMotionConfig(int deviceType) {
        LockControlConfig config = new LockControlConfig(deviceType);
        config.setIsLockedParam("lumi.deviceEvent", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        List<LockStatusValue> valueList = new ArrayList<>();

        String noMoveText = getAppString(R.string.hardware_lock_control_model_no_move);
        LockStatusValue noMoveValue = new LockStatusValue("0", noMoveText);
        valueList.add(noMoveValue);
        String moveText = getAppString(R.string.hardware_lock_control_model_move);
        LockStatusValue moveValue = new LockStatusValue("1", moveText);
        valueList.add(moveValue);

        LockStatus lockStatus = new LockStatus("lumi.deviceEvent", valueList);

        lockStatusList.add(lockStatus);
        config.setLockStatusList(lockStatusList);
        // Button 3 only, an empty extra-function array and no normal history keys, so the warning
        // key is the only history requested.
        config.setLockFunctions(new int[]{3});
        config.setLockAdditionalFunctions(new int[]{});
        config.setHistoryParamList(new String[]{});
        config.setHistoryWarningParamList(new String[]{"lumi.deviceEvent"});

        config.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    Map<String, String> infoParams = page.getInfoParams();
                    // Only records carrying the event key produce items. Other records are skipped
                    // entirely, even when historyLevel is 1.
                    if (infoParams.containsKey("lumi.deviceEvent")) {
                        String level1HistoryText = "";
                        int matchedLevel = 3;
                        String value = infoParams.get("lumi.deviceEvent");

                        // The value must be non-null for the switch. Event 1 keeps level 3, events
                        // 2 to 8 are level 4, and any other value keeps empty text at level 3.
                        switch (value) {
                            case "1":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_knock_door);
                                break;
                            case "2":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_knock_in_control);
                                matchedLevel = 4;
                                break;
                            case "3":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_device_is_static);
                                matchedLevel = 4;
                                break;
                            case "4":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_tilt_event);
                                matchedLevel = 4;
                                break;
                            case "5":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_bed_event);
                                matchedLevel = 4;
                                break;
                            case "6":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_fall_event);
                                matchedLevel = 4;
                                break;
                            case "7":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_move_event);
                                matchedLevel = 4;
                                break;
                            case "8":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_dynamic_event);
                                matchedLevel = 4;
                                break;

                        }

                        // This filter differs from the lock formatters. Level 4 rows are kept at
                        // any historyLevel and level 3 rows only when historyLevel is 1; no value
                        // here reaches level 5.
                        if (historyLevel == 1 || matchedLevel == 4) {
                            LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                            formatInfos.add(historyItem);
                        }
                    }
                }

                return formatInfos;
            }
        });
        return config;
    }

    /**
     * Fingerprint-lock factory with device-prefixed keys. It sets lock status with locked value 0,
     * a four-step battery mapping, buttons {1, 2, 3, 4} and extra functions {5, 7, 8, 9}.
     */
    public static LockControlConfig createWulianFingerprintConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("wulian.lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        // Battery level 0 shows the low-power tip and levels 1 to 3 show normal power. Values
        // outside 0 to 3 have no entry.
        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue lowPower = new LockStatusValue("0", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPower);

        LockStatusValue normalPower = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);

        batteryValueList.add(new LockStatusValue("2", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power)));
        batteryValueList.add(new LockStatusValue("3", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power)));

        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        // Inside-locking is read from its own prefixed key and counts as locked from inside at
        // value 1.
        cfg.setIsLockFromInsideKey("wulian.lockedFromInsideStatus");
        cfg.setIsLockFromInsideValue(1);

        cfg.setLockFunctions(new int[]{1, 2, 3, 4});
        cfg.setLockAdditionalFunctions(new int[]{5, 7, 8, 9});

        // Remote unlock goes through the prefixed lock-control key with the index
        // "passwordUnlock".
        cfg.setRemoteUnlockKey("wulian.lockControl");
        cfg.setRemoteUnlockIndex("passwordUnlock"); // 密码开锁
        cfg.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_six_password));
        // Minimum and maximum are both 6, so the remote password must be exactly six characters
        // long.
        cfg.setRemoteUnlockPasswordMinLength(6);
        cfg.setRemoteUnlockPasswordMaxLength(6);
        // Open records and lock status are normal history keys; the intrusion, prevention and
        // try-lock keys are warnings. The formatter below decodes exactly these five.
        cfg.setHistoryParamList(new String[]{"wulian.lockOpenRecord", "wulian.lockStatus"});
        cfg.setHistoryWarningParamList(new String[]{"wulian.intrusionAlarmStatus", "wulian.preventStatus", "wulian.tryLockStatus"});

        // User nicknames are keyed by "uname". The formatter below separately matches propertyList
        // entries by index against the open-record id.
        cfg.setLockUserNicknameKey("uname");

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            // history
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    String level1HistoryText = "";
                    long timestampMs = page.getTimeStampMs();
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // isLevel3 alone decides inclusion. historyLevel is never read in this
                    // formatter, so every decoded record is shown at any level, and records that
                    // decode to nothing are dropped.
                    boolean isLevel3 = false;
                    // Keys are tried in a fixed order: intrusion alarm, prevention, try-lock
                    // failure, open record, then lock status. Only the first key present is
                    // examined, so an alarm key with a value other than "1" yields no item even if
                    // the record also carries an open record.
                    if (infoParams.containsKey("wulian.intrusionAlarmStatus")) {
                        String value = infoParams.get("wulian.intrusionAlarmStatus");
                        if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                            matchedLevel = 5;
                        }
                    } else if (infoParams.containsKey("wulian.preventStatus")) {
                        String value = infoParams.get("wulian.preventStatus");
                        if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                            matchedLevel = 5;
                        }
                    } else if (infoParams.containsKey("wulian.tryLockStatus")) {// 开锁失败
                        String value = infoParams.get("wulian.tryLockStatus");
                        if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_false_unlock);
                            matchedLevel = 5;
                        }
                    } else if (infoParams.containsKey("wulian.lockOpenRecord")) {// 开锁记录
                        String value = infoParams.get("wulian.lockOpenRecord");
                        // The open-record value is a JSON object string with id, role and way
                        // fields. Newline characters are removed before fastjson parses it.
                        JSONObject jsonObject = JSON.parseObject(value.replace("\n", "")); // 去掉回车
                        String id = jsonObject.getString("id");
                        String role = jsonObject.getString("role");
                        String way = jsonObject.getString("way");

                        // The default way resource is set before the lookup, so ways not named in
                        // the switch below keep it.
                        int wayRes = R.string.hardware_lock_history_unlock_way_default;
                        String name = "";

                        // The display name is the value of the first property whose index equals
                        // the record id and whose value is non-empty. Without an id or a
                        // propertyList, the role fallback is used.
                        if (!TextUtils.isEmpty(id) && propertyList != null) {
                            for (Property property : propertyList) {
                                String pName = property.getValue();
                                if (id.equals(property.getIndex()) && !TextUtils.isEmpty(pName)) {
                                    name = pName;
                                    break;
                                }
                            }
                        }

                        // The fallback name is the role label followed by the raw id. Example:
                        // role "01" with id "3" gives the normal-user label with "3" appended.
                        // Role must be non-null for the switch. Role "02" and unknown roles both
                        // use the guest label.
                        if (TextUtils.isEmpty(name)) {
                            int roleRes;
                            switch (role) {
                                case "00":
                                    roleRes = R.string.hardware_user_admin;
                                    break;
                                case "01":
                                    roleRes = R.string.hardware_user_normal;
                                    break;
                                case "02":
                                    roleRes = R.string.hardware_user_guest;
                                    break;
                                default:
                                    roleRes = R.string.hardware_user_guest;
                                    break;

                            }
                            name = getLockString(roleRes) + id;
                        }

                        switch (way) {
                            case "00":// 密码
                                wayRes = R.string.hardware_lock_history_unlock_way_password;
                                break;
                            case "01":// 指纹
                                wayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                break;
                            case "02":// IC卡
                                wayRes = R.string.hardware_lock_history_unlock_way_card;
                                break;
                            case "03":// App
                                wayRes = R.string.hardware_lock_history_unlock_way_app;
                                break;

                        }

                        // The unlock template takes the name first and the way label second.
                        level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                name,
                                getLockString(wayRes));
                        // Once the JSON is read, the record is always shown, whether or not the
                        // name or way was recognised.
                        isLevel3 = true;

                    } else if (infoParams.containsKey("wulian.lockStatus")) {// 公共，门锁信息
                        // Lock status 0 and 1 give locked and unlocked texts at level 3, and 2
                        // gives the door-unclosed text at level 4. A null or any other value is
                        // dropped.
                        String value = infoParams.get("wulian.lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(value)) {
                            isLevel3 = true;
                            matchedLevel = 4;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                        }
                    }

                    if (isLevel3) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }
        });
        return cfg;
    }

    /**
     * Password-lock factory. Here the device-prefixed lock status counts as locked at value 1.
     * Battery is a voltageStatus mapping (0 normal, 1 low), with buttons {1, 3} and extra function
     * 8.
     */
    public static LockControlConfig createWulianPasswordConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("wulian.lockStatus", 1);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue normalPower = new LockStatusValue("0", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);
        LockStatusValue lowPowerTip = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPowerTip);
        LockStatus batteryStatus = new LockStatus("voltageStatus", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{1, 3});
        cfg.setLockAdditionalFunctions(new int[]{8});

        // Remote unlock uses a prefixed password-unlocking key with an empty index and a password
        // of 4 to 9 characters.
        cfg.setRemoteUnlockKey("wulian.passwordUnlocking");
        cfg.setRemoteUnlockIndex("");
        cfg.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_four_nine_password));
        cfg.setRemoteUnlockPasswordMinLength(4);
        cfg.setRemoteUnlockPasswordMaxLength(9);
        // Locked-status, fingerprint and key-unlock entries are normal history keys; intrusion and
        // password entries are warnings. The formatter below decodes exactly these five keys.
        cfg.setHistoryParamList(new String[]{"wulian.lockedStatus", "wulian.fingerprintUnlocked", "wulian.keyUnlocked"});
        cfg.setHistoryWarningParamList(new String[]{"wulian.intrusionAlarmStatus", "wulian.passwordUnlocked"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            // history
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    String level1HistoryText = "";
                    long timestampMs = page.getTimeStampMs();
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // As in the other device-prefixed factories, isLevel3 alone decides inclusion
                    // and historyLevel is not consulted.
                    boolean isLevel3 = false;
                    if (infoParams.containsKey("wulian.intrusionAlarmStatus")) {
                        String value = infoParams.get("wulian.intrusionAlarmStatus");
                        if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                            matchedLevel = 5;
                        }
                    } else if (infoParams.containsKey("wulian.passwordUnlocked")) {// 密码开锁
                        String value = infoParams.get("wulian.passwordUnlocked");
                        if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_false_unlock);
                            matchedLevel = 5;
                        } else {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlocked_by_password);
                        }
                        isLevel3 = true;
                    } else if (infoParams.containsKey("wulian.fingerprintUnlocked")) {// 指纹开锁
                        level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened)
                                + String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way),
                                getLockString(R.string.hardware_lock_history_unlock_way_fingerprint));
                        isLevel3 = true;
                    } else if (infoParams.containsKey("wulian.keyUnlocked")) {// 钥匙开锁
                        level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened)
                                + String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way),
                                getLockString(R.string.hardware_lock_history_unlock_way_key));
                        isLevel3 = true;
                    } else if (infoParams.containsKey("wulian.lockedStatus")) {
                        String value = infoParams.get("wulian.lockedStatus");
                        // Locked status "0" reads as opened and any other non-null value as
                        // closed. Only a null value produces no item.
                        if (value != null) {
                            if ("0".equals(value)) {
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            } else {
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_closed);
                            }
                            isLevel3 = true;
                        }
                    }

                    if (isLevel3) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }
        });
        return cfg;
    }

    /**
     * Secure-lock factory. It matches the fingerprint factory but adds a lock-tongue key, extra
     * function 6, and setCheckLockStatus(false). Its open-record parsing is guarded, and unknown
     * ways fall to a switch default.
     */
    public static LockControlConfig createWulianSecureConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("wulian.lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue lowPower = new LockStatusValue("0", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPower);

        LockStatusValue normalPower = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);

        batteryValueList.add(new LockStatusValue("2", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power)));
        batteryValueList.add(new LockStatusValue("3", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power)));

        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        // The secured state is read from the lock-tongue key and counts as secured at value 0.
        // Inside-locking uses value 1 on its own key.
        cfg.setIsLockSecureKey("wulian.lockTongueStatus");
        cfg.setIsLockSecuredValue(0);
        cfg.setIsLockFromInsideKey("wulian.lockedFromInsideStatus");
        cfg.setIsLockFromInsideValue(1);

        cfg.setLockFunctions(new int[]{1, 2, 3, 4});
        cfg.setLockAdditionalFunctions(new int[]{5, 6, 7, 8, 9});
        cfg.setCheckLockStatus(false);

        cfg.setRemoteUnlockKey("wulian.lockControl");
        cfg.setRemoteUnlockIndex("passwordUnlock"); // 密码开锁
        cfg.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_six_password));
        cfg.setRemoteUnlockPasswordMinLength(6);
        cfg.setRemoteUnlockPasswordMaxLength(6);
        cfg.setHistoryParamList(new String[]{"wulian.lockOpenRecord", "wulian.lockStatus"});
        cfg.setHistoryWarningParamList(new String[]{"wulian.intrusionAlarmStatus", "wulian.preventStatus", "wulian.tryLockStatus"});

        // Nicknames are keyed by "uname", the same as in the fingerprint factory.
        cfg.setLockUserNicknameKey("uname");

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            // history
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    String level1HistoryText = "";
                    long timestampMs = page.getTimeStampMs();
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    boolean isLevel3 = false;
                    if (infoParams.containsKey("wulian.intrusionAlarmStatus")) {
                        String value = infoParams.get("wulian.intrusionAlarmStatus");
                        if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                            matchedLevel = 5;
                        }
                    } else if (infoParams.containsKey("wulian.preventStatus")) {
                        String value = infoParams.get("wulian.preventStatus");
                        if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                            matchedLevel = 5;
                        }
                    } else if (infoParams.containsKey("wulian.tryLockStatus")) {// 开锁失败
                        String value = infoParams.get("wulian.tryLockStatus");
                        if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_false_unlock);
                            matchedLevel = 5;
                        }
                    } else if (infoParams.containsKey("wulian.lockOpenRecord")) {// 开锁记录
                        // Newlines are stripped before the emptiness check, so a value made only
                        // of newlines counts as empty and is skipped.
                        String value = infoParams.get("wulian.lockOpenRecord").replace("\n", ""); // 去掉回车
                        if (!TextUtils.isEmpty(value)) {
                            // Any exception inside this block prints the stack trace and leaves
                            // isLevel3 false, so the record is dropped. That includes parse errors
                            // and a null role or way reaching the switches.
                            try {
                                JSONObject jsonObject = JSON.parseObject(value);
                                String id = jsonObject.getString("id");
                                String role = jsonObject.getString("role");
                                String way = jsonObject.getString("way");

                                String name = "";
                                if (!TextUtils.isEmpty(id) && propertyList != null) {
                                    for (Property property : propertyList) {
                                        String pName = property.getValue();
                                        if (id.equals(property.getIndex()) && !TextUtils.isEmpty(pName)) {
                                            name = pName;
                                            break;
                                        }
                                    }
                                }

                                if (TextUtils.isEmpty(name)) {
                                    int roleRes;
                                    switch (role) {
                                        case "00":
                                            roleRes = R.string.hardware_user_admin;
                                            break;
                                        case "01":
                                            roleRes = R.string.hardware_user_normal;
                                            break;
                                        // Unknown roles, including "02", use the guest label.
                                        default:
                                            roleRes = R.string.hardware_user_guest;
                                            break;
                                    }
                                    name = getLockString(roleRes) + id;
                                }

                                int wayRes;
                                switch (way) {
                                    case "00":// 密码
                                        wayRes = R.string.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "01":// 指纹
                                        wayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "02":// IC卡
                                        wayRes = R.string.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "03":// App
                                        wayRes = R.string.hardware_lock_history_unlock_way_app;
                                        break;
                                    // Ways outside 00 to 03 use the default way label, assigned in
                                    // the switch rather than before it.
                                    default:
                                        wayRes = R.string.hardware_lock_history_unlock_way_default;
                                        break;
                                }

                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                        name,
                                        getLockString(wayRes));
                                isLevel3 = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (infoParams.containsKey("wulian.lockStatus")) {// 公共，门锁信息
                        // Same lock-status mapping as the fingerprint factory: 0 and 1 at level 3,
                        // 2 at level 4, anything else dropped.
                        String value = infoParams.get("wulian.lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(value)) {
                            isLevel3 = true;
                            matchedLevel = 4;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                        }
                    }

                    if (isLevel3) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }
        });
        return cfg;
    }

    /**
     * Unlock-record factory: lockStatus with locked value 0, a battery-level entry with value
     * "100", button 3, extra functions {7, 8}, and lockOpenRecord plus unlockException as history
     * keys.
     */
    public static LockControlConfig createUnlockRecordConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatusValue batteryValue = new LockStatusValue("100", getAppString(R.string.hardware_lock_status_battery));
        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValue);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{7, 8});
        cfg.setHistoryParamList(new String[]{
                "lockOpenRecord"});
        cfg.setHistoryWarningParamList(new String[]{
                "unlockException"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {

            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();
                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // Only exception codes 7 and 11 become level 5. Code 0 and every other code
                    // show the no-error text at level 3.
                    if (infoParams.containsKey("unlockException")) {// 门锁异常
                        String value = infoParams.get("unlockException");

                        switch (value) {
                            case "0":// 无异常
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;
                            case "7": // 恢复出厂设置
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_restore_factory_settings);
                                matchedLevel = 5;
                                break;
                            case "11": // 非法尝试开门次数超过门锁规定受限次数
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                matchedLevel = 5;
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;

                        }
                    } else if (infoParams.containsKey("lockOpenRecord")) {// 开锁记录
                        // The open-record value is a JSON object read with fastjson. It carries
                        // unlockUser and a prefixed unlock-way field whose code selects the way
                        // label.
                        String jsonValue = infoParams.get("lockOpenRecord");
                        try {
                            JSONObject jsonObject = JSON.parseObject(jsonValue);

                            String unlockUser = jsonObject.getString("unlockUser");
                            String dorlinkUnlockWay = jsonObject.getString("dorlink.unlockWay");
                            int wayRes = 0;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            // Single codes 0 to 2 and combined codes 9 to 14 are recognised;
                            // anything else leaves wayRes at 0.
                            switch (dorlinkUnlockWay) {
                                case "0":// 密码开锁
                                    wayRes = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":// 指纹开锁
                                    wayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":// 卡开锁
                                    wayRes = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                                case "9":// 密码+指纹
                                    wayRes = R.string.hardware_lock_history_unlock_way_password_and_fingerprint;
                                    break;
                                case "10":// 密码+卡
                                    wayRes = R.string.hardware_lock_history_unlock_way_password_and_card;
                                    break;
                                case "11":// 指纹+卡
                                    wayRes = R.string.hardware_lock_history_unlock_way_fingerprint_and_card;
                                    break;
                                case "12":// 密码+密码
                                    wayRes = R.string.hardware_lock_history_unlock_way_password_and_password;
                                    break;
                                case "13":// 指纹+指纹
                                    wayRes = R.string.hardware_lock_history_unlock_way_fingerprint_and_fingerprint;
                                    break;
                                case "14":// 卡+卡
                                    wayRes = R.string.hardware_lock_history_unlock_way_card_and_card;
                                    break;
                            }

                            // The name shown is the generic user label; unlockUser only has to be
                            // non-empty and its value is not displayed. Example: unlockUser "5"
                            // with way "9" fills the template with the user label and the
                            // password-and-fingerprint label. An empty unlockUser keeps plain
                            // lock-opened.
                            if (TextUtils.isEmpty(unlockUser) || wayRes == 0) {
                                // nothing
                            } else {
                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                        getLockString(R.string.hardware_device_history_user),
                                        getLockString(wayRes));
                            }
                        } catch (Exception e) {
                            // Any failure in this block replaces the text with all-ok at level 3.
                            // That includes a parse error or a missing way field reaching the
                            // switch.
                            e.printStackTrace();
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                        }
                    }
                    // Level 5 rows show at any historyLevel; all others show only when
                    // historyLevel is 1.
                    if (historyLevel == 1 || matchedLevel == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });
        return cfg;
    }

    /**
     * 智能门锁 6-10位密码
     */
    public static LockControlConfig createSixToTenPasswordConfig(int deviceType) {
        // Starts from the shared base factory defined after these two variants. It sets only the
        // password tip and a range of 6 to 10 characters; buttons, statuses and history come from
        // the base.
        LockControlConfig cfg = createHaierConfig(deviceType);
        cfg.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_six_ten_password));
        cfg.setRemoteUnlockPasswordMinLength(6);
        cfg.setRemoteUnlockPasswordMaxLength(10);

        return cfg;
    }


    /**
     * 智能门锁 6-8位密码
     */
    public static LockControlConfig createSixToEightPasswordConfig(int deviceType) {
        // Same as the previous variant but with a range of 6 to 8 characters and its own tip. The
        // base factory sets no length, so this is where the range comes from.
        LockControlConfig cfg = createHaierConfig(deviceType);
        cfg.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_six_eight_password));
        cfg.setRemoteUnlockPasswordMinLength(6);
        cfg.setRemoteUnlockPasswordMaxLength(8);
        return cfg;
    }

    /**
     * Base factory for both password-length variants: lockStatus with locked value 0, buttons {1,
     * 3}, extra functions {7, 8}, and a prefixed remote-password key with an empty index.
     */
    public static LockControlConfig createHaierConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue lowPowerTip = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPowerTip);
        LockStatusValue normalPower = new LockStatusValue("0", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);
        // One prefixed battery-warning key feeds both this status (1 low, 0 normal) and the
        // warning history list. The formatter uses the same meaning of "1".
        LockStatus batteryStatus = new LockStatus("haier.batteryWarn", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{1, 3});
        cfg.setLockAdditionalFunctions(new int[]{7, 8});
        cfg.setRemoteUnlockKey("haier.remotePassword");
        cfg.setRemoteUnlockIndex("");
        cfg.setHistoryParamList(new String[]{
                "haier.openWay",
                "lockStatus"});
        cfg.setHistoryWarningParamList(new String[]{
                "haier.doorLockWarn",
                "haier.damageWarn",
                "haier.forcedDoorWarn",
                "haier.violenceWarn",
                "haier.batteryWarn"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            // history
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // Both isLevel3 and the level count here. The final filter keeps a row only if
                    // something decoded and either historyLevel is 1 or the level is 5.
                    boolean isLevel3 = false;
                    // Warning flags are tried in order: forced-door, violence, damage, then
                    // battery. The first three count only when their value is "1"; any other value
                    // yields no item and stops the chain.
                    if (infoParams.containsKey("haier.forcedDoorWarn")) {
                        String value = infoParams.get("haier.forcedDoorWarn");
                        if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                            matchedLevel = 5;
                            isLevel3 = true;
                        }
                    } else if (infoParams.containsKey("haier.violenceWarn")) {
                        String value = infoParams.get("haier.violenceWarn");
                        if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                            matchedLevel = 5;
                            isLevel3 = true;
                        }
                    } else if (infoParams.containsKey("haier.damageWarn")) {
                        String value = infoParams.get("haier.damageWarn");
                        if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_false_unlock);
                            matchedLevel = 5;
                            isLevel3 = true;
                        }
                    } else if (infoParams.containsKey("haier.batteryWarn")) { // 电池电量低
                        String value = infoParams.get("haier.batteryWarn");
                        if ("1".equals(value)) {//1:电量低
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_battery_warning);
                            matchedLevel = 5;
                            isLevel3 = true;
                        } else {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_battery_warning);
                            isLevel3 = true;
                        }
                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_closed);
                        } else if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            // For an unlock, an open-way entry in the same record appends a
                            // formatted way suffix. Example: lockStatus "1" with open way "2"
                            // gives lock-opened followed by the password suffix. An open way
                            // outside 0 to 4 leaves the plain text.
                            if (infoParams.containsKey("haier.openWay")) { // 开锁方式
                                String openWay = infoParams.get("haier.openWay");
                                int openWayRes = 0;

                                switch (openWay) {
                                    case "0":
                                        openWayRes = R.string.hardware_lock_history_unlock_way_app;
                                        break;
                                    case "1":
                                        openWayRes = R.string.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "2":
                                        openWayRes = R.string.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "3":
                                        openWayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "4":
                                        openWayRes = R.string.hardware_lock_history_unlock_way_key;
                                        break;
                                }

                                if (openWayRes != 0) {
                                    level1HistoryText += String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way),
                                            getLockString(openWayRes));
                                }
                            }
                        } else if ("2".equals(value)) {
                            isLevel3 = true;
                            matchedLevel = 4;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                        }
                    } else {
                        level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                        isLevel3 = true;
                    }
                    if ((historyLevel == 1 || matchedLevel == 5) && isLevel3) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }
        });
        return cfg;
    }

    /**
     * Open-record factory: lockStatus locked at 0, a battery-level entry of "100", button 3 and
     * extra functions {8, 7}. lockStatus and lockOpenRecord are history keys; unlockException and
     * voltageStatus are warnings.
     */
    public static LockControlConfig createLockOpenRecordConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatusValue batteryValue = new LockStatusValue("100", getAppString(R.string.hardware_lock_status_battery));
        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValue);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{8, 7});
        cfg.setHistoryParamList(new String[]{
                "lockStatus",
                "lockOpenRecord"});
        cfg.setHistoryWarningParamList(new String[]{
                "unlockException",
                "voltageStatus"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {

            // history
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {

                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // Exception codes 1 to 13 all become level 5 except 12, which is level 4. Code
                    // 0 and unknown codes show no-error text. Code 4 reuses the door-unclosed
                    // text, here at level 5.
                    if (infoParams.containsKey("unlockException")) { // 异常
                        String value = infoParams.get("unlockException");

                        switch (value) {
                            case "1"://字段 1 ：防撬报警
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                                matchedLevel = 5;
                                break;
                            case "2"://字段 2 ：指纹输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_fingerprint_error);
                                matchedLevel = 5;
                                break;
                            case "3"://字段 3 ：密码连续输错
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_password_error);
                                matchedLevel = 5;
                                break;
                            case "4"://字段 4 ：门未关
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                                matchedLevel = 5;
                                break;
                            case "5"://字段 5 ：胁迫报警
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                                matchedLevel = 5;
                                break;
                            case "6"://字段 6 ：卡片输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_card_error);
                                matchedLevel = 5;
                                break;
                            case "7"://字段 7 ：恢复出厂设置
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_restore_factory_settings);
                                matchedLevel = 5;
                                break;
                            case "8"://字段 8 ：门被挡住警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_blocking_alarm);
                                matchedLevel = 5;
                                break;
                            case "9"://字段 9 ：门锁冻结警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_lock_freezing_alarm);
                                matchedLevel = 5;
                                break;
                            case "10"://字段 10 ：临时密码用过或失效
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_temporary_password_unlock);
                                matchedLevel = 5;
                                break;
                            case "11"://字段 11 ：非法尝试开门次数超过门锁规定受限次数
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                matchedLevel = 5;
                                break;
                            case "12"://字段 12 ：主人长期开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_always_open);
                                matchedLevel = 4;
                                break;
                            case "13"://字段 13 ：主人开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_unlock);
                                matchedLevel = 5;
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (infoParams.containsKey("voltageStatus")) { // 电池低电量
                        String voltageStatus = infoParams.get("voltageStatus");
                        // An empty voltage value leaves empty text at level 3. "1" is low voltage
                        // at level 5, and any other value is normal voltage.
                        if (TextUtils.isEmpty(voltageStatus)) {
                            // nothing
                        } else if ("1".equals(voltageStatus)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_low_voltage);
                            matchedLevel = 5;
                        } else {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_voltage_normal);
                        }
                    } else if (infoParams.containsKey("lockOpenRecord")) {// 开锁记录
                        String value = infoParams.get("lockOpenRecord");
                        try {
                            // This branch parses with org.json rather than fastjson, so only
                            // JSONException is caught. On failure the text stays empty, and the
                            // row still appears when historyLevel is 1.
                            org.json.JSONObject jsonObject = new org.json.JSONObject(value);
                            String keyUnlocked = null;
                            // keyUnlocked is optional. When present it is appended to the user
                            // label; when absent the bare label is used.
                            if (jsonObject.has("keyUnlocked")) {
                                keyUnlocked = jsonObject.getString("keyUnlocked");
                            }
                            if (jsonObject.has("unlockWay")) {
                                String unlockWay = jsonObject.getString("unlockWay");
                                int wayRes = 0;
                                switch (unlockWay) {
                                    case "0":// 密码开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "1":// 指纹开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "2":// 卡片开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "3":// APP开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_app;
                                        break;
                                    case "4":// 钥匙开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_key;
                                        break;
                                    case "5":// 超级密码开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_super_password;
                                        break;
                                    case "6":// 密码防胁迫开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_password_anti_hijack;
                                        break;
                                    case "7":// 指纹防胁迫开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                        break;
                                    case "8":// 室内开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_inner_handle;
                                        break;
                                }

                                // Example: keyUnlocked "2" with unlockWay "1" fills the unlock
                                // template with the user label plus "2" and the fingerprint label.
                                // Way codes outside 0 to 8 leave the text empty.
                                if (wayRes != 0) {
                                    if (keyUnlocked != null) {
                                        level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                                getLockString(R.string.hardware_device_history_user) + keyUnlocked,
                                                getLockString(wayRes));
                                    } else {
                                        level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                                getLockString(R.string.hardware_device_history_user),
                                                getLockString(wayRes));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                            matchedLevel = 4;
                        }
                    }

                    if (historyLevel == 1 || matchedLevel == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }
        });
        return cfg;
    }

    /**
     * Password-unlock factory with a voltageStatus battery entry (1 low, 0 normal), buttons {1,
     * 3}, extra functions {7, 8} and a password of 6 to 10 characters. It sets no remote unlock
     * key or index; instead it overrides getUnlockParams.
     */
    public static LockControlConfig createVoltagePasswordConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue lowPowerTip = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPowerTip);
        LockStatusValue normalPower = new LockStatusValue("0", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);
        LockStatus batteryStatus = new LockStatus("voltageStatus", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{1, 3});
        cfg.setLockAdditionalFunctions(new int[]{7, 8});

        cfg.setRemoteUnlockPasswordInputTip(SmartHomeUtil.getString(R.string.hardware_lock_control_model_input_six_ten_password));
        cfg.setRemoteUnlockPasswordMinLength(6);
        cfg.setRemoteUnlockPasswordMaxLength(10);
        cfg.setHistoryParamList(new String[]{
                "lockStatus",
                "unlockWay"});
        cfg.setHistoryWarningParamList(new String[]{
                "unlockException"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            // history
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    boolean isLevel3 = false;
                    if (infoParams.containsKey("unlockException")) {// 门锁异常
                        String value = infoParams.get("unlockException");
                        // An empty exception value is dropped. Recognised codes 1 to 12 are level
                        // 5 and 13 is lowered to level 4. Any other code clears isLevel3, so code
                        // 0 produces no row.
                        if (!TextUtils.isEmpty(value)) {
                            isLevel3 = true;
                            matchedLevel = 5;
                            switch (value) {
                                case "1"://字段 1 ：防撬报警
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                                    break;
                                case "2"://字段 2 ：指纹输错多次
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_fingerprint_error);
                                    break;
                                case "3"://字段 3 ：密码连续输错
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_password_error);
                                    break;
                                case "4"://字段 4 ：门未关
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                                    break;
                                case "5"://字段 5 ：胁迫报警
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                                    break;
                                case "6"://字段 6 ：卡片输错多次
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_card_error);
                                    break;
                                case "7"://字段 7 ：恢复出厂设置
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_restore_factory_settings);
                                    break;
                                case "8"://字段 8 ：门被挡住警报
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_blocking_alarm);
                                    break;
                                case "9"://字段 9 ：门锁冻结警报
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_lock_freezing_alarm);
                                    break;
                                case "10"://字段 10 ：临时密码用过或失效
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_temporary_password_unlock);
                                    break;
                                case "11"://字段 11 ：非法尝试开门次数超过门锁规定受限次数
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                    break;
                                case "12"://字段 12 ：主人长期开锁
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_always_open);
                                    break;
                                case "13"://字段 13 ：主人开锁
                                    matchedLevel = 4;
                                    level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_unlock);
                                    break;
                                default:
                                    isLevel3 = false;
                                    break;
                            }
                        }
                    } else if (infoParams.containsKey("unlockWay")) {// 操作方式
                        String value = infoParams.get("unlockWay");
                        // Every non-empty unlock-way value produces a row, because unknown codes
                        // map to the default way label. Code 5 is not listed here, so it gets the
                        // default label.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                int unlockWayRes;
                                switch (value) {
                                    case "0":// 密码开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "1":// 指纹开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "2":// 卡开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "3":// APP开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_app;
                                        break;
                                    case "4":// 钥匙开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_key;
                                        break;
                                    case "6":// 密码防胁迫开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_password_anti_hijack;
                                        break;
                                    case "7":// 指纹防胁迫开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                        break;
                                    case "8":// 室内开锁
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_inner_handle;
                                        break;
                                    default:
                                        unlockWayRes = R.string.hardware_lock_history_unlock_way_default;
                                        break;
                                }

                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                        getLockString(R.string.hardware_device_history_user),
                                        getLockString(unlockWayRes));
                                isLevel3 = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                isLevel3 = false;
                            }
                        }
                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            isLevel3 = true;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(value)) {
                            isLevel3 = true;
                            matchedLevel = 4;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                        }
                    }

                    // A row needs a decoded value and either historyLevel 1 or level 5.
                    if ((historyLevel == 1 || matchedLevel == 5) && isLevel3) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }

            @Override
            public List<Param> getUnlockParams(String password) {

                List<Param> unlockParams = new ArrayList<>();
                // 远程开锁命令需同时带上 lockStatus
                unlockParams.add(new Param("lockStatus", "", "1"));
                unlockParams.add(new Param("password", "", password));
                return unlockParams;
            }
        });

        return cfg;
    }


    /**
     * Unlock-status factory shared by six device types: lockStatus locked at 0, a batteryLevel
     * mapping, button 3 and extra function 8. unlockWay and lockStatus are history keys and
     * unlockException is the warning key.
     */
    public static LockControlConfig createUnlockStatusConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        // Only values 3 (normal) and 1 (low) have entries. Other battery levels, such as 0 or 2,
        // have no mapping here.
        LockStatusValue normalPower = new LockStatusValue("3", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);
        LockStatusValue lowPowerTip = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPowerTip);
        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{8});

        cfg.setHistoryParamList(new String[]{
                "unlockWay",
                "lockStatus"});
        cfg.setHistoryWarningParamList(new String[]{
                "unlockException"});


        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {

            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    if (infoParams.containsKey("unlockException")) { // 异常
                        String value = infoParams.get("unlockException");

                        // Exception codes 2 to 6 are level 5, each with its own message string.
                        // Code 1 and unknown codes fall to no-error at level 3.
                        switch (value) {
                            case "2": // 指纹输错多次
                                level1HistoryText = getLockString(R.string.hardware_haixin_lock_history_info_unlock_exception_fingerprint_error);
                                matchedLevel = 5;
                                break;
                            case "3": // 密码输错多次
                                level1HistoryText = getLockString(R.string.hardware_haixin_lock_history_info_unlock_exception_password_error);
                                matchedLevel = 5;
                                break;
                            case "4": // 门忘关
                                level1HistoryText = getLockString(R.string.hardware_haixin_lock_history_info_unlock_exception_door_left_open);
                                matchedLevel = 5;
                                break;
                            case "5": // 胁迫开锁
                                level1HistoryText = getLockString(R.string.hardware_haixin_lock_history_info_unlock_exception_hijacked);
                                matchedLevel = 5;
                                break;
                            case "6": // 卡片错误
                                level1HistoryText = getLockString(R.string.hardware_haixin_lock_history_info_unlock_exception_rf_card_error);
                                matchedLevel = 5;
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (infoParams.containsKey("unlockWay")) {
                        String value = infoParams.get("unlockWay");

                        if (!TextUtils.isEmpty(value)) {
                            int wayRes = 0;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            // Codes "1" and "2" share the card label. Other non-empty codes keep
                            // the plain lock-opened text.
                            switch (value) {
                                case "0":
                                    wayRes = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                case "2":
                                    wayRes = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                            }

                            if (wayRes != 0) {
                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way_without),
                                        getLockString(wayRes));
                            }
                        }

                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");
                        // Only 0 and 1 are decoded. Other lock-status values leave empty text,
                        // which is still shown at level 3 when historyLevel is 1.
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        }
                    }

                    if (historyLevel == 1 || matchedLevel == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });

        return cfg;
    }


    /**
     * Unlock-way factory. It has the same keys and battery mapping as the unlock-status factory,
     * but extra functions {7, 8} and a formatter that can drop unknown lock states.
     */
    public static LockControlConfig createUnlockWayConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue normalPower = new LockStatusValue("3", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);
        LockStatusValue lowPowerTip = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPowerTip);
        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{7, 8});

        cfg.setHistoryParamList(new String[]{
                "unlockWay",
                "lockStatus"});
        cfg.setHistoryWarningParamList(new String[]{
                "unlockException"});


        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {

            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {

                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // Starts true and is cleared only for a lock-status value other than 0 or 1.
                    // That is the only way a record is suppressed at historyLevel 1.
                    boolean isLevel3 = true;
                    if (infoParams.containsKey("unlockException")) {// 门锁异常
                        String value = infoParams.get("unlockException");

                        switch (value) {
                            case "2": // 指纹输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_fingerprint_error);
                                matchedLevel = 5;
                                break;
                            case "3": // 密码输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_password_error);
                                matchedLevel = 5;
                                break;
                            case "4": // 门未锁妥
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_unlatched);
                                // Code 4 is level 4 here, unlike codes 2, 3, 5 and 6, so it shows
                                // only when historyLevel is 1.
                                matchedLevel = 4;
                                break;
                            case "5": // 胁迫报警
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                                matchedLevel = 5;
                                break;
                            case "6": // 卡片输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_card_error);
                                matchedLevel = 5;
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (infoParams.containsKey("unlockWay")) {// 操作方式
                        String value = infoParams.get("unlockWay");

                        if (!TextUtils.isEmpty(value)) {
                            int way = 0;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            switch (value) {
                                case "0":// 密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":// 指纹开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":// 卡片开锁
                                    way = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":// APP开锁
                                    way = R.string.hardware_lock_history_unlock_way_app;
                                    break;
                            }


                            if (way != 0) {
                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way_without),
                                        getLockString(way));
                            }
                        }

                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        } else {
                            isLevel3 = false;
                        }
                    }

                    // && binds tighter than ||, so this reads (isLevel3 && historyLevel == 1) ||
                    // matchedLevel == 5. isLevel3 is cleared only in the lock-status branch, where
                    // the level stays 3, so level 5 rows always pass.
                    if (isLevel3 && historyLevel == 1 || matchedLevel == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });

        return cfg;
    }


    /**
     * Voltage-status factory: lockStatus locked at 0, voltageStatus 1 low and 0 normal, button 3
     * and extra functions {7, 8}. voltageStatus is also requested as a normal history key rather
     * than a warning.
     */
    public static LockControlConfig createVoltageStatusConfig(int deviceType) {
        LockControlConfig config = new LockControlConfig(deviceType);
        config.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        List<LockStatusValue> valueList = new ArrayList<>();
        valueList.add(new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip)));
        valueList.add(new LockStatusValue("0", getAppString(R.string.hardware_lock_control_model_normal_power)));
        LockStatus voltageStatus = new LockStatus("voltageStatus", valueList);
        lockStatusList.add(voltageStatus);

        config.setLockStatusList(lockStatusList);
        config.setLockFunctions(new int[]{3});

        config.setLockAdditionalFunctions(new int[]{7, 8});
        config.setHistoryParamList(new String[]{"lockStatus", "unlockWay", "voltageStatus"});
        config.setHistoryWarningParamList(new String[]{"unlockException"});

        config.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    if (infoParams.containsKey("unlockException")) {// 门锁异常
                        String value = infoParams.get("unlockException");
                        // Codes 1, 3 and 7 are level 5 and code 12 is level 4. Every other code
                        // shows no-error at level 3.
                        switch (value) {
                            case "1"://1 ：防撬报警
                                matchedLevel = 5;
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                                break;
                            case "3"://3 ：密码连续输错
                                matchedLevel = 5;
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_password_error);
                                break;
                            case "7"://7 ：恢复出厂设置
                                matchedLevel = 5;
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_restore_factory_settings);
                                break;
                            case "12"://12 ：主人长期开锁
                                matchedLevel = 4;
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_always_open);
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (infoParams.containsKey("voltageStatus")) {// 电池低电量
                        // Voltage status is checked before unlockWay here, so a record carrying
                        // both is shown as a voltage row.
                        String value = infoParams.get("voltageStatus");

                        if (TextUtils.isEmpty(value)) {
                            // nothing
                        } else if ("1".equals(value)) {// 电池低电量
                            matchedLevel = 5;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_low_voltage);
                        } else {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_voltage_normal);
                        }
                    } else if (infoParams.containsKey("unlockWay")) {// 操作方式
                        String value = infoParams.get("unlockWay");

                        // Only ways 0 and 1 are named. The suffix is appended with += using the
                        // with-way template, whereas other factories replace the text with the
                        // without-way template.
                        if (!TextUtils.isEmpty(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            int way = 0;
                            switch (value) {
                                case "0":// 密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":// 指纹开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                            }
                            if (way != 0) {
                                level1HistoryText += String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way),
                                        getLockString(way));
                            }
                        }
                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");

                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        }
                    }

                    if (historyLevel == 1 || matchedLevel == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });

        return config;
    }

    /**
     * Voltage-unlock factory: lockStatus locked at 0, voltageStatus 0 normal and 1 low, button 3
     * and extra functions {8, 7}. lockStatus and unlockWay are history keys; unlockException and
     * voltageStatus are warnings.
     */
    public static LockControlConfig createVoltageUnlockConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue normalPower = new LockStatusValue("0", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);
        LockStatusValue lowPowerTip = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPowerTip);
        LockStatus batteryStatus = new LockStatus("voltageStatus", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{8, 7});

        cfg.setHistoryParamList(new String[]{
                "lockStatus",
                "unlockWay"});
        cfg.setHistoryWarningParamList(new String[]{
                "unlockException",
                "voltageStatus"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    if (infoParams.containsKey("unlockException")) {// 门锁异常
                        String value = infoParams.get("unlockException");

                        // Codes 1 to 13 are level 5 except 12, which is level 4. Code 0 and
                        // unknown codes show no-error.
                        switch (value) {
                            case "1":// 防撬报警
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                                matchedLevel = 5;
                                break;
                            case "2":// 指纹输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_fingerprint_error);
                                matchedLevel = 5;
                                break;
                            case "3":// 密码连续输错
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_password_error);
                                matchedLevel = 5;
                                break;
                            case "4":// 门未关
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                                matchedLevel = 5;
                                break;
                            case "5":// 胁迫报警
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                                matchedLevel = 5;
                                break;
                            case "6":// 卡片输错多次
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_card_error);
                                matchedLevel = 5;
                                break;
                            case "7":// 恢复出厂设置
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_restore_factory_settings);
                                matchedLevel = 5;
                                break;
                            case "8":// 门被挡住警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_blocking_alarm);
                                matchedLevel = 5;
                                break;
                            case "9":// 锁舌冻结警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_lock_freezing_alarm);
                                matchedLevel = 5;
                                break;
                            case "10":// 临时密码被用过或失效
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_temporary_password_unlock);
                                matchedLevel = 5;
                                break;
                            case "11":// 非法尝试开门次数超过门锁规定受限次数
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                matchedLevel = 5;
                                break;
                            case "12":// 主人长期开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_always_open);
                                matchedLevel = 4;
                                break;
                            case "13":// 主人开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_unlock);
                                matchedLevel = 5;
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (infoParams.containsKey("voltageStatus")) {// 低电量
                        String value = infoParams.get("voltageStatus");
                        if (TextUtils.isEmpty(value)) {
                            // nothing
                        } else if ("1".equals(value)) {// 电池低电量
                            level1HistoryText = getLockString(R.string.hardware_lock_history_3_low_voltage);
                            matchedLevel = 5;
                        } else {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_voltage_normal);
                        }
                    } else if (infoParams.containsKey("unlockWay")) {// 操作方式
                        String value = infoParams.get("unlockWay");

                        if (!TextUtils.isEmpty(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            // way is assigned on every path. The default sets 0, so unnamed codes
                            // keep the lock-opened text.
                            int way;
                            switch (value) {
                                case "0":// 密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":// 指纹开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":// 卡片开锁
                                    way = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":// APP开锁
                                    way = R.string.hardware_lock_history_unlock_way_app;
                                    break;
                                case "4":// 钥匙开锁
                                    way = R.string.hardware_lock_history_unlock_way_key;
                                    break;
                                case "5":// 超级密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_super_password;
                                    break;
                                case "6":// 密码防胁迫开锁
                                    way = R.string.hardware_lock_history_unlock_way_password_anti_hijack;
                                    break;
                                case "7":// 指纹防胁迫开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                    break;
                                case "8":// 室内开锁
                                    way = R.string.hardware_lock_history_unlock_way_inner_handle;
                                    break;
                                default:
                                    way = 0;
                                    break;
                            }

                            if (way != 0) {
                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way_without),
                                        getLockString(way));
                            }
                        }
                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        // Lock status 2 is level 4 and shows only when historyLevel is 1, the same
                        // as 0 and 1 at level 3.
                        String value = infoParams.get("lockStatus");

                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_2_door_unclosed);
                            matchedLevel = 4;
                        }
                    }

                    if (historyLevel == 1 || matchedLevel == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }
        });
        return cfg;
    }


    /**
     * Factory with device-prefixed keys. Lock status counts as locked at value 1, battery uses the
     * four-step mapping (0 low, 1 to 3 normal), and extra functions are {8, 7}. No button list is
     * set, so the constructor default applies.
     */
    public static LockControlConfig createAndmuConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("andmu.lockStatus", 1);

        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue lowPower = new LockStatusValue("0", SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPower);
        LockStatusValue normalPower = new LockStatusValue("1", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);
        batteryValueList.add(new LockStatusValue("2", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power)));
        batteryValueList.add(new LockStatusValue("3", SmartHomeUtil.getString(R.string.hardware_lock_control_model_normal_power)));
        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);

        cfg.setLockAdditionalFunctions(new int[]{8, 7});

        // The card-unlock key is spelled the same here and in the formatter, so the two must
        // change together.
        cfg.setHistoryParamList(new String[]{
                "andmu.cardUnlokced",
                "andmu.fingerprintUnlocked",
                "andmu.passwordUnlocked"});
        cfg.setHistoryWarningParamList(new String[]{
                "andmu.lockStatus"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            // history
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo historyInfo : historyInfoList) {
                    // saveHistory alone decides inclusion. historyLevel is not read, so decoded
                    // rows appear at every level.
                    boolean saveHistory = false;
                    long timestampMs = historyInfo.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    // A raw Map is used here, so each value is cast to String when read.
                    Map infoParams = historyInfo.getInfoParams();
                    if (infoParams.containsKey("andmu.lockStatus")) {// 门锁状态
                        String value = (String) infoParams.get("andmu.lockStatus");
                        // The value must be non-null for the switch. Status 1 is a level 3 lock, 3
                        // to 6 are level 5 alarms and 7 is a level 4 unlock; 2 and other values
                        // produce no row.
                        switch (value) {
                            case "1":// 锁门
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_closed);
                                matchedLevel = 3;
                                saveHistory = true;
                                break;
                            case "3":
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                                matchedLevel = 5;
                                saveHistory = true;
                                break;
                            case "4":
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_password_error);
                                matchedLevel = 5;
                                saveHistory = true;
                                break;
                            case "5":
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_fingerprint_error);
                                matchedLevel = 5;
                                saveHistory = true;
                                break;
                            case "6":// 多次错误刷卡
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_multiple_card_error);
                                matchedLevel = 5;
                                saveHistory = true;
                                break;
                            case "7":
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_unlocked);
                                matchedLevel = 4;
                                saveHistory = true;
                                break;
                        }
                    } else if (infoParams.containsKey("andmu.passwordUnlocked")) {// 开锁记录
                        String value = (String) infoParams.get("andmu.passwordUnlocked");
                        // Unlock entries show the user label followed by the raw value, then the
                        // way label. Example: a password entry of "4" gives the user label with
                        // "4" appended, plus the password label.
                        level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                getLockString(R.string.hardware_user) + value, getLockString(R.string.hardware_lock_history_unlock_way_password));
                        matchedLevel = 3;
                        saveHistory = true;
                    } else if (infoParams.containsKey("andmu.fingerprintUnlocked")) {// 开锁记录
                        String value = (String) infoParams.get("andmu.fingerprintUnlocked");
                        level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                getLockString(R.string.hardware_user) + value, getLockString(R.string.hardware_lock_history_unlock_way_fingerprint));
                        matchedLevel = 3;
                        saveHistory = true;
                    } else if (infoParams.containsKey("andmu.cardUnlokced")) {// 开锁记录
                        String value = (String) infoParams.get("andmu.cardUnlokced");
                        level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                getLockString(R.string.hardware_user) + value, getLockString(R.string.hardware_lock_history_unlock_way_card));
                        matchedLevel = 3;
                        saveHistory = true;
                    }

                    if (saveHistory) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });

        return cfg;
    }

    /**
     * Factory with temporary-password support: the locked-state key uses value 1, a battery-level
     * entry of "100", buttons {3, 5}, extra functions {5, 7, 8}, and device-specific field names
     * for password records.
     */
    public static LockControlConfig createEzvizConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("ezviz.lockStatusMode", 1);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatusValue batteryValue = new LockStatusValue("100", getAppString(R.string.hardware_lock_status_battery));
        LockStatus batteryStatus = new LockStatus("batteryLevel", batteryValue);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3, 5});
        cfg.setLockAdditionalFunctions(new int[]{5, 7, 8});

        // 临时密码配置
        LockTemporaryPasswordConfig temporaryPasswordConfig = cfg.getLockTemporaryPasswordConfig();
        // Fills the config's own temporary-password object and then sets it back on the config. It
        // adds the command key, the field names of a password record, and a converter for the date
        // strings.
        temporaryPasswordConfig.setCommandKeyAddTemporaryPassword("ezviz.tmpPwdInfo");
        LockTemporaryPasswordConfig.PasswordModelKey passwordModelKey = temporaryPasswordConfig.getPasswordModelKey();
        // TPFormatConverter reads and writes the start and end times in the pattern yyyy-MM-dd
        // HH:mm:ss.
        temporaryPasswordConfig.setFormatConvertInterface(new TPFormatConverter());
        passwordModelKey.passwordId = "ezviz.tmpPwdId";
        passwordModelKey.password = "ezviz.tmpPwdKey";
        passwordModelKey.startTime = "ezviz.tmpPwdStartTime";
        passwordModelKey.endTime = "ezviz.tmpPwdEndTime";
        passwordModelKey.availableTimes = "ezviz.tmpPwdNum";
        passwordModelKey.availableTimesLeft = "ezviz.tmpPwdNumAvailable";
        passwordModelKey.userId = "ezviz.tmpPwdNote";
        cfg.setLockTemporaryPasswordConfig(temporaryPasswordConfig);

        cfg.setHistoryParamList(new String[]{
                "lockOpenRecord"});
        cfg.setHistoryWarningParamList(new String[]{
                "ezviz.lockExceptionLog"});
        // The user-nickname key is the same field as the temporary-password note, which the
        // formatter splits to get a name.
        cfg.setLockUserNicknameKey("ezviz.tmpPwdNote");

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;
                    // Starts true and is cleared on a decoding failure or an unrecognised key.
                    // Decoded rows are shown at any historyLevel.
                    boolean isLevel3 = true;

                    Map<String, String> infoParams = page.getInfoParams();
                    if (infoParams.containsKey("ezviz.lockExceptionLog")) {// 门锁异常
                        String value = infoParams.get("ezviz.lockExceptionLog");
                        // The exception-log value is a JSON object whose unlockException field
                        // gives the code. An empty value or a parse failure drops the record.
                        if (!TextUtils.isEmpty(value)) {
                            String unlockException = null;
                            try {
                                unlockException = JSON.parseObject(value).getString("unlockException");
                            } catch (Exception e) {
                                e.printStackTrace();
                                isLevel3 = false;
                            }
                            if (isLevel3) {
                                try {
                                    int exceptionRes = 0;
                                    // Codes 1, 2, 3, 5 and 6 map to messages at level 5. Other
                                    // codes clear isLevel3, so the record is dropped.
                                    switch (unlockException) {
                                        case "1":// 防撬报警
                                            exceptionRes = R.string.hardware_lock_history_3_lock_breached;
                                            break;
                                        case "2":// 指纹输错多次
                                            exceptionRes = R.string.hardware_lock_history_3_multiple_fingerprint_error;
                                            break;
                                        case "3":// 密码连续输错
                                            exceptionRes = R.string.hardware_lock_history_3_multiple_password_error;
                                            break;
                                        case "5":// 胁迫报警
                                            exceptionRes = R.string.hardware_lock_history_3_hijacked;
                                            break;
                                        case "6":// 卡片输错多次
                                            exceptionRes = R.string.hardware_lock_history_3_multiple_card_error;
                                            break;
                                        default:
                                            isLevel3 = false;
                                            break;
                                    }
                                    matchedLevel = 5;
                                    level1HistoryText = getLockString(exceptionRes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            isLevel3 = false;
                        }
                    } else if (infoParams.containsKey("lockOpenRecord")) {// 开锁记录
                        String value = infoParams.get("lockOpenRecord");
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                // The open record is JSON with a user-name field and unlockWay.
                                // The user-name field is shown directly, except for
                                // temporary-password unlocks.
                                JSONObject jsonObject = JSON.parseObject(value);
                                String userName = jsonObject.getString("ezviz.userName");
                                String unlockWay = jsonObject.getString("unlockWay");
                                int wayRes;
                                switch (unlockWay) {
                                    case "0":// 密码开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "1":// 指纹开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "2":// 卡片开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "6":// 密码防胁迫开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_password_anti_hijack;
                                        break;
                                    case "7":// 指纹防胁迫开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                        break;
                                    case "8":// 室内开锁
                                        wayRes = R.string.hardware_lock_history_unlock_way_inner_handle;
                                        break;
                                    // For temporary-password unlocks, the user-name field is an
                                    // index into propertyList. The note stored there must split on
                                    // ":" into exactly two parts, and the first part becomes the
                                    // name. Example: note "A:B" gives "A", while "A:" splits into
                                    // one part and is skipped.
                                    case "10": {// 临时密码开锁, 用户名取临时密码备注中":"前的部分
                                        wayRes = R.string.hardware_lock_history_unlock_way_temporary_password;
                                        String name = "";
                                        if (!TextUtils.isEmpty(userName) && propertyList != null) {
                                            for (Property property : propertyList) {
                                                String note = property.getValue();
                                                if (userName.equals(property.getIndex())
                                                        && !TextUtils.isEmpty(note)
                                                        && note.split(":").length == 2) {
                                                    name = note.split(":")[0];
                                                    break;
                                                }
                                            }
                                        }
                                        // In this case the user name is always replaced: by the
                                        // found name or, failing that, by the guest label.
                                        userName = name;
                                        if (TextUtils.isEmpty(userName)) {
                                            userName = getLockString(R.string.hardware_user_guest);
                                        }
                                        break;
                                    }
                                    default:
                                        wayRes = R.string.hardware_lock_history_unlock_way_default;
                                        break;
                                }
                                // For other ways, the user-name field is used as read.
                                // String.format renders a missing one as "null".
                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_unlock),
                                        userName,
                                        getLockString(wayRes));
                            } catch (Exception e) {
                                e.printStackTrace();
                                isLevel3 = false;
                            }
                        } else {
                            isLevel3 = false;
                        }
                    } else {
                        isLevel3 = false;
                    }

                    if (isLevel3) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });

        return cfg;
    }

    /**
     * Factory driven by graphic-status keys for signal and battery, with no status list, button 3
     * and extra functions {7, 8}. lockOpenRecord and a prefixed status-mode key are history keys;
     * unlockException is the warning key.
     */
    public static LockControlConfig createHonyarConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);
        cfg.setSignalKeyForGraphicStatus("signalStrength");
        cfg.setBatteryKeyForGraphicStatus("batteryLevel");

        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{7, 8});
        cfg.setHistoryParamList(new String[]{
                "lockOpenRecord",
                "honyar.lockStatusMode"});
        cfg.setHistoryWarningParamList(new String[]{
                "unlockException"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> properties) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    // Exception codes 1, 5, 7, 8 and 9 are level 5. Code 0 shows no-error and
                    // other codes show all-ok, both at level 3.
                    if (infoParams.containsKey("unlockException")) {// 门锁异常
                        String value = infoParams.get("unlockException");

                        switch (value) {
                            case "0": // 无异常
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_no_error);
                                break;
                            case "1": // 暴力开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_lock_breached);
                                matchedLevel = 5;
                                break;
                            case "5": // 胁迫开锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_hijacked);
                                matchedLevel = 5;
                                break;
                            case "7": // 恢复出厂设置
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_restore_factory_settings);
                                matchedLevel = 5;
                                break;
                            case "8": // 门被挡住警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_blocking_alarm);
                                matchedLevel = 5;
                                break;
                            case "9": // 锁舌冻结警报
                                level1HistoryText = getLockString(R.string.hardware_lock_history_3_door_lock_freezing_alarm);
                                matchedLevel = 5;
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                                break;
                        }

                    } else if (infoParams.containsKey("lockOpenRecord")) {
                        String lockOpenRecord = infoParams.get("lockOpenRecord");

                        try {
                            JSONObject jsonObject = JSON.parseObject(lockOpenRecord);
                            jsonObject.getString("UserId");
                            // The user-type field selects the way label: 1 fingerprint, 2
                            // password, 3 card, 4 key. Other values keep the plain lock-opened
                            // text, and a parse failure gives all-ok.
                            String userType = jsonObject.getString("UserType");

                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            int wayRes = 0;
                            switch (userType) {
                                case "1":// 指纹
                                    wayRes = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":// 密码
                                    wayRes = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "3":// 卡
                                    wayRes = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                                case "4":// 钥匙
                                    wayRes = R.string.hardware_lock_history_unlock_way_key;
                                    break;
                            }

                            if (wayRes != 0) {
                                level1HistoryText += String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way),
                                        getLockString(wayRes));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                        }
                    } else if (infoParams.containsKey("honyar.lockStatusMode")) {
                        String statusMode = infoParams.get("honyar.lockStatusMode");

                        // The value must be non-null for the switch. Status mode 2 is level 4; 0,
                        // 1 and 3 are level 3 lock states, and other values show all-ok.
                        switch (statusMode) {
                            case "0": // 正常落锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_locked_normally);
                                break;
                            case "1": // 反锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_locked_already);
                                break;
                            case "2": // 未落锁
                                matchedLevel = 4;
                                level1HistoryText = getLockString(R.string.hardware_lock_history_2_not_locked);
                                break;
                            case "3": // 室内关锁
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_locked_from_inside);
                                break;
                            default:
                                level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                                break;
                        }
                    }

                    // Level 5 rows show at any historyLevel; all others show only when
                    // historyLevel is 1.
                    if (historyLevel == 1 || matchedLevel == 5) {
                        // 生成历史记录的item
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }

                return formatInfos;
            }
        });

        return cfg;
    }

    /**
     * Motion-status factory. The motionStatus key serves as the locked-state key, as the single
     * status entry (0 no move, 1 move) and as the only warning history key. It has button 3 and
     * extra function 8.
     */
    public static LockControlConfig createMotionConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("motionStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        List<LockStatusValue> valueList = new ArrayList<>();
        String noMoveText = getAppString(R.string.hardware_lock_control_model_no_move);
        LockStatusValue noMoveValue = new LockStatusValue("0", noMoveText);
        valueList.add(noMoveValue);
        String moveText = getAppString(R.string.hardware_lock_control_model_move);
        LockStatusValue moveValue = new LockStatusValue("1", moveText);
        valueList.add(moveValue);

        LockStatus motionStatus = new LockStatus("motionStatus", valueList);
        lockStatusList.add(motionStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{8});
        cfg.setHistoryParamList(new String[]{});
        cfg.setHistoryWarningParamList(new String[]{"motionStatus"});

        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo historyInfo : historyInfoList) {
                    long timestampMs = historyInfo.getTimeStampMs();

                    String level1HistoryText = "";
                    int matchedLevel = 3;

                    Map<String, String> infoParams = historyInfo.getInfoParams();
                    // Records without motionStatus are skipped at every historyLevel.
                    if (infoParams.containsKey("motionStatus")) {
                        String value = infoParams.get("motionStatus");
                        switch (value) {
                            case "0":
                                level1HistoryText = getLockString(R.string.hardware_lock_control_model_move_stop);
                                break;
                            case "1":
                                level1HistoryText = getLockString(R.string.hardware_xhy_infrared_monitor_abnormity);
                                matchedLevel = 4;
                                break;
                        }

                        // Value 1 is level 4 and shows at any historyLevel. Values 0 and others
                        // are level 3 and show only when historyLevel is 1.
                        if (historyLevel == 1 || matchedLevel == 4) {
                            // 生成历史记录的item
                            LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                            formatInfos.add(historyItem);
                        }
                    }
                }

                return formatInfos;
            }
        });

        return cfg;
    }

    /**
     * Factory with no status list or battery key: lockStatus locked at 0, button 3 and extra
     * function 8. lockStatus is the history key and unlockWay is the warning key.
     */
    public static LockControlConfig createUnlockWayWarningConfig(int deviceType) {
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{8});

        cfg.setHistoryParamList(new String[]{"lockStatus"});
        cfg.setHistoryWarningParamList(new String[]{"unlockWay"});


        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {

            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo page : historyInfoList) {
                    long timestampMs = page.getTimeStampMs();

                    // Starts with the all-ok text. Records with neither key, an empty unlock way
                    // or an unrecognised lock status therefore read as all-ok rather than empty.
                    String level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                    int matchedLevel = 3;

                    Map<String, String> infoParams = page.getInfoParams();
                    if (infoParams.containsKey("unlockWay")) {// 操作方式
                        String value = infoParams.get("unlockWay");

                        if (!TextUtils.isEmpty(value)) {
                            int way = 0;
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            // Anti-hijack ways 6 and 7 are raised to level 5, so they appear at
                            // every historyLevel; other ways stay at level 3. Code 4 is not listed
                            // and keeps the plain lock-opened text.
                            switch (value) {
                                case "0":// 密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":// 指纹开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":// 卡片开锁
                                    way = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":// APP开锁
                                    way = R.string.hardware_lock_history_unlock_way_app;
                                    break;
                                case "5":// 超级密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_super_password;
                                    break;
                                case "6":// 指纹防胁迫开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                    matchedLevel = 5;
                                    break;
                                case "7":// 密码防胁迫开锁
                                    way = R.string.hardware_lock_history_unlock_way_password_anti_hijack;
                                    matchedLevel = 5;
                                    break;
                            }


                            if (way != 0) {
                                level1HistoryText = String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way_without),
                                        getLockString(way));
                            }
                        }

                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        }
                    }

                    if (historyLevel == 1 || matchedLevel == 5) {

                        // 生成历史记录的item
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, matchedLevel);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });

        return cfg;
    }

    /**
     * 电池状态为布尔值的门锁
     */
    public static LockControlConfig createBooleanBatteryConfig(int deviceType) {
        // Battery values are the strings "true" and "false" produced by String.valueOf. No warning
        // history keys are set in this factory.
        LockControlConfig cfg = new LockControlConfig(deviceType);
        cfg.setIsLockedParam("lockStatus", 0);
        List<LockStatus> lockStatusList = new ArrayList<>();

        List<LockStatusValue> batteryValueList = new ArrayList<>();
        LockStatusValue lowPowerTip = new LockStatusValue(String.valueOf(true), SmartHomeUtil.getString(R.string.hardware_lock_control_model_low_power_tip));
        batteryValueList.add(lowPowerTip);
        LockStatusValue normalPower = new LockStatusValue(String.valueOf(false), getAppString(R.string.hardware_lock_control_model_normal_power));
        batteryValueList.add(normalPower);

        // This LockStatus is built through a constructor taking an extra leading int, passed 10
        // here.
        LockStatus batteryStatus = new LockStatus(10, "batteryLevel", batteryValueList);
        lockStatusList.add(batteryStatus);

        cfg.setLockStatusList(lockStatusList);
        cfg.setLockFunctions(new int[]{3});
        cfg.setLockAdditionalFunctions(new int[]{8});
        cfg.setHistoryParamList(new String[]{
                "doorBellStatus",
                "lockStatus",
                "unlockWay",
                "lockedFromInsideStatus"});

        // History covers doorbell, lock status, unlock way and inside-lock entries. Every row is
        // level 3, and only historyLevel 1 returns anything, so other levels get an empty list.
        cfg.setLockControlConfigInterface(new LockControlConfigImpl() {

            @Override
            public List<LockHistoryItem> formatHistoryInfos(int historyLevel, List<DeviceHistoryInfo> historyInfoList, List<Property> propertyList) {
                List<LockHistoryItem> formatInfos = new ArrayList<>();
                for (DeviceHistoryInfo navigationInfo : historyInfoList) {
                    long timestampMs = navigationInfo.getTimeStampMs();

                    // Starts as all-ok, so unmatched values still produce an all-ok row, such as a
                    // doorbell value other than "1".
                    String level1HistoryText = getLockString(R.string.hardware_lock_history_1_all_ok);
                    Map<String, String> infoParams = navigationInfo.getInfoParams();
                    if (infoParams.containsKey("unlockWay")) {// 操作方式
                        String value = infoParams.get("unlockWay");

                        if (!TextUtils.isEmpty(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_opened);
                            int way = 0;
                            switch (value) {
                                case "0":// 密码开锁
                                    way = R.string.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":// 指纹开锁
                                    way = R.string.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":// 卡片开锁
                                    way = R.string.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":// APP开锁
                                    way = R.string.hardware_lock_history_unlock_way_app;
                                    break;
                            }

                            // As in the voltage-status factory, the way suffix is appended with
                            // +=. Ways outside 0 to 3 keep the plain lock-opened text.
                            if (way != 0) {
                                level1HistoryText += String.format(getLockString(R.string.hardware_lock_history_1_lock_opened_way),
                                        getLockString(way));
                            }
                        }
                    } else if (infoParams.containsKey("doorBellStatus")) {// 门铃
                        String value = infoParams.get("doorBellStatus");

                        if (value == null) {
                            // nothing
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_door_bell_pressed);
                        }
                    } else if (infoParams.containsKey("lockedFromInsideStatus")) {// 室内反锁
                        String value = infoParams.get("lockedFromInsideStatus");

                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_not_locked_from_inside);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_locked_from_inside);

                        }
                    } else if (infoParams.containsKey("lockStatus")) {// 公共，门锁信息
                        String value = infoParams.get("lockStatus");
                        if (value == null) {
                            // nothing
                        } else if ("0".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(value)) {
                            level1HistoryText = getLockString(R.string.hardware_lock_history_1_unlock_door);
                        }
                    }

                    if (historyLevel == 1) {
                        LockHistoryItem historyItem = new LockHistoryItem(timestampMs, level1HistoryText, 3);
                        formatInfos.add(historyItem);
                    }
                }
                return formatInfos;
            }
        });
        return cfg;
    }

    /**
     * 普通锁操作接口, 包含一些默认实现
     */
    public abstract static class LockControlConfigImpl implements LockControlConfig.LockControlConfigInterface {
        /**
         * Default for configs that do not override it: returns null. Of the factories here, only
         * the password-unlock factory with the voltage battery entry overrides it.
         */
        @Override
        public List<Param> getUnlockParams(String password) {
            return null;
        }
    }

    /**
     * Converts temporary-password times between epoch milliseconds and text in the datePattern
     * format, using the default locale and time zone. Its constructor is private, so only this
     * outer class can create one.
     */
    public static class TPFormatConverter extends LockTemporaryPasswordConfig.DEFAULT_FORMAT_CONVERTER {
        public final String datePattern;

        private TPFormatConverter() {
            datePattern = "yyyy-MM-dd HH:mm:ss";
        }

        @Override
        public String formatOutputTimeString(long timeInMillis) {
            // A new SimpleDateFormat is made on each call, so the non-thread-safe formatter is
            // never shared between callers. The output follows the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());
            return sdf.format(timeInMillis);
        }

        @Override
        public long getTimeInMillis(String timeString) {
            // Parsing uses the same pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());
            long result;
            try {
                // A null, malformed or differently formatted string prints the stack trace and
                // returns the current time instead, so no exception reaches the caller.
                result = sdf.parse(timeString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                result = Calendar.getInstance().getTimeInMillis();
            }
            return result;
        }
    }

    /**
     * Every string from getAppString and getLockString comes from the application context held by
     * AppContextHolder.
     */
    public static String getAppString(int strId) {
        return AppContextHolder.getInstance().getAppContext().getString(strId);
    }
}
