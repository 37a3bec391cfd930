/*
 * Builds the camera screen's button models from type keys. createBottomBtnModel and
 * createDoorbellBtnModel each map one key to a CameraBottomBtnModel that holds three icons and
 * three labels, for the normal, disabled and selected states, or return null for a key they don't
 * know. buildBtnsModel turns a comma-separated key list and a set of device flags into buttons
 * that are enabled, disabled or selected. buildDefaultBtnsModel builds the fixed doorbell row for
 * an incoming call. setAllBtnsEnabled flips every button of an existing model, and indexOfBtnType
 * finds a button by its type. All methods are static and keep no state between calls.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;

import java.util.ArrayList;

public class CameraBtnHelper {
    /**
     * Returns the position of the first non-null entry whose button type equals type, or -1 when
     * the list is null or empty or nothing matches. Null entries are passed over. type must be
     * non-null once a non-null entry is reached, because equals is called on it.
     */
    public static int indexOfBtnType(String type, ArrayList<CameraBottomBtnModel> data) {
        if(data == null || data.size() <= 0) {
            return -1;
        }

        for(int i = 0; i < data.size(); ++i) {
            CameraBottomBtnModel temp = data.get(i);
            if(temp != null && type.equals(temp.getBtnType())) {
                return i;
            }
        }

        return -1;
    }
    /**
     * Maps a main-row key to its icons and labels. An empty or null key, or any key with no case
     * in the switch, yields null because the normal icon stays at -1. Most keys reuse one drawable
     * for all three states. move_track and the two talk keys have a separate selected icon, and
     * the talk keys also use different labels for different states.
     */
    public static CameraBottomBtnModel createBottomBtnModel(String type) {
        if(TextUtils.isEmpty(type)) {
            return null;
        }

        CameraBottomBtnModel model = new CameraBottomBtnModel();

        // -1 marks an icon as unset. Only the normal icon is checked at the end to decide whether
        // the key was recognised.
        int nomarlIconResId = -1, disableIconResId =-1, selecedIconResId =-1;
        String normalName = "", disableName = "", selectedName = "";
        switch (type) {
            case "whole_scene":
                nomarlIconResId = R.drawable.hardware_icon_quanjing_normal;
                selecedIconResId = nomarlIconResId;
                disableIconResId = nomarlIconResId;
                selectedName = normalName = disableName = "全景";
                break;
            case "move_track":
                nomarlIconResId = R.drawable.hardware_icon_yidongzhuizong_normal;
                disableIconResId = nomarlIconResId;
                selecedIconResId = R.drawable.hardware_icon_yidongzhuizong_pre;
                selectedName = normalName = disableName = "移动追踪";
                break;
            case "rotate":
                nomarlIconResId = R.drawable.hardware_icon_rotation_normal;
                selecedIconResId = nomarlIconResId;
                disableIconResId = nomarlIconResId;
                selectedName = normalName = disableName = "旋转";
                break;
            case "talk_single":
                nomarlIconResId = R.drawable.hardware_icon_voice_normal1;
                disableIconResId = nomarlIconResId;
                selecedIconResId = R.drawable.hardware_icon_voice_normal2;
                normalName = "长按通话";
                disableName = "点击通话";
                selectedName = "通话中";
                break;
            case "talk_dowble":
                nomarlIconResId = R.drawable.hardware_icon_voice_normal1;
                disableIconResId = nomarlIconResId;
                selecedIconResId = R.drawable.hardware_icon_voice_normal2;
                normalName = disableName = "点击通话";
                selectedName = "通话中";
                break;
            case "gateway":
                nomarlIconResId = R.drawable.hardware_icon_gateway_normal;
                selecedIconResId = nomarlIconResId;
                disableIconResId = nomarlIconResId;
                selectedName = normalName = disableName = "网关";
                break;
            case "wake":
                nomarlIconResId = R.drawable.hardware_icon_lockwakeup_normal;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "唤醒";
                break;
            case "alarm":
                nomarlIconResId = R.drawable.hardware_icon_unusual_normal;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "异常";
                break;
            case "voice_light_alarm":
                nomarlIconResId = R.drawable.hardware_icon_shengguang_normal;
                selecedIconResId = nomarlIconResId;
                disableIconResId = nomarlIconResId;
                selectedName = normalName = disableName = "声光告警";
                break;
            case "autoInspection":
                nomarlIconResId = R.drawable.hardware_icon_xunjian_normal;
                selecedIconResId = nomarlIconResId;
                disableIconResId = nomarlIconResId;
                selectedName = normalName = disableName = "视频巡检";
                break;
            case "sleep":
                disableIconResId = R.drawable.hardware_icon_lockdormant_normal;
                nomarlIconResId = disableIconResId;
                selecedIconResId = R.drawable.hardware_icon_lockdormant_normal;
                normalName = disableName = selectedName = "休眠";
                break;
            case "record":
                disableIconResId = R.drawable.hardware_icon_playback_normal;
                nomarlIconResId = disableIconResId;
                selecedIconResId = R.drawable.hardware_icon_playback_normal;
                normalName = disableName = selectedName = "回放";
                break;
            case "live":
                nomarlIconResId = R.drawable.hardware_icon_live_nor;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "实况";
                break;
            case "cut":
                nomarlIconResId = R.drawable.hardware_safe_icon_cut_nor;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "剪辑";
                break;
            case "album":
                disableIconResId = R.drawable.hardware_icon_album_nor;
                nomarlIconResId = disableIconResId;
                selecedIconResId = R.drawable.hardware_icon_album_nor;
                normalName = disableName = selectedName = "相册";
                break;
            case "unlock":
                nomarlIconResId = R.drawable.hardware_icon_lockopenrecord_normal;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "开锁记录";
                break;
            case "face":
                nomarlIconResId = R.drawable.hardware_icon_face_normal;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "人脸";
                break;
            // Both time keys share one icon and one label, so either key gives the same button
            // apart from the type it stores.
            case "time":
            case "timezy":
                nomarlIconResId = R.drawable.hardware_icon_clock_nor;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "时光";
                break;
            case "education":
                nomarlIconResId = R.drawable.hardware_icon_dianbo_normal;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "点播";
                break;
            case "more":
                nomarlIconResId = R.drawable.hardware_safe_icon_more_nor;
                disableIconResId = nomarlIconResId;
                selecedIconResId = nomarlIconResId;
                normalName = disableName = selectedName = "更多";
                break;
        }

        // The key is stored exactly as passed in, so a button made from timezy reports timezy as
        // its type.
        model.setBtnType(type);
        model.setNormalIconId(nomarlIconResId);
        model.setDisableIconId(disableIconResId);
        model.setSelectedIconId(selecedIconResId);

        model.setNormalName(normalName);
        model.setDisableName(disableName);
        model.setSelectedName(selectedName);

        // For example, createBottomBtnModel("ptz") matches no case, leaves the normal icon at -1
        // and returns null, so callers must drop null results.
        if(model.getNormalIconId() == -1) {
            return null;
        } else {
            return model;
        }
    }

    /**
     * Sets enabled on every non-null button in both the bottom list and the more list of the given
     * model, in place, and returns the same instance. A null model is returned as null, and null
     * or empty lists are skipped.
     */
    public static CameraBtnsModel setAllBtnsEnabled(CameraBtnsModel model, boolean enabled) {
        if (null != model) {
            if (model.getBottomBtns() != null && model.getBottomBtns().size() > 0) {
                for(int i = 0; i < model.getBottomBtns().size(); ++i) {
                    CameraBottomBtnModel btnModel = model.getBottomBtns().get(i);
                    if(btnModel != null) {
                        model.getBottomBtns().get(i).setEnabled(enabled);
                    }
                }
            }

            if (model.getMoreBtns() != null && model.getMoreBtns().size() > 0) {
                for(int i = 0; i < model.getMoreBtns().size(); ++i) {
                    CameraBottomBtnModel btnModel = model.getMoreBtns().get(i);
                    if(btnModel != null) {
                        model.getMoreBtns().get(i).setEnabled(enabled);
                    }
                }
            }
        }

        return model;
    }

    /**
     * Builds the doorbell row in a fixed order: mute, then a talk button only when hasTalk is true
     * (double or single, chosen by isDoubleTalk), then fullscreen. When offline, every button is
     * disabled and none is selected. When online, talk is selected while isMuting and mute is
     * selected while isRing, and the buttons are then disabled unless a call is in progress,
     * incoming and not hidden. Example: isOnline, isCalling and isIncomingCall all true with
     * isIncomingCallHiding true disables every button, while isIncomingCallHiding false leaves
     * their enabled state untouched.
     */
    public static CameraBtnsModel buildDefaultBtnsModel(boolean isOnline, boolean isCalling, boolean isIncomingCall, boolean isIncomingCallHiding, boolean isRing, boolean hasTalk, boolean isDoubleTalk, boolean isMuting) {
        CameraBtnsModel modelRet = new CameraBtnsModel();

        ArrayList<CameraBottomBtnModel> list = new ArrayList<>();
        // createDoorbellBtnModel is used here because mute_btn and fullscreen_btn exist only in
        // the doorbell mapping, and it gives the talk keys doorbell icons.
        list.add(CameraBtnHelper.createDoorbellBtnModel("mute_btn"));
        if (hasTalk)
            list.add(isDoubleTalk ? CameraBtnHelper.createDoorbellBtnModel("talk_dowble") : CameraBtnHelper.createDoorbellBtnModel("talk_single"));
        list.add(CameraBtnHelper.createDoorbellBtnModel("fullscreen_btn"));

        for(CameraBottomBtnModel model : list) {
            if(model != null) {
                if(isOnline) {
                    String type = model.getBtnType();
                    if (("talk_dowble".equals(type)||"talk_single".equals(type)) && isMuting)
                        model.setSelectd(true);
                    if ("mute_btn".equals(type) && isRing)
                        model.setSelectd(true);
                    // the doorbell buttons are only usable during a visible incoming call
                    if ((isCalling && isIncomingCall && !isIncomingCallHiding)
                            || !("talk_single".equals(type)||"talk_dowble".equals(type)||"fullscreen_btn".equals(type) || "mute_btn".equals(type)))
                        continue;
                }
                // Reached when offline, or when online outside a visible incoming call. Any
                // selection set above is kept; only enabled changes.
                model.setEnabled(false);
            }
        }

        // Clearing first makes the returned model hold exactly this list. This relies on a new
        // CameraBtnsModel exposing a non-null bottom list.
        modelRet.getBottomBtns().clear();
        modelRet.getBottomBtns().addAll(list);
        return modelRet;
    }

    /**
     * Builds the main button row from btnTypes, a comma-separated list of keys, in three passes:
     * drop keys whose capability flag is false, resolve placeholder keys from state flags, then
     * create the models and apply the enable and select rules. An empty btnTypes gives a model
     * with an empty bottom list. With isOnline false every created button is disabled. A new model
     * is returned on each call.
     */
    public static CameraBtnsModel buildBtnsModel(String btnTypes, boolean isOnline, boolean isLive, boolean isSleep, boolean hasAlarm,
                                                 boolean isRecording, boolean hasLive, boolean showCut, boolean hasPtz, boolean hasRotate, boolean hasTalk, boolean isDoubleTalk,
                                                 boolean isMute, boolean isBusy, boolean isMoveTrack, boolean hasMoveTrack, boolean hasVoiceLightAlarm) {
        CameraBtnsModel modelRet = new CameraBtnsModel();

        if(TextUtils.isEmpty(btnTypes)) {
            return modelRet;
        }

        // split does not trim, so a key with surrounding spaces matches no rule and no switch case
        // and is dropped when its model comes back null.
        String[] btnTypesArr = btnTypes.split(",");
        if(btnTypesArr == null || btnTypesArr.length == 0) {
            return modelRet;
        }

        ArrayList<String> btnTypeList = new ArrayList<>();
        // Position of the last kept liveAndRecord key within btnTypeList (not btnTypesArr), or -1
        // if there is none. Recording it after filtering keeps the index aligned with the list
        // that is edited below.
        int indexLife = -1;
        for(String type : btnTypesArr) {
            boolean hasit = true;
            // Each capability check can only clear hasit, so a key is kept unless its own flag
            // rules it out. Keys without a rule are always kept at this stage.
            if ("ptz".equals(type) && !hasPtz)
                hasit = false;
            if ("rotate".equals(type) && !hasRotate)
                hasit = false;
            if ("talk".equals(type) && !hasTalk)
                hasit = false;
            if ("move_track".equals(type) && !hasMoveTrack)
                hasit = false;
            if ("voice_light_alarm".equals(type) && !hasVoiceLightAlarm) {
                hasit = false;
            }
            if (hasit) {
                btnTypeList.add(type);
                if ("liveAndRecord".equals(type)) {
                    indexLife = btnTypeList.size() - 1;
                }
            }
        }

        // Worked example: the keys dormant,talk,liveAndRecord,album with hasTalk, isRecording,
        // showCut and hasLive all true give the list [dormant, talk, liveAndRecord, album] and
        // index 2. That slot becomes live, and the next slot (album) is overwritten with cut; no
        // new entry is inserted. With isRecording false the slot becomes record and nothing else
        // changes.
        if (indexLife != -1) {
            if (isRecording) {
                btnTypeList.set(indexLife, "live");
                if (showCut && hasLive) {
                    indexLife++;
                    // The bound check skips the cut replacement when liveAndRecord is the last
                    // key, so no button is added in that case.
                    if (indexLife < btnTypeList.size())
                        btnTypeList.set(indexLife, "cut");
                }
            } else btnTypeList.set(indexLife, "record");
        }

        ArrayList<CameraBottomBtnModel> list = new ArrayList<>();
        for(String type : btnTypeList) {
            // dormant and talk are placeholders resolved here, after filtering. This is why the
            // hasTalk check above applies to talk before it becomes talk_single or talk_dowble.
            if ("dormant".equals(type)) {
                if (isSleep)
                    type = "sleep";
                else type = "wake";
            }

            if ("talk".equals(type)) {
                if (isDoubleTalk)
                    type = "talk_dowble";
                else type = "talk_single";
            }

            // Keys that createBottomBtnModel does not know return null and are left out, so the
            // output can be shorter than btnTypeList.
            CameraBottomBtnModel model = CameraBtnHelper.createBottomBtnModel(type);
            if(model != null) {
                if(isOnline) {
                    // While recording, wake, sleep and ptz are disabled. Buttons that no rule
                    // touches keep the model's default enabled state.
                    if (isRecording && ("wake".equals(type)||"sleep".equals(type) || "ptz".equals(type)))
                        model.setEnabled(false);
                    // The talk rule is the only one that assigns enabled outright instead of only
                    // disabling. It comes before the remaining rules so they can still turn talk
                    // off.
                    if ("talk_single".equals(type) || "talk_dowble".equals(type)) {
                        model.setEnabled(!isRecording && !isBusy);
                        if (isMute)
                            model.setSelectd(true);
                    }
                    if ("move_track".equals(type) && isMoveTrack ) {
                        model.setSelectd(true);
                    }
                    // The following rules add up: not live, not sleeping (isSleep false) and an
                    // active alarm each disable their listed types. A talk button therefore stays
                    // enabled only when isLive and isSleep are true and hasAlarm, isRecording and
                    // isBusy are false.
                    if (!isLive && ("sleep".equals(type) || "wake".equals(type)
                            || "talk_single".equals(type)||"talk_dowble".equals(type)
                            || "rotate".equals(type) || "ptz".equals(type)
                            ||"move_track".equals(type) || "whole_scene".equals(type)))
                        model.setEnabled(false);
                    if (!isSleep && ("talk_single".equals(type)||"talk_dowble".equals(type)
                            || "rotate".equals(type)|| "ptz".equals(type) || "whole_scene".equals(type)))
                        model.setEnabled(false);
                    if (hasAlarm && ("talk_single".equals(type)||"talk_dowble".equals(type)
                            || "ptz".equals(type) || "rotate".equals(type)))
                        model.setEnabled(false);
                    // The alarm button itself is disabled only when an alarm is present during
                    // live view.
                    if (hasAlarm && isLive && "alarm".equals(type))
                        model.setEnabled(false);
                    if (isRecording && "rotate".equals(type))
                        model.setEnabled(false);
                } else {
                    // When offline, buttons are disabled and no selection is applied.
                    model.setEnabled(false);
                }
                list.add(model);
            }
        }

        modelRet.getBottomBtns().clear();
        modelRet.getBottomBtns().addAll(list);

        return modelRet;
    }

    /**
     * Doorbell counterpart of createBottomBtnModel for the four keys talk_single, talk_dowble,
     * fullscreen_btn and mute_btn. Each of these has a disabled icon different from its normal
     * one, and any other key returns null.
     */
    public static CameraBottomBtnModel createDoorbellBtnModel(String type) {
        if(TextUtils.isEmpty(type)) {
            return null;
        }

        CameraBottomBtnModel model = new CameraBottomBtnModel();

        int nomarlIconResId = -1, disableIconResId =-1, selecedIconResId =-1;
        String normalName = "", disableName = "", selectedName = "";
        switch (type) {
            case "talk_single":
                nomarlIconResId = R.drawable.hardware_doorbell_speak;
                disableIconResId = R.drawable.hardware_doorbell_speak_dis;
                selecedIconResId = R.drawable.hardware_safe_speaking;
                disableName = "点击通话";
                selectedName = "通话中";
                normalName = "长按通话";
                break;
            case "talk_dowble":
                nomarlIconResId = R.drawable.hardware_doorbell_speak;
                disableIconResId = R.drawable.hardware_doorbell_speak_dis;
                selecedIconResId = R.drawable.hardware_safe_speaking;
                disableName = "点击通话";
                selectedName = "通话中";
                normalName = "点击通话";
                break;
            case "fullscreen_btn":
                nomarlIconResId = R.drawable.hardware_doorbell_fullscreen;
                disableIconResId = R.drawable.hardware_doorbell_fullscreen_dis;
                selecedIconResId = R.drawable.hardware_doorbell_fullscreen;
                disableName = "全屏";
                selectedName = "全屏";
                normalName = "全屏";
                break;
            // mute_btn gives its selected state a different icon from its normal one, and
            // buildDefaultBtnsModel selects it while isRing is set.
            case "mute_btn":
                nomarlIconResId = R.drawable.hardware_doorbell_voiceon;
                disableIconResId = R.drawable.hardware_doorbell_voiceoff_dis;
                selecedIconResId = R.drawable.hardware_doorbell_voiceoff;
                disableName = "静音";
                selectedName = "静音";
                normalName = "静音";
                break;
        }

        model.setBtnType(type);
        model.setNormalIconId(nomarlIconResId);
        model.setDisableIconId(disableIconResId);
        model.setSelectedIconId(selecedIconResId);

        model.setNormalName(normalName);
        model.setDisableName(disableName);
        model.setSelectedName(selectedName);

        if(model.getNormalIconId() == -1) {
            return null;
        } else {
            return model;
        }
    }
}
