package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.control.cameranew.contract.live.CameraLivePresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.CameraBtnHelper;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import java.security.MessageDigest;
import java.util.Map;

public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView, CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener,
                View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");
    private boolean isUserVisible = false;
    private ImageView defaultIv;
    private View statusView;
    private View wakeupView;
    private RelativeLayout progressBar;
    private TextView tvLoading;
    private TextView statusTv;
    private View mView;
    private Boolean isProgressShow = false;
    private PopupWindow superDefinitionTip = null;
    private TextView sleepTv;
    private boolean isSpacialStatus = false;
    private int spacialStatus = 0;    // 特殊状态
    private TextView modeStatusTv;
    private ImageView ivModeStatus;
    private boolean isShowBattery = false;
    private int battery = 0;
    private ImageView batteryView;
    private TextView batteryTv;
    private boolean lowPowerWarn = false;

    private String snapshotUrl;
    private boolean isNetworkAvaliable = true;
    private boolean hasCheckGhGuide = false;

    private boolean isManager = false;
    private int mPlayerHeight = 0;
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    private CameraBtnAdapter btnAdapter;
    private CameraBtnsModel btnModels;
    private CameraPlayControlAdapter controlAdapter;
    private ControlModel mControlModel;
    private String mDeviceId;
    private ImageView mIvCloud;
    private LinearLayout mLlBothPackage;
    CameraLivePresenter mPresenter;
    private TextView mTvCloudBtn;
    private TextView mTvCloudStatus;
    private SmSlidingUpPanelLayout mySlidingLayout;
    private int playerViewHeight;
    private TextView voiceTipsTv;
    private ImageView volumeIv;
    private int y;
    private int type = 0;
    private boolean isFullScreen = false;

    public void setCameraSetting(Map<Integer, String> map) {
        myLogger.debug("setCameraSetting");
        // The presenter may not exist yet when settings arrive. In that case they are dropped.
        if (mPresenter != null) {
            mPresenter.setCameraSetting(map);
        }
    }

    /**
     * This rotates the whole source bitmap by degrees. createBitmap moves the result back into
     * positive coordinates, and the output size follows the rotation rather than outWidth and
     * outHeight.
     */
    public class RotateTransformation extends BitmapTransformation {

        public float degrees = 0;

        public RotateTransformation(float deg) {
            degrees = deg;
        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }


    @Override
    public void reSizePlayerView(int ratioWidth, int ratioHeight) {
        myLogger.debug("reSizePlayerView");
        if (ratioWidth > 0 && ratioHeight > 0) {
            try {
                // The mRatio fields are only assigned below, after this check, so the first valid
                // size always goes through. Later calls with the same aspect ratio return early
                // and leave the layout alone.
                if (this.mRatioWidth != 0 && this.mRatioHeight != 0) {
                    if (ratioHeight > ratioWidth) {
                        // Both branches compare the larger side over the smaller side, so 9:16 and
                        // 18:32 count as equal. An exact float match is needed to skip the resize.
                        if ((float) this.mRatioHeight / (float) this.mRatioWidth == (float) ratioHeight / (float) ratioWidth) {
                            return;
                        }
                    } else if ((float) this.mRatioWidth / (float) this.mRatioHeight == (float) ratioWidth / (float) ratioHeight) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Player height comes from the shorter screen side so it is the same in either
            // orientation. For example, with a shorter side of 1080 and a 16:9 stream, the height
            // is 1080 * 9 / 16 = 607 after integer division.
            mPlayerHeight = (DensityUtil3.getScreenWidth(getActivity()) > DensityUtil3.getScreenHeight(getActivity()) ? DensityUtil3.getScreenHeight(getActivity()) : DensityUtil3.getScreenWidth(getActivity())) * ratioHeight / ratioWidth;

            mRatioHeight = ratioHeight;
            mRatioWidth = ratioWidth;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                initPlayerViewHeight();
            } else {
                // In landscape the player fills the screen height and its width follows the ratio.
                // For example, a height of 1080 with a 16:9 stream gives 1080 * 16 / 9 = 1920. The
                // status overlay gets the same width so it covers the player exactly.
                int playWidth = DensityUtil3.getScreenHeight(getActivity()) * ratioWidth / ratioHeight;
                RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rl_play).getLayoutParams();
                playLayoutParams.width = playWidth;
                playLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mView.findViewById(R.id.rl_play).setLayoutParams(playLayoutParams);

                RelativeLayout.LayoutParams streamStopLayoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rl_status).getLayoutParams();
                streamStopLayoutParams.width = playWidth;
                streamStopLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                streamStopLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mView.findViewById(R.id.rl_status).setLayoutParams(streamStopLayoutParams);
            }

            // The tip is anchored to the old layout, so it is dismissed here and shown again 500
            // ms later, once the resized views have been laid out.
            if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
                superDefinitionTip = null;
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSuperDefinitionTip();
                    }
                }, 500);
            }

            // 竖屏设备按面板当前状态重新收起或展开
            if (isVerticalDevice()) {
                if (mySlidingLayout != null) {
                    if (!isFullScreen) {
                        collapsedOrExpanded(mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }
            }
            // This uses the current screen width, which is not the shorter side in landscape. For
            // example, a width of 1080 at 16:9 gives 607.
            playerViewHeight = DensityUtil3.getScreenWidth(getContext()) * ratioHeight / ratioWidth;
        }

    }

    /**
     * 录制状态变更回调
     *
     * @param isRecording
     */
    @Override
    public void recordStatusChange(Boolean isRecording) {
        // Scrolling is paused while recording and restored afterwards. The listener receives the
        // state under the key "IsRecording".
        if (isRecording) {
            pauseScrollArea();
        } else {
            updateScrollArea();
        }
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("IsRecording", isRecording);
        }
    }


    public void setAssocatePackageUrl(String orderUrl) {
        if (mPresenter != null) {
            mPresenter.setAssociatePackageUrl(orderUrl);
        }
        // Status 1 is the special status whose screen shows the order button, so its text is
        // refreshed with the new URL.
        if (spacialStatus == 1) {
            ((TextView) mView.findViewById(R.id.tv_go_to_order)).setText(mPresenter.getOrderButtonText());
        }
    }

    public void setBattery(int battery) {
        // Nothing is shown when the layout hides the battery or the battery views were not
        // inflated.
        if (isHideBatteryByXML() || batteryView == null) {
            return;
        }
        isShowBattery = true;
        this.battery = battery;
        // The low-power toast is shown for levels 1 to 9, and only once, because lowPowerWarn is
        // set here and never cleared in this class.
        if (battery > 0 && battery < 10 && !lowPowerWarn) {
            lowPowerWarn = true;
            showMsgToast(getResources().getString(R.string.hardware_sd_camera_is_lowPower));
        }

        // Icon ranges are 0, 1 to 25, 26 to 50, 51 to 75 and 76 to 100. Values outside 0 to 100
        // keep the previous icon, but the text still shows the raw value.
        if (battery == 0) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_zero);
        } else if (battery > 0 && battery <= 25) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_low);
        } else if (battery > 25 && battery <= 50) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_half);
        } else if (battery > 50 && battery <= 75) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_most);
        } else if (battery > 75 && battery <= 100) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_full);
        }
        batteryTv.setText(battery + "%");

        batteryTv.setVisibility(View.VISIBLE);
        batteryView.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom Button 回调
     *
     * @param action
     * @param isSelect
     */
    @Override
    public void setBottomStatus(String action, boolean isSelect) {
        if (btnModels.getBottomBtns() != null) {
            int index = CameraBtnHelper.indexOfBtnType(action, btnModels.getBottomBtns());
            // An index of -1 means the action has no bottom button. The size check guards against
            // a list that changed since the lookup.
            if (index != -1 && index < btnModels.getBottomBtns().size()) {
                btnModels.getBottomBtns().get(index).setSelectd(isSelect);
                btnAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void setCameraInfoView() {
        myLogger.debug("setCameraInfoView");
        boolean isShowNoWakeupBtn = "in_use".equals(mPresenter.getCloudStatus());
        // The cloud icon is set before the shared-device return, so it reflects the "in_use"
        // status in every case.
        mIvCloud.setImageResource(isShowNoWakeupBtn ? R.drawable.hardware_icon_has_cloud : R.drawable.hardware_icon_no_cloud);

        boolean isShowCloud;

        // Shared devices and type 2 never show any cloud or package UI.
        if (mPresenter.isSharedDevice() || type == 2) {
            mView.findViewById(R.id.ll_cloud).setVisibility(View.GONE);
            mLlBothPackage.setVisibility(View.GONE);
            return;
        }

        if (mControlModel != null) {
            // Cloud UI needs either a cloud service for this device or a purchased package.
            // Without a control model it is never shown.
            isShowCloud = SDIotManager.getInstance().hasCloudService(mDeviceId, mControlModel) || mPresenter.hasCloudPackage();
        } else {
            isShowCloud = false;
        }

        if (isShowCloud && !isManager) {
            // hasCheckGhGuide makes this block run only once per fragment instance.
            if (!hasCheckGhGuide) {
                hasCheckGhGuide = true;
                if (mControlModel != null) {
                    mControlModel.getControlType();
                }

            }
        } else {
            mLlBothPackage.setVisibility(View.GONE);
            mTvCloudStatus.setText(mPresenter.getCloudStatusText(false));
            if (TextUtils.isEmpty(mPresenter.getCloudButtonText())) {
                mTvCloudBtn.setVisibility(View.GONE);
            } else {
                mTvCloudBtn.setVisibility(View.VISIBLE);
                mTvCloudBtn.setText(mPresenter.getCloudButtonText());
            }

        }

    }


    public void setVolumeEnable(boolean enable) {
        if (volumeIv == null) {
            return;
        }
        // Disabling is applied directly. Enabling goes through enableWidgetVolumeIv instead of
        // setting the view enabled.
        if (!enable) {
            ViewUtils.setViewEnabled(volumeIv, enable);
        } else {
            enableWidgetVolumeIv();
        }
    }

    public void setVolume(boolean isClose) {
        int resId = isClose ? R.drawable.hardware_icon_volumeoff_normal : R.drawable.hardware_icon_volume_on_normal;
        volumeIv.setImageResource(resId);
        enableWidgetVolumeIv();
        notifyCmdButtonChanged();
    }

    @Override
    public void showAudioWave() {
        myLogger.debug("showAudioWave");
        if (voiceTipsTv == null) {
            return;
        }
        // Audio is unmuted and the icon is updated before the voice timer starts, so the wave
        // always plays with sound on.
        mPresenter.setMute(false, false);
        setVolume(false);
        startVoiceTimer();
    }


    public void setServiceStatus(CloudServiceStatus cloudServiceStatus) {
        if (mPresenter != null) {
            mPresenter.setServiceStatus(cloudServiceStatus);
        }
    }

    @Override
    public void showBuffering(boolean isBufferStart) {
        myLogger.debug("showBuffering:" + isBufferStart);
        // Buffering callbacks can arrive after the fragment is detached or before its views are
        // inflated. In that case nothing is touched.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || progressBar == null) {
            return;
        }
        tvLoading.setText(getString(R.string.hardware_loading_now_please_wait));
        // The 8-second timeout message 999 is only scheduled when buffering turns on, not on
        // repeated start calls. Earlier pending copies are removed so at most one is waiting.
        if (isBufferStart && isProgressShow != isBufferStart) {
            if (mHandler != null) {
                mHandler.removeMessages(999);
                mHandler.sendEmptyMessageDelayed(999, 8000);
            }
        }
        isProgressShow = isBufferStart;
        enableWidgetVolumeIv();
        progressBar.setVisibility(isBufferStart ? View.VISIBLE : View.GONE);
        controlAdapter.setBuffering(isBufferStart);
        controlAdapter.notifyDataSetChanged();
        statusView.setVisibility(View.GONE);
        RequestBuilder<Drawable> builder;
        // Real snapshots are only used when the camera is online, snapshots are enabled, no
        // special status screen is showing and the network is up. Otherwise the rotated default
        // image is shown.
        if (mPresenter.isOnline() && mPresenter.isSnapshotEnabled()
                && !isSpacialStatus
                && isNetworkAvaliable) {

            String urlPath = mPresenter.getSnapshotPath();
            myLogger.debug("showBuffering snapshot path: " + urlPath);
            if (TextUtils.isEmpty(urlPath)) {
                builder = Glide.with(this).load(mPresenter.getDefaultImage());
                builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getImageRotation()))).into(defaultIv);
            } else {
                // The snapshot is only fetched when its path changes. snapshotUrl is set right
                // after subscribing, before the load finishes, so a failed load is not retried for
                // the same path.
                if (!urlPath.equals(snapshotUrl)) {
                    Observable.just(urlPath)
                            .map(new Function<String, Bitmap>() {
                                @NonNull
                                @Override
                                public Bitmap apply(@NonNull String s) throws Exception {
                                    Bitmap bt = null;
                                    try {
                                        // The literal string "NULL" is treated like an empty path,
                                        // which leaves the bitmap null.
                                        if (!TextUtils.isEmpty(s) && !s.equals("NULL")) {
                                            // get() blocks until the bitmap is ready. That is why
                                            // this map runs on the io scheduler and the result is
                                            // delivered on the main thread.
                                            bt = Glide.with(getActivity())
                                                    .asBitmap()
                                                    .load(s)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .centerCrop()
                                                    .g1(defaultIv.getWidth(), defaultIv.getHeight())
                                                    .get();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (bt == null) {
                                        // A missing bitmap is turned into an error so that onError
                                        // falls back to the default image.
                                        throw new Exception("bitmap == null");
                                    }
                                    return bt;
                                }
                            })
                            .compose(new RxLifecycleTransformer.LifecycleBinderBuilder<Bitmap>().setProvider(this).build())
                            .subscribeOn(AppExecutors.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Bitmap>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        defaultIv.setImageBitmap(bitmap);
                                    } else {
                                        if (isAdded() && isUserVisible) {
                                            Glide.with(getActivity()).load(mPresenter.getDefaultImage()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getImageRotation()))).into(defaultIv);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The fallback image is only loaded while the fragment is
                                    // attached and visible to the user, because Glide needs a live
                                    // activity.
                                    if (isAdded() && isUserVisible) {
                                        Glide.with(getActivity()).load(mPresenter.getDefaultImage())
                                                .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getImageRotation()))).into(defaultIv);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    snapshotUrl = urlPath;
                }
            }
        } else {
            builder = Glide.with(this).load(mPresenter.getDefaultImage());
            builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getImageRotation()))).into(defaultIv);
        }
        notifyBottomBtns();
    }

    @Override
    public void showCameraOff() {
        // A special status screen takes precedence over the sleep screen, so it is left untouched.
        if (isSpacialStatus || !isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        myLogger.debug("show camera off");
        // Hiding the buffering state first makes sure the progress overlay does not cover the
        // sleep screen.
        showBuffering(false);
        allStateGone();
        setVoiceView();
        statusTv.setVisibility(View.VISIBLE);
        Glide.with(this).load(mPresenter.getDefaultImage()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getImageRotation()))).into(defaultIv);
        defaultIv.setVisibility(View.VISIBLE);
        sleepTv.setText(R.string.hardware_sd_sleep_dialog_tip);
        sleepTv.setVisibility(View.VISIBLE);
        // Shared devices and managers cannot wake the camera, so the wake-up button is hidden for
        // them.
        wakeupView.setVisibility(mPresenter.isSharedDevice() || isManager ? View.GONE : View.VISIBLE);
        // The mode status views are only updated in full screen.
        if (isFullScreen) {
            if (modeStatusTv != null) {
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_sleep));
            }
            if (ivModeStatus != null) {
                ivModeStatus.setImageResource(R.drawable.hardware_icon_xiumian);
            }
        }
        statusTv.setText(R.string.hekanhu_camera_is_sleep);
    }
}
