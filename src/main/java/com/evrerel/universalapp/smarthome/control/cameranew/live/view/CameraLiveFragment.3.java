package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPtzLocalAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CameraLiveDataHandler;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CameraLivePresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.SdCameraLivePresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.SdDoorbellLivePresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view screen for a camera or doorbell. It switches between the normal and full-screen
 * layouts and forwards playback, PTZ and button actions to the presenter.
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener,
        CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    CloudLiveView mPresenter;
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");
    private String mDeviceId;
    private int mDeviceTypeId = 0;
    private int type = 0;
    private int deviceType = 0;
    private ControlModel mControlModel;
    private SmartHomeDevice mSmartHomeDevice;
    private View mView;
    private CameraPlayControlAdapter controlAdapter;
    private RecyclerView controlRv;
    private ImageView volumeIv;
    private View ptzPanelView;
    private SmSlidingUpPanelLayout mySlidingLayout;
    private boolean isScreenChanged = false;
    private boolean isFullScreen = false;
    private Boolean isProgressShow = false;
    private RelativeLayout ptzLandLayout;
    private SpeakCheckBox speakingCheckBox;
    private TextView voiceTipsTv;
    private RelativeLayout recodTimeContainer;
    private CameraBtnsModel btnModels;
    private RecyclerView btnRecyclerViews;
    private ImageView pushIv;
    private RelativeLayout screenShotPopView;
    private RelativeLayout screentShorPic;
    private RelativeLayout noticePopView;
    private LinearLayout llBanner;
    private boolean isShowPtz = false;
    private boolean screenShotPopShown = false;
    private PopupWindow shortVideoTip = null;
    private PopupWindow ptzShortCutPopWin;
    private PopupWindow focalPop = null;
    private TextView tvPtzEdit;
    private TextView tvPtzTitle;
    private boolean isSpacialStatus = false;
    private boolean isManager = false;

    /**
     * Read from the control model's "ptzDirection" property when the presenter is created.
     */
    public String ptzDirection = "";

    private void dealNormalView() {
        myLogger.debug("dealNormalView");
        // Restores the non-full-screen layout. Each view below is set back explicitly because full
        // screen changed their visibility and margins.
        isScreenChanged = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView
                .findViewById(R.id.ll_play).getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(0, 0, 0, 0);
        mView.findViewById(R.id.ll_play).setLayoutParams(layoutParams);

        mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.VISIBLE);

        initPlayerViewHeight();

        mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);

        mView.findViewById(R.id.land_voice_include_view).setVisibility(View.GONE);

        mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);

        mView.findViewById(R.id.rl_media_control).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
        // The volume icon and speak views are looked up again so they point to the views of this
        // layout before their state is reapplied.
        volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
        setVolume(mPresenter.isVoiceOpen());

        speakingCheckBox = (SpeakCheckBox) mView.findViewById(R.id.speakingCheckBox_camera);
        voiceTipsTv = (TextView) mView.findViewById(R.id.tv_voice_tip);
        voiceTipsTv.setVisibility(View.INVISIBLE);
        setVoiceView();

        // The control items are reloaded with full screen off so the list matches the normal
        // layout.
        if (controlAdapter != null) {
            List<String> items = mPresenter.getControlItems();
            controlAdapter.setDataItems(items);
            controlAdapter.setFullScreen(false);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        if (isShowPtz) {
            ptzPanelView.setVisibility(View.VISIBLE);
            // The placeholder under the PTZ panel is hidden only when the sliding panel is
            // expanded.
            if (mView != null && mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
            }
        }

        ptzLandLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams recodTimeParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        // The recording-time badge gets an 8dp top and left inset in this layout.
        recodTimeParams.setMargins(DensityUtil2.dip2px(getActivity(), 8.0f), DensityUtil2.dip2px(getActivity(), 8.0f), 0, 0);
        recodTimeContainer.setLayoutParams(recodTimeParams);

        if (llBanner != null) {
            llBanner.setVisibility(View.VISIBLE);
        }

        // Runs last so the scroll area is computed from the final visibilities set above.
        updateScrollArea();
    }

    private void devicePreparedInit() {

        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(mDeviceTypeId + "");
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId);
        // If no model exists for this device type, the shared "all" model is used, so the property
        // lookups below have a model to read.
        if (mControlModel == null) {
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModelByType("all", "9910086");
        }
        final int newType = this.type;
        // Type 0 uses the Sd presenters and type 1 the other pair. deviceType 1 selects the
        // doorbell or CameraLivePresenter variant. Any other type leaves mPresenter and
        // ptzDirection unchanged.
        switch (newType) {
            case 0:
                ptzDirection = mControlModel.getProperty("ptzDirection");
                mPresenter = deviceType == 1 ? new SdDoorbellLivePresenter(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel)
                        : new SdCameraLivePresenter(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel, isManager);
                break;
            case 1:
                ptzDirection = mControlModel.getProperty("ptzDirection");
                mPresenter = deviceType == 1 ? new CameraLivePresenter(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel)
                        : new CameraLiveDataHandler(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel,isManager);
                break;

            default:
                break;
        }
    }

    private void dismissFocalWindow() {
        if (focalPop != null && focalPop.isShowing()) {
            focalPop.dismiss();
        }
    }

    private void dismissLatestNotice() {
        // Nothing to do when the notice is already hidden. The running animation is cleared so two
        // exits cannot overlap, and the view is hidden when the new one ends.
        if (noticePopView.getVisibility() == View.GONE) return;
        noticePopView.clearAnimation();
        Animation notice_anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.exit_right_to_left);

        notice_anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noticePopView.setVisibility(View.GONE);
            }
        });
        noticePopView.setAnimation(notice_anim);

    }

    final void dismissPtzShortcutPopWin() {
        if (this.ptzShortCutPopWin != null) {
            ptzShortCutPopWin.dismiss();
            // Nulled after dismiss so repeated calls are no-ops.
            this.ptzShortCutPopWin = null;
        }
    }

    private void dismissScreentShorPic() {
        if (!screenShotPopShown) {
            return;
        }
        if (shortVideoTip != null && pushIv != null) {
            if (shortVideoTip.isShowing()) {
                shortVideoTip.dismiss();
            }
            pushIv.clearAnimation();
            pushIv.setVisibility(View.GONE);
            shortVideoTip = null;
        }

        int index = -1;

        if (btnModels == null || btnModels.getBottomBtns() == null
                || btnModels.getBottomBtns().size() == 0) {
            index = -1;
        } else {
            List<CameraBottomBtnModel> btnlists = btnModels.getBottomBtns();

            // There is no break, so the last "album" or "more" button in the list becomes the
            // shrink target.
            for (int i = 0; i < btnlists.size(); i++) {
                if ("album".equals(btnlists.get(i).getBtnType()) || ("more".equals(btnlists.get(i).getBtnType()))) {
                    index = i;
                }
            }
        }
        // This is cleared before any animation runs, so a second call returns at the top instead
        // of starting another exit.
        screenShotPopShown = false;

        // In full screen, or with no target button, the preview slides out instead. The popup
        // container is hidden only when that animation ends.
        if (isFullScreen || index == -1) {
            screentShorPic.clearAnimation();
            Animation screenShotTipAnim = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.exit_right_to_left);

            screenShotTipAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    screenShotPopView.setVisibility(View.GONE);
                }
            });
            screentShorPic.setAnimation(screenShotTipAnim);
            screentShorPic.setVisibility(View.GONE);
        } else {
            // Shrink the screenshot preview towards the album/more button
            int[] location = new int[2];
            RecyclerView.ViewHolder viewHolder = btnRecyclerViews.findViewHolderForAdapterPosition(index);
            // The holder is null when that adapter position is not currently laid out. The preview
            // is then hidden at once, with no animation.
            if (viewHolder == null) {
                screentShorPic.setVisibility(View.GONE);
                screenShotPopView.setVisibility(View.GONE);
                return;
            }
            viewHolder.itemView.getLocationOnScreen(location);
            int locationX = (int) (location[0] + viewHolder.itemView.getMeasuredWidth() / 2.0f);
            int locationY = (int) (location[1] + viewHolder.itemView.getMeasuredHeight() / 2.0f);
            int[] location2 = new int[2];
            screenShotPopView.getLocationOnScreen(location2);
            // The pivot is the button centre as a fraction of the popup's size, so the preview
            // shrinks into that button. For example, a centre at x=540 with the popup left edge at
            // 40 and width 1000 gives 0.5. Values outside 0..1 mean the button lies outside the
            // popup.
            float pivotXValue = (locationX - location2[0]) * 1.0f / screenShotPopView.getMeasuredWidth();
            float pivotYValue = (locationY - location2[1]) * 1.0f / screenShotPopView.getMeasuredHeight();
            screenShotPopView.clearAnimation();

            ScaleAnimation shrinkAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                    pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
            shrinkAnim.setDuration(300);
            shrinkAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    screentShorPic.setVisibility(View.GONE);
                    screenShotPopView.setVisibility(View.GONE);
                    // The finished scale animation is cleared so the popup can be shown again at
                    // full size.
                    screenShotPopView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            screenShotPopView.startAnimation(shrinkAnim);
        }
    }

    private void enableWidgetVolumeIv() {
        if (volumeIv != null && mPresenter != null) {
            // The volume button is enabled only while no progress is showing, the presenter is
            // connected and playing, and no special status is set.
            ViewUtils.setViewEnabledWithAlpha(volumeIv,
                    !isProgressShow && mPresenter.isConnected() && mPresenter.isPlaying() && !isSpacialStatus);
        }
    }

    // Maps a PTZ direction to the one matching the current picture rotation
    private int getFinalAction(int action) {
        if (mPresenter.getRotation() == 0) {
            return action;
        } else if (mPresenter.getRotation() == 90) {
            // At 90 degrees the four directions move in the cycle 1→3→2→4→1. The 270 table is its
            // inverse, and the 180 table is this cycle applied twice, swapping 1 with 2 and 3 with
            // 4.
            if (action == 1) {
                return 3;
            } else if (action == 2) {
                return 4;
            } else if (action == 3) {
                return 2;
            } else if (action == 4) {
                return 1;
            }
        } else if (mPresenter.getRotation() == 180) {
            if (action == 1) {
                return 2;
            } else if (action == 2) {
                return 1;
            } else if (action == 3) {
                return 4;
            } else if (action == 4) {
                return 3;
            }
        } else if (mPresenter.getRotation() == 270) {
            if (action == 1) {
                return 4;
            } else if (action == 2) {
                return 3;
            } else if (action == 3) {
                return 1;
            } else if (action == 4) {
                return 2;
            }
        }
        // Rotations other than 0, 90, 180 or 270, and actions outside 1..4, pass through
        // unchanged.
        return action;
    }

    private void getLatestNotice() {
        mPresenter.loadLatestNotice();
    }

    final void getLocalPtzShortCuts(final CameraPtzLocalAdapter localAdapter) {
        Observable<List<PtzShortCutInfo>> observable = mPresenter.queryLocalPtzShortCuts();
        // A null observable means there is nothing to query, and the panel is left as it is.
        if (observable != null) {
            // The query runs on the app's Rx scheduler. Results are delivered on the main thread
            // because onNext updates views. The lifecycle binder ties the subscription to this
            // fragment.
            observable.subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                    .subscribe(new DisposableObserver<List<PtzShortCutInfo>>() {
                        @Override
                        public void onNext(List<PtzShortCutInfo> ptzShortCutInfos) {
                            // A null or empty list resets the title and edit label, clears the
                            // adapter and disables editing.
                            if (ptzShortCutInfos == null || ptzShortCutInfos.size() <= 0) {
                                tvPtzEdit.setText(R.string.edit);
                                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
                                if (localAdapter != null) {
                                    List<PtzShortCutInfo> data = new ArrayList<>();
                                    localAdapter.setData(data);
                                }
                                ViewUtils.setViewEnabledWithAlpha(tvPtzEdit, false);
                            } else {
                                ViewUtils.setViewEnabledWithAlpha(tvPtzEdit, true);
                                if (localAdapter != null) {
                                    localAdapter.setData(ptzShortCutInfos);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            myLogger.error("getLocalPtzShortCuts onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            myLogger.debug("getLocalPtzShortCuts onComplete");
                        }
                    });
        }
    }

    private void gotoAlbum() {
        // Opening the album waits for the recording check. It runs only on confirm, and cancel
        // does nothing.
        checkIsRecording(new ActionCallback() {
            @Override
            public void onConfirm() {
                CameraAlbumActivity.launch(getActivity(), mPresenter.getCameraDevice(), 0,mDeviceTypeId);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void gotoFaceSetting() {
        // The face settings open only after the recording check confirms.
        checkIsRecording(new ActionCallback() {
            @Override
            public void onConfirm() {
                mPresenter.openFaceSetting();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void gotoRotate() {
        // Reapplies the presenter's current rotation, with the flag set to true. The one-argument
        // overload passes false.
        final int newRotate = mPresenter.getRotation();
        gotoRotate(newRotate, true);
    }

    private void gotoRotate(int rotation) {
        gotoRotate(rotation, false);
    }

    /**
     * Result of a check made before leaving the live view. onConfirm runs the guarded action, and
     * the callers here ignore onCancel.
     */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

}
