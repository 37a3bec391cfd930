package com.evrerel.universalapp.devicelist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.DeviceRecommendManager;
import com.evrerel.universalapp.devicelist.adapter.SpecialBusinessAdapter;

/**
 * The special businesses of the device home (the recommended banners), one row each.
 */
public class SpecialBusinessActivity extends ZBaseActivity {

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_special_business;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        ((TextView) findViewById(R.id.text_title_title)).setText(R.string.hardware_special_business_title);
        findViewById(R.id.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.list_special_business);
        list.setLayoutManager(new LinearLayoutManager(this));
        SpecialBusinessAdapter adapter = new SpecialBusinessAdapter(this);
        list.setAdapter(adapter);
        adapter.setDatas(DeviceRecommendManager.getInstance().bannerList);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
