/*
 * Lists rooms with their locatable devices for the device whose id arrives in the bundle under
 * "device.id", and hands that id to the adapter. The list is reloaded through
 * RoomDevicesManager.queryLocatableDevices on every onResume. It is also reloaded whenever the
 * adapter reports a change through RoomChangeListener. The add button opens AddRoomActivity, and
 * returning from it triggers the onResume reload.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.room.adapter.RoomChooseAdapter;
import com.evrerel.universalapp.smarthome.room.model.RoomDevicesCallback;
import com.evrerel.universalapp.smarthome.view.MissionItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;

public class RoomChooseActivity extends ZBaseActivity {
    private RecyclerView recyclerView;
    private ImageView mAdd;
    private ImageView mBack;
    private RoomChooseAdapter adapter;
    private String mDeviceId;

    /**
     * Implemented here to call refreshDatas, so the adapter can request a reload after it changes
     * a room.
     */
    public interface RoomChangeListener{
        void onRoomChanged();
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
        // Stored for the adapter built in initViewsAndEvents; if that runs before this, the
        // adapter receives null.
        mDeviceId =bundle.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_room_choose;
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mBack = findViewById(R.id.iv_nas_common_title_bar_back);
        mAdd = findViewById(R.id.iv_add_room);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A room change reported by the adapter re-queries and replaces the whole list rather than
        // patching one row.
        adapter = new RoomChooseAdapter(this, this, mDeviceId, new RoomChangeListener() {
            @Override
            public void onRoomChanged() {
                refreshDatas();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MissionItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.hardware_life_divider, DensityUtil.dip2px(this, 15.0F), 2));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RoomChooseActivity.this, AddRoomActivity.class));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, which picks up rooms added in
        // AddRoomActivity.
        refreshDatas();
    }

    public void refreshDatas() {
        // The callback replaces the adapter's data directly, without posting to the main thread as
        // AddRoomActivity does.
        RoomDevicesManager.getInstance().queryLocatableDevices(this, new RoomDevicesCallback() {
            @Override
            public void onRoomDevicesLoaded(ArrayList<RoomDevices> datas) {
                adapter.setDatas(datas);
            }
        });

    }
}
