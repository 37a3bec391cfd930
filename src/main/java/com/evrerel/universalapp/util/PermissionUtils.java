/*
 * Checks and requests Android runtime permissions by wrapping the AndPermission library. For
 * contacts, phone state and external storage it adds probes that really query, call or write,
 * because the declared grant alone is not trusted. Requests with a reason screen go through
 * startPermissionActivity. It stores the caller's callback in pendingCallbacks under a generated
 * id and passes only that id to PermissionRequestActivity in the intent. dispatchResult later
 * removes the callback by that id and delivers the outcome. hasPermissions sends single contacts,
 * phone-state and storage checks, and the write-plus-read storage pair, to those probes, and
 * passes every other request to AndPermission.
 */
package com.evrerel.universalapp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.PermissionChecker;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.permission.PermissionRequestActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.checker.StandardChecker;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PermissionUtils {
    /**
     * Shared checker used by the phone-state and storage methods as the first gate; a real
     * telephony call or file access runs only after it passes.
     */
    public static final StandardChecker permissionChecker = new StandardChecker();
    public static int requestCounter = 0;
    public static boolean enabled = true;

    /**
     * Callbacks waiting for a result from PermissionRequestActivity, keyed by the id that
     * startPermissionActivity generates; dispatchResult removes each entry when it delivers it.
     */
    public static final HashMap<String, PermissionResultCallback> pendingCallbacks = new HashMap<>();

    /**
     * Gets the permission list and a single granted flag; direct AndPermission requests and
     * results routed through dispatchResult both use this shape.
     */
    public interface PermissionResultCallback {
        void grantedState(List<String> permissions, boolean granted);
    }

    public interface PermissionDialogListener {
        void onSettingClick();
        void onCancel();
    }

    /**
     * Opens the app's permission settings page through AndPermission; requestCode is passed on so
     * the caller can recognize the return.
     */
    public static void openSettingPage(Context context, int requestCode) {
        AndPermission.with(context).runtime().setting().start(requestCode);
    }

    /**
     * Requests permissions directly through AndPermission, with no reason screen; granted and
     * denied results reach the same callback, told apart by the boolean, and a null callback just
     * drops them.
     */
    public static void requestPermissions(Context context, final PermissionResultCallback callback, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (callback != null) {
                            callback.grantedState(data, true);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (callback != null) {
                            callback.grantedState(data, false);
                        }
                    }
                })
                .start();
    }

    /**
     * Delegates straight to startPermissionActivity, so the reason screen and callback routing are
     * the same.
     */
    public static void requestPermissionsWithReason(Context context, String reasonTitle, String reasonContent, final PermissionResultCallback callback, String[] permissions) {
        startPermissionActivity(context, reasonTitle, reasonContent, callback, permissions);
    }

    /**
     * Shows a dialog that can't be dismissed by back or outside taps, with the readable permission
     * names one per line; the positive button opens the settings page and a null context shows
     * nothing.
     */
    public static void showSettingDialog(final Context context, List<String> permissions, final int requestCode) {
        if (context == null) return;
        // Turns permission constants into display names for both the title and the message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle(context.getString(R.string.permission_dialog_title, TextUtils.join("\n", permissionNames)))
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettingPage(context, requestCode);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Same dialog as showSettingDialog, but the names are joined with a full-width comma and the
     * listener is told which button was pressed.
     */
    public static void showSettingDialogWithCallback(final Context context, List<String> permissions, final int requestCode, PermissionDialogListener listener) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        // When fine location is the only permission asked for, the Bluetooth label is added unless
        // already present, so a list of just ACCESS_FINE_LOCATION shows two names.
        if (permissions != null && permissions.size() == 1 && permissions.contains(Permission.ACCESS_FINE_LOCATION) && !permissionNames.contains("蓝牙")) {
            permissionNames.add("蓝牙");
        }
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("，", permissionNames));
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle(context.getString(R.string.permission_dialog_title, TextUtils.join("，", permissionNames)))
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings page is opened before the listener runs.
                        openSettingPage(context, requestCode);
                        listener.onSettingClick();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /**
     * 权限结果回调
     * @param callbackId requestId
     * @param permissions {@link Permission}
     * @param granted is granted
     */
    public static void dispatchResult(final String callbackId, List<String> permissions, boolean granted) {
        // An empty id comes from startPermissionActivity when no callback was given, so nothing
        // was stored under it.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        // remove rather than get, so a callback fires at most once for its id and the map stops
        // holding it after delivery.
        final PermissionResultCallback cb = pendingCallbacks.remove(callbackId);
        if (cb != null) {
            cb.grantedState(permissions, granted);
        }
    }

    /**
     * 相机是否可用
     * @return boolean
     */
    @Deprecated
    public static boolean canOpenCamera() {
        Camera camera = null;
        boolean canOpenCamera = true;
        try {
            // Opening the camera and writing its own parameters back is the test; any exception
            // from either step makes the result false.
            camera = Camera.open();
            Camera.Parameters paramenters = camera.getParameters();
            camera.setParameters(paramenters);
        } catch (Exception e) {
            canOpenCamera = false;
        }
        // The camera is released whether or not the test passed, so the probe doesn't keep it
        // open.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canOpenCamera;
    }

    /**
     * On device models whose name contains one set string, the grant is confirmed by really
     * querying phone contacts; a query that throws or returns a null cursor counts as not granted.
     * Other models go through hasPermissions with the application context from CommonResource.
     */
    public static boolean hasContactsPermission(@NonNull Activity context) {
        //oppo手机通过实际查询联系人来确认权限
        if (Build.MODEL != null && Build.MODEL.toLowerCase().contains("oppo")) {
            ContentResolver cr = context.getContentResolver();
            Cursor mCursor = null;
            try {

                mCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cursor only proves the query worked, so it is closed at once.
            if (mCursor != null) {
                mCursor.close();
            } else {
                return false;
            }
            return true;
        } else {
            return hasPermissions(CommonResource.getInstance().getContext(), Permission.READ_CONTACTS);
        }
    }

    /**
     * Same query-based check as hasContactsPermission, matched against a second model string as
     * well and using the given context; hasPermissions calls this for a lone READ_CONTACTS.
     */
    public static boolean hasContactsPermissionForContext(@NonNull Context context) {
        //部分机型通过实际查询联系人来确认权限
        if (Build.MODEL != null && (Build.MODEL.toLowerCase().contains("oppo") || Build.MODEL.toLowerCase().contains("m6 note"))) {
            ContentResolver cr = context.getContentResolver();
            Cursor mCursor = null;
            try {
                mCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mCursor != null) {
                mCursor.close();
            } else {
                return false;
            }
            return true;
        } else {
            // This calls AndPermission directly; calling hasPermissions here would route a lone
            // READ_CONTACTS straight back into this method.
            return AndPermission.hasPermissions(context, Permission.READ_CONTACTS);
        }
    }

    public static boolean isAlwaysDenied(Context context, String... permissions) {
        // Null or empty input is reported as not always-denied; otherwise AndPermission's
        // always-denied check decides.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        return AndPermission.hasAlwaysDeniedPermission(context, permissions);
    }

    /**
     * 兼容所有版本权限检测
     */
    @Deprecated
    public static boolean isPermissionGranted(String permission) {
        // From Android M the context's own checkSelfPermission is used, older versions go through
        // PermissionChecker, and both use the application context from CommonResource.
        if (AppVersionUtil.getSdkVersion() >= Build.VERSION_CODES.M) {
            return CommonResource.getInstance().getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(CommonResource.getInstance().getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 子线程启动requestPermissions时，需要先切换到主线程
     */
    public static void requestPermissionsOnMainThread(final Context context, final String reasonTitle, final String reasonContent, final PermissionResultCallback callback, final String... permissions) {
        // Off the main thread the request is posted to it through AppExecutors; on it the activity
        // starts at once, and both paths end in startPermissionActivity.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            AppExecutors.postMain(() -> requestPermissionsWithReason(context, reasonTitle, reasonContent, callback, permissions));
        } else {
            startPermissionActivity(context, reasonTitle, reasonContent, callback, permissions);
        }
    }

    /**
     * @return true 有相机权限
     */
    @Deprecated
    public static boolean hasCameraPermission() {
        return isPermissionGranted(Permission.CAMERA);
    }


    /**
     * 是否有读取手机状态（设备信息）的权限
     * 会真实调用TelephonyManager接口
     *
     * @return 是否有权限
     */
    public static boolean hasPhoneStatePermission(@NonNull Context context) {
        try {
            // The checker runs first; only if it passes is telephony really called, and an
            // exception on either step returns false.
            if (permissionChecker.hasPermission(context, Permission.READ_PHONE_STATE)) {
                return canReadDeviceId(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 权限检测
     *
     * @param permissions 权限列表
     * @return true 所有传入的权限都被系统允许，false 表示有权限不被系统允许
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Null or empty input returns false, not a vacuous true.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        //单一权限或读写存储权限组合时使用专门的检测方式
        if (permissions.length == 1) {
            // 联系人权限
            if (Permission.READ_CONTACTS.equals(permissions[0])) {
                // A single permission that matches none of these four checks falls through to
                // AndPermission below.
                return hasContactsPermissionForContext(context);
            }
            // 手机设备信息权限
            if (Permission.READ_PHONE_STATE.equals(permissions[0])) {
                return hasPhoneStatePermission(context);
            }
            // 写外置存储权限
            if (Permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                return hasWriteStoragePermission(context);
            }
            // 读外置存储权限
            if (Permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
                return hasReadStoragePermission(context);
            }
        } else if (permissions.length == 2) {
            // 读写外置存储权限
            if ((Permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) && Permission.READ_EXTERNAL_STORAGE.equals(permissions[1]))
                    || (Permission.WRITE_EXTERNAL_STORAGE.equals(permissions[1]) && Permission.READ_EXTERNAL_STORAGE.equals(permissions[0]))) {
                // The storage pair matches in either order, e.g. {WRITE, READ} or {READ, WRITE},
                // and both probes must pass; any other pair, or three or more permissions, goes to
                // AndPermission.
                return hasWriteStoragePermission(context) && hasReadStoragePermission(context);
            }
        }
        // 一般调用AndPermission方式来检测权限
        return AndPermission.hasPermissions(context, permissions);
    }

    public static void startPermissionActivity(Context context, String reasonTitle, String reasonContent, final PermissionResultCallback callback, String... permissions) {
        // Without a context no activity can start, so the callback is told at once that every
        // requested permission is denied.
        if (context == null) {
            if (callback != null) {
                callback.grantedState(Arrays.asList(permissions), false);
            }
            return;
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);

        // Starting an activity from a context that isn't an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        String callbackId;
        // A callback can't travel in an intent, so it stays in pendingCallbacks and only its
        // generated id goes in the extras; with no callback the id is empty, which dispatchResult
        // ignores.
        if (callback != null) {
            callbackId = CommonUtil.generateUuid();
            pendingCallbacks.put(callbackId, callback);
        } else {
            callbackId = "";
        }
        intent.putExtra("callbackId", callbackId);
        intent.putExtra("reasonTitle", reasonTitle);
        intent.putExtra("reasonContent", reasonContent);
        // Copied into an ArrayList because putStringArrayListExtra takes that type.
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        intent.putStringArrayListExtra("permissionList", permissionList);
        context.startActivity(intent);
    }

    /**
     * 尝试读取设备信息，作为是否有获取设备权限检测
     */
    @SuppressLint("MissingPermission")
    public static boolean canReadDeviceId(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                // 没有电话功能的设备直接返回true
                return true;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Below Android Q the device id is read, and from Q on the software version; the
                // returned values are ignored, so only whether the call throws matters. A throw,
                // or a null TelephonyManager, returns false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    tm.getDeviceId();
                } else {
                    tm.getDeviceSoftwareVersion();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有读取外置存储器的权限
     *
     * @return 是否有权限
     */
    public static boolean hasReadStoragePermission(@NonNull Context context) {
        try {
            // Same two steps as hasPhoneStatePermission: the checker first, then a real read of
            // the storage root.
            if (permissionChecker.hasPermission(context, Permission.READ_EXTERNAL_STORAGE)) {
                return canReadExternalStorage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 尝试读取外置存储中文件，作为是否有完整读取外置存储权限检测
     */
    public static boolean canReadExternalStorage(@NonNull Context context) {
        try {
            // From Android Q, unless the app runs in legacy external-storage mode, the shared root
            // isn't probed and true is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                return true;
            }
            // 设备没有内存卡
            if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                return true;
            }
            // A missing root counts as readable. Otherwise a positive modification time and a
            // non-null listing are both required, because File.lastModified gives 0 and File.list
            // gives null when the directory can't be accessed.
            File sdCardRoot = Environment.getExternalStorageDirectory();
            if (!sdCardRoot.exists()) {
                return true;
            }
            boolean canRead = sdCardRoot.lastModified() > 0;
            String[] list = sdCardRoot.list();
            canRead = canRead && null != list;
            return canRead;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有写入外置存储器的权限
     *
     * @return 是否有权限
     */
    public static boolean hasWriteStoragePermission(@NonNull Context context) {
        try {
            // Same two steps as the read check, ending in a real write under the storage root.
            if (permissionChecker.hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE)) {
                return canWriteExternalStorage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Proves write access by creating or deleting a marker file in the root's Android folder,
     * after the same Android Q and unmounted-storage shortcuts as canReadExternalStorage.
     */
    public static boolean canWriteExternalStorage(@NonNull Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                return true;
            }
            // 设备没有内存卡
            if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                return true;
            }
            // A null shared storage root means storage can't be used, which is treated as no
            // permission.
            File deviceFilesRoot = Environment.getExternalStorageDirectory();
            if (deviceFilesRoot == null) {
                return false;
            }
            if (!deviceFilesRoot.exists()) {
                return true;
            }
            File androidRoot = new File(deviceFilesRoot, "Android");
            // A plain file named Android would block the folder, so it is deleted first; failing
            // to delete it or to create the folder counts as no permission.
            if (androidRoot.exists() && androidRoot.isFile()) {
                if (!androidRoot.delete()) {
                    return false;
                }
            }
            if (!androidRoot.exists()) {
                if (!androidRoot.mkdirs()) {
                    return false;
                }
            }
            File flagFile = new File(androidRoot, "ANDROID.PERMISSION.TEST");
            // The marker toggles: an existing file is deleted and a missing one is created, so
            // calls alternate, and the result is whether that one operation succeeded.
            if (flagFile.exists()) {
                return flagFile.delete();
            } else {
                return flagFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
