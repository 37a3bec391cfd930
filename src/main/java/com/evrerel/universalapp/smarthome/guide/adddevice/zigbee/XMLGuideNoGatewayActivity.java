/*
 * Tells the user that the accessory needs a gateway first and offers to add one. The intent gives
 * one or more gateway type ids as a comma-separated string, plus the sub-device name. With a
 * single id, the device model is fetched first. If it arrives, the page names that gateway; if
 * not, the flow falls back to the H5 guide. With several ids, the page uses a generic
 * sensor-parent label, and its bind button opens XMLGuideGatewaySelectActivity with the same ids.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.model.listener.DeviceModelListener;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.view.DownloadProgressDialog;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

/**
 * @desction 无网关时添加配件提示页
 */


public class XMLGuideNoGatewayActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * These key strings match those in XMLGuideGatewaySelectActivity, so the extras forwarded from
     * onClick are read there under the same names.
     */
    public static final String EXTRA_TAG_TOP_DEVICE_TYPE_ID = "top.device.type.id";
    public static final String EXTRA_TAG_DEVICE_TYPE = "device.type";
    public static final String EXTRA_TAG_SUB_DEVICE_NAME = "sub.device.name";
    public static final String EXTRA_TAG_STORE_URL = "storeUrl";
    public static final String EXTRA_TAG_IS_SELF_DISCOVERED = "is.self.discovered";
    public static final String EXTRA_TAG_IOT_DEVICE = "iot.device";

    private String deviceType;
    private String subDeviceName;
    private String mStoreUrl;

    private TextView mTitle;
    private TextView mDesc;
    private Button mBind;
    private Button mBuy;
    public ImageView mClose;

    /**
     * Set from the model request in single-id mode. It stays null in multi mode, which never reads
     * it.
     */
    private DeviceModel parent;
    private String[] deviceTypeIdList;
    /**
     * Set to true in initViewsAndEvents when the id list does not hold exactly one entry. It
     * chooses both the label text and what the bind button opens.
     */
    private boolean isMulti = false;
    /**
     * Becomes -1 if the single id cannot be parsed. It is then used for both the cache lookup and
     * the add URL.
     */
    private int mDeviceTypeId;
    public DownloadProgressDialog processDialog;
    public SmartHomeDeviceType mdeviceType;

    private void findView() {
        mTitle = (TextView) findViewById(R.id.tv_failed_desc);
        mDesc = (TextView) findViewById(R.id.failed_tips);
        mBind = (Button) findViewById(R.id.button_add_top_device);
        mBuy = (Button) findViewById(R.id.tv_no_gateway);
        mClose = (ImageView) findViewById(R.id.image_title_back);

        mBind.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        mClose.setOnClickListener(this);

    }

    private void initView() {
        // Single mode puts the gateway's device name into each string; multi mode uses the generic
        // sensor-parent string instead.
        if (!isMulti) {
            mTitle.setText(String.format(getString(R.string.hardware_no_gateway_bind),
                    parent.getDeviceName()));
            mDesc.setText(String.format(getString(R.string.hardware_add_no_gateway_tip),
                    subDeviceName, parent.getDeviceName()));
            mBind.setText(String.format(getString(R.string.hardware_add_top_device),
                    parent.getDeviceName()));
            TextUtils.isEmpty(parent.getBuyLink());
        } else {
            mTitle.setText(String.format(getString(R.string.hardware_no_gateway_bind),
                    getString(R.string.hardware_sensor_parent)));
            mDesc.setText(String.format(getString(R.string.hardware_add_no_gateway_tip),
                    subDeviceName, getString(R.string.hardware_sensor_parent)));
            mBind.setText(String.format(getString(R.string.hardware_add_top_device),
                    getString(R.string.hardware_sensor_parent)));
        }
        // The buy button is hidden in both modes. INVISIBLE keeps its layout space, whereas GONE
        // would not.
        mBuy.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_no_gateway;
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

    @Override
    public void getBundleExtras(Bundle extras) {
        Logger2.getLogger("zhangsan").log("zhangsan deviceTypeId为XMLGuideNoGatewayActivity getBundleExtras");
        deviceType = getIntent().getStringExtra(EXTRA_TAG_TOP_DEVICE_TYPE_ID);
        subDeviceName = getIntent().getStringExtra(EXTRA_TAG_SUB_DEVICE_NAME);

        // Both the gateway ids and the sub-device name are needed to fill the texts.
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(subDeviceName))
            this.finish();
        // For example, "12" gives one entry and "12,34" gives two.
        deviceTypeIdList = deviceType.split(",");
        mStoreUrl = getIntent().getStringExtra(EXTRA_TAG_STORE_URL);
    }

    @Override
    public void initViewsAndEvents() {
        // Exactly one id selects single mode. Any other count, or a missing list, goes to the
        // multi branch.
        if (deviceTypeIdList != null && deviceTypeIdList.length == 1) {
            try {
                // Parses the whole extra, which is the same as its only entry because it contains
                // no comma.
                mDeviceTypeId = Integer.parseInt(deviceType);
            } catch (Exception e) {
                mDeviceTypeId = -1;
            }
            mdeviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(mDeviceTypeId);
            if (mdeviceType == null) {
                this.finish();
            }
            // The model is requested by the id in string form. The result is posted to the main
            // thread before any view is touched.
            ModelManager.getInstance().requestDeviceModel("" + mDeviceTypeId, new DeviceModelListener() {
                @Override
                public void getDeviceModel(final DeviceModel model) {
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {

                            parent = model;
                            // If no model comes back, the H5 guide for the cached type is opened
                            // and this page closes without binding any views.
                            if (parent == null) {
                                Logger2.getLogger("zhangsan").log("zhangsan deviceTypeId为XMLGuideNoGatewayActivity parent is null");
                                DeviceGuideHelper.gotoH5Guide(mdeviceType, XMLGuideNoGatewayActivity.this, null);
                                XMLGuideNoGatewayActivity.this.finish();
                                return;
                            }
                            // Views and click listeners are set up only after the model arrives,
                            // so taps before then have no effect.
                            findView();
                            initView();
                        }
                    });

                }
            });

        } else {
            // Multi mode needs no network data and binds the views at once.
            isMulti = true;
            findView();
            initView();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_add_top_device) {
            Intent request;
            // Multi mode forwards the raw id string and store URL to the selector. Single mode
            // goes straight to the add URL, for example KEY_ADD_URL + "dType=12".
            if (isMulti) {
                request = new Intent(this, XMLGuideGatewaySelectActivity.class);
                request.putExtra(EXTRA_TAG_TOP_DEVICE_TYPE_ID, deviceType);
                request.putExtra(EXTRA_TAG_STORE_URL, mStoreUrl);
            } else {
                request = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId));
            }
            startActivity(request);
        } else if (id != R.id.image_title_back) {
            return;
        }
        this.finish();

    }

}
