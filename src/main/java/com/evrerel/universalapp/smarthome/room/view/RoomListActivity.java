/*
 * Shows the room list with drag-to-reorder and an edit mode toggled from the title bar. An
 * ItemTouchHelper drag reports each move to the listener, which applies it to RoomDevicesManager
 * and then swaps the rows in the adapter. Edit mode hides the add and back buttons and informs the
 * adapter through editMode; the back key leaves edit mode before it closes the screen. Data comes
 * from queryLocatableDevices on each onResume and whenever refreshDatas is called through
 * RoomDataRefreshListener.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.room.adapter.ItemMoveListener;
import com.evrerel.universalapp.smarthome.room.adapter.MyItemTouchHelperCallback;
import com.evrerel.universalapp.smarthome.room.adapter.RoomListAdapter;
import com.evrerel.universalapp.smarthome.room.model.RoomDevicesCallback;
import com.evrerel.universalapp.smarthome.view.MissionItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;

public class RoomListActivity extends ZBaseActivity  implements RoomDataRefreshListener{
    private  RecyclerView recyclerView;
    private  RoomListAdapter adapter;
    private ImageView mAdd;
    /**
     * True while the list is in edit mode; flipped only by edit(), so the button text,
     * visibilities and adapter stay in step.
     */
    private boolean isEdit = false;
    private ImageView mBack;
    private TextView mEdit;

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_room_list;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewsAndEvents() {
        mBack = findViewById(R.id.iv_nas_common_title_bar_back);
        mAdd = findViewById(R.id.iv_add_room);
        mEdit = findViewById(R.id.tv_room_manager);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adapter is assigned a few lines below; the listener reads it only when a drag happens,
        // after this setup has returned.
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(new ItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                // The manager and the adapter get the same two positions, so the stored order and
                // the displayed rows move together.
                RoomDevicesManager.getInstance().moveRoom(fromPosition,toPosition);
                adapter.exChange(fromPosition,toPosition);
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        adapter = new RoomListAdapter(this,this,touchHelper);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MissionItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.hardware_life_divider, DensityUtil.dip2px(this, 15.0F), 2));
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RoomListActivity.this, AddRoomActivity.class));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode back only leaves edit mode, since the back button is hidden then; otherwise
        // it finishes. Either way returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEdit)
                edit();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toggles the mode. Example: from false it sets isEdit true, shows the complete text, hides
     * add and back, then calls editMode(true). A second call restores the starting state.
     */
    private void edit(){
        isEdit = !isEdit;
        if (isEdit){
            mEdit.setText(R.string.hardware_complete);
            mAdd.setVisibility(View.GONE);
            mBack.setVisibility(View.GONE);
        }else{
            mEdit.setText(R.string.hardware_edit);
            mAdd.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.VISIBLE);
        }
        adapter.editMode(isEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, picking up rooms created in AddRoomActivity.
        refreshDatas();
    }

    @Override
    public void refreshDatas() {
        RoomDevicesManager.getInstance().queryLocatableDevices(this, new RoomDevicesCallback() {
            @Override
            public void onRoomDevicesLoaded(ArrayList<RoomDevices> datas) {
                adapter.setDatas(datas);
            }
        });
    }
}
