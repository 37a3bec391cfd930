/*
 * Lets the user edit a device's name in a text field and save it through a presenter chosen from
 * the launch type, returning the new name to the caller. launchActivity packs the extras, and
 * getBundleExtras reads them back and replaces missing values with defaults. initViewsAndEvents
 * then builds the presenter, input filters, text watcher and keyboard listener. Edits are compared
 * against the original name to enable Save and to decide whether leaving needs a confirmation
 * dialog. The presenter calls back into finishActivity or setRenameSuccess, and setRenameSuccess
 * puts the trimmed name in the result under NEW_NAME.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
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
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.util.ColorResolver;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonRenameActivity extends ZBaseActivity implements ICommonRenameContract.View, ViewTreeObserver.OnGlobalLayoutListener{
    private Logger2 logger = Logger2.getLogger(CommonRenameActivity.class.getSimpleName());
    private EditText mEditTextRemark;
    private ICommonRenameContract.Presenter mPresenter;

    private String mDeviceTypeId;
    private String mOriName;
    private String mSrcId;
    private String mIotId;

    private RelativeLayout mTipLayout;
    /**
     * Request code passed to startActivityForResult by launchActivity, so callers can match it in
     * their onActivityResult and read NEW_NAME from the returned data.
     */
    public static final int REQUEST_CODE = 5668;
    private static final String INTENT_KEY_NAME = "intent.key.name";
    private static final String INTENT_KEY_SRC_ID = "intent.key.src.id";
    private static final String INTENT_KEY_IOT_ID = "intent.key.iot.id";
    private static final String INTENT_KEY_DEVICE_TYPE_ID = "intent.key.device.type.id";
    private static final String INTENT_KEY_TYPE = "intent.key.type";
    public static final String NEW_NAME = "newName";

    private TextView tvInputNum;

    /**
     * Drops the whole inserted chunk when any character in it matches the pattern; it does not
     * strip only the matching characters. Pasting a name plus one emoji inserts nothing.
     */
    private InputFilter emojiFilter = new InputFilter() {

        /**
         * emoji正则表达式
         *
         */
        // 0xD800-0xDBFF:高代理项
        // 0xDC00-0xDFFF:低代理项
        // 0x2600-0x27ff:objects, weather,dingbats
        public Pattern emojiPattern = Pattern
                .compile(
                        "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2600-\u27FF]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match runs over the full source rather than only the start..end range, and any
            // hit makes the returned "" replace the insertion; returning null keeps the input
            // unchanged.
            Matcher m = emojiPattern.matcher(source);
            if (m.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Used by the back arrow and the hardware back key: when the text differs from the original
     * name, shows the exit dialog and blocks leaving; otherwise lets the caller finish.
     */
    private boolean canFinish() {
        if (!mOriName.equals(mEditTextRemark.getText().toString())) {
            getExitHintDialog().show();
            return false;
        }

        return true;
    }

    /**
     * Only the CAMERA type gets a presenter; DEFAULT, which getBundleExtras substitutes when no
     * type was passed, falls through and the activity finishes.
     */
    private void initPresenter() {
        switch (mType) {
            case CAMERA:
                mPresenter = new CameraRenamePresenter(this, mDeviceTypeId, mOriName, mSrcId);
                break;
            default:break;
        }

        if (mPresenter == null) {
            finish();
        }
    }

    /**
     * Only deviceTypeId is required, since getBundleExtras finishes on an empty one; the other
     * null extras become empty strings or the DEFAULT type on the receiving side.
     */
    public static void launchActivity(Activity activity, @Nullable String name, @NonNull String deviceTypeId, @Nullable String srcId, @Nullable String iotId, @Nullable ICommonRenameContract.Type type) {
        Intent starter = new Intent(activity, CommonRenameActivity.class);
        starter.putExtra(INTENT_KEY_NAME, name);
        starter.putExtra(INTENT_KEY_SRC_ID, srcId);
        starter.putExtra(INTENT_KEY_IOT_ID, iotId);
        starter.putExtra(INTENT_KEY_TYPE, type);
        starter.putExtra(INTENT_KEY_DEVICE_TYPE_ID, deviceTypeId);
        activity.startActivityForResult(starter, REQUEST_CODE);
    }

    /**
     * Only the show flag is used; the height argument is ignored.
     */
    private void onKeyBoardChanged(boolean show, int height) {
        mTipLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * When disabled, the right text view gets a null listener, so a tap cannot reach the presenter
     * with an unchanged or empty name.
     */
    private void setSaveButtonStatus(boolean enabled) {
        if (enabled) {
            setRightTextView(true, getString(R.string.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.saveRemarkName(mEditTextRemark.getText().toString());
                }
            });
        } else {
            setRightTextView(false, getString(R.string.save), null);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private ICommonRenameContract.Type mType;

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceTypeId = extras.getString(INTENT_KEY_DEVICE_TYPE_ID);
        // finish() does not return early, so the remaining extras are still read and defaulted
        // below.
        if (TextUtils.isEmpty(mDeviceTypeId)) {
            finish();
        }

        mOriName = extras.getString(INTENT_KEY_NAME);
        mSrcId = extras.getString(INTENT_KEY_SRC_ID);
        mIotId = extras.getString(INTENT_KEY_IOT_ID);
        mType = (ICommonRenameContract.Type) extras.get(INTENT_KEY_TYPE);

        if (TextUtils.isEmpty(mSrcId)) {
            mSrcId = "";
        }

        if (TextUtils.isEmpty(mIotId)) {
            mIotId = "";
        }

        // Defaulting to "" keeps mOriName non-null for the equals calls in canFinish and the text
        // watcher.
        if (TextUtils.isEmpty(mOriName)) {
            mOriName = "";
        }

        if (mType == null) {
            mType = ICommonRenameContract.Type.DEFAULT;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_camera_rename;
    }

    /**
     * A new dialog is built on each call. One button finishes and discards the edit, and the other
     * asks the presenter to save the current text.
     */
    public Dialog getExitHintDialog() {
        return CommonDialogs.createBottomTwoItemsDialog(this, getString(R.string.hardware_sd_name_exit_title),
                getString(R.string.hardware_cancel),
                getString(R.string.hardware_sd_name_exit_only),
                getString(R.string.hardware_sd_name_exit_only_and_save), 0, 0, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.saveRemarkName(mEditTextRemark.getText().toString());
                    }
                });
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mEditTextRemark = (EditText) findViewById(R.id.et_remark);
        tvInputNum = (TextView) findViewById(R.id.tv_input_num);
        mTipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
        initPresenter();
        // no presenter for this type: the activity is already finishing
        if (mPresenter == null) {
            return;
        }
        // EditText applies filters in array order, each taking the previous one's output: length
        // cap first, then the emoji filter, then any presenter-specific filters.
        List<InputFilter> inputFilters = new ArrayList<>();
        inputFilters.add(new InputFilter.LengthFilter(mPresenter.getMax()));
        inputFilters.add(emojiFilter);
        if (mPresenter.getExtraFilter() != null) {
            inputFilters.addAll(mPresenter.getExtraFilter());
        }
        mEditTextRemark.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        // Starts disabled; the text watcher enables it once the text differs from the original and
        // is not empty.
        setSaveButtonStatus(false);
        setBackView(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canFinish()) {
                    finish();
                }
            }
        });
        mEditTextRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remarkText = "";
                if (null != s) {
                    remarkText = s.toString();
                }
                // Save is enabled only for a non-empty name that differs from the original; for
                // example, clearing the field or typing back the original name disables it.
                setSaveButtonStatus(!mOriName.equals(remarkText) && !TextUtils.isEmpty(remarkText));
                // Refreshes the counter on every change, for example "3/20" for a three-character
                // name with a maximum of 20.
                setWarnCount(tvInputNum,remarkText.length(),mPresenter.getMax(),mPresenter.getDif());
            }
        });
        // setText runs the filters too and fires the watcher, so the counter and Save state are
        // set for the original name before any typing.
        mEditTextRemark.setText(mOriName);
        mEditTextRemark.setSelection(mEditTextRemark.getText().toString().length());
        // Registers onGlobalLayout on the decor view; onDestroy removes it from the same observer.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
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
        // The listener is removed here because it is registered on the window's decor view, which
        // would otherwise keep calling back into this activity.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // The gap between the root height and the bottom of the visible frame, less the bottom
        // system bar, is taken as the keyboard height. For example, 1920 - 1100 = 820 with no
        // bottom bar shows the tip. Any positive gap counts as shown.
        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        // Stable insets are read only on API 23 and later; on older versions the full gap,
        // including any navigation bar, counts as keyboard height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                heightDiff -= insets.getStableInsetBottom();
            }
        }
        logger.info("Keyboard Size: " + heightDiff);
        onKeyBoardChanged(heightDiff > 0, heightDiff);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When canFinish shows the dialog, returning true consumes the back key so the activity
        // stays open.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (canFinish()) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void setRenameSuccess() {
        Intent data = new Intent();
        // The returned name is trimmed, although change detection compares the untrimmed text.
        data.putExtra(NEW_NAME, mEditTextRemark.getText().toString().trim());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void setWarnCount(TextView titleCount, int remarkCount, int remarkMax, int remark_dif) {
        // Switches to the warning color when the count plus the presenter's margin exceeds the
        // maximum; for example, 18 + 3 > 20 warns, and the label still reads "18/20".
        if ((remarkCount + remark_dif)>remarkMax){
            titleCount.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color10));
        }else{
            titleCount.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color5));
        }
        titleCount.setText(remarkCount + "/" + remarkMax);
    }
}
