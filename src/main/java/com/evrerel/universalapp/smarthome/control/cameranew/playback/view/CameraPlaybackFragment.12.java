package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.SdCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 摄像头回放fragment
 */
public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener, PlaybackView, GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener,
        NoticelistAdapter.NoticeSelectListener {
    private Dialog downloadVideoDialog;
    private ProgressBar downloaCutvideoPb;

    private CoordinatorLayout mCoordinatorLayout;

    private Dialog mLoadingDialog;

    private RelativeLayout progressBar;

    private TextView statusTv;

    private ImageView defaultIv;

    private ImageView volumeIv;
    private ImageView imPlay;

    private SdCameraPlaybackPresenter mPresenter;

    private RecyclerView noticeListRv;
    private RelativeLayout recodTimeContainer;

    private RelativeLayout rvCloudAdverContainer;
    private ImageView ivCloudAdver;
    private ImageView ivSharedToCloudAdver;
    private TextView recodingTime;
    private ProgressBar RecodeProgressBar;

    private TimelineInfo mTimelineInfo;

    private TextView sleepTv;
    private long currentCutTime;

    private ImageView ivCurrentDay;

    private int mDeviceTypeId = 0;

    private boolean isScrolling;
    private CameraPlayControlAdapter controlAdapter;
    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");

    private VerticalDatePickerView datePicker;

    private LinearLayout currentNoticeLv;
    private ImageView currentNoticeTypeIv;
    private TextView currentPlayTimeTv;
    private ImageView currentFaceIv;
    private ImageView currentFaceMoreIv;


    private NoticelistAdapter noticeListAdapter;
    private long updateTime;
    private int type;

    private boolean isExistencePlayBackVideo = false;

    private boolean isCutVideo = false;
    private TextView cutBeginTimeTv;
    private TextView cutEndTimeTv;

    //是否在当前页面
    private boolean isViewVisible = false;
    private long cardPlaybackStart;
    private long cloudPlaybackStart;
    private SimpleDateFormat playTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private boolean isFirstSeek = true;
    private Disposable seekBarTimer;
    private int seekTime;
    private int seekBartime;

    private Disposable netWorkTimer;
    private boolean needSwitchDevice = false;

    @Override
    public void showOfflineTip() {
        // Ignored while the page is not shown, so background state changes don't touch the views.
        if (!isViewVisible) {
            return;
        }
        if (mPresenter != null) {
            myLogger.log("showOfflineTip    isCameraOn():" + mPresenter.isCameraOn() + "  isOnline() : " + mPresenter.isOnline());

            // Sleep is checked before offline, so a camera that is both off and offline shows the
            // sleep text.
            if (!mPresenter.isCameraOn()) {
                mPresenter.hideControls();

                mPresenter.hideBuffering();
                progressBar.setVisibility(View.GONE);
                allStateGone();
                sleepTv.setText(R.string.hardware_hemu_realplay_cant_sd_card_video);
                statusTv.setText(R.string.hekanhu_camera_is_sleep);

            } else if (!mPresenter.isOnline()) {
                mPresenter.hideControls();

                mPresenter.hideBuffering();
                progressBar.setVisibility(View.GONE);
                allStateGone();
                sleepTv.setText(R.string.hardware_hemu_realplay_cant_sd_card_video);
                statusTv.setText(R.string.hardware_device_already_offline);
            } else {

                // The online path starts nothing when already playing, then returns before the
                // shared block below, which is only for sleep or offline.
                if (mPresenter.isOnline() && mPresenter.isCameraOn() && !mPresenter.isPlaying()) {
                    cardPlaybackStart = System.currentTimeMillis();
                    enableWidgetDaterPicker();
                    mPresenter.setAudioEnabled(true);

                }


                return;
            }


            // Both sleep and offline end here: the status views are shown and volume, play and the
            // control list are disabled.
            statusTv.setVisibility(View.VISIBLE);
            defaultIv.setVisibility(View.VISIBLE);
            sleepTv.setVisibility(View.VISIBLE);

            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            enableWidgetDaterPicker();
            controlAdapter.setControlable(false);
            traceCardPlaytime();

        }
    }

    @Override
    public void showProgress(String msg) {
        // No dialog is created once the activity is gone or finishing.
        if ( getActivity()==null || getActivity().isFinishing()) return;
        myLogger.log("showProgress : " + msg);
        // With the timeline visible, a top horizontal dialog without focus is used instead of the
        // base progress, so the timeline still takes input.
        if (mPresenter != null && !mPresenter.isTimelineVisible()) {
            super.showProgress(msg);
        } else {
            mLoadingDialog = AlertDialogFragment.createHorizontalTopProcessDialogNoFocus(getActivity(), msg);
            if(!getActivity().isFinishing()){
                mLoadingDialog.show();
            }

        }

    }


    public void stopNetWorkTimer() {
        // Disposing and nulling make a second call harmless.
        if (netWorkTimer != null) {
            netWorkTimer.dispose();
            netWorkTimer = null;
        }
    }

    public void stopSeeKBarTimer() {
        // Only resets seekBartime when a timer existed. Nulling the field makes repeated calls
        // no-ops.
        if (seekBarTimer != null) {
            seekBartime = 0;
            seekBarTimer.dispose();
            seekBarTimer = null;
        }
    }

    public void switchCloudCard(final boolean isCloud, final boolean resetPlayback) {
        // No-op when the requested mode is already active, so callers may call this repeatedly.
        if (mPresenter == null || mPresenter.isCloudMode() == isCloud || controlAdapter == null) {
            return;
        }
        myLogger.log("switchCloudCard  isCloud :" + isCloud);
        // The progress shown here is hidden in both callbacks, so every path of showDateDialog
        // must report success or failure.
        showProgress("请稍候...");
        mPresenter.showDateDialog(isCloud, new OperationCallback() {

            @Override
            public void onSuccess() {
                hideProgress();
                isExistencePlayBackVideo = false;
                // A pending SD-card notice (type SD, nonzero updateTime, needSwitchDevice set)
                // jumps straight to card playback after switching to card mode.
                if(!isCloud && type == CommonNoticeModel.TYPE_SD  && updateTime != 0 && needSwitchDevice){
                    mPresenter.refreshPlayback();
                    switchToZyCardPlayback();
                }
                mPresenter.setBufferingVisible(isCloud);
                List<String> dataItems = mPresenter.getLabels();
                controlAdapter.setDataItems(dataItems);
                setDeviceStatusView();
                mPresenter.isTimelineVisible();
                mPresenter.hidePlayerMenu();
                mPresenter.seekTo(0);
                if (mPresenter.isCloudMode()) {
                    ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, true);
                    ViewUtils.setViewEnabledWithAlpha(datePicker, true);
                    cloudPlaybackStart = System.currentTimeMillis();
                    traceCardPlaytime();
                } else {
                    cardPlaybackStart = System.currentTimeMillis();
                    traceCloudPalytime();

                }

                if (mListener != null) {
                    // The value reports the mode now in effect, with 1 for card and 0 for cloud. A
                    // success moving to card sends 1. A failure reports the mode kept, so a failed
                    // switch to cloud also sends 1.
                    mListener.onFragmentInteractionCallback("Playback_Mode_Changed", !isCloud ? 1 : 0);
                }

                // Only a caller asking for a reset re-enables audio and controls.
                if (resetPlayback) {
                    mPresenter.setAudioEnabled(true);
                    mPresenter.setControlsVisible(true);
                }


            }

            @Override
            public void onFailure(String reason) {
                hideProgress();
                if (!TextUtils.isEmpty(reason)) {

                    showMsgToast(reason);
                }

                if (mListener != null) {
                    mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isCloud ? 1 : 0);
                }


            }


        });

    }


    /**
     * Reports whether the presenter is recording; false when there is no presenter yet.
     */
    public Boolean switchToCardAvailable() {
        if (mPresenter != null) {
            return mPresenter.isRecording();

        }
        return false;
    }

    public void updateCameraInfo() {
        if (mPresenter != null) {
            mPresenter.stopRecording();

        }
    }


    @Override
    public void updateControlView() {
        // Refreshes the enabled state of all controls, then redraws the control list.
        enableWidgetVolumeIv();
        enableWidgetPlayIv();
        enableWidgetDaterPicker();

        controlAdapter.notifyDataSetChanged();
    }


    @Override
    public void updateDatepickeView(boolean isShow) {
        if (ivCurrentDay != null) {
            ivCurrentDay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateDownloadProgress(final int progress, final boolean isSuccess, final boolean isCanceled) {


        // Posted to the main thread because this touches dialogs and views and may be called off
        // it.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (downloadVideoDialog != null && downloaCutvideoPb != null) {
                        // Fill the bar, then wait 300 ms before closing the dialog so the full bar
                        // is seen, then offer the snackbar that opens the album.
                        downloaCutvideoPb.setProgress(100);

                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dissmisDownloadVideoDialog();
                                dissmisCancelCutConfirmDialog();
                                showCutVideoSnackBar(mCoordinatorLayout, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CameraAlbumActivity.launch(mContext, mPresenter.getDeviceInfo(), 0, mDeviceTypeId);
                                    }
                                });

                            }
                        }, 300);

                    }

                } else {
                    if (downloadVideoDialog != null && downloaCutvideoPb != null) {
                        downloaCutvideoPb.setProgress(progress);

                    }
                    // Cancelling closes both the download dialog and the cancel-confirm dialog.
                    if (isCanceled) {
                        dissmisDownloadVideoDialog();
                        dissmisCancelCutConfirmDialog();

                    }
                }
            }
        });


    }

    @Override
    public void updateFaceImg(final List<String> faces) {
        if (faces == null || faces.size() <= 0 || TextUtils.isEmpty(faces.get(0))) {
            return;
        }
        // Only the first face is shown. The "more" icon marks that the list has further faces.
        final String thumbnailPath = faces.get(0);

        Glide.with(mContext).load(thumbnailPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load is retried once with other cache options. If the retry
                        // also fails, the face views are left unchanged.
                        super.onLoadFailed(errorDrawable);
                        myLogger.log("currentNoticeId : woGlide load  thumbnailPath retry: " + thumbnailPath);
                        Glide.with(mContext).load(thumbnailPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        currentFaceIv.setImageDrawable(resource);
                                        currentFaceIv.setVisibility(View.VISIBLE);
                                        currentNoticeTypeIv.setVisibility(View.GONE);
                                        if (faces.size() > 1) {
                                            currentFaceMoreIv.setVisibility(View.VISIBLE);
                                        } else {
                                            currentFaceMoreIv.setVisibility(View.GONE);

                                        }
                                    }
                                });
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        currentFaceIv.setImageDrawable(resource);
                        currentFaceIv.setVisibility(View.VISIBLE);
                        currentNoticeTypeIv.setVisibility(View.GONE);
                        if (faces.size() > 1) {
                            currentFaceMoreIv.setVisibility(View.VISIBLE);
                        } else {
                            currentFaceMoreIv.setVisibility(View.GONE);

                        }
                    }
                });

    }

    @Override
    public void updateNoticelist(long position) {
        if (mPresenter != null && noticeListAdapter != null) {
            mPresenter.seekTo(position);
            if (mPresenter != null && mPresenter.getNoticeGroups() != null && mPresenter.getNoticeGroups().size() > 0 && mPresenter.getNoticeGroups().containsKey(position) && mPresenter.getNoticeGroups().get(position).size() > 0) {
                myLogger.log("updateNoticelist size == " + mPresenter.getNoticeGroups().get(position).size());
                // Show notices only when the group keyed by this same position has entries;
                // otherwise clear the list so notices from an earlier position don't stay on
                // screen.
                updateNoticeListViewHight();
                noticeListAdapter.setListData(mPresenter.getNoticeGroups().get(position));
                updateSelectNotice();
            } else {
                noticeListAdapter.clearListData();
            }

        }

        // The cloud promo area only applies in cloud mode with the timeline hidden. INVISIBLE
        // rather than GONE keeps its space, so the layout doesn't jump when it toggles.
        if (mPresenter != null && mPresenter.isCloudMode() && !mPresenter.isTimelineVisible() && ivCloudAdver != null && ivSharedToCloudAdver != null && rvCloudAdverContainer != null) {
            // Promo shows only when the device id is not "in_use", sound is off and no day is
            // selected. Live mode picks the shared-to-cloud image, otherwise the cloud image.
            if (!"in_use".equals(mPresenter.getDeviceId()) && !mPresenter.isSoundOn()) {
                if (!mPresenter.isDaySelected()) {
                    rvCloudAdverContainer.setVisibility(View.VISIBLE);
                    ivCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.GONE : View.VISIBLE);
                    ivSharedToCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.VISIBLE : View.GONE);
                    noticeListRv.setVisibility(View.GONE);

                } else {
                    rvCloudAdverContainer.setVisibility(View.INVISIBLE);
                    ivCloudAdver.setVisibility(View.GONE);
                    ivSharedToCloudAdver.setVisibility(View.GONE);
                    noticeListRv.setVisibility(View.VISIBLE);
                }

            } else {
                noticeListRv.setVisibility(View.VISIBLE);
                rvCloudAdverContainer.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void updateRecordTime(boolean isVisible, boolean isSaveRecord, int relTimeSeconds) {
        if (recodingTime != null) {
            // The recodingTime null check stands in for the whole recording block, which is
            // assigned together with it.
            recodTimeContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            RecodeProgressBar.setVisibility(isSaveRecord ? View.VISIBLE : View.GONE);
            // Minutes are taken modulo 60, so the text covers under an hour. For example, 125 s
            // shows "02:05". In save mode, 0 seconds shows the waiting-to-record text and any
            // other value shows the waiting-to-save text.
            recodingTime.setText(isSaveRecord ? getResources().getString(relTimeSeconds == 0 ? R.string.hardware_hemu_video_watting_recode : R.string.hardware_hemu_video_watting_save) : String.format("%02d:%02d",
                    relTimeSeconds / 60 % 60,
                    relTimeSeconds % 60));
        }
    }





    @Override
    public void updateTimeline(long time) {
        if (mPresenter == null) {
            return;
        }
        myLogger.log("updateTimeline");
        // Stored on every tick, even when not playing, as the latest time seen.
        currentCutTime = time;
        // While the user is scrolling the picker, playback time does not move the selection, so
        // the drag is not overwritten.
        if (mPresenter.isPlaying() && !isScrolling) {
            // Keeps the picker in step with playback time.
            datePicker.setSelectedData(new Date(time));
        }
        if (mPresenter.isPlaying()) {
            mPresenter.setControlsVisible(true);
        }

        // In cut mode the current time goes to the begin or end label being set, instead of the
        // play-time label.
        if (isCutVideo && mPresenter.isVideoAvailable() && !isScrolling) {
            if (isSetBeginCutTime() && cutBeginTimeTv != null) {
                cutBeginTimeTv.setText(playTimeFormat.format(time));
            }
            if (isSetEndCutTime() && cutEndTimeTv != null) {
                cutEndTimeTv.setText(playTimeFormat.format(time));

            }

        } else {
            // Any exception while refreshing notice views is swallowed, so the next tick still
            // runs.
            try {
                if (mPresenter.isPlaying()) {
                    currentPlayTimeTv.setText(playTimeFormat.format(time));
                    seekTime++;
                    // The notice list is rebuilt on the first playing tick, then on every third
                    // tick. isFirstSeek forces the first rebuild; seekTime counts the ticks in
                    // between.
                    if (seekTime >= 3 || isFirstSeek) {
                        seekTime = 0;
                        if (mPresenter.isCloudMode()) {
                            if (mPresenter.getSectionMap().size() > 0 || mPresenter.getNoticeMap().size() > 0) {
                                // Section and notice maps are keyed by the hour-start value for
                                // the current time, so both lookups use the same key.
                                long currentTimeStamp = TimeUtil.startOfHourMillis(time);
                                updatePlayNoticeList(time, mPresenter.buildTimeline(time, mPresenter.getSectionMap().get(currentTimeStamp), mPresenter.getNoticeMap().get(currentTimeStamp)), false);
                            }

                        } else {

                            currentNoticeLv.setVisibility(View.GONE);
                            noticeListRv.setVisibility(View.GONE);
                        }

                        isFirstSeek = false;
                    }
                } else {
                    currentNoticeLv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // NOP
            }

        }

    }

    @Override
    public void updateTimelineInfo(TimelineInfo info) {
        mTimelineInfo = info;
    }


    @Override
    public void updateTimepickerState() {

        if (ivCurrentDay != null && mPresenter != null) {
            // The date button is enabled only when recording is possible and the time picker has
            // been updated. Otherwise it is disabled.
            if (mPresenter.isRecordable() && mPresenter.isTimepickerUpdated()) {
                hideProgress();
                myLogger.log("playTimeTv WidgetUtil.enableWidget(true)");
                updateTimePickerEvent();
                controlAdapter.notifyDataSetChanged();
                ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, true);
            } else {
                myLogger.log("playTimeTv WidgetUtil.enableWidget(fasle)");
                ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, false);
            }


        }
    }


    /**
     * item间距修饰器
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public ItemSpacingDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            // The last item gets no right offset, so spacing falls only between items.
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {//最后一项，不设置偏移
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);//设置右边空白
            }
        }
    }

    /**
     * 控制按钮item间距修饰器
     */
    public class ControlItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ControlItemDecoration(int space, int defaultSpace, List<String> labels) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            // Same rule as ItemSpacingDecoration: only the gaps between items get space.
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                //最后一项，不设置偏移
                outRect.set(0, 0, 0, 0);
            } else {
                //设置右边空白
                outRect.set(0, 0, space, 0);
            }
        }
    }

    /**
     * Result of an async mode switch. The reason may be empty, and switchCloudCard only toasts a
     * non-empty one.
     */
    public interface OperationCallback {

        void onSuccess();

        void onFailure(String reson);
    }

    /**
     * Two-way answer for a record-related confirmation: confirm or cancel.
     */
    public interface RecordCheckCallback {

        void onConfirm();

        void onCancel();
    }


}
