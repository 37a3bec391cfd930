package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.core.view.GestureDetectorCompat;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 该页面是播放器页面
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView, CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    //------------------------------------------ 控件声明区 ---------------------------------------
    private GestureDetectorCompat detector;
    private ImageView pushIv;
    private RelativeLayout screenShotPopView;
    private ImageView defaultIv;
    private RoundImageView previewIv;
    private View playView;
    private GestureDetectorCompat noticeDetector;
    private Disposable screenShotTimer;
    private RelativeLayout screentShorPic;
    private ImageView ivPtzBg;
    private WindowHelper windowHelper;
    //------------------------------------------ 变量声明区 --------------------------------------
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");
    CloudLiveView mPresenter;
    private SmSlidingUpPanelLayout mySlidingLayout;
    /**
     * True between onResume and onPause.
     */
    private boolean isUserVisible = false;
    /**
     * Set when a screenshot preview is shown, cleared on resume after hiding it.
     */
    private boolean screenShotPopShown = false;
    private PopupWindow shortVideoTip = null;
    private PopupWindow superDefinitionPop = null;
    private PopupWindow superDefinitionTip = null;
    private PopupWindow focalPop = null;
    private ImageView ivPtzLandBg;
    private int y;
    /**
     * Empty allows all four directions, "1" allows only left and right, "2" only up and down.
     */
    public String ptzDirection = "";

    private boolean isSpacialStatus = false;//是否为特殊状态
    /**
     * Read only while isSpacialStatus is true; onStart maps 1 to 4 onto their views.
     */
    private int spacialStatus = 0;


    /**
     * Starts true; changed only by postNetworkStatus.
     */
    private boolean isNetworkAvaliable = true;//是否联网


    /**
     * A long press starts pan/tilt only while the presenter is connected and playing; otherwise
     * the press is ignored.
     */
    @Override
    public void onLongPressStart(View v) {
        if (mPresenter == null || !mPresenter.isConnected() || !mPresenter.isPlaying()) {
            return;
        }
        // Up and down are refused when only left and right are allowed. Any other non-empty value
        // changes no image but still starts the move.
        if (v.getId() == R.id.iv_ptz_up || v.getId() == R.id.iv_land_ptz_up) {
            //只有左右
            if ("1".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyup);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_up);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_up);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_up);
            }
            // The raw codes are up 3, down 4, left 2, right 1; each goes through getFinalAction
            // before reaching the presenter.
            mPresenter.startPtz(getFinalAction(3));
        } else if (v.getId() == R.id.iv_ptz_down || v.getId() == R.id.iv_land_ptz_down) {
            //只有左右
            if ("1".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlydown);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_down);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_down);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_down);
            }
            mPresenter.startPtz(getFinalAction(4));
        } else if (v.getId() == R.id.iv_ptz_left || v.getId() == R.id.iv_land_ptz_left) {
            //只有上下
            if ("2".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyleft);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_left);

                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_left);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_left);
            }
            mPresenter.startPtz(getFinalAction(2));
        } else if (v.getId() == R.id.iv_ptz_right || v.getId() == R.id.iv_land_ptz_right) {
            //只有上下
            if ("2".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyright);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_right);
                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_right);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_right);
            }
            mPresenter.startPtz(getFinalAction(1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        myLogger.debug("onPause");
        isUserVisible = false;

        if (mPresenter != null) {
            mPresenter.onPause();
        }

        // onResume can return before registering (offline or special status), so unregister only
        // when actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Popups are dropped after dismissal so they are built again next time.
        if (superDefinitionPop != null) {
            if (superDefinitionPop.isShowing()) {
                superDefinitionPop.dismiss();
            }
            superDefinitionPop = null;
        }
        if (superDefinitionTip != null) {
            if (superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
            }
            superDefinitionTip = null;
        }
        if (focalPop != null) {
            dismissFocalWindow();
            focalPop = null;
        }
        // The push hint is cleared only when both the tip and its icon exist.
        if (shortVideoTip != null && pushIv != null) {
            if (shortVideoTip.isShowing()) {
                shortVideoTip.dismiss();
            }
            pushIv.clearAnimation();
            pushIv.setVisibility(View.GONE);
            shortVideoTip = null;
        }
    }

    @Override
    public void onPlay() {
        myLogger.info("<onPlay>");
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }

        if (mPresenter.isPlaying() && mPresenter.isConnected()) {
            myLogger.info("<onPlay> " + mPresenter.isPlaying() + "  " + mPresenter.isConnected());
            // The state is checked only once here; the delayed task hides buffering and the
            // placeholder 50 ms later without checking again.
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    showBuffering(false);
                    defaultIv.setVisibility(View.GONE);
                }
            },50L);
        } else {
            myLogger.info("<onPlay> " + mPresenter.isPlaying() + "  " + mPresenter.isConnected());
            defaultIv.setVisibility(View.VISIBLE);
        }
        setVoiceView();
    }

    @Override
    public void onResume() {
        super.onResume();
        myLogger.debug("onResume ");

        isUserVisible = true;

        if (mySlidingLayout != null) {
            mySlidingLayout.setAnchorPoint(1.0F);
        }
        mPresenter.refreshStatus();
        // The presenter angle is offset by 90 before rotating, e.g. an angle of 90 gives
        // gotoRotate(0).
        gotoRotate(mPresenter.getRotateAngle() - 90);

        // Refresh and rotation above run even offline; the returns below skip the presenter resume
        // and event registration, and onStart has already shown the offline or special-status
        // view.
        if (!isNetworkAvaliable) {
            return;
        }

        if (isSpacialStatus) {
            return;
        }

        if (defaultIv != null) {
            defaultIv.setVisibility(View.VISIBLE);
        }
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }

        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Registered on every resume that gets this far, so onPause must unregister first;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        if (windowHelper != null) {
            windowHelper.refresh();
        }
        if (mPresenter.needShowSuperDefinitionTip()) {
            // Shown 500 ms after resume, on a Handler made on this thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSuperDefinitionTip();
                }
            }, 500L);
        }

        // A preview left open before the pause is hidden on return, since its close timer may not
        // have fired.
        if (screenShotPopShown) {
            screenShotPopShown = false;

            screentShorPic.setVisibility(View.GONE);
            screenShotPopView.setVisibility(View.GONE);
        }

        // Reapplies the current mode; the false is passed through unchanged.
        mPresenter.switchMode(mPresenter.getCurrentMode(), false);

        setVolume(mPresenter.isVolumeOn());
    }

    /**
     * 截屏回调，显示截图预览
     *
     * @param bitmap  截图
     * @param showPop 传给截图预览弹窗
     */
    @Override
    public void onScreenShot(final Bitmap bitmap, final boolean showPop) {
        // A missing bitmap is logged and ignored; no preview is shown.
        if (null == bitmap) {
            myLogger.error("bitmap is empty!!");
            return;
        }

        // Loading into the preview view must happen on the main thread.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                showScreenShotPopView(showPop);
                Glide.with(getActivity()).load(bitmap).into(previewIv);
                screenShotPopShown = true;
                // 5秒后关闭截图预览
                screenShotTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                dismissScreentShorPic();
                            }
                        });
            }
        });
    }

    /**
     * 截屏回调，按图片地址显示截图预览
     *
     * @param imageUrl 截图地址
     * @param showPop  传给截图预览弹窗
     */
    @Override
    public void onScreenShot(final String imageUrl, final boolean showPop) {
        // An empty address is logged and ignored; no preview is shown.
        myLogger.info("showScreenShotPopWin & imageUrl <" + imageUrl + ">");
        if (TextUtils.isEmpty(imageUrl)) {
            myLogger.error("imageUrl is empty!!");
            return;
        }

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                showScreenShotPopView(showPop);
                Glide.with(getActivity()).m().load(imageUrl).into(previewIv);
                screenShotPopShown = true;

                // 5秒后关闭截图预览
                screenShotTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                dismissScreentShorPic();
                            }
                        });
            }
        });
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any scroll closes the preview; returning false leaves the gesture unconsumed.
        dismissScreentShorPic();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap closes the preview, then opens the album only when a presenter exists.
        dismissScreentShorPic();
        if (null == mPresenter) {
            return false;
        }

        gotoAlbum();
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        myLogger.debug("onStart ");
        if (!isNetworkAvaliable) {
            noNetwork(true);
            return;
        }
        if (isSpacialStatus) {
            // Replays the special state after the view comes back; values other than 1 to 4 show
            // nothing extra.
            switch (spacialStatus) {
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

    @Override
    public void onStop() {
        super.onStop();
        myLogger.debug("onStop");
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        myLogger.debug("onTouchEvent" + (v.getId() == R.id.rv_scrent_short));
        if (v.getId() == R.id.rv_scrent_short) {
            detector.onTouchEvent(event);
        } else if (v.getId() == R.id.rl_notice_preview) {
            noticeDetector.onTouchEvent(event);
        }
        // Always consumes the event, so the touched view's own touch handling never runs; taps are
        // seen only through the gesture detectors.
        return true;
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }


    public void pauseScrollArea() {
        // Sends fixed bounds under the "ScrollArea" key, only when both the listener and the
        // sliding layout exist.
        if (mListener != null && mySlidingLayout != null) {
            Bounds bounds = new Bounds(0, 1, 0, 1);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    public void postNetworkStatus(boolean status) {
        // Going offline always reapplies the offline view, even when already offline; going online
        // acts only on a change from offline, so repeated true calls do nothing.
        if (!status) {
            isNetworkAvaliable = false;
            noNetwork(true);
        } else if (!isNetworkAvaliable) {
            isNetworkAvaliable = true;
            noNetwork(false);
        }
    }
}
