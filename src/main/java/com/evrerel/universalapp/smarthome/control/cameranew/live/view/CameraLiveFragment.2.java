package com.evrerel.universalapp.smarthome.control.cameranew.live.view;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.util.ViewAnimations;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import java.util.List;

/**
 * 摄像头直播fragment
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener,
        YuntaiControlButton.LongPressActionListener{

    CloudLiveView mPresenter;
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");

    private View mView;

    private View playView;
    private ImageView ptzIcon;
    private LinearLayout llBanner;
    private RelativeLayout mPtzLayout;
    private RelativeLayout ptzLandLayout;
    private ImageView ivPtzLandBg;

    private LinearLayout mRlSlide;
    private ImageView ivSlideIcon;

    private TextView voiceTipsTv;

    private TextView modeStatusTv;

    private ImageView ivModeStatus;

    private RelativeLayout modeStatusRv;

    private RelativeLayout recodTimeContainer;

    private SpeakCheckBox speakingCheckBox;

    private boolean isShowPtz = false;
    private boolean ptzPanelShown = false;
    private boolean isSpacialStatus = false;
    private boolean isNetworkAvaliable = true;

    /**
     * 是否显示电量
     */
    private boolean isShowBattery = false;

    private int rotateDegree = -90;
    //横屏标记
    public boolean isLandCamera = false;

    private CameraPlayControlAdapter controlAdapter;
    private ImageView volumeIv;

    private CameraBottomBtnSpaceItemDecoration landSpaceItemDecoration;

    private ImageView imVoice;

    private boolean immersionType = false;

    /**
     * 沉浸模式：显示或隐藏浮层控件
     */
    private void dealImmersion() {

        // Cancel any pending auto-immersion message (what 998) so the 5-second timer armed in
        // dealLandView cannot undo a manual toggle moments later.
        mHandler.removeMessages(998);

        // immersionType true means the overlays are currently hidden. Each call flips it, so two
        // calls return to the starting state. isLandCamera decides which set of views is toggled.
        if (isLandCamera) {
            if (immersionType) {
                mView.findViewById(R.id.sp_tl_top).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.sp_tl_top).startAnimation(ViewAnimations.topIn(getActivity()));
                mView.findViewById(R.id.sp_rl_bottom).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.sp_rl_bottom).startAnimation(ViewAnimations.bottomIn(getActivity()));
                immersionType = false;
            } else {
                mView.findViewById(R.id.sp_tl_top).setVisibility(View.GONE);
                mView.findViewById(R.id.sp_tl_top).startAnimation(ViewAnimations.topOut(getActivity()));
                mView.findViewById(R.id.sp_rl_bottom).setVisibility(View.GONE);
                mView.findViewById(R.id.sp_rl_bottom).startAnimation(ViewAnimations.bottomOut(getActivity()));
                immersionType = true;
            }
        } else {
            if (immersionType) {
                // On restore, the voice bar returns only if the device supports voice and
                // isShowVoice() also agrees. Hiding it below is unconditional.
                mView.findViewById(R.id.land_voice_include_view).setVisibility(mPresenter.isVoiceSupported() && isShowVoice() ? View.VISIBLE : View.GONE);
                mView.findViewById(R.id.land_voice_include_view).startAnimation(ViewAnimations.sideIn(getActivity()));
                mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.land_rl_title).startAnimation(ViewAnimations.topIn(getActivity()));
                mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.land_rl_bottom).startAnimation(ViewAnimations.bottomIn(getActivity()));
                // The PTZ overlay is touched only when isShowPtz is set, so leaving immersion
                // never reveals PTZ on a screen that does not use it.
                if (isShowPtz) {
                    mView.findViewById(R.id.rl_land_ptz).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.rl_land_ptz).startAnimation(ViewAnimations.bottomIn(getActivity()));
                }
                immersionType = false;
            } else {
                mView.findViewById(R.id.land_voice_include_view).setVisibility(View.GONE);
                mView.findViewById(R.id.land_voice_include_view).startAnimation(ViewAnimations.sideOut(getActivity()));
                mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
                mView.findViewById(R.id.land_rl_title).startAnimation(ViewAnimations.topOut(getActivity()));
                mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
                mView.findViewById(R.id.land_rl_bottom).startAnimation(ViewAnimations.bottomOut(getActivity()));
                if (isShowPtz) {
                    mView.findViewById(R.id.rl_land_ptz).setVisibility(View.GONE);
                    mView.findViewById(R.id.rl_land_ptz).startAnimation(ViewAnimations.bottomOut(getActivity()));
                }
                immersionType = true;
            }
        }

    }

    /**
     * 处理横屏的显示与隐藏
     */
    private void dealLandView() {
        myLogger.debug("dealLandView");

        //  横屏布局
        RelativeLayout.LayoutParams ll_play_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
        // MATCH_PARENT heights on ll_play, rl_play and rl_status let the video fill the screen.
        // collapsedOrExpanded later replaces the rl_play and rl_status heights with fixed pixel
        // values.
        ll_play_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.GONE);

        mView.findViewById(R.id.ll_play).setLayoutParams(ll_play_params);
        ViewGroup.LayoutParams rl_play_params = mView.findViewById(R.id.rl_play).getLayoutParams();
        rl_play_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_play).setLayoutParams(rl_play_params);

        ViewGroup.LayoutParams rl_status_params = mView.findViewById(R.id.rl_status).getLayoutParams();
        rl_status_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_status).setLayoutParams(rl_status_params);
        mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);

        // Rotation goes to the presenter only once a play view exists. rotateDegree is set
        // alongside it so both hold -90.
        if (playView != null) {
            mPresenter.setRotation(-90, false);
            rotateDegree = -90;
        }

        mView.findViewById(R.id.land_voice_include_view).setVisibility(mPresenter.isVoiceSupported() && isShowVoice() ? View.VISIBLE : View.GONE);

        //Title
        mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
        TextView land_tv_title = (TextView) mView.findViewById(R.id.land_tv_title);
        land_tv_title.setText(mPresenter.getName());

        //隐藏竖屏时录播的控制按钮
        mView.findViewById(R.id.rl_media_control).setVisibility(View.GONE);

        //Bottom
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);

        View titleBatteryIv = mView.findViewById(R.id.land_batteryView);
        View titleBatteryTv = mView.findViewById(R.id.land_tv_battery);

        if(isShowBattery){
            titleBatteryIv.setVisibility(View.VISIBLE);
            titleBatteryTv.setVisibility(View.VISIBLE);
        }else{
            titleBatteryIv.setVisibility(View.GONE);
            titleBatteryTv.setVisibility(View.GONE);
        }


        mView.findViewById(R.id.land_iv_back).setOnClickListener(this);
        volumeIv = (ImageView) mView.findViewById(R.id.land_iv_volume);
        volumeIv.setVisibility(View.GONE);
        // This runs after volumeIv is bound to land_iv_volume, so setVolume acts on the landscape
        // icon.
        setVolume(mPresenter.isVolumeOn());

        RecyclerView rvControl = (RecyclerView) mView.findViewById(R.id.land_rv_control);
        List<String> controlList = mPresenter.getControlItems();
        rvControl.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));

        // Item decorations pile up on a RecyclerView. The 15 dp spacing is therefore added once,
        // although the adapter is rebuilt on every call.
        if (landSpaceItemDecoration == null) {
            int spacing = DensityUtil2.dipToPx(getActivity(), 15.0F);
            landSpaceItemDecoration = new CameraBottomBtnSpaceItemDecoration(spacing);
            rvControl.addItemDecoration(landSpaceItemDecoration);
        }
        // A fresh full-screen adapter is built on each call from the presenter's current control
        // items.
        controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
        controlAdapter.setFullScreen(true);
        controlAdapter.setDataItems(controlList);
        rvControl.setAdapter(controlAdapter);

        modeStatusTv = (TextView) mView.findViewById(R.id.land_tv_mode_status);
        modeStatusRv = (RelativeLayout) mView.findViewById(R.id.land_rv_state);
        ivModeStatus = (ImageView) mView.findViewById(R.id.land_iv_mode_status);
        modeStatusRv.setVisibility(View.VISIBLE);
        modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_live));
        ivModeStatus.setImageResource(R.drawable.hardware_icon_shikuang);
        if (mPresenter.isShared()) {
            mView.findViewById(R.id.land_tv_shared).setVisibility(View.VISIBLE);
        }

        //全屏页面处理声音控制
        imVoice = (ImageView) this.mView.findViewById(R.id.land_iv_voice);
        speakingCheckBox = (SpeakCheckBox) this.mView.findViewById(R.id.land_speakingCheckBox);
        voiceTipsTv = (TextView) mView.findViewById(R.id.land_tv_voice_tip);
        this.mView.findViewById(R.id.tv_voice_tip).setVisibility(View.GONE);


        ViewUtils.setViewVisible(imVoice, false);
        startVoiceTimer();

        setVoiceView();
        // The PTZ panel is hidden first. When isShowPtz is set, only the landscape PTZ layout is
        // then shown.
        hidePtzPanel();
        if (isShowPtz) {
            ptzLandLayout.setVisibility(View.VISIBLE);
        }
        // 5秒后自动进入沉浸模式
        Message ptzMessage = new Message();
        // 998 is the code that dealImmersion removes, so a manual toggle within these 5000 ms
        // cancels this message.
        ptzMessage.what = 998;
        ptzMessage.obj = false;
        mHandler.sendMessageDelayed(ptzMessage, 5000L);
        //横屏录像计时
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        // Left margin 8 dp and top margin 46 dp, e.g. 24 px and 138 px at density 3.
        relativeParams.setMargins(DensityUtil2.dipToPx(getActivity(), 8.0F), DensityUtil2.dipToPx(getActivity(), 46.0F), 0, 0);
        recodTimeContainer.setLayoutParams(relativeParams);

        if (llBanner != null) {
            llBanner.setVisibility(View.GONE);
        }
    }

    private void capturePtzFrame() {
        Observable<PtzShotCutEntrance> shortcutObservable = mPresenter.capturePtzShortcut();
        // A null observable means no shortcut can be captured. In that case no progress indicator
        // opens and nothing else happens.
        if (shortcutObservable != null) {
            showProgress("");
            shortcutObservable.subscribeOn(AppExecutors.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindTo(this).build())
                    .subscribe(new DisposableObserver<PtzShotCutEntrance>() {
                        @Override
                        public void onNext(PtzShotCutEntrance result) {
                            // The progress indicator closes on the first result or on error.
                            // onComplete only logs.
                            hideProgress();
                            showPtzShortcutPopWin(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            myLogger.info("capturePtzFrame onError: " +
                                    e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            myLogger.info("capturePtzFrame onComplete");
                        }
                    });
        }
    }

    /**
     * 云台控制
     */
    private void changePtzStatus() {
        if (isShowPtz) {  //需要显示云台
            showPtzPanel();

            boolean ivPtzIconShow = false;
            // The PTZ icons and backgrounds appear only when all five conditions hold. The panel
            // itself stays shown when any of them fails.
            if (mPresenter.isPtzEnabled()
                    && mPresenter.isPtzReady()
                    && !mPresenter.isPtzBlocked()
                    && !isSpacialStatus
                    && isNetworkAvaliable) {
                ivPtzIconShow = true;
            }
            // Looked up again on every call, so mPtzLayout is only set once PTZ is requested.
            mPtzLayout = mView.findViewById(R.id.rl_ptz);
            ViewUtils.setLayoutVisible(mPtzLayout, ivPtzIconShow);
            ViewUtils.setViewVisible(ptzIcon, ivPtzIconShow);
            ViewUtils.setLayoutVisible(ptzLandLayout, ivPtzIconShow);
            ViewUtils.setViewVisible(ivPtzLandBg, ivPtzIconShow);

        } else {
            hidePtzPanel();
        }
    }

    private boolean isExpanded = true;

    /**
     * 处理直播布局
     *
     * @param isExpanded true-上
     *                   false-下
     */
    private void collapsedOrExpanded(boolean isExpanded) {
        int mWindowHeight = 0;
        // The field is stored before any early return, so it holds the requested state even when
        // the layout is left unchanged.
        this.isExpanded = isExpanded;

        if (isExpanded) {
            ivSlideIcon.setImageResource(R.drawable.hardware_slide_arrow_expand);

            // Sizes change only for a rotated stream or a vertical device. Java's % keeps the
            // sign, so -90 % 180 is -90 and counts as rotated, while 0 and ±180 do not.
            if (mPresenter.getRotation() % 180 != 0 || isVerticalDevice()) {
                // Example at density 3 with a 1920 px screen: 1920 - 513 - 150 = 1257. It then
                // becomes 528 after subtracting 729 for PTZ, or 897 after subtracting 360 without
                // PTZ.
                mWindowHeight = DensityUtil3.getScreenHeight(getActivity()) - DensityUtil2.dipToPx(getActivity(), 171.0F) - DensityUtil2.dipToPx(getActivity(), 50.0F);
                if (isShowPtz) {
                    mWindowHeight -= DensityUtil2.dipToPx(getActivity(), 243.0F);
                } else {
                    mWindowHeight -= DensityUtil2.dipToPx(getActivity(), 120.0F);
                }
                ViewGroup.LayoutParams ll_play_llParams_rl = mView.findViewById(R.id.rl_play).getLayoutParams();
                ll_play_llParams_rl.height = mWindowHeight;
                ll_play_llParams_rl.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mView.findViewById(R.id.rl_play).setLayoutParams(ll_play_llParams_rl);


                ViewGroup.LayoutParams ll_play_llParams_rl_status = mView.findViewById(R.id.rl_status).getLayoutParams();
                ll_play_llParams_rl_status.height = mWindowHeight;
                ll_play_llParams_rl_status.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mView.findViewById(R.id.rl_status).setLayoutParams(ll_play_llParams_rl_status);

                // With the PTZ panel shown, the no-PTZ placeholder is hidden. Otherwise its
                // visibility is left as it was.
                if (mView != null && ptzPanelShown) {
                    mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
                }
                SlidingUpPanelLayout.LayoutParams slideParams = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
                // The slide handle sits 36 dp below its parent's top when expanded and at 0 when
                // collapsed.
                slideParams.setMargins(0, DensityUtil2.dipToPx(getActivity(), 36.0F), 0, 0);
                mRlSlide.setLayoutParams(slideParams);

                // Snapshotting is off while expanded and on while collapsed.
                mPresenter.setSnapshotting(false);
                // While recording, the method returns before updateScrollArea, so the scroll area
                // keeps its previous bounds.
                if (mPresenter == null || HeMuConstant.RecordStatus.RECORDING == mPresenter.getRecordStatus()) {
                    return;
                }
            } else {
                return;
            }
        } else {
            ivSlideIcon.setImageResource(R.drawable.hardware_slide_arrow_up);

            if (mPresenter.getRotation() % 180 != 0 || isVerticalDevice()) {
                // Collapsed example at density 3 with a 1920 px screen: 1920 - 513 - 270 = 1137
                // px. The PTZ state does not change this height.
                mWindowHeight = DensityUtil3.getScreenHeight(getActivity())
                        - DensityUtil2.dipToPx(getActivity(), 171.0F)
                        - DensityUtil2.dipToPx(getActivity(), 90.0F);
            } else {
                return;
            }
            ViewGroup.LayoutParams ll_play_llParams_rl = mView.findViewById(R.id.rl_play).getLayoutParams();
            ll_play_llParams_rl.height = mWindowHeight;
            ll_play_llParams_rl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rl_play).setLayoutParams(ll_play_llParams_rl);

            ViewGroup.LayoutParams ll_play_llParams_rl_status = mView.findViewById(R.id.rl_status).getLayoutParams();
            ll_play_llParams_rl_status.height = mWindowHeight;
            ll_play_llParams_rl_status.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rl_status).setLayoutParams(ll_play_llParams_rl_status);

            if (mView != null) {
                // In collapsed mode the no-PTZ placeholder is always shown.
                mView.findViewById(R.id.v_no_ptz).setVisibility(View.VISIBLE);
            }
            SlidingUpPanelLayout.LayoutParams slideParams = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
            slideParams.setMargins(0, 0, 0, 0);
            mRlSlide.setLayoutParams(slideParams);
            mPresenter.setSnapshotting(true);
            if (mPresenter == null || HeMuConstant.RecordStatus.RECORDING == mPresenter.getRecordStatus()) {
                return;
            }
        }
        // The scroll area spans the full screen width. It starts at the status bar height and uses
        // the same height just given to rl_play and rl_status.
        updateScrollArea(0, DensityUtil2.getScreenWidth(getActivity()), DensityUtil2.getStatusBarHeight(getActivity()), mWindowHeight);
    }

}
