/*
 * Shows one device's dedicated services: its name, icon, total service count and a list of service
 * images; tapping an image opens its jump URL with the device's tokens filled in. The device
 * arrives as the "dModel" serializable extra, and its service model is looked up by device id.
 * Both must exist or getBundleExtras throws, so the screen never opens without them.
 * initViewsAndEvents finds the views, builds the list in initRecycler and then fills it in
 * initData, which needs mAdapter and so must come second.
 */
package com.evrerel.universalapp.devicelist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.adapter.HardwareImagesAdapter;
import com.evrerel.universalapp.devicelist.helper.DeviceStatusHelper;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

public class DeviceYeWuDetailActivity extends ZBaseActivity {
    private RecyclerView mRecyler;
    private HardwareImagesAdapter mAdapter;
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mDeviceIcon;
    private TextView mDeviceName;
    private TextView mDeviceYeWuNum;
    private DeviceAnFangYeWuModel yeWuModel;
    public SmartHomeDevice mDevice;

    @Override
    public void getBundleExtras(Bundle extras) {
        // A missing or wrong extra stops the screen here rather than failing later in initData.
        mDevice = (SmartHomeDevice) extras.getSerializable("dModel");
        if (mDevice == null) {
            throw new IllegalArgumentException("mDevice is null");
        }
        // The service model comes from the manager's in-memory data, matched by device id; no
        // lookup result means nothing to show, so it also throws.
        yeWuModel = GuangdongAnfangManager.getInstance().findDevice(mDevice.getId());
        if (yeWuModel == null) {
            throw new IllegalArgumentException("yeWuModel is null");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_device_yewu;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mTitle.setText(R.string.hardware_zhuanshu_yewu);
        mRecyler = (RecyclerView) findViewById(R.id.service_rv);
        mDeviceIcon = findViewById(R.id.sm_device_wifi_portrait_iv);
        mDeviceName = findViewById(R.id.sm_device_name_tv);
        mDeviceYeWuNum = findViewById(R.id.sm_device_yewu_tv);

        mBack = findViewById(R.id.image_view_common_title_bar_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycler();

        initData();
    }

    private void initData() {
        // Appending "" converts the description to a String for setText.
        mDeviceName.setText(mDevice.getDesc() + "");
        SmartHomeIcons.loadTemplateThumb(mDeviceIcon, String.valueOf(mDevice.getDeviceTypeId()));
        // The two counts are added before the text is appended, e.g. 2 not opened and 3 opened
        // give "5个专属服务".
        mDeviceYeWuNum.setText(yeWuModel.getNotOpenCount() + yeWuModel.getOpenCount() + "个专属服务");
        mAdapter.setDatas(yeWuModel.getServiceInfo());
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private void initRecycler() {
        mRecyler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(this, 1, DensityUtil.dip2px(this, 10.0F), R.color.hardware_cor11, 0, 0);
        mRecyler.addItemDecoration(mItemDecoration);
        mAdapter = new HardwareImagesAdapter(this);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mRecyler.setItemAnimator(defaultItemAnimator);
        mRecyler.setAdapter(mAdapter);
        // All animation durations are zeroed and change animations are disabled, so list updates
        // appear at once without fades or moves.
        mRecyler.getItemAnimator().setChangeDuration(0);
        mRecyler.getItemAnimator().setAddDuration(0);
        mRecyler.getItemAnimator().setMoveDuration(0);
        mRecyler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyler.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setmListener(new HardwareImagesAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(HardwareBannerModel bannerModel) {
                // replaceDeviceTokens fills ${deviceId}, ${deviceTypeId} and ${macId} in the URL
                // from this device before the page opens.
                SmartHomeModuleInterface.getInstance().goToH5Page(mContext, DeviceStatusHelper.replaceDeviceTokens(bannerModel.getJumpUrl(),mDevice));

            }
        });
    }
}
