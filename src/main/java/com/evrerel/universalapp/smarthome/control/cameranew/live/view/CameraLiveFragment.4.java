package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.camera.manager.CameraBtnHelper;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.evrerel.universalapp.util.Logger2;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头/看护宝直播fragment
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener
        , CameraLiveView, CameraPlayControlAdapter.ControlItemListener
        , GestureDetector.OnGestureListener, View.OnTouchListener
        , CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    //视图控件

    private View ptzPanelView;//预置点view

    /**
     * 播放器 和底部的可拖动的区域
     */
    private SmSlidingUpPanelLayout mySlidingLayout;

    private LinearLayout mRlSlide;

    private ImageView defaultIv;//截屏后的view

    /**
     * Holds the last value passed to gotoRotate, which receives the PTZ angle minus 90. So -90
     * matches a PTZ angle of 0, and since images are turned by degree + 90, it means no rotation.
     */
    private int rotateDegree = -90;//云台需要转的角度
    private ControlModel mControlModel;//当前设备属性的封装类
    private boolean isUserVisible = false;//fragment是否可见
    private int mPlayerHeight = 0;//播放区域的高度
    private View mView;
    CloudLiveView mPresenter;
    private boolean isFullScreen = false;//是否满屏了

    private int y;

    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");

    private boolean isShowPtz = false;

    private boolean ptzPanelShown = false;

    private boolean isLongPress = false;


    /**
     * 底部按钮view
     */

    private RecyclerView btnRecyclerViews;

    private CameraBtnAdapter btnAdapter;

    private CameraBtnsModel btnModels;

    private boolean isBottomBtnEnable = true;//底部按钮是否可用

    public String btnTypes = "";//全量的底部按钮集合字符串

    private View playView;//播放器view

    /**
     * 同步显示底部按钮状态
     */
    private Boolean isProgressShow = false;

    private boolean isNetworkAvaliable = true;//网络是否可用

    private boolean isSpacialStatus = false;//是否处于特殊状态（不加载预览图）

    private boolean isManager = false;


    /**
     * 按云台角度调整默认图和播放区域布局
     *
     * @param degree   云台角度
     * @param isManual 为true时即使角度未变也重新处理
     */
    private void gotoRotate(int degree, boolean isManual) {
        //重复的话，不做处理
        if (!isManual && degree == rotateDegree && !isVerticalDevice()) {
            return;
        }
        if (playView == null) {
            return;
        }
        myLogger.debug("gotoRotate " + degree + " degree " + rotateDegree);
        rotateDegree = degree;
        RequestBuilder<Drawable> builder;
        // A remote snapshot is used only when the device is online, preview is enabled, there is
        // no special status and the network is up. Otherwise the local default image is used.
        if (this.mPresenter.isOnline() && this.mPresenter.isPreviewEnabled() && !isSpacialStatus && isNetworkAvaliable) {
            final String imageUrl = this.mPresenter.getSnapshotUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The snapshot is fetched off the main thread because FutureTarget.get() blocks.
                // Any failure, or an empty or "NULL" URL, ends with the bundled default image
                // being shown.
                Observable.just(imageUrl).map(new Function<String, Bitmap>() {
                    @NonNull
                    @Override
                    public Bitmap apply(@NonNull String s) throws Exception {
                        try {
                            if (!TextUtils.isEmpty(s) && !s.equals("NULL")) {
                                FutureTarget<Bitmap> bitmap = Glide.with(getActivity())
                                        .asBitmap()
                                        .load(s)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                                        .g1(defaultIv.getWidth(), defaultIv.getHeight());
                                return bitmap.get();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return null;
                    }
                })
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder<Bitmap>().bind(this).build())
                        .subscribeOn(AppExecutors.getRxScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                if (bitmap != null) {
                                    defaultIv.setImageBitmap(bitmap);
                                } else if (isAdded() && isUserVisible) {
                                    Glide.with(getActivity())
                                            .load(mPresenter.getDefaultImageRes())
                                            .apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                                            .into(defaultIv);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isAdded() && isUserVisible) {
                                    Glide.with(getActivity())
                                            .load(mPresenter.getDefaultImageRes())
                                            .apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                                            .into(defaultIv);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // The direct load below is separate from the background fetch above. It puts the
                // URL into defaultIv right away, and the fetched bitmap replaces it whenever it
                // arrives.
                builder = Glide.with(this).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            } else {
                builder = Glide.with(this).load(this.mPresenter.getDefaultImageRes());
            }

            builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                    .into(defaultIv);
        } else {
            //load local
            builder = Glide.with(this).load(this.mPresenter.getDefaultImageRes());
            builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                    .into(defaultIv);
        }

        // Degrees that are multiples of 180 (PTZ angle 90 or 270) mean the image is turned
        // sideways, so the player height comes from the display height. PTZ angle 0 gives -90, and
        // since -90 % 180 is -90, it goes to the else branch with mPlayerHeight.
        if (degree % 180 == 0) {
            this.mPresenter.onRotate(degree, isManual);
            // While the panel is not expanded, the player takes the larger height, the slide area
            // gets no top margin and the panel is marked collapsed.
            if (mySlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                myLogger.debug("gotoRotate EXPANDED" + degree + " degree " + rotateDegree);
                // Player height is the display height minus 171dp and 90dp. For example, at
                // density 3 on a 2000px display: 2000 - 513 - 270 = 1217px.
                int playerViewHeight = DensityUtil3.getDisplayHeight(getActivity()) - DensityUtil2.dip2px(getActivity(), 135 + 36) - DensityUtil2.dip2px(getActivity(), 54 + 36);
                ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
                playerLp.height = playerViewHeight;
                playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

                ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
                lp.height = playerViewHeight;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

                if (mView != null) {
                    mView.findViewById(R.id.v_no_ptz).setVisibility(View.VISIBLE);
                }
                SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
                slideLp.setMargins(0, 0, 0, 0);
                mRlSlide.setLayoutParams(slideLp);
                mPresenter.setPanelCollapsed(true);
                if (null != mPresenter) {
                    HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                    // While recording, the scroll area is left as it is.
                    if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                        updateScrollArea(0, DensityUtil2.getScreenWidth(getActivity()), DensityUtil2.getScreenHeight(getActivity()), playerViewHeight);
                    }
                }
            } else {
                // When the expanded panel holds the PTZ buttons, it is collapsed instead of the
                // player being resized.
                if (isShowPtz) {
                    mPresenter.setPanelCollapsed(true);
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    // isShowPtz is false here, so the last term is 120dp. For example, at density
                    // 3 on a 2000px display: 2000 - 513 - 150 - 360 = 977px.
                    int playerViewHeight = DensityUtil3.getDisplayHeight(getActivity()) - DensityUtil2.dip2px(getActivity(), 135 + 36) - DensityUtil2.dip2px(getActivity(), 36 + 14) - DensityUtil2.dip2px(getActivity(), isShowPtz ? 243 : 120);
                    ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
                    playerLp.height = playerViewHeight;
                    playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

                    ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
                    lp.height = playerViewHeight;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

                    if (mView != null) {
                        // The no-PTZ placeholder is hidden only while the PTZ panel is actually
                        // shown.
                        if (ptzPanelShown) {
                            mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
                        }

                    }
                    SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
                    slideLp.setMargins(0, DensityUtil2.dip2px(getActivity(), 36), 0, 0);
                    mRlSlide.setLayoutParams(slideLp);

                    mPresenter.setPanelCollapsed(false);
                    if (null != mPresenter) {
                        HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                        if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                            updateScrollArea(0, DensityUtil2.getScreenWidth(getActivity()), DensityUtil2.getScreenHeight(getActivity()), playerViewHeight);
                        }
                    }
                }
            }
        } else {
            ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
            if (isFullScreen) {
                playerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // mPlayerHeight is used unless full screen, in which case the player fills its
                // parent.
                playerLp.height = mPlayerHeight;
            }
            playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

            ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
            if (isFullScreen) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = mPlayerHeight;
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

            this.mPresenter.onRotate(degree, isManual);
            if (null != mPresenter) {
                HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                    updateScrollArea(0, DensityUtil2.getScreenWidth(getActivity()), DensityUtil2.getScreenHeight(getActivity()), mPlayerHeight);
                }
            }

            SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
            slideLp.setMargins(0, DensityUtil2.dip2px(getActivity(), 36), 0, 0);
            mRlSlide.setLayoutParams(slideLp);
        }

        // Vertical devices re-apply the collapsed or expanded layout for the current panel state,
        // except in full screen.
        if (isVerticalDevice() && mySlidingLayout != null && !isFullScreen) {
            collapsedOrExpanded(mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }


    /**
     * 根据云台角度初始化播放区域高度
     */
    private void initPlayerViewHeight() {
        // A height of 0 means the player size is not known yet. Nothing is laid out until it is.
        if (mPlayerHeight == 0) {
            return;
        }
        myLogger.debug("initPlayerViewHeight " + mPresenter.getPtzAngle());
        // PTZ angle 0 on a non-vertical device keeps the measured player height and the 36dp top
        // margin for the slide area.
        if (mPresenter.getPtzAngle() == 0 && !isVerticalDevice()) {
            ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
            if (isFullScreen) {
                playerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                playerLp.height = mPlayerHeight;
            }
            playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

            ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
            if (isFullScreen) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = mPlayerHeight;
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

            if (null != mPresenter) {
                HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                    updateScrollArea(0, DensityUtil2.getScreenWidth(getActivity()), DensityUtil2.getScreenHeight(getActivity()), mPlayerHeight);
                }
            }

            SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
            slideLp.setMargins(0, DensityUtil2.dip2px(getActivity(), 36), 0, 0);
            mRlSlide.setLayoutParams(slideLp);
        }

        // Converts the PTZ angle to a rotation degree by subtracting 90. For example, angle 0
        // gives -90, and angle 90 gives 0.
        gotoRotate(mPresenter.getPtzAngle() - 90);//云台的角度转化
    }


    /**
     * Glide transformation that rotates the whole source bitmap by the given degrees. outWidth and
     * outHeight are not used, so the result keeps the source size with the rotation applied.
     */
    public class RotateTransformation extends BitmapTransformation {

        public float degrees;

        public RotateTransformation(float degrees) {
            this.degrees = degrees;
        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Filtering is on so that rotated edges are smoothed.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }
    }

    /**
     * Shows a toast when talk is not supported. Otherwise each call toggles talking on or off.
     */
    private void gotoTalk(int viewResID, CameraBottomBtnModel model) {
        if (!mPresenter.isSupportTalk()) {
            showMsgToast(R.string.hardware_cateye_unsuport);
        } else if (!mPresenter.isTalking()) {
            mPresenter.startTalk();
        } else {
            mPresenter.stopTalk();
        }
    }

    /**
     * 隐藏云台面板
     */
    private void hidePtzPanel() {
        // Does nothing if the panel was never created or is already hidden. Hiding it shows the
        // no-PTZ placeholder again.
        if (ptzPanelView == null) {
            return;
        }
        if (!ptzPanelShown) {
            return;
        }
        ptzPanelView.setVisibility(View.GONE);
        if (mView != null) {
            mView.findViewById(R.id.v_no_ptz).setVisibility(View.VISIBLE);
        }
        ptzPanelShown = false;
    }

    private void initBottomBtnDatas() {
        initBottonBtnTypes();
        // PTZ buttons are shown whenever there is any button list and the device supports PTZ.
        if (!TextUtils.isEmpty(btnTypes) && mPresenter.isSupportPtz()) {
            isShowPtz = true;
        } else {
            isShowPtz = false;
        }
        // contains() matches substrings, so any existing type whose name contains "time" prevents
        // the append. For example, "talk,album" becomes "talk,album,time".
        if (!btnTypes.contains("time") && !btnTypes.contains("timezy") && mPresenter.isSupportTime()) {//如果已经包含timezy，就不增加旧版的时间 时区了
            btnTypes = btnTypes + ",time";
        }

        if (!btnTypes.contains("autoInspection") && mPresenter.isSupportAutoInspection()) {
            btnTypes = btnTypes + ",autoInspection";
        }

        // Preview counts as available only when the device is online and preview is enabled.
        btnModels = CameraBtnHelper.buildBtnsModel(btnTypes, isBottomBtnEnable, mPresenter.isOnline(), mPresenter.isOnline() && mPresenter.isPreviewEnabled(),
                mPresenter.isSupportVoice(), mPresenter.isSupportRecord(), false, false,
                mPresenter.isSupportPtz(), mPresenter.isSupportPreset(), mPresenter.isSupportTalk(),
                mPresenter.isSupportCloud(), mPresenter.isTalking(), isProgressShow,
                mPresenter.isSupportPlayback(), mPresenter.isSupportAlarm(), mPresenter.isSupportLocalRecord());
    }


    private void initBottonBtnTypes() {
        // Managers get a fixed list, talk and album, or album alone without talk support. No
        // server list is read and nothing is removed.
        if (isManager) {//显示默认的底部按钮
            boolean isSupportTalk = mPresenter.isSupportTalk();
            String defaultBtns = "talk,album";
            if (!isSupportTalk) {
                defaultBtns = "album";
            }
            btnTypes = defaultBtns;
        } else {
            //拿到btnTypes字段用来判断底部showbtn的展示
            List<Property> propertyList = null;
            if (mControlModel == null) {
                propertyList = new ArrayList<>();
            } else {
                propertyList = mControlModel.getPropertyList();
            }
            String defaultBtns = "";
            String propertyName = "";
            // The defaults for shared and own devices are the same. Only the server property name
            // and the removal of education differ.
            if (mPresenter.isSharedDevice()) {//分享设备
                if (!mPresenter.isSupportPtz() && !mPresenter.isSupportTalk()) {
                    defaultBtns = "album";
                } else if (!mPresenter.isSupportPtz()) {
                    defaultBtns = "talk,album";
                } else {
                    defaultBtns = "talk,ptz,album";
                }
                btnTypes = defaultBtns;
                propertyName = "shareBottomBtns";
            } else {
                if (!mPresenter.isSupportPtz() && !mPresenter.isSupportTalk()) {
                    defaultBtns = "album";
                } else if (!mPresenter.isSupportPtz()) {
                    defaultBtns = "talk,album";
                } else {
                    defaultBtns = "talk,ptz,album";
                }
                btnTypes = defaultBtns;
                propertyName = "bottomBtns";
            }
            //内容如果能拿到，还是以服务端拿到为准，容错处理
            if (propertyList != null && propertyList.size() > 0) {
                for (Property property : propertyList) {
                    if (property != null && propertyName.equals(property.getName())) {
                        btnTypes = property.getValue();
                        break;
                    }
                }
            }


            //移除底部按钮代码
            //移除告警按钮
            String removeMollis = "alarm";
            // alarm and liveAndRecord are removed even when the server lists them.
            btnTypes = removeOne(btnTypes, removeMollis);
            //移除直播录制按钮
            String removeLiveAndRecord = "liveAndRecord";
            btnTypes = removeOne(btnTypes, removeLiveAndRecord);
            //分享设备移除教育
            if (mPresenter.isSharedDevice()) {
                String removeEducation = "education";
                btnTypes = removeOne(btnTypes, removeEducation);
            }
        }


    }


    private void initBtnsRecycler() {
        // Nothing is built without an activity or when there are no buttons.
        if (getActivity() == null || btnModels == null || btnModels.getBottomBtns() == null || btnModels.getBottomBtns().size() == 0) {
            return;
        }
        int btnSize = btnModels.getBottomBtns().size();
        // Fewer than 6 buttons fit in one row with one grid column each. With 6 or more, the row
        // scrolls horizontally.
        if (btnSize < 6) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), btnSize);
            btnRecyclerViews.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            btnRecyclerViews.setLayoutManager(linearLayoutManager);
        }
        btnAdapter = new CameraBtnAdapter(getActivity(), btnModels.getBottomBtns(), true);
        btnRecyclerViews.setAdapter(btnAdapter);
        btnAdapter.setBottomBtnListener(this);
        btnAdapter.setSpeakBoxListener(new SpeakCheckBox.SpeakTouchListener() {
            @Override
            public void onTouchUp() {
                // Acts only when a long press started the talk, so releasing after a short tap
                // does not call stopTalk.
                if (isLongPress) {
                    // The talk button is looked up by type on every event, since its position
                    // depends on the current list. The lookup gives -1 when the button is absent.
                    int index = CameraBtnHelper.indexOfBtnType("talk_single", btnModels.getBottomBtns());

                    CameraBottomBtnModel model = null;
                    if (index != -1 && btnModels.getBottomBtns().size() > index) {
                        model = btnModels.getBottomBtns().get(index);

                    }
                    if (model != null) {
                        model.setSelectd(false);
                        btnAdapter.notifyItemChanged(index, model);
                    }
                    isLongPress = false;
                    myLogger.debug("MotionEvent = ACTION_UP");
                    showTalkTip(true);
                    mPresenter.stopTalk();
                }
            }

            @Override
            public void onLongPress() {

                // Marks the talk button as pressed and starts talking for as long as the button is
                // held.
                int index = CameraBtnHelper.indexOfBtnType("talk_single", btnModels.getBottomBtns());

                CameraBottomBtnModel model = null;
                if (index != -1 && btnModels.getBottomBtns().size() > index) {
                    model = btnModels.getBottomBtns().get(index);

                }
                if (model != null) {
                    model.setSelectd(true);
                    btnAdapter.notifyItemChanged(index, model);
                }
                isLongPress = true;
                myLogger.debug("MotionEvent = ACTION_DOWN");
                showTalkTip(true);
                mPresenter.startTalk();
            }
        });
        // The talk tip starts hidden until a long press.
        showTalkTip(false);
    }

}
