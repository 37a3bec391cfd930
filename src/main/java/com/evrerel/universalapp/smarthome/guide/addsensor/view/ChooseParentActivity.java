/*
 * Shows the candidate parent (gateway) devices so the user can pick one for a new sensor.
 * startActivity packs an add type, a device data set and an array of gateway type ids into the
 * intent. getBundleExtras reads them back, and initViewsAndEvents then checks the ids, builds a
 * DeviceListPresenter over them and wires the views. The presenter's results come back through the
 * DeviceListView callbacks updateData and finishRefresh, which hop onto the main thread before
 * touching the adapter or the refresh layout. Tapping a connected device in XML mode forwards its
 * id and the data set to ZigbeeGuideActivity; tapping an offline one opens the make-online screen
 * instead.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.RefreshHeaderView2;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.CustomDividerDecoration;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.ZigbeeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.devicelist.DeviceListPresenter;
import com.evrerel.universalapp.smarthome.guide.devicelist.DeviceListView;
import com.evrerel.universalapp.smarthome.guide.devicelist.Refreshable;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择父设备页面
 *
 */

public class ChooseParentActivity extends ZBaseActivity implements DeviceListView {

    /**
     * intent int增加类型 {@link #TYPE_NATIVE} 或者 {@link #TYPE_XML}
     */
    private static String ADD_TYPE = "add_type";

    /**
     * TYPE_NATIVE 原生SDK增加
     */
    public static int TYPE_NATIVE = 1;

    /**
     * TYPE_XML XML配置文件增加
     */
    public static int TYPE_XML = 0;

    /**
     * intent int增加类型,取值为以下两个{@link #TYPE_NATIVE} {@link #TYPE_XML}
     */
    private int addType = TYPE_XML;
    /**
     * 设备硬件数据集合
     */
    private AddDeviceDataSet dataSet;

    private RecyclerView mRecyclerView;
    private ChooseParentAdapter mChooseParentAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTitle;
    private ImageView mClose;

    /**
     * Typed as Refreshable because the pull-to-refresh listener only needs refreshData(); the
     * concrete DeviceListPresenter is created in initData.
     */
    private Refreshable mPresenter;

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_choose_parent;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void initViewsAndEvents() {
        // initData runs before initViews, so the presenter exists by the time a refresh gesture
        // reaches the listener, which would otherwise skip the call.
        checkValid();
        initData();
        initViews();
    }

    private void checkValid() {

        // gateWayTypeIds is set only in getBundleExtras; a null or empty array leaves nothing to
        // query, so the screen is closed. finish() does not return early, so initData and
        // initViews still run in this call.
        if (gateWayTypeIds == null || gateWayTypeIds.length == 0) {
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The presenter gets this activity as its view and queries devices for the given gateway
        // type ids.
        mPresenter = new DeviceListPresenter(this, gateWayTypeIds);
    }

    private void initViews() {

        mTitle = findViewById(R.id.text_view_common_title_bar_title);
        mClose = findViewById(R.id.image_view_common_title_bar_close);

        mTitle.setText(R.string.hardware_choose_parent);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRefreshLayout = findViewById(R.id.rf_choose_parent);
        // Pull-down refresh only: load-more and over-scroll drag and bounce are off, and the
        // header trigger rate is 0.6.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setHeaderTriggerRate(0.6f);
        RefreshHeaderView2 refreshHeaderView2 = new RefreshHeaderView2(this);
        mRefreshLayout.setRefreshHeader(refreshHeaderView2);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if (mPresenter != null) {
                    // Re-queries the devices; the spinner keeps running until finishRefresh is
                    // called.
                    mPresenter.refreshData();
                }
            }
        });

        mRecyclerView = findViewById(R.id.rv_choose_parent);

        //设置Rf
        mChooseParentAdapter = new ChooseParentAdapter(this, new ChooseParentAdapter.DeviceClickListener() {
            @Override
            public void onDeviceClick(SmartHomeDevice device) {

                // 取设备的id和type
                Map<String, String> map = new HashMap<String, String>();
                map.put("parentid", device.getId());
                map.put("parenttypeid", device.getDeviceTypeId() + "");
                // Only connected devices can be taken as parent. An offline one opens
                // PublicHealthDeviceMakeOnLineActivity and leaves this screen open, so the user
                // can come back and pick again.
                if (device.isConnected()) {
                    // 设备是连接状态
                    if (addType == TYPE_NATIVE) {
                        device.getId();
                    } else if (addType == TYPE_XML) {
                        // ZigbeeGuideActivity takes a list of parent ids, so the single chosen id
                        // is wrapped in a one-element ArrayList.
                        ArrayList<String> parentIds = new ArrayList<>();
                        parentIds.add(device.getId());
                        ZigbeeGuideActivity.startActivity(ChooseParentActivity.this, dataSet, parentIds);
                    } else {
                        // An add type that is neither constant leaves the screen open without
                        // navigating.
                        return;
                    }
                    // Reached for both TYPE_NATIVE and TYPE_XML. The picker closes once a parent
                    // is taken, so back navigation skips it.
                    finish();
                } else {
                    // 设备是未联网状态
                    PublicHealthDeviceMakeOnLineActivity.startActivity(ChooseParentActivity.this);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mChooseParentAdapter);
        // Vertical divider in line_color1, built from 16 dp and 0.5 dp values converted to pixels
        // for the screen density.
        mRecyclerView.addItemDecoration(new CustomDividerDecoration(this, DividerItemDecoration.VERTICAL, R.color
                .line_color1, DensityUtil.dpToPx(this, 16), DensityUtil.dpToPx(this, 0.5f)));

    }

    @Override
    public void finishRefresh() {
        // subscribeOn(mainThread) schedules the emission, and with it the consumer, on the Android
        // main thread, so the refresh layout is touched there whatever thread calls this. The
        // value 1 is only a trigger.
        Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void updateData(final List<SmartHomeDevice> datas) {
        // Same main-thread hop as finishRefresh; the adapter then sorts the list and redraws.
        Observable.just(datas).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SmartHomeDevice>>() {
            @Override
            public void accept(List<SmartHomeDevice> devices) throws Exception {
                if (mChooseParentAdapter != null) {
                    mChooseParentAdapter.setDatas(datas);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point. addType is meant to be TYPE_NATIVE or TYPE_XML; dataSet goes in as a Parcelable
     * under "data.set" and the ids under GATEWAY_TYEP_IDS, the same keys getBundleExtras reads.
     */
    public static void startActivity(Context context, int addType, AddDeviceDataSet dataSet, String[] mGatewayIds) {
        Intent intent = new Intent(context, ChooseParentActivity.class);
        intent.putExtra(ADD_TYPE, addType);
        intent.putExtra("data.set", dataSet);
        intent.putExtra(GATEWAY_TYEP_IDS, mGatewayIds);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 for a missing key, which equals TYPE_XML, so an intent without
        // the extra falls back to XML mode.
        addType = extras.getInt(ADD_TYPE);
        dataSet = extras.getParcelable("data.set");
        gateWayTypeIds = extras.getStringArray(GATEWAY_TYEP_IDS);
    }

    /**
     * 可作为网关的设备类型
     */
    private String[] gateWayTypeIds;
    /**
     * 可作为网关的设备类型
     */
    private static String GATEWAY_TYEP_IDS = "gateway_tyep_ids";
}
