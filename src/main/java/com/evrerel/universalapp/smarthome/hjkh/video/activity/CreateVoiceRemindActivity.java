/*
 * Lets a user record a voice reminder for one camera, pick its time and repeat flag, preview it,
 * and create or edit it on the server. The camera is identified by the device serial passed in the
 * intent. In create mode the save button needs a recording and a chosen time. In edit mode the
 * screen is prefilled from a ReminderMsgModel, and saving is offered only once the voice, time or
 * repeat differs from that model. Recording goes through the VoiceRecorder singleton, whose
 * per-second RecordEvents arrive over EventBus and drive the timer and the one-minute cap. Local
 * files play through VoicePlayer2 and the saved remote voice through a MediaPlayer, while network
 * calls are RxJava chains run on io, observed on main and collected in one CompositeDisposable.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.remind.net.api.RemindApi;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;
import com.evrerel.universalapp.smarthome.voice.VoicePlayer2;
import com.evrerel.universalapp.smarthome.voice.VoiceRecorder;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindTrialResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimeDialog;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the flags below; the listeners installed in onCreate and the record,
 * playback and request helpers all read and flip them, so each flag's meaning must stay consistent
 * across every one of those places.
 */
public class CreateVoiceRemindActivity extends BaseActivity {

    private static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Content type given to every uploaded recording file part in the multipart requests built
     * below.
     */
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    private String deviceSn;
    /**
     * True when editing an existing reminder; read once in onCreate, where a missing intent extra
     * yields true.
     */
    private boolean isEditRemind;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBack;
    private ImageView ivRecord;
    private WaterRippleView wrvRecord;
    private TextView tvRecordInfo;
    private ImageButton ibTrialCamera;
    private ImageButton ibTrialPhone;
    private TextView tvRemindTime;
    private SwitchButton switchRepeat;
    private ProgressBar progressBar;
    private boolean isRepeat = false;
    /**
     * Set once a new recording succeeds in edit mode; it switches saving to the upload variant of
     * the edit call and both previews from the stored voice to the local file.
     */
    private boolean isVoiceEdited = false;
    /**
     * Edit mode only: whether the picked time differs from the model's original time.
     */
    private boolean isTimeEdited = false;
    /**
     * URL of the voice already stored on the server, used by the phone preview in edit mode;
     * audioPath is the local file of a fresh recording and is null or empty when none exists.
     */
    private String audioUrl = "";
    private String audioPath = "";
    /**
     * Reminder time in epoch milliseconds; 0 means no time has been picked or loaded yet.
     */
    private long remindTimeStamp = 0;
    private String remindId = "";
    private ReminderMsgModel reminderMsgModel;
    /**
     * Guards against starting a second local playback; set by VoicePlayer2's onStart and cleared
     * whenever playback stops.
     */
    private boolean isPlayingRecord = false;
    private boolean isRecordingVoice = false;
    /**
     * True while a usable voice exists, either the stored one in edit mode or a recording of at
     * least one second; create mode needs it to enable saving.
     */
    private boolean hasVoiceContent = false;
    private TextView tvRecordTime;
    /**
     * Length in whole seconds of the last recording, read from VoiceRecorder before it is stopped.
     */
    private int mVoiceDuration = 0;
    /**
     * Created only in edit mode, for streaming the stored voice URL; released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private Vibrator mVibrator;
    /**
     * Vibrator pattern in milliseconds alternating off and on: no delay, buzz 150, pause 100, buzz
     * 150, giving two short pulses.
     */
    private long[] vibratePattern = {0, 150, 100, 150};

    /**
     * Holds every request subscription so onDestroy can cancel them together.
     */
    private CompositeDisposable mDisposable;

