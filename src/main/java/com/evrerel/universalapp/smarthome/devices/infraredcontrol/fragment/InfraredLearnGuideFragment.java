/*
 * Guides the user through learning an infrared key. Once the view is built it shows the key's
 * icon, asks the callback to start learning and runs a 30-second countdown while a loading image
 * spins. If the countdown runs out, the callback gets a failed result and a dialog offers two
 * choices: retry, which restarts both the countdown and learning, or exit, which finishes the host
 * activity. The animator and timer are shared between setup and the lifecycle methods, which pause
 * and cancel them on stop.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.AcPageView;

public class InfraredLearnGuideFragment extends BaseFragment3 {

    /**
     * Must be set through setCallback before initView runs, because initView calls startLearning
     * on it without a null check.
     */
    public AcPageView callback2;

    public TextView countDownTv;
    public ImageView functionIconIv;
    public ImageView loadingBgIv;

    public ObjectAnimator rotateAnimator = null;
    public String deviceId;
    public int action;
    public CountDownTimer countDownTimer;


    /**
     * The values travel as fragment arguments under the same keys initView reads back, so they are
     * still there when the fragment is recreated.
     */
    public static InfraredLearnGuideFragment newInstance(String deviceId, int action) {
        InfraredLearnGuideFragment f = new InfraredLearnGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        bundle.putInt("action", action);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_learn_infrared_guide;
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            deviceId = getArguments().getString("device.id");
            action = getArguments().getInt("action");
        }

        countDownTv = (TextView) view.findViewById(R.id.tv_count_down);
        functionIconIv = (ImageView) view.findViewById(R.id.iv_function_icon);
        loadingBgIv = (ImageView) view.findViewById(R.id.public_loading_bg_iv);
        // action is used as a drawable resource id; 0, which getInt returns when the key is
        // missing, keeps the layout's own icon.
        if (action != 0) {
            functionIconIv.setBackgroundResource(action);
        }
        // This only builds the animator, and startCountDown is what starts it, so this call has to
        // come first or startCountDown would use a null animator.
        startRotateAnimation(loadingBgIv);
        callback2.startLearning();
        startCountDown();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation resumes here; a countdown cancelled in onStop runs again only when
        // startCountDown is called, for example through retryLearn.
        if (rotateAnimator != null) {
            rotateAnimator.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    public void setCallback(AcPageView callback) {
        this.callback2 = callback;
    }

    public final void startRotateAnimation(View view) {
        // One counter-clockwise turn every 5 s. With 100 repeats that is up to 101 turns, about
        // 505 s, well beyond the 30 s countdown. The decelerating interpolator slows each turn
        // toward its end.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -360f);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setRepeatCount(100);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
    }

    public void startCountDown() {
        // The timer is built once and reused. A later call cancels the running countdown and
        // starts it again from the full 30 s, and rotateAnimator.start restarts the spin from 0.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Seconds are truncated, so 29400 ms left shows "29s". The check skips
                        // updates once the activity is gone or finishing.
                        int time = (int) (millisUntilFinished / 1000);
                        countDownTv.setText(String.format("%ds", time));
                    }
                }

                @Override
                public void onFinish() {
                    if (callback2 != null) {
                        callback2.onLearnResult(false);
                    }
                    CommonDialogs.createTwoButtonColorDialog(getActivity(), "未接受到遥控信号",
                            "请确保网络正常，Wi-Fi智能遥控指示灯常亮",
                            "重试",
                            "退出学习",
                            R.color.text_color3, R.color.text_color3,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retryLearn();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getActivity().finish();
                                }
                            }).show();
                }
            };
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
        rotateAnimator.start();
    }

    public void retryLearn() {
        // The countdown restarts before learning is requested again, so the new attempt gets a
        // fresh 30 s.
        startCountDown();
        callback2.startLearning();
    }
}
