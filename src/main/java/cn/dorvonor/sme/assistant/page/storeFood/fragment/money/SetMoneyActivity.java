/*
 * Collects a money amount and an optional remark, then returns both to the calling activity as a
 * result. onCreate inflates the binding and sets the toolbar before initView, which wires the
 * input filter and click handlers to that binding. On confirm the amount is checked and, if valid,
 * sent back as string extras with RESULT_OK before the activity finishes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.money;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivitySetMoneyBinding;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

/**
 * @ClassName SetMoneyActivity
 * @Description 选择金额
 **/
public class SetMoneyActivity extends BaseActivity {

    /**
     * Assigned in onCreate before initView runs, because every view that initView wires up is
     * reached through this binding.
     */
    public ActivitySetMoneyBinding mBinding;


    private void initView() {
        // Limits typing in the amount field to two decimal places and a ceiling of 999999.99, so
        // most malformed amounts are blocked before confirm is pressed.
        MoneyInputFilter filter = new MoneyInputFilter();
        filter.setDecimalPlaces(2);
        filter.setMaxValue(999999.99);
        InputFilter[] filters = {filter};
        mBinding.editMoney.setFilters(filters);
        // The remark input starts hidden behind a label; tapping the label swaps them, so the
        // remark may be left empty if the user never taps it.
        mBinding.textRemark.setOnClickListener(view -> {
            mBinding.textRemark.setVisibility(View.GONE);
            mBinding.flRemark.setVisibility(View.VISIBLE);
        });

        mBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyStr = CommonUtils.getText(mBinding.editMoney);
                if (TextUtils.isEmpty(moneyStr)){
                    ToastUtil.showShort("金额不能为空");
                    return;
                }
                try {
                    double money = Double.parseDouble(moneyStr);
                    // Zero gets the same toast as empty input, so entries such as "0" or "0.00"
                    // never reach the caller.
                    if (money == 0){
                        ToastUtil.showShort("金额不能为空");
                        return;
                    }
                    Intent intent = new Intent();
                    // The amount is re-serialised from the parsed double rather than the typed
                    // text, e.g. "12.50" is returned as "12.5" and "5" as "5.0".
                    intent.putExtra("KEY_REMARK_MONEY",String.valueOf(money));
                    String remark = CommonUtils.getText(mBinding.editMoneyText);
                    intent.putExtra("KEY_REMARK_TEXT",remark);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }catch (Exception e){
                    ToastUtil.showShort("金额错误，请重新输入");
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySetMoneyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("设置金额");
        initView();
    }
}
