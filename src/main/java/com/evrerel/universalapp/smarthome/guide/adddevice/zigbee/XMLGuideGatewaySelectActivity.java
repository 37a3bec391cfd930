/*
 * Lets the user pick which gateway type to add when a sub-device can attach to several. It reads a
 * comma-separated list of type ids from the intent and keeps, in order, the types that
 * DeviceTypeCache knows. It then shows them in a GatewaySelectAdapter under one sticky header.
 * Tapping a row opens the add-device URL for that type and closes this screen.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyRecyclerHeadersDecoration;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.view.MissionItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XMLGuideGatewaySelectActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Carries the candidate gateway type ids as one comma-separated string, for example "12,34".
     */
    public static final String EXTRA_TAG_TOP_DEVICE_TYPE_ID = "top.device.type.id";
    public static final String EXTRA_TAG_STORE_URL = "storeUrl";
    public static final String EXTRA_TAG_IS_SELF_DISCOVERED = "is.self.discovered";
    public static final String EXTRA_TAG_IOT_DEVICE = "iot.device";

    private String mStoreUrl;
    private boolean mIsSelfDiscovered = false;
    private IotDevice mIotDevice;
    private RecyclerView recyclerView;
    private GatewaySelectAdapter mAdapter;
    private List<String> deviceTypeIdList;
    private ArrayList<SmartHomeDeviceType> deviceTypeList;
    private String subDeviceName;

    private void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_gateway_list);
    }

    private void initView() {
        // The adapter gets this same list, so the index it reports in onSelect lines up with
        // deviceTypeList.
        mAdapter = new GatewaySelectAdapter(this, this.deviceTypeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter);
        // Draws the adapter's single header and keeps it pinned while the list scrolls.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        recyclerView.addItemDecoration(headersDecor);
        // Adds a divider drawable between rows, with an inset of 15 dp converted to pixels for
        // this screen.
        recyclerView.addItemDecoration(new MissionItemDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.hardware_life_divider, DensityUtil.dpToPx(this, 15.0F), 1));
        // Header views are cached by the decoration, so they are invalidated whenever the adapter
        // reports a full data change.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        mAdapter.setSelectZigbeeListener(new GatewaySelectAdapter.ZigbeeSelectListener() {
            @Override
            public void onSelect(int index) {
                // Builds the add URL from KEY_ADD_URL followed by "dType=" and the chosen type's
                // id. For id 12 this gives KEY_ADD_URL + "dType=12". The screen then finishes, so
                // going back skips this picker.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceTypeList.get(index).getId()));
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_no_gateway_select;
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
        String devicetypes = this.getIntent().getStringExtra(EXTRA_TAG_TOP_DEVICE_TYPE_ID);
        mStoreUrl = getIntent().getStringExtra(EXTRA_TAG_STORE_URL);
        mIsSelfDiscovered = getIntent().getBooleanExtra(EXTRA_TAG_IS_SELF_DISCOVERED, false);
        mIotDevice = (IotDevice) getIntent().getSerializableExtra(EXTRA_TAG_IOT_DEVICE);

        if (TextUtils.isEmpty(devicetypes)) {
            this.finish();
        }
        // Splits on commas, so "12,34" becomes ["12", "34"].
        deviceTypeIdList = Arrays.asList(devicetypes.split(","));


        deviceTypeList = new ArrayList<SmartHomeDeviceType>();
        // Ids that are not in the cache are skipped. A non-numeric id makes parseInt throw, and
        // the empty catch ends the loop while keeping the types already added. For example,
        // "12,x,34" yields only type 12, provided the cache has it.
        try {
            for (int i = 0; i < deviceTypeIdList.size(); i++) {
                SmartHomeDeviceType type = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeIdList.get(i).toString()));
                if (type != null) {
                    deviceTypeList.add(type);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void initViewsAndEvents() {
        // findView has to run first because initView uses recyclerView. initView also expects
        // deviceTypeList to have been filled by getBundleExtras.
        findView();
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back icon is handled; clicks on any other view do nothing.
        if (id == R.id.image_title_back) {
            this.finish();
        }
    }
}
