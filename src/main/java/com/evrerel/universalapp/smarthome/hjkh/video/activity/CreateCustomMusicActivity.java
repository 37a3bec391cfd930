/*
 * Records a short voice clip, names it and saves it to the server, either as a new custom music
 * entry or as a change to an existing one, with trial playback on the phone and on the camera.
 * Recording runs through the VoiceRecorder singleton, and RecordEvent messages delivered on the
 * main thread through EventBus drive the elapsed-time label and stop the recording at 60 seconds.
 * The flags hasVoiceContent, isRecordEdited and isRecordNameEdited decide whether Save is enabled,
 * and isRecordEdited also picks which upload Save and the camera trial use. Network calls
 * subscribe on the io scheduler, deliver on the main thread and are collected in mDisposable,
 * which onDestroy disposes. In edit mode the original clip is streamed from its URL through a
 * MediaPlayer, while a fresh local recording is played through VoicePlayer2.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.hekanhu.feature.api.CustomMusicApi;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;
import com.evrerel.universalapp.smarthome.voice.VoicePlayer2;
import com.evrerel.universalapp.smarthome.voice.VoiceRecorder;
import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicPreviewResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SimpleCustomMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DialogUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建／编辑自定义音乐
 */
public class CreateCustomMusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read back in onCreate; the device serial travels under a literal key in
     * both showActivity overloads instead of a constant.
     */
    private static final String CUSTOM_MUSIC_ENTITY = "custom_music_entity";
    private static final String IS_EDIT_RECORD = "is_edit_record";

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Content type given to the audio file part of every multipart upload here: the add, modify
     * and preview requests all build their file part with it.
     */
    private static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    private TextView tvTitle;
    private TextView tvSave;
    private ImageView ivBack;

    private ImageView ivRecord;
    private WaterRippleView wrvRecord;
    private TextView tvRecordInfo;
    private ImageButton ibTrialCamera;
    private ImageButton ibTrialPhone;
    private EditText etRecordName;
    private TextView tvRecordTime;

    /**
     * Created only in edit mode by initView and used only to stream the existing clip's URL, so it
     * stays null in create mode; onClick reaches it only when isEditRecord is true, and onDestroy
     * null-checks it before releasing.
     */
    private MediaPlayer mediaPlayer;

    // 设备惟一标识
    private String deviceId;

    // 录音文件地址（网络地址与本地保存路径）
    private String audioUrl = "";
    /**
     * Local file of the latest recording, set by stopRecord and reset to null by startRecord and
     * deleteRecord; it starts as an empty string, which onClick treats the same as null when
     * deciding whether there is a file to delete.
     */
    private String audioPath = "";
    /**
     * Whole seconds of the latest recording as reported by the recorder, sent to the server as
     * duration; a value under 1 makes stopRecord discard the clip.
     */
    private int mVoiceDuration = 0;

    /**
     * Fetched lazily the first time the recording timer reaches its warning second.
     */
    private Vibrator mVibrator;
    /**
     * Vibrator pattern of alternating off and on times in milliseconds: no delay, buzz 150, pause
     * 100, buzz 150.
     */
    private long[] pattern = {0, 150, 100, 150};

    // 是否编辑录音名称
    private boolean isRecordNameEdited = false;

    // 是否正在播放最新的录音文件
    private boolean isPlayingRecord = false;

    // 有语音内容（设置（编辑）成功, 创建未录制或不足一秒，均未无语音内容）
    private boolean hasVoiceContent = false;

    // 是否编辑录制音乐（否则为新建录制）
    private boolean isEditRecord;

    // 是否对录制（编辑录制）的语音进行过编辑
    private boolean isRecordEdited = false;

    /**
     * Entity being edited; getParcelableExtra returns null when the extra is absent, so this is
     * null in create mode and the text watcher checks for that.
     */
    private SimpleCustomMusicEntity musicEntity;

    /**
     * Holds every request subscription so that onDestroy can cancel any that are still in flight
     * and their callbacks no longer touch the finished screen.
     */
    private CompositeDisposable mDisposable;

    /**
     * Opens the screen in create mode with no entity, so initView prefills a dated default name
     * and starts with the trial buttons disabled.
     */
    public static void showActivity(Context context, String deviceSn) {
        Intent intent = new Intent(context, CreateCustomMusicActivity.class);
        intent.putExtra("extra_device_sn", deviceSn);
        intent.putExtra(IS_EDIT_RECORD, false);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode for an existing entry; initView reads its URL, duration and
     * name from the entity.
     */
    public static void showActivity(Context context, String deviceSn, SimpleCustomMusicEntity entity) {
        Intent intent = new Intent(context, CreateCustomMusicActivity.class);
        intent.putExtra("extra_device_sn", deviceSn);
        intent.putExtra(IS_EDIT_RECORD, true);
        intent.putExtra(CUSTOM_MUSIC_ENTITY, entity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initView, because initView branches on isEditRecord and,
        // in edit mode, reads musicEntity; the disposable container also has to exist before any
        // request is started.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_create_custom_music);
        // Registration is needed before recording starts so that the recorder's timer events reach
        // onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("extra_device_sn");
        isEditRecord = getIntent().getBooleanExtra(IS_EDIT_RECORD, false);
        musicEntity = getIntent().getParcelableExtra(CUSTOM_MUSIC_ENTITY);
        mDisposable = new CompositeDisposable();
        initView();
    }

    /**
     * Leaving the foreground stops playback and recording without the too-short toast; a recording
     * of at least one second stopped here is still kept as content and can be saved after
     * returning.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (VoicePlayer2.getInstance(this).isPlaying()) {
            stopPlaying();
        }
        if (VoiceRecorder.getInstance().isRecording()) {
            stopRecord(false);
        }
    }

    /**
     * Cancels pending requests, stops any local playback, releases the streaming player and stops
     * an ongoing recording before dropping the EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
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
     * Delivered on the main thread, so the timer handler can update views and call stopRecord
     * directly; events whose type is 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordEvent event) {
        if (event.getType() != 0) {
            changeVoiceRecordTimer(event);
        }
    }

    /**
     * Binds the views, sets the title by mode and fills the initial state: edit mode shows the
     * existing clip as finished and playable, create mode shows a ready-to-record state with a
     * generated name.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSave = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        ivRecord = findViewById(R.id.iv_record);
        wrvRecord = findViewById(R.id.wrv_record);
        tvRecordInfo = findViewById(R.id.tv_record_info);
        ibTrialCamera = findViewById(R.id.ib_trial_camera);
        ibTrialPhone = findViewById(R.id.ib_trial_phone);
        tvRecordTime = findViewById(R.id.tv_record_time);
        etRecordName = findViewById(R.id.et_record_name);

        tvTitle.setText(isEditRecord ? R.string.hekanhu_edit_record_music : R.string.hekanhu_new_record_music);
        tvSave.setText(R.string.hekanhu_common_save);
        // Save starts disabled; only changeSaveButtonStatus enables it, after the name or the
        // recording has changed.
        tvSave.setEnabled(false);

        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        ibTrialCamera.setOnClickListener(this);
        ibTrialPhone.setOnClickListener(this);

        // An existing entry already has a clip, so it counts as voice content and both trial
        // buttons are enabled before any new recording.
        if (isEditRecord) {
            hasVoiceContent = true;
            audioUrl = musicEntity.getAmr();
            tvRecordTime.setVisibility(View.VISIBLE);
            tvRecordTime.setText(DateFormatter2.formatDuration(musicEntity.getDuration()));
            etRecordName.setText(musicEntity.getName());
            // Puts the cursor after the prefilled name so typing appends to it.
            etRecordName.setSelection(musicEntity.getName().length());
            updateTrialButton(true);
            displayFinishRecord();
            mediaPlayer = new MediaPlayer();
            // Streamed playback only changes the phone button's look; its finish restores the
            // normal background that onClick replaced with the pressed one.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
                }
            });
        } else {
            updateTrialButton(false);
            displayReadyToRecord();

            // Default name is the new-record title followed by eight digits of month, day, hour
            // and minute from getRecordNameDateString.
            String recordName = String.format("%s%s", getString(R.string.hekanhu_new_record_music), getRecordNameDateString());
            etRecordName.setText(recordName);
            etRecordName.setSelection(recordName.length());
        }

        // The watcher is attached after the name has been prefilled, so filling the field in
        // either mode does not count as a user edit or touch the Save button.
        etRecordName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only in edit mode: the name counts as edited when it differs from the original
                // and is not empty, so clearing the field or typing the original name back leaves
                // Save governed by the recording flag alone.
                if (musicEntity != null) {
                    isRecordNameEdited = !s.toString().equals(musicEntity.getName()) && !TextUtils.isEmpty(s);
                }
                changeSaveButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks from the back arrow, Save, the record button and both trial buttons all come
        // through here and are told apart by view id.
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_right) {
            // The name is checked against RegexUtils.isNameChars before any upload; a rejected
            // name only shows a dialog and nothing is sent.
            if (!RegexUtils.isNameChars(etRecordName.getText().toString())) {
                CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_regex_error),
                        R.string.hekanhu_common_confirm, null).show();
            } else {
                // Three save paths: edit with a new recording uploads the file, edit with only a
                // new name sends just the name, and create always uploads the file.
                if (isEditRecord) {
                    if (isRecordEdited) {
                        editCustomMusic(audioPath);
                    } else {
                        editCustomMusic();
                    }
                } else {
                    addCustomMusic(audioPath);
                }
            }
        } else if (viewId == R.id.iv_record) {
            // The record button toggles: while recording it stops and keeps the clip with a toast
            // if too short, otherwise it clears the previous clip or stops local playback and
            // starts a new recording.
            if (VoiceRecorder.getInstance().isRecording()) {
                stopRecord(true);
            } else {
                if (audioPath != null && !audioPath.isEmpty()) {
                    deleteRecord();
                } else {
                    if (VoicePlayer2.getInstance(this).isPlaying()) {
                        stopPlaying();
                    }
                }
                startRecord();
            }
        } else if (viewId == R.id.ib_trial_camera) {
            // An unchanged existing entry already has a server-side file, so its stored path is
            // sent to the camera directly; any local recording must first be uploaded for preview
            // to get a playable path.
            if (isEditRecord && !isRecordEdited) {
                playOnCamera(musicEntity.getMp3());
            } else {
                handleTrialOnCamera(audioPath);
            }
        } else if (viewId == R.id.ib_trial_phone) {
            // The pressed background is set before playback begins and is put back by the
            // MediaPlayer completion listener, the VoicePlayer2 stop callback or stopPlaying.
            ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_pre));
            if (isEditRecord) {
                if (!isRecordEdited) {
                    // A tap is ignored when there is no URL or the stream is already playing,
                    // which keeps repeated taps from resetting the player mid-playback.
                    if (!audioUrl.isEmpty() && !mediaPlayer.isPlaying()) {
                        showLoading("");
                        playVoiceUrl(audioUrl);
                    }
                } else {
                    // isPlayingRecord is set by the playback start callback and cleared on stop,
                    // so a tap while the local clip plays does not restart it.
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
    }

    @Override
    public void onBackPressed() {
        // Only an edit with nothing to save closes straight away; create mode always asks first,
        // even when nothing was recorded.
        if (isEditRecord && !tvSave.isEnabled()) {
            finish();
        } else {
            // Confirming stops recording without the too-short toast and stops local playback
            // before closing; cancelling keeps the screen as it was.
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_abandon_edit),
                    "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (VoiceRecorder.getInstance().isRecording()) {
                                stopRecord(false);
                            }
                            if (VoicePlayer2.getInstance(CreateCustomMusicActivity.this).isPlaying()) {
                                stopPlaying();
                            }
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * 添加自定义音乐
     */
    private void addCustomMusic(String audioPath) {
        // Sends the new clip as a multipart form with two parts: param, a JSON string with name,
        // user id, file MD5 and duration, and file, the audio itself.
        showLoading("");
        File file = new File(audioPath);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        JSONObject jsonObject = new JSONObject();
        // An exception here is only printed; the request below is still built from whatever fields
        // were put before it.
        try {
            jsonObject.put("musicName", etRecordName.getText().toString());
            jsonObject.put("userId", BaseConfig.phoneNumber);
            jsonObject.put("md5", DialogUtil.getFileMd5(file));
            jsonObject.put("duration", mVoiceDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        builder.addFormDataPart("param", jsonObject.toString());
        // The full local path is passed as the file part's filename.
        builder.addFormDataPart("file", audioPath, fileBody);

        CustomMusicApi musicApi = ApiClient.create().createService(CustomMusicApi.class);
        // Code 0 closes the screen, 704 and 705 each show their own message and keep the screen
        // open for another try, and any other code shows the generic request error.
        mDisposable.add(musicApi.addMusic(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            Logger.info("add custom music success");
                            finish();
                        } else if (result.getCode() == 704) {
                            showToast(getString(R.string.hekanhu_reach_max_music_num));
                        } else if (result.getCode() == 705) {
                            CommonDialogs.createSingleButtonDialog(CreateCustomMusicActivity.this,
                                    getString(R.string.hekanhu_save_remind_failed),
                                    R.string.hekanhu_common_confirm,
                                    new CommonDialogs.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }).show();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            Logger.info("add custom music failed" + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 编辑自定义音乐（上传新录音文件）
     */
    private void editCustomMusic(String audioPath) {
        // Same form as addCustomMusic plus musicId, so the server replaces the existing entry's
        // audio and name in one request; unlike adding, there is no separate 704 branch here.
        showLoading("");
        File file = new File(audioPath);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseConfig.phoneNumber);
            jsonObject.put("musicId", musicEntity.getMusicId());
            jsonObject.put("musicName", etRecordName.getText().toString());
            jsonObject.put("md5", DialogUtil.getFileMd5(file));
            jsonObject.put("duration", mVoiceDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        builder.addFormDataPart("param", jsonObject.toString());
        builder.addFormDataPart("file", audioPath, fileBody);

        CustomMusicApi musicApi = ApiClient.create().createService(CustomMusicApi.class);
        // On code 0 the screen closes; 705 shows a dialog and any other code the generic error,
        // leaving the screen open with the local file kept.
        mDisposable.add(musicApi.modifyMusic(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            Logger.info("modify custom music success");
                            finish();
                        } else if (result.getCode() == 705) {
                            CommonDialogs.createSingleButtonDialog(CreateCustomMusicActivity.this,
                                    getString(R.string.hekanhu_save_remind_failed),
                                    R.string.hekanhu_common_confirm,
                                    new CommonDialogs.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }).show();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            Logger.info("modify custom music failed" + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 编辑自定义音乐（仅更改名称）
     */
    private void editCustomMusic() {
        // Used when only the name changed: the body is a plain JSON string with user id, music id
        // and name, with no file, MD5 or duration.
        showLoading("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseConfig.phoneNumber);
            jsonObject.put("musicId", musicEntity.getMusicId());
            jsonObject.put("musicName", etRecordName.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomMusicApi musicApi = ApiClient.create().createService(CustomMusicApi.class);
        mDisposable.add(musicApi.modifyMusicName(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    // Only code 0 counts as success; every other code shows the generic error and
                    // leaves the screen open.
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            Logger.info("modify custom music success");
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            Logger.info("modify custom music failed" + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 在摄像机上试听（自定义音乐）
     */
    private void handleTrialOnCamera(String audioPath) {
        // Uploads the local clip with the same form fields as a new entry, to the preview call,
        // and on code 0 plays the returned MP3 path on the camera; no entry is created here.
        showLoading("");
        File file = new File(audioPath);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("musicName", etRecordName.getText().toString());
            jsonObject.put("userId", BaseConfig.phoneNumber);
            jsonObject.put("md5", DialogUtil.getFileMd5(file));
            jsonObject.put("duration", mVoiceDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        builder.addFormDataPart("param", jsonObject.toString());
        builder.addFormDataPart("file", audioPath, fileBody);

        CustomMusicApi musicApi = ApiClient.create().createService(CustomMusicApi.class);
        mDisposable.add(musicApi.previewMusic(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CustomMusicPreviewResult>() {
                    @Override
                    public void onNext(CustomMusicPreviewResult result) {
                        // The loading indicator is hidden before playOnCamera starts its own
                        // request, and that request does not show it again.
                        hideLoading();
                        if (result.getCode() == 0) {
                            playOnCamera(result.getData().getMp3());
                        } else if (result.getCode() == 705) {
                            showToast(getString(R.string.hekanhu_music_trial_error));
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            Logger.info("custom music trial on camera failed" + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 在摄像机上播放音乐
     */
    private void playOnCamera(String path) {
        // Asks the camera cloud service to play the given path on this screen's device; the result
        // code here is a string compared with "0", unlike the integer codes of the music calls.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).startPlayingVoice(deviceId, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult value) {
                        hideLoading();
                        // The catch also covers a null code, since calling equals on null throws.
                        try {
                            if (value.getCode().equals("0")) {
                                Logger.info("trial on camera success ");
                            } else {
                                showToast(getString(R.string.hekanhu_error_trial));
                                Logger.info("trial on camera failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // The previous path is cleared before starting, so if the recorder fails, the deleteRecord
        // call below leaves no file or path behind.
        audioPath = null;
        mVoiceDuration = 0;
        tvRecordTime.setVisibility(View.VISIBLE);
        tvRecordTime.setText("00:00");
        // The recorder reports its outcome as a string; anything other than "success" is handled
        // as a failure with the permission dialog, and only the log line differs by reason.
        String result = VoiceRecorder.getInstance().startRecording();
        if (!"success".equals(result)) {
            Logger.error("but record has error");
            deleteRecord();
            CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_record_permission),
                    R.string.hekanhu_common_confirm, null).show();
            if ("start failed.".equals(result)) {
                Logger.info("录音异常start failed");
            } else {
                Logger.info("录音异常" + (result != null && result.contains("permission") ? "，没有权限" : ""));
            }
        } else {
            // Only a successful start switches the button into its recording look; on failure it
            // keeps its previous look.
            displayRecording();
        }
    }

    /**
     * 停止录音
     * <p>
     * 从底部按钮点击、录音计时结束或离开页面时触发
     */
    private void stopRecord(boolean isNeedToast) {
        Logger.info("mother remind stop record voice");

        // The recorded seconds are read before stopping; stopRecording then returns the file path,
        // or null when no file was produced.
        mVoiceDuration = VoiceRecorder.getInstance().getRecordedSeconds();
        audioPath = VoiceRecorder.getInstance().stopRecording();
        // A recording under one second, or one whose stop failed (no path), counts as no content.
        // Its file is deleted and audioPath is cleared, so the trial buttons are disabled and a new
        // record cannot be saved.
        if (mVoiceDuration < 1 || audioPath == null) {
            if (isNeedToast) {
                showToast(getString(R.string.hekanhu_record_too_short));
            }
            hasVoiceContent = false;
            displayReadyToRecord();
            deleteRecord();
        } else {
            hasVoiceContent = true;
            displayFinishRecord();
            // Only edit mode tracks a replaced recording; the flag makes Save and the camera trial
            // use the new local file instead of the stored entry.
            if (isEditRecord) {
                isRecordEdited = true;
            }
        }
        // Runs for both outcomes, so a discarded clip in create mode disables Save again.
        changeSaveButtonStatus();
    }

    /**
     * 删除本地录音
     */
    private void deleteRecord() {
        // Disables both trial buttons, stops local playback, removes the file if it exists and
        // resets path and duration; isRecordEdited is left as it was.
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

    private void playRecord() {
        // Plays the local clip through VoicePlayer2; the listener keeps isPlayingRecord in step
        // with real playback so onClick can refuse a second start and onDestroy knows to stop it.
        VoicePlayer2.getInstance(this).playFile(
                audioPath, true, new VoicePlayer2.PlaybackListener() {
                    @Override
                    public void onStopped(boolean byBreak) {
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
     * 停止播放
     */
    private void stopPlaying() {
        // Stops local playback and resets both the flag and the phone button, without waiting for
        // the player's own stop callback.
        VoicePlayer2.getInstance(this).stopPlayback(false);
        isPlayingRecord = false;
        ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
    }

    /**
     * 播放网络地址音乐
     */
    private void playVoiceUrl(final String url) {
        // Resetting, setting the source and the blocking prepare run on a background executor so
        // the main thread does not wait on the network; playback starts from the prepared
        // listener.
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
        // Both lines run as soon as the work is queued, so the loading indicator goes away before
        // the stream has loaded.
        hideLoading();
        ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_pre));
    }


    /**
     * 录音计时
     */
    public void changeVoiceRecordTimer(RecordEvent recordEvent) {
        // The event value is shown as seconds in a "00:ss" label, zero-padded below ten: 7 becomes
        // "00:07" and 42 becomes "00:42".
        int msg = recordEvent.getMsg();
        String seconds = "";
        if (msg < 10) {
            seconds += "0" + msg;
        } else {
            seconds += msg;
        }
        tvRecordTime.setText(String.format("00:%s", seconds));
        // At second 51 the device vibrates the pattern once; the repeat index -1 means it does not
        // loop.
        if (msg == 51) {
            if (mVibrator == null) {
                mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
            mVibrator.vibrate(pattern, -1);
        }
        // At second 60 the label reads "01:00" and the recording is stopped with the toast flag
        // on, so the clip is kept as a normal recording; the changed text colour is never reset on
        // this screen.
        if (msg == 60) {
            tvRecordTime.setTextColor(getResources().getColor(R.color.hekanhu_cor1));
            tvRecordTime.setText("01:00");
            stopRecord(true);
            showToast(getString(R.string.hekanhu_audio_out_time));
        }
    }

    /**
     * Enables or disables both trial buttons together and swaps their normal or disabled
     * backgrounds to match.
     */
    private void updateTrialButton(boolean isRecordAvailable) {
        if (isRecordAvailable) {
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
     * 底部按钮显示准备录音
     */
    private void displayReadyToRecord() {
        // Stops the ripple animation and shows the prompt to start recording.
        wrvRecord.stop();
        tvRecordInfo.setText(getString(R.string.hekanhu_click_to_record));
    }

    /**
     * 底部按钮显示录音中
     */
    private void displayRecording() {
        // Starts the ripple animation while the recorder runs and changes the prompt to say a tap
        // will finish.
        wrvRecord.start();
        tvRecordInfo.setText(getString(R.string.hekanhu_click_finish_record));
    }

    /**
     * 底部按钮显示完成录音
     */
    private void displayFinishRecord() {
        // Besides stopping the ripple and showing the re-record prompt, it enables both trial
        // buttons, which every caller relies on.
        wrvRecord.stop();
        tvRecordInfo.setText(getString(R.string.hekanhu_re_record));
        updateTrialButton(true);
    }

    /**
     * 根据录音状态改变保存按钮状态
     */
    private void changeSaveButtonStatus() {

        // Edit mode enables Save after any change to the recording or the name; create mode needs
        // a non-empty name and a kept recording, so a blank name or a clip under one second keeps
        // it disabled.
        if (isEditRecord) {
            if (isRecordEdited || isRecordNameEdited) {
                tvSave.setEnabled(true);
            } else {
                tvSave.setEnabled(false);
            }
        } else {
            if (etRecordName.getText().toString().isEmpty() || !hasVoiceContent) {
                tvSave.setEnabled(false);
            } else {
                tvSave.setEnabled(true);
            }
        }
    }

    /**
     * Formats the current time as month, day, hour and minute in eight digits, two each, for the
     * default record name.
     */
    public String getRecordNameDateString() {
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmm", Locale.CHINA);
        return formatter.format(curDate);
    }
}
