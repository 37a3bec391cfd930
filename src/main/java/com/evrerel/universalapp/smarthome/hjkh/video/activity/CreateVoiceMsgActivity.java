/*
 * Runs the screen for creating a new voice reminder or editing an existing one, for the device
 * serial passed in the intent. onCreate reads the extras, then initView fills the form: from the
 * serialized ReminderMsgModel in edit mode, or with a numbered default title in create mode. Only
 * after that does initTimePicker build the hour/minute picker, because it needs remindTimeStamp
 * and the time container that initView prepares. Recording goes through the VoiceRecorder
 * singleton, and RecordEvent posts arriving over EventBus drive the on-screen timer and stop
 * recording at 60; preview uses VoicePlayer2 for a local file or a MediaPlayer streaming the saved
 * URL. Change flags and hasVoiceContent feed changeSaveButtonStatus, and the save control sends
 * one of three RxJava requests, closing the screen on success.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.widgets.KeyboardHelper;
import com.evrerel.universalapp.smarthome.camera.remind.net.api.RemindApi;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;
import com.evrerel.universalapp.smarthome.voice.VoicePlayer2;
import com.evrerel.universalapp.smarthome.voice.VoiceRecorder;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.DialogUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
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
 * @des 创建语音留言
 */
public class CreateVoiceMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views looked up in initView; every handler below assumes initView has already run.
     */
    private ImageView ivRecord;
    private TextView tvRecordInfo;
    private ImageView ivTrial;
    private EditText etVoiceTitle;
    private TextView tvRecordTime;
    private FrameLayout flTimeContainer;

    /**
     * Edit-mode change flags: isVoiceEdited is set by a kept re-recording, isTimeEdited by the
     * picker when the time differs from the saved one, and isMsgTitleEdited by the title watcher.
     * Together they decide which edit request the save sends and whether the save control is
     * enabled.
     */
    private boolean isVoiceEdited = false;
    private boolean isTimeEdited = false;
    private boolean isMsgTitleEdited;

    /**
     * Path of the local recording. It is empty before any recording and null from startRecord
     * until a recording of at least one second is stopped. It is null again after deleteRecord. In
     * edit mode it stays empty until the user records, so the record button skips its delete step.
     */
    private String audioPath = "";
    /**
     * Chosen reminder time in epoch milliseconds; zero means none chosen yet. Values from the
     * picker or the default are truncated to the whole minute.
     */
    private long remindTimeStamp = 0;
    private String remindId = "";

    /**
     * True for editing. It is read from the intent with a default of true, so the editing overload
     * of showActivity, which never puts this extra, opens edit mode.
     */
    private boolean isEditMsg;
    private String deviceSn;
    /**
     * Collects every request subscription so onDestroy can dispose them and no response reaches a
     * destroyed screen.
     */
    private CompositeDisposable mDisposable;

    /**
     * Whether a usable recording exists; in create mode it is the voice half of the save
     * condition.
     */
    private boolean hasVoiceContent = false;

    /**
     * Built once in initTimePicker and shown from onCreate; after setup its change listener is the
     * only writer of remindTimeStamp.
     */
    private TimePickerView pvTime;
    /**
     * Count of existing messages passed by the caller; incremented once in create mode to number
     * the default title.
     */
    private int listSize;
    private static final String VOICE_MSG_LIST_SIZE = "voice_msg_list_size";
    /**
     * Length in seconds of the latest recording, read from VoiceRecorder when recording stops.
     */
    private int mVoiceDuration = 0;
    /**
     * Ten minutes in milliseconds (600000), added to the current time to form the default reminder
     * time.
     */
    private static final int TIME_INTERVAL = 10 * 60 * 1000;
    private Vibrator mVibrator;
    // 震动的间隔、延迟间隔
    private long[] vibratePattern = {0, 150, 100, 150};
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Message being edited, taken from the intent in initView; null in create mode.
     */
    private ReminderMsgModel reminderMsgModel;
    /**
     * Title at screen entry, compared with the current text to detect title edits and unsaved
     * changes on leaving.
     */
    private String originMsgTitle;
    /**
     * Streams the saved message's audio in edit mode. onPause and stopPlayUrl release it and set
     * it to null, and playVoiceUrl creates a new one when needed.
     */
    private MediaPlayer mediaPlayer;
    private String audioUrl = "";
    /**
     * Media type given to the uploaded audio file part in both the create and the voice-edit
     * requests.
     */
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");


    /**
     * Leaving the foreground stops any recording without the too-short toast and stops both
     * preview paths. The MediaPlayer is released and nulled, so the next streamed preview builds a
     * fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecord();
        if (VoicePlayer2.getInstance(this).isPlaying()) {
            stopPlaying();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_en);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 展示新建界面
     */
    public static void showActivity(Context activity, boolean isEditVoiceMsg, String deviceSn, int listSize) {
        Intent intent = new Intent(activity, CreateVoiceMsgActivity.class);
        intent.putExtra("extra_is_edit_voice_msg", isEditVoiceMsg);
        intent.putExtra("extra_device_sn", deviceSn);
        intent.putExtra(VOICE_MSG_LIST_SIZE, listSize);
        activity.startActivity(intent);
    }

    /**
     * 展示编辑界面
     */
    public static void showActivity(Context activity, ReminderMsgModel remindMsgModel, String deviceSn) {
        Intent intent = new Intent(activity, CreateVoiceMsgActivity.class);
        intent.putExtra("extra_is_remind_msg_model", remindMsgModel);
        intent.putExtra("extra_device_sn", deviceSn);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_create_voice_msg);
        EventBus.getDefault().register(this);
        this.deviceSn = getIntent().getStringExtra("extra_device_sn");
        // Defaults to 0 when the caller did not pass a count, as the editing overload does not.
        listSize = getIntent().getIntExtra(VOICE_MSG_LIST_SIZE, 0);
        this.isEditMsg = getIntent().getBooleanExtra("extra_is_edit_voice_msg", true);
        mDisposable = new CompositeDisposable();
        initView();
        initTimePicker();
        initKeyBoardListener();
        pvTime.show();

    }

    @Override
    public void onDestroy() {
        // Disposing first drops pending requests, so their callbacks cannot call finish or touch
        // views after destruction. Unregistering stops further timer events.
        mDisposable.dispose();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initKeyBoardListener() {
        // The title cursor is shown only while the soft keyboard is up, and is moved to the end of
        // the text when the keyboard appears.
        KeyboardHelper.attach(CreateVoiceMsgActivity.this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                Logger.info("keyBoardShow");
                etVoiceTitle.setCursorVisible(true);
                etVoiceTitle.setSelection(etVoiceTitle.getText().length());
	        }

            @Override
            public void onKeyboardHidden(int height) {
                Logger.info("keyBoardHide");
                etVoiceTitle.setCursorVisible(false);
	        }
        });
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordEvent event) {
        // TYPE_PLAY events are ignored and do not touch the timer.
        if (event.getType() == RecordEvent.TYPE_PLAY) {
            return;
        }
        changeVoiceRecordTimer(event);
    }

    /**
     * 更新录音计时
     */
    public void changeVoiceRecordTimer(RecordEvent event) {
        int msg = event.getMsg();
        tvRecordTime.setText(String.format("00:%s", msg < 10 ? "0" + msg : msg));
        if (msg == 51) {
            // The vibrator service is fetched lazily on first use and kept for later events.
            if (mVibrator == null) {
                mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            mVibrator.vibrate(vibratePattern, -1);
        }
        if (msg == 60) {
            tvRecordTime.setTextColor(getResources().getColor(R.color.hekanhu_cor1));
            tvRecordTime.setText("01:00");
            stopRecord(true);
            showToast(getString(R.string.hekanhu_audio_out_time));
        }
    }

    /**
     * Builds the picker around remindTimeStamp. When the timestamp is still zero (create mode) it
     * becomes the current time plus ten minutes, truncated to the minute: 14:03:27 gives 14:13:00.
     * Only the hour and minute columns are shown, and the start and end of the range are both the
     * selected date.
     */
    private void initTimePicker() {
        if (remindTimeStamp == 0) {
            remindTimeStamp = getTimestampByMinute(System.currentTimeMillis() + TIME_INTERVAL);
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date(remindTimeStamp));

        // The confirm callback stays empty; each scroll is already captured by the change listener
        // below.
        pvTime = new TimePickerBuilder(CreateVoiceMsgActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 时间由滚动变化监听实时记录
	        }
        }).setLayoutRes(R.layout.hekanhu_time_pickerview, new CustomListener() {

            @Override
            public void customLayout(View v) {
	        }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                remindTimeStamp = getTimestampByMinute(date.getTime());
                if (isEditMsg) {
                    isTimeEdited = remindTimeStamp != reminderMsgModel.getDate().getTime();
                }
                changeSaveButtonStatus();
            }
        }).setType(new boolean[]{false, false, false, true, true, false}).setLabel("", "", "", "", "", "").setDividerColor(getResources().getColor(R.color.hekanhu_divier_color_6))
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2.5f)
                .setDate(selectedDate)
                .setRangDate(selectedDate, selectedDate)
                .setDecorView(flTimeContainer)
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .setTextColorCenter(getResources().getColor(R.color.hekanhu_color_green_2))
                .setTextColorOut(getResources().getColor(R.color.hekanhu_color_black_1))
                .build();

        // Together with setOutSideCancelable(false), this keeps the embedded picker from being
        // dismissed.
        pvTime.setKeyBackCancelable(false);
    }

    /**
     * Sets the title and starts with save and preview disabled, then fills the form by mode. Edit
     * mode loads title, id, time and voice URL from the message, shows its recorded length and the
     * re-record state, and prepares a MediaPlayer; create mode writes a numbered default title.
     * The title watcher is attached last, so the setText calls here do not count as edits.
     */
    private void initView() {
        initTitle(getString(isEditMsg ? R.string.hekanhu_edit_voice_msg : R.string.hekanhu_create_voice_msg));
        tv_expand.setVisibility(View.VISIBLE);
        tv_expand.setEnabled(false);

        ivRecord = (ImageView) findViewById(R.id.iv_record);
        tvRecordInfo = (TextView) findViewById(R.id.tv_record_info);
        ivTrial = (ImageView) findViewById(R.id.iv_trial);
        etVoiceTitle = (EditText) findViewById(R.id.et_voice_title);
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        flTimeContainer = (FrameLayout) findViewById(R.id.fl_time_container);

        tv_expand.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        ivTrial.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        updateTrialButton(false);
        displayReadyToRecord();
        if (isEditMsg) {
            reminderMsgModel = (ReminderMsgModel) getIntent().getSerializableExtra("extra_is_remind_msg_model");
            // The existing message already has audio, so preview is enabled before anything is
            // recorded.
            hasVoiceContent = true;
            if (reminderMsgModel != null) {
                remindTimeStamp = reminderMsgModel.getDate().getTime();
                originMsgTitle = reminderMsgModel.getText();
                remindId = reminderMsgModel.getId();
                etVoiceTitle.setText(reminderMsgModel.getText());
                etVoiceTitle.setSelection(reminderMsgModel.getText().length());
                audioUrl = reminderMsgModel.getVoiceUrl();
            }
            updateTrialButton(true);
            tvRecordTime.setVisibility(View.VISIBLE);
            tvRecordTime.setText(DateFormatter2.formatDuration(reminderMsgModel.getVoiceLength()));
            displayFinishRecord();
            mediaPlayer = new MediaPlayer();
            // Restores the idle preview icon when streamed playback ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_en);
                }
            });
        } else {
            // Numbers the default title one past the list size and pads single digits. A listSize
            // of 4 gives the title string followed by "05"; a listSize of 11 gives "12".
            listSize++;
            String newTitle = listSize < 10 ? getString(R.string.hekanhu_new_voice_msg) + "0" + listSize : getString(R.string.hekanhu_new_voice_msg) + listSize;
            etVoiceTitle.setText(newTitle);
            etVoiceTitle.setSelection(newTitle.length());
        }


        etVoiceTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank input (after trimming) disables save at once, and changeSaveButtonStatus
                // then recomputes from all flags. In edit mode the untrimmed text is compared with
                // the original title, so adding only a trailing space counts as an edit.
                String temp = s.toString().trim();
                int editTextLen = temp.length();
                if (editTextLen == 0) {
                    tv_expand.setEnabled(false);
                }
                if (isEditMsg) {
                    isMsgTitleEdited = !originMsgTitle.equals(etVoiceTitle.getText().toString());
                }
                changeSaveButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 转为分钟时间戳
     */
    public static long getTimestampByMinute(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * 创建语音提醒
     *
     * @param audioPath 上传文件路径
     */
    private void createVoiceRemind(String audioPath) {
        showLoading("");
        File file = new File(audioPath);
        JSONObject updatePushParam = new JSONObject();
        try {
            updatePushParam.put("sourceType", "leaveMessage");
            updatePushParam.put("platform", "ANDROID");
            updatePushParam.put("sn", deviceSn);
            updatePushParam.put("text", etVoiceTitle.getText().toString());
            updatePushParam.put("phone", BaseConfig.deviceToken);
            // remindTime is sent as a string of epoch milliseconds, while repeat is sent as a
            // number.
            updatePushParam.put("remindTime", String.valueOf(remindTimeStamp));
            updatePushParam.put("md5", DialogUtil.getFileMd5(file));
            updatePushParam.put("repeat", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param", updatePushParam.toString());
        builder.addFormDataPart("file", audioPath, body);
        // The request runs on the io scheduler, and results are observed on the main thread, where
        // views and finish are used.
        mDisposable.add(ApiClient.create().createService(RemindApi.class).createRemind(builder.build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult dataContent) {
                        hideLoading();
                        try {
                            switch (dataContent.getCode()) {
                                // Only code 0 closes the screen. Every other code, listed or not,
                                // shows its toast and leaves the form open for another try.
                                case 0:
                                    Logger.info("create voice msg successful");
                                    finish();
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    Logger.info("create voice msg" + dataContent.getMsg());
                                    break;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    Logger.info("create voice msg" + dataContent.getMsg());
                                    break;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_voice_msg_time_already_exist));
                                    Logger.info("create voice msg" + dataContent.getMsg());
                                    break;
                                case 3004:
                                    showToast(getString(R.string.hekanhu_reach_max_voice_msg_num));
                                    Logger.info("create voice msg" + dataContent.getMsg());
                                    break;
                                case 3005:
                                    showToast(getString(R.string.hekanhu_others_voice_msg_already_exist));
                                    break;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    Logger.info("create voice msg failed");
                                    break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
     * 编辑提醒文本
     */
    private void editVoiceRemind() {
        showLoading("");
        JSONObject updatePushParam = new JSONObject();
        try {
            updatePushParam.put("remindId", remindId);
            updatePushParam.put("sourceType", "leaveMessage");
            updatePushParam.put("platform", "ANDROID");
            updatePushParam.put("sn", deviceSn);
            updatePushParam.put("phone", BaseConfig.deviceToken);
            updatePushParam.put("text", etVoiceTitle.getText().toString());
            updatePushParam.put("remindTime", remindTimeStamp == 0 ? String.valueOf(reminderMsgModel.getDate().getTime()) : String.valueOf(remindTimeStamp));
            updatePushParam.put("repeat", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON goes to editRemind as a plain string rather than as a multipart form.
        mDisposable.add(ApiClient.create().createService(RemindApi.class).editRemind(updatePushParam.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult dataContent) {
                        hideLoading();
                        try {
                            switch (dataContent.getCode()) {
                                case 0:
                                    Logger.info("edit voice msg successful");
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    Logger.info("edit voice msg" + dataContent.getMsg());
                                    return;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    Logger.info("edit voice msg" + dataContent.getMsg());
                                    return;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_voice_msg_time_already_exist));
                                    Logger.info("edit voice msg" + dataContent.getMsg());
                                    return;
                                case 3003:
                                    showToast(getString(R.string.hekanhu_save_remind_failed));
                                    break;
                                case 3005:
                                    showToast(getString(R.string.hekanhu_others_voice_msg_already_exist));
                                    return;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    Logger.info("edit voice msg failed");
                                    return;
                            }
                            finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
     * 编辑提醒文本和音频文件
     */
    private void editVoiceRemind(String audioPath) {
        showLoading("");
        File file = new File(audioPath);
        JSONObject updatePushParam = new JSONObject();
        try {
            updatePushParam.put("remindId", remindId);
            updatePushParam.put("sourceType", "leaveMessage");
            updatePushParam.put("platform", "ANDROID");
            updatePushParam.put("sn", deviceSn);
            updatePushParam.put("phone", BaseConfig.deviceToken);
            updatePushParam.put("repeat", 0);
            updatePushParam.put("md5", DialogUtil.getFileMd5(file));
            updatePushParam.put("text", etVoiceTitle.getText().toString());
            updatePushParam.put("remindTime", remindTimeStamp == 0 ? String.valueOf(reminderMsgModel.getDate().getTime()) : String.valueOf(remindTimeStamp));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param", updatePushParam.toString());
        builder.addFormDataPart("file", audioPath, body);
        mDisposable.add(ApiClient.create().createService(RemindApi.class).editRemindWithVoice(builder.build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult dataContent) {
                        hideLoading();
                        try {
                            switch (dataContent.getCode()) {
                                case 0:
                                    Logger.info("edit voice msg successful");
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    Logger.info("edit voice msg" + dataContent.getMsg());
                                    return;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    Logger.info("edit voice msg" + dataContent.getMsg());
                                    return;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_voice_msg_time_already_exist));
                                    Logger.info("edit voice msg" + dataContent.getMsg());
                                    return;
                                case 3003:
                                    showToast(getString(R.string.hekanhu_save_remind_failed));
                                    break;
                                case 3005:
                                    showToast(getString(R.string.hekanhu_others_voice_msg_already_exist));
                                    return;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    Logger.info("edit voice msg failed");
                                    return;
                            }
                            finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expand://保存
                //判断用户输入的提醒名称是否符合要求
                if (RegexUtils.isAlnumChinese(etVoiceTitle.getText().toString())) {
                    if (isEditMsg) {
                        //编辑音频和文本
                        if (isVoiceEdited) {
                            editVoiceRemind(audioPath);
                        } else {
                            //只编辑了文本或时间
                            editVoiceRemind();
                        }
                    } else {
                        // Create mode always uploads the local recording; the save control is
                        // enabled only while hasVoiceContent is true.
                        createVoiceRemind(audioPath);
                    }
                } else {
                    // A title rejected by RegexUtils.isAlnumChinese gets a dialog, and nothing is
                    // sent.
                    CommonDialogs.createSingleButtonDialog(CreateVoiceMsgActivity.this, getString(R.string.hekanhu_regex_error),
                            R.string.hekanhu_common_confirm, null).show();
                }
                break;
            case R.id.iv_trial://试听
                //编辑状态下没修改录音
                if (isEditMsg && !isVoiceEdited) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayUrl();
                    } else {
                        if (!TextUtils.isEmpty(audioUrl)) {
                            // An empty audioUrl makes the tap do nothing.
                            playVoiceUrl(audioUrl);
                        }
                    }
                } else {
                    // Otherwise the local file at audioPath is toggled through VoicePlayer2.
                    if (VoicePlayer2.getInstance(this).isPlaying()) {
                        stopPlaying();
                    } else {
                        playRecord();
                    }
                }
                break;
            // A tap while recording stops it with the too-short check on. Otherwise any preview is
            // stopped and the earlier local recording is deleted before a new one starts, so the
            // previous file is not left behind.
            case R.id.iv_record: {
                if (VoiceRecorder.getInstance().isRecording()) {
                    stopRecord(true);
                } else {
                    if (VoicePlayer2.getInstance(this).isPlaying()) {
                        //如果正在试听录音则停止试音
                        stopPlaying();
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayUrl();
                    }
                    if (!TextUtils.isEmpty(audioPath)) {
                        deleteRecord();
                    }
                    startRecord();
                }
            }
            break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        audioPath = null;
        mVoiceDuration = 0;
        tvRecordTime.setVisibility(View.VISIBLE);
        tvRecordTime.setText("00:00");
        updateTrialButton(false);
        tv_expand.setEnabled(false);
        String ret = VoiceRecorder.getInstance().startRecording();
        if (!"success".equals(ret)) {
            Logger.error("but record has error");
            deleteRecord();
            CommonDialogs.createSingleButtonDialog(CreateVoiceMsgActivity.this, getString(R.string.hekanhu_record_permission),
                    R.string.hekanhu_common_confirm, null).show();
            if ("start failed.".equals(ret)) {
                Logger.info("录音异常start failed");
            } else {
                Logger.info("录音异常" + (ret != null && ret.contains("permission") ? "，没有权限" : ""));
            }
        } else {
            displayRecording();
        }
    }

    /**
     * 删除录音
     */
    private void deleteRecord() {
        hasVoiceContent = false;
        updateTrialButton(false);
        if (audioPath != null) {
            File record = new File(audioPath);
            if (record.exists()) {
                record.delete();
            }
        }
        audioPath = null;
        mVoiceDuration = 0;
    }

    /**
     * 展示准备录音页面
     */
    private void displayReadyToRecord() {
        ivRecord.setImageResource(R.drawable.hekanhu_btn_record_voice_msg);
        tvRecordInfo.setText(getString(R.string.hekanhu_click_to_record));
    }

    /**
     * 展示录音完成页面
     */
    private void displayFinishRecord() {
        ivRecord.setImageResource(R.drawable.hekanhu_btn_record_voice_msg);
        tvRecordInfo.setText(getString(R.string.hekanhu_re_record));
        updateTrialButton(true);
    }

    /**
     * 展示持续录音中页面
     */
    private void displayRecording() {
        ivRecord.setImageResource(R.drawable.hekanhu_btn_stop_record_voice_msg);
        tvRecordInfo.setText(getString(R.string.hekanhu_click_finish_record));
    }


    /**
     * Enabled preview gets the idle icon. Disabled preview gets the greyed icon and delivers no
     * clicks.
     */
    private void updateTrialButton(boolean enabled) {
        if (enabled) {
            ivTrial.setEnabled(true);
            ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_en);
        } else {
            ivTrial.setEnabled(false);
            ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_dis);
        }
    }


    /**
     * 开始播放语音留言
     */
    private void playRecord() {
        ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_ing);
        VoicePlayer2.getInstance(this).playFile(audioPath, true,
                new VoicePlayer2.PlaybackListener() {
                    @Override
                    public void onStopped(boolean naturalfinish) {
                        if (naturalfinish) {
                            ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_en);
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 停止播放当前录音
     */
    private void stopPlaying() {
        VoicePlayer2.getInstance(this).stopPlayback(false);
        ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_en);
    }

    /**
     * 停止播放音频url资源
     */
    private void stopPlayUrl() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_en);
    }

    /**
     * 播放音频资源
     */
    private void playVoiceUrl(String audioUrl) {
        // A player released by onPause or stopPlayUrl is replaced here. reset returns a reused
        // player to its idle state so a new data source can be set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        ivTrial.setImageResource(R.drawable.hekanhu_btn_voice_msg_trial_ing);
    }

    @Override
    public void onBackPressed() {
        View.OnClickListener listener;
        if (isEditMsg) {
            if (isVoiceEdited || !originMsgTitle.equals(etVoiceTitle.getText().toString()) || isTimeEdited) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopRecord();
                        finish();
                    }
                };
            } else {
                stopRecord();
                finish();
                return;
            }
        } else {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopRecord();
                    finish();
                }
            };
        }
        CommonDialogs.createCommonDialog(CreateVoiceMsgActivity.this, getString(R.string.hekanhu_sure_to_abandon_edit),
                "取消", "确定", null, listener).show();
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        if (VoiceRecorder.getInstance().isRecording()) {
            stopRecord(false);
        }
    }

    /**
     * @param displayTooShortToast 是否显示时间太短toast
     */
    private void stopRecord(boolean displayTooShortToast) {
        Logger.info("mother remind stop record voice");
        // Recordings under one second, or whose stop failed (no path), are discarded: the file is
        // deleted and the screen returns to the ready state. The too-short toast shows only when the
        // record button or the 60-second timer ended the recording.
        mVoiceDuration = VoiceRecorder.getInstance().getRecordedSeconds();
        audioPath = VoiceRecorder.getInstance().stopRecording();
        if (mVoiceDuration < 1 || audioPath == null) {
            if (displayTooShortToast) {
                showToast(getString(R.string.hekanhu_record_too_short));
            }
            hasVoiceContent = false;
            displayReadyToRecord();
            deleteRecord();
        } else {
            hasVoiceContent = true;
            displayFinishRecord();
            // isVoiceEdited is set only here and stays true for the rest of the screen's life.
            if (isEditMsg) {
                isVoiceEdited = true;
            }
        }
        // Runs after every stop, so the save control reflects whether the recording was kept or
        // discarded.
        changeSaveButtonStatus();
    }

    /**
     * 修改确认按钮状态
     */
    private void changeSaveButtonStatus() {
        boolean isvalid;
        if (isEditMsg) {
            isvalid = isVoiceEdited || isTimeEdited || (isMsgTitleEdited && !TextUtils.isEmpty(etVoiceTitle.getText().toString().trim()));
        } else {
            isvalid = hasVoiceContent && !TextUtils.isEmpty(etVoiceTitle.getText().toString().trim());
        }
        tv_expand.setEnabled(isvalid);
    }
}
