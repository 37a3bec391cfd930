package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.CameraBtnHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.LockStatus;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import java.security.MessageDigest;
import java.util.List;

// Live-view fragment for cameras: handles the cloud, network-lock and offline screens
// and the bottom button setup.
public class CameraLiveFragment extends ZBaseFragment2
        implements View.OnClickListener,
        CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener,
        GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");

    private View mView;
    private boolean isUserVisible = false;
    private String mDeviceId;

    private int mDeviceTypeId = 0;
    private int type = 0;

    private int deviceType = 0;

    private RelativeLayout mPtzLayout;
    private ImageView imVoice;
    private ImageView volumeIv;
    private ImageView imPlay;
    private ImageView ptzIcon;
    private TextView sleepTv;
    private SpeakCheckBox speakingCheckBox;
    private View statusView;
    private TextView statusTv;
    private ImageView defaultIv;
    private CameraBtnsModel btnModels;
    private boolean isBottomBtnEnable = true;

    private CameraBtnAdapter btnAdapter;

    CloudLiveView mPresenter;

    private CameraPlayControlAdapter controlAdapter;

    private PopupWindow superDefinitionPop = null;

    private PopupWindow superDefinitionTip = null;

    private boolean isSpacialStatus = false;
    private int spacialStatus = 0;

    private boolean isNetworkAvaliable = true;

    private boolean isManager = false;

    // Rotates preview images by a fixed angle.
    public class RotateTransformation extends BitmapTransformation {
        public float degrees;

        public RotateTransformation(float degrees) {
            this.degrees = degrees;
        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();

            matrix.postRotate(degrees);

            // Passing true enables bilinear filtering, which smooths the result for angles that
            // are not multiples of 90.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(),
                    matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }
    }

    /**
     * Enters or leaves the cloud-storage screen. isSpacialStatus is shared by every special
     * screen, so a call whose force matches the current flag does nothing, even when a different
     * special screen set that flag.
     */
    public void forceCloud(boolean force) {
        if (force == isSpacialStatus) {
            return;
        }
        // The flag is updated before the presenter check, so it changes even when the activity is
        // about to be closed.
        this.isSpacialStatus = force;
        if (mPresenter == null) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        if (force) {
            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            controlAdapter.setControlable(false);
            // The default background is rotated by the angle from getPlayerState() so it matches
            // the orientation of the player.
            Glide.with(this)
                    .load(mPresenter.getDefaultBgResId())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState())))
                    .into(defaultIv);
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusTv.setText(R.string.hardware_hemu_share_user_tip_2);

            TextView buyCarmeraBtn = (TextView) mView.findViewById(R.id.tv_go_to_order);
            buyCarmeraBtn.setText(mPresenter.getBuyButtonText());

            // The purchase button and the cloud tip appear only when nothing is loading and the
            // user is not a manager. The status text and disabled controls are shown in every
            // case.
            if (!mPresenter.isLoading() && !isManager) {
                sleepTv.setVisibility(View.VISIBLE);
                sleepTv.setText(R.string.hardware_hemu_need_cloud_tip);
                buyCarmeraBtn.setVisibility(View.VISIBLE);
                buyCarmeraBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.openCloudStorage();
                    }
                });
            }

            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
            ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);

        } else {
            allStateGone();
            defaultIv.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            // Puts back the sleep text that the forced state replaced with the cloud tip.
            sleepTv.setText(R.string.hardware_hemu_realplay_status_sleep_text);

            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
            ViewUtils.setViewEnabledWithAlpha(imVoice, true);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
            ViewUtils.setViewEnabledWithAlpha(imPlay, true);

            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
            isBottomBtnEnable = true;
            mPresenter.resetPlayer();
            // Only the speak, voice, volume and play views are re-enabled here. The PTZ layout and
            // icon are left to changePtzStatus.
            changePtzStatus();
        }

        // Runs in both branches so the bottom bar always matches the enabled state just set on
        // btnModels.
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
    }


    /**
     * The status is stored only when forcing, so noNetwork(false) can later bring this screen back
     * through the switch on spacialStatus.
     */
    public void forceCloud(boolean force, int spacialStatus) {
        if (force) {
            this.spacialStatus = spacialStatus;
            if (mPresenter != null) {
                // The stream type is set before delegating, so it is in place before the forced
                // screen resets or hides playback.
                mPresenter.setStreamType(spacialStatus);
            }
        }
        forceCloud(force);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_camera_live;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View getLoadingTargetView(View contentView) {
        return null;
    }

    /**
     * Status 3 screen. Unlike the other special screens, this one has no guard on isSpacialStatus
     * and runs again on every call. It also pauses the presenter.
     */
    public void hexiaoqu() {
        spacialStatus = 3;
        if (mPresenter != null) {
            mPresenter.setStreamType(3);
        }
        if (mPresenter == null) {
            return;
        }
        isSpacialStatus = true;
        mPresenter.hidePtzPanel();
        showBuffering(false);
        allStateGone();
        mPresenter.onPause();
        controlAdapter.setControlable(false);
        defaultIv.setImageResource(mPresenter.getDefaultBgResId());
        defaultIv.setVisibility(View.VISIBLE);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        statusTv.setText(R.string.hardware_hexiaoqu_no_use);
        statusTv.setVisibility(View.VISIBLE);
        btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
        isBottomBtnEnable = false;
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
        ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
        ViewUtils.setViewEnabledWithAlpha(imVoice, false);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);
        ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
        ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);
    }

    @Override
    public void hideAudioWave() {
        myLogger.d("hideAudioWave");
        // The first argument keeps the recording state, and the second turns off the audio-wave
        // controls. The volume icon is then synced with the presenter.
        mPresenter.setControlsEnabled(mPresenter.isRecording(), false);
        setVolume(mPresenter.isVolumeOn());
        stopVoiceTimer();
    }

    @Override
    public void hideExperienceTime() {
        // PopupWindow must be touched on the main thread, so the dismiss is posted there. This
        // lets callers on other threads use this method.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (superDefinitionPop != null && superDefinitionPop.isShowing()) {
                    superDefinitionPop.dismiss();
                }
            }
        });
    }


    @Override
    public void initViewsAndEvents(View rootView) {
        // These argument keys must match the ones the host puts into the fragment's bundle.
        // Missing int keys read as 0 and a missing boolean reads as false.
        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        type = getArguments().getInt("intent_key_device_type");
        deviceType = getArguments().getInt("intent_key_device_control_type");
        isManager = getArguments().getBoolean("key.ismanager");
        devicePreparedInit();
        // If devicePreparedInit leaves mPresenter null, the host activity is closed and no views
        // are bound.
        if (mPresenter == null) {
            getActivity().finish();
            return;
        }
        initView(rootView);
    }

    @Override
    public boolean isUserVisible() {
        return isUserVisible;
    }

    /**
     * Status 4 screen. spacialStatus becomes 4 before the guard and whatever force is, so a later
     * noNetwork(false) routes back into this method.
     */
    public void netWorkLocked(boolean force) {
        spacialStatus = 4;
        if (mPresenter != null) {
            mPresenter.setStreamType(4);
        }
        if (force == isSpacialStatus) {
            return;
        }

        if (mPresenter == null) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        isSpacialStatus = force;
        if (force) {
            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            controlAdapter.setControlable(false);
            defaultIv.setImageResource(mPresenter.getDefaultBgResId());
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusTv.setText(mPresenter.getCloudUrl());

            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
            ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);

            // Button that re-checks the network lock status
            if (!mPresenter.isLoading() && mPresenter.isPlaying()) {
                TextView buyCarmeraBtn = (TextView) mView.findViewById(R.id.tv_go_to_order);
                buyCarmeraBtn.setText(getString(R.string.hardware_device_check_network_limit));
                buyCarmeraBtn.setVisibility(View.VISIBLE);

                buyCarmeraBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lock query is bound to this fragment's lifecycle. Errors are
                        // ignored, and a non-zero result code shows nothing.
                        DeviceManager.getInstance()
                                .getLockStatus(mPresenter.getCloudDescription())
                                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                                        .bind(CameraLiveFragment.this)
                                        .build())
                                .subscribe(new Observer<Result<LockStatus>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Result<LockStatus> lockStatusResult) {
                                        if (lockStatusResult.getCode() == 0) {
                                            // Only a lock_status of 0 lifts the lock. A null
                                            // payload or any other value just shows the "still
                                            // limited" toast.
                                            if (lockStatusResult.getData() != null && lockStatusResult.getData().getLock_status() == 0) {
                                                xueLiang(false);
                                            } else {
                                                ToastUtil2.showInfo(getString(R.string.hardware_device_network_limit_checked));

                                            }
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
                });

            }
        } else {
            allStateGone();
            defaultIv.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);

            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
            ViewUtils.setViewEnabledWithAlpha(imVoice, true);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
            ViewUtils.setViewEnabledWithAlpha(imPlay, true);

            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
            isBottomBtnEnable = true;
            mPresenter.resetPlayer();
            changePtzStatus();

            // Unlike forceCloud(false), leaving this state hides the shared tv_go_to_order button.
            TextView buyCarmeraBtn = (TextView) mView.findViewById(R.id.tv_go_to_order);
            buyCarmeraBtn.setVisibility(View.GONE);

        }
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
    }

    /**
     * offLine true shows the no-network screen. false restores whichever screen spacialStatus
     * records, from 0 (normal) to 4.
     */
    public void noNetwork(boolean offLine) {
        if (mPresenter == null) {
            return;
        }
        if (offLine) {
            // An active recording is released before the views are disabled.
            if (mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                mPresenter.release();
            }
            mPresenter.setNightMode(false);
            if (mPresenter.isWaiting()) {
                // Playback is stopped only while the player is waiting.
                mPresenter.stopPlayback();
            }
            changePtzStatus();

            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            controlAdapter.setControlable(false);
            Glide.with(this)
                    .load(mPresenter.getDefaultBgResId())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState())))
                    .into(defaultIv);
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusTv.setText(R.string.hardware_hemu_no_network_tip);

            // Every button is disabled first, then album entries in both the bottom and "more"
            // lists are turned back on, so local media stays reachable offline.
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            if(btnModels!=null) {
                if (btnModels.getBottomBtns() != null && btnModels.getBottomBtns().size() > 0) {
                    for (int i = 0; i < btnModels.getBottomBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getBottomBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getBottomBtns().get(i).setEnabled(true);
                        }
                    }
                }

                if (btnModels.getMoreBtns() != null && btnModels.getMoreBtns().size() > 0 ) {
                    for (int i = 0; i < btnModels.getMoreBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getMoreBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getMoreBtns().get(i).setEnabled(true);
                        }
                    }
                }
            }
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
            ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);
            btnAdapter.notifyDataSetChanged();
            btnAdapter.setDatas(btnModels.getBottomBtns());

        } else {
            mPresenter.setNightMode(true);
            // Clears the shared flag so the forwarded call below gets past its own guard. With the
            // flag still true, forceCloud(true) and netWorkLocked(true) would return without
            // drawing anything.
            if (spacialStatus != 0) {
                isSpacialStatus = false;
            }
            // A value outside 0 to 4 matches no case, and the screen stays as the offline branch
            // left it.
            switch (spacialStatus) {
                case 0://正常流程
                    allStateGone();
                    defaultIv.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    sleepTv.setText(R.string.hardware_hemu_realplay_status_sleep_text);

                    ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
                    ViewUtils.setViewEnabledWithAlpha(imVoice, true);
                    ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
                    ViewUtils.setViewEnabledWithAlpha(imPlay, true);

                    controlAdapter.setControlable(true);
                    btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
                    isBottomBtnEnable = true;
                    mPresenter.resetPlayer();
                    changePtzStatus();
                    btnAdapter.setDatas(btnModels.getBottomBtns());
                    btnAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    forceCloud(true);
                    break;
                case 2:
                    xueLiang(true);
                    break;
                case 3:
                    hexiaoqu();
                    break;
                case 4:
                    netWorkLocked(true);
                    break;
            }
        }

    }

    /**
     * Rebuilds the button models, then applies the same offline album rule as noNetwork(true) when
     * isNetworkAvaliable is false.
     */
    @Override
    public void notifyBottomBtns() {
        initBottomBtnDatas();

        if (!isNetworkAvaliable) {
            if (btnModels != null) {
                if (btnModels.getBottomBtns() != null && btnModels.getBottomBtns().size() > 0) {
                    for (int i = 0; i < btnModels.getBottomBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getBottomBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getBottomBtns().get(i).setEnabled(true);
                        }
                    }
                }

                if (btnModels.getMoreBtns() != null && btnModels.getMoreBtns().size() > 0 ) {
                    for (int i = 0; i < btnModels.getMoreBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getMoreBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getMoreBtns().get(i).setEnabled(true);
                        }
                    }
                }
            }
        }

        // The recycler is rebuilt when there is no adapter or the button count changed. When only
        // the states changed, the data is swapped in place.
        if (btnAdapter == null || btnAdapter.getItemCount() != btnModels.getBottomBtns().size()) {
            initBtnsRecycler();
        } else {
            btnAdapter.setDatas(btnModels.getBottomBtns());
            showTalkTip(false);
        }
        changePtzStatus();
    }

    @Override
    public void notifyCmdButtonChanged() {
        if (controlAdapter != null) {
            List<String> data = mPresenter.getQualityNames();
            if (isManager) {
                // Managers never get the "jiwei" entry. The list returned by getQualityNames() is
                // changed in place before it goes to the adapter.
                if (data.contains("jiwei")) {
                    data.remove("jiwei");
                }
            }
            controlAdapter.setDataItems(data);
            controlAdapter.notifyDataSetChanged();

            // A visible tip is dismissed and nulled so showSuperDefinitionTip builds a new one. It
            // is shown again after 500 ms so the refreshed items are laid out first.
            if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
                superDefinitionTip = null;
                // new Handler() uses the calling thread's Looper, so this method must be called on
                // a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSuperDefinitionTip();
                    }
                }, 500);

            }
        }
    }

}
