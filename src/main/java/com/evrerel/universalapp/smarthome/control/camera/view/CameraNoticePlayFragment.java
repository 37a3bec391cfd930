package com.evrerel.universalapp.smarthome.control.camera.view;

import android.os.Bundle;

import com.evrerel.universalapp.smarthome.control.alarmnotice.NoticePlayPresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraPlayPresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;

/**
 * Notice page of CameraControlActivity. It is the notice screen of CameraNoticePlayOldFragment,
 * built from the device fields with the page's manager flag or camera type, or from a notice url.
 * A camera whose control model has isPortraitRatio "1" is a land camera: the notice list and the
 * player controls use their land-screen forms while it is shown (isLandCamera).
 */
public class CameraNoticePlayFragment extends CameraNoticePlayOldFragment {
    /**
     * Whether the camera of the notice page is a land camera. Set each time a notice page binds
     * its device, and read by the notice list adapter and the play presenter.
     */
    public static boolean isLandCamera = false;

    /**
     * The URL is stored unparsed, as CameraNoticePlayOldFragment.launch does.
     */
    public static CameraNoticePlayFragment launch(String url) {
        CameraNoticePlayFragment fragment = new CameraNoticePlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("is_from_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CameraNoticePlayFragment newInstance(int deviceTypeId, String iotId, int type, boolean isManager) {
        CameraNoticePlayFragment fragment = new CameraNoticePlayFragment();
        Bundle bundle = deviceArguments(deviceTypeId, iotId, type);
        bundle.putBoolean("intent_key_is_manager", isManager);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The camera type of a notice url whose device fields are already known.
     */
    public static CameraNoticePlayFragment newInstance(int deviceTypeId, String iotId, int type, String cameraType) {
        CameraNoticePlayFragment fragment = new CameraNoticePlayFragment();
        Bundle bundle = deviceArguments(deviceTypeId, iotId, type);
        bundle.putString("cameraType", cameraType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static Bundle deviceArguments(int deviceTypeId, String iotId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_device_type_id", deviceTypeId);
        bundle.putString("intent_key_device_id", iotId);
        bundle.putInt("intent_key_device_type", type);
        return bundle;
    }

    /**
     * Runs once the device and its control model are known and before the views are bound.
     * An SD camera's presenter comes from the old page; without the manager flag it keeps the
     * manager mode of the old page. A zdk camera's notices play through NoticePlayPresenter.
     */
    @Override
    protected void initPresenter() {
        isLandCamera = "1".equals(mControlModel.getProperty("isPortraitRatio"));
        if (cameraType == null) {
            cameraType = getArguments().getString("cameraType");
        }
        super.initPresenter();
        if (type == CommonNoticeModel.TYPE_ZDK) {
            playPresenter = new NoticePlayPresenter(this, getActivity(), iotId, deviceInfoWrapper, deviceTypeId, true, true, false);
        } else if (playPresenter != null && getArguments().containsKey("intent_key_is_manager")) {
            ((CameraPlayPresenter) playPresenter).isManagerMode = getArguments().getBoolean("intent_key_is_manager");
        }
    }

    /**
     * Whether the notice list is in its selection (edit) mode.
     */
    public boolean isNoticeOnEditStatue() {
        return isEditStatus;
    }

    /**
     * Whether the notice is playing full screen in landscape.
     */
    public boolean isLandPlayType() {
        return playPresenter != null && playPresenter.isSoundOn();
    }
}
