package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.SdCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.CameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.playback.ZdkCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.DensityUtil3;
import java.util.List;

/**
 * 回放界面
 */
public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener,
        PlaybackView, GestureDetector.OnGestureListener, View.OnTouchListener,
        CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener,
        NoticelistAdapter.NoticeSelectListener {

    private long cardPlaybackStart;
    private long cloudPlaybackStart;
    private PopupWindow datePopWin;
    private ImageView imPlay;
    private ControlModel mControlModel;
    private CameraPlaybackPresenter mPresenter;
    private View mView;
    private long updateTime;
    private VerticalDateView verticalDateView;
    private WindowHelper windowHelper;
    private int mDeviceTypeId = 0;
    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");
    private boolean isExistencePlayBackVideo = false;
    private PopupWindow shortVideoTip = null;
    private boolean isViewVisible = false;
    private boolean needSwitchDevice = false;
    private boolean screenShotPopShown;
    private RelativeLayout screentShorPic;
    private RelativeLayout screenShotPopView;
    private ImageView pushIv;
    private ImageView volumeIv;
    private int mPlayerHeight;
    private RelativeLayout rvCloudAdverContainer;
    private ImageView ivModeStatus;
    private TextView modeStatusTv;
    private RelativeLayout modeStatusRv;
    private RelativeLayout playerRv;
    private RecyclerView noticeListRv;
    private CameraPlayControlAdapter controlAdapter;
    private ItemSpacingDecoration landSpaceItemDecoration;
    private boolean isOrganization;
    private String mDeviceId;
    private RecyclerView controlRv;
    private int type;
    private ImageView ivNoVideo;

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Adds `spacing` to the right of every item except the last. For example, with 3 items and
         * spacing 26dp, items 0 and 1 get a 26dp right gap and item 2 gets none.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getAdapter().getItemCount();
            int pos = parent.getChildAdapterPosition(view);
            if (pos == count - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }

        }
    }

    /**
     * Result of a playback-mode switch. An empty onFailure message shows no toast.
     */
    public interface OperationCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    private RelativeLayout seekBarChoiceRv;
    private RelativeLayout landTitleRv;
    private View statusView;
    private RelativeLayout playTimeViewRv;
    private RelativeLayout rvSeekbarRv;
    private RelativeLayout rvBottomBackground;
    private RelativeLayout recodTimeContainer;
    private RelativeLayout llPlay;
    private CheckBox cloudCardCheckBox;

    private void dealLandView() {
        // Layout is only rearranged while the fragment is visible.
        if(!isViewVisible) return;
        // Open popups and the timer are cleared before the player is resized to full screen.
        windowHelper.dismissPopups();
        stopQuesTimer();
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) llPlay.getLayoutParams();
        rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        llPlay.setLayoutParams(rlp);
        ViewGroup.LayoutParams playerRvlp = playerRv.getLayoutParams();
        playerRvlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerRv.setLayoutParams(playerRvlp);
        ViewGroup.LayoutParams statusViewlp = statusView.getLayoutParams();
        statusViewlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        statusView.setLayoutParams(statusViewlp);
        /**
         * 标题
         */
        landTitleRv.setVisibility(View.VISIBLE);
        TextView title = (TextView) mView.findViewById(R.id.land_tv_title);
        title.setText(mPresenter.getName());
        /**
         * 底部
         */
        mView.findViewById(R.id.rl_media_control).setVisibility(View.GONE);
        mView.findViewById(R.id.land_batteryView).setVisibility(View.GONE);
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.land_iv_back).setOnClickListener(this);
        imPlay = (ImageView) mView.findViewById(R.id.land_iv_play);
        imPlay.setVisibility(View.VISIBLE);
        imPlay.setOnClickListener(this);

        setImplayView();
        enableWidgetPlayIv();//设置下播放器控件

        RecyclerView controlRv = (RecyclerView) mView.findViewById(R.id.land_rv_control);
        List<String> controlItems = mPresenter.getControlItems();
         /*
        设置播放控制layout
         */
        controlRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added only once. This method runs on every entry to landscape, and
        // each extra decoration would add another 26dp gap per item.
        if (landSpaceItemDecoration == null) {
            int space = DensityUtil3.dpToPx(mContext, 26.0F);
            landSpaceItemDecoration = new ItemSpacingDecoration(space);
            controlRv.addItemDecoration(landSpaceItemDecoration);
        }

        controlAdapter = new CameraPlayControlAdapter(mContext, this, mPresenter);
        controlAdapter.setDataItems(controlItems);
        controlAdapter.setFullScreen(true);
        controlRv.setAdapter(controlAdapter);
        /*
        横屏状态栏
         */
        cloudCardCheckBox = (CheckBox) mView.findViewById(R.id.iv_land_cloud_card);
        cloudCardCheckBox.setButtonDrawable(R.drawable.cloud_card_check_new);
        // A checked box means cloud playback and an unchecked box means card playback.
        cloudCardCheckBox.setChecked(mPresenter.isCloudPlayback());
        ivModeStatus = (ImageView) mView.findViewById(R.id.land_iv_mode_status);
        modeStatusTv = (TextView) mView.findViewById(R.id.land_tv_mode_status);
        modeStatusRv = (RelativeLayout) mView.findViewById(R.id.land_rv_state);
        if (cloudCardCheckBox != null) {
            cloudCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    //buttonView.isPressed()判断用户是否点击
                    if (buttonView.isPressed() && mPresenter != null && controlAdapter != null) {
                        myLogger.debug("cloudCardCheckBox chacked changed : " + isChecked);
                        //需要切换设备
                        if (!isChecked && type == CommonNoticeModel.TYPE_SD && updateTime != 0l && needSwitchDevice) {
                            mPresenter.prepareCardSwitch();
                            switchToZyCardPlayback();
                        }

                        if (mPresenter.hasCloudService()) {
                            // Leaving cloud playback needs an online device with an SD card. When
                            // either is missing, the box is forced back to checked and nothing is
                            // switched.
                            if(!isChecked) {
                                if (!mPresenter.isDeviceOnline()) {
                                    showMsgToast(R.string.hekanhu_no_sd_video_offline);
                                    cloudCardCheckBox.setChecked(true);
                                    return;
                                }
                                if (!mPresenter.hasSdCard()) {
                                    showMsgToast(R.string.hekanhu_no_sd_video_offline1);
                                    cloudCardCheckBox.setChecked(true);
                                    return;
                                }
                                // ZDK cameras also need device info before card playback. Here a
                                // fetch is requested and the switch is abandoned for this tap.
                                if(type == CommonNoticeModel.TYPE_ZDK && !mPresenter.isDeviceInfoReady()) {
                                    showMsgToast("设备信息获取失败，请稍候重试");
                                    mPresenter.requestDeviceInfo();
                                    return;
                                }
                            }
                            // Both callbacks hide this progress indicator, so every path out of
                            // the switch removes it.
                            showProgress("请稍候...");
                            mPresenter.switchPlaybackMode(isChecked, new OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    hideProgress();
                                    // Cleared because recordings found in the previous mode say
                                    // nothing about the new one.
                                    isExistencePlayBackVideo = false;
                                    mPresenter.onPlaybackModeChanged(isChecked);
                                    List<String> controlItems = mPresenter.getControlItems();
                                    controlAdapter.setDataItems(controlItems);
                                    if(mListener != null) {
                                        // 0 means cloud playback is now active and 1 means card
                                        // playback, matching the checked state.
                                        mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isChecked ? 0 : 1);
                                    }
                                    setDeviceStatusView();
                                    // Stamps the start of the mode just entered, then traces the
                                    // play time of the mode just left.
                                    if (mPresenter.isCloudPlayback()) {
                                        cloudPlaybackStart = System.currentTimeMillis();
                                        traceCardPlaytime();
                                    } else {
                                        cardPlaybackStart = System.currentTimeMillis();
                                        traceCloudPalytime();
                                    }
                                    // The playback state is reset before file loading restarts
                                    // from 0, then the timeline and notice list are fully
                                    // refreshed for the new mode.
                                    mPresenter.resetPlayback();
                                    mPresenter.loadPlaybackFiles(0L);
                                    mPresenter.refreshTimeline(true);
                                    mPresenter.refreshNotices(true);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    hideProgress();
                                    if (!TextUtils.isEmpty(msg)) {
                                        showMsgToast(msg);
                                    }
                                    // Puts the box back to the mode still in effect. The listener
                                    // ignores this change because the button is not pressed.
                                    cloudCardCheckBox.setChecked(!isChecked);
                                    if(mListener != null) {
                                        // Reports the mode that stays in effect: 1 if cloud was
                                        // requested and refused, 0 if card was requested. This is
                                        // the reverse of the success value.
                                        mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isChecked ? 1 : 0);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        rvCloudAdverContainer.setVisibility(View.INVISIBLE);
        // With cloud service, the cloud/card toggle appears only if the camera can switch to card.
        // Otherwise a fixed cloud-playback label is shown instead.
        if (mPresenter.hasCloudService()) {
            if(mPresenter.canSwitchToCard()) {
                cloudCardCheckBox.setVisibility(View.VISIBLE);
                modeStatusRv.setVisibility(View.GONE);
            } else {
                modeStatusRv.setVisibility(View.VISIBLE);
                cloudCardCheckBox.setVisibility(View.GONE);
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_realplay_cloud_playback1));
                ivModeStatus.setImageResource(R.drawable.hardware_icon_huifang);
            }
        }
        if (mPresenter.isSharedDevice()) {
            TextView shareTv = (TextView) mView.findViewById(R.id.land_tv_shared);
            shareTv.setText(getResources().getString(R.string.hardware_hemu_camera_share));
            mView.findViewById(R.id.land_tv_shared).setVisibility(View.VISIBLE);
        }
        // With cloud service the date picker is hidden. The timeline is taken out of its portrait
        // anchoring and pinned to the bottom-left, 62dp from the top.
        if (mPresenter.hasCloudService()) {
            mView.findViewById(R.id.datePicker_container).setVisibility(View.GONE);

            RelativeLayout.LayoutParams rllp3 = (RelativeLayout.LayoutParams) mView
                    .findViewById(R.id.rl_timeline).getLayoutParams();
            rllp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rllp3.removeRule(RelativeLayout.BELOW);
            // A value of 0 clears the rule. The portrait layout aligns this view to the parent
            // top, so that rule must be dropped before aligning to the bottom.
            rllp3.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rllp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rllp3.bottomMargin = 0;
            rllp3.topMargin = DensityUtil3.dipToPx(mContext, 62.0F);
            mView.findViewById(R.id.rl_timeline).setLayoutParams(rllp3);
        }

        setSeekBar(true);

        playTimeViewRv.setVisibility(View.VISIBLE);
        noticeListRv.setVisibility(View.GONE);

        RelativeLayout.LayoutParams playTimelp = (RelativeLayout.LayoutParams) playTimeViewRv.getLayoutParams();
        playTimelp.removeRule(RelativeLayout.BELOW);
        // Clears top alignment from portrait so the play-time view can sit at the bottom.
        playTimelp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        playTimelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        playTimelp.leftMargin = DensityUtil3.dipToPx(mContext, -40.0F);
        playTimelp.topMargin = DensityUtil3.dipToPx(mContext, 45.0F);
        playTimeViewRv.setLayoutParams(playTimelp);

        rvBottomBackground.setBackgroundColor(getResources().getColor(R.color.hardware_transparent_color));

        setTimeLineView();
        if(null != ivNoVideo) {
            ivNoVideo.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams reclp2 = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        reclp2.leftMargin = DensityUtil3.dipToPx(mContext, 98.0F);
        reclp2.topMargin = DensityUtil3.dipToPx(mContext, 53.0F);
        recodTimeContainer.setLayoutParams(reclp2);

        // Only one 998 message is ever pending. Entering landscape again restarts its 5-second
        // delay instead of queueing a second one.
        mHandler.removeMessages(998);
        Message msg1 = new Message();
        msg1.what = 998;
        msg1.obj = false;
        mHandler.sendMessageDelayed(msg1, 5000);
    }

    /**
     * Restores the portrait layout. Each rule and margin changed by dealLandView is undone here.
     */
    private void dealNormalView() {
        if(!isViewVisible) return;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
        rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rlp.setMargins(0, 0, 0, 0);
        mView.findViewById(R.id.ll_play).setLayoutParams(rlp);

        ViewGroup.LayoutParams rllp = mView.findViewById(R.id.rl_play).getLayoutParams();
        // A player height of 0 is treated as unknown, and then the current height is kept.
        if (mPlayerHeight != 0) {
            rllp.height = mPlayerHeight;
        }
        mView.findViewById(R.id.rl_play).setLayoutParams(rllp);

        ViewGroup.LayoutParams statusParams = mView.findViewById(R.id.rl_status).getLayoutParams();
        statusParams.height = mPlayerHeight;
        mView.findViewById(R.id.rl_status).setLayoutParams(statusParams);

        // The no-network overlay is given the same LayoutParams object as the status view, so both
        // share one height.
        mView.findViewById(R.id.no_net_work_lv).setLayoutParams(statusParams);
        /**
         * 标题
         */
        mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
        /**
         * 底部
         */
        mView.findViewById(R.id.rl_media_control).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);


        volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
        if (mPresenter.hasAudio()) {
            // 声音图标设置
          int sounImg = mPresenter.getVolume() == 1.0 ? mPresenter.isMuted() ? R.drawable.hardware_icon_volumeoff_normal :
                  R.drawable.hardware_icon_volume_on_normal : R.drawable.hardware_icon_volumeoff_normal;
            volumeIv.setImageResource(sounImg);
            volumeIv.setVisibility(View.VISIBLE);
        } else {
            volumeIv.setVisibility(View.GONE);
        }

        imPlay = (ImageView) mView.findViewById(R.id.iv_play);
        imPlay.setVisibility(View.VISIBLE);
        imPlay.setOnClickListener(this);
        setImplayView();
        enableWidgetPlayIv();//设置下播放器控件

        // The same adapter is moved from the landscape list back onto the portrait controlRv
        // field, with full-screen mode turned off.
        if (controlAdapter != null) {
            List<String> controlItems = mPresenter.getControlItems();
            controlAdapter.setDataItems(controlItems);
            controlAdapter.setFullScreen(false);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        mView.findViewById(R.id.datePicker_container).setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rllp3 = (RelativeLayout.LayoutParams)
                mView.findViewById(R.id.rl_timeline).getLayoutParams();
        // Re-anchors the timeline right of the date picker and below the player, replacing the
        // bottom/left/top rules set in landscape.
        rllp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        rllp3.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        rllp3.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp3.addRule(RelativeLayout.RIGHT_OF, R.id.datePicker_container);
        rllp3.addRule(RelativeLayout.BELOW, R.id.ll_play);

        rllp3.bottomMargin = 0;
        rllp3.topMargin = 0;
        mView.findViewById(R.id.rl_timeline).setLayoutParams(rllp3);
        setSeekBar(false);

        playTimeViewRv.setVisibility(View.VISIBLE);
        // The notice list is shown again only in cloud mode, because landscape always hides it.
        if (mPresenter.isCloudPlayback()) {
            noticeListRv.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams playTimelp = (RelativeLayout.LayoutParams) playTimeViewRv.getLayoutParams();
        playTimelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        playTimelp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        playTimelp.addRule(RelativeLayout.RIGHT_OF, R.id.rl_timeline);
        playTimelp.addRule(RelativeLayout.BELOW, R.id.ll_play);
        playTimelp.leftMargin = DensityUtil3.dipToPx(mContext, -40.0F);
        playTimelp.topMargin = 0;
        playTimeViewRv.setLayoutParams(playTimelp);

        rvBottomBackground.setBackgroundColor(getResources().getColor(R.color.hardware_camera_control_background));

        setTimeLineView();

        RelativeLayout.LayoutParams reclp2 = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        reclp2.leftMargin = DensityUtil3.dipToPx(mContext, 8.0F);
        reclp2.topMargin = DensityUtil3.dipToPx(mContext, 8.0F);
        recodTimeContainer.setLayoutParams(reclp2);

        if(null != ivNoVideo) {
            ivNoVideo.setVisibility(View.VISIBLE);
        }
        if(null != seekBarChoiceRv) {
            seekBarChoiceRv.setVisibility(View.VISIBLE);
        }
        if(null != rvSeekbarRv) {
            rvSeekbarRv.setVisibility(View.VISIBLE);
        }

        // The cloud advert is shown only while in card playback.
        if (!mPresenter.isCloudPlayback()) {
            setCloudAdver();
        }
        // Without a network, the no-network overlay replaces the player area.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showNetWorkUseless(false);
        }
    }

    private void devicePreparedInit() {
        CameraPlaybackPresenter presenter;
        // Looks up the control model by device type id first and falls back to the shared "all"
        // lookup when none is registered.
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + mDeviceTypeId);
        if (mControlModel == null) {
            myLogger.debug("getControlModel in all");
            mControlModel = SmartHomeDeviceManager.getInstance().findControlModel("all", "9910086");
        }
        // 按设备类型创建回放presenter
        if (type == CommonNoticeModel.TYPE_SD) {
            presenter = new SdCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, false, isOrganization);
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            presenter = new ZdkCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, false, isOrganization);
        } else {
            return;
        }
        mPresenter = presenter;
    }


    private void dismissScreentShorPic() {
        // This does nothing unless the screenshot popup is showing, so it is safe to call
        // repeatedly.
        if(!screenShotPopShown) return;
        if(shortVideoTip != null && pushIv != null) {
            if(shortVideoTip.isShowing()) {
                shortVideoTip.dismiss();
            }
            pushIv.clearAnimation();
            pushIv.setVisibility(View.GONE);
            // Dropped so that the next screenshot builds a new tip.
            shortVideoTip = null;
        }
        screenShotPopShown = false;
        // Stops any entry animation still running before the exit animation starts.
        screentShorPic.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.exit_left_to_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup container is hidden only after the slide-out ends, so the exit
                // animation stays visible.
                screenShotPopView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        screentShorPic.setAnimation(animation);
        screentShorPic.setVisibility(View.GONE);
    }


    private void dismissTimePicker() {
        if (datePopWin != null) {
            myLogger.info("dismissTimePicker");
            datePopWin.dismiss();
            // The popup and its date view are dropped together, so the next open builds both
            // again. Repeated calls do nothing.
            datePopWin = null;
            verticalDateView = null;
        }
    }

}
