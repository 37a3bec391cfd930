/*
 * Edits one name in one of three modes, chosen by the "extra_origin" intent extra: a shared family
 * member's note name, a lock member's name, or the user's own nickname. onCreate runs initView,
 * then initData, then initListener. initData picks the mode, sets the title, hint, length limit
 * and old name, and creates mDisposable, and the listeners then rely on origin and tvSave that it
 * set. Typing keeps newName as the trimmed text and enables save when that text is non-empty. Save
 * checks newName with a rule for each mode and sends it through CameraCloudApi, LockApi or
 * MiscApi, finishing on result code 0, or shows an error dialog when the check fails.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.event.UserInfoModifyEvent;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.camera.api.MiscApi;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.login.model.UserInfo2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditMemberNameActivity extends BaseActivity {

    private static final String TAG = "EditMemberNameActivity";
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * These keys carry the lock member's number and unlock type, and the five-argument
     * showActivity writes them for initLockMember to read.
     */
    private static final String EXTRA_MEMBER_ID = "extra_member_id";
    private static final String EXTRA_UNLOCK_TYPE = "extra_unlock_type";
    /**
     * Mode string read from "extra_origin"; initData and the save click both switch on it, so both
     * must handle the same three values.
     */
    private String origin;
    private ImageView ivClear;
    private EditText etName;
    private RelativeLayout rlUnlockType;
    private TextView tvTips;
    private TextView tvUnlockType;
    private TextView tvSave;

    private String oldName;
    /**
     * Trimmed field text kept by the text watcher, which stays null until the user edits the field
     * because the pre-filled name is set before the watcher is attached.
     */
    private String newName;
    private SharedMemberModel sharedMemberModel;
    private String deviceId;
    private CompositeDisposable mDisposable;
    private String unlockType;
    /**
     * Lock member number as a decimal string, which initLockMember parses when no name is stored
     * and setLockMemberName sends to identify the member.
     */
    private String userNum;

    private void getMemberInfo() {
        // Family mode needs the member model for the shared user's phone and the device id, and
        // handleUpdateShareUserInfo uses both.
        sharedMemberModel = getIntent().getParcelableExtra("extra_shared_member_model");
        oldName = getIntent().getStringExtra("extra_member_name");
        deviceId = getIntent().getStringExtra("extra_device_id");
        initTitle(getString(R.string.hekanhu_note_name));
        tvSave = getTv_expand();
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setEnabled(false);

        etName.setHint(R.string.hekanhu_input_note_name);
        // Family note names are limited to 8 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        etName.setFilters(filters);
        tvTips.setText(getString(R.string.hekanhu_member_name_hint));
    }

    private void getUserInfo() {
        oldName = getIntent().getStringExtra("extra_user_name");
        initTitle(getString(R.string.hekanhu_nickname));
        tvSave = getTv_expand();
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setEnabled(false);

        etName.setHint(R.string.hekanhu_edit_nickname_hint);
        // Nicknames allow up to 11 characters, more than the 8 allowed in the other two modes.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        etName.setFilters(filters);
        tvTips.setText(getString(R.string.hekanhu_nickname_tips));

    }

    /**
     * Sends the trimmed newName that was validated. On success, the
     * caller gets the name under "EXTRA_SHARE_USER_NAME" with RESULT_OK.
     */
    private void handleUpdateShareUserInfo() {
        showLoading("");
        Map<String, String> param = new ArrayMap<>();
        param.put("device_id", deviceId);
        // The owner is identified by BaseConfig.phoneNumber and the shared member by the phone in
        // sharedMemberModel, and the map is turned into a JSON object string sent as the request
        // body.
        param.put("user_id", BaseConfig.phoneNumber);
        param.put("shared_user_id", sharedMemberModel.getPhone());
        param.put("shared_username", newName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(param).toString());
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .updateShareUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            // The launching intent is reused to carry the new name back through
                            // setResult, so the name only reaches a caller that started this
                            // screen for a result.
                            Intent backIntent = getIntent();
                            backIntent.putExtra("EXTRA_SHARE_USER_NAME", newName);
                            setResult(RESULT_OK, backIntent);
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.getMessage());
                        // Transport failures here use the network error toast, while the lock and
                        // nickname requests use the request error toast.
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initData() {
        origin = getIntent().getStringExtra("extra_origin");

        switch (origin) {
            case "lock_member_edit_name":
                initLockMember();
                break;
            case "user_center_edit_name":
                getUserInfo();
                break;
            case "family_member_edit_name":
                getMemberInfo();
                break;
            default:
                break;
        }
        // This runs for every mode, so in lock mode the name already set by initLockMember is set
        // once more; the cursor goes to the end but no further than position 8, so a 10-character
        // name puts it at 8.
        if (oldName != null) {
            etName.setText(oldName);
            etName.setSelection(oldName.length() > 8 ? 8 : oldName.length());
        }
        // Created after the mode setup; each save request adds to it and onDestroy disposes it.
        mDisposable = new CompositeDisposable();
    }

    private void initListener() {

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode has its own check. A name that passes is sent and the method returns,
                // a name that fails breaks out to the error dialog below, and an unknown origin
                // returns with no dialog.
                switch (origin) {
                    case "family_member_edit_name":
                        // Family note names must pass RegexUtils.isChineseWordChars, while lock
                        // names and nicknames are checked with RegexUtils.isShortName.
                        if (RegexUtils.isChineseWordChars(newName)) {
                            handleUpdateShareUserInfo();
                            return;
                        }
                        break;
                    case "lock_member_edit_name":
                        if (RegexUtils.isShortName(newName)) {
                            setLockMemberName(newName);
                            return;
                        }
                        break;
                    case "user_center_edit_name":
                        if (RegexUtils.isShortName(newName)) {
                            setUserNickname(newName);
                            return;
                        }
                        break;
                    default:
                        return;
                }
                CommonDialogs.createSingleButtonDialog(EditMemberNameActivity.this, getString(R.string.hekanhu_regex_error), R.string.hekanhu_common_confirm, null).show();

            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
                // Save is disabled right away so an empty name cannot be sent.
                tvSave.setEnabled(false);
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // newName and the enabled state both use the trimmed text, so a name made only of
                // spaces keeps save disabled and is never sent.
                newName = s.toString().trim();
                tvSave.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initLockMember() {
        // Only lock mode shows the unlock type row, which is filled from EXTRA_UNLOCK_TYPE.
        rlUnlockType.setVisibility(View.VISIBLE);
        sharedMemberModel = getIntent().getParcelableExtra("extra_shared_member_model");
        oldName = getIntent().getStringExtra("extra_member_name");
        deviceId = getIntent().getStringExtra("extra_device_id");
        userNum = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        unlockType = getIntent().getStringExtra(EXTRA_UNLOCK_TYPE);
        initTitle(getString(R.string.hekanhu_lock_member_name));
        tvSave = getTv_expand();
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setEnabled(false);

        if (!TextUtils.isEmpty(oldName)) {
            etName.setText(oldName);
            // The cursor goes to the end of the stored name.
            etName.setSelection(etName.length());
        } else {
            // Without a stored name, the member number padded with zeros is used
            int num = Integer.valueOf(userNum);
            // Pads the number to at least three digits: member 5 becomes "005" and 12 becomes
            // "012", but 123 becomes "0123", because any number above 9 gets exactly one leading
            // zero.
            oldName = num > 9 ? String.format("0%s", String.valueOf(num)) : String.format("00%s", String.valueOf(num));
            etName.setText(oldName);
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        etName.setFilters(filters);
        tvTips.setText(getString(R.string.hekanhu_lock_member_name_hint));
        tvUnlockType.setText(unlockType);
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_member_name);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvTips = (TextView) findViewById(R.id.tv_edit_name_tips);
        rlUnlockType = (RelativeLayout) findViewById(R.id.rl_unlock_type);
        tvUnlockType = (TextView) findViewById(R.id.tv_unlock_type);
    }

    private void setLockMemberName(String newName) {
        // Sends the account, device id, member number and new name; code 0 closes the screen, and
        // any other code shows the request error toast and keeps the entry.
        mDisposable.add(ApiClient.create().createService(LockApi.class)
                .modifyUserNick(UserInfo2.getInstance().getAccount(), deviceId, userNum, newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.getMessage());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void setUserNickname(String newName) {
        // The loading indicator is shown here, and each callback below hides it.
        showLoading("正在上传新昵称...");
        mDisposable.add(ApiClient.create().createService(MiscApi.class)
                .updateUserInfo(UserInfo2.getInstance().getAccount(), newName, UserInfo2.getInstance().getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            UserInfo2.getInstance().setPhone(newName);
                            // On success the change is posted on the default EventBus with the
                            // current user name and the new nickname before the screen closes.
                            EventBus.getDefault().post(new UserInfoModifyEvent(UserInfo2.getInstance().getUserName(), newName));
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.getMessage());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Opens user-center mode, which reads "extra_user_name".
     */
    public static void showActivity(Context context, String name, String deviceId) {
        Intent intent = new Intent(context, EditMemberNameActivity.class);
        intent.putExtra("extra_origin", "user_center_edit_name");
        intent.putExtra("extra_user_name", name);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);

    }

    public static void showActivity(Context context, String id, String name, String type, String deviceId) {
        Intent intent = new Intent(context, EditMemberNameActivity.class);
        intent.putExtra("extra_origin", "user_center_edit_name");
        intent.putExtra(EXTRA_MEMBER_ID, id);
        intent.putExtra("extra_member_name", name);
        intent.putExtra("extra_device_id", deviceId);
        // This second "extra_origin" replaces the "user_center_edit_name" value put above, so this
        // overload opens lock member mode.
        intent.putExtra("extra_origin", "lock_member_edit_name");
        intent.putExtra(EXTRA_UNLOCK_TYPE, type);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_edit_member_name);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        // Cancels any pending save request so no callback runs after the activity is gone.
        mDisposable.dispose();
        super.onDestroy();
    }
}
