/*
 * Edits one display name in one of three modes, chosen by the "extra_origin" intent extra: the
 * signed-in user's nickname, a family member's note name on a shared device, or a lock member's
 * name. onCreate binds the views, and initData picks the mode and fills in the title, hint, length
 * limit and current name. initListener then wires the save action, the clear icon and a text
 * watcher that keeps newName equal to the trimmed text. On save, the name is checked against a
 * pattern for its mode and sent through one of three RxJava requests, whose subscriptions stay in
 * mDisposable until onDestroy disposes them.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.camera.api.MiscApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.event.UserInfoModifyEvent;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.Logger2;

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

    private static final String EXTRA_MEMBER_ID = "extra_member_id";

    private static final String EXTRA_UNLOCK_TYPE = "extra_unlock_type";

    private static final String TAG = EditMemberNameActivity.class.getSimpleName();

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private EditText etName;

    private TextView tvSave;

    private ImageView ivClear;

    /**
     * Collects every request subscription so onDestroy can cancel any still running. It is created
     * at the end of initData, before any click can start a request.
     */
    private CompositeDisposable mDisposable;

    /**
     * Trimmed contents of etName, rewritten by the text watcher on every change. It stays null
     * until the user edits, because the initial setText in initData runs before the watcher is
     * attached.
     */
    private String newName;

    /**
     * Name shown when the screen opens. Each mode reads it from a different extra, and lock-member
     * mode builds it from userNum when none is given.
     */
    private String oldName;

    private String deviceId;

    private SharedMemberModel sharedMemberModel;

    private TextView tvTips;

    /**
     * Value of "extra_origin". Both initData and the save handler switch on it, so the three mode
     * strings must match there and in the showActivity helpers.
     */
    private String origin;

    private RelativeLayout rlUnlockType;

    private TextView tvUnlockType;

    /**
     * Lock member number from the EXTRA_MEMBER_ID extra; it is parsed as an integer in
     * initLockMember and sent unchanged to modifyUserNick.
     */
    private String userNum;

    private String unlockType;

    /**
     * Family-member mode reads the shared member, the current note name and the device id from the
     * intent. It shows the save action disabled and caps input at 8 characters.
     */
    private void getMemberInfo() {
        sharedMemberModel = getIntent().getParcelableExtra("extra_shared_member_model");
        oldName = getIntent().getStringExtra("extra_member_name");
        deviceId = getIntent().getStringExtra("extra_device_id");

        initTitle(getString(R.string.hekanhu_note_name));
        tvSave = getTv_expand();
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setEnabled(false);
        etName.setHint(R.string.hekanhu_input_note_name);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(8)};
        etName.setFilters(filters);

        tvTips.setText(getString(R.string.hekanhu_member_name_hint));
    }

    /**
     * Nickname mode reads only the current name from the intent and caps input at 11 characters
     * rather than 8.
     */
    private void getUserInfo() {
        oldName = getIntent().getStringExtra("extra_user_name");

        initTitle(getString(R.string.hekanhu_nickname));
        tvSave = getTv_expand();
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setEnabled(false);
        etName.setHint(R.string.hekanhu_edit_nickname_hint);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        etName.setFilters(filters);
        tvTips.setText(getString(R.string.hekanhu_nickname_tips));
    }

    /**
     * Sends the new note name as a JSON body built from the four map entries, using the member's
     * phone as shared_user_id and BaseConfig.deviceToken as user_id. On code 0 it returns the
     * launch intent as a RESULT_OK result, with all its original extras plus
     * EXTRA_SHARE_USER_NAME, and closes. Any other code only shows a toast and leaves the screen
     * open for another try.
     */
    private void handleUpdateShareUserInfo() {
        showLoading("");
        Map<String, String> params = new ArrayMap<>();
        params.put("device_id", deviceId);
        params.put("user_id", BaseConfig.deviceToken);
        params.put("shared_user_id", sharedMemberModel.getPhone());
        params.put("shared_username", newName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .updateShareUser(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            final Intent retData = getIntent();
                            retData.putExtra("EXTRA_SHARE_USER_NAME", newName);
                            setResult(RESULT_OK, retData);
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.info(result.toString());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        Logger.error(throwable.getMessage());
                        showNetworkErrorToast(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Must run between initView and initListener: the mode methods assign tvSave, and initListener
     * then attaches the click handler to it.
     */
    private void initData() {
        origin = getIntent().getStringExtra("extra_origin");
        switch (origin) {
            case "user_center_edit_name":
                getUserInfo();
                break;
            case "family_member_edit_name":
                getMemberInfo();
                break;
            case "lock_member_edit_name":
                initLockMember();
                break;
        }
        // The mode's length filter also applies to this setText, so the text is cut to that limit.
        // The cursor goes to the end but no further than position 8: a 10-character nickname puts
        // the cursor at 8, and a 5-character name puts it at 5.
        if (oldName != null) {
            etName.setText(oldName);
            etName.setSelection(oldName.length() <= 8 ? oldName.length() : 8);
        }

        mDisposable = new CompositeDisposable();
    }

    private void initListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode validates newName with its own pattern: nicknames and lock member
                // names use isShortName, family note names use isChineseWordChars. A valid name
                // starts the request and returns; an invalid one breaks out to the error dialog
                // below, and an unknown origin returns with no feedback.
                switch (origin) {
                    case "user_center_edit_name":
                        if (RegexUtils.isShortName(newName)) {
                            setUserNickname(newName);
                            return;
                        }
                        break;
                    case "family_member_edit_name":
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
                    default:
                        return;
                }
                CommonDialogs.createSingleButtonDialog(EditMemberNameActivity.this, getString(R.string.hekanhu_regex_error),
                        R.string.hekanhu_common_confirm, null).show();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher also fires on this change, setting newName to an empty string.
                etName.setText("");
                tvSave.setEnabled(false);
            }
        });

        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled only when text remains after trimming. For example, "  Tom "
                // becomes "Tom" and enables save, while "   " disables it.
                newName = s.toString().trim();
                if (!s.toString().trim().isEmpty()) {
                    tvSave.setEnabled(true);
                } else {
                    tvSave.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Lock-member mode also shows the unlock-type row and reads the member number and unlock type.
     * With a non-empty old name, the cursor moves to its end. Otherwise a name is built from
     * userNum, so userNum must then be a numeric string.
     */
    private void initLockMember() {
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
            etName.setSelection(etName.length());
        } else {
            // Adds leading zeros to the member number: 5 becomes "005" and 12 becomes "012". A
            // three-digit number still gets one zero, so 123 becomes "0123".
            int num = Integer.valueOf(userNum);
            if (num > 9) {
                oldName = String.format("0%s", String.valueOf(num));
            } else {
                oldName = String.format("00%s", String.valueOf(num));
            }
            etName.setText(oldName);
        }

        // The filter is set after this mode's setText, but initData sets the text again afterwards
        // with the filter active.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(8)};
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

    /**
     * Renames the lock member identified by account, deviceId and userNum. On code 0 the screen
     * closes without setting a result; other codes show a toast and keep the screen open.
     */
    private void setLockMemberName(String name) {
        mDisposable.add(ApiClient.create().createService(LockApi.class)
                .modifyUserNick(UserInfo2.getInstance().getAccount(),
                        deviceId,
                        userNum, name)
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
                        Logger.info(result.toString());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        Logger.error(throwable.getMessage());
                        showRequestErrorToast(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Uploads the new nickname along with the account and current user name. On success it stores
     * the nickname in UserInfo2 through setPhone, posts a UserInfoModifyEvent on the default
     * EventBus for other subscribers, then closes.
     */
    private void setUserNickname(String nickname) {
        showLoading("正在上传新昵称...");
        mDisposable.add(ApiClient.create().createService(MiscApi.class).updateUserInfo(
                UserInfo2.getInstance().getAccount(),
                nickname,
                UserInfo2.getInstance().getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            UserInfo2.getInstance().setPhone(nickname);
                            EventBus.getDefault().post(
                                    new UserInfoModifyEvent(UserInfo2.getInstance().getUserName(), nickname));
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.info(result.toString());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        Logger.error(throwable.getMessage());
                        showRequestErrorToast(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Opens nickname mode. The device id extra is set here but not read in this mode.
     */
    public static void showActivity(Context context, String memberName, String deviceId) {
        Intent intent = new Intent(context, EditMemberNameActivity.class);
        intent.putExtra("extra_origin", "user_center_edit_name");
        intent.putExtra("extra_user_name", memberName);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Opens lock-member mode. "extra_origin" is put twice, and the second put replaces the first,
     * so the screen starts as "lock_member_edit_name". memberId goes under the same key that
     * EXTRA_MEMBER_ID reads.
     */
    public static void showActivity(Context context, String memberId, String memberName, String lockType, String deviceId) {
        Intent intent = new Intent(context, EditMemberNameActivity.class);
        intent.putExtra("extra_origin", "user_center_edit_name");
        intent.putExtra("extra_member_id", memberId);
        intent.putExtra("extra_member_name", memberName);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_origin", "lock_member_edit_name");
        intent.putExtra(EXTRA_UNLOCK_TYPE, lockType);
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
        // Disposing before super.onDestroy cancels requests still in flight, so their callbacks do
        // not run against a finished activity.
        mDisposable.dispose();
        super.onDestroy();
    }
}
