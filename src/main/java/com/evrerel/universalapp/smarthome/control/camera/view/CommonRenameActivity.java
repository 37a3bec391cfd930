/*
 * Screen where the user edits a device name and saves it through a presenter. The launch methods
 * put the name, ids and a type into the Intent. getBundleExtras turns absent values into "" and a
 * missing type into DEFAULT, and initViewsAndEvents then uses them. That method picks a presenter
 * by type, installs input filters, and enables Save only when the text is non-empty and differs
 * from the original. Back presses with an unsaved edit open an exit dialog instead of closing. The
 * presenter reports success through setRenameSuccess, which returns the new name with setResult
 * and finishes. A global layout listener shows a tip while the keyboard is up.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraRenamePresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CommonRenamePresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.RenamePresenter;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.smarthome.view.KeyboardUtils;
import com.evrerel.universalapp.util.ColorResolver;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonRenameActivity extends ZBaseActivity implements ICommonRenameContract.View, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Intent extra keys written by the launch methods and read back in getBundleExtras; both sides
     * must use the same strings.
     */
    private static final String INTENT_KEY_NAME = "intent.key.name";
    private static final String INTENT_KEY_IOT_ID = "intent.key.iot.id";
    private static final String INTENT_KEY_DEVICE_TYPE_ID = "intent.key.device.type.id";
    private static final String INTENT_KEY_SRC_ID = "intent.key.src.id";
    private static final String INTENT_KEY_TYPE = "intent.key.type";
    /**
     * Result key used only by the CAMERA/DEFAULT success path; the ZHI_DE_KAN path returns the
     * name under "intent_device_name" instead.
     */
    public static final String NEW_NAME = "newName";
    /**
     * Passed to startActivityForResult by both launch methods, so callers can match this screen's
     * result.
     */
    public static final int REQUEST_CODE = 5668;
    private String mDeviceTypeId;
    private EditText mEditTextRemark;
    /**
     * Starting name, never null after getBundleExtras; it is the baseline both for enabling Save
     * and for detecting unsaved edits.
     */
    private String mOriName;
    private String mSrcId;
    private String mIotId;
    private Logger2 logger = Logger2.getLogger(CommonRenameActivity.class.getSimpleName());
    private RelativeLayout mTipLayout;
    private ICommonRenameContract.Presenter mPresenter;
    /**
     * Chooses both the presenter class and which success method builds the result Intent.
     */
    private ICommonRenameContract.Type mType;
    private TextView tvInputNum;

    /**
     * Compares with exact equals and no trimming, so original "Cam" against text "Cam " counts as
     * changed. On a change it shows the exit dialog and returns false, and the caller keeps the
     * screen open.
     */
    private boolean canFinish() {
        if (!mOriName.equals(mEditTextRemark.getText().toString())) {
            getExitHintDialog().show();
            return false;
        }
        return true;
    }

    /**
     * CAMERA and ZHI_DE_KAN get their own presenters; every other value, including DEFAULT, gets
     * CommonRenamePresenter. This must run before any code that touches mPresenter.
     */
    private void initPresenter() {
        switch (mType) {
            case CAMERA:
                mPresenter = new CameraRenamePresenter(this, mDeviceTypeId, mOriName, mSrcId);
                break;
            case ZHI_DE_KAN:
                mPresenter = new RenamePresenter(this, mDeviceTypeId, mSrcId, this);
                break;
            default:
                mPresenter = new CommonRenamePresenter(this, mDeviceTypeId, mIotId, this);
                break;
        }
        if (mPresenter == null) {
            finish();
        }
    }

    /**
     * Sets no type or source id, so getBundleExtras falls back to DEFAULT and "". The encryptKey
     * is stored under the iot id key, and the common presenter then receives it as its iot id.
     */
    public static void launchActivity(Activity activity,
                                      @Nullable String name,
                                      @NonNull String deviceTypeId,
                                      @Nullable String encryptKey) {
        Intent intent = new Intent(activity, CommonRenameActivity.class);
        intent.putExtra(INTENT_KEY_NAME, name);
        intent.putExtra(INTENT_KEY_IOT_ID, encryptKey);
        intent.putExtra(INTENT_KEY_DEVICE_TYPE_ID, deviceTypeId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The type enum travels as a Serializable extra and is read back with a cast. A null type ends
     * up as DEFAULT.
     */
    public static void launchActivity(Activity activity,
                                      @Nullable String name,
                                      @NonNull String deviceTypeId,
                                      @Nullable String srcId,
                                      @Nullable String iotId,
                                      @Nullable ICommonRenameContract.Type type) {
        Intent intent = new Intent(activity, CommonRenameActivity.class);
        intent.putExtra(INTENT_KEY_NAME, name);
        intent.putExtra(INTENT_KEY_SRC_ID, srcId);
        intent.putExtra(INTENT_KEY_IOT_ID, iotId);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra(INTENT_KEY_DEVICE_TYPE_ID, deviceTypeId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Only visibility is used: the tip layout shows while a keyboard is detected and hides
     * otherwise.
     */
    private void onKeyBoardChanged(boolean isVisible, int size) {
        mTipLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the trimmed text in a fresh Intent, so only NEW_NAME reaches the caller.
     */
    private void renameSdCameraSuccess() {
        Intent intent = new Intent();
        intent.putExtra(NEW_NAME, mEditTextRemark.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reuses the launching Intent, so its original extras go back with the result, and adds the
     * untrimmed text.
     */
    private void renameWorthCameraSuccess() {
        Intent intent = getIntent();
        intent.putExtra("intent_device_name", mEditTextRemark.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * When active, the toolbar Save action sends the current untrimmed text to the presenter; when
     * inactive, no listener is attached.
     */
    private void setSaveButtonStatus(boolean isActive) {
        if (isActive) {
            setRightTextView(true,getString(R.string.save),view -> mPresenter.saveRemarkName(mEditTextRemark.getText().toString()));
        } else {
            setRightTextView(false,getString(R.string.save),null);
        }
    }

    /**
     * All-or-nothing: if any part of the inserted chunk matches, returning "" drops the whole
     * insertion, while null keeps it unchanged. A paste of "ab" followed by one matching symbol
     * inserts nothing.
     */
    private InputFilter emojiFilter = new InputFilter() {
        public Pattern emojiPattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            Matcher emojiMatcher = emojiPattern.matcher(charSequence);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    private InputFilter spaceFilter = (charSequence, start, end, spanned, dstart, dend) -> {
        if (charSequence.toString().contains(" ")) {
            return "";
        }
        return null;
    };

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Empty strings become "" so that later equals calls and presenter constructors never receive
     * null. An absent type becomes DEFAULT.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceTypeId = extras.getString(INTENT_KEY_DEVICE_TYPE_ID);
        mOriName = extras.getString(INTENT_KEY_NAME);
        mSrcId = extras.getString(INTENT_KEY_SRC_ID);
        mIotId = extras.getString(INTENT_KEY_IOT_ID);
        mType = (ICommonRenameContract.Type)extras.get(INTENT_KEY_TYPE);
        if (TextUtils.isEmpty(mDeviceTypeId)) {
            mDeviceTypeId = "";
        }
        if (TextUtils.isEmpty(mSrcId)) {
            mSrcId = "";
        }
        if (TextUtils.isEmpty(mIotId)) {
            mIotId = "";
        }
        if (TextUtils.isEmpty(mOriName)) {
            mOriName = "";
        }
        if(mType==null){
            mType = ICommonRenameContract.Type.DEFAULT;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_camera_rename;
    }

    /**
     * Builds a new dialog on every call. One option closes without saving; the other only asks the
     * presenter to save, and the screen closes once success is reported.
     */
    public Dialog getExitHintDialog() {
        Dialog dialog = CommonDialogs.createBottomTwoItemsDialog(this, getString(R.string.hardware_sd_name_exit_title),
                getString(R.string.cancel), getString(R.string.hardware_sd_name_exit_only), getString(R.string.hardware_sd_name_exit_only_and_save), 0, 0, null,
                (View view) -> {
                    finish();
                }, (View view) -> {
                    mPresenter.saveRemarkName(mEditTextRemark.getText().toString());
                });
        return dialog;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Order matters. The presenter must exist before the filters, because getMax and
     * getExtraFilter come from it. The watcher is added before setText, so it runs on the initial
     * name, fills the counter and leaves Save disabled because the text equals mOriName.
     */
    @Override
    public void initViewsAndEvents() {
        mEditTextRemark = (EditText) findViewById(R.id.et_remark);
        tvInputNum = findViewById(R.id.tv_input_num);
        mTipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
        initPresenter();
        List<InputFilter> filters = new ArrayList<>();
        // Filters also apply to setText. A starting name longer than the max is shown cut short,
        // which then differs from mOriName and enables Save at once.
        filters.add(new InputFilter.LengthFilter(mPresenter.getMax()));
        filters.add(emojiFilter);
            if (mPresenter.getExtraFilter()!=null){
                filters.addAll(mPresenter.getExtraFilter());
            }
        mEditTextRemark.setFilters(filters.toArray(new InputFilter[filters.size()]));

        setSaveButtonStatus(false);
        // The toolbar back button uses the same unsaved-edit check as the hardware back key.
        setBackView(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canFinish()) {
                    finish();
                }
            }
        });

        setToolbarTitle(getString(R.string.hardware_device_name));
        mEditTextRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = "";
                if (editable != null) {
                    string = editable.toString();
                }
                // With original "Door", typing "Door2" enables Save, while returning to "Door" or
                // clearing the field disables it.
                setSaveButtonStatus(!mOriName.equals(string) && !TextUtils.isEmpty(string));
                setWarnCount(tvInputNum,string.length(),mPresenter.getMax(),mPresenter.getDif());
            }
        });
        mEditTextRemark.setText(mOriName);
        // Puts the caret after the last character of the starting name.
        mEditTextRemark.setSelection(mEditTextRemark.getText().toString().length());
        // Registered once here and removed in onDestroy, so layout passes stop calling back after
        // the screen is gone.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        mEditTextRemark.requestFocus();
        mEditTextRemark.requestFocusFromTouch();
        KeyboardUtils.showKeyboard(mEditTextRemark, this);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the keyboard listener and then lets the presenter release its resources.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mPresenter.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Height hidden below the visible frame, less the bottom system bar: a 2000 px root with
        // visible bottom 1200 and no bottom bar gives 800. Any positive value counts as keyboard
        // visible.
        int keyboardHeight = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                keyboardHeight -= insets.getStableInsetBottom();
            }
        }
        logger.debug("Keyboard Size: " + keyboardHeight);
        onKeyBoardChanged(keyboardHeight > 0, keyboardHeight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press while the exit dialog is shown; otherwise default
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canFinish()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void setRenameSuccess() {
        // ZHI_DE_KAN returns the launching Intent; CAMERA and DEFAULT return a fresh Intent with
        // the trimmed name.
        switch (mType) {
            case ZHI_DE_KAN:
                renameWorthCameraSuccess();
                break;
            case CAMERA:
            default:
                renameSdCameraSuccess();
                break;
        }
    }

    /**
     * 设置提示数字剩余字数
     *
     * @param totalNum   总输入长度
     * @param currentNum 当前输入长度
     * @param limit      差值提示长度
     */
    public void setWarnCount(TextView tvNum, int currentNum, int totalNum, int limit) {
        // The warning colour appears once fewer than limit characters remain. With total 20 and
        // limit 5, 16 characters gives 21 > 20 and shows text_color10 with "16/20"; 15 gives 20,
        // which is not above 20, so it shows text_color5.
        if (currentNum+limit > totalNum) {
            tvNum.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color10));
        } else {
            tvNum.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color5));
        }
        tvNum.setText(currentNum + "/" + totalNum);
    }

}
