/*
 * Lets the user pick a numeric threshold or range for one device parameter in a smart rule, then
 * returns the edited device bean to the caller. The caller's beans, bounds, compare mode and
 * preset value arrive as intent extras. They are read in onCreate before the views are set up.
 * Each row's add icon or number opens a bottom wheel-picker popup, and its list is clipped by the
 * other row's choice so the lower bound stays below the upper bound. Confirming a pick stores it
 * in mSmaller or mLarger and shows it in that row. Saving checks the shown numbers against the
 * parameter's compare type, writes the description and values into the parameter bean, and
 * finishes with RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.helper.ParamDescHelper;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 智能选择 设置区间
 * 像【空调】-->【温度】-->【高于】-->那么温度是一个取值区间
 **/
public class SpRangeChooseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Display mode read from the type extra: TYPE_ABOVE hides the smaller-than row, TYPE_BELOW
     * hides the larger-than row, and TYPE_BETWEEN keeps both. The type is also echoed back in the
     * result.
     */
    public static final int TYPE_BETWEEN = 0;
    public static final int TYPE_ABOVE = 1;
    public static final int TYPE_BELOW = -1;
    /**
     * Sentinel for defaultValue meaning no preset; while defaultValue equals it, the add icons
     * open the picker with nothing matched, so position 0 is selected.
     */
    public static final int RANGE_DEFAULT_VALUE = -10000;
    public static final int REQUEST_FOR_SET_PARA = 10003;
    /**
     * Extra keys shared by startActivityForResult and initData, so both sides must keep using the
     * same fields.
     */
    public static String EXTRA_TAG_TYPE = "extra.type";
    public static String EXTRA_TAG_TITLE = "extra.title";
    public static String EXTRA_TAG_MAX = "extra.max";
    public static String EXTRA_TAG_MIN = "extra.min";
    public static String EXTRA_TAG_ELEMENT_ID = "extra.elementId";
    public static String EXTRA_TAG_LARGER = "extra.larger";
    public static String EXTRA_TAG_SMALLER = "extra.smaller";
    public static String EXTRA_TAG_DEFAULT = "extra.default";
    private ImageView goBackIv;
    private TextView saveTv;
    private TextView titleNameTv;
    private LinearLayout mLlLarge;
    private LinearLayout mLlSmall;
    private ImageView mIvLarge;
    private ImageView mIvSmall;
    private TextView mTvLarge;
    private TextView mTvSmall;
    private TextView mTvLargeTitle;
    private TextView mTvSmallTitle;
    /**
     * 最大值
     */
    private int max = -65535;
    /**
     * 最小值
     */
    private int min = -65535;
    /**
     * 类型 分为是区间 大于 还是小于
     */
    private int type = TYPE_BETWEEN;
    /**
     * 元素id
     */
    private int elementId = -1000;

    /**
     * Despite the names, mSmaller holds the value chosen in the larger-than row (the lower bound)
     * and mLarger holds the value chosen in the smaller-than row (the upper bound); the confirm
     * handler and updateNum store and show them crosswise. Both start from the caller's extras and
     * may be null, which TextUtils.isEmpty treats as empty.
     */
    private String mLarger = "";
    private String mSmaller = "";
    /**
     * Value to preselect when a row's add icon is tapped before anything has been chosen there.
     */
    private int defaultValue = RANGE_DEFAULT_VALUE;


    /**
     * The parameter being edited and its owning device, both taken from serializable extras;
     * initView and setResultBack call methods on them directly, so the caller has to supply both.
     */
    private ParamBeanSp paramBeanSp;
    private DevicesBeanSp devicesBeanSp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before initView, because the title and the row visibility depend on
        // paramBeanSp and type; findView must run first so the view fields are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_range_choose);
        findView();
        initData();
        initView();
    }

    private void findView() {
        goBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = (TextView) findViewById(R.id.toolbar_title_tv);
        saveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
        mLlLarge = (LinearLayout) findViewById(R.id.ll_choose_large);
        mLlSmall = (LinearLayout) findViewById(R.id.ll_choose_small);
        mIvLarge = (ImageView) findViewById(R.id.iv_add_large);
        mIvSmall = (ImageView) findViewById(R.id.iv_add_small);
        mTvLarge = (TextView) findViewById(R.id.tv_num_large);
        mTvSmall = (TextView) findViewById(R.id.tv_num_small);
        mTvLargeTitle = (TextView) findViewById(R.id.sm_tv_larger_than);
        mTvSmallTitle = (TextView) findViewById(R.id.sm_tv_smaller_than);

    }

    private void initData() {
        if (getIntent() != null) {
            devicesBeanSp = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBeanSp = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            // Missing extras fall back to 0 and replace the -65535 initialisers. With min and max
            // both 0, both picker lists come out empty.
            max = getIntent().getIntExtra(EXTRA_TAG_MAX, 0);
            min = getIntent().getIntExtra(EXTRA_TAG_MIN, 0);
            type = getIntent().getIntExtra(EXTRA_TAG_TYPE, 0);
            mLarger = getIntent().getStringExtra(EXTRA_TAG_LARGER);
            mSmaller = getIntent().getStringExtra(EXTRA_TAG_SMALLER);
            defaultValue = getIntent().getIntExtra(EXTRA_TAG_DEFAULT, RANGE_DEFAULT_VALUE);
        }
    }

    /**
     * For the gt, lt and btw compare types the title is the parameter description with its
     * placeholder replaced by an underscore, and a null description leaves the layout's title. Any
     * other or null compare type gets the generic temperature/humidity range title.
     */
    private void initView() {
        //根据比较类型设置标题
        if (this.paramBeanSp.getCompareType() != null &&
                ("gt".equals(this.paramBeanSp.getCompareType())
                        || "lt".equals(this.paramBeanSp.getCompareType())
                        || "btw".equals(this.paramBeanSp.getCompareType()))) {
            if (paramBeanSp.getDesc() != null) {
                titleNameTv.setText(ParamDescHelper.getInstance().replaceParamPlaceholder(paramBeanSp.getDesc(), "_"));
            }
        } else {
            titleNameTv.setText(getString(R.string.hardware_temperature_humidity_range));
        }

        saveTv.setText(R.string.hardware_confirm);
        elementId = getIntent().getIntExtra(EXTRA_TAG_ELEMENT_ID, -1000);
        mTvLargeTitle.setText(getString(R.string.hardware_larger_than));
        mTvSmallTitle.setText(getString(R.string.hardware_smaller_than));
        //大于 或者 小于 两个类型的spinner中隐藏一个
        if (type == TYPE_ABOVE) {
            // Only one row is hidden in the one-sided modes. setResultBack ignores rows that are
            // not VISIBLE and reads an empty string for them.
            mLlSmall.setVisibility(View.GONE);
        } else if (type == TYPE_BELOW) {
            mLlLarge.setVisibility(View.GONE);
        }

        // Both the add icon and the number text of each row open the picker; onClick decides which
        // value each one preselects.
        goBackIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        mIvLarge.setOnClickListener(this);
        mIvSmall.setOnClickListener(this);
        mTvSmall.setOnClickListener(this);
        mTvLarge.setOnClickListener(this);
    }

    /**
     * Builds the result from what the rows display, not from the mLarger/mSmaller fields. gt needs
     * the larger-than row, lt needs the smaller-than row, and btw needs both with lower < upper.
     * For example, 20 and 30 pass, while 30 and 30 are refused with a toast and the screen stays
     * open.
     */
    private void setResultBack() {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // This local mLarger shadows the field and holds the larger-than row's text. A hidden row
        // yields an empty string, so a one-sided rule never reads the other side.
        String mLarger = (mTvLarge != null)
                && (mTvLarge.getText() != null)
                && mLlLarge != null
                && mLlLarge.getVisibility() == View.VISIBLE
                && mTvLarge.getText().toString() != null
                ? mTvLarge.getText().toString() : "";
        String mSmall = (mTvSmall != null)
                && (mTvSmall.getText() != null)
                && (mLlSmall != null)
                && mLlSmall.getVisibility() == View.VISIBLE
                && mTvSmall.getText().toString() != null
                ? mTvSmall.getText().toString() : "";
        //校验值

        if (paramBeanSp.getCompareType() != null) {
            if ("gt".equals(this.paramBeanSp.getCompareType())) {
                if (TextUtils.isEmpty(mLarger)) {
                    ToastUtil2.showShortToast(this, "请正确选择数据后再保存");
                    return;
                }
            } else if ("lt".equals(this.paramBeanSp.getCompareType())) {
                if (TextUtils.isEmpty(mSmall)) {
                    ToastUtil2.showShortToast(this, "请正确选择数据后再保存");
                    return;
                }
            } else if ("btw".equals(this.paramBeanSp.getCompareType())) {
                if (TextUtils.isEmpty(mLarger) || TextUtils.isEmpty(mSmall)) {
                    ToastUtil2.showShortToast(this, "请正确选择数据后再保存");
                    return;
                }
                int la = Integer.parseInt(mLarger);
                int sm = Integer.parseInt(mSmall);
                // Strict comparison, so equal bounds are refused as well as inverted ones.
                if (la >= sm) {
                    ToastUtil2.showShortToast(this, "请正确选择数据后再保存");
                    return;
                }
            }
            // When the spec description has a placeholder, gt and lt put the value plus unit into
            // it, so 26 with unit C fills it with 26C. Otherwise a fixed prefix string is joined
            // with the value and unit. btw uses the same two-argument format string in both
            // branches and stores start and end values instead of a compare value.
            String desc = this.paramBeanSp.getSpec().getDesc();
            if (ParamDescHelper.getInstance().hasPlaceholder(desc)) {
                if ("gt".equals(this.paramBeanSp.getCompareType())) {
                    paramBeanSp.setSelectDesc(ParamDescHelper.getInstance().replaceParamPlaceholder(paramBeanSp.getSpec().getDesc(), mLarger + paramBeanSp.getSpec().getUnit()));
                    paramBeanSp.setCompareValue(mLarger + "");

                } else if ("lt".equals(this.paramBeanSp.getCompareType())) {
                    paramBeanSp.setSelectDesc(ParamDescHelper.getInstance().replaceParamPlaceholder(paramBeanSp.getSpec().getDesc(), mSmall + paramBeanSp.getSpec().getUnit()));
                    paramBeanSp.setCompareValue(mSmall + "");

                } else if ("btw".equals(this.paramBeanSp.getCompareType())) {
                    paramBeanSp.setSelectDesc(String.format(getString(R.string.hardware_sp_range_choose_tip), mLarger + paramBeanSp.getSpec().getUnit(), mSmall + paramBeanSp.getSpec().getUnit()));
                    paramBeanSp.setStartValue(mLarger + "");
                    paramBeanSp.setEndValue(mSmall + "");
                }
            } else {
                if ("gt".equals(this.paramBeanSp.getCompareType())) {
                    paramBeanSp.setSelectDesc(getString(R.string.hardware_sp_range_choose_gt_tip) + mLarger + paramBeanSp.getSpec().getUnit());
                    paramBeanSp.setCompareValue(mLarger + "");

                } else if ("lt".equals(this.paramBeanSp.getCompareType())) {
                    paramBeanSp.setSelectDesc(getString(R.string.hardware_sp_range_choose_lt_tip) + mSmall + paramBeanSp.getSpec().getUnit());
                    paramBeanSp.setCompareValue(mSmall + "");

                } else if ("btw".equals(this.paramBeanSp.getCompareType())) {
                    paramBeanSp.setSelectDesc(String.format(getString(R.string.hardware_sp_range_choose_tip), mLarger + paramBeanSp.getSpec().getUnit(), mSmall + paramBeanSp.getSpec().getUnit()));
                    paramBeanSp.setStartValue(mLarger + "");
                    paramBeanSp.setEndValue(mSmall + "");
                }

            }
        }


        // Replaces the device's parameter list with this single parameter before the device
        // rebuilds its description. This also runs when compareType is null, in which case no
        // selected description or value was set above.
        List<ParamBeanSp> params = new ArrayList<>();
        params.add(paramBeanSp);
        devicesBeanSp.setParams(params);
        devicesBeanSp.updateDescByParams();
        // The caller gets the edited device back under the same devicesBeanSp key it used to
        // launch, together with the type.
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Shorter launcher that sets only the type, bounds, element id and title extras; it passes no
     * device or parameter bean.
     */
    public static void startActivityForResult(Activity context, int type,
                                              int min, int max, String title, int elementId, int requestCode) {
        Intent intent = new Intent(context, SpRangeChooseActivity.class);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_TYPE, type);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_MAX, max);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_MIN, min);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_ELEMENT_ID, elementId);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_TITLE, title);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Full launcher that passes the beans read by initView and setResultBack, a preset string for
     * each side and a defaultValue. The smaller string goes under EXTRA_TAG_SMALLER, which
     * initData loads into mSmaller, the lower-bound value.
     */
    public static void startActivityForResult(Activity context, DevicesBeanSp devicesBeanSp, ParamBeanSp paramBeanSp, int type,
                                              int min, int max, String smaller, String larger, String title, int elementId, int requestCode, int defaultValue) {
        Intent intent = new Intent(context, SpRangeChooseActivity.class);
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        intent.putExtra("paramBeanSp", paramBeanSp);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_TYPE, type);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_MAX, max);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_MIN, min);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_ELEMENT_ID, elementId);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_TITLE, title);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_SMALLER, smaller);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_LARGER, larger);
        intent.putExtra(SpRangeChooseActivity.EXTRA_TAG_DEFAULT, defaultValue);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a bottom popup with a non-cyclic wheel of integers; value chooses the initial item.
     * pickType 0 (larger-than row, lower bound) lists from min up to, but not including, the
     * chosen upper bound, or max when there is none. pickType 1 (smaller-than row, upper bound)
     * lists from one above the chosen lower bound, or min+1, through max inclusive.
     */
    private void showWheelPickPop(final int pickType, String value, Context context) {
        RelativeLayout pickPopView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.hardware_wheelpick_pop_bottom, null);
        final WheelPicker wheelPicker = (WheelPicker) pickPopView.findViewById(R.id.wp_pop_bottom);
        final Button btConfirm = (Button) pickPopView.findViewById(R.id.sm_bt_pop_confirm);
        Button btCancel = (Button) pickPopView.findViewById(R.id.sm_bt_pop_cancel);
        TextView unit = (TextView) pickPopView.findViewById(R.id.sm_pop_unit);
        unit.setVisibility(View.GONE);
        final PopupWindow wheelPopupWindow = new PopupWindow(pickPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<Integer> arr = new ArrayList<Integer>();
        int defalutPosition = 0;
        try {
            if (pickType == 0) { // 选择大的
                int endIndex = max;
                if (!TextUtils.isEmpty(mLarger)) {
                    endIndex = Integer.parseInt(mLarger);
                }
                // Example: min 0, max 40 and mLarger "30" give 0..29, and value "12" puts the
                // wheel at position 12 - 0 = 12. A value that is not in the list leaves position
                // 0.
                for (int i = min; i < endIndex; i++) {
                    if (!TextUtils.isEmpty(value) && value.equals("" + i)) {
                        defalutPosition = i - min;
                    }
                    arr.add(i);
                }
            } else if (pickType == 1) { //选则小的
                int startIndex = min;
                if (!TextUtils.isEmpty(mSmaller)) {
                    startIndex = Integer.parseInt(mSmaller);
                }
                // The increment keeps the upper bound strictly above the lower one. With mSmaller
                // "10" and max 40 the list is 11..40, and value "15" maps to position 15 - 11 = 4.
                startIndex++;
                for (int i = startIndex; i <= max; i++) {
                    if (!TextUtils.isEmpty(value) && value.equals("" + i)) {
                        defalutPosition = i - startIndex;
                    }
                    arr.add(i);
                }
            }
        } catch (Exception e) {
            // A non-numeric preset string throws NumberFormatException before the loop, which
            // leaves the list empty; the popup is still shown.
            e.printStackTrace();
        }
        wheelPicker.setCurved(true);
        wheelPicker.setCyclic(false);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setItemTextSize(DensityUtil.spToPx(context, 30.0F));
        wheelPicker.setItemTextColor(ContextCompat.getColor(context, R.color.gray));
        wheelPicker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.black));
        wheelPicker.setData(arr);
        wheelPicker.setSelectedItemPosition(defalutPosition);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheelPopupWindow.dismiss();
            }
        });
        // Stores the selection crosswise (pickType 1 into mLarger, pickType 0 into mSmaller) and
        // refreshes only the row that was picked.
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pickType == 1) {
                    mLarger = "" + wheelPicker.getData().get(wheelPicker.getCurrentItemPosition());
                } else {
                    mSmaller = "" + wheelPicker.getData().get(wheelPicker.getCurrentItemPosition());
                }
                updateNum(pickType);
                wheelPopupWindow.dismiss();
            }
        });
        // Anchored at the bottom edge of the window's root view with no offset.
        wheelPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Row 0 shows mSmaller and row 1 shows mLarger. On the first pick the add icon is swapped for
     * the number text, which then becomes the click target for reopening. Nothing changes while
     * the stored value is empty.
     */
    private void updateNum(int type) {
        if (type == 0) {
            if (TextUtils.isEmpty(mSmaller)) {
                return;
            }
            mIvLarge.setVisibility(View.GONE);
            mTvLarge.setVisibility(View.VISIBLE);
            mTvLarge.setText(mSmaller);
        } else {
            if (TextUtils.isEmpty(mLarger)) {
                return;
            }
            mIvSmall.setVisibility(View.GONE);
            mTvSmall.setVisibility(View.VISIBLE);
            mTvSmall.setText(mLarger);
        }
    }

    @Override
    public void onClick(View v) {
        // Add icons preselect defaultValue only when the caller gave one, while the number texts
        // reopen the picker at the value they already show.
        int i = v.getId();
        if (i == R.id.toolbar_return_back_iv) {
            onBackPressed();

        } else if (i == R.id.toolbar_save_edit_tv) {
            setResultBack();

        } else if (i == R.id.iv_add_large) {
            showWheelPickPop(0, defaultValue != RANGE_DEFAULT_VALUE ? defaultValue + "" : "", this);

        } else if (i == R.id.iv_add_small) {
            showWheelPickPop(1, defaultValue != RANGE_DEFAULT_VALUE ? defaultValue + "" : "", this);

        } else if (i == R.id.tv_num_small) {
            showWheelPickPop(1, mLarger, this);

        } else if (i == R.id.tv_num_large) {
            showWheelPickPop(0, mSmaller, this);

        }
    }
}
