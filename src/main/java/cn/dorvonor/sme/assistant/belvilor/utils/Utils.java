/*
 * Static helpers for UI and device chores: clipboard copy, showing and hiding the keyboard, a
 * confirm dialog, alarm icons chosen by the AlarmType codes, request ids, external-storage paths,
 * and applying a saved server address to BelvilorApi. The only state they share is the static
 * dialog builders, where showConfirmDialog keeps its builder in alertBuilder, and the
 * BelviLorApiConfig fields read by getTempDirPath and written by setServerAddress.
 */
package cn.dorvonor.sme.assistant.belvilor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.BelviLorApiConfig;

import com.belvilor.basemodule.utils.DateTimeUtil;
import com.belvilor.basemodule.utils.MMKVUtils;
import com.belvilor.basemodule.utils.VerificationCodeUtil;
import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.alarm.alarmList.AlarmList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Utils {
    public static String TAG = "Utils";

    public static AlertDialog.Builder alertBuilder;
    public static AlertDialog.Builder promptBuilder;
    public static AlertDialog.Builder confirmBuilder;

    public static void copyToClipboard(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        // Focus is requested first because showSoftInput works on the view that holds focus.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showConfirmDialog(Context context, String title, String msg) {
        // The dialog cannot be dismissed with back or an outside touch; its single button closes
        // it and does nothing else.
        alertBuilder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(false).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertBuilder.show();
    }

    public static int getAlarmIcon(AlarmList alarm) {
        if (alarm == null) {
            return R.mipmap.ic_alarm_type_normal;
        }

        String alarmType = alarm.getAlarmType();
        // This is a substring test, so any code containing ALARM_AI takes this branch, including
        // ALARM_AI_INTRUSION_DETECTION; AI codes without a dedicated icon get the common AI icon
        // and never reach the non-AI checks below.
        if (!TextUtils.isEmpty(alarmType) && alarm.getAlarmType().contains("ALARM_AI")) {
            if (AlarmType.aiStrawBurning.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_burn;
            } else if (AlarmType.aiIllegalBuilding.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_ai_illegal_building;
            } else if (AlarmType.aiSewage.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_ai_sewage;
            } else if (AlarmType.aiCrowdMass.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_ai_crowd_mass;
            } else if (AlarmType.aiHelmetNotWear.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_ai_helmet_not_wear;
            } else if (AlarmType.aiSmokeDetection.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_ai_smoke_detection;
            } else if (AlarmType.aiRaiseDust.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_ai_raise_dust;
            } else if (AlarmType.aiSolidWaste.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_ai_solid_waste;
            } else if (AlarmType.aiWasteGas.equals(alarm.getAlarmType())) {
                return R.drawable.ic_alarm_type_ai_waste_gas;
            }
            return R.drawable.ic_alarm_ai_common;
        }
        // Outside the AI codes only move detection and shield have their own icons; every other
        // code, and a null or empty type, gets the normal icon.
        if (AlarmType.typeMoveDetection.equals(alarm.getAlarmType())) {
            return R.drawable.ic_alarm_type_move_detection;
        } else if (AlarmType.shield.equals(alarm.getAlarmType())) {
            return R.drawable.ic_alarm_type_shield;
        }

        return R.mipmap.ic_alarm_type_normal;
    }

    public static String generateRequestId(String actionType) {
        VerificationCodeUtil verificationCodeUtil = VerificationCodeUtil.getInstance();
        String verificationCode = verificationCodeUtil.getCode();
        // The id is the action type, the literal 03, a 17-digit millisecond timestamp, then the
        // code from VerificationCodeUtil; two calls in the same millisecond differ only if that
        // code does.
        return new StringBuffer(actionType).append("03")
                .append(DateTimeUtil.formatDate(new Date(), "yyyyMMddHHmmssSSS")).append(verificationCode).toString();
    }



    /**
     * Always returns a new list, which is empty for a null or empty source; the elements
     * themselves are shared with the source.
     */
    public static <T> List<T> reverseList(List<T> src) {
        List<T> dst = new ArrayList<>();
        if (src != null && !src.isEmpty()) {
            for (int i = src.size() - 1; i >= 0; i--) {
                dst.add(src.get(i));
            }
        }
        return dst;
    }


    public static String createSnapshotFilePath() {
        long nowTime = System.currentTimeMillis();
        StringBuilder filePathBuilder = new StringBuilder();
        // Builds the external-storage path ending in normal/image/ and creates any missing
        // directories.
        filePathBuilder.append(Environment.getExternalStorageDirectory());
        filePathBuilder.append("/");
        filePathBuilder.append("normal");
        filePathBuilder.append("/");
        filePathBuilder.append("image/");

        File dirs = new File(filePathBuilder.toString());

        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        // The name pattern runs down to milliseconds: ss is seconds, SSS is milliseconds. Any existing file
        // with that name is deleted and replaced by an empty one.
        filePathBuilder.append("Snap_")
                .append(DateTimeUtil.formatDate(new Date(nowTime), "yyyyMMddHHmmssSSS")).append(".jpg");

        File snapFile = new File(filePathBuilder.toString());
        if (snapFile.exists()) {
            snapFile.delete();
        }
        // If creation fails, the exception is printed and the path is returned all the same.
        try {
            snapFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return snapFile.getPath();
    }

    public static String getSdCardPath() {
        // An empty string means external storage is not mounted.
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        StringBuilder sb = new StringBuilder();
        sb.append("sdDir:");
        sb.append(sdDir);
        return sdDir == null ? "" : sdDir.toString();
    }

    public static String getTempDirPath() {
        // A null current user name uses the tourists folder instead.
        String userName = BelviLorApiConfig.currentUserName;
        if (userName == null) {
            userName = "tourists";
        }
        StringBuffer filePathBuilder = new StringBuffer()
                .append(Environment.getExternalStorageDirectory()).append("/DCIM/").append("normal").append("/").append(userName).append("/").append("temp/");
        File file = new File(filePathBuilder.toString());
        if (!file.exists()) {
            // An empty string signals that the directory could not be created; otherwise the path
            // comes back without a trailing slash, since File.getPath drops it.
            if (!file.mkdirs()) {
                return "";
            }
        }
        return file.getPath();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view yet, and then nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setServerAddress(Context mContext, String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return;
        }
        // ipAddress must contain a colon followed by a numeric port: the text before the last
        // colon becomes lastIpAddress and the text after it becomes lastServerUrl, which
        // Integer.valueOf then reads as the port.
        int index = ipAddress.lastIndexOf(":");
        BelviLorApiConfig.lastIpAddress = ipAddress.substring(0, index);
        if (ipAddress.length() > index) {
            BelviLorApiConfig.lastServerUrl = ipAddress.substring(index + 1);
        }
        // The full string is saved before init runs, so it stays stored even if parsing the port
        // then throws NumberFormatException.
        MMKVUtils.getInstance().putString2("IP_ADDRESS", ipAddress);
        BelvilorApi.getInstance().init(mContext, BelviLorApiConfig.lastIpAddress, Integer.valueOf(BelviLorApiConfig.lastServerUrl));
    }

}
