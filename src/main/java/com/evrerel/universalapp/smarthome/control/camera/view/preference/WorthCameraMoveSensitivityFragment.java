/*
 * Motion-detection settings screen for one camera, identified by the device id passed in the
 * fragment arguments. On creation it looks the device up, wires a switch and a five-step seek bar,
 * and fires two cloud reads: one fetches the event settings and drives the switch, the other
 * fetches the sensitivity and drives the seek bar. User changes go straight back to the cloud API,
 * one request per switch flip or seek step, with a loading indicator shown until each answer
 * arrives. Every request runs on the io scheduler, delivers on the main thread, and is composed
 * with the lifecycle transformer built from this fragment.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DetectionSensitivityEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WorthCameraMoveSensitivityFragment extends CameraBasePreferenceFragment {

    private RelativeLayout mMoveDetectionLayout;
    private SwitchButton mMoveSwitchButton;
    private IndicatorSeekBar mMoveSeekBar;
    private ImageView mSeekBarBgImageView;
    private LinearLayout mMoveSeekBarLayout;
    /**
     * Device id from the "intent_key_src_id" argument; it is the only key sent with every API call
     * below.
     */
    private String mDeviceId;
    private BindedDeviceModel mDeviceModel;
    /**
     * Raw "intent_all_function" argument string, stored as read.
     */
    private String mFunctions;

    public Logger2 logger = Logger2.create(getClass().getSimpleName());

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_sensitivity_move;
    }

    @Override
    public View getLoadingTargetView(View targetView) {
        // Returning null gives the base class no view to cover with its loading state.
        return null;
    }

    @Override
    public void initViewsAndEvents(View targetView) {
        Bundle bundle = getArguments();
        // Both values are cast to String, so an argument of another type throws ClassCastException
        // here.
        mDeviceId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        // finish() does not return from this method, so the device lookup and view setup below
        // still run for this call.
        if (TextUtils.isEmpty(mDeviceId)) {
            getActivity().finish();
        }
        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);
        if (mDeviceModel == null) {
            getActivity().finish();
        }

        // Views must be bound before initData, because the network callbacks write into the switch
        // and seek bar.
        initViews(targetView);
        initData();
    }

    private void initViews(View targetView) {
        mMoveDetectionLayout = targetView.findViewById(R.id.rl_move_detection);
        mMoveSeekBarLayout = targetView.findViewById(R.id.ll_move);
        mMoveSwitchButton = targetView.findViewById(R.id.cb_move_detection);
        mMoveSeekBar = targetView.findViewById(R.id.seekbar_move);
        mSeekBarBgImageView = targetView.findViewById(R.id.iv_seek_bar_bg);

        // The detection row is forced visible whatever the layout file sets.
        mMoveDetectionLayout.setVisibility(View.VISIBLE);

        mMoveSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, final int progress, float progressFloat, boolean fromUserTouch) {
                // Only touch-driven changes are sent, so the setProgress calls made when loading
                // the saved value do not echo a write back to the cloud.
                if (fromUserTouch) {
                    // Seek positions 1 to 5 map to the strings "0" to "4", that is progress minus
                    // one; for example position 3 sends "2". Any other position sends nothing.
                    if (progress == 1) {
                        setMoveDetectionSensitivity("0");
                    } else if (progress == 2) {
                        setMoveDetectionSensitivity("1");
                    } else if (progress == 3) {
                        setMoveDetectionSensitivity("2");
                    } else if (progress == 4) {
                        setMoveDetectionSensitivity("3");
                    } else if (progress == 5) {
                        setMoveDetectionSensitivity("4");
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar thumbSeekBar, int isTouch, String thumbPosOnTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekParams, int thumbSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar thumbSeekBar) {

            }
        });

        // Checked sends status 0 and unchecked sends 1, which matches the read side where action
        // "0" means the switch is on. The seek bar row is shown or hidden at once, before the
        // request result is known.
        mMoveSwitchButton.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            if (isChecked) {
                mMoveSeekBarLayout.setVisibility(View.VISIBLE);
                changeMoveDetectionStatus(0);
            } else {
                mMoveSeekBarLayout.setVisibility(View.GONE);
                changeMoveDetectionStatus(1);
            }
        });
    }

    /**
     * One loading indicator covers two parallel requests. Whichever answers first hides it, so it
     * can disappear while the other read is still pending.
     */
    private void initData() {
        showLoading("");
        getMoveDetectionStatus();
        getMoveDetectionSensitivity();
    }

    /**
     * Sends a sensitivity string "0" to "4" for the move channel. The second argument is passed as
     * null, and only the third carries the value.
     */
    private void setMoveDetectionSensitivity(String s) {
        showLoading("");
        ApiClient.create().createService(CameraCloudApi.class)
                .setDetectionSensitivity(mDeviceId, null, s)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(WorthCameraMoveSensitivityFragment.this).build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<YooCamBaseResult>() {
            @Override
            public void onNext(YooCamBaseResult result) {
                hideLoading();
                // This result type holds its code as a string, so success is the text "0". Any
                // other code shows a generic error toast, and the seek bar is not reset to its
                // earlier position.
                if (!result.getCode().equals("0")) {
                    showToast(getString(R.string.hekanhu_request_error));
                }
                logger.info("设置移动侦测灵敏度 " + result.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                // On a transport error only a log line is written; the user sees no toast.
                logger.info("设置移动侦测灵敏度 " + e.getMessage());
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the saved sensitivity and moves the seek bar to match. Here the code is an int and the
     * move value a string.
     */
    private void getMoveDetectionSensitivity() {
        ApiClient.create().createService(CameraCloudApi.class).getDetectionSensitivity(mDeviceId)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(WorthCameraMoveSensitivityFragment.this).build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result<DetectionSensitivityEntity>>() {
                    @Override
                    public void onNext(Result<DetectionSensitivityEntity> result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            DetectionSensitivityEntity data = result.getData();
                            logger.info("Move detection sensitivity is: " + data.getMove());
                            // The reverse of the write mapping: stored value plus one gives the
                            // position, so "2" sets progress 3. A value outside "0" to "4" leaves
                            // the bar where it was, and a null move value throws at equals.
                            if (data.getMove().equals("4")) {
                                mMoveSeekBar.setProgress(5);
                            } else if (data.getMove().equals("3")) {
                                mMoveSeekBar.setProgress(4);
                            } else if (data.getMove().equals("2")) {
                                mMoveSeekBar.setProgress(3);
                            } else if (data.getMove().equals("1")) {
                                mMoveSeekBar.setProgress(2);
                            } else if (data.getMove().equals("0")) {
                                mMoveSeekBar.setProgress(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read only logs and hides the loading indicator, so the bar
                        // keeps its layout default.
                        logger.debug(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes the on/off action for motion events: 0 when the switch is checked, 1 when it is
     * cleared.
     */
    private void changeMoveDetectionStatus(int status) {
        showLoading("");
        ApiClient.create().createService(CameraCloudApi.class).setEventAction(mDeviceId, status)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(this).build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<YooCamBaseResult>() {
            @Override
            public void onNext(YooCamBaseResult result) {
                hideLoading();
                // As with the sensitivity write, a non-"0" code only shows a toast; the switch
                // stays in its new state.
                if (!result.getCode().equals("0")) {
                    showToast(getString(R.string.hekanhu_request_error));
                }
                logger.info("设置移动侦测开关 " + result.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                logger.info("设置移动侦测开关 " + e.getMessage());
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The event settings arrive as a raw body and are parsed by hand with org.json rather than
     * through a typed result.
     */
    private void getMoveDetectionStatus() {
        ApiClient.create().createService(CameraCloudApi.class).getEventSettings(mDeviceId)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(this).build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading indicator is hidden before parsing, so a parse failure still
                        // clears it.
                        hideLoading();
                        try {
                            // string() consumes the body, so it can be read only once in this
                            // callback.
                            String result = responseBody.string();
                            JSONObject root = new JSONObject(result);
                            // A missing "code" or "action" field, or a body that is not JSON,
                            // raises JSONException, which the catch below only prints.
                            if (root.getInt("code") == 0) {
                                if (root.has("data")) {
                                    JSONObject data = root.getJSONObject("data");
                                    // setCheckedNoEvent updates the switch without firing its
                                    // listener, so showing the saved state does not send a
                                    // changeMoveDetectionStatus request back.
                                    mMoveSwitchButton.setCheckedNoEvent(data.getString("action").equals("0"));
                                    mMoveSwitchButton.setEnabled(true);
                                    // The seek bar row is shown when the switch is on but never
                                    // hidden here, so in the off case its visibility stays as the
                                    // layout set it.
                                    if (mMoveSwitchButton.isChecked()) {
                                        mMoveSeekBarLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                logger.debug("get move tracking status fail code not 0");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        logger.debug(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The visibility hooks required by the base class do nothing, so data loads once, from
     * initViewsAndEvents.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
