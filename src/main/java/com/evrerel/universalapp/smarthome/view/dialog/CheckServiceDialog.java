/*
 * An Activity shown as a dialog that tells the user a service is off (Wi-Fi, location or
 * Bluetooth, per the code's own type comment) and, on OK, opens the matching settings screen or
 * starts a Bluetooth scan. start() packs the type and an optional tip string resource id into
 * intent extras. onCreate sets the layout, then loadIntentExtras fills the two fields, then
 * setupViews reads them to choose the text and the OK label. Either button finishes the activity.
 */
package com.evrerel.universalapp.smarthome.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;

public class CheckServiceDialog extends Activity implements View.OnClickListener{

    /**
     * Values 1 to 4 pick the text and the OK action; any other value, including the default 0 when
     * the extra is missing, changes no text and OK only closes.
     */
    public int dialogType;
    /**
     * String resource id that overrides the type-based text when greater than 0; 0 means none was
     * given.
     */
    public int tipResId;

    /**
     * 启动对话框
     *
     * @param context 上下文
     * @param type 对话框类型
     */
    public static void start(Context context, int type,int tipResId) {
        Intent i = new Intent(context, CheckServiceDialog.class);
        i.putExtra("type", type);
        i.putExtra("tip.res.id", tipResId);
        // Needed so callers can start this from a non-Activity context, such as the application
        // context, where starting an activity without a new task is refused.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Both fields fall back to 0 when an extra is absent; this must run before setupViews, which
     * reads them.
     */
    public final void loadIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            dialogType = i.getIntExtra("type", 0);
            tipResId = i.getIntExtra("tip.res.id",0);
        }
    }

    public final void setupViews() {
        TextView descriptionTv = findViewById(R.id.dialog_description);
        TextView okBtn = findViewById(R.id.dialog_btn_ok);
        okBtn.setOnClickListener(this);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);

        //如果有外部传入tip，优先显示外部传入的
        if(tipResId > 0) {
            descriptionTv.setText(tipResId);
        } else {
            int tipResourceId = 0;
            // 1: Wi-Fi 未开启，2: 定位未开启，3、4: 蓝牙未开启
            switch (dialogType) {
                case 1:
                    tipResourceId = R.string.hardware_check_service_wifi_not_open;
                    break;
                case 2:
                    tipResourceId = R.string.hardware_check_service_location_not_open;
                    break;
                case 3:
                    okBtn.setText(R.string.hardware_search_device_failed_button_with_self_bind_gateway);
                    tipResourceId = R.string.hardware_check_service_bluetooth_not_open;
                    break;
                case 4:
                    okBtn.setText(R.string.hardware_open_bluetooth_button);
                    tipResourceId = R.string.hardware_is_open_bluetooth;
                    break;
                default:
                    break;
            }

            // Stays 0 for an unknown type, leaving the layout's default description.
            if (tipResourceId > 0) {
                descriptionTv.setText(tipResourceId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel skips the switch; both buttons reach finish().
        if (v.getId() == R.id.dialog_btn_ok) {
            switch (dialogType) {
                case 1:
                    // Tries the helper's Wi-Fi intent first, falls back to the generic Wi-Fi
                    // settings action, and shows a toast if both fail to launch.
                    try {
                        startActivity(NetworkUtil.createWifiSettingsIntent());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } catch (Exception e1) {
                            ToastUtil2.showInfo(getString(R.string.hardware_wifi_open));
                            e1.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(locationIntent);
                    break;
                case 3:
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                    break;
                case 4:
                    // Type 4 starts a scan in place instead of opening a settings screen.
                    BluetoothUtil.getInstance().startDefaultScan();
                    break;
                default:
                    break;
            }
        }
        // Runs for every clicked view, so the dialog closes right after launching settings.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_check_service_dialog);
        // Must follow setContentView so setupViews can find the views, and precede setupViews so
        // the fields are filled.
        loadIntentExtras();
        setupViews();
    }
}
