/*
 * Translates camera alarm data between three forms: alarm type strings, numeric event codes, and
 * the notice type codes that drive the UI. toTypeCode turns a type string into a notice code, and
 * toEventType or applyEventType turns an event code into the same notice code space.
 * createChooseItem and getNoticeTypeName then turn a notice code into a chooser item or a display
 * label. The strings in isNotDetectionType and the codes in getSupportedCodes match exactly the
 * keys the mapping switches accept, so adding an alarm type means updating a switch and its list
 * together. Labels and icons are read from app resources through the context held by
 * AppContextHolder.
 */
package com.evrerel.universalapp.smarthome.control.camera.util;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;

import java.util.Arrays;

public class NoticeTypeUtil {

    // Maps a reported alarm type string to the numeric notice type code used below
    public static int toTypeCode(String type) {

        // Switching on a String dereferences it, so a null type throws NullPointerException;
        // isNotDetectionType returns true for null or empty input and can screen it first. Aliases
        // share a code: "MOTION", "ALARM" and "MoveDetection" all give 0, and "CRY", "BABY_CRY"
        // and "CryVoiceDetect" give 7.
        switch(type){
            case "MoveDetection":
            case "MOTION":
            case "ALARM":
                return 0;

            case "CryVoiceDetect":
            case "BABY_CRY":
            case "CRY":
                return 7;

            case "VOICE":
                return 1;

            case "LOCK_DOORBELL":
                return 2;

            case "PIR":
                return 3;

            case "ALERT":
                return 8;

            case "KITCHEN_HAT":
                return 14;

            case "KITCHEN_MASK":
                return 13;

            case "PARABOLIC":
                return 11;

            case "LIFT_BIKE":
                return 10;

            case "LIFT_BATTERY_CAR":
                return 9;

            case "FACIAL_MASK":
                return 16;

            case "LIFT_CAR":
                return 12;

            case "FACE":
                return 6;

            case "PEOPLE":
                return 4;

            case "KITCHEN_UNIFORM":
                return 15;
        }

        // Any unlisted string, including a case variant such as "motion", yields -1. The listed
        // strings are exactly the ones isNotDetectionType treats as detection types.
        return -1;
    }

    public static Context getAppContext() {
        // Used by createChooseItem for every resource lookup; getNoticeTypeName reaches the same
        // context directly through AppContextHolder.
        return AppContextHolder.getInstance().getContext();
    }



