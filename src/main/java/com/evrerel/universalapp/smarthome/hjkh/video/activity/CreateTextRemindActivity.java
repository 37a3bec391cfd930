/*
 * Screen for creating or editing a text reminder for one device, identified by the serial number
 * passed in the intent. onCreate reads the extras, fills the form from a serialized
 * ReminderMsgModel in edit mode, and wires listeners so the save button and the two preview
 * buttons follow the text, the chosen time and the repeat switch. Saving posts a JSON body to the
 * create or edit remind endpoint. Previewing either asks the server to turn the text into audio
 * and plays it on the phone through one shared MediaPlayer, or sends an MP3 URL to the camera.
 * Every network call runs on the IO scheduler, reports back on the main thread, and is held in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.remind.net.api.RemindApi;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindTrialResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimeDialog;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTextRemindActivity extends BaseActivity {
    /**
     * Within this class it only feeds the denominator of the character counter in
     * handleTextContentChange; nothing here cuts the text to this length.
     */
    private static final int MAX_LENGTH = 50;
    private static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBack;

    private ImageButton ibTrialCamera; // 摄像头试听
    private ImageButton ibTrialPhone; // 手机试听
    private ProgressBar progressBar;
    private EditText etContent;
    private TextView tvNumber;
    private TextView tvRemindTime;
    private SwitchButton switchRepeat;
    private String deviceSn;
    private CompositeDisposable mDisposable;
    /**
     * Starts false for creation and, in edit mode, is overwritten from the model before the switch
     * is set; after that the switch itself, not this field, is read.
     */
    private boolean isRepeat = false; // 是否重复提醒
    /**
     * Read once from the intent in onCreate and then fixed; every branch between edit and create
     * behaviour tests it.
     */
    private boolean isEditRemind; // true 为编辑提醒，false 为新建提醒
    /**
     * Milliseconds since the epoch from the time dialog; 0 is the sentinel for "not picked yet",
     * which the time dialog and editTextRemind both test for.
     */
    private long remindTimeStamp = 0; // 提醒时间时间戳
    private int voiceLength; // 音频时长
    /**
     * Holds the AMR URL from the last successful phone preview so the background runnable can pass
     * it to playVoiceUrl.
     */
    private String audioUrl = ""; // 试听返回的音频地址
    private String remindId = "";
    private MediaPlayer mediaPlayer;
    /**
     * Meaningful only in edit mode, where it records whether the picked time differs from the
     * saved one.
     */
    private boolean isTimeEdited = false; // 判断是否编辑提醒时间
    /**
     * Meaningful only in edit mode, where it records whether the raw text differs from
     * originTextInEditMode.
     */
    private boolean isContentEdited = false; // 判断是否编辑提醒内容
    /**
     * Stays empty in create mode; it is only compared while isEditRemind is true.
     */
    private String originTextInEditMode = ""; // 编辑模式下原始文本内容
    private String originVoiceUrlInEditMode = ""; // 编辑模式下原始音频文件
    /**
     * Set only in edit mode from the intent extra; the edit branches of changeSaveButtonStatus,
     * the camera preview and the time dialog read it.
     */
    private ReminderMsgModel reminderMsgModel;

    /**
     * Order matters here: views are bound before the edit block writes into them, and the saved
     * text is set before the TextWatcher is attached, so loading a reminder does not count as an
     * edit or touch the save button state.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_create_text_remind);
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        // The mode extra defaults to true, so the overload that passes only a model, which never
        // sets this extra, opens the screen in edit mode.
        isEditRemind = getIntent().getBooleanExtra("extra_is_edit_remind", true);
        mDisposable = new CompositeDisposable();
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        etContent = findViewById(R.id.et_content);
        tvNumber = findViewById(R.id.tv_number);
        ibTrialCamera = findViewById(R.id.ib_trial_camera);
        ibTrialPhone = findViewById(R.id.ib_trial_phone);
        tvRemindTime = findViewById(R.id.tv_remind_time);
        switchRepeat = findViewById(R.id.switch_repeat);
        progressBar = findViewById(R.id.progress_bar);

        tvTitle.setText(R.string.hekanhu_create_remind);
        tvRight.setText(R.string.hekanhu_common_save);
        // Save and both previews start disabled; in create mode they stay so until non-blank text
        // is typed.
        tvRight.setEnabled(false);
        updateTrialButton(false);

        if (isEditRemind) {
            // If the model extra is absent, the form keeps its create defaults, yet the block
            // below still enables previews and shows the edit title.
            reminderMsgModel = (ReminderMsgModel) getIntent().getSerializableExtra("extra_is_remind_msg_model");
            if (reminderMsgModel != null) {
                isRepeat = reminderMsgModel.isRepeat();
                etContent.setText(reminderMsgModel.getText());
                // Moves the cursor to the end of the loaded text so typing appends to it.
                etContent.setSelection(reminderMsgModel.getText().length());
                // Seeding the timestamp makes the time dialog open at the saved time and gives
                // isTimeEdited a baseline to compare against.
                remindTimeStamp = reminderMsgModel.getDate().getTime();
                tvRemindTime.setText(DateFormatter2.format(reminderMsgModel.getDate()));
                remindId = reminderMsgModel.getId();
                originTextInEditMode = reminderMsgModel.getText();
                // Kept so the phone preview can replay the stored audio while the text is
                // unchanged, without asking the server again.
                originVoiceUrlInEditMode = reminderMsgModel.getVoiceUrl();
            }
            updateTrialButton(true);
            tvTitle.setText(getString(R.string.hekanhu_edit_remind));
        }
        // Sets the switch without firing a checked-change event, so the initial value never runs
        // changeSaveButtonStatus.
        switchRepeat.setCheckedNoEvent(isRepeat);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // In both modes the text must pass RegexUtils.isChinesePunctuation before any request is
        // sent; otherwise a single-button dialog shows the regex error and nothing is saved.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditRemind) {
                    if (RegexUtils.isChinesePunctuation(etContent.getText().toString())) { // 正则判断表情
                        editTextRemind();
                    } else {
                        CommonDialogs.createSingleButtonDialog(CreateTextRemindActivity.this, getString(R.string.hekanhu_regex_error), R.string.hekanhu_common_confirm, null).show();
                    }
                } else {
                    if (RegexUtils.isChinesePunctuation(etContent.getText().toString())) {
                        createTextRemind();
                    } else {
                        CommonDialogs.createSingleButtonDialog(CreateTextRemindActivity.this, getString(R.string.hekanhu_regex_error), R.string.hekanhu_common_confirm,null).show();
                    }
                }

            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: save is forced off and previews disabled.
                // Non-blank text enables previews, but the save state is left to
                // changeSaveButtonStatus, which runs afterwards and has the final say.
                if (s.toString().trim().length() == 0) {
                    tvRight.setEnabled(false);
                    updateTrialButton(false);
                } else {
                    updateTrialButton(true);
                }
                if (isEditRemind) {
                    // Compares the raw, untrimmed text, so adding a trailing space to "abc" counts
                    // as an edit even though the saved request trims it back to "abc".
                    if (originTextInEditMode.equals(etContent.getText().toString())) {
                        isContentEdited = false;
                    } else {
                        isContentEdited = true;
                    }
                }
                changeSaveButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so the counter always shows the current length,
                // including after the text is loaded in edit mode.
                handleTextContentChange(s.toString());
            }
        });

        ibTrialPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the pressed state by hand so the button looks active while the preview is
                // fetched and played.
                ibTrialPhone.setPressed(true); // 此处修改背景颜色
                // Taps while the shared player is already playing are ignored rather than
                // restarting playback.
                if (!mediaPlayer.isPlaying()) {
                    // 编辑模式下文本字段没有被修改
                    if (isEditRemind && originTextInEditMode.equals(etContent.getText().toString())) {
                        // Unchanged text in edit mode replays the stored voice URL with no server
                        // call; if that URL is empty the tap does nothing.
                        if (!originVoiceUrlInEditMode.isEmpty()) {
                            playVoiceUrl(originVoiceUrlInEditMode);
                        }
                    } else {
                        handleTrialOnPhone();
                    }
                }
            }
        });
        ibTrialCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑模式下提醒内容如果被修改就走试听接口
                if (isEditRemind && !isContentEdited) {
                    // Reuses the saved MP3 URL with no showLoading call; playOnCamera still calls
                    // hideLoading when the camera answers.
                    playOnCamera(reminderMsgModel.getMp3Url());
                } else {
                    // Goes through the trial endpoint first; the loading indicator shown there is
                    // hidden by playOnCamera once the camera answers.
                    handleTrialOnCamera();
                }
            }
        });

        ibTrialCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swaps the camera button background on press and release; returning false leaves
                // the event unconsumed, so the click listener still fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_pre));
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_nm));
                    return false;
                }
                return false;
            }
        });

        tvRemindTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the picked time, or at the current time while the 0 sentinel
                // says nothing has been picked.
                long currentTime = 0;
                if (remindTimeStamp == 0) {
                    currentTime = System.currentTimeMillis();
                } else {
                    currentTime = remindTimeStamp;
                }
                DateTimeDialog.create(CreateTextRemindActivity.this,
                        currentTime, "time", getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null,
                        new DateTimeDialog.OnDateTimeSelectListener() {
                            @Override
                            public void onDateTimeSelected(long timeStamp) {
                                remindTimeStamp = timeStamp;
                                String createTime = DateFormatter2.format(new Date(timeStamp));
                                tvRemindTime.setText(createTime);
                                if (isEditRemind) {
                                    // True only if the new time differs from the saved one;
                                    // picking a different time and then the original again sets
                                    // the flag back to false.
                                    isTimeEdited = remindTimeStamp != reminderMsgModel.getDate().getTime();
                                }
                                // 时间变化引起保存按钮状态改变
                                changeSaveButtonStatus();
                            }
                        }).show();

            }
        });
        // The one player for all phone previews; its completion listener restores the idle
        // background that playVoiceUrl switched to the pressed one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
            }
        });
        // Toggling repeat only re-evaluates the save button; the switch value itself is read when
        // the request is built.
        switchRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeSaveButtonStatus();
            }
        });

    }

    /**
     * 改变右上角保存的按钮状态
     */
    private void changeSaveButtonStatus() {
        // Edit mode enables save when time, content or repeat differs from the saved model, so
        // turning repeat on and then off again disables save. Create mode needs non-blank text and
        // a non-empty time label, and ignores the switch.
        if (isEditRemind) {
            // 编辑模式，修改过时间，文本，重复任意一项字段才展示保存，否则不展示
            if (isTimeEdited || isContentEdited || switchRepeat.isChecked() != reminderMsgModel.isRepeat()) {
                tvRight.setEnabled(true);
            } else {
                tvRight.setEnabled(false);
            }
        } else {
            // 创建模式，时间和内容都非空
            if (!etContent.getText().toString().trim().isEmpty() && !tvRemindTime.getText().toString().isEmpty()) {
                tvRight.setEnabled(true);
            } else {
                tvRight.setEnabled(false);
            }
        }
    }

    /**
     * 创建文本提醒
     */
    private void createTextRemind() {
        // The loading indicator shown here is hidden in both onNext and onError, so each outcome
        // clears it.
        showLoading("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceType", "text");
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("sn", deviceSn);
            jsonObject.put("phone", BaseConfig.phoneNumber);
            // The timestamp is sent as a decimal string of milliseconds, so a remindTimeStamp of
            // 90000 goes out as "90000".
            jsonObject.put("remindTime", String.valueOf(remindTimeStamp));
            // The switch state is sent as an integer flag: 1 when checked, 0 otherwise.
            jsonObject.put("repeat", switchRepeat.isChecked() ? 1 : 0);
            // Text is trimmed before sending, so leading and trailing spaces never reach the
            // server.
            jsonObject.put("text", etContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .createRemind(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult response) {
                        hideLoading();
                        try {
                            // Code 0 closes the screen; 3000, 3001 and 3002 each show their own
                            // time-related message and keep the form open for correction; any
                            // other code shows the generic request error.
                            switch (response.getCode()) {
                                case 0:
                                    logger.info("创建文本提醒成功");
                                    finish();
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    logger.info("创建提醒" + response.getMsg());
                                    break;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    logger.info("创建提醒" + response.getMsg());
                                    break;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                    logger.info("创建提醒" + response.getMsg());
                                    break;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    logger.info("创建文本提醒失败");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 编辑文本提醒
     */
    private void editTextRemind() {

        // Builds the same body as createTextRemind plus remindId, so the server knows which
        // reminder to replace.
        showLoading("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("remindId", remindId);
            jsonObject.put("sourceType", "text");
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("sn", deviceSn);
            jsonObject.put("phone", BaseConfig.phoneNumber);
            // Falls back to the saved model's time while remindTimeStamp still holds the 0
            // sentinel.
            jsonObject.put("remindTime", remindTimeStamp == 0 ? String.valueOf(reminderMsgModel.getDate().getTime()) : String.valueOf(remindTimeStamp));
            jsonObject.put("repeat", switchRepeat.isChecked() ? 1 : 0);
            jsonObject.put("text", etContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .editRemind(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult response) {
                        hideLoading();
                        try {
                            // Unlike create, codes 0 and 3003 both break to finish(), so 3003
                            // shows the save-failed message and still closes the screen; 3000 to
                            // 3002 and unknown codes return early and keep the form open.
                            switch (response.getCode()) {
                                case 0:
                                    logger.info("创建文本提醒成功");
                                    break;
                                case 3000:
                                    showToast(getString(R.string.hekanhu_remind_time_too_early));
                                    logger.info("修改提醒" + response.getMsg());
                                    return;
                                case 3001:
                                    showToast(getString(R.string.hekanhu_remind_time_too_near));
                                    logger.info("修改提醒" + response.getMsg());
                                    return;
                                case 3002:
                                    showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                    logger.info("修改提醒" + response.getMsg());
                                    return;
                                case 3003:
                                    showToast(getString(R.string.hekanhu_save_remind_failed));
                                    break;
                                default:
                                    showToast(getString(R.string.hekanhu_request_error));
                                    logger.info("修改文本提醒失败");
                                    return;
                            }
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Null-safe length for the counter; it counts UTF-16 chars, so one character outside the Basic
     * Multilingual Plane, such as most emoji, counts as 2.
     */
    public static int getLength(@Nullable String content) {
        if (content == null) {
            return 0;
        } else {
            return content.length();
        }
    }

    public void handleTextContentChange(String content) {
        int length = getLength(content);
        // With 12 characters this renders "12/50", using the default locale's digits.
        String text = String.format(Locale.getDefault(), "%d/%d", length, MAX_LENGTH);
        tvNumber.setText(text);
    }

    @Override
    public void onBackPressed() {
        // Every back action, including the toolbar arrow, asks for confirmation first; only the
        // confirm button's listener finishes the activity.
        CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_abandon_edit),
        "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending network callbacks from touching the views of a destroyed
        // activity; the player is then stopped and released.
        mDisposable.dispose();
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops phone playback when the screen leaves the foreground; the player is kept and is
        // reset again by the next playVoiceUrl call.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Passes the mode flag explicitly and no model; passing false gives the create flow.
     */
    public static void startCreateTextRemindActivity(Context context, boolean isEditRemind, String ezvizDeviceSn) {
        Intent intent = new Intent(context, CreateTextRemindActivity.class);
        intent.putExtra("extra_is_edit_remind", isEditRemind);
        intent.putExtra("extra_device_sn", ezvizDeviceSn);
        context.startActivity(intent);
    }

    /**
     * Passes a model but no mode extra, so onCreate's default of true opens the screen in edit
     * mode with this reminder.
     */
    public static void startCreateTextRemindActivity(Context context, ReminderMsgModel reminderMsgModel, String ezvizDeviceSn) {
        Intent intent = new Intent(context, CreateTextRemindActivity.class);
        intent.putExtra("extra_is_remind_msg_model", reminderMsgModel);
        intent.putExtra("extra_device_sn", ezvizDeviceSn);
        context.startActivity(intent);
    }

    /**
     * 更新试听按钮状态
     */
    private void updateTrialButton(boolean enable) {
        // Enabled state and background always change together, so each button shows its idle
        // drawable when enabled and its disabled drawable otherwise.
        if (enable) {
            ibTrialPhone.setEnabled(true);
            ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
            ibTrialCamera.setEnabled(true);
            ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_nm));
        } else {
            ibTrialCamera.setEnabled(false);
            ibTrialCamera.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_dis));
            ibTrialPhone.setEnabled(false);
            ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_dis));
        }
    }

    /**
     * Asks the trial endpoint with previewType "camera" and hands the returned MP3 URL to
     * playOnCamera; on success the loading indicator is hidden by playOnCamera, and on failure by
     * this observer.
     */
    private void handleTrialOnCamera() {
        showLoading("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceType", "text");
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("previewType", "camera");
            jsonObject.put("phone", BaseConfig.phoneNumber);
            jsonObject.put("text", etContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .trialRemind(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RemindTrialResult>() {
                    @Override
                    public void onNext(RemindTrialResult response) {
                        try {
                            // Only code 0 goes on to the camera; any other code shows the trial
                            // error and hides the indicator here.
                            if (response.getCode() == 0) {
                                playOnCamera(response.getRemind().getVoice().getMp3());
                            } else {
                                showToast(getString(R.string.hekanhu_error_trial));
                                logger.info("请求试听url响应失败");
                                hideLoading();
                            }
                        } catch (Exception e) {
                            // Any exception while reading the nested remind and voice fields only
                            // hides the indicator and prints the trace.
                            hideLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends the same trial request with previewType "local"; on success it stores the duration and
     * the AMR URL and plays that URL on the phone, where playVoiceUrl hides the loading indicator.
     */
    private void handleTrialOnPhone() {
        showLoading("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceType", "text");
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("previewType", "local");
            jsonObject.put("phone", BaseConfig.phoneNumber);

            jsonObject.put("text", etContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDisposable.add(ApiClient.create().createService(RemindApi.class)
                .trialRemind(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RemindTrialResult>() {
                    @Override
                    public void onNext(RemindTrialResult response) {
                        try {
                            if (response.getCode() == 0) {
                                // The duration is cast to int, which drops any fractional part.
                                voiceLength = (int) response.getRemind().getDuration();
                                audioUrl = response.getRemind().getVoice().getAmr();
                                // playVoiceUrl already posts its own work to executors, so this
                                // outer background runnable only moves the call off the main
                                // thread.
                                AppExecutor.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        playVoiceUrl(audioUrl);
                                    }
                                });
                                logger.info("试听响应成功");
                            } else {
                                // On a non-zero code the indicator is hidden here, because
                                // playVoiceUrl, which would otherwise hide it, is never reached.
                                hideLoading();
                                showToast(getString(R.string.hekanhu_request_error));
                                logger.info("试听响应失败");
                            }
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Prepares and starts the shared player on an executor thread, and separately posts the
     * indicator and pressed background to the main thread. The main-thread part does not wait for
     * prepare to finish or succeed.
     */
    private void playVoiceUrl(String url) {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                // MediaPlayer only accepts setDataSource in its idle state, and reset returns it
                // there from any earlier playback or error.
                mediaPlayer.reset(); // 如果正在播放音频，重置它
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // set data source
                try {
                    mediaPlayer.setDataSource(url);
                    // Playback starts from the prepared callback, which fires once prepare has
                    // loaded the source.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                    // prepare blocks until the source is ready, which is why this runs on an
                    // executor thread and not the main thread; an IOException is printed and
                    // playback does not start.
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        AppExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Shows the pressed background while audio plays; the completion listener set in
                // onCreate switches it back to the idle one.
                ibTrialPhone.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_pre));
            }
        });
    }

    /**
     * 摄像头播放音频
     */
    private void playOnCamera(String url) {
        // Sends the device serial and an audio URL to the camera endpoint; the result code here is
        // a String compared with "0", unlike the integer codes of the remind endpoints.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .startPlayingVoice(deviceSn, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult response) {
                        // Hidden on every response, which also balances the showLoading done by
                        // handleTrialOnCamera before it called this method.
                        hideLoading();
                        try {
                            if (response.getCode().equals("0")) {
                                logger.info("摄像头试听响应成功");
                            } else {
                                // A non-"0" code only shows the trial error; the form and buttons
                                // are left as they are.
                                showToast(getString(R.string.hekanhu_error_trial));
                                logger.info("摄像头试听响应失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
