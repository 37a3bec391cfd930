/*
 * Shows a three-column grid of rooms from RoomDevicesManager.loadRoomConfig, under a collapsing
 * app bar with a close button that finishes the screen. getSpacing computes the item gaps once
 * from the screen width, and they are handed to GridSpacingItemDecoration. As the app bar scrolls,
 * the offset listener works out the collapse fraction and the scroll direction and passes them to
 * updateToolBar. updateToolBar then shows either the single title or the two description texts.
 * The loaded room list reaches the adapter only through a runnable passed to
 * AppExecutors.postMain.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.room.adapter.SmartHomeRoomModelAdapter;
import com.evrerel.universalapp.smarthome.view.GridSpacingItemDecoration;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

public class AddRoomActivity extends ZBaseActivity {
    private RecyclerView mRecycleView;
    private SmartHomeRoomModelAdapter adapter;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private TextView mTitle,mAddDes,mSelectDes;
    private ImageView mClose;
    /**
     * Grid gaps in pixels, filled by getSpacing before the item decoration is built.
     */
    private int spacing,x,y;

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_room;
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

    /**
     * Derives the gaps from an item width of 105 dp per column. Example: on a 1080 px wide screen
     * where dpToPx(105) gives 315, itemWidth = 360 - 315 = 45 and padding = 1080 - 945 = 135.
     * Integer division gives spacing = 135 / 4 = 33, then x = 45 - 33 = 12 and y = 33 - 12 = 21.
     */
    private void getSpacing(){
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //拿到屏幕width
        int width = outMetrics.widthPixels;
//每列占1/3屏宽，减去item宽度后的剩余
        int itemWidth = width / 3 - CommonUtil.dpToPx(this, 105.0F);
//求出item的padding
        int padding = width - ((CommonUtil.dpToPx(this, 105.0F)) * 3);
        spacing = padding / 4;//理论上spancount = 3 方向的间隔数是4
        x = itemWidth - spacing;
        y = spacing - (itemWidth - spacing);
    }

    @Override
    public void initViewsAndEvents() {
        mRecycleView = findViewById(R.id.rl_room_models);
        collapsingToolbarLayout= findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout = findViewById(R.id.sm_add_room_ab);
        mTitle = findViewById(R.id.tv_title);
        mClose = findViewById(R.id.iv_nas_common_title_bar_back);
        mAddDes = findViewById(R.id.sm_scene_where_tv);
        mSelectDes = findViewById(R.id.sm_scene_name_tv);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddRoomActivity.this.finish();
            }
        });
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Last absolute offset, kept so the next callback can tell whether the bar is
            // collapsing further or expanding.
            public int lastOffset = 0;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout reports offsets as zero or negative, so after abs, i grows as the
                // bar collapses and b is true while collapsing.
                i =Math.abs(i);
                boolean b = i > lastOffset;
                lastOffset = i;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Fraction collapsed, 0 when fully expanded and 1 when fully collapsed. If
                // totalScrollRange is 0 and i is 0, the float division gives NaN, which fails both
                // comparisons in updateToolBar and shows the descriptions.
                float alpha = (float) i / totalScrollRange;
                updateToolBar(1-alpha,b);
            }

        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new SmartHomeRoomModelAdapter(this);
        mRecycleView.setAdapter(adapter);
        // Must run before the decoration below is created, since spacing, x and y stay 0 until it
        // does.
        getSpacing();
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(spacing, x, y));

        // The rooms parameter is final so the posted runnable can capture it and pass that same
        // list to setDatas.
        RoomDevicesManager.getInstance().loadRoomConfig(new RoomDevicesManager.RoomListCallback() {
            @Override
            public void getMyRooms(final ArrayList<Room> rooms) {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDatas(rooms);
                    }
                });

            }
        },this);

    }

    /**
     * alpha is the expanded fraction (1 minus collapsed), so a value below 0.5 means more than
     * half collapsed and only the title shows; otherwise the two descriptions show. The branches
     * differ only at exactly 0.5, for example offset 100 of range 200. While collapsing (b true)
     * that value shows the descriptions, and while expanding it shows the title.
     */
    private void updateToolBar(float alpha, boolean b) {
        if (b){
            if (alpha<0.5){
                mTitle.setVisibility(View.VISIBLE);
                mAddDes.setVisibility(View.GONE);
                mSelectDes.setVisibility(View.GONE);
            }else{
                mTitle.setVisibility(View.GONE);
                mAddDes.setVisibility(View.VISIBLE);
                mSelectDes.setVisibility(View.VISIBLE);
            }
        }else{
            if (alpha<=0.5){
                mTitle.setVisibility(View.VISIBLE);
                mAddDes.setVisibility(View.GONE);
                mSelectDes.setVisibility(View.GONE);
            }else{
                mTitle.setVisibility(View.GONE);
                mAddDes.setVisibility(View.VISIBLE);
                mSelectDes.setVisibility(View.VISIBLE);
            }
        }
    }
}
