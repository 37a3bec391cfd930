/*
 * Requests Android runtime permissions through RxPermissions and reports the outcome either to an
 * OnPermissionRequestListener through requestPermission, or to Runnables through a Builder whose
 * show2 method picks a FragmentActivity and runs the request. Both request paths use
 * requestEachCombined, so a single Permission result stands for all requested names together. A
 * grant reaches the caller 100 ms later through the shared mainHandler. A denial shows a dialog:
 * the static path uses a plain AlertDialog, and the Builder uses showWarningDialog, whose confirm
 * button opens the permission settings screen. The two Observable-returning methods hand the
 * stream to the caller to subscribe.
 */
package cn.dorvonor.sme.assistant.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.dialog.Dialog;

import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class RxPermissionsUtil {
    /**
     * Handler() binds to the Looper of the thread that loads this class. requestPermission and the
     * Builder (through getHandler) both post their grant callbacks here.
     */
    public static Handler mainHandler = new Handler();

    /**
     * 使用Rxjava的方式来请求权限
     *
     * @param context  上下文环境
     * @param args     权限
     * @param message  提示文字
     * @param listener 权限回调监听
     */
    @SuppressLint("CheckResult")
    public static void requestPermission(Context context, String[] args, String message,
                                         OnPermissionRequestListener listener) {
        // The cast requires context to be a FragmentActivity; any other Context throws
        // ClassCastException. The subscription is not kept, so the request cannot be cancelled
        // from here.
        new RxPermissions((FragmentActivity) context).requestEachCombined(args)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // The grant callback is delayed 100 ms rather than run inside the
                        // subscriber.
                        mainHandler.postDelayed(() -> {
                            if (listener != null) {
                                listener.onGranted();
                            }
                        },100);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Confirming calls requestPermission again with the same arguments, so
                        // each further denial that still allows a rationale brings this dialog
                        // back. Cancelling leaves the listener without either callback.
                        showAlertDialog(context, "", message, ((dialog, which) -> {
                            requestPermission(context, args, message, listener);
                        }));
                    } else {
                        // When no rationale may be shown, onFailed runs only if the user taps 确定.
                        // 取消 just closes the dialog and the listener is never called.
                        showAlertDialog(context, "", message, (dialog, which) -> {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        });
                    }
                });
    }

    /**
     * 显示权限提示框
     */
    public static void showWarningDialog(Context context, String message) {
        // Cancelling does nothing; confirming sends the user to the app's permission settings.
        // Nothing here reports which button was chosen.
        new Dialog(context)
                .setTitle("温馨提示")
                .setMsg(message)
                .onCancel("取消", v -> {

                })
                .onConfirm("确定", v -> {
                    JumpPermissionManagement.openPermissionSettings(context);
                }).toXPopup()
                .show();
    }


    public static void showAlertDialog(Context context, String title, String message,
                                        DialogInterface.OnClickListener listener) {
        // requestPermission passes an empty title. The negative button only dismisses; the
        // caller's listener is attached to the positive button alone.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> {
                })
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * 获取在Activity 当中能用到的Handler
     *
     * @return Handler
     */
    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * 判断应用是否具有写入存储卡权限
     */
    public static boolean hasStoragePermission(Context context) {
        // Only WRITE_EXTERNAL_STORAGE is checked, so a granted read-only permission still yields
        // false.
        int result = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限的回调监听
     */
    public interface OnPermissionRequestListener {
        void onGranted();

        void onFailed();
    }


    /**
     * 申请权限建造者
     */

    public static class Builder {
        /**
         * Public and possibly null until show2 replaces a null value with the top activity.
         */
        public Context context;
        public Runnable callback;
        public Runnable deniedCallback;
        public String[] permissions;
        public String message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * 设置要申请的权限，并根据权限生成提示文字
         *
         * @param permissions 权限名称数组
         */
        public Builder setPermissions(String... permissions) {
            // Sets both the permission list and the message. setPermissionNames only rewrites the
            // message, so show2 still needs setPermissions. Example: setPermissions(CAMERA,
            // RECORD_AUDIO) gives "此功能需要开启[相机、麦克风]权限，请点击【确定】按钮前往设置中心进行权限授权。".
            this.permissions = permissions;
            return buildMessage(CollectionsKt.map(Arrays.asList(permissions), this::toPermissionLabel));
        }

        /**
         * 权限名称
         *
         * @param permissions 权限名称
         */
        public Builder setPermissionNames(String... permissions) {
            return buildMessage(Arrays.asList(permissions));
        }

        /**
         * 设置权限回调
         *
         * @param runnable 权限回调
         */
        public Builder setCallback(Runnable runnable) {
            this.callback = runnable;
            return this;
        }

        public Builder setDeniedCallback(Runnable runnable) {
            this.deniedCallback = runnable;
            return this;
        }

        public Builder buildMessage(List<String> permissionNames) {
            // joinToString uses separator "、", prefix "[" and suffix "]". The limit of -1 means no
            // truncation, so the "..." marker never appears. Each call replaces any earlier
            // message.
            message = new StringBuilder()
                    .append("此功能需要开启")
                    .append(CollectionsKt.joinToString(permissionNames, "、", "[", "]", -1, "...", null))
                    .append("权限，请点击【确定】按钮前往设置中心进行权限授权。")
                    .toString();
            return this;
        }

        public void show2() {
            FragmentActivity activity;
            // The instanceof test already excludes null. A non-null context that is not a
            // FragmentActivity is kept for the dialogs, while the request itself runs on the top
            // activity.
            if (context != null && context instanceof FragmentActivity) {
                activity = (FragmentActivity) context;
            } else {
                activity = BaseApplication.getInstance().getTopActivity();
                if (context == null) context = activity;
            }
            // permissions must have been set through setPermissions. Each emitted Permission is
            // handled by handlePermission.
            new RxPermissions(activity).requestEachCombined(permissions).subscribe(this::handlePermission);
        }

        /**
         * Both outcomes other than granted show the same warning dialog and run deniedCallback.
         * The dialog uses the context field, which show2 sets to the fallback activity when it was
         * null.
         */
        private void handlePermission(Permission permission) {
            if (permission.granted) {
                // As in requestPermission, the success callback runs 100 ms later on the shared
                // handler.
                getHandler().postDelayed(this::runCallback, 100);
            } else if (permission.shouldShowRequestPermissionRationale) {
                showWarningDialog(context, message);
            } else {
                showWarningDialog(context, message);
            }
            // deniedCallback runs right after the dialog is shown, not after the user picks a
            // button.
            if (!permission.granted && deniedCallback != null) deniedCallback.run();
        }

        private void runCallback() {
            if (callback != null) callback.run();
        }

        /**
         * Maps both single permissions and permission groups to display labels. Any unlisted name
         * is returned unchanged, so the raw permission string appears in the message.
         */
        public final String toPermissionLabel(String permission) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                case Manifest.permission_group.CAMERA:
                    return "相机";
                case Manifest.permission.RECORD_AUDIO:
                    return "麦克风";
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission_group.STORAGE:
                    return "SD卡访问";
                case Manifest.permission.READ_PHONE_NUMBERS:
                    return "拨打电话和管理通话";
                default:
                    return permission;
            }
        }
    }

    /**
     * Requests the given permissions through RxPermissions.
     *
     * @param context     the FragmentActivity used to make the request
     * @param permissions the permissions to request
     */
    public static Observable<Boolean> requestPermissionsObservable(
            Context context,
            String... permissions) {
        // Requires a FragmentActivity. RxPermissions.request emits one Boolean that is true only
        // when every listed permission is granted.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        return rxPermissions.request(permissions);
    }

    public static Observable<Boolean> requestPermissionsInActivity(
            Context context,
            String... permissions) {
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        // Asks no permission. It emits the rationale flag that RxPermissions computes for the
        // given permissions, and needs context to be an Activity.
        return rxPermissions.shouldShowRequestPermissionRationale((Activity) context,permissions);
    }
}
