/*
 * Lists the ways to add a device, taken from AddDeviceModeManager, and passes the user's choice to
 * AddDeviceReadyActivity. showActivity puts the MAC model and device id in a Bundle and the jump
 * URL in a separate extra; onCreate reads all three back. Tapping a row forwards the three values
 * unchanged, together with the adapter's int.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.AddDeviceModeAdapter;
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

public class SelectAddDeviceModeActivity extends BaseActivity {
    private Logger2 Logger = Logger2.getLogger("SelectAddDeviceModeActivity");
    private RecyclerView rvMode;
    private AddDeviceModeAdapter addDeviceModeAdapter;
    private List<AddDeviceAllModel> addDeviceAllModelList;
    private MacModel macModel;
    private String deviceId;
    private ImageView ivClose;
    private String jumpUrl;
    /**
     * Binds only the close button and the list view; the adapter is attached in onCreate once the
     * extras are read.
     */
    private void initView(){
        ivClose = findViewById(R.id.iv_close);
        rvMode = findViewById(R.id.rv_mode);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_select_add_device_mode);
        initView();
        // showActivity merges its Bundle into the intent extras, so this call can read deviceId
        // and the URL is still found through getStringExtra.
        Bundle bundle = this.getIntent().getExtras();
        deviceId = bundle.getString("deviceId");
        // This key was stored with putSerializable, so the cast back to MacModel matches what
        // showActivity put in.
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        // The rows come from AddDeviceModeManager, not from the intent, so every launch lists the
        // same setup modes.
        addDeviceAllModelList = AddDeviceModeManager.getInstance(this).getAddDeviceList();
        addDeviceModeAdapter= new AddDeviceModeAdapter(addDeviceAllModelList, new AddDeviceModeAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // The adapter hands over the chosen row's type (AddDeviceType value), which the
                // ready page takes as its setup type.
                AddDeviceReadyActivity.showActivity(SelectAddDeviceModeActivity.this,macModel,deviceId,jumpUrl,position);
            }
        });
        rvMode.setLayoutManager(new LinearLayoutManager(this));
        rvMode.setAdapter(addDeviceModeAdapter);
    }
    /**
     * Callers must pass a serializable MacModel; deviceId and urlBindJump may be null and are
     * passed on unchanged.
     */
    public static void showActivity(Context context, MacModel macModel, String deviceId, String urlBindJump) {
        Intent intent = new Intent(context, SelectAddDeviceModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        bundle.putString("deviceId", deviceId);
        intent.putExtra("urlBindJump", urlBindJump);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
