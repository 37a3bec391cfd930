package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppComponent;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.Logger2;
import io.reactivex.annotations.NonNull;
import java.security.MessageDigest;

public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener
        , CameraLiveView
        , CameraPlayControlAdapter.ControlItemListener
        , GestureDetector.OnGestureListener
        , View.OnTouchListener
        , CameraBtnAdapter.BottomBtnClickListener
        , YuntaiControlButton.LongPressActionListener
{

    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");

    CloudLiveView mPresenter;

    private View mView;

    private boolean isUserVisible = false;

    private RecyclerView controlRv;

    private SmSlidingUpPanelLayout mySlidingLayout;

    private ProgressBar RecodeProgressBar;
    private RelativeLayout recodTimeContainer;
    private TextView recodingTime;

    private boolean isFullScreen = false;
    private boolean isShowPtz = false;
    private TextView statusTv;
    private TextView sleepTv;
    private View statusView;
    private View flowTipView;
    private LinearLayout llRetry;

    private Dialog cancelRecodDialog;

    private String mDeviceId;

    private int x;

    private PopupWindow superDefinitionTip = null;

    private boolean isSpacialStatus = false;
    private int spacialStatus = 0;
    private boolean isNetworkAvaliable = true;
    private boolean isManager = false;



    public void showCancelRecodConfirmDialog(View.OnClickListener confirmListener, View.OnClickListener cancelListerner, String title) {
        // The dialog is built and shown on the main thread, so this method may be called from any
        // thread.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if(isFullScreen) {
                    cancelRecodDialog = new Dialog(getActivity(), R.style.shareDialogTheme);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_dialog_warn_check, null);
                    Window window = cancelRecodDialog.getWindow();
                    window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    window.setContentView(view);
                    window.setWindowAnimations(isFullScreen ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView pauseRecordView = view.findViewById(R.id.tv_warn);
                    tvTitle.setText(R.string.hardware_is_recoing_warning4);
                    pauseRecordView.setText(R.string.hardware_dismiss_recoing_exit_dialog);
                    cancelRecodDialog.setCanceledOnTouchOutside(false);

                    TextView cancel_view = view.findViewById(R.id.tv_cancel);
                    cancel_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(cancelListerner != null) {
                                cancelListerner.onClick(v);
                            }
                            // The cancel listener runs before the dismiss.
                            if (cancelRecodDialog.isShowing()) {
                                cancelRecodDialog.dismiss();
                            }
                        }
                    });

                    pauseRecordView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The presenter is released before the confirm listener runs, in both
                            // dialog styles.
                            mPresenter.release();
                            confirmListener.onClick(v);
                            cancelRecodDialog.dismiss();
                        }
                    });
                    // Together with setCanceledOnTouchOutside(false), this means neither back nor
                    // an outside touch closes the dialog. Only its two buttons do.
                    cancelRecodDialog.setCancelable(false);

                    cancelRecodDialog.show();
                    view.invalidate();
                }else {
                    cancelRecodDialog = CommonDialogs.createBottomChoiceDialogCancelable(getActivity(), title,
                            getResources().getString(R.string.cancel), getResources().getString(R.string.hardware_dismiss_recoing_exit_dialog), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(cancelListerner != null) {
                                        cancelListerner.onClick(v);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPresenter.release();
                                    confirmListener.onClick(v);
                                    cancelRecodDialog.dismiss();
                                }
                            }, 1, false, false);
                }
            }
        });

    }

    /**
     * With no cancel listener, cancelling only closes the dialog.
     */
    public void showCancelRecodConfirmDialog(View.OnClickListener confirmListener, String title) {
        showCancelRecodConfirmDialog(confirmListener, null, title);
    }



    @Override
    public void showExperienceTime(final int duration) {
        myLogger.debug("showExperienceTime "+duration);
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                 showSuperDefinitionPop(duration);
            }
        });
    }

    @Override
    public void showFlowTips(boolean show) {
        myLogger.debug("showFlowTips == "+show);
        // Buffering and every other state view are hidden first, so the flow tip is the only state
        // shown.
        if(show) {
            showBuffering(false);
            allStateGone();
            flowTipView.setVisibility(View.VISIBLE);
            myLogger.debug("showBufferingView == showFlowTips");
        }else {
            // Hiding does nothing unless the flow tip is visible, so it never clears a retry or
            // other state shown meanwhile.
            if(flowTipView.getVisibility() != View.VISIBLE) {
                return;
            }
            myLogger.debug("online == " + mPresenter.isOnline());

            allStateGone();
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPullGuidePop() {
        // Only in portrait with PTZ shown. These flags are checked when the guide is scheduled,
        // not when it runs 500 ms later.
        if (!isFullScreen && isShowPtz) {
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    showPullGuide();
                }
            }, 500L);

        }
    }

    @Override
    public void showRetryView() {
        // No retry view is shown while isNetworkAvaliable is false.
        if(!isNetworkAvaliable) {
            return;
        }

        showBuffering(false);
        allStateGone();
        llRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuperDefinitionTip() {
        // No tip appears while detached, while hidden from the user, or for a manager.
        if (!isAdded()) {
            return;
        }

        if (!isUserVisible) {
            return;
        }

        if (isManager) {
            return;
        }
        int[] location = new int[2];
        // indexOf gives -1 when "quality" is not among the control items.
        // findViewHolderForAdapterPosition then returns null, as it also does for an item scrolled
        // off screen, so no tip is shown.
        int index = mPresenter.getControlItems().indexOf("quality");
        RecyclerView.ViewHolder holder = controlRv.findViewHolderForAdapterPosition(index);
        if (null == holder) {
            return;
        }

        holder.itemView.getLocationOnScreen(location);

        // The tip is anchored at the horizontal centre and bottom edge of the quality item. An
        // item at x=300 with width 120 gives viewX=360, and the popup's left edge lands at 360
        // minus 100dp.
        int viewX = location[0] + holder.itemView.getWidth() / 2;
        int viewY = location[1] + holder.itemView.getHeight();

        // The popup is built only once. Its text and background follow the super definition state
        // at first creation, and later calls reuse them unchanged.
        if (null == superDefinitionTip) {
            superDefinitionTip = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil2.dip2px(getActivity(), 75.0F));

            View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_view_super_definition_tip, null);

            LinearLayout llSuperDefinationTip = (LinearLayout) tipView.findViewById(R.id.ll_superdefination_tip);
            TextView tvTips = (TextView) tipView.findViewById(R.id.tv_tips);

            int resId;
            if (mPresenter.isSuperDefinitionOpened()) {
                tvTips.setText(R.string.hardware_sd_super_definition_already);
                resId = R.drawable.hardware_chaogaoiqing_icon_signal_location_notice;
            } else {
                tvTips.setText(R.string.hardware_sd_super_definition_try);
                resId = R.drawable.hardware_chaoqingtiyan_icon_signal_location_notice;
            }
            llSuperDefinationTip.setBackgroundResource(resId);

            superDefinitionTip.setContentView(tipView);

            // Not focusable, so the live view keeps key input. Touchable, so a tap on the tip can
            // dismiss it.
            superDefinitionTip.setFocusable(false);
            superDefinitionTip.setTouchable(true);
            superDefinitionTip.setOutsideTouchable(false);

            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                        superDefinitionTip.dismiss();
                        // The dismiss time is stored per device under a key that ends with
                        // mDeviceId. commit() writes it synchronously.
                        AppComponent.getInstance().provideSharedPreUtils().edit().putLong("sp_tag_last_super_definition_tips" + mDeviceId, System.currentTimeMillis()).commit();
                    }
                }
            });
        }

        superDefinitionTip.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.START | Gravity.TOP, viewX - DensityUtil2.dip2px(getActivity(), 100.0F), viewY - DensityUtil2.dip2px(getActivity(), 10.0F));
    }

    @Override
    public void showWithFailIcon(String msg, int showTime) {
        ToastUtil2.showFailToast(getActivity(), msg, showTime);
    }

    @Override
    public void updateRecordTime(final boolean v, final boolean isSaving, final int seconds) {
        // Returns before posting when the fragment is detached or its activity is finishing. The
        // posted runnable checks only that recodingTime is non-null.
        if(!isAdded() || getActivity() == null  || getActivity().isFinishing()) {
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if(recodingTime != null) {
                    recodTimeContainer.setVisibility(v?View.VISIBLE:View.GONE);
                    RecodeProgressBar.setVisibility(isSaving?View.VISIBLE:View.GONE);
                    // While saving, a zero count shows the waiting-to-record text and any other
                    // count shows the saving text. Otherwise the count is shown as minutes and
                    // seconds, and minutes wrap at 60, so 3725 seconds shows "02:05" and the hours
                    // are dropped.
                    recodingTime.setText(isSaving?(seconds==0?getResources().getString(R.string.hardware_hemu_video_watting_recode):getResources().getString(R.string.hardware_hemu_video_watting_save)):String.format("%02d:%02d", seconds/60%60, seconds%60));
                }

            }
        });
    }

    public void updateScrollArea() {
        myLogger.debug("updateScrollArea live");
        // Bounds are reported only while the listener and sliding layout exist and the page is
        // visible to the user. They run from the status bar height down to the bottom of ll_play
        // and span the full screen width.
        if (mListener != null && mySlidingLayout != null && isUserVisible) {
            int minY = DensityUtil2.getStatusBarHeight(getActivity());
            int maxY = mView.findViewById(R.id.ll_play).getBottom();
            int minX = 0;
            int maxX = DensityUtil2.getScreenWidth(getActivity());
            Bounds bounds = new Bounds(minX, minY, maxX, maxY);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    public void updateScrollArea(int minX, int minY, int maxX, int maxY) {
        myLogger.debug("updateScrollArea live");
        // Uses the same guards as the overload above, but with caller-supplied bounds.
        if (mListener != null && mySlidingLayout != null && isUserVisible) {
            Bounds bounds = new Bounds(minX, minY, maxX, maxY);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    /**
     * Switches the Xueliang mode on or off; spacial status 2 marks it, 0 clears it.
     */
    public void xueLiang(boolean isXueLiang) {
        spacialStatus = isXueLiang ? 2 : 0;
        // The status reaches the presenter before the no-change check, so the presenter gets it
        // even when the mode is unchanged.
        if (mPresenter != null) {
            mPresenter.setSpacialStatus(spacialStatus);
        }
        if (mPresenter == null) {
            return;
        }
        // forceCloud and the text changes run only when the requested mode differs from
        // isSpacialStatus.
        if (isXueLiang == isSpacialStatus) {
            return;
        }
        forceCloud(isXueLiang);
        if (isXueLiang) {
            if (statusTv != null) {
                statusTv.setText(R.string.hardware_xueliang_no_orgnization);
            }
            if (sleepTv != null) {
                sleepTv.setText(R.string.hardware_detail_to_service_hall);
            }
            // Reads from mView, so this needs the fragment's view to exist.
            TextView goToOrderView = (TextView) mView.findViewById(R.id.tv_go_to_order);
            if (goToOrderView != null) {
                goToOrderView.setText(R.string.hekanhu_share_immediately);
                goToOrderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.goToOrder();
                    }
                });
            }
        }
    }

    /**
     * Glide transformation that rotates the whole bitmap by degrees.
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
            // With a rotation matrix, createBitmap sizes the result to the rotated bounds, so 90
            // degrees turns 640x360 into 360x640. outWidth and outHeight are not used. The last
            // argument filters the result when rotating.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }

    }



    public interface ActionCallback {
        void onConfirm();
        void onCancel();
    }
}
