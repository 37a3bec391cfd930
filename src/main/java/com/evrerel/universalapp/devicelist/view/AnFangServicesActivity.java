/*
 * Screen listing hardware banners in a vertical RecyclerView; tapping one opens its jump URL as an
 * H5 page. The base activity takes the layout from getContentViewLayoutID and calls
 * initViewsAndEvents to find views, wire the back button and build the list. initRecycler must run
 * after mRecyler is found. The list is filled once, from whatever banners GuangdongAnfangManager
 * holds at that moment, and is not refreshed afterwards.
 */
package com.evrerel.universalapp.devicelist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.adapter.HardwareImagesAdapter;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

public class AnFangServicesActivity extends ZBaseActivity {
    private RecyclerView mRecyler;
    private HardwareImagesAdapter mAdapter;
    private TextView mTitle;
    private ImageView mBack;

    /**
     * This screen reads no extras.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_anfang_service;
    }

    @Override
    public View getLoadingTargetView() {
        // No loading target view is supplied to the base activity.
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mTitle.setText(R.string.hardware_anfang_yewu);
        mRecyler = (RecyclerView) findViewById(R.id.service_rv);

        mBack = findViewById(R.id.image_view_common_title_bar_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycler();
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
        // The divider gap is 10 dp converted to pixels for this screen's density.
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(this, 1, DensityUtil.dip2px(this, 10.0F), R.color.hardware_cor11, 0, 0);
        mRecyler.addItemDecoration(mItemDecoration);
        mAdapter = new HardwareImagesAdapter(this);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mRecyler.setItemAnimator(defaultItemAnimator);
        mRecyler.setAdapter(mAdapter);
        // The jump URL is passed on unchanged here, unlike DeviceYeWuDetailActivity, which fills
        // in device placeholders first.
        mAdapter.setmListener(new HardwareImagesAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(HardwareBannerModel hardwareBannerModel) {
                SmartHomeModuleInterface.getInstance().goToH5Page(mContext, hardwareBannerModel.getJumpUrl());
            }
        });
        // Set last, after the adapter is attached to the list, so the rows appear as soon as the
        // data is in place.
        mAdapter.setDatas(GuangdongAnfangManager.getInstance().getHardwareBanners());

    }
}
