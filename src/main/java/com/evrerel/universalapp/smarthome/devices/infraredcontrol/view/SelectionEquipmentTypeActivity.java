/*
 * Lets the user pick an infrared device type from a list loaded by SupportTypePresenter. The
 * launch extras give the parent and device ids. initViewsAndEvents binds the views first; initData
 * then wires the list, the close button and the item click, and starts the load. Results come back
 * through settingListData, which refreshes the adapter. Choosing a type opens
 * AddInfraredDevicesListActivity with the type's values and both ids, logs a trace event for some
 * types, and closes this screen.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.SelectionInfraredEquipmentTypeAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.SupportTypePresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;
import com.evrerel.universalapp.util.TraceUtil;

public class SelectionEquipmentTypeActivity extends ZBaseActivity implements SupportTypeView {
    private static final String TAG="SelectionEquipmentTypeA";
    private String mParentDeviceId;
    private String mDeviceId;
    private RecyclerView mListDeviceEquipment;
    private ImageView mExitIm;
    private SupportTypePresenter mSelectionEquipmentTypePresenter;
    private SelectionInfraredEquipmentTypeAdapter selectionInfraredEquipmentTypeAdapter;
    /**
     * Requires initView to have run, since it dereferences mExitIm and mListDeviceEquipment. The
     * adapter is attached before the load starts, so settingListData always has an adapter to
     * fill.
     */
    private void initData(){

        selectionInfraredEquipmentTypeAdapter=new SelectionInfraredEquipmentTypeAdapter(this);
        // Vertical scrolling is turned off on this layout manager, so the RecyclerView itself
        // never scrolls its rows.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mExitIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close trace event is logged before the activity finishes.
                TraceUtil.trace(SelectionEquipmentTypeActivity.this,"DeviceTab_Infrared_Control_Close");
                SelectionEquipmentTypeActivity.this.finish();
            }
        });
        mListDeviceEquipment.setLayoutManager(linearLayoutManager);
        mListDeviceEquipment.setAdapter(selectionInfraredEquipmentTypeAdapter);
        selectionInfraredEquipmentTypeAdapter.setOnItemClickListener(new SelectionInfraredEquipmentTypeAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(DevType equipmentType) {
                AddInfraredDevicesListActivity.startAddDevicesListActivity(SelectionEquipmentTypeActivity.this,equipmentType.getDevtype(),equipmentType.getDevtypeid(),mParentDeviceId,mDeviceId);
                // device type ids: 3 = air conditioner, 1 = TV
                switch(equipmentType.getDevtypeid()){
                    case 3:
                        TraceUtil.trace(SelectionEquipmentTypeActivity.this,"DeviceTab_Infrared_Control_Air");
                        break;
                    case 1:
                        TraceUtil.trace(SelectionEquipmentTypeActivity.this,"DeviceTab_Infrared_Control_Tv");
                        break;
                    default:
                        break;
                }
                // Finishing after starting the next screen means Back from the device list does
                // not return to this picker.
                SelectionEquipmentTypeActivity.this.finish();
            }
        });
        // The load is started last, after the adapter and listeners are in place, so a result can
        // be shown as soon as it arrives.
        mSelectionEquipmentTypePresenter=new SupportTypePresenter(this,this);
        mSelectionEquipmentTypePresenter.loadSupportTypes();
    }

    private void initView(){
        mListDeviceEquipment=(RecyclerView) findViewById(R.id.recy_equipment);
        mExitIm=(ImageView)findViewById(R.id.iv_add_broadlink_exit);
    }

    /**
     * Only the parent id is sent, so mDeviceId stays null after getBundleExtras. This uses
     * startActivity, so no result comes back to the caller.
     */
    public static void startSelectionEquipment(Context context,String parentDeviceId){
        Intent intent=new Intent(context,SelectionEquipmentTypeActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("parent_deviceId",parentDeviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the form that takes only the parent id, plus the device id under "deviceId".
     */
    public static void startSelectionEquipment(Context context,String parentDeviceId,String deviceId){
        Intent intent=new Intent(context,SelectionEquipmentTypeActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("parent_deviceId",parentDeviceId);
        bundle.putString("deviceId",deviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads "parent_deviceId", not the "parentDeviceId" key used by the guide activity; with a
     * null bundle both fields stay null.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (null!=extras) {
            mParentDeviceId=extras.getString("parent_deviceId");
            mDeviceId=extras.getString("deviceId");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_selection_equipment_type;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Hands the whole SupportType to the adapter and redraws every row with notifyDataSetChanged,
     * so a repeated load simply redraws the list.
     */
    @Override
    public void settingListData(SupportType supportType) {
        selectionInfraredEquipmentTypeAdapter.setData(supportType);
        selectionInfraredEquipmentTypeAdapter.notifyDataSetChanged();
    }
}
