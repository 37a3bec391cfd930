/*
 * Shows the pairing-in-progress screen, with a spinning wait image and a seconds countdown. The
 * countdown starts from the presenter's timeout and is then updated by "connect.device.countdown"
 * events on the default EventBus. onCreateView calls presenter.onNextStepStart. onStart registers
 * on the bus, keeps the screen on and calls presenter.onStart. onStop sets isStop, calls
 * presenter.onStop, clears the flag and unregisters, so countdown events only arrive between
 * onStart and onStop.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig.FlowConfig;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig.FlowConfigFactory;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正在配网
 */
public class SectionConnecting extends BaseSection {

    private static final String TAG = "SectionConnecting";

    private ConnectDeviceGuideView mView;
    private AddDeviceContract mPresenter;
    private TextView mTextViewCountdownSecond;
    private EventBus mEventBus;

    /**
     * While true, countdown text updates are dropped. onStop sets it and onStart clears it.
     */
    private boolean isStop = false;

    public SectionConnecting() {
        mEventBus = EventBus.getDefault();
    }

    /**
     * Undoes what onStart set up. The unregister runs only while this section is registered.
     */
    private void stop() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        // Event types other than the countdown are ignored.
        switch (event.getType()) {
            case "connect.device.countdown":
                Logger2.getLogger("SectionConnection")
                        .debug("jdoe update time = " + event.getValue());
                updateCountdownTimeText(event.getValue());
                break;
            default:
                break;
        }
    }

    private void updateCountdownTimeText(int second) {
        updateCountdownTimeText(String.valueOf(second));
    }

    /**
     * The isStop check happens when the update is requested, not when the posted runnable runs.
     * Example: 30 becomes the hardware_countdown_second string formatted with "30".
     */
    private void updateCountdownTimeText(final String second) {
        if (!isStop) {
            AppExecutors.postMain(new Runnable() {
                @Override public void run() {
                    mTextViewCountdownSecond.setText(
                            String.format(SectionConnecting.this.getString(R.string.hardware_countdown_second),
                                    String.valueOf(second)));
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hardware_fragment_add_device_siren_connect_device, container, false);

        mView = getMainView();
        mPresenter = getMainPresenter();
        if (mView == null || mPresenter == null) {
            getActivity().finish();
            return view;
        }

        // update title
        mView.updateTitle(mPresenter.getTitle(this.getSectionType()));

        // A non-zero resource id from the config replaces the connecting text. No config, or an id
        // of 0, keeps the layout's own text.
        FlowConfig config = FlowConfigFactory.create(mPresenter.getDeviceTypeId());
        int layoutId = 0;
        if (config != null) {
            layoutId = config.getLayoutId();
        }
        if (layoutId != 0) {
            TextView textView = (TextView) view.findViewById(R.id.text_view_connecting);
            textView.setText(layoutId);
        }

        mTextViewCountdownSecond = (TextView) view.findViewById(R.id.text_view_countdown_second);
        // Shows the timeout before any event arrives. isStop is still false here, so the update is
        // posted.
        updateCountdownTimeText(mPresenter.getTimeoutSeconds());

        View imageView = view.findViewById(R.id.image_view_waiting);

        // Turns from 360 down to 0 degrees about the view's centre, so the image spins backwards
        // at a steady pace, one turn every 4000 ms.
        RotateAnimation animation =
                new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画持续时间
        animation.setDuration(4000);
        //设置重复次数
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        imageView.setAnimation(animation);
        // The presenter is told the step has begun on every view creation, after the countdown and
        // animation are set up.
        mPresenter.onNextStepStart();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The guard is needed because onStart can run again after onStop, and EventBus throws when
        // an already registered subscriber registers again.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        // mPresenter is null when onCreateView bailed out early.
        if (null != mPresenter) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        if (null != mPresenter) {
            mPresenter.onStop();
        }
        stop();
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING;
    }
}
