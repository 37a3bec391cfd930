/*
 * Controls two-way talk for the device playing in VideoPlayActivity. A talk button starts or stops
 * audio through the host, a label counts the talk time, and buttons open the voice-message list.
 * onCreateView binds the views, then initData reads the current device from the host and picks the
 * call or the message layout depending on whether the device is shared. The talk state itself
 * lives in the host (isAudioing/setAudioing), and refreshUi redraws the button, status text and
 * timer from it. setLinkStatus lets the host enable or disable talking by a status code.
 * getActivity is cast to VideoPlayActivity throughout, so that must be the host.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VoiceMsgListActivity;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.Timer;
import java.util.TimerTask;

public class AudioFragment extends BaseFragment {
    private static final String TAG = "AudioFragment";
    private Logger2 logger = Logger2.getLogger(TAG);

    public PreferenceStore sharedPreferencesHelper;
    private MediaPlayer mediaPlayer;
    private ImageView ivAudio, ivAudioHint;
    private TextView tvAudioStatus, tvAudioTime;
    private LinearLayout ll_call, ll_message;
    private ImageButton btn_message;
    /**
     * Keeps the last status passed to setLinkStatus. A call made before the views exist returns
     * early, so initData replays the status once ivAudio is bound.
     */
    private int linkStatus = 0;

    private String deviceId;
    /**
     * This flag drives only the elapsed-time display and is separate from the host's talk state.
     * It stops startShowAudioTime from starting a second timer.
     */
    private boolean isAudioing = false;
    private Timer timer;
    /**
     * Wall-clock bounds of a talk session in milliseconds. audioStart stays 0 until this fragment
     * starts talking, and the duration check relies on that.
     */
    private long audioStart;
    private long audioEnd;
    private long startTime;
    private int audioDuration;
    private long audioInterval;
    private BindedDeviceModel deviceModel;

    /**
     * Must run after initView, which binds the views and creates sharedPreferencesHelper.
     * refreshUi runs before the first-click flag is cleared, so the guide image can still show on
     * this first view while later refreshUi calls hide it.
     */
    private void initData() {
        deviceId = ((VideoPlayActivity) getActivity()).getCurrentDeviceId();

        setLinkStatus(linkStatus);
        refreshUi();
        sharedPreferencesHelper.put("key_first_click_audio", false);
        deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
        // findDeviceInAll must return a model here, since isSharedDevice is called on it without a
        // null check. Shared devices get the message entry in place of the call controls and a
        // different guide image.
        if (deviceModel.isSharedDevice()) {
            ll_call.setVisibility(View.GONE);
            ll_message.setVisibility(View.VISIBLE);
            btn_message.setVisibility(View.GONE);
            ivAudioHint.setImageResource(R.drawable.hekanhu_mask_audio_guide_share);
        } else {
            ll_call.setVisibility(View.VISIBLE);
            ll_message.setVisibility(View.GONE);
            btn_message.setVisibility(View.VISIBLE);
            ivAudioHint.setImageResource(R.drawable.hekanhu_mask_audio_guide);
        }
        // This check runs after the shared/owned branch. When the function is off, it overrides
        // that branch by hiding the message button and swapping the guide image once more.
        if (!DeviceManager.getInstance().isFunctionOn(deviceId, "32", deviceModel.isSharedDevice())) {
            btn_message.setVisibility(View.GONE);
            ivAudioHint.setImageResource(R.drawable.hekanhu_mask_audio_guide_no_message);
        }
    }

    private void initView(View view) {
        ivAudio = view.findViewById(R.id.iv_audio);
        tvAudioStatus = view.findViewById(R.id.tv_audio_status);
        tvAudioTime = view.findViewById(R.id.tv_audio_time);
        ivAudioHint = view.findViewById(R.id.iv_audio_hint);
        ll_call = view.findViewById(R.id.ll_call);
        ll_message = view.findViewById(R.id.ll_message);
        btn_message = view.findViewById(R.id.btn_message);
        sharedPreferencesHelper = new PreferenceStore(getContext(), "sp_name_app");

        // Tapping the guide hides it and records it as seen, so refreshUi keeps it hidden later.
        ivAudioHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreferencesHelper.put("key_first_click_audio", false);
                ivAudioHint.setVisibility(View.GONE);
            }
        });

        // Checks run in order: permission, then stream mode, then the toggle. The first two return
        // early with a dialog or a toast and change no state.
        ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((VideoPlayActivity) getActivity()).isHasAudioPermission()) {
                    CommonDialogs.createSingleButtonDialog(getContext(), getString(R.string.hekanhu_record_permission),
                            R.string.hekanhu_common_confirm, null).show();
                    return;
                }
                if (((VideoPlayActivity) getActivity()).isRtmpMode()) {
                    ToastUtil2.showInfo(getString(R.string.hekanhu_audio_not_enable));
                    return;
                }
                // The host's isAudioing decides which way the button toggles, so it follows talk
                // started or stopped outside this fragment.
                if (((VideoPlayActivity) getActivity()).isAudioing()) {
                    ((VideoPlayActivity) getActivity()).getVideoPlayPresenter().setEnabled(false);
                    ((VideoPlayActivity) getActivity()).closeAudio();
                    audioEnd = System.currentTimeMillis();
                    // Reports a duration only for a session this fragment started. Example: start
                    // 1,000,000 and end 1,042,500 report 42500 ms, while an audioStart of 0 skips
                    // the report.
                    if (audioEnd >= audioStart && audioStart > 0) {
                        audioDuration = (int) (audioEnd - audioStart);
                        AppStatisticReporter.reportDuration("call_time", BaseConfig.deviceToken, audioDuration);
                    }
                    ((VideoPlayActivity) getActivity()).setAudioing(false);
                } else {
                    //对讲插码
                    AppStatisticReporter.reportDuration("Live_call_button_halfscreen", BaseConfig.deviceToken, 0);
                    ((VideoPlayActivity) getActivity()).getVideoPlayPresenter().setEnabled(true);
                    ((VideoPlayActivity) getActivity()).startAudio();
                    audioStart = System.currentTimeMillis();
                    ((VideoPlayActivity) getActivity()).setAudioing(true);
                }
                // Redraws from the host's new state, which also starts or stops the elapsed-time
                // clock.
                refreshUi();
            }
        });

        btn_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceMsgListActivity.showActivity(getContext(), deviceId);
            }
        });

        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceMsgListActivity.showActivity(getContext(), deviceId);
            }
        });
    }

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    /**
     * Outside a camera call, startTime is set 5000 ms ahead, so the value passed to the formatter
     * starts near -5000 and reaches 0 about five seconds in. From a camera call it starts at 0,
     * and the host flag is cleared so the next session uses the offset again.
     */
    private void startShowAudioTime() {
        if (!isAudioing) {
            isAudioing = true;
            tvAudioTime.setVisibility(View.VISIBLE);
            tvAudioTime.setText("00:00:00");
            if (((VideoPlayActivity) getActivity()).isFromCameraCall()) {
                startTime = System.currentTimeMillis();
                ((VideoPlayActivity) getActivity()).setFromCameraCall(false);
            } else {
                startTime = System.currentTimeMillis() + 5000;
            }
            timer = new Timer();
            // The TimerTask fires on the timer's own thread every 1000 ms, starting at once, so
            // the label update is posted to the UI thread. The activity check skips ticks after
            // the fragment has detached.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvAudioTime.setText(TimeFormatUtil.formatCountdown(System.currentTimeMillis() - startTime));
                            }
                        });
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * Works even when no timer was created. Resetting isAudioing lets the next startShowAudioTime
     * create a fresh timer.
     */
    private void stopShowAudioTime() {
        if (timer != null) {
            timer.cancel();
        }
        isAudioing = false;
        tvAudioTime.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_audio, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the display timer here ends its scheduled ticks when the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Syncs the UI with the host's talk state each time the fragment is shown again, since that
     * state may have changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUi();
        }
    }

    /**
     * Does nothing while the fragment is detached or the host has no presenter. In the talking
     * state it enables the presenter, shows the active button, disables the message button and
     * starts the clock. Otherwise it picks the idle or no-network image from ivAudio's enabled
     * state, which setLinkStatus sets.
     */
    public void refreshUi() {
        logger.info("begin refreshUi");
        if (getActivity() != null && ((VideoPlayActivity) getActivity()).getPresenter() != null) {
            if (((VideoPlayActivity) getActivity()).isAudioing()) {
                ((VideoPlayActivity) getActivity()).getPresenter().setEnabled(true);
                ivAudio.setImageResource(R.drawable.hekanhu_btn_talk_pre);
                tvAudioStatus.setVisibility(View.GONE);
                btn_message.setEnabled(false);
                startShowAudioTime();
            } else {
                ((VideoPlayActivity) getActivity()).getPresenter().setEnabled(false);
                if (ivAudio.isEnabled()) {
                    ivAudio.setImageResource(R.drawable.hekanhu_btn_talk_nm);
                } else {
                    ivAudio.setImageResource(R.drawable.hekanhu_btn_talk_no_net);
                }
                tvAudioStatus.setVisibility(View.VISIBLE);
                tvAudioStatus.setText(R.string.hekanhu_click_to_talk);
                btn_message.setEnabled(true);
                stopShowAudioTime();
            }
            // The guide shows only while key_first_click_audio is still true, and the preference
            // defaults to true when unset.
            ivAudioHint.setVisibility(sharedPreferencesHelper.get("key_first_click_audio", true).equals(true) ?
                    View.VISIBLE :
                    View.GONE);
        }

    }

    /**
     * The status is stored before the null check, so initData can apply it later. Status 3 enables
     * talking; 4 also clears the host's talk state and resets the status text and clock; any other
     * value only disables the button.
     */
    public void setLinkStatus(int status) {
        linkStatus = status;
        if (ivAudio == null) return;
        if (status == 3) {
            ivAudio.setEnabled(true);
            ivAudio.setImageResource(R.drawable.hekanhu_btn_talk_nm);
        } else if (status == 4) {
            ((VideoPlayActivity) getActivity()).setAudioing(false);
            ivAudio.setEnabled(false);
            ivAudio.setImageResource(R.drawable.hekanhu_btn_talk_no_net);
            tvAudioStatus.setVisibility(View.VISIBLE);
            tvAudioStatus.setText(R.string.hekanhu_click_to_talk);
            stopShowAudioTime();
        } else {
            ivAudio.setEnabled(false);
            ivAudio.setImageResource(R.drawable.hekanhu_btn_talk_no_net);
        }
    }
}
