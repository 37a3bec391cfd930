package com.evrerel.universalapp.smarthome.control.cameranew.live.view;
import android.Manifest;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraAudioLightPreferenceActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live camera screen that routes control-bar items, bottom buttons, PTZ long presses and network
 * events to mPresenter. Nearly every handler returns early while mPresenter is null.
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView, CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");
    /**
     * 界面是否可见
     */
    private boolean isUserVisible = false;
    private int mDeviceTypeId = 0;
    private ControlModel mControlModel;
    private String mDeviceId;
    private boolean isFullScreen = false;
    private PopupWindow superDefinitionTip = null;
    private int x;

    CloudLiveView mPresenter;
    private ImageView ivPtzBg;
    private ImageView ivPtzLandBg;
    /**
     * Empty means the all-direction PTZ background; "1" selects the left-right images and "2" the
     * up-down images in onLongPressEnd.
     */
    public String ptzDirection = "";
    public boolean isLandCamera = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are ignored while the screen is not visible to the user.
        if (!isUserVisible) return;
        // Without a presenter there is nothing to lay out, so the hosting activity is closed
        // instead.
        if (mPresenter == null) {
            this.getActivity().finish();
            return;
        }
        // Pending message 998 is dropped before the layout is rebuilt for the new orientation.
        mHandler.removeMessages(998);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dealLandView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dealNormalView();
        } else {
            return;
        }
        // Reached only after one of the two layouts has been applied.
        bindUserOperateEvents();//绑定用户操作事件

    }

    @Override
    public void onControlItemClick(final int position, String type) {

        if (mPresenter == null) {
            return;
        }

        // Item types are matched case-sensitively, except "FullScreen", which ignores case.
        if ("quality".equals(type)) {
            //超清
            if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
                // The dismiss time is stored per device, under the key prefix plus mDeviceId.
                // commit() writes it synchronously.
                CommonResource.getInstance().getPreferences().edit().putLong("sp_tag_last_super_definition_tips" + mDeviceId, System.currentTimeMillis()).commit();
            }
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    // Without the "function_quality" shortcut, confirming does nothing.
                    if (!mPresenter.hasShortcut("function_quality")) {
                        return;
                    }

                    // A direct toggle is used only when the device supports it and is not in list
                    // mode. Otherwise the quality popup is shown.
                    if (mPresenter.supportsQualityToggle() && !mPresenter.isQualityListMode()) {
                        switchVideoQuality(mPresenter.isHighQuality());
                    } else {
                        showqualityPopWin();
                    }


                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("screenshot".equals(type)) {//截屏

            // Both storage permissions must be held. A denial only shows a toast and is not
            // retried.
            final String permissions[] = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
                mPresenter.isSnapshotting();
            } else {
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> permission, boolean granted) {
                        if (granted) {
                            mPresenter.isSnapshotting();
                        } else {
                            showMsgToast(R.string.permission_recode_store);
                        }
                    }
                }, permissions);
            }

        } else if ("record".equals(type)) {
            //录像 视频

            //录像 截屏权限申请
            HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();

            // getRecordStatus() must not return null, because both this log and the switch
            // dereference it.
            myLogger.debug("recordStatus:   " + recordStatus.toString());
            // RECORDING calls release(). NONE and STOP call stopCapture() once permission is held.
            // Any other status is ignored.
            switch (recordStatus) {
                case RECORDING:
                    mPresenter.release();
                    break;

                case NONE:
                case STOP:
                    final String permissions[] = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };

                    if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
                        mPresenter.stopCapture();
                    } else {
                        PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void grantedState(List<String> permission, boolean granted) {
                                if (granted) {
                                    mPresenter.stopCapture();
                                } else {
                                    showMsgToast(R.string.permission_recode_store);
                                }
                            }
                        }, permissions);
                    }

                    break;
                default:
                    break;
            }

        } else if ("FullScreen".equalsIgnoreCase(type)) {
            //全屏
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    // Cameras flagged isLandCamera use their own full-screen layout. Both branches
                    // request the opposite of the current isFullScreen.
                    if (isLandCamera) {
                        dealLcSpLandView(!isFullScreen);
                    } else {
                        switchFullScreen(!isFullScreen);
                    }

                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("focal".equals(type)) {
            //聚焦
            if (!mPresenter.isFocalWindowShowing()) {
                showFocalWindow();
            } else {
                dismissFocalWindow();
            }
        } else if ("jiwei".equals(type)) {
            //截图
            capturePtzFrame();
        } else if ("volume".equals(type)) {//音量
            // volumeOn is true when the stream is currently muted, so it is the state after
            // toggling.
            boolean volumeOn = !mPresenter.isMuted();
            showMsgToast(volumeOn ? R.string.hardware_hemu_realplay_volume_off : R.string.hardware_hemu_realplay_volume_on);
            mPresenter.setControlsEnabled(volumeOn, true);
            setVolume(volumeOn);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myLogger.debug("onDestroyView");
        // The presenter and queued messages 998 and 999 are cleared so nothing is delivered after
        // the view is gone.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mHandler != null) {
            mHandler.removeMessages(998);
            mHandler.removeMessages(999);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false leaves the down event unconsumed by the detector.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent netWorkChangeEvent) {
        if (mPresenter == null) {
            return;
        }
        // Only network states 3 and 4 show the PTZ panel again. All other states are ignored.
        if (netWorkChangeEvent.getState() == 4 || netWorkChangeEvent.getState() == 3) {
            mPresenter.showPtzPanel();
        }
    }

    @Override
    public void onFirstUserVisible() {
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onItemClick(int position, CameraBottomBtnModel bottomBtnModel) {

        // A null button model or a missing presenter makes the click a no-op.
        if (bottomBtnModel == null || mPresenter == null) {
            return;
        }

        switch (bottomBtnModel.getBtnType()) {

            case "talk_dowble"://双向语音
                gotoTalk(position, bottomBtnModel);
                break;
            case "voice_light_alarm"://亮灯声音警报
                // Shared devices read "sharedAllFunctions", owned ones "allFunctions".
                // mControlModel must be non-null here.
                String allFunctions = !mPresenter.isShared() ? mControlModel.getProperty("allFunctions")
                        : mControlModel.getProperty("sharedAllFunctions");
                CameraAudioLightPreferenceActivity.launch(getActivity(), mDeviceId,
                        mDeviceTypeId + "", allFunctions);

                break;

            case "ptz": //云台

                showPtzPanel();

                break;

            case "time":
            case "timezy":
                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        mPresenter.onCapture();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case "education"://教育
                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        // The ${...} placeholders are passed to the router unchanged.
                        Router.getInstance().builderForUri("https://reading.example/dh-apph5/hjbxH5/home/regionList/?passId=${passId}&JSESSIONID=${JSESSIONID}&mobile=${phoneNum}&specialId=888&showBottom=1&channel=hjq").navigate(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case "album"://相册

                gotoAlbum();

                break;
            case "sleep"://睡眠

                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        CommonDialogs.showBottomDialog(getActivity(), getString(R.string.hardware_sd_sleep_dialog_tip), getString(R.string.hardware_cancel)
                                , getString(R.string.hardware_hemu_camera_sleep), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.refreshCloudStatus();
                                    }
                                }, 1);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case "wake"://唤醒

                mPresenter.startPlayback();

                break;


            case "rotate"://旋转
                gotoRotate();

                break;

            case "face"://人脸

                // On a shared device, face settings require cloud status "in_use". Returning here
                // has the same effect as break.
                if (mPresenter.isShared() && !"in_use".equals(mPresenter.getCloudStatus())) {
                    showMsgToast(getString(R.string.hardware_sd_share_count_no_cloud));
                    return;
                }

                gotoFaceSetting();
                break;

            case "gateway"://网关
                GatewayDetailActivity.startActivity(getActivity(), mDeviceId, mDeviceTypeId);
                break;
            case "move_track":
                // Audio is enabled exactly when the device is not cloud-bound.
                mPresenter.setAudioEnabled(!mPresenter.isCloudBound());
                break;

            case "autoInspection":
                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        String url;
                        // Any build type containing "test_new" uses the test endpoint. Both URLs
                        // carry the same query, with an empty Version.
                        if (BaseConfig.buildType.contains("test_new")) {
                            url = "http://203.0.113.10:9001/videoinspect/?" +
                                    "userId=" + UserInfo2.getInstance().getAccount() +
                                    "&macId=" + mPresenter.getDeviceInfo() +
                                    "&AuthorizationToken=" + AccountInfo2.getInstance().getUserId() +
                                    "&DeviceId=" + CommonUtil.getDeviceId(mContext) +
                                    "&Version=" + "" +
                                    "&DeviceType=" + "ANDROID";
                        } else {
                            url = "https://inspect.example/videoinspect/?" +
                                    "userId=" + UserInfo2.getInstance().getAccount() +
                                    "&macId=" + mPresenter.getDeviceInfo() +
                                    "&AuthorizationToken=" + AccountInfo2.getInstance().getUserId() +
                                    "&DeviceId=" + CommonUtil.getDeviceId(mContext) +
                                    "&Version=" + "" +
                                    "&DeviceType=" + "ANDROID";
                        }

                        Router.getInstance().builderForUri(url).navigate(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onLatestNoticeGet(CommonNoticeModel data) {
        // The default of 0 lets the first notice with a positive event time through.
        Long last_notice_time = CommonResource.getInstance().getPreferences().getLong("sp_live_latest_notice_time" + mDeviceId, 0);
        // Only a strictly newer event is shown. A repeat of the same time stays hidden.
        if (last_notice_time < data.getEventTime()) {
            // apply() stores the time asynchronously, and the notice is shown without waiting for
            // the write.
            CommonResource.getInstance().getPreferences().edit().putLong("sp_live_latest_notice_time" + mDeviceId, data.getEventTime()).apply();
            showLatestNotice(data);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onLongPressEnd(View v) {
        // Long-press end is ignored unless the device is online and the presenter is active.
        if (mPresenter == null || !mPresenter.isDeviceOnline() || !mPresenter.isActive()) {
            return;
        }

        // The portrait and landscape backgrounds are always reset together. A non-empty direction
        // other than "1" or "2" leaves both unchanged.
        if (!TextUtils.isEmpty(ptzDirection)) {
            if ("1".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
            } else if ("2".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
            }
        } else {
            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
        }

        // 云台动作: 3 上, 4 下, 2 左, 1 右
        if (v.getId() == R.id.iv_ptz_up || v.getId() == R.id.iv_land_ptz_up) {
            // Portrait and landscape buttons for the same direction send the same action code.
            // Views other than the eight arrows send nothing.
            mPresenter.setVolume2(getFinalAction(3));

        } else if (v.getId() == R.id.iv_ptz_down || v.getId() == R.id.iv_land_ptz_down) {
            mPresenter.setVolume2(getFinalAction(4));
        } else if (v.getId() == R.id.iv_ptz_left || v.getId() == R.id.iv_land_ptz_left) {
            mPresenter.setVolume2(getFinalAction(2));
        } else if (v.getId() == R.id.iv_ptz_right || v.getId() == R.id.iv_land_ptz_right) {
            mPresenter.setVolume2(getFinalAction(1));
        }

    }

    /**
     * Used with checkIsRecording. Every caller in this class leaves onCancel empty, so cancelling
     * simply abandons the action.
     */
    public interface ActionCallback {
        void onConfirm();  //确认

        void onCancel();   //取消
    }

}
