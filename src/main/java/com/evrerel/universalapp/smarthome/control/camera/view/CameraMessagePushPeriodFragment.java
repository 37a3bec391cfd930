/*
 * Shows the four message-push interval choices (three, five, ten and thirty minutes) as a checkbox
 * list and writes the chosen one to the camera. initData reads the stored interval JSON from
 * mCameraInfo, turns it into seconds, and checks the matching row by looking the seconds up in
 * timeSeconds, whose positions line up with the rows of mData. A row tap builds a new interval
 * JSON and sends it through SDIotManager. If that call fails, the checked row is rebuilt from the
 * stored value on the UI thread.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushIntervalAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 消息推送间隔
 */
public class CameraMessagePushPeriodFragment extends CameraBaseSettingFragment implements CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener {
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());

    /**
     * Row order here must match timeSeconds, because a position found in that array is used
     * directly as a row index.
     */
    private ArrayList<CameraSettingItemCheckBoxModel> mData = new ArrayList<CameraSettingItemCheckBoxModel>() {
        {
            add(new CameraSettingItemCheckBoxModel(getFragmentContext().getString(R.string.hardware_sd_three_minutes), "",
                    CameraSettingItemCheckBoxModel.Type.THREE_MINUTES));
            add(new CameraSettingItemCheckBoxModel(getFragmentContext().getString(R.string.hardware_sd_five_minutes), "",
                    CameraSettingItemCheckBoxModel.Type.FIVE_MINUTES));
            add(new CameraSettingItemCheckBoxModel(getFragmentContext().getString(R.string.hardware_sd_ten_minutes), "",
                    CameraSettingItemCheckBoxModel.Type.TEN_MINUTES));
            add(new CameraSettingItemCheckBoxModel(getFragmentContext().getString(R.string.hardware_sd_thirty_minutes), "",
                    CameraSettingItemCheckBoxModel.Type.THIRTY_MINUTES));
        }
    };
    /**
     * Ascending order is required by Arrays.binarySearch in initData. Index 2 (600 seconds)
     * selects the ten-minute row, which is also at index 2 of mData.
     */
    private final int[] timeSeconds = {180, 5 * 60, 10 * 60, 30 * 60};
    private RecyclerView mRecycleView;
    private CameraSettingItemCheckBoxAdapter mAdapter;
    private SmartHomeDevice mSmartDevice;

    /**
     * Checks only the row at position and clears every other row. A position outside 0 to 3, such
     * as a negative search result, leaves every row unchecked.
     */
    private void selectPosition(int position) {
        for (int x = 0; x < mData.size(); x++) {
            CameraSettingItemCheckBoxModel info = mData.get(x);
            if (position == x) {
                info.setChecked(true);
            } else {
                info.setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_message_push_period;
    }

    @Override
    public void initData() {
        // 从CameraInfo中获取值
        String intervalJson = mCameraInfo.getSettingExtends().get(SettingAttributeModel.AttributeId_PushInterval.getId());
        logger.debug("get push period:" + intervalJson);
        int seconds = CameraPushIntervalAttributeEntity.getPushIntervalFromJson(intervalJson);
        // For a stored value of 300 the search returns 1, so the five-minute row is checked. A
        // value not in timeSeconds gives a negative result, and no row is checked.
        selectPosition(Arrays.binarySearch(timeSeconds, seconds));
    }

    @Override
    public void initViews(View view) {
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());

        mRecycleView = view.findViewById(R.id.rv_period);
        // The adapter is given mData itself, so changes that selectPosition makes to the models
        // show after notifyDataSetChanged.
        mAdapter = new CameraSettingItemCheckBoxAdapter(mData);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.addItemDecoration(new DividerItemDecoration(getFragmentContext(), 1,
                DensityUtil.dip2px(getFragmentContext(),0.5f), R.color.hardware_lincor2, 0,
                1, DensityUtil.dip2px(getFragmentContext(),16)));

        mRecycleView.setLayoutManager(new LinearLayoutManager(getFragmentContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onItemClick(View view, int position) {
        CameraSettingItemCheckBoxModel.Type type = mData.get(position).getType();
        logger.debug("#onItemClick : " + type);
        // Ten minutes is kept as the value for any type not named in the switch.
        int interval = 600;
        switch (type) {
            case THREE_MINUTES:
                interval = 180;
                break;
            case TEN_MINUTES:
                interval = 600;
                break;
            case FIVE_MINUTES:
                interval = 300;
                break;
            case THIRTY_MINUTES:
                interval = 1800;
                break;
            default:
                break;
        }
        // Example: tapping the three-minute row gives interval 180, which is wrapped as push-time
        // JSON before sending.
        String intervalJson = CameraPushIntervalAttributeEntity.newPushTime(interval).toJsonString();
        logger.debug("set push period :" + intervalJson);


        // Success does nothing further; only a failure touches the list again.
        SDIotManager.getInstance().setSettingAttribute(this, mSrcId, SettingAttributeModel.AttributeId_PushInterval.getId(), intervalJson, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void fail(int resultCode, String msg) {
                logger.debug("set push period fail:" + resultCode + " " + msg);
                // The view's post runs initData on the UI thread, re-checking the row from the
                // interval still held in mCameraInfo.
                mRecycleView.post(() -> initData());
            }
        });
    }
}
