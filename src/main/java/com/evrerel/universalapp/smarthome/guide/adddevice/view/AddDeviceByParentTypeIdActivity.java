/*
 * Lists the child device types that can be added under a parent device, in a four-column grid.
 * onCreate takes the parent's device type ID and device ID either from a deep-link URI or from the
 * intent extras set by startActivity. It then binds the views and passes both values to
 * AddDeviceByParentTypeIdRecyclerAdapter, which loads the items. The DeviceListView progress
 * callbacks map onto the base class loading indicator.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.devicelist.view.DeviceListView;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceByParentTypeIdRecyclerAdapter;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;

/**
 * @Description 根据父设备类型添加子设备界面
 */

public class AddDeviceByParentTypeIdActivity extends BaseFragmentActivity implements DeviceListView {
    private ImageView mButtonBack;
    private RecyclerView mListDeviceTypes;

    private TextView mTextTitle;
    private TextView mTextTitleRight;//跳转硬件商城

    /**
     * Stays 0 when a URI with another path is parsed; the extras path uses -1 when the extra is
     * missing.
     */
    private int mDeviceTypeId = 0; // 设备类型ID
    private String mDeviceId; // 设备ID

    /**
     * 初始化UI
     *
     */
    private void initUI() {
        mTextTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mButtonBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mTextTitleRight = (TextView) findViewById(R.id.text_view_common_title_bar_right);
        mListDeviceTypes = (RecyclerView) findViewById(R.id.list_device_types);

        // The shop link is hidden; setupListener still attaches its click handler, but an
        // invisible view receives no taps.
        mTextTitleRight.setVisibility(View.INVISIBLE);
    }

    /**
     * UI数据加载
     *
     */
    private void initUIData() {
        mTextTitle.setText(getResources().getString(R.string.hardware_add_child_device));
        AddDeviceByParentTypeIdRecyclerAdapter adapter = new AddDeviceByParentTypeIdRecyclerAdapter(this, this, mDeviceTypeId, mDeviceId);
        mListDeviceTypes.setLayoutManager(new GridLayoutManager(this, 4));
        mListDeviceTypes.setAdapter(adapter);
        mListDeviceTypes.addItemDecoration(new DividerGridItemDecoration(this));

        // Called after the adapter is attached, so the loaded items go straight into the grid.
        adapter.updateData();

    }

    /**
     * 解析URL
     *
     * @param uri
     * @return boolean 是否有效
     */
    private boolean parserIntent(Uri uri){
        String path = uri.getPath();
        // Only paths containing "smarthome/addDeviceByParentTypeId" are parsed. Any other path
        // returns true with the defaults, 0 and null, left in place.
        if(path != null && path.contains("smarthome/addDeviceByParentTypeId")){
            mDeviceId = uri.getQueryParameter("deviceId");
            // A missing or empty deviceId makes the URI invalid.
            if(TextUtils.isEmpty(mDeviceId))
                return false;

            String deviceTypeId = uri.getQueryParameter("deviceTypeId");
            try {
                // A missing or non-numeric value such as "abc" makes parseInt throw, so the method
                // returns false, with mDeviceId already assigned.
                mDeviceTypeId = Integer.parseInt(deviceTypeId);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 事件集中处理
     */
    private void setupListener() {
        // 返回
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 跳转硬件商城点击
        mTextTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转硬件商城
                SmartHomeModuleInterface.getInstance().goToHardwareShop( AddDeviceByParentTypeIdActivity.this);
            }
        });
    }

    /**
     * 跳转给子设备
     * @param context
     * @param deviceTypeId int 父设备类型ID
     * @param deviceId String 父设备ID
     */
    public static void startActivity(Context context, int deviceTypeId, String deviceId) {
        Intent intent = new Intent(context, AddDeviceByParentTypeIdActivity.class);
        // These extra keys are the ones onCreate reads when the intent carries no data URI.
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return;
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        // Same rule as in AddDeviceByFilterActivity: an OK result for request code 17381 also
        // closes this screen.
        if (requestCode == 17381) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hardware_activity_add_device_by_parent_type_id);

        Uri uri = getIntent().getData();
        if(uri != null){
            // An invalid URI ends onCreate right after setContentView, so the layout shows with no
            // views bound, no listeners and no data.
            if(!parserIntent(uri)){
                return ;
            }
        }else{
            // Missing extras give -1 for the type ID and null for the device ID.
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", -1);
            mDeviceId = getIntent().getStringExtra("device.id");
        }

        initUI();
        setupListener();
        initUIData();
    }

    @Override
    public void showProgress() {
        // DeviceListView progress calls are routed to the base class loading indicator with a
        // fixed loading message.
        showLoading(getResources().getString(R.string.hardware_loading_now));
    }
}
