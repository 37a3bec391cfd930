package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.animation.LayoutTransition;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import java.security.MessageDigest;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * 实况
 */

public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener,
        GestureDetector.OnGestureListener, View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener,
        YuntaiControlButton.LongPressActionListener {
    private Logger2 myLogger = Logger2.forTag("CameraLiveFragment");
    private boolean isFullScreen = false;
    private boolean isShowPtz = false;
    private PopupWindow superDefinitionPop = null;
    private PopupWindow superDefinitionTip = null;
    private PopupWindow focalPop = null;
    private RecyclerView controlRv;
    private ImageView volumeIv;
    private RelativeLayout ptzLandLayout;
    private CameraPlayControlAdapter controlAdapter;
    private View ptzPanelView;
    private ImageView imVoice;
    private SpeakCheckBox speakingCheckBox;
    private ImageView defaultIv;
    private TextView voiceTipsTv;
    private RelativeLayout recodTimeContainer;
    private SmSlidingUpPanelLayout mySlidingLayout;
    private View flowTipView;
    private boolean isSpacialStatus = false;
    private long fullStart;
    private long fullEnd;
    private RelativeLayout mRootLayout;
    private CameraBottomBtnSpaceItemDecoration landSpaceItemDecoration;
    CloudLiveView mPresenter;
    private WindowHelper windowHelper;
    private boolean isNetworkAvaliable = true;
    private boolean isManager = false;
    private View mView;
    private TextView sleepTv;
    private TextView statusTv;
    private View wakeupView;
    private View statusView;
    private LinearLayout offlineLl;
    private TextView offlineTv;
    private TextView modeStatusTv;
    private ImageView ivModeStatus;
    private LinearLayout llRetry;
    private LottieAnimationView mDeviceSleeping;
    private LinearLayout llBanner;
    private int playerViewHeight;

    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Glide transformation that rotates a loaded bitmap by degrees around its origin.
     */
    public class RotateTransformation extends BitmapTransformation {
        public float degrees;

        public RotateTransformation(float degree) {
            degrees = degree;
        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();

            matrix.postRotate(degrees);

            Bitmap newBitmap = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
            return newBitmap;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }

    /**
     * 停止对讲计时器
     */
    private void stopVoiceTimer() {

        // The portrait speak box is used when cloud is not required, and the voice image when it
        // is.
        if (!mPresenter.isCloudRequired()) {
            if (speakingCheckBox != null)
                speakingCheckBox.setBackgroundResource(R.drawable.equipment_max_icon_voice_normal);
        } else {
            if (imVoice != null) {
                imVoice.setImageResource(R.drawable.equipment_max_icon_voice_normal);
            }

        }
        // In portrait the tip view is made invisible, so the text is only reset in full screen.
        if (isFullScreen) {//全屏时需单独设置
            voiceTipsTv.setText(mPresenter.isCloudRequired() ? R.string.hardware_cateye_click_speak : R.string.hardware_cateye_press_speak);
        }
    }

    /**
     * 切换全屏或小屏
     */
    private void switchFullScreen(boolean fullScreen) {
        // Without a presenter nothing changes, not even isFullScreen.
        if (mPresenter == null) {
            return;
        }
        LayoutTransition mTransition = mRootLayout.getLayoutTransition();
        if (fullScreen) {
            mTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            mTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        // Entering full screen stamps fullStart and leaving stamps fullEnd. Each call updates only
        // one of them.
        long currentTimeMillis = System.currentTimeMillis();
        if (fullScreen) {
            fullStart = currentTimeMillis;
        } else {
            fullEnd = currentTimeMillis;
        }
        // Popups are closed before the window and orientation change, so none stays attached to
        // the old layout.
        if (superDefinitionPop != null && superDefinitionPop.isShowing()) {
            superDefinitionPop.dismiss();
        }
        // The tip is dropped as well as dismissed, so it must be built again before reuse.
        // superDefinitionPop is only dismissed and kept.
        if (superDefinitionTip != null) {
            if (superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
            }
            superDefinitionTip = null;
        }

        if (null != focalPop) {
            dismissFocalWindow();
            focalPop = null;
        }

        dismissScreentShorPic();
        dismissLatestNotice();

        windowHelper.setFullScreen(fullScreen);
        getActivity().setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mPresenter.setLoadingVisible(fullScreen);
        // isFullScreen is set before the listener is told, so the callback sees the new state.
        this.isFullScreen = fullScreen;
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("FullScreen", fullScreen);
        }
    }

    /**
     * 执行视频质量的切换
     */
    private void switchVideoQuality(boolean isHighDefinition) {
        // High definition turns the mic off and any other quality turns it on. The adapter is then
        // rebound, and it must already exist.
        if (isHighDefinition) {
            mPresenter.setMicEnabled(false);
        } else {
            mPresenter.setMicEnabled(true);
        }
        controlAdapter.notifyDataSetChanged();

    }

    /**
     * Leaves statusView visible and hides every state indicator inside it. Callers then show the
     * one they need.
     */
    public void allStateGone() {
        statusView.setVisibility(View.VISIBLE);
        flowTipView.setVisibility(View.GONE);
        mDeviceSleeping.setVisibility(View.GONE);
        statusTv.setVisibility(View.GONE);
        sleepTv.setVisibility(View.GONE);
        wakeupView.setVisibility(View.GONE);

        llRetry.setVisibility(View.GONE);
        mView.findViewById(R.id.tv_go_to_order).setVisibility(View.GONE);
        offlineLl.setVisibility(View.GONE);
    }

    @Override
    public void checkIsRecording(final ActionCallback callback) {
        if (mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showCancelRecodConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }, getResources().getString(R.string.hardware_is_recoing_warning4));
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * Switches between the portrait layout and the in-place landscape layout. Unlike
     * switchFullScreen, it neither requests an orientation nor records fullStart or fullEnd.
     */
    public void dealLcSpLandView(boolean fullScreen) {
        // Without a presenter nothing changes, not even isFullScreen.
        if (mPresenter == null) {
            return;
        }
        LayoutTransition mTransition = mRootLayout.getLayoutTransition();
        // Disables the CHANGE_DISAPPEARING animation in full screen, so views hidden by the switch
        // do not animate the layout. Portrait turns it back on.
        if (fullScreen) {
            mTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            mTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        if (superDefinitionPop != null && superDefinitionPop.isShowing()) {
            superDefinitionPop.dismiss();
        }
        if (superDefinitionTip != null) {
            if (superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
            }
            superDefinitionTip = null;
        }

        if (null != focalPop) {
            dismissFocalWindow();
            focalPop = null;
        }

        dismissScreentShorPic();
        dismissLatestNotice();

        mPresenter.setLoadingVisible(fullScreen);
        this.isFullScreen = fullScreen;
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("FullScreen", fullScreen);
        }

        if (fullScreen) {
            myLogger.log("dealLcSpLandView true");
            Message msg = new Message();
            msg.what = 998;
            msg.obj = false;
            mHandler.sendMessageDelayed(msg, 5000);
            if (mListener != null) {
                mListener.onFragmentInteractionCallback("notice_sp_play_type", "1");
            }
            RelativeLayout.LayoutParams pc = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
            pc.height = playerViewHeight;
            pc.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.GONE);
            mView.findViewById(R.id.ll_play).setLayoutParams(pc);

            ViewGroup.LayoutParams rll = mView.findViewById(R.id.rl_play).getLayoutParams();
            rll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rll.height = playerViewHeight;
            mView.findViewById(R.id.rl_play).setLayoutParams(rll);

            ViewGroup.LayoutParams ptzl = mView.findViewById(R.id.rl_status).getLayoutParams();
            ptzl.height = playerViewHeight;
            mView.findViewById(R.id.rl_status).setLayoutParams(ptzl);

            ViewGroup.LayoutParams bgl = mView.findViewById(R.id.sp_fl_bg).getLayoutParams();
            // Fills the space below the player with the background: screen height minus status bar
            // minus player height. For example, 1920 - 72 - 608 leaves 1240 px.
            bgl.height = DensityUtil3.getScreenHeight(getActivity()) - DensityUtil3.getStatusBarHeight() - playerViewHeight;
            mView.findViewById(R.id.sp_fl_bg).setLayoutParams(bgl);

            mySlidingLayout.setVisibility(View.GONE);
            mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);

            // The voice panel shows only while a snapshot is in progress and voice is enabled.
            mView.findViewById(R.id.sp_voice_include_view).setVisibility(mPresenter.isSnapshotting() && isShowVoice() ? View.VISIBLE : View.GONE);
            mView.findViewById(R.id.sp_tv_title).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.sp_tv_title)).setText(mPresenter.getName());
            mView.findViewById(R.id.rl_media_control).setVisibility(View.GONE);
            mView.findViewById(R.id.sp_iv_back).setOnClickListener(this);
            if (mPresenter.isLoading()) {
                mView.findViewById(R.id.sp_tv_shared).setVisibility(View.VISIBLE);
            }

            RecyclerView rv = (RecyclerView) mView.findViewById(R.id.sp_rv_control);
            List<String> names = mPresenter.getQualityNames();
            rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // addItemDecoration stacks decorations on every call. Adding it only once keeps the
            // 26dp spacing from growing each time full screen is entered again.
            if (landSpaceItemDecoration == null) {
                int dividerMargin = DensityUtil2.dpToPx(getActivity(), 26.0F);
                rv.addItemDecoration(landSpaceItemDecoration = new CameraBottomBtnSpaceItemDecoration(dividerMargin));
            }
            // A new adapter in full-screen mode is built on each entry. The portrait branch reuses
            // the existing one only if it is not null.
            controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
            controlAdapter.setFullScreen(true);
            controlAdapter.setDataItems(names);
            rv.setAdapter(controlAdapter);

            // The voice fields are rebound to the full-screen views here and back to the portrait
            // views below. Later calls such as stopVoiceTimer act on whichever layout is active.
            imVoice = (ImageView) mView.findViewById(R.id.sp_iv_voice);
            speakingCheckBox = (SpeakCheckBox) mView.findViewById(R.id.sp_speakingCheckBox);
            voiceTipsTv = (TextView) mView.findViewById(R.id.sp_tv_voice_tip);
            mView.findViewById(R.id.tv_voice_tip).setVisibility(View.GONE);

            // The voice button starts disabled and dimmed before the voice timer starts.
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            startVoiceTimer();

            setVoiceView();

            hidePtzPanel();

            if (llBanner != null) {
                llBanner.setVisibility(View.GONE);
            }
            mView.findViewById(R.id.sp_rl_container).setVisibility(View.VISIBLE);
            // Rotates by the player state minus 90. For example, a state of 90 gives 0 and a state
            // of 0 gives -90.
            gotoRotate(mPresenter.getPlayerState() - 90);
        } else {
            myLogger.log("dealLcSpLandView false");
            if (mListener != null) {
                mListener.onFragmentInteractionCallback("notice_sp_play_type", "0");
            }
            // Cancels the delayed message 998 posted when entering full screen, so it cannot fire
            // after returning to portrait.
            mHandler.removeMessages(998);
            mView.findViewById(R.id.sp_rl_container).setVisibility(View.GONE);

            RelativeLayout.LayoutParams pc = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
            pc.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pc.setMargins(0, 0, 0, 0);
            mView.findViewById(R.id.ll_play).setLayoutParams(pc);
            mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.VISIBLE);
            // The play area height is reset to WRAP_CONTENT with no margins before the player
            // height is computed again.
            initPlayerViewHeight();

            mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_media_control).setVisibility(View.VISIBLE);

            volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
            setVolume(mPresenter.isVolumeOn());

            // Points the voice fields back at the portrait views. The full-screen tip view is left
            // as it is.
            speakingCheckBox = (SpeakCheckBox) mView.findViewById(R.id.speakingCheckBox_camera);
            voiceTipsTv = (TextView) mView.findViewById(R.id.tv_voice_tip);
            voiceTipsTv.setVisibility(View.INVISIBLE);
            setVoiceView();

            // Skipped when full screen was never entered, because no adapter exists yet.
            if (controlAdapter != null) {
                List<String> names = mPresenter.getQualityNames();
                controlAdapter.setDataItems(names);
                controlAdapter.setFullScreen(false);
                controlRv.setAdapter(controlAdapter);
                controlAdapter.notifyDataSetChanged();
            }

            if (isShowPtz) {
                ptzPanelView.setVisibility(View.VISIBLE);
                if (mView != null && mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                    mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
            }
            ptzLandLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams recorTvLayoutParam = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
            recorTvLayoutParam.setMargins(DensityUtil2.dpToPx(getActivity(), 8.0F), DensityUtil2.dpToPx(getActivity(), 8.0F), 0, 0);
            recodTimeContainer.setLayoutParams(recorTvLayoutParam);
            if (llBanner != null) {
                llBanner.setVisibility(View.VISIBLE);
            }
            updateScrollArea();
        }
        mySlidingLayout.setVisibility(View.VISIBLE);
        bindUserOperateEvents();
    }

    @Override
    public void deviceOffline() {
        // Runs only while the network is available, no special status is set, and the activity is
        // alive. This keeps offline views from appearing for other causes.
        if (isNetworkAvaliable && !isSpacialStatus && getActivity() != null && !getActivity().isFinishing()) {
            allStateGone();

            showBuffering(false);

            // Shows the default background rotated by the player state while the device is
            // offline.
            if (defaultIv != null) {
                Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
                defaultIv.setVisibility(View.VISIBLE);
            }
            if (statusView != null)
                statusView.setVisibility(View.VISIBLE);
            // With no cloud info source, the text comes only from local state. isLoading() or
            // isManager picks the shared-device offline wording.
            if (mPresenter.observeCloudInfo() == null) {
                statusTv.setText(mPresenter.isLoading() || isManager ? ResourceUtil.getString(R.string.hardware_share_device_already_offline) : ResourceUtil.getString(R.string.hardware_device_already_offline));
            } else {
                // Keeps the dormant status text if it is already shown, so a sleeping device is
                // not relabelled as offline.
                if (!ResourceUtil.getString(R.string.hardware_hemu_realplay_statdus_dormant).equals(statusTv.getText())) {
                    statusTv.setText(ResourceUtil.getString(R.string.hardware_device_already_offline));
                }
                // The cloud info is fetched on the Rx scheduler and applied on the main thread,
                // because it updates views.
                mPresenter.observeCloudInfo().subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull String t) {
                        // Empty values are ignored, so the text set just above stays.
                        if (!TextUtils.isEmpty(t)) {
                            statusTv.setText(t);
                            // The offline hint shows only for a plain offline status, and never
                            // while isLoading() is true or for a manager.
                            offlineTv.setVisibility(!mPresenter.isLoading() && !isManager
                                    && ResourceUtil.getString(R.string.hardware_hemu_realplay_status_offline).equals(t) ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            statusTv.setVisibility(View.VISIBLE);
            offlineLl.setVisibility(View.VISIBLE);

            if (isFullScreen) {
                if (modeStatusTv != null) {
                    modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_camera_offline));
                }
                if (ivModeStatus != null) {
                    ivModeStatus.setImageResource(R.drawable.hardware_icon_xiumian);
                }
            }

            // The network limit tip is shown only when cloud is opened.
            if (mPresenter.isCloudOpened()) {
                mView.findViewById(R.id.tv_network_limit).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.tv_network_limit).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void deviceOnline() {
        // Also requires the fragment to be added. Unlike deviceOffline, it does not check the
        // network flag.
        if (!isSpacialStatus && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            if (statusView != null)
                statusView.setVisibility(View.GONE);
            if (isFullScreen) {
                if (modeStatusTv != null) {
                    modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_live));
                }
                if (ivModeStatus != null) {
                    ivModeStatus.setImageResource(R.drawable.hardware_icon_shikuang);
                }
            }
        }
    }

}