    public static ImageChooseItem createChooseItem(int type, String alarmTime) {
        // Each specific case passes its own notice code as the fourth argument, false as the
        // fifth, and the caller's alarmTime; only the default passes TYPE_ALL and true.
        ImageChooseItem item = null;

        // Codes 13, 14 and 15, which toTypeCode produces for KITCHEN_MASK, KITCHEN_HAT and
        // KITCHEN_UNIFORM, have no case here and fall to the default item, as do -1 and any other
        // unknown code.
        switch(type){
            case 0:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_imgunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_motion),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_motion_title_name),
                        0, false, alarmTime);
                break;
            case 7:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_cryunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_cry),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_cry_title_name),
                        7, false, alarmTime);
            break;
            case 1:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_voiceunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_sound),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_sound_title_name),
                        1, false, alarmTime);
                break;
            case 2:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_doorbellunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_doorbell),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_doorbell_title_name),
                        2, false, alarmTime);
                break;
            case 3:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_walkingunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_pir),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_pir_title_name),
                        3, false, alarmTime);
                break;
            case 4:
                // Codes 3 and 4 use the same drawable and differ only in their strings.
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_walkingunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_people),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_people_title_name),
                        4, false, alarmTime);
                break;
            case 5:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_openunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_force_destroy),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_force_destroy_title_name),
                        5, false, alarmTime);
                break;
            case 6:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_faceunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_face),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_face_title_name),
                        6, false, alarmTime);
                break;
            case 8:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_quyuruqin_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_region_invasion),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_region_invasion_title_name),
                        8, false, alarmTime);
                break;
            case 9:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_diandongcheunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_electronic_mobile),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_electronic_mobile1),
                        9, false, alarmTime);
                break;
            case 10:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_bikeunusual_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_bike_mobile),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_bike_mobile1),
                        10, false, alarmTime);
                break;
            case 11:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_gaokongpaowu,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_high_parabola),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_high_parabola1),
                        11, false, alarmTime);
                break;
            case 12:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_car_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_vehicle_identification),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_vehicle_identification1),
                        12, false, alarmTime);
                break;
            case 16:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_kouzhao_nor,
                        getAppContext().getString(R.string.hardware_hemu_notice_ketchen_mask),
                        getAppContext().getString(R.string.hardware_hemu_notice_ketchen_mask1),
                        16, false, alarmTime);
                break;

            case 17:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_pengzhuang,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_drive_name),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_drive_name_title),
                        17, false, alarmTime);
                break;

            case 18:
                // Codes 18 and 19 each pass the same string for both label arguments.
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_carstop,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_drive_park),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_drive_park),
                        18, false, alarmTime);
                break;

            case 19:
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_zhuapai,
                        getAppContext().getString(R.string.hardware_hemu_notice_type_drive_voice),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_drive_voice),
                        19, false, alarmTime);
                break;

            default:
                // The default item ignores alarmTime and passes an empty string. It also uses
                // hardware_sd_all_notice, a different label resource from the default in
                // getNoticeTypeName.
                item = new ImageChooseItem(R.drawable.hardware_safe_icon_allunusual_nor,
                        getAppContext().getString(R.string.hardware_sd_all_notice),
                        getAppContext().getString(R.string.hardware_hemu_notice_type_other_title_name),
                        CameraNoticePlayFragment.TYPE_ALL, true, "");
                break;

        }

        return item;
    }

    public static String getNoticeTypeName(int type) {

        // The empty initial value is never returned, since the default branch also assigns a
        // resource string.
        String typeName = "";

        switch(type){
            case 0:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_motion);
                break;
            case 7:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_cry);
                break;
            case 1:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_sound);
                break;
            case 2:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_doorbell);
                break;
            case 3:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_pir);
                break;
            case 6:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_face);
                break;
            case 5:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_force_destroy);
                break;
            case 8:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_region_invasion);
                break;
            case 9:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_electronic_mobile);
                break;
            case 10:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_bike_mobile);
                break;
            case 11:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_high_parabola);
                break;
            case 12:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_vehicle_identification);
                break;
            case 4:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_people);
                break;
            case 13:
            // Codes 13 and 16 share the mask label here, while createChooseItem has a case only
            // for 16; 14 and 15 fall to the default all-notices label.
            case 16:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_ketchen_mask);
                break;
            case 17:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_drive_name);
                break;
            case 18:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_drive_park);
                break;
            case 19:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                        R.string.hardware_hemu_notice_type_drive_voice);
                break;

            default:
                typeName = AppContextHolder.getInstance().getContext().getResources().getString(
                    R.string.hardware_hemu_all_notice);
        }

        return typeName;

    }

    // Sets the notice type matching the given event code; same mapping as toEventType
    public static void applyEventType(int type, NoticeInfo item) {
        // type is a numeric event code, not a notice code: 131 and 13 both set notice type 3, and
        // 1502 and 1 both set 0. item must not be null, since every branch calls it.
        switch (type){
            case 1:
                item.setEventType(0);
                break;
            case 2:
                item.setEventType(1);
                break;
            case 3:
                item.setEventType(6);
                break;
            case 4:
                item.setEventType(4);
                break;
            case 13:
                item.setEventType(3);
                break;
            case 16:
                item.setEventType(2);
                break;
            case 56:
                item.setEventType(5);
                break;
            case 62:
                item.setEventType(8);
                break;
            case 73:
                item.setEventType(17);
                break;
            case 131:
                item.setEventType(3);
                break;
            case 1502:
                item.setEventType(0);
                break;
            case 18:
            case 19:
                item.setEventType(2);
                break;
            case 64:
                item.setEventType(11);
                break;
            case 65:
                item.setEventType(9);
                break;
            case 67:
                item.setEventType(12);
                break;
            case 68:
                item.setEventType(16);
                break;
            case 77:
                item.setEventType(18);
                break;
            case 78:
                item.setEventType(19);
                break;
            default:
                // Unlisted codes set -1, the same value toEventType returns for them. Event code 3
                // maps to notice type 6, so the two numbering schemes must not be mixed up.
                item.setEventType(-1);
        }

    }

    public static String getSupportedCodes(){
        // Lists exactly the 19 event codes that toEventType and applyEventType map; a code added
        // to those switches must also be added here, or isUnsupportedType will report it as
        // unsupported.
        String codes = "13,16,56,1,1502,131,2,18,19,4,3,62,65,64,67,73,68,77,78";

        return codes;
    }

    public static boolean isUnsupportedType(int events) {

        String codes = getSupportedCodes();

        // The int is compared as its decimal text: 131 becomes "131", is found, and the result is
        // false; 5 becomes "5", is absent, and the result is true. -1 likewise gives true.
        String [] arrayCodes = codes.split(",").clone();

        return !Arrays.asList(arrayCodes).contains(events + "");
    }

    public static boolean isNotDetectionType(String type){
        // Null or empty input counts as not a detection type, which also keeps a null string out
        // of the toTypeCode switch.
        if(TextUtils.isEmpty(type)) return true;
        // Returns false exactly for the 20 strings toTypeCode maps, with the same case-sensitive
        // match, so for a non-empty string this is true precisely when toTypeCode would return -1.
        return !("MoveDetection".equals(type) ||
                "CryVoiceDetect".equals(type) ||
                "VOICE".equals(type) ||
                "LOCK_DOORBELL".equals(type) ||
                "ALARM".equals(type) ||
                "CRY".equals(type) ||
                "BABY_CRY".equals(type) ||
                "PEOPLE".equals(type) ||
                "FACE".equals(type) ||
                "ALERT".equals(type) ||
                "LIFT_BATTERY_CAR".equals(type) ||
                "LIFT_BIKE".equals(type) ||
                "LIFT_CAR".equals(type) ||
                "KITCHEN_MASK".equals(type) ||
                "KITCHEN_HAT".equals(type) ||
                "KITCHEN_UNIFORM".equals(type) ||
                "FACIAL_MASK".equals(type) ||
                "MOTION".equals(type) ||
                "PIR".equals(type) ||
                "PARABOLIC".equals(type));

    }

    public static int toEventType(int type) {

        // Stays -1 for any code without a case, since the switch has no default branch.
        int result = - 1;

        // Several event codes collapse onto one notice type: 1 and 1502 give 0, 13 and 131 give 3,
        // and 16, 18 and 19 give 2.
        switch(type){
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 6;
                break;
            case 4:
                result = 4;
                break;
            case 13:
                result = 3;
                break;
            case 16:
                result = 2;
                break;
            case 56:
                result = 5;
                break;
            case 62:
                result = 8;
                break;
            case 73:
                result = 17;
                break;
            case 131:
                result = 3;
                break;
            case 1502:
                result = 0;
                break;
            case 18:
            case 19:
                result = 2;
                break;
            case 64:
                result = 11;
                break;
            case 65:
                result = 9;
                break;
            case 67:
                result = 12;
                break;
            case 68:
                result = 16;
                break;
            case 77:
                result = 18;
                break;
            case 78:
                result = 19;
        }

        return result;

    }
}
