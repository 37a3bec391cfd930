package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPtzLocalAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.widget.FloatingDragLayout;
import com.evrerel.universalapp.util.AppExecutors;
import java.util.Arrays;
import java.util.List;

/**
 * Live camera screen. It routes every click, PTZ (pan/tilt) button, flow tip and offline tip on
 * this screen to the presenter.
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView, CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {

    CloudLiveView mPresenter;
    CameraPtzLocalAdapter mCameraPtzLocalAdapter;
    private ControlModel mControlModel;
    private ImageView ivPtzBg, ivPtzLandBg;
    private TextView tvPtzTitle, tvPtzEdit;
    private ImageView ptzBack;
    private LinearLayout ptzLocalPanel;
    private RelativeLayout rvHjgh;
    private FloatingDragLayout mFloatingDragLayout;

    private int y;
    /**
     * Stored per user when the banner is closed.
     */
    private long bannerId;
    /**
     * Passed on to OfflineResolutionActivity together with the tip text.
     */
    private int mDeviceTypeId = 0;

    // 门铃 或 其他
    private int deviceType = 0;

    /**
     * PTZ mode. "" means all four directions, "1" means left/right only and "2" means up/down
     * only. Any other value sends commands but never changes the PTZ background images.
     */
    public String ptzDirection = "";
    private boolean isManager = false;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.land_iv_back) {
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    switchFullScreen(false);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (id == R.id.sp_iv_back) {
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    dealLcSpLandView(false);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (id == R.id.iv_ptz_left || id == R.id.iv_land_ptz_left) {// 左
            // PTZ clicks are dropped while the device is asleep or has no PTZ support. Neither an
            // image change nor a command happens then.
            if (!mPresenter.isAwake()) {
                return;
            }
            if (!mPresenter.isPtzSupported()) {
                return;
            }

            // In "2" mode a left press keeps the idle up/down image but still sends the command.
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyleft);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_left);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_left);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_left);
            }

            // The direction codes are left 2, right 1, up 3 and down 4. They are given to
            // getFinalAction, not sent as is.
            mPresenter.controlPtz(getFinalAction(2));
            // After 500 ms this puts back the idle image for the current mode. It reads
            // ptzDirection when it runs, not when the button was clicked. A change of mode in
            // between therefore picks the new mode's image.
            Runnable task = new Runnable() {
                @Override
                public void run() {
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
                }
            };
            AppExecutors.postDelayed(task, 500L);
        } else if (id == R.id.iv_ptz_right || id == R.id.iv_land_ptz_right) {// 右
            if (!mPresenter.isAwake()) {
                return;
            }
            if (!mPresenter.isPtzSupported()) {
                return;
            }

            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyright);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_right);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_right);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_right);
            }

            mPresenter.controlPtz(getFinalAction(1));
            Runnable task = new Runnable() {
                @Override
                public void run() {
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
                }
            };
            AppExecutors.postDelayed(task, 500L);
        } else if (id == R.id.iv_ptz_up || id == R.id.iv_land_ptz_up) {// 上
            if (!mPresenter.isAwake()) {
                return;
            }
            if (!mPresenter.isPtzSupported()) {
                return;
            }

            // Up is the only direction that returns early in "1" mode, so no command is sent. Down
            // in "1" mode and left/right in "2" mode still send theirs.
            if ("1".equals(ptzDirection)) {
                return;
            }

            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyup);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_up);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_up);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_up);
            }

            mPresenter.controlPtz(getFinalAction(3));

            Runnable task = new Runnable() {
                @Override
                public void run() {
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
                }
            };
            AppExecutors.postDelayed(task, 500L);
        } else if (id == R.id.iv_ptz_down || id == R.id.iv_land_ptz_down) {// 下
            if (!mPresenter.isAwake()) {
                return;
            }
            if (!mPresenter.isPtzSupported()) {
                return;
            }

            // In "1" mode a down press shows the idle left/right image but still sends the command
            // below.
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlydown);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_down);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_down);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_down);
            }

            mPresenter.controlPtz(getFinalAction(4));

            Runnable task = new Runnable() {
                @Override
                public void run() {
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
                }
            };
            AppExecutors.postDelayed(task, 500L);
        } else if (R.id.iv_jiwei == id) {
            // The panel opens in view mode. Header text and icons are set only when the adapter
            // exists, but the shortcuts are loaded either way.
            ptzLocalPanel.setVisibility(View.VISIBLE);
            if (mCameraPtzLocalAdapter != null) {
                mCameraPtzLocalAdapter.setEdit(false);
                tvPtzEdit.setText(R.string.edit);
                tvPtzEdit.setVisibility(View.VISIBLE);
                ptzBack.setImageResource(R.drawable.nav_icon_closed_black_nor);
                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
            }
            getLocalPtzShortCuts(mCameraPtzLocalAdapter);
        } else if (R.id.iv_back_ptz == id) {
            // While editing, back leaves edit mode and keeps the panel open. A second back closes
            // it. The icon switches from close to back while editing.
            if (mCameraPtzLocalAdapter == null || !mCameraPtzLocalAdapter.isEdit()) {
                ptzLocalPanel.setVisibility(View.GONE);
            } else {
                mCameraPtzLocalAdapter.setEdit(false);
                tvPtzEdit.setText(R.string.edit);
                tvPtzEdit.setVisibility(View.VISIBLE);
                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
                ptzBack.setImageResource(R.drawable.nav_icon_closed_black_nor);
            }
        } else if (R.id.tv_edit_ptz == id) {
            if (tvPtzEdit == null) {
                return;
            }
            mCameraPtzLocalAdapter.setEdit(true);
            tvPtzEdit.setVisibility(View.GONE);
            tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_edit);
            ptzBack.setImageResource(R.drawable.nav_icon_back_black_nor);
        } else if (id == R.id.r1_wake_up) {// 唤醒
            // Already awake: show a toast and send no wake-up request.
            if (mPresenter.isAwake()) {
                showMsgToast(R.string.hardware_hemu_camera_home_wakeup);
                return;
            }

            mPresenter.wakeUp();
        } else if (id == R.id.ll_cloud || id == R.id.rl_cloud_package) {
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    // Managers get no action from the cloud entries.
                    if (isManager) {
                        return;
                    }
                    mPresenter.openCloudService();
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (R.id.iv_banner_close == id) {
            // The closed banner's id is saved under the user id before the view is hidden. It is
            // saved even when the layout is null.
            new PreferenceStore(CommonResource.getInstance().getContext(), "key_cameras_banner").put(UserInfo2.getInstance().getUserId(), bannerId);
            if (this.mFloatingDragLayout == null) {
                return;
            }
            mFloatingDragLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_offline_tip) {
            // This defaults to 1. It becomes 0 only when allFunctions is non-empty and lacks
            // "changeWIFI". For example, "ptz,changeWIFI" gives 1 and "ptz" gives 0. A failed
            // parse falls back to 1.
            int hekankh_from = 1;
            if (mControlModel != null) {
                String allFunctions = mControlModel.getProperty("allFunctions");
                if (!TextUtils.isEmpty(allFunctions)) {
                    try {
                        List<String> s = Arrays.asList(allFunctions.split(","));
                        hekankh_from = s.contains("changeWIFI") ? 1 : 0;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hekankh_from = 1;
                    }
                }
            }

            // Type 1 gets the doorbell tip. Other devices get the network-limit tip or the general
            // offline tip.
            if (deviceType == 1) {
                OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_doorbell_offline_tips), hekankh_from, mDeviceTypeId);
            } else {
                if (mPresenter.isNetworkLimited()) {
                    OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_camera_offline_network_limit_tips), hekankh_from, mDeviceTypeId);
                } else {
                    OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_camera_offline_tips), hekankh_from, mDeviceTypeId);
                }
            }
        } else if (id == R.id.tv_flow_tip) {
            // Both flow-tip buttons resume playback. The second flag is true only for "don't show
            // again".
            mPresenter.updateFlowTip(false, false);
            mPresenter.continuePlay();
        } else if (id == R.id.tv_flow_not_show) {
            mPresenter.updateFlowTip(false, true);// 不再显示
            mPresenter.continuePlay();
        } else if (id == R.id.tv_retry) {
            mPresenter.retry();
        } else if (R.id.iv_hjgh_close == id) {
            if (rvHjgh == null) {
                return;
            }
            rvHjgh.setVisibility(View.GONE);
        }
    }


    /**
     * Result of checkIsRecording. onConfirm runs the pending action and onCancel abandons it.
     */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

}
