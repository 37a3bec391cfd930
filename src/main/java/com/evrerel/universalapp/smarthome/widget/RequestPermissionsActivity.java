/*
 * Transparent activity that shows the permission settings dialog for a list of permissions and
 * reports a refusal to a caller's listener. Callers use startActivity, which stores the listener
 * statically and passes the toast text and permissions as extras; the activity then shows the
 * dialog once its views are set up. Cancelling shows the toast, closes the activity and calls
 * onFailure; choosing settings closes it without calling the listener. Only one listener is held,
 * so a second start replaces the first listener.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;

/**
 * Description :权限申请
 *
 */
public class RequestPermissionsActivity extends ZBaseActivity {
    private static final String EXTRA_TAG_FAILED_TOAST = "failed.toast";
    private static final String EXTRA_TAG_PERMISSIONS = "permissions";
    /**
     * Request code handed to the settings dialog so the settings result can be told apart.
     */
    public static final int REQUEST_CODE_SETTING = 1534;

    /**
     * Static so the listener survives the hop from the caller to this activity; it is cleared as
     * soon as the dialog is answered.
     */
    private static SmBaseListener<Object> LISTENER;
    private String mFailedToast;
    private ArrayList<String> mPermissions;

    @Override
    public boolean isApplyKitKatTranslucency()
    {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency()
    {
        return false;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Both values may be null when the extras are missing; the toast text is shown as given on
        // cancel.
        mFailedToast = extras.getString(EXTRA_TAG_FAILED_TOAST);
        mPermissions = extras.getStringArrayList(EXTRA_TAG_PERMISSIONS);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_public_transparent_activity;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        PermissionUtils.showSettingDialogWithCallback(RequestPermissionsActivity.this, mPermissions, REQUEST_CODE_SETTING, new PermissionUtils.PermissionDialogListener()
        {
            @Override
            public void onCancel() {
                ToastUtil2.showInfo(mFailedToast);
                RequestPermissionsActivity.this.finish();
                // The listener is taken and the field cleared before calling it, so a callback
                // that starts a new request keeps its own listener.
                SmBaseListener<Object> listener = LISTENER;
                LISTENER = null;
                if (listener != null)
                {
                    // Failure is reported with code 1 and no data.
                    listener.onFailure(1, null);
                }
            }

            @Override
            public void onSettingClick() {
                // Going to settings drops the listener without any callback, so the caller hears
                // nothing on this path.
                LISTENER = null;
                RequestPermissionsActivity.this.finish();
            }
        });
    }

    public static void startActivity(Context context, String failedToast, ArrayList<String> permissions, SmBaseListener<Object> listener)
    {
        LISTENER = listener;
        Intent intent = new Intent(context, RequestPermissionsActivity.class);
        intent.putExtra(EXTRA_TAG_FAILED_TOAST, failedToast);
        intent.putStringArrayListExtra(EXTRA_TAG_PERMISSIONS, permissions);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if(!(context instanceof Activity))
        {           // application context
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
