package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.ListUtils2;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.CornersTransform;
import com.evrerel.universalapp.smarthome.view.KeyboardUtils;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.DensityUtil2;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Live view screen for one camera; it handles its own clicks, gestures, touch, bottom buttons and
 * long presses, and passes device actions to mPresenter.
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView
        , CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener
        , CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener

{


    private ImageView imVoice; // 收听

    CloudLiveView mPresenter;
    private WindowHelper windowHelper;



    private SpeakCheckBox speakingCheckBox; // 说话

    private View mView;

    private boolean isFullScreen = false;


    private boolean isVerticalDevice() {
        // True only when the height ratio is larger than the width ratio; with both still 0 it is
        // false.
        return mRatioHeight > mRatioWidth;
    }

    private RelativeLayout noticePopView;

    private ImageView noticePreview;
    private TextView noticeName;
    private TextView noticeTime;

    private Disposable noticeTimer;


    private boolean isSpacialStatus = false;
    private boolean isManager = false;
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    private SmSlidingUpPanelLayout mySlidingLayout;
    private ImageView ivPtzBg;
    private ImageView ivPtzLandBg;
    private LinearLayout mRlSlide;

    private void showPtzPanel() {
        if (ptzPanelView == null) {
            return;
        }
        if (ptzPanelShown) {
            return;
        }
        if (!isFullScreen) {
            ViewGroup.LayoutParams layoutParams = mRlSlide.getLayoutParams();
            // -1 is MATCH_PARENT, so in portrait the slide area fills its parent while the panel
            // is up.
            layoutParams.height = -1;
            mRlSlide.setLayoutParams(layoutParams);
        }
        // "1" keeps only the left and right arrows, "2" only up and down; any other non-empty
        // value leaves the backgrounds and arrows as they are.
        if (!TextUtils.isEmpty(ptzDirection)) {
            if ("1".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                mView.findViewById(R.id.iv_ptz_up).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_ptz_down).setVisibility(View.GONE);

                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                mView.findViewById(R.id.iv_land_ptz_up).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_land_ptz_down).setVisibility(View.GONE);

            } else if ("2".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                mView.findViewById(R.id.iv_ptz_left).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_ptz_right).setVisibility(View.GONE);

                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                mView.findViewById(R.id.iv_land_ptz_left).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_land_ptz_right).setVisibility(View.GONE);
            }
        } else {
            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
        }
        ptzPanelView.setVisibility(View.VISIBLE);
        // The placeholder for devices without a pan-tilt head is hidden only while the sliding
        // panel is expanded.
        if (mView != null && mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
        }
        if (!ptzPanelShown) {
            gotoRotate(mPresenter.getPlayerState() - 90);
        }
        ptzPanelShown = true;
        // The pan-tilt hint icon shows only when the stream is muted and the user is not the
        // manager; INVISIBLE keeps its space in the layout.
        if (mPresenter.isMuted() && !isManager) {
            ptzIcon.setVisibility(View.VISIBLE);
        } else {
            ptzIcon.setVisibility(View.INVISIBLE);

        }
    }

    private View ptzPanelView;
    private boolean ptzPanelShown = false;
    private PopupWindow focalPop = null;
    private YuntaiControlButton ivFocalLengthPlus;
    private YuntaiControlButton ivFocalLengthMinus;
    private TextView tvFocalReset;
    /**
     * Pan-tilt direction code: "1" horizontal only, "2" vertical only, empty for all four
     * directions.
     */
    public String ptzDirection = "";
    public String btnTypes = "";

    private boolean isShowVoice() {
        //初始
        if (TextUtils.isEmpty(btnTypes)) {
            this.initBottonBtnTypes();
        }
        // This is a substring test, so any type string that contains "talk" counts.
        return btnTypes.contains("talk");
    }

    private boolean isHideBatteryByXML() {
        // Hidden only when the model exists and the property is exactly "1".
        return (mControlModel != null
                && "1".equals(mControlModel.getProperty("isNeedHiddenBattery")));
    }

    private ControlModel mControlModel;
    private ImageView ptzIcon;


    /**
     * Arguments are stored under these fixed keys; whatever reads them back must use the same
     * strings.
     */
    public static CameraLiveFragment newInstance(int deviceTypeId, String deviceId, int deviceType, int deviceControlType, boolean isManager) {
        CameraLiveFragment fragment = new CameraLiveFragment();
        Bundle args = new Bundle();
        args.putInt("device.type.id", deviceTypeId);
        args.putInt("intent_key_device_type", deviceType);
        args.putInt("intent_key_device_control_type", deviceControlType);
        args.putString("device.id", deviceId);
        args.putBoolean("key.ismanager", isManager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes only the first exact match among the comma-separated items, with no trimming. For
     * example "talk,snap,talk" minus "talk" leaves snap and talk joined by commas, and " talk"
     * would not match. A null or empty source gives "".
     */
    private String removeOne(String source, String removeItem) {
        String dest = "";
        if (!TextUtils.isEmpty(source)) {
            String[] sa = source.split(",");
            List<String> items = new ArrayList(Arrays.asList(sa));
            items.remove(removeItem);
            dest = ListUtils2.join(items, ",");
        }
        return dest;
    }

    private void setVoiceView() {
        // In portrait the bottom buttons handle talk and listen, so they are refreshed instead.
        if (!isFullScreen) {
            this.notifyBottomBtns();
            showTalkTip(false);
        } else {
            if (this.speakingCheckBox != null && imVoice != null) {
                // In fullscreen, talk and listen are enabled only when the stream is playing, talk
                // is supported and the device is online.
                boolean enabled = mPresenter.isPlaying() && mPresenter.isTalkSupported() && mPresenter.isOnline();
                ViewUtils.setViewEnabledWithAlpha(this.speakingCheckBox, enabled);
                ViewUtils.setViewEnabledWithAlpha(imVoice, enabled);
            }
        }
    }

    private PopupWindow ptzShortCutPopWin;

    private void showFocalWindow() {
        if (!isFullScreen) {
            // The popup is built once and reused; its size is fixed when it is created.
            if (focalPop == null) {
                focalPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_pop_camera_focal, null);
                focalPop.setContentView(root);
                ivFocalLengthMinus = root.findViewById(R.id.iv_focal_length_minus);
                ivFocalLengthPlus = root.findViewById(R.id.iv_focal_length_plus);
                tvFocalReset = root.findViewById(R.id.tv_reset);
            }
            focalPop.setOutsideTouchable(false);
            focalPop.showAsDropDown(mView.findViewById(R.id.rl_media_control));
        } else {
            if (focalPop == null) {
                focalPop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_pop_camera_focal, null);
                focalPop.setContentView(root);
                ivFocalLengthMinus = root.findViewById(R.id.iv_focal_length_minus);
                ivFocalLengthPlus = root.findViewById(R.id.iv_focal_length_plus);
                tvFocalReset = root.findViewById(R.id.tv_reset);

            }
            focalPop.setOutsideTouchable(true);
            focalPop.setFocusable(false);
            focalPop.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.RIGHT, 0, 0);
            windowHelper.hideSystemUi(focalPop.getContentView());
            // Showing the popup while it is not focusable keeps it from taking window focus, so
            // the system bars stay hidden in fullscreen; focus is turned back on only after the
            // popup's own view has hidden the system UI.
            focalPop.setFocusable(true);
        }
        ivFocalLengthMinus.setOnClickListener(this);
        ivFocalLengthPlus.setOnClickListener(this);
        tvFocalReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.resetFocalLength();
            }
        });
        ivFocalLengthMinus.setOnLongPressActionListener(new YuntaiControlButton.LongPressActionListener() {
            @Override
            public void onLongPressStart(View view) {
                mPresenter.startFocalLengthAdjust(1);
            }

            @Override
            public void onLongPressEnd(View view) {
                mPresenter.stopFocalLengthAdjust();
            }
        });
        ivFocalLengthPlus.setOnLongPressActionListener(new YuntaiControlButton.LongPressActionListener() {
            @Override
            public void onLongPressStart(View view) {
                mPresenter.startFocalLengthAdjust(2);
            }

            @Override
            public void onLongPressEnd(View view) {
                mPresenter.stopFocalLengthAdjust();
            }
        });
        // A view keeps only one click listener, so this replaces the fragment set as handler
        // above; code 1 means minus, code 2 means plus, as with the long press.
        ivFocalLengthMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.adjustFocalLength(1);
            }
        });
        ivFocalLengthPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.adjustFocalLength(2);
            }
        });
        tvFocalReset.setOnClickListener(v -> mPresenter.resetFocalLength());
        focalPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPresenter.setFocalWindowShown(false);
            }
        });
        // Marked shown here and cleared only by the dismiss listener, so the presenter's flag
        // follows the popup's real state.
        mPresenter.setFocalWindowShown(true);
    }

    private void showLatestNotice(CommonNoticeModel noticeModel) {
        // 特殊状态下不显示通知弹窗
        if (isSpacialStatus || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        noticePopView.setVisibility(View.VISIBLE);
        // Drop the pending countdown so an earlier notice's 5 second timer cannot hide this newer
        // notice early.
        if (noticeTimer != null) {
            noticeTimer.dispose();
        }
        // 通知弹窗动画
        noticePopView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_left_to_right);
        noticePopView.setAnimation(anim);

        // Event time is taken as epoch milliseconds and shown as 24-hour time, for example
        // 14:05:09.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        noticeTime.setText(df.format(new Date(noticeModel.getEventTime())));
        noticeName.setText(DeviceManager.getNoticeTypeText(noticeModel));
        // 加载通知缩略图
        Glide.with(this).load(noticeModel.getThumbnail())
                .transform(
                        new CornersTransform(getContext(), DensityUtil2.dip2px(getContext(), 4.0F))
                )
                .into(noticePreview);
        // 5s后消失
        noticeTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindTo(this).build())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismissLatestNotice();
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void showPtzShortcutPopWin(PtzShotCutEntrance entrance) {
        // Nothing to preview without a bitmap or an image URL, so no popup is shown.
        if (entrance.getBitmap() == null && TextUtils.isEmpty(entrance.getImgUrl())) {
            return;
        }
        if (ptzShortCutPopWin == null) {
            ptzShortCutPopWin = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The popup window is reused, but its content is inflated anew each time, so the name
        // field always starts empty.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_hemu_realplay_ptz_shortcut_pop_win, null);
        EditText name = root.findViewById(R.id.et_name);
        final TextView ok = root.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new PtzShortcutSaveClickListener(this, name, entrance));
        name.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // OK is enabled only while the name is not empty.
                        boolean isEmpty = TextUtils.isEmpty(s);
                        ok.setEnabled(!isEmpty);
                        ok.setTextColor(getResources().getColor(!isEmpty ? R.color.text_color1 : R.color.hardware_cor8));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
        );
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes send, done and enter key-down, so the keyboard stays
                // open and nothing is saved from the keyboard; saving goes only through the OK
                // button.
                return actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN);
            }

        });
        root.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboardForView(name, getActivity());
                dismissPtzShortcutPopWin();
            }
        });
        ImageView imageView = root.findViewById(R.id.iv_shortcut_preview);
        RequestBuilder builder = null;
        // A captured bitmap wins over the image URL; it is compressed to JPEG at quality 75 and
        // handed to Glide as bytes.
        if (entrance.getBitmap() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entrance.getBitmap().compress(Bitmap.CompressFormat.JPEG, 75, out);
            byte[] bytes = out.toByteArray();
            builder = Glide.with(this).load(bytes).centerCrop();
        } else if (!TextUtils.isEmpty(entrance.getImgUrl())) {
            builder = Glide.with(getContext()).load(entrance.getImgUrl().trim()).centerCrop();
        }
        if (builder != null) {
            builder.into(imageView);
        }
        ptzShortCutPopWin.setContentView(root);
        ptzShortCutPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The keyboard is hidden on every way the popup closes, not only the back button.
                KeyboardUtils.hideKeyboardForActivity(getActivity());
            }
        });
        ptzShortCutPopWin.setFocusable(true);
        ptzShortCutPopWin.setTouchable(true);
        ptzShortCutPopWin.setAnimationStyle(R.style.Hardware_AlphaAnim);
        // The popup needs a background drawable so that outside touches and back can dismiss it on
        // older platform versions.
        ptzShortCutPopWin.setBackgroundDrawable(new ColorDrawable());
        ptzShortCutPopWin.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the input mode set on the line above, so adjust-resize is the mode
        // that holds.
        ptzShortCutPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ptzShortCutPopWin.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        ptzShortCutPopWin.getContentView().getViewTreeObserver().
                addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        // 获得焦点后弹出键盘，只处理一次
                        if (hasFocus) {
                            KeyboardUtils.showKeyboard(name, getActivity());
                            ptzShortCutPopWin.getContentView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                        }
                    }
                });
    }

}
