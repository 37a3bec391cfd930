/*
 * Room home screen: a two-column grid of room sections and devices, loaded by
 * RoomDevicesManager.queryRoomDevices. The grid reloads on every onResume and again whenever an
 * EmptyRequest event arrives while the screen is started. Items of view type 1003 or 1004 take one
 * column, and every other type spans both. Scrolling calls dealWithTranslation, which shows a
 * floating room name once the first visible item is past position 0. Device taps open a URL built
 * from the device id, switch toggles go to a DeviceStatePresenter over SmDeviceHttpManager, and
 * the manage button opens RoomListActivity.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.view.HyRouterListActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.EmptyRequest;
import com.evrerel.universalapp.smarthome.device.presenter.DeviceStatePresenter;
import com.evrerel.universalapp.smarthome.device.presenter.DeviceStatePresenterImpl;
import com.evrerel.universalapp.smarthome.device.presenter.DeviceStateView;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.adapter.SmGridLayoutManager;
import com.evrerel.universalapp.smarthome.room.adapter.SmartHomeDeviceHomeAdapter;
import com.evrerel.universalapp.smarthome.room.model.RoomDevicesCallback;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间首页
 */
public class RoomMainActivity extends ZBaseActivity implements DeviceStateView {
    private TextView mTitle;
    private ImageView mBackIv;
    private TextView mManagerTv;
    /**
     * Latest list from queryRoomDevices, replaced as a whole on each load and then handed to the
     * adapter.
     */
    private List<RoomDevices> datas;
    private RecyclerView mRecyclerView;
    private SmartHomeDeviceHomeAdapter mAdapter;
    /**
     * Recreated on each onResume and given to the adapter, replacing the player it held before.
     */
    private RingtonePlayer mVoiceManager;
    /**
     * Created in initViewsAndEvents and replaceable through setPresenter; switch toggles read this
     * field at toggle time, so they use the current one.
     */
    private DeviceStatePresenter myRoomPrestener;
    /**
     * mFakeTitle is the floating room header shown or hidden by dealWithTranslation, and mRoomName
     * receives its text.
     */
    private RelativeLayout mTitleBar,mFakeTitle;
    private TextView mRoomName;


    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_room_main;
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
        initView();
        // Built after initView; the switch listener set there reads this field only when a switch
        // changes, so it is in place by then.
        myRoomPrestener = new DeviceStatePresenterImpl(this, new SmDeviceHttpManager(this));
    }

    private void initView() {
        mTitleBar = findViewById(R.id.sm_title_bar);
        mTitle=mTitleBar.findViewById(R.id.text_view_common_title_bar_title);
        mBackIv=mTitleBar.findViewById(R.id.image_view_common_title_bar_back);
        mManagerTv=mTitleBar.findViewById(R.id.text_view_common_title_bar_right);
        mTitle.setText(R.string.hardware_main_toolbar_room);
        mRoomName = findViewById(R.id.tv_device_room_name);
        mFakeTitle = findViewById(R.id.sm_room_fake_title);
        mRecyclerView =  (RecyclerView)findViewById(R.id.rv_my_home);
        mManagerTv.setText(R.string.hardware_fragment_room_mannager);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomMainActivity.this.finish();
            }
        });
        mManagerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RoomMainActivity.this,RoomListActivity.class));
            }
        });
        initRecycleView();
    }

    private void initRecycleView() {
        mAdapter = new SmartHomeDeviceHomeAdapter(this);
        GridLayoutManager manager = new SmGridLayoutManager(this, 2, LinearLayout.VERTICAL, false);
        // With 2 spans, two consecutive items of type 1003 or 1004 sit side by side in one row,
        // while any other type fills a row alone.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                if (1003 == type || 1004 == type) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(manager);

        mAdapter.setOnDeviceClickListener(new SmartHomeDeviceHomeAdapter.OnDeviceClickListener() {
            @Override
            public void onHeaderClick() {
                HyRouterListActivity.startActivity(RoomMainActivity.this);
            }

            @Override
            public void onDeviceClick(SmartHomeDevice smartHomeDevice) {
                String smartHomeDeviceInfo = new Gson().toJson(smartHomeDevice);
                // The device id follows "did=" on the base KEY_OPEN_URL and is opened with
                // ACTION_VIEW, so whatever handles that URI shows the device.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL+"did="+smartHomeDevice.getId()));
                startActivity(intent);

            }

            @Override
            public void onSwitchChanged(boolean on, SmartHomeDevice smartHomeDevice) {
                // Forwarded to the presenter with the requested state; no row is changed here.
                myRoomPrestener.setDeviceState(smartHomeDevice, on);

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the floating title tracks the first visible item
                // as it changes.
                dealWithTranslation();
            }
        });
    }

    /**
     * 处理顶部悬浮房间名称的显示
     */
    public void dealWithTranslation() {
        // The cast holds because SmGridLayoutManager is a GridLayoutManager, which extends
        // LinearLayoutManager.
        LinearLayoutManager layoutManager= (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position=layoutManager.findFirstVisibleItemPosition();//拿到屏幕顶部第一个可见item的position
        int itemType=mAdapter.getItemViewType(position);//根据position拿到该item的type类型
        // findFirstVisibleItemPosition returns -1 when nothing is visible; that is not 0, so it
        // also takes the show branch.
        if (position!=0){//只有在可视范围内列表项第一个item不是header时才做处理
            // getLastRoomName receives the first visible position, and its result becomes the
            // floating header text.
            mRoomName.setText(mAdapter.getLastRoomName(position));
            mFakeTitle.setVisibility(View.VISIBLE);
        }else {
            mFakeTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Starts this screen from the given Context with an explicit intent and no extras.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, RoomMainActivity.class);
        context.startActivity(intent);
    }
    public void setPresenter(DeviceStatePresenter presenter) {
        this.myRoomPrestener = presenter;
    }

    /**
     * Delivered on the main thread and only between onStart and onStop. It repeats the onResume
     * load, so posting an EmptyRequest forces a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyRequest event) {
        RoomDevicesManager.getInstance().queryRoomDevices(this, new RoomDevicesCallback() {
            @Override
            public void onRoomDevicesLoaded(ArrayList<RoomDevices> datas) {
                RoomMainActivity.this.datas = datas;
                mAdapter.setData(RoomMainActivity.this.datas);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.getLogger("roomFragment").log("onResume-----------------------------");
        mVoiceManager = new RingtonePlayer(RoomMainActivity.this, R.raw.sound);
        mAdapter.setmVoiceManager(mVoiceManager);

        // Same load as onEvent: stores the list in datas before passing it to the adapter.
        RoomDevicesManager.getInstance().queryRoomDevices(this, new RoomDevicesCallback() {
            @Override
            public void onRoomDevicesLoaded(ArrayList<RoomDevices> datas) {
                RoomMainActivity.this.datas = datas;
                mAdapter.setData(RoomMainActivity.this.datas);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered checks keep register and unregister paired, since EventBus throws when
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



}
