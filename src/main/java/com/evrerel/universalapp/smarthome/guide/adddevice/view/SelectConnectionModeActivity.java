/*
 * Lets the user choose how a device will connect, then returns the choice to the caller. The
 * caller passes an AddDeviceDataSet under the key "data.set", and its device type id chooses,
 * through getUiConfig, which mode entries ConnectionModesRecyclerAdapter shows. When a mode is
 * chosen, it is written into the same data set, which goes back with RESULT_OK under the same key.
 * Closing the screen finishes without setting a result.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.ConnectionModesRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectConnectionModeActivity extends ZBaseActivity {

    /**
     * Holds the same seven type ids that getUiConfig gives modes for; the two must be changed
     * together.
     */
    public static final int[] CONNECTION_MODE_SELECTABLE_DEVICE_LIST = new int[] {
            31247,
            31123,
            31889,
            31788,
            31789,
            500464,
            500466
    };

    private int mDeviceTypeId;
    private RecyclerView mListConnectionModes;
    private AddDeviceDataSet mDataSet;

    public static void startActivityForResult(Activity context, int requestCode, AddDeviceDataSet dataSet) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, SelectConnectionModeActivity.class);
        Bundle bundle = new Bundle();
        // The key "data.set" must match the one read in getBundleExtras and the one used for the
        // result.
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

        mDataSet = extras.getParcelable("data.set");
        // Without a data set, mDeviceTypeId stays 0, which getUiConfig maps to an empty mode list.
        if (mDataSet != null) {
            mDeviceTypeId = mDataSet.getDeviceTypeId();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_select_connection_mode;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.hardware_image_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListConnectionModes = (RecyclerView) findViewById(R.id.hardware_list_connection_modes);
        ConnectionModesRecyclerAdapter listAdapter = new ConnectionModesRecyclerAdapter(this, getUiConfig(mDeviceTypeId), new ConnectionModeListener() {
            @Override
            public void onConnectionModeSelected(String connectionMode) {

                // The chosen mode is stored on the received data set itself, and that object is
                // what goes back to the caller.
                mDataSet.specifiedConnectionMode = connectionMode;

                Intent intent = new Intent();

                intent.putExtra("data.set", mDataSet);

                // RESULT_OK is set only here, so the caller can treat any other result as no
                // choice made.
                setResult(RESULT_OK, intent);

                finish();
            }
        });
        mListConnectionModes.setLayoutManager(new LinearLayoutManager(this));
        mListConnectionModes.setAdapter(listAdapter);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Builds the mode entries in display order from the type id. Example: 31247 yields bluetooth
     * then 4g, while the six grouped ids yield wifi then bluetooth, with labels and pictures for
     * those devices. Any other id yields an empty config.
     */
    private UiConfig getUiConfig(int deviceTypeId) {
        UiConfig uiConfig = new UiConfig();

        switch (deviceTypeId) {
            case 31247:

                uiConfig.add("mode.bluetooth", R.string.hardware_tv_guo_4g_select_connection_mode_bluetooth, R.drawable.hardware_pic_bluetooth);
                uiConfig.add("mode.4g", R.string.hardware_tv_guo_4g_select_connection_mode_4g, R.drawable.hardware_pic_4g);
                break;
            case 31123:
            case 500464:
            case 500466:
            case 31889:
            case 31788:
            case 31789:
                uiConfig.add("mode.wifi", R.string.hardware_migu_speaker_select_connection_mode_ap, R.drawable.hardware_pic_wificonnect);
                uiConfig.add("mode.bluetooth", R.string.hardware_migu_speaker_select_connection_mode_bluetooth, R.drawable.hardware_pic_bluetooth);
                break;
            default:
                break;
        }

        return uiConfig;
    }

    /**
     * One selectable mode: its mode key together with the string and drawable resource ids used to
     * show it.
     */
    public class UiConfigItem implements Serializable {
        public String mode;
        public int lableResId;
        public int bgResId;

        public UiConfigItem(String mode, int lableResId, int bgResId) {
            this.mode = mode;
            this.lableResId = lableResId;
            this.bgResId = bgResId;
        }
    }

    public class UiConfig implements Serializable {
        /**
         * Entries stay in the order add was called, which is the order getUiConfig fixes for each
         * device type.
         */
        public List<UiConfigItem> uiConfigItems = new ArrayList<>();

        public void add(String mode, int lableResId, int bgResId) {
            uiConfigItems.add(new UiConfigItem(mode, lableResId, bgResId));
        }
    }

    /**
     * The adapter receives this listener in its constructor; here the callback stores the mode and
     * finishes the screen.
     */
    public interface ConnectionModeListener {
        //选中连接方式的事件监听
        void onConnectionModeSelected(String connectionMode);
    }

}
