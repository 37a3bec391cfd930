/*
 * Shows the waiting screen of the add-device flow while the presenter tries to connect a device,
 * with a tip image, a tip text, a countdown label and a cancel button. onCreateView takes the main
 * view and presenter from BaseSection, fills the tip from the FlowConfig for the presenter's
 * device type id, then asks the presenter to retry. Countdown values arrive as
 * ConnectDeviceResultEvent on the default EventBus. The section subscribes in onStart and
 * unsubscribes in onStop, and keeps the screen on in between.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig.FlowConfig;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig.FlowConfigFactory;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SectionConnecting2 extends BaseSection {

    private static final String TAG = "SectionConnecting";
    private TextView mTextViewCountdownSecond;
    private AddDeviceContract mPresenter;
    private ConnectDeviceView mView;
    private EventBus mEventBus = EventBus.getDefault();

    public SectionConnecting2() {
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hardware_fragment_add_device_section_connecting, container, false);
        mView = getMainView();
        mPresenter = getMainPresenter();
        // Without the shared view or presenter, the layout is returned unfilled and no connection
        // attempt is started.
        if (null == mView || null == mPresenter) {
            return view;
        }
        mView.updateTitle("");

        FlowConfig config = FlowConfigFactory.create(mPresenter.getDeviceTypeId());
        // Zero means the config gave no tip text, so the layout's own text stays unless a later
        // branch sets one.
        int layoutId = 0;
        if (null != config) {
            layoutId = config.getLayoutId();
        }
        ImageView imageViewConnectingTip = (ImageView) view.findViewById(R.id.image_connecting_tip);
        // The tip image is swapped only when the id is all digits and ResourceUtil.isHyRouter
        // accepts its integer value; otherwise the layout's image stays.
        if (TextUtils.isDigitsOnly(mPresenter.getDeviceTypeId()) && com.evrerel.universalapp.smarthome.util.ResourceUtil.isHyRouter(Integer.valueOf(mPresenter.getDeviceTypeId()))) {
            //自研路由器UI特殊化
            imageViewConnectingTip.setImageResource(R.drawable.hardware_guidepages_bg_ziyanluyouqi_connecting);
        } else {
            try {
                Integer.parseInt(mPresenter.getDeviceTypeId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView textViewConnectingTip = (TextView) view.findViewById(R.id.text_connecting_tip);
        if (layoutId != 0) {
            textViewConnectingTip.setText(layoutId);
        }

        //海翼和自研路由器特殊化
        if ((TextUtils.isDigitsOnly(mPresenter.getDeviceTypeId()) && com.evrerel.universalapp.smarthome.util.ResourceUtil.isHyRouter(Integer.valueOf(mPresenter.getDeviceTypeId()))) ||
                String.valueOf(30187).equals(mPresenter.getDeviceTypeId())) {
            textViewConnectingTip.setText(R.string.hardware_add_hy_router_countdown_tip);
        }

        mTextViewCountdownSecond = (TextView) view.findViewById(R.id.text_view_countdown_second);
        // Seeds the label with the presenter's full timeout before any countdown event arrives;
        // for example, a 60 second timeout fills the format string with "60".
        mTextViewCountdownSecond.setText(String.format(getString(R.string.hardware_add_device_countdown), String.valueOf(mPresenter.getTimeoutSeconds())));

        view.findViewById(R.id.btn_cancel_connecting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Starts the attempt only after every label is bound; its events reach this section once
        // onStart has registered it.
        mPresenter.retry();

        return view;

    }

    /**
     * 注册配网结果的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        // Only the countdown type is handled; any other event type on the bus is ignored here.
        switch (event.getType()) {
            case "connect.device.countdown"://更新时间
                Logger2.getLogger("SectionConnection2").debug("jdoe update time = " + event.getValue());
                updateCountdownTimeText(event.getValue());
                break;
        }
    }

    private void updateCountdownTimeText(final String time) {
        // Updates are skipped while the fragment is not visible; the value is not stored, so the
        // label shows the next value that arrives while visible.
        if (isVisible()) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    mTextViewCountdownSecond.setText(String.format(getString(R.string.hardware_add_device_countdown), time));
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // onStart from failing.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
    }

    /**
     * Undoes onStart: it drops the keep-screen-on flag from the activity window and stops
     * countdown events reaching this section.
     */
    private void stop() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
