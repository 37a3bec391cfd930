package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.PlaybackView;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.util.SnackBarBuilder;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener, PlaybackFragmentCallback,
    GestureDetector.OnGestureListener, View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener, NoticelistAdapter.NoticeSelectListener {

    private ImageView imPlay;

    private RelativeLayout rvSeekbarRv;

    private PlaybackView mPresenter;

    private Dialog cancelRecodDialog;
    private ImageView redScaleIv, addScaleIv;
    private boolean screenShotPopShown;


    private RelativeLayout seekBarRv;
    private VerticalSeekBar mVerticalSeekBar;
    private RelativeLayout begainTimeLine;
    private RelativeLayout endTimeLine;
    private RelativeLayout setEndTimeContainer;
    private RelativeLayout setBeginTimeContainer;

    private ImageView beginTimeImgIv;
    private ImageView endTimeImgIv;
    private TextView beginTimeTv;
    private TextView endTimeImgTv;
    private RelativeLayout setCuttimeContainer;
    private TextView setCutTimeTv;

    private Drawable beginImg;
    private View videoCutView;
    private TextView cutBeginTimeTv;
    private TextView cutEndTimeTv;
    private TextView tvCutTimeLength;

    private int    type;


    private long currentCutTime;

    private long selectBeginTime;

    private long selectEndTime;
    /**
     * Reset to true at the start of every cut session.
     */
    private boolean selectTimeAvailable=true;

    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");


    private boolean stopPlayerToCut;
    private boolean isCutVideo = false;

    /**
     * Format used for every time label in the cut panel; it uses the device's default locale and
     * time zone.
     */
    private SimpleDateFormat playTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private CoordinatorLayout mCoordinatorLayout;


    private Dialog cancelCutDialog;

    private ImageView closeCutIv;

    private ImageView tv_cancel;

    private ImageView seekBaChoiceIv;
    private RecyclerView controlRv;
    private CameraPlayControlAdapter controlAdapter;

    private VerticalDatePickerView datePicker;

    private RelativeLayout playTimeViewRv;

    private RelativeLayout mTimelineContainer;

    private TextView downloadTv;

    /**
     * Zoom seek bar position, reapplied each time setSeekBar rebuilds the bar for a new
     * orientation.
     */
    private double seekBarProgress = 24.0;
    private RelativeLayout datepickerContainer;
    private RelativeLayout screenShotPopView;
    private RelativeLayout rvVoiceControl;
    private RelativeLayout progressBar;
    private ImageView defaultIv;
    private WindowHelper windowHelper;
    private View playView;
    /**
     * Returns without change if the seek bar, its container, the presenter or either scale icon is
     * missing.
     */
    private void setSeekBar(boolean isLandscape) {
        if (mVerticalSeekBar == null || seekBarRv == null || mPresenter == null || redScaleIv == null || addScaleIv == null
            ) {
            return;
        }
        // Icons and thumb follow isLandscape, while the background, choice icon and bottom margin
        // follow the presenter's full-screen state.
        redScaleIv.setImageResource(isLandscape ? R.drawable.hardware_icon_fullscreen_mini : R.drawable.hardware_icon_canledarmax_mini);
        addScaleIv.setImageResource(isLandscape ? R.drawable.hardware_icon_canledarmax_fullscreen_fullscreen_max : R.drawable.hardware_icon_canledarmax_max);

        mVerticalSeekBar.setThumbPlaceholderDrawable(getResources().getDrawable(isLandscape?R.drawable.hardware_selector_btn_circle_13_white:R.drawable.hardware_selector_btn_circle_blue));
        mVerticalSeekBar.setShowThumb(true);
        // The stored progress is a double; the cast drops the fraction, so the default 24.0
        // becomes 24.
        mVerticalSeekBar.setProgress((int) seekBarProgress);
        seekBarRv.setBackgroundResource(mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreenbg: R.drawable.hardware_icon_canledarmax_bg);
        if (seekBaChoiceIv != null) {
            // The tag holds the open state as a Boolean; a missing tag is treated as closed.
            if (seekBaChoiceIv.getTag() != null && (boolean) seekBaChoiceIv.getTag()) {
                seekBaChoiceIv.setContentDescription("关闭");
                seekBaChoiceIv.setImageResource(mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen_close:R.drawable.hardware_icon_canledamax_close);
            } else {
                seekBaChoiceIv.setContentDescription("放大");
                seekBaChoiceIv.setImageResource(mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen:R.drawable.hardware_icon_canledarmax);
            }
        }
        View progress = mVerticalSeekBar.findViewById(R.id.barBackground);
        CardView bar = mVerticalSeekBar.findViewById(R.id.barCardView);
        if (progress != null && bar != null) {
            progress.setBackground(getResources().getDrawable(isLandscape ? R.drawable.bg_white_2_5_corner:R.drawable.bg_black_2_5_corner));
            bar.setBackgroundColor(getResources().getColor(R.color.hardware_bg_temp_color));
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvSeekbarRv.getLayoutParams();
        // Bottom margin is 13 dp in full screen and 24 dp otherwise.
        params.bottomMargin = DensityUtil3.dpToPx(mContext, mPresenter.isFullScreen()?13.0F:24.0F);
        rvSeekbarRv.setLayoutParams(params);
    }

    private void setOnpauseView() {
        // Types TYPE_SD and 2 hide the play view, TYPE_ZDK shows it, and any other type leaves it
        // as it is.
        if(type==CommonNoticeModel.TYPE_SD||type==2){
            if (playView != null) {
                playView.setVisibility(View.GONE);
            }
        }else if(type==CommonNoticeModel.TYPE_ZDK){
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
        }
        if(defaultIv!=null) {
            defaultIv.setVisibility(View.VISIBLE);
        }
        // An open zoom seek bar is closed on pause, which also stops its timer.
        if (seekBarRv != null && seekBarRv.getVisibility() == View.VISIBLE){
            setSeekBarChoiceView(false);
        }

        if (screenShotPopView != null && screenShotPopShown) {
            dismissScreentShorPic();
        }
    }

    /**
     * Uses seekBaChoiceIv, seekBarRv and mPresenter without null checks, so call it only after the
     * views are bound.
     */
    private void setSeekBarChoiceView(boolean isShow) {
        seekBaChoiceIv.setTag(isShow);
        seekBaChoiceIv.setImageResource(isShow?mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen_close:R.drawable.hardware_icon_canledamax_close:mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen:R.drawable.hardware_icon_canledarmax);
        seekBarRv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The auto-hide timer runs only while the seek bar is visible; closing it always stops the
        // timer.
        if(isShow){
            seekBaChoiceIv.setContentDescription("关闭");
            startSeekBarTimer();
        }else {
            seekBaChoiceIv.setContentDescription("放大");
            stopSeeKBarTimer();
        }

    }


    private void setTimeLineView() {
        if (mPresenter != null&&mTimelineContainer!=null&&datePicker!=null) {
            mTimelineContainer.setVisibility(View.VISIBLE);
            // The date picker is hidden in full screen; the timeline container is shown in both
            // modes.
            datePicker.setVisibility(mPresenter.isFullScreen()?View.GONE:View.VISIBLE);
            mPresenter.showControls();
        }
    }

    private void setEendTime() {
        if ( setBeginTimeContainer == null ||
            beginTimeImgIv == null || setEndTimeContainer == null || endTimeImgIv == null || setCuttimeContainer == null || setCutTimeTv == null  || cutBeginTimeTv == null || cutEndTimeTv == null||begainTimeLine==null||endTimeLine==null) {
            return;
        }
        // Switches the cut panel from the begin stage to the end stage: the end label, end line
        // and end thumbnail become active.
        cutBeginTimeTv.setVisibility(View.GONE);

        cutEndTimeTv.setVisibility(View.VISIBLE);
        // currentCutTime is epoch milliseconds shown as HH:mm:ss in the device time zone; in a UTC
        // zone, 3,600,000 shows as 01:00:00.
        cutEndTimeTv.setText(playTimeFormat.format(currentCutTime));

        begainTimeLine.setVisibility(View.GONE);
        endTimeLine.setVisibility(View.VISIBLE);

        // The Boolean tags on the two thumbnails mark which bound is being set; exactly one is
        // true.
        beginTimeImgIv.setTag(false);
        endTimeImgIv.setTag(true);
        setEndTimeContainer.setBackgroundResource(R.drawable.hardware_shape_blue_10r);
        setBeginTimeContainer.setBackgroundResource(R.color.transparent);
        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_set_end_time);
    }

    private void setMute() {
        // the volume can only be changed at normal speed
        if (mPresenter.isPlaying() && mPresenter.getPlaySpeed() != 1.0) {
            showMsgToast(R.string.hardware_hemu_other_speed_can_not_change_voice);
            return;
        }
        // The new state is applied to the player and saved, then the control list is redrawn so
        // its mute item matches.
        boolean mute = !mPresenter.isMute();
        mPresenter.isFullScreen();
        mPresenter.setPlayerMute(mute);
        mPresenter.saveMuteState(mute);
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
        setVolumeView(mute, true);
    }




    private void showCutVideoSnackBar(View view, final View.OnClickListener clickListener) {
        myLogger.debug("showCollectSnackBar");
        // The coordinator is made visible before the null check, so a null view still leaves it
        // visible.
        mCoordinatorLayout.setVisibility(View.VISIBLE);
        if (view == null) {
            return;
        }
        // The passed view serves only as a non-null check; the snackbar content is always freshly
        // inflated.
        view = LayoutInflater.from(mContext).inflate(R.layout.hardware_sd_cutvideo_success_snackbar_view, null);
        TextView  iv_goto_album =view.findViewById(R.id.iv_goto_album);
        iv_goto_album.setText("回看剪辑已成功保存至设备相册");
        SnackBarBuilder snackBarBuilder = SnackBarBuilder.make(mCoordinatorLayout, "", 5000);
        snackBarBuilder.setAction(getResources().getString(R.string.hardware_hemu_camera_goto_see), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the action hides the coordinator before handing the click to the caller.
                mCoordinatorLayout.setVisibility(View.GONE);
                clickListener.onClick(v);

            }
        }).setBackground(getResources().getDrawable(R.drawable.hardware_shape_sd_firmware_update_solid_black)).setHeight(DensityUtil3.dip2px(mContext, 77)).addView(view, 0, 77).setActionTextColor(getResources().getColor(R.color.hardware_cor6)).setActionSize(DensityUtil3.dip2px(mContext, 68.0F), DensityUtil3.dpToPx(mContext, 32.0F)).setActionTextSize(getResources().getDimension(R.dimen.hardware_font_size14))
            .setActionBackground(getResources().getDrawable(R.drawable.selector_smallbtn_fill_color2_1));

        // The snackbar is lifted 15 dp above the bottom of its parent.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackBarBuilder.getSnackbar().getView().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, DensityUtil3.dip2px(mContext, 15.0F));
        snackBarBuilder.getSnackbar().getView().setLayoutParams(layoutParams);
        snackBarBuilder.show();
    }

    private void showCutVideopanel() {
        if (mPresenter==null||tvCutTimeLength == null || setBeginTimeContainer == null || beginTimeImgIv == null || setEndTimeContainer == null || endTimeImgIv == null || setCuttimeContainer == null || setCutTimeTv == null || beginTimeTv == null || endTimeImgTv == null || videoCutView == null|| cutBeginTimeTv == null || cutEndTimeTv == null||begainTimeLine==null||endTimeLine==null) {

            return;
        }
        stopQuesTimer();
        // If the presenter is not ready, the player is released and stopPlayerToCut records that
        // it was stopped for cutting.
        if(!mPresenter.isReady()){
            stopPlayerToCut = true;
            mPresenter.release();
        }
        isCutVideo=true;

        // Both selected bounds are cleared to 0 at the start of every cut session.
        selectBeginTime=0;
        selectEndTime=0;

        tvCutTimeLength.setVisibility(View.VISIBLE);
        tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_tip);
        if (controlAdapter!=null){
            controlAdapter.setControlable(false);
            controlAdapter.notifyDataSetChanged();
        }

        begainTimeLine.setVisibility(View.VISIBLE);
        endTimeLine.setVisibility(View.GONE);

        cutBeginTimeTv.setVisibility(View.VISIBLE);
        cutEndTimeTv.setVisibility(View.GONE);

        selectTimeAvailable=true;

        View  titleView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_activity_cateye_play_vertical_new_cut_video_title_pannel, null);
        // The host swaps its title bar for the cut-video title; the receiver matches on the
        // "Replace_Title" key.
        if(mListener!=null&&titleView!=null) {
            mListener.onFragmentInteractionCallback("Replace_Title", titleView);
        }
        mPresenter.setHdEnabled(true);
        // The cut cursor starts at the presenter's start time, and the begin thumbnail is the
        // active one (tag true).
        currentCutTime=mPresenter.getStartTime2();
        cutBeginTimeTv.setText(playTimeFormat.format(currentCutTime));
        beginTimeImgIv.setTag(true);
        setBeginTimeContainer.setBackgroundResource(R.drawable.hardware_shape_blue_10r);
        beginTimeImgIv.setImageResource(R.drawable.hardware_camera_offline_bg);
        beginImg = null;
        beginTimeTv.setVisibility(View.VISIBLE);
        beginTimeTv.setText(getResources().getString(R.string.hardware_hemu_begin));

        setEndTimeContainer.setBackgroundResource(R.color.transparent);
        endTimeImgIv.setImageResource(R.drawable.hardware_camera_offline_bg);
        endTimeImgIv.setTag(false);
        endTimeImgTv.setVisibility(View.VISIBLE);
        endTimeImgTv.setText(getResources().getString(R.string.hardware_hemu_end));
        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_set_begin_time);
        // The set-time button is enabled only while video is available and the loading progress
        // bar is not visible.
        ViewUtils.setViewEnabledWithAlpha(setCuttimeContainer, mPresenter.isVideoAvailable()&&progressBar.getVisibility()!=View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,R.id.rl_media_control);
        rvVoiceControl.setLayoutParams(layoutParams);
        imPlay.setVisibility(View.GONE);
        downloadTv.setVisibility(View.VISIBLE);
        closeCutIv.setVisibility(View.VISIBLE);
        controlRv.setVisibility(View.GONE);

        datepickerContainer.setVisibility(View.GONE);
        // Download starts disabled in each new cut session.
        ViewUtils.setViewEnabledWithAlpha(downloadTv, false);
        final Animation animUp = AnimationUtils.loadAnimation(mContext, R.anim.enter_down_to_up);

        videoCutView.setVisibility(View.VISIBLE);
        videoCutView.startAnimation(animUp);

        playTimeViewRv.setVisibility(View.GONE);
        // Scrolling of the timeline area is paused for the whole cut session.
        pauseScrollArea();
    }

    private void showCancelCutConfirmDialog(final View.OnClickListener clickListener) {
        // Posted to the main thread so callers on any thread can request the dialog; it is skipped
        // once the activity is finishing.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if(mContext.isFinishing()){
                    return;
                }
                // The dialog is created once and cached; later calls only re-show it if it is
                // hidden.
                if (cancelCutDialog == null) {
                    cancelCutDialog = CommonDialogs.createBottomChoiceDialogCancelable(mContext, getResources().getString(R.string.hardware_if_cancel_cut), getResources().getString(R.string.hardware_cut_continue), getResources().getString(R.string.hardware_cancel_cut), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmisCancelCutConfirmDialog();
                            clickListener.onClick(v);
                        }
                    }, 1, false, false);
                } else {
                    if (!cancelCutDialog.isShowing()) {
                        cancelCutDialog.show();
                    }
                }
            }
        });
    }

    private void showCancelRecodConfirmDialog(final View.OnClickListener makeSureListener, final View.OnClickListener onCancelListener, final String message) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Full-screen mode builds a fresh dialog on every call and replaces any earlier
                // one held in cancelRecodDialog; the message argument is used only by the portrait
                // branch below, as this branch sets fixed title and button strings.
                if (mPresenter.isFullScreen()) {
                    cancelRecodDialog = new Dialog(getActivity(), R.style.shareDialogTheme){
                        @Override
                        public void show() {
                            // The landscape branch shows the window unfocusable and restores focus
                            // only after the system UI has been hidden.
                            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // show without focus so the system bars stay hidden in landscape
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                super.show();
                                windowHelper.hideSystemUi(getWindow().getDecorView());
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            } else {
                                super.show();
                                windowHelper.hideSystemUi(getWindow().getDecorView());
                            }
                        }
                    };
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_dialog_warn_check, null);
                    Window window = cancelRecodDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Full height with bottom-right gravity docks the panel along the right edge
                    // of the landscape screen.
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    window.setContentView(view);
                    // This branch runs only when isFullScreen() is true, so the landscape pop
                    // animation is the one applied here.
                    window.setWindowAnimations(mPresenter.isFullScreen()?R.style.Hardware_HeMu_Pop_Land: R.style.Hardware_HeMu_Pop_Port);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    TextView dismiss_edit = (TextView) view.findViewById(R.id.tv_warn);
                    tv_title.setText(R.string.hardware_is_recoing_warning4);
                    dismiss_edit.setText(R.string.hardware_dismiss_recoing_exit_dialog);
                    cancelRecodDialog.setCanceledOnTouchOutside(false);
                    TextView text = (TextView) view.findViewById(R.id.tv_cancel);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checking isShowing keeps a second tap from firing onCancelListener
                            // again after the dialog is gone.
                            if (cancelRecodDialog.isShowing()) {
                                cancelRecodDialog.dismiss();
                                onCancelListener.onClick(v);
                            }
                        }
                    });
                    dismiss_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recording is stopped before the caller's listener runs, so that
                            // listener sees a stopped recorder; the dialog is dismissed last.
                            mPresenter.stopRecord();
                            makeSureListener.onClick(v);
                            cancelRecodDialog.dismiss();
                        }
                    });
                    // Both cancel flags are off, so the dialog closes only through one of its two
                    // buttons.
                    cancelRecodDialog.setCancelable(false);
                    cancelRecodDialog.show();
                    view.invalidate();
                } else {
                    cancelRecodDialog = CommonDialogs.createBottomChoiceDialogCancelable(getActivity(), message, getResources().getString(R.string.cancel), getResources().getString(R.string.hardware_dismiss_recoing_exit_dialog), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same order as the full-screen confirm button: stop recording, notify
                            // the caller, then dismiss.
                            mPresenter.stopRecord();
                            makeSureListener.onClick(v);
                            cancelRecodDialog.dismiss();
                        }
                    }, 1, false, false);

                }
            }
        });
    }

}
