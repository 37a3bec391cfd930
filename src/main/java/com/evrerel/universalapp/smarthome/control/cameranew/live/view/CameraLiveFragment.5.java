package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPtzLocalAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.HomeDataManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.GridSpacingItemDecoration;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.widget.FloatingDragLayout;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.jakewharton.rxbinding2.view.RxView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Live camera screen. The fragment acts as its own click handler, its own gesture listener for the
 * screenshot popup and the touch listener for both the screenshot and notice popups. It also
 * receives control-strip, bottom-button and PTZ long-press callbacks.
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener,
        CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    private View mView;
    private RelativeLayout mRootLayout;
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");
    private WindowHelper windowHelper;
    private TextView tvLoading;
    private View statusView;
    private TextView statusTv;
    private ImageView defaultIv;
    private ImageView volumeIv;
    private ImageView imPlay;
    private TextView voiceTipsTv;
    private LinearLayout offlineLl;
    private TextView offlineTv;
    private TextView sleepTv;
    private View wakeupView;
    private LottieAnimationView mDeviceSleeping;
    private RecyclerView controlRv;
    private CameraPlayControlAdapter controlAdapter;
    private RelativeLayout progressBar;
    private TextView recodingTime;
    private ProgressBar RecodeProgressBar;
    private RelativeLayout recodTimeContainer;
    private LinearLayout llRetry;
    private TextView tvRetry;
    private GestureDetectorCompat detector;
    private RelativeLayout screenShotPopView;
    private RelativeLayout screentShorPic;
    private ImageView pushIv;
    private SmSlidingUpPanelLayout mySlidingLayout;
    private LinearLayout mRlSlide;
    private ImageView ivSlideIcon;
    private RecyclerView btnRecyclerViews;
    private View ptzPanelView;
    private ImageView ptzIcon;
    CameraPtzLocalAdapter mCameraPtzLocalAdapter;

    private AlphaAnimation alphAnim;
    private View playView;
    private View mPlayViewContainer;
    private LinearLayout ptzLocalPanel;
    private View flowTipView;
    private TextView flowTipsTv;
    private TextView flowNoShowTv;

    CloudLiveView mPresenter;
    private ImageView mIvCloud;
    private TextView mTvCloudStatus;
    private TextView mTvCloudBtn;
    private LinearLayout mLlBothPackage;
    private TextView mTvCloudTip;

    private TextView mTvCloudTag;
    private RelativeLayout mRlGhPackage;
    private RelativeLayout mRlCloucPackage;
    private FloatingDragLayout mFloatingDragLayout;
    private long bannerId;
    private LinearLayout llBanner;
    private ImageView ivBanner;
    private ImageView ivItemBanner;
    private ImageView ivBannerClose;
    private RelativeLayout rvHjgh;
    private ImageView ivHjghClose;

    private ImageView ivPtzLandBg;
    private ControlModel mControlModel;

    private ImageView batteryView;
    private TextView batteryTv;

    private int type = 0;
    private int deviceType = 0;
    private boolean isFullScreen = false;
    private boolean isShowPtz = false;
    private boolean isManager = false;
    public boolean isLandCamera = false;
    private int mPlayerHeight = 0;

    /**
     * Wraps an action that checkIsRecording guards. The action goes in onConfirm. Every caller in
     * this class leaves onCancel empty, so cancelling simply does nothing.
     */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Binds every view, sizes the player, wires listeners and starts the banner and notice
     * fetches. mPresenter must be set before this runs, because it is dereferenced without a check
     * from the cover image onward. isFullScreen, isShowPtz, isManager, type, deviceType and
     * mControlModel are read here, so they must be set first as well.
     */
    private void initView(View root) {
        mView = root;
        windowHelper = new WindowHelper(getActivity());
        mRootLayout = root.findViewById(R.id.root);
        // The player height is 16:9 of the screen width, rounded down by integer division. For
        // example, a width of 1080 px gives 1080 * 9 / 16 = 607 px.
        mPlayerHeight = DensityUtil3.getScreenWidth(getActivity()) * 9 / 16;
        ViewGroup.LayoutParams layoutParams = mView.findViewById(R.id.rl_play).getLayoutParams();
        // In full screen the player fills its parent; otherwise it uses the fixed 16:9 height. The
        // status overlay below gets the same size so it covers exactly the player area.
        layoutParams.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mPlayerHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_play).setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = mView.findViewById(R.id.rl_status).getLayoutParams();
        layoutParams2.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mPlayerHeight;
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_status).setLayoutParams(layoutParams2);
        // Animates visibility changes of the root's direct children, such as banners and panels
        // appearing or disappearing.
        LayoutTransition transition = new LayoutTransition();
        mRootLayout.setLayoutTransition(transition);

        View progress = root.findViewById(R.id.rl_loading);
        progressBar = progress.findViewById(R.id.rl_loading);
        tvLoading = progress.findViewById(R.id.tv_tip);
        mPlayViewContainer = root.findViewById(R.id.container_playback);
        statusView = root.findViewById(R.id.rl_status);
        statusTv = root.findViewById(R.id.tv_status);
        defaultIv = root.findViewById(R.id.iv_default);
        // The cover is replaced only when the presenter supplies a non-zero resource id. Zero is
        // never a valid Android resource id, so the layout's default image stays.
        if (mPresenter != null && defaultIv != null && mPresenter.getDefaultBgResId() != 0) {
            defaultIv.setImageResource(mPresenter.getDefaultBgResId());
        }
        mPresenter.setCoverImage(defaultIv);
        volumeIv = root.findViewById(R.id.iv_volume);
        volumeIv.setVisibility(View.VISIBLE);
        // The volume icon stays hidden until the player reports it is ready.
        if (!mPresenter.isPlayerReady()) {
            volumeIv.setVisibility(View.GONE);
        }
        imPlay = root.findViewById(R.id.iv_play);
        voiceTipsTv = root.findViewById(R.id.tv_voice_tip);
        offlineTv = root.findViewById(R.id.tv_offline_tip);
        // The offline tip is hidden while loading and in manager mode.
        if (mPresenter.isLoading()||isManager) {
            offlineTv.setVisibility(View.GONE);
        }
        offlineTv.setOnClickListener(this);

        offlineLl = root.findViewById(R.id.ll_offline);

        sleepTv = root.findViewById(R.id.tv_sleep_text);
        wakeupView = root.findViewById(R.id.r1_wake_up);
        mDeviceSleeping = root.findViewById(R.id.sleep_loading);

        llRetry = root.findViewById(R.id.ll_retry);
        tvRetry = root.findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(this);

        controlRv = root.findViewById(R.id.rv_control);
        // The horizontal control strip lists the presenter's quality names, with 26 dp between
        // items.
        List<String> controlDatas = mPresenter.getQualityNames();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRv.setLayoutManager(linearLayoutManager);
        int spacing = DensityUtil2.dp2px(getActivity(), 26);
        controlRv.addItemDecoration(new CameraBottomBtnSpaceItemDecoration(spacing));
        controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
        controlAdapter.setDataItems(controlDatas);
        controlRv.setAdapter(controlAdapter);

        recodingTime = root.findViewById(R.id.tv_recod_time);
        recodTimeContainer = root.findViewById(R.id.rv_recod_time_container);
        RecodeProgressBar = root.findViewById(R.id.pb_record_loading);
        // Gestures are routed to this fragment's own OnGestureListener methods. Touches reach the
        // detector through onTouch from the screenshot popup.
        detector = new GestureDetectorCompat(getActivity(), this);
        screenShotPopView = root.findViewById(R.id.iv_screen_shot_popview);
        screentShorPic = root.findViewById(R.id.rv_scrent_short);
        screentShorPic.setOnTouchListener(this);
        previewIv = root.findViewById(R.id.iv_screen_shot_preview);

        // When the property equals "1", the preview gets a fixed height of 175 dp with wrapped
        // width, and isLandCamera becomes true. Any other value fixes the width at 175 dp instead.
        // With no control model, the preview keeps its layout-file size and isLandCamera stays
        // false.
        if (mControlModel != null) {
            String portraitStr = mControlModel.getProperty("isPortraitRatio");
            if (!TextUtils.isEmpty(portraitStr) && "1".equals(portraitStr)) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil2.dp2px(getContext(), 175f));
                previewIv.setLayoutParams(params1);
                isLandCamera = true;
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dp2px(getContext(), 175f), ViewGroup.LayoutParams.WRAP_CONTENT);
                previewIv.setLayoutParams(params);
            }
        }
        pushIv = root.findViewById(R.id.iv_push_tip);
        mySlidingLayout = mView.findViewById(R.id.sliding_layout);
        // The panel opens expanded and cannot be dragged by tapping. Its collapsed height is one
        // twelfth of the screen height; for example, 2400 px gives 200 px.
        mySlidingLayout.setClickDragable(false);
        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        mySlidingLayout.setScrollableView(btnRecyclerViews);
        mySlidingLayout.setPanelHeight(CommonUtil.getScreenHeight(getActivity()) / 12);
        mySlidingLayout.setShadowHeight(0);
        mySlidingLayout.setOverlayed(true);
        mySlidingLayout.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // The scroll area is recomputed on every focus change except while recording. When
                // the presenter is null, it is still recomputed.
                if (mPresenter==null||HeMuConstant.RecordStatus.RECORDING!=mPresenter.getRecordStatus()){
                    updateScrollArea();
                }
            }
        });
        mRlSlide = mView.findViewById(R.id.rl_slide);
        mRlSlide.setPadding(0, DensityUtil2.dp2px(getActivity(), 20), 0, 0);
        ivSlideIcon = mView.findViewById(R.id.iv_slide_icon);

        ivSlideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXPANDED and ANCHORED collapse the panel. Every other state, including COLLAPSED
                // and HIDDEN, expands it.
                if (mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
        mySlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                myLogger.info("onPanelStateChanged:" + newState);

                // HIDDEN is never kept. This listener immediately drops the panel back to
                // COLLAPSED and shows the slide handle again.
                if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
                    collapsedOrExpanded(true);
                } else if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
                    collapsedOrExpanded(false);
                } else if (SlidingUpPanelLayout.PanelState.HIDDEN == newState) {
                    mRlSlide.setVisibility(View.VISIBLE);
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                myLogger.info("mySlidingLayout height:" + mySlidingLayout.getHeight() + " width" + mySlidingLayout.getWidth());
                myLogger.info("mRlSlide height:" + mRlSlide.getHeight() + " width" + mRlSlide.getWidth() + " panelheight" + mySlidingLayout.getPanelHeight());
            }
        });
        btnRecyclerViews = root.findViewById(R.id.rv_bottom_btns);
        // The bottom button data is built before the recycler is configured.
        initBottomBtnDatas();
        initBtnsRecycler();
        ptzPanelView = root.findViewById(R.id.rl_ptz_panel);
        mPtzLayout = (RelativeLayout) root.findViewById(R.id.rl_ptz);
        ivPtzBg = (ImageView) root.findViewById(R.id.iv_ptz_bg);


        ptzLandLayout = (RelativeLayout) root.findViewById(R.id.rl_land_ptz);
        ivPtzLandBg = (ImageView) root.findViewById(R.id.iv_land_ptz_bg);

        closePtzShortCutIv = (ImageView) root.findViewById(R.id.iv_ptz_close);

        ptzIcon = root.findViewById(R.id.iv_jiwei);
        ptzIcon.setOnClickListener(this);

        ptzLocalPanel = root.findViewById(R.id.ll_ptz_local_panel);
        ptzBack = root.findViewById(R.id.iv_back_ptz);
        tvPtzEdit = root.findViewById(R.id.tv_edit_ptz);
        tvPtzTitle = root.findViewById(R.id.tv_title_ptz);
        ptzBack.setOnClickListener(this);
        tvPtzEdit.setOnClickListener(this);
        ptzLocalRv = root.findViewById(R.id.rv_ptz_shortcut);
        // The shortcut grid exists only when the layout has this RecyclerView. Without it,
        // mCameraPtzLocalAdapter stays null, and later code checks for that.
        if (ptzLocalRv != null) {
            // 使用GridLayoutManager管理器，并设置每行的项之间的间隔距离
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 1 take one of the two columns. Every other type, and
                    // every item before the adapter exists, spans the full row.
                    return null != mCameraPtzLocalAdapter && mCameraPtzLocalAdapter.getItemViewType(position) == 1 ? 1 : 2;
                }
            });
            ptzLocalRv.setLayoutManager(gridLayoutManager);
            ptzLocalRv.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil2.dp2px(getActivity(), 7), DensityUtil2.dp2px(getActivity(), 8), false));
            // 实例化适配器
            mCameraPtzLocalAdapter = new CameraPtzLocalAdapter(getActivity(), new CameraPtzLocalAdapter.OnShortcutActionListener() {
                @Override
                public void onShortcutEdit(PtzShortCutInfo info) {
                    showRenameDialog(info);
                }

                @Override
                public void onShortcutDelete(PtzShortCutInfo info) {
                    // A true result shows a success toast and reloads the list. False shows an
                    // error toast. Errors are silently ignored.
                    mPresenter.updateShortcut(info).subscribeOn(AppExecutors.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Boolean ok) {
                            if (ok) {
                                ToastUtil2.showToast(AppContextHolder.getInstance().getContext(), R.string.hardware_hemu_ptz_shortcut_remove_succeed, Toast.LENGTH_SHORT);
                                // Reloads the shortcuts into the same adapter so the removed item
                                // disappears.
                                getLocalPtzShortCuts(mCameraPtzLocalAdapter);
                            } else {
                                ToastUtil2.showErrorToast(getActivity(), R.string.hardware_hemu_ptz_shortcut_remove_failed, Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                @Override
                public void onShortcutClick(PtzShortCutInfo info) {
                    // A null observable means nothing is sent and no toast is shown. Callbacks are
                    // cut off once the view is destroyed.
                    Observable<Boolean> observable = mPresenter.deleteShortcut(info);
                    if (observable != null) {
                        observable.subscribeOn(AppExecutors.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showMsgToast(R.string.hardware_hemu_ptz_shortcut_being_set);
                            }

                            @Override
                            public void onNext(Boolean ok) {
                                ToastUtil2.showToast(getActivity(), R.string.hardware_hemu_ptz_shortcut_set_succeed, Toast.LENGTH_SHORT);

                            }

                            @Override
                            public void onError(Throwable e) {
                                myLogger.error("setPtzPosition onError: " + e.getMessage());
                                ToastUtil2.showToast(getActivity(), R.string.hardware_hemu_ptz_shortcut_set_failed, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onComplete() {
                                myLogger.debug("setPtzPosition onComplete");
                            }
                        });
                    }
                }
            });

            ptzLocalRv.setAdapter(mCameraPtzLocalAdapter);

        }
        // This must stay after the PTZ views above are bound, because showPtzPanel uses them.
        if (isShowPtz) {
            showPtzPanel();
        }

        flowTipView = root.findViewById(R.id.ll_flow);
        flowTipsTv = root.findViewById(R.id.tv_flow_tip);
        flowNoShowTv = root.findViewById(R.id.tv_flow_not_show);

        // The animation fades from 1 to 0 over 500 ms, with 6 reversed repeats. That is 7 passes,
        // about 3.5 s in total, ending fully transparent. The four direction hints are then hidden
        // for good.
        alphAnim = new AlphaAnimation(1, 0);
        alphAnim.setDuration(500);
        alphAnim.setRepeatCount(6);
        alphAnim.setRepeatMode(AlphaAnimation.REVERSE);
        alphAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.findViewById(R.id.iv_ptz_touch_right).setVisibility(View.GONE);
                root.findViewById(R.id.iv_ptz_touch_left).setVisibility(View.GONE);
                root.findViewById(R.id.iv_ptz_touch_up).setVisibility(View.GONE);
                root.findViewById(R.id.iv_ptz_touch_down).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvCloud = (ImageView) root.findViewById(R.id.iv_cloud);
        mTvCloudStatus = (TextView) root.findViewById(R.id.tv_cloud_status);
        mTvCloudBtn = (TextView) root.findViewById(R.id.tv_cloud_btn);
        root.findViewById(R.id.ll_cloud).setOnClickListener(this);

        mLlBothPackage = (LinearLayout) root.findViewById(R.id.ll_both_package);
        mTvCloudTip = (TextView) root.findViewById(R.id.tv_cloud_tip);
        mTvCloudTag = (TextView) root.findViewById(R.id.tv_cloud_tag);
        mRlGhPackage = (RelativeLayout) root.findViewById(R.id.rl_gh_package);
        mRlCloucPackage = (RelativeLayout) root.findViewById(R.id.rl_cloud_package);
        mRlCloucPackage.setOnClickListener(this);
        mFloatingDragLayout = root.findViewById(R.id.float_drag_layout);
        mFloatingDragLayout.setMarginBottom(DensityUtil2.dp2px(getActivity(), 150));
        llBanner = root.findViewById(R.id.ll_banner);
        ivBanner = root.findViewById(R.id.iv_banner);
        ivBannerClose = root.findViewById(R.id.iv_banner_close);
        ivBannerClose.setOnClickListener(this);

        rvHjgh = mView.findViewById(R.id.rv_hjgh);
        ivHjghClose = mView.findViewById(R.id.iv_hjgh_close);

        // Banners load only for type 0 or 1, outside manager mode, and when deviceType is not 1.
        // The last saved banner id is read per user passId, defaulting to 0L. The stored value
        // must be a Long for the cast to succeed.
        if ((type == 1 || type == 0) && !isManager && !(deviceType == 1)) {
            bannerId = (Long) new PreferenceStore(CommonResource.getInstance().getContext(), "key_cameras_banner").get(UserInfo2.getInstance().getPassId(), 0L);
            // The request is tied to the fragment lifecycle. It fetches on io and delivers on the
            // main thread.
            HomeDataManager.getInstance().fetchBanners("AFT001").compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build()).subscribeOn(AppExecutors.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(final CommonHttpResult<List<BannerItem>> result) {
                            // Only the first banner is used. It requires the success code and a
                            // non-empty list. The floating layout is shown before the activity
                            // check, so it becomes visible even if the image is then skipped.
                            if ("1000000".equals(result.getCode()) && result.getData() != null && result.getData().size() > 0) {
                                bannerId = result.getData().get(0).getBannerId();
                                mFloatingDragLayout.setVisibility(View.VISIBLE);
                                if (llBanner == null || getActivity() == null || getActivity().isDestroyed()) {
                                    return;
                                }
                                Glide.with(getActivity()).load(result.getData().get(0).getImgUrl()).into(ivBanner);
                                // Taps within 2000 ms of an accepted tap are dropped, so one burst
                                // of taps opens one page.
                                RxView.clicks(ivBanner)
                                        .throttleFirst(2000, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(@NonNull Object o) throws Exception {
                                                checkIsRecording(new ActionCallback() {
                                                    @Override
                                                    public void onConfirm() {

                                                        // The banner id is saved for this user before
                                                        // navigating. It is saved, and the floating layout
                                                        // hidden, even when the action URL is empty and
                                                        // nothing opens.
                                                        new PreferenceStore(CommonResource.getInstance().getContext(), "key_cameras_banner").put(UserInfo2.getInstance().getPassId(), bannerId);
                                                        String url = result.getData().get(0).getActionUrl();
                                                        if (!TextUtils.isEmpty(url)) {
                                                            // The URL goes through replaceMacId with the
                                                            // presenter's cloud description. It is then opened
                                                            // in WebViewActivity under the "url" extra.
                                                            url = DeviceManager.getInstance().replaceMacId(url, mPresenter.getCloudDescription());
                                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                            intent.putExtra("url", url);
                                                            startActivity(intent);
                                                        }
                                                        if (mFloatingDragLayout != null) {
                                                            mFloatingDragLayout.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            ivItemBanner = root.findViewById(R.id.iv_item_banner);
            // The second banner is drawn at 343 x 100 dp. Unlike the floating banner, clicking it
            // saves no id and hides nothing.
            HomeDataManager.getInstance().fetchBanners("571A534").compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build()).subscribeOn(AppExecutors.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(final CommonHttpResult<List<BannerItem>> result) {
                            if ("1000000".equals(result.getCode()) && result.getData() != null && result.getData().size() > 0) {
                                if (ivItemBanner == null || getActivity() == null || getActivity().isDestroyed()) {
                                    return;
                                }

                                ivItemBanner.setVisibility(View.VISIBLE);

                                Glide.with(getActivity()).load(result.getData().get(0).getImgUrl()).override(DensityUtil2.dp2px(getActivity(), 343), DensityUtil2.dp2px(getActivity(), 100)).into(ivItemBanner);
                                RxView.clicks(ivItemBanner)
                                        .throttleFirst(2000, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(@NonNull Object o) throws Exception {
                                                checkIsRecording(new ActionCallback() {
                                                    @Override
                                                    public void onConfirm() {

                                                        String url = result.getData().get(0).getActionUrl();
                                                        if (!TextUtils.isEmpty(url)) {
                                                            url = DeviceManager.getInstance().replaceMacId(url, mPresenter.getCloudDescription());
                                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                            intent.putExtra("url", url);
                                                            startActivity(intent);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        bindUserOperateEvents();

        // Full screen is applied before the player view is created in its container.
        if (isFullScreen) {
            switchFullScreen(true);
        }
        playView = this.mPresenter.createPlayerView(mPlayViewContainer);
        // Back is acted on only at ACTION_UP, which returns true. ACTION_DOWN and other keys
        // return false. The order of checks is: leave full screen first, then close or un-edit the
        // PTZ shortcut panel, and only then finish the activity.
        root.setFocusable(true);//这个和下面的这个命令必须要设置了，才能监听back事件。
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        View v = ptzLocalPanel;
                        myLogger.info("onkey KEYCODE_BACK");
                        if (isFullScreen) {
                            checkIsRecording(new ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    // A land camera's special layout is undone before full screen
                                    // is left.
                                    if (isLandCamera) {
                                        dealLcSpLandView(false);
                                    }
                                    switchFullScreen(false);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        } else if (v.getVisibility() == View.VISIBLE) {
                            // The first back press in edit mode only leaves edit mode and restores
                            // the title, edit button and close icon. A second press hides the
                            // panel.
                            if (mCameraPtzLocalAdapter != null && mCameraPtzLocalAdapter.isEdit()) {
                                mCameraPtzLocalAdapter.setEdit(false);
                                tvPtzEdit.setText(R.string.edit);
                                tvPtzEdit.setVisibility(View.VISIBLE);
                                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
                                ptzBack.setImageResource(R.drawable.nav_icon_closed_black_nor);
                            } else {
                                ptzLocalPanel.setVisibility(View.GONE);
                            }
                        } else {
                            // Finishing is guarded by the recording check, the same as leaving
                            // full screen.
                            checkIsRecording(new ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    getActivity().finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // 视频电池电量状态相关
        batteryView = root.findViewById(R.id.land_batteryView);
        batteryTv = root.findViewById(R.id.land_tv_battery);

        // 最新通知消息预览
        noticePopView = (RelativeLayout) root.findViewById(R.id.rl_notice_preview);
        noticePreview = (ImageView) root.findViewById(R.id.iv_notice_preview);
        noticeName = (TextView) root.findViewById(R.id.tv_notice_name);
        noticeTime = (TextView) root.findViewById(R.id.tv_notice_time);
        noticePopView.setOnTouchListener(this);
        noticeDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dismissLatestNotice();
                if (mListener != null) {
                    mListener.onFragmentInteractionCallback("Notice", "");
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous X minus the current X. It is positive when the finger
                // moves left, so a leftward scroll of more than 30 px dismisses the notice.
                if (distanceX > 30) {
                    dismissLatestNotice();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // deviceType 1 has no latest-notice preview.
        if (deviceType != 1) { // 不支持
            getLatestNotice();
        }

    }

    /**
     * These fields are assigned in initView and are null until it runs.
     */
    private ImageView ivPtzBg;
    private RelativeLayout ptzLandLayout;
    private RelativeLayout mPtzLayout;
    private ImageView closePtzShortCutIv;
    private RecyclerView ptzLocalRv;
    private ImageView ptzBack;
    private TextView tvPtzEdit;
    private TextView tvPtzTitle;

    private RoundImageView previewIv;

    private GestureDetectorCompat noticeDetector;
    private RelativeLayout noticePopView;
    private ImageView noticePreview;
    private TextView noticeName;
    private TextView noticeTime;

}
