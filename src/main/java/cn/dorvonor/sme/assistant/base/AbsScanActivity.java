/*
 * Lets an activity open a barcode capture screen once camera permission is granted, and get the
 * scanned code back as a broadcast. onCreate registers a not-exported receiver for the
 * "com.android.zxing.action" broadcast, and onDestroy unregisters it. openScan and openZxing
 * request the camera permission, then start CaptureActivity tagged with the caller's simple class
 * name. When a broadcast arrives, the receiver checks its "activity_name" extra against this
 * activity's simple class name and passes the code on to the subclass's onReceiveBarcode only on a
 * match.
 */
package cn.dorvonor.sme.assistant.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;

import com.orhanobut.logger.Logger;

import zxing.activity.CaptureActivity;

public abstract class AbsScanActivity extends BaseActivity {
    private ZxingReceiver mZxingReceiver;
    private IntentFilter mZxingFilter;

    private void initScanReceiver() {
        // The receiver and filter are built once and reused, but registration runs on every call.
        if (mZxingReceiver == null) {
            mZxingReceiver = new ZxingReceiver();
            mZxingFilter = new IntentFilter();
            mZxingFilter.addAction("com.android.zxing.action");
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, mZxingReceiver, mZxingFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScanReceiver();
    }

    public abstract void onReceiveBarcode(String title);

    public class ZxingReceiver extends BroadcastReceiver {
        private ZxingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String zxing_code = intent.getStringExtra("zxing_code");
            String activity_name = intent.getStringExtra("activity_name");
            // Several scan activities can be registered at once, so only the one whose simple
            // class name came back in the extra handles the code. Two live activities with the
            // same simple name would both handle it.
            if (TextUtils.equals(activity_name, AbsScanActivity.this.getClass().getSimpleName())) {
                onReceivedCode(zxing_code);
            }
            Logger.d(this.getClass().getSimpleName());
        }
    }

    private void onReceivedCode(String code) {
        Logger.d("zxingCode：" + code);
        onReceiveBarcode(code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always registers the receiver, so this unregister pairs with that registration.
        if(mZxingReceiver!=null)
        unregisterReceiver(mZxingReceiver);
    }


    public void openScan() {
        AbsScanActivity activity = this;
        openZxing(activity);
    }

    public void openZxing(Activity activity) {
        // The capture screen starts only inside the permission callback, after CAMERA has been
        // granted.
        new RxPermissionsUtil.Builder()
            .setContext(activity)
            .setPermissions(
                Manifest.permission.CAMERA)
            .setCallback(() -> {
                Intent intent = new Intent(activity, CaptureActivity.class);
                // The receiver compares this tag to route the scanned code back to the activity
                // that asked for it.
                intent.putExtra("activity_name", activity.getClass().getSimpleName());
                activity.startActivity(intent);
            }).show2();
    }
}
