/*
 * Shows a two-stage connecting screen: a searching area first, then a connecting area, with a
 * countdown label, three pulsing dots, a looping loading image and a cancel button. onCreateView
 * binds these using the main view and presenter from BaseSection, then asks the presenter to
 * retry. ConnectDeviceResultEvent messages from the default EventBus either update the countdown
 * or switch to the connecting stage; the section subscribes in onStart and unsubscribes in onStop.
 * The isStop flag, set by onStart and onStop, keeps late posted countdown updates off the label.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.util.AppExecutors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海翼路由器配网过程的视图
 */
public class SectionConnectingHyRouter extends BaseSection {
    private static final String TAG = "SectionConnectingHy";
    private AddDeviceContract mPresenter;
    private ConnectDeviceView mView;
    private TextView mTextViewCountdownSecond;
    private TextView mTextCountdownTip;
    private View mTipAreaSearchDevice;
    private View mTipAreaConnecting;
    private Button mButtonCancelConnect;

    private EventBus mEventBus = EventBus.getDefault();

    public SectionConnectingHyRouter() {
        super();
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING_HY;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hardware_fragment_add_device_section_connecting_hy, container, false);

        mView = getMainView();
        mPresenter = getMainPresenter();

        // Without the shared view or presenter, the activity is finished and the bare layout is
        // returned.
        if (null == mView || null == mPresenter) {
            getActivity().finish();
            return view;
        }
        mView.updateTitle("");

        mView.switchTitleBarUI(1);

        mTipAreaSearchDevice = view.findViewById(R.id.tip_area_search_device);
        mTipAreaConnecting = view.findViewById(R.id.tip_area_connecting);
        mTextCountdownTip = (TextView) view.findViewById(R.id.text_connecting_tip);
        mTextViewCountdownSecond = (TextView) view.findViewById(R.id.text_view_countdown_second);
        mTextViewCountdownSecond.setText(
                String.format(getString(R.string.hardware_add_device_countdown), String.valueOf(mPresenter.getTimeoutSeconds())));

        mButtonCancelConnect = (Button) view.findViewById(R.id.btn_cancel_connecting);
        mButtonCancelConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The cancel button starts enabled; it is dimmed and disabled once the device-found event
        // arrives.
        updateButtonStatus(true);

        final ImageView dot1 = (ImageView) view.findViewById(R.id.dot1);
        final ImageView dot2 = (ImageView) view.findViewById(R.id.dot2);
        final ImageView dot3 = (ImageView) view.findViewById(R.id.dot3);
        //设置动画
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        // Scales the dot from 1.0 to 1.4 around its centre over 900 ms, then back,
                        // forever; with the 300 ms offsets the three dots peak in turn.
                        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(900);
                        animation.setRepeatMode(ScaleAnimation.REVERSE);
                        animation.setRepeatCount(ScaleAnimation.INFINITE);
                        dot1.startAnimation(animation);
                    }
                });
                SystemClock.sleep(300);
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(900);
                        animation.setRepeatMode(ScaleAnimation.REVERSE);
                        animation.setRepeatCount(ScaleAnimation.INFINITE);
                        dot2.startAnimation(animation);
                    }
                });
                SystemClock.sleep(300);
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(900);
                        animation.setRepeatMode(ScaleAnimation.REVERSE);
                        animation.setRepeatCount(ScaleAnimation.INFINITE);
                        dot3.startAnimation(animation);
                    }
                });
            }
        });

        ImageView image = (ImageView) view.findViewById(R.id.image_loading2);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.connect_hy_router_loading2);
        image.startAnimation(anim);

        // Retry runs once every view and animation is set up.
        mPresenter.retry();

        return view;

    }

    /**
     * True between onStop and the next onStart; it is read inside the posted runnable because a
     * countdown update can still be queued when the section stops.
     */
    private boolean isStop = false;

    /**
     * 注册配网结果的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        switch (event.getType()) {
            case "connect.device.countdown"://更新时间
                updateCountdownTimeText(event.getValue());
                break;

            // Marks the move from searching to connecting: the search tip hides, the connecting
            // area and countdown tip show, and cancel is disabled, so from here the user can no
            // longer leave through that button.
            case "connect.device.find.device":
                mTipAreaSearchDevice.setVisibility(View.GONE);
                mTipAreaConnecting.setVisibility(View.VISIBLE);
                mTextCountdownTip.setVisibility(View.VISIBLE);
                updateButtonStatus(false);
                break;
            default:
                break;
        }
    }

    /**
     * The disabled state is also shown by dimming the button to 30% opacity; enabling restores
     * full opacity.
     */
    private void updateButtonStatus(boolean enable) {
        if (enable) {
            mButtonCancelConnect.setEnabled(true);
            mButtonCancelConnect.setAlpha(1.0f);
        } else {
            mButtonCancelConnect.setEnabled(false);
            mButtonCancelConnect.setAlpha(0.3f);
        }
    }

    private void updateCountdownTimeText(final String time) {
        // Updates are dropped unless the fragment is attached and visible; the value is not
        // stored, so a later event sets the label.
        if (isAdded() && isVisible()) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    if (!isStop)
                        mTextViewCountdownSecond.setText(String.format(getString(R.string.hardware_add_device_countdown), time));
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before registering, so countdown updates posted from here on reach the label
        // again.
        isStop = false;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set before unregistering, so any countdown update already posted to the main thread is
        // skipped when it runs.
        isStop = true;
        stop();
    }

    private void stop() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
