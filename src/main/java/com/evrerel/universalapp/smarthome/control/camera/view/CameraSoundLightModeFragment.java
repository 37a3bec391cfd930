/*
 * Lets the user choose a camera's sound-and-light alarm mode from a list of checkbox rows.
 * initData turns the camera's antitamper setting JSON into a SoundLightAlarmSettingBean and reads
 * whether a full-colour mode is on. It then builds one row for each mode the camera supports and
 * checks the row for the bean's current mode. onItemClick writes the chosen mode into the bean and
 * sends the whole bean as JSON through SDIotManager. On success mCurrentMode follows the choice;
 * on failure the bean and the checkmarks are rolled back to mCurrentMode.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.CLXCameraCapability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraSoundLightModeFragment extends CameraBaseSettingFragment implements CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener {
    private Logger2 logger = Logger2.getLogger(CameraSoundLightModeFragment.class.getSimpleName());

    private List<CameraSettingItemCheckBoxModel> mData;
    private RecyclerView mRecyclerView;
    private CameraSettingItemCheckBoxAdapter mAdapter;
    private SoundLightAlarmSettingBean mSoundLightAlarmSettingBean;
    /**
     * Last mode the device accepted, used as the rollback target when an update fails; initData
     * replaces this MONITOR default with the bean's mode.
     */
    private CameraSettingItemCheckBoxModel.Type mCurrentMode = CameraSettingItemCheckBoxModel.Type.MONITOR;

    /**
     * True only when the camera supports the full-colour switch and that setting reads 1 or 2; it
     * decides whether light-related modes need a conflict confirmation.
     */
    private boolean hasFullColorMode =false;

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_sound_light_mode;
    }

    /**
     * Uses mRecyclerView, which initViews assigns, so initViews must have run before this.
     */
    @Override
    public void initData() {
        // Camera setting values keyed by attribute id, each held as a JSON string.
        final Map<Integer, String> settingExtends = mCameraInfo.getSettingExtends();
        String antitamperJson;
        if (settingExtends == null) {
            getActivity().finish();
        }
        try {
            // The antitamper attribute carries the sound-and-light alarm settings as JSON.
            antitamperJson = settingExtends.get(SettingAttributeModel.AttributeId_Antitamper.getId());
            Gson gson = new Gson();
            mSoundLightAlarmSettingBean = gson.fromJson(antitamperJson, SoundLightAlarmSettingBean.class);
            // The bean must hold at least one schedule entry whose action list is non-empty.
            // Otherwise the activity is asked to finish, but finish() only requests closing and
            // this method keeps running.
            if (null == mSoundLightAlarmSettingBean
                    || null == mSoundLightAlarmSettingBean.getSch()
                    || 0 == mSoundLightAlarmSettingBean.getSch().size()
                    || null == mSoundLightAlarmSettingBean.getSch().get(0).getAct()
                    || 0 == mSoundLightAlarmSettingBean.getSch().get(0).getAct().size()) {
                getActivity().finish();
            }

            CLXCameraCapability cameraCapability = new CLXCameraCapability(mCameraInfo);
            // On cameras without the full-colour switch, hasFullColorMode keeps its false default.
            if(cameraCapability.isSupportFullColorSwitch()){
                String colorJson = settingExtends.get(SettingAttributeModel.AttributeId_FullColorSwitch.getId());
                int value = CameraValueAttributeEntity.getValueFromJson(colorJson);
                if(value == 1 || value == 2){
                    //开启的是《定时彩色模式》《全天彩色模式》
                    hasFullColorMode =true;
                }
                else{
                    hasFullColorMode =false;
                }
            }
        } catch (Exception e) {
            // Any parse or lookup exception in the block above closes the screen.
            getActivity().finish();
        }

        // A default bean keeps the list-building and click code from working on a null bean.
        if (mSoundLightAlarmSettingBean == null) {
            mSoundLightAlarmSettingBean = SoundLightAlarmSettingBean.getDefaultBean(0);
        }
        // The title array, the subtitle array and arrayType are parallel: row i uses title i,
        // subtitle i and type i, so their order must match.
        String[] strTitles = getResources().getStringArray(R.array.hardware_sd_sound_light_mode_title);
        String[] strSubTitles = getResources().getStringArray(R.array.hardware_sd_sound_light_mode_subtitle);
        CameraSettingItemCheckBoxModel.Type[] arrayType = new CameraSettingItemCheckBoxModel.Type[]{
                CameraSettingItemCheckBoxModel.Type.MONITOR,
                CameraSettingItemCheckBoxModel.Type.ALARM,
                CameraSettingItemCheckBoxModel.Type.SOUND1,
                CameraSettingItemCheckBoxModel.Type.SOUND2,
                CameraSettingItemCheckBoxModel.Type.FLASH_LIGHT,
                CameraSettingItemCheckBoxModel.Type.STREET_LIGHT
        };
        mCurrentMode = mSoundLightAlarmSettingBean.getAlarmMode();
        List<CameraSettingItemCheckBoxModel.Type> dataMode = CameraDeviceUtils.getCameraSettingTypes(mCameraInfo);
        // Rows are built only when all three arrays have the same length. For example, if the
        // camera supports MONITOR, ALARM and SOUND1 and the bean's mode is ALARM, three rows are
        // added in that order with the second one checked.
        if(strTitles.length == strSubTitles.length && strTitles.length == arrayType.length){
            mData = new ArrayList<>(dataMode.size());
            for(int i=0; i < strTitles.length; i++){
                if(dataMode.contains(arrayType[i])){
                    if(arrayType[i].equals(mCurrentMode)){
                        mData.add(new CameraSettingItemCheckBoxModel<>(strTitles[i], strSubTitles[i], arrayType[i], true));
                    }else{
                        mData.add(new CameraSettingItemCheckBoxModel<>(strTitles[i], strSubTitles[i], arrayType[i], false));
                    }
                }
            }
        }

        mAdapter = new CameraSettingItemCheckBoxAdapter(mData);
        mAdapter.setOnItemClickListener(this::onItemClick);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, DensityUtil.dip2px(getActivity(), 0.5f), R.color.hardware_lincor2, 0, 1, DensityUtil.dip2px(getActivity(), 16f)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

    }

    @Override
    public void initViews(View view) {

        mRecyclerView = view.findViewById(R.id.rv_sound_light_mode);
    }

    /**
     * Checks only the row whose type equals the given type and unchecks the rest, then redraws the
     * whole list; a null type leaves the rows unchanged.
     */
    private void updateShowMode(CameraSettingItemCheckBoxModel.Type type) {
        if(type == null){
            return;
        }
        for(CameraSettingItemCheckBoxModel model : mData){
            model.setChecked(type.equals(model.getType()));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each branch sets the bean's mode before sending, so the JSON carries the new mode;
     * mCurrentMode changes only after the device confirms.
     */
    @Override
    public void onItemClick(View v, int position) {
        final CameraSettingItemCheckBoxModel item = mData.get(position);
        switch (item.getType()) {
            case MONITOR://监控模式
            case ALARM://报警模式
            case FLASH_LIGHT://闪光灯模式
            case STREET_LIGHT://路灯模式
                // A full-colour mode conflicts with these four modes, so the user confirms first.
                // Cancelling redraws the checkmarks for mCurrentMode and sends nothing.
                if (hasFullColorMode) {
                    SmarthomeDialogs.showHikistorCommonDialog(getActivity(), getString(R.string.hardware_sd_night_conflict), getString(R.string.hardware_cancel),
                            String.format(getString(R.string.hardware_sd_use_certain_mode),item.getTitle()),
                            (view) -> updateShowMode(mCurrentMode),
                            (view) -> {
                                // Runs only when the user confirms in the dialog.
                                mSoundLightAlarmSettingBean.setAlarmMode(item.getType());
                                SDIotManager.getInstance().updateSettingJson(CameraSoundLightModeFragment.this, mSrcId,
                                        SettingAttributeModel.AttributeId_Antitamper.getId(),
                                        new Gson().toJson(mSoundLightAlarmSettingBean), new CameraPreferenceCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {

                                                mCurrentMode = item.getType();
                                            }

                                            @Override
                                            public void fail(int errorCode, String des) {
                                                // Restores both the bean and the rows, so the next
                                                // update does not send the rejected mode.
                                                mSoundLightAlarmSettingBean.setAlarmMode(mCurrentMode);
                                                updateShowMode(mCurrentMode);
                                            }
                                        });
                                logger.debug("onItemClick==hasFullColorMode:" + hasFullColorMode + "json===" + new Gson().toJson(mSoundLightAlarmSettingBean));
                            },
                            3);
                } else {
                    // With no full-colour mode on, the choice is sent without a dialog.
                    mSoundLightAlarmSettingBean.setAlarmMode(item.getType());
                    SDIotManager.getInstance().updateSettingJson(CameraSoundLightModeFragment.this, mSrcId,
                            SettingAttributeModel.AttributeId_Antitamper.getId(),
                            new Gson().toJson(mSoundLightAlarmSettingBean), new CameraPreferenceCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    mCurrentMode = item.getType();
                                }

                                @Override
                                public void fail(int errorCode, String des) {
                                    mSoundLightAlarmSettingBean.setAlarmMode(mCurrentMode);
                                    updateShowMode(mCurrentMode);
                                }
                            });
                    logger.debug("onItemClick==hasFullColorMode:" + hasFullColorMode + "json===" + new Gson().toJson(mSoundLightAlarmSettingBean));
                }

                break;
            // The sound modes never show the full-colour conflict dialog.
            case SOUND1://声音1
            case SOUND2://声音2

                mSoundLightAlarmSettingBean.setAlarmMode(item.getType());
                SDIotManager.getInstance().updateSettingJson(CameraSoundLightModeFragment.this, mSrcId,
                        SettingAttributeModel.AttributeId_Antitamper.getId(),
                        new Gson().toJson(mSoundLightAlarmSettingBean), new CameraPreferenceCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                mCurrentMode = item.getType();
                            }

                            @Override
                            public void fail(int errorCode, String des) {
                                mSoundLightAlarmSettingBean.setAlarmMode(mCurrentMode);
                                updateShowMode(mCurrentMode);
                            }
                        });
                logger.debug("onItemClick==hasFullColorMode:" + hasFullColorMode + "json===" + new Gson().toJson(mSoundLightAlarmSettingBean));

                break;

        }
    }
}