    @Override
    public void onBackPressed() {
        CommonDialogs.createCommonDialog(this,
                getString(R.string.hekanhu_sure_to_abandon_edit), "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An in-progress recording is stopped quietly, without the too-short
                        // toast, before leaving.
                        if (VoiceRecorder.getInstance().isRecording()) {
                            stopRecord(false);
                        }

                        if (VoicePlayer2.getInstance(CreateVoiceRemindActivity.this).isPlaying()) {
                            stopPlaying();
                        }
                        finish();
                    }
                }).show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_create_voice_remind);
        EventBus.getDefault().register(this);
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        // A missing extra yields true, so the model-based starter, which adds no such extra, opens
        // in edit mode.
        isEditRemind = getIntent().getBooleanExtra("extra_is_edit_remind", true);
        mDisposable = new CompositeDisposable();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivRecord = (ImageView) findViewById(R.id.iv_record);
        wrvRecord = (WaterRippleView) findViewById(R.id.wrv_record);
        tvRecordInfo = (TextView) findViewById(R.id.tv_record_info);
        ibTrialCamera = (ImageButton) findViewById(R.id.ib_trial_camera);
        ibTrialPhone = (ImageButton) findViewById(R.id.ib_trial_phone);
        tvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
        switchRepeat = (SwitchButton) findViewById(R.id.switch_repeat);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);

        tvTitle.setText(R.string.hekanhu_create_remind);
        tvRight.setText(R.string.hekanhu_common_save);
        // Saving and both preview buttons begin disabled; later state changes re-enable them
        // through changeSaveButtonStatus and updateTrialButton.
        tvRight.setEnabled(false);
        updateTrialButton(false);

        displayReadyToRecord();

        if (isEditRemind) {
            reminderMsgModel = (ReminderMsgModel) getIntent().getSerializableExtra("extra_is_remind_msg_model");
            // The stored reminder already has a voice, so voice content counts as present and the
            // previews are enabled before any recording.
            hasVoiceContent = true;
            if (reminderMsgModel != null) {
                isRepeat = reminderMsgModel.isRepeat();
                audioUrl = reminderMsgModel.getVoiceUrl();
                // Loading the model's time into remindTimeStamp makes the date dialog open on it
                // and gives the edit requests a non-zero time.
                remindTimeStamp = reminderMsgModel.getDate().getTime();
                tvRemindTime.setText(DateFormatter2.formatDateTime(reminderMsgModel.getDate()));
                remindId = reminderMsgModel.getId();
            }

            updateTrialButton(true);
            tvRecordTime.setVisibility(View.VISIBLE);
            // The timer field shows the stored voice's length until a new recording replaces it.
            tvRecordTime.setText(DateFormatter2.formatDuration(reminderMsgModel.getVoiceLength()));
            tvTitle.setText(getString(R.string.hekanhu_edit_remind));
            displayFinishRecord();

            mediaPlayer = new MediaPlayer();
            // Restores the phone preview's normal background once the streamed voice ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
                }
            });
        }

        // Sets the switch without firing its change listener, so loading the model's repeat value
        // does not re-evaluate the save button.
        switchRepeat.setCheckedNoEvent(isRepeat);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //保存
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode with a new recording uploads it, edit mode without one sends only
                // JSON, and create mode always uploads the local file.
                if (isEditRemind) {
                    if (isVoiceEdited) {
                        editVoiceRemind(audioPath);
                    } else {
                        editVoiceRemind();
                    }
                } else {
                    createVoiceRemind(audioPath);
                }
            }
        });

        //试听（手机）
        ibTrialPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pressed background shows while playing and is reset by the MediaPlayer
                // completion listener or by VoicePlayer2's onStopped.
                ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_pre));
                if (isEditRemind) {
                    if (!isVoiceEdited) {
                        // The stored voice is streamed only if a URL exists and it is not already
                        // playing, so repeated taps do not restart it.
                        if (!audioUrl.isEmpty() && !mediaPlayer.isPlaying()) {
                            playVoiceUrl(audioUrl);
                        }
                    } else {
                        if (!isPlayingRecord) {
                            playRecord();
                        }
                    }
                } else {
                    if (!isPlayingRecord) {
                        playRecord();
                    }
                }
            }
        });

        //试听（摄像头）
        ibTrialCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchanged stored voice is sent to the camera by its existing mp3 URL; a new
                // local recording must first be uploaded so the server can return a playable URL.
                if (isEditRemind && !isVoiceEdited) {
                    playOnCamera(reminderMsgModel.getMp3Url());
                } else {
                    handleTrialOnCamera(audioPath);
                }
            }
        });

        ibTrialCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_pre));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_nm));
                }
                // Returning false leaves the event unconsumed, so the click listener above still
                // runs after the background swap.
                return false;
            }
        });

        //录音
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while recording ends it with the too-short tip enabled; otherwise any
                // earlier recording file is deleted, or any local playback stopped, before a new
                // recording starts.
                if (VoiceRecorder.getInstance().isRecording()) {
                    stopRecord(true);
                } else {
                    if (audioPath == null || audioPath.isEmpty()) {
                        if (VoicePlayer2.getInstance(CreateVoiceRemindActivity.this).isPlaying()) {
                            stopPlaying();
                        }
                    } else {
                        deleteRecord();
                    }
                    startRecord();
                }
            }
        });

        //日期时间选择
        tvRemindTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the current time until a time has been chosen or loaded.
                long initialTime = remindTimeStamp == 0 ? System.currentTimeMillis() : remindTimeStamp;
                DateTimeDialog.create(CreateVoiceRemindActivity.this, initialTime, "time",
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm), null, new DateTimeDialog.OnDateTimeSelectListener() {
                            @Override
                            public void onDateTimeSelected(long timeStamp) {
                                remindTimeStamp = timeStamp;
                                String date = DateFormatter2.formatDateTime(new Date(timeStamp));
                                tvRemindTime.setText(date);
                                if (isEditRemind) {
                                    // Compared with the model's original, so picking the original
                                    // time again clears the flag and can disable saving.
                                    isTimeEdited = remindTimeStamp != reminderMsgModel.getDate().getTime();
                                }
                                changeSaveButtonStatus();
                            }
                        }).show();
            }
        });

        //重复
        switchRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the button state is refreshed here; the switch value itself is read when a
                // request is built.
                changeSaveButtonStatus();
            }
        });
    }

    /**
     * Edit mode enables saving when the voice, time or repeat differs from the loaded model;
     * create mode needs a shown time and a voice. For example, in edit mode toggling repeat off
     * and back on leaves every condition false and disables the button again.
     */
    private void changeSaveButtonStatus() {
        boolean enable = false;
        if (isEditRemind) {
            if (isVoiceEdited || isTimeEdited || switchRepeat.isChecked() != reminderMsgModel.isRepeat()) {
                enable = true;
            }
        } else {
            if (!tvRemindTime.getText().toString().isEmpty() && hasVoiceContent) {
                enable = true;
            }
        }

        tvRight.setEnabled(enable);
    }

    /**
     * Opens the screen for an existing reminder; no edit flag is added, so onCreate's default of
     * true applies.
     */
    public static void startCreateVoiceRemindActivity(Context context, ReminderMsgModel model, String deviceSn) {
        Intent intent = new Intent(context, CreateVoiceRemindActivity.class);
        intent.putExtra("extra_is_remind_msg_model", model);
        intent.putExtra("extra_device_sn", deviceSn);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the given edit flag and no reminder model; callers pass false to
     * create a reminder.
     */
    public static void startCreateVoiceRemindActivity(Context context, boolean isEdit, String deviceSn) {
        Intent intent = new Intent(context, CreateVoiceRemindActivity.class);
        intent.putExtra("extra_is_edit_remind", isEdit);
        intent.putExtra("extra_device_sn", deviceSn);
        context.startActivity(intent);
    }

    /**
     * Uploads a multipart form with a param part holding the reminder fields as JSON and a file
     * part with the recording, whose file name is the full local path. Loading stays visible until
     * the response or the error arrives.
     */
    private void createVoiceRemind(String filePath) {
        showLoading("");

        JSONObject objParam = new JSONObject();
        try {
            objParam.put("sourceType", "voice");
            objParam.put("platform", "ANDROID");
            objParam.put("sn", deviceSn);
            objParam.put("phone", BaseConfig.deviceToken);
            // The time is sent as a decimal string of epoch milliseconds, and repeat as 1 or 0
            // taken from the switch.
            objParam.put("remindTime", String.valueOf(remindTimeStamp));
            objParam.put("repeat", switchRepeat.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("param", objParam.toString());
        multipartBodyBuilder.addFormDataPart("file", filePath, fileBody);

        // Subscribed on io and observed on main, so the onNext and onError handlers can touch
        // views and call finish directly.
        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .createRemind(multipartBodyBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult baseResult) {
                        hideLoading();
                        try {
                            // Only code 0 closes the screen. Codes 3000 to 3002 each show their
                            // own time-related message and keep the screen open so another time
                            // can be picked, and any other code shows a generic error.
                            switch (baseResult.getCode()) {
                                case 0:
                                    logger.info("创建语音提醒成功");
                                    finish();
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    logger.info("创建提醒" + baseResult.getMsg());
                                    break;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    logger.info("创建提醒" + baseResult.getMsg());
                                    break;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                    logger.info("创建提醒" + baseResult.getMsg());
                                    break;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    logger.info("创建语音提醒失败");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        // Transport and parsing failures land here; loading is hidden and a
                        // request error toast is shown.
                        logger.d(t.toString());
                        showRequestErrorToast(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Edit variant that also replaces the voice: the same multipart layout as creation, plus the
     * remindId of the reminder being changed.
     */
    private void editVoiceRemind(String filePath) {
        showLoading("");

        JSONObject objParam = new JSONObject();
        try {
            objParam.put("remindId", remindId);
            objParam.put("sourceType", "voice");
            objParam.put("platform", "ANDROID");
            objParam.put("sn", deviceSn);
            objParam.put("phone", BaseConfig.deviceToken);
            // Falls back to the model's original time when remindTimeStamp is still 0.
            objParam.put("remindTime", remindTimeStamp == 0 ?
                    String.valueOf(reminderMsgModel.getDate().getTime()) : String.valueOf(remindTimeStamp));
            objParam.put("repeat", switchRepeat.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("param", objParam.toString());
        multipartBodyBuilder.addFormDataPart("file", filePath, fileBody);

        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .editRemindWithVoice(multipartBodyBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult baseResult) {
                        hideLoading();
                        try {
                            // Codes 0 and 3003 break out of the switch and reach finish, so 3003
                            // closes the screen after its save-failed toast. Codes 3000 to 3002
                            // and unknown codes return early and keep the screen open.
                            switch (baseResult.getCode()) {
                                case 0:
                                    logger.info("修改语音提醒成功");
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    logger.info("修改提醒" + baseResult.getMsg());
                                    return;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    logger.info("修改提醒" + baseResult.getMsg());
                                    return;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                    logger.info("修改提醒" + baseResult.getMsg());
                                    return;
                                case 3003:
                                    showToast(getString(R.string.hekanhu_save_remind_failed));
                                    break;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    logger.info("修改语音提醒失败");
                                    return;
                            }
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logger.d(t.toString());
                        showRequestErrorToast(t);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Edit variant for changes to time or repeat only: it sends the same fields as JSON text, with
     * no file part.
     */
    private void editVoiceRemind() {
        showLoading("");

        JSONObject objParam = new JSONObject();
        try {
            objParam.put("remindId", remindId);
            objParam.put("sourceType", "voice");
            objParam.put("platform", "ANDROID");
            objParam.put("sn", deviceSn);
            objParam.put("phone", BaseConfig.deviceToken);
            objParam.put("remindTime", remindTimeStamp == 0 ?
                    String.valueOf(reminderMsgModel.getDate().getTime()) : String.valueOf(remindTimeStamp));
            objParam.put("repeat", switchRepeat.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .editRemind(objParam.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult baseResult) {
                        hideLoading();
                        try {
                            switch (baseResult.getCode()) {
                                case 0:
                                    logger.info("修改语音提醒成功");
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    logger.info("修改提醒" + baseResult.getMsg());
                                    return;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    logger.info("修改提醒" + baseResult.getMsg());
                                    return;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                    logger.info("修改提醒" + baseResult.getMsg());
                                    return;
                                case 3003:
                                    showToast(getString(R.string.hekanhu_save_remind_failed));
                                    break;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    logger.info("修改语音提醒失败");
                                    return;
                            }
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logger.d(t.toString());
                        hideLoading();
                        showRequestErrorToast(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Prepares the stream synchronously on a background executor thread and starts it from the
     * prepared listener; an IOException only prints the trace and leaves the player idle.
     */
    private void playVoiceUrl(final String url) {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // Posted at once, not after preparation finishes, so this main-thread step runs
        // independently of when playback actually begins.
        AppExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_pre));
            }
        });
    }

    /**
     * Uploads the local recording to the trial endpoint with previewType camera. A code-0 reply
     * carries a converted mp3 URL, which is passed to playOnCamera, and loading stays visible
     * until that second request answers; other codes and failures hide loading here.
     */
    private void handleTrialOnCamera(final String path) {
        showLoading("");

        JSONObject objParam = new JSONObject();
        try {
            objParam.put("sourceType", "voice");
            objParam.put("platform", "ANDROID");
            objParam.put("sn", deviceSn);
            objParam.put("phone", BaseConfig.deviceToken);
            objParam.put("previewType", "camera");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("param", objParam.toString());
        multipartBodyBuilder.addFormDataPart("file", path, fileBody);

        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .trialRemindOnCamera(multipartBodyBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RemindTrialResult>() {
                    @Override
                    public void onNext(final RemindTrialResult baseResult) {
                        try {
                            if (baseResult.getCode() == 0) {
                                // A missing piece of the nested reply throws and falls into the
                                // catch, which hides loading.
                                String url = baseResult.getRemind().getVoice().getMp3();
                                playOnCamera(url);
                                logger.info("试听响应成功");
                            } else {
                                showToast(getString(R.string.hekanhu_error_trial));
                                logger.info("试听响应失败");
                                hideLoading();
                            }
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logger.d(t.toString());
                        hideLoading();
                        showRequestErrorToast(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Asks the cloud API to make the camera with deviceSn play the given URL. Every callback hides
     * loading, whether or not the caller showed it, and this reply's code is a string compared
     * with "0".
     */
    private void playOnCamera(final String url) {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .startPlayingVoice(deviceSn, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult baseResult) {
                        hideLoading();
                        try {
                            if (baseResult.getCode().equals("0")) {
                                logger.info("摄像头试听响应成功");
                            } else {
                                showToast(getString(R.string.hekanhu_error_trial));
                                logger.info("摄像头试听响应失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logger.d(t.toString());
                        hideLoading();
                        showRequestErrorToast(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing first keeps pending responses from touching views or calling finish during
        // teardown.
        mDisposable.dispose();
        super.onDestroy();

        // Local playback, the streaming player and any recording are all stopped here, the
        // recording without a toast, before the EventBus registration made in onCreate is removed.
        if (isPlayingRecord) {
            stopPlaying();
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (VoiceRecorder.getInstance().isRecording()) {
            stopRecord(false);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles both preview buttons together and swaps their normal and disabled drawables to
     * match.
     */
    private void updateTrialButton(boolean enable) {
        if (enable) {
            ibTrialPhone.setEnabled(true);
            ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
            ibTrialCamera.setEnabled(true);
            ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_nm));
        } else {
            ibTrialCamera.setEnabled(false);
            ibTrialPhone.setEnabled(false);
            ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_dis));
            ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_dis));
        }
    }

    /**
     * Clears the previous path and duration and shows 00:00 before asking VoiceRecorder to start;
     * any result other than "success" is treated as a failure.
     */
    private void startRecord() {
        audioPath = null;
        mVoiceDuration = 0;
        tvRecordTime.setVisibility(View.VISIBLE);
        tvRecordTime.setText("00:00");
        String result = VoiceRecorder.getInstance().startRecording();
        if (!"success".equals(result)) {
            logger.d("but record has error");
            // On failure the partial state is undone and the record-permission dialog is shown
            // whatever the result text; only the log line tells "start failed." apart from results
            // that mention permission.
            deleteRecord();
            CommonDialogs.createSingleButtonDialog(CreateVoiceRemindActivity.this,
                    getString(R.string.hekanhu_record_permission), R.string.hekanhu_common_confirm, null).show();
            if ("start failed.".equals(result)) {
                logger.info("录音异常start failed");
            } else {
                boolean noPermission = result != null && result.contains("permission");
                logger.info("录音异常" + (noPermission ? "，没有权限" : ""));
            }
            return;
        }
        // The recording flag and ripple animation are set only after a successful start, so they
        // never run for a failed one.
        isRecordingVoice = true;

        displayRecording();
    }

    /**
     * The duration is read before stopRecording returns the file path. A recording under 1 s, or
     * one whose stop failed (no path), is deleted and the screen returns to the ready state.
     * showTip is false for implicit stops (back, onStop, onDestroy), so those never toast.
     */
    private void stopRecord(boolean showTip) {
        logger.info("mother remind stop record voice");
        mVoiceDuration = VoiceRecorder.getInstance().getRecordedSeconds();
        audioPath = VoiceRecorder.getInstance().stopRecording();
        if (mVoiceDuration < 1 || audioPath == null) {
            if (showTip) {
                showToast(getString(R.string.hekanhu_record_too_short));
            }
            hasVoiceContent = false;
            displayReadyToRecord();
            deleteRecord();
        } else {
            hasVoiceContent = true;
            displayFinishRecord();
            if (isEditRemind) {
                isVoiceEdited = true;
            }
        }
        // Re-evaluated in both branches, so a too-short recording in create mode disables saving
        // again.
        changeSaveButtonStatus();
    }

    /**
     * Disables the previews, stops local playback and removes the recording file if it exists,
     * then forgets its path and duration; with a null path only the UI and playback steps apply.
     */
    private void deleteRecord() {
        updateTrialButton(false);
        if (VoicePlayer2.getInstance(this).isPlaying()) {
            stopPlaying();
        }
        if (audioPath != null) {
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
        audioPath = null;
        mVoiceDuration = 0;
    }

    /**
     * Each RecordEvent carries the elapsed seconds, and single digits are padded, so 7 becomes
     * 00:07 and 42 becomes 00:42.
     */
    public void changeVoiceRecordTimer(RecordEvent mEvent) {
        int egg = mEvent.getMsg();
        String timer = egg < 10 ? "0" + egg : "" + egg;
        tvRecordTime.setText(String.format("00:%s", timer));
        // vibrate as a warning shortly before the one-minute limit
        if (egg == 51) {
            if (mVibrator == null) {
                mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            mVibrator.vibrate(vibratePattern, -1);
        }

        // At 60 seconds the text set to 00:60 above is replaced with 01:00 in a highlight color,
        // and the recording is stopped as if tapped, followed by a time-out toast.
        if (egg == 60) {
            String timer1 = "01:00";
            tvRecordTime.setTextColor(getResources().getColor(R.color.hekanhu_cor1));
            tvRecordTime.setText(timer1);
            stopRecord(true);
            showToast(getString(R.string.hekanhu_audio_out_time));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordEvent event) {
        int type = event.getType();

        // Events of type 0 are ignored; every other type drives the timer on the main thread.
        if (type == 0) return;

        changeVoiceRecordTimer(event);
    }

    @Override
    public void onStop() {
        // Leaving the foreground stops local playback and ends any recording quietly; a recording
        // of at least one second is kept, so it can still be previewed and saved.
        super.onStop();
        if (VoicePlayer2.getInstance(this).isPlaying()) {
            stopPlaying();
        }
        if (VoiceRecorder.getInstance().isRecording()) {
            stopRecord(false);
        }
    }

    /**
     * Plays the local recording through the VoicePlayer2 singleton; the listener keeps
     * isPlayingRecord and the phone preview's background in step with playback.
     */
    private void playRecord() {
        VoicePlayer2 voicePlayer = VoicePlayer2.getInstance(this);

        voicePlayer.playFile(audioPath, true, new VoicePlayer2.PlaybackListener() {
            @Override
            public void onStopped(boolean completion) {
                // Cleared on any stop, whether or not playback completed, so the next tap can play
                // again.
                isPlayingRecord = false;
                ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
            }

            @Override
            public void onStart() {
                isPlayingRecord = true;
            }
        });
    }

    /**
     * Resets the flag and background here as well, not only in playRecord's onStopped callback.
     */
    private void stopPlaying() {
        VoicePlayer2.getInstance(this).stopPlayback(false);
        isPlayingRecord = false;
        ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
    }

    /**
     * These three display methods set the ripple animation and hint text for the idle, recording
     * and recorded states; only the recorded state enables the previews.
     */
    private void displayReadyToRecord() {
        wrvRecord.stop();
        tvRecordInfo.setText(getString(R.string.hekanhu_click_to_record));
    }

    private void displayRecording() {
        wrvRecord.start();
        tvRecordInfo.setText(getString(R.string.hekanhu_click_finish_record));
    }

    private void displayFinishRecord() {
        wrvRecord.stop();
        tvRecordInfo.setText(getString(R.string.hekanhu_re_record));
        updateTrialButton(true);
    }
}
