package com.evrerel.universalapp.smarthome.multiplayer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseActivity;
import com.evrerel.universalapp.smarthome.multiplayer.control.CameraListController;
import com.evrerel.universalapp.smarthome.multiplayer.control.FocusPlayControl;
import com.evrerel.universalapp.smarthome.multiplayer.control.MultiPlayPresenter;
import com.evrerel.universalapp.smarthome.multiplayer.control.TipPlayControl;
import com.evrerel.universalapp.smarthome.widget.draggableviewpager.DraggableViewPager;
import com.v2.nhe.model.CameraInfo;

import java.util.List;

/**
 * Split-screen preview of several cameras, four to a page (CameraPagerAdapter). The mode picks the
 * camera list: MODE_MY_CAMERAS the user's own cameras in their stored order (MultiPlayPresenter),
 * MODE_VILLAGE_CAMERAS and MODE_VILLAGE_STARS the village cameras and starred cameras. A tap shows
 * one camera alone with its sound and a second tap goes back to the grid; a long press moves a
 * camera, and the new order is saved when the screen stops.
 */
public class MultiPlayerActivity extends BaseActivity implements CameraListener, DraggableViewPager.Callback {
    public static final int MODE_MY_CAMERAS = 1;
    public static final int MODE_VILLAGE_CAMERAS = 2;
    public static final int MODE_VILLAGE_STARS = 3;

    private DraggableViewPager viewPager;
    private RecyclerView indicatorView;
    private TextView emptyView;
    private CameraPagerAdapter pagerAdapter;
    private HardwareIndicatorAdapter indicatorAdapter;
    private CameraListController controller;
    private int fullScreenPage = -1;
    private int fullScreenIndex = -1;

    public static void startActivity(Context context, int mode) {
        Intent intent = new Intent(context, MultiPlayerActivity.class);
        intent.putExtra("intent_key_play_mode", mode);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_multi_player);
        setBarTitle(getString(R.string.hardware_multi_player_title));

        viewPager = (DraggableViewPager) findViewById(R.id.vp_multi_player);
        indicatorView = (RecyclerView) findViewById(R.id.rv_indicator);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        indicatorAdapter = new HardwareIndicatorAdapter(this);
        indicatorView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        indicatorView.setAdapter(indicatorAdapter);

        pagerAdapter = new CameraPagerAdapter(this, viewPager);
        viewPager.setCallback(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                leaveFullScreen();
                pagerAdapter.setCurrentPage(position);
                updateIndicator();
            }
        });

        int mode = getIntent().getIntExtra("intent_key_play_mode", MODE_MY_CAMERAS);
        if (mode == MODE_VILLAGE_CAMERAS) {
            controller = new TipPlayControl(this);
        } else if (mode == MODE_VILLAGE_STARS) {
            controller = new FocusPlayControl(this);
        } else {
            controller = new MultiPlayPresenter(this);
        }
        controller.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
        pagerAdapter.setCurrentPage(viewPager.getCurrentPage());
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.saveDeviceSortNum();
        controller.onStop();
        pagerAdapter.releaseAll(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pagerAdapter.releaseAll(true);
    }

    @Override
    public void onBackPressed() {
        if (fullScreenPage >= 0) {
            leaveFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int page, int index) {
        if (fullScreenPage >= 0) {
            leaveFullScreen();
        } else {
            fullScreenPage = page;
            fullScreenIndex = index;
            pagerAdapter.setItemFullScreen(page, index, true);
            viewPager.setItemFullScreen(page, index, true);
        }
    }

    private void leaveFullScreen() {
        if (fullScreenPage < 0) {
            return;
        }
        pagerAdapter.setItemFullScreen(fullScreenPage, fullScreenIndex, false);
        viewPager.setItemFullScreen(fullScreenPage, fullScreenIndex, false);
        fullScreenPage = -1;
        fullScreenIndex = -1;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        controller.changeCameraPosition(fromPosition, toPosition);
    }

    @Override
    public void notifyRecyclerView(List<CameraInfo> cameraList) {
        pagerAdapter.setCameras(cameraList);
        boolean empty = pagerAdapter.getCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (viewPager.getDraggableAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            viewPager.notifyDataSetChanged();
        }
        updateIndicator();
    }

    private void updateIndicator() {
        indicatorAdapter.updateData(pagerAdapter.getCount(), viewPager.getCurrentPage());
        indicatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCameraOnline(String srcId) {
        CameraSubView subView = pagerAdapter.getSubView(srcId);
        if (subView != null) {
            subView.onReceiveOnline();
        }
    }

    @Override
    public void onCameraOffline(String srcId) {
        CameraSubView subView = pagerAdapter.getSubView(srcId);
        if (subView != null) {
            subView.refresh();
        }
    }

    /**
     * A camera whose share was cancelled leaves the screen.
     */
    @Override
    public void onCameraCancel(String srcId) {
        if (pagerAdapter.containsCamera(srcId)) {
            leaveFullScreen();
            pagerAdapter.removeCameraBySrcId(srcId);
            emptyView.setVisibility(pagerAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            viewPager.notifyDataSetChanged();
            updateIndicator();
        }
    }

    @Override
    public void onCameraTurnOnOff(String srcid, int state) {
        CameraSubView subView = pagerAdapter.getSubView(srcid);
        if (subView != null) {
            subView.resetPlayback();
        }
    }
}
