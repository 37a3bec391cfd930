/*
 * Binds each MultiSpecBean to one editable spec row. The row has price, line-price, cost-price and
 * stock fields, a lunch-box switch with a count stepper, an auto-full switch, a box picker, a
 * spec-name picker and a delete icon. Edits are written straight back into the bound item through
 * text watchers and switch listeners, so the data list itself holds the current form state. Taps
 * on the box picker, spec name and delete icon go to the three listeners set through the setters,
 * which must be set before those taps happen. convert attaches the watchers before filling the
 * fields, so the filled values also pass through them.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.TextChanged;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MultiSpecAdapter extends BaseQuickAdapter<MultiSpecBean, BaseViewHolder> {
    private OnDeleteListener onDeleteListener;
    private OnSelectBoxListener onSelectBoxListener;
    private SpecNameListener specNameListener;
    /**
     * One filter instance, built with 2 and 999999.99, is shared by every row and applied only to
     * the three price fields; the stock fields get no filter.
     */
    public MoneyInputFilter filter = new MoneyInputFilter(2, 999999.99);
    public InputFilter[] filters = new InputFilter[]{filter};

    public MultiSpecAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MultiSpecBean item) {
        EditText et_amount = helper.getView(R.id.et_amount);
        EditText et_line_amount = helper.getView(R.id.et_line_amount);
        EditText et_cost_amount = helper.getView(R.id.et_cost_amount);
        EditText et_stock_min = helper.getView(R.id.et_stock_min);
        EditText et_stock_max = helper.getView(R.id.et_stock_max);
        et_amount.setTextColor(getContext().getResources().getColor(R.color.color_ff333333));
        et_amount.setFilters(filters);
        et_line_amount.setFilters(filters);
        et_cost_amount.setFilters(filters);
        // Each watcher ignores empty text, so clearing a field leaves the item's previous value in
        // place. bindWatcher first removes any watcher left by an earlier bind of this recycled
        // view, so typing never writes into the previous item.
        bindWatcher(et_amount, new TextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    item.price = s.toString();
                }
            }
        });
        bindWatcher(et_line_amount, new TextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    item.linePrice = s.toString();
                }
            }
        });
        bindWatcher(et_cost_amount, new TextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    item.costPrice = s.toString();
                }
            }
        });
        bindWatcher(et_stock_min, new TextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    item.minStock = s.toString();
                }
            }
        });
        bindWatcher(et_stock_max, new TextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    item.maxStock = s.toString();
                }
            }
        });

        // Because the watchers are already attached, setting non-empty text here fires them and
        // writes the shown text back into the item; an empty price is shown as empty.
        helper.setText(R.id.et_amount, TextUtils.isEmpty(item.price) ? "" : StringUtils.trimTrailingZeros(item.price));
        helper.setText(R.id.et_stock_min, item.minStock);
        helper.setText(R.id.et_stock_max, item.maxStock);
        // An empty box count is shown as 1, yet isSwitchBox below is true only when box_num is
        // non-empty and not "0". So null shows 1 with the switch off, and "2" shows 2 with the
        // switch on.
        helper.setText(R.id.tv_box_num, TextUtils.isEmpty(item.box_num) ? "1" : item.box_num);
        item.isSwitchBox = !TextUtils.isEmpty(item.box_num) && !item.box_num.equals("0");
        et_line_amount.setTextColor(getContext().getResources().getColor(R.color.color_ff333333));
        SwitchCompat switchFood = helper.getView(R.id.sw_lunch_box);
        SwitchCompat switchFull = helper.getView(R.id.sw_auto_full);
        // Listeners are cleared before setChecked so that restoring a recycled switch does not
        // fire the previous bind's listener and change that item's state.
        switchFood.setOnCheckedChangeListener(null);
        switchFood.setChecked(item.isSwitchBox);
        switchFull.setOnCheckedChangeListener(null);
        switchFull.setChecked(item.isAutoFull);
        helper.getView(R.id.ll_luanch_box_set).setVisibility(switchFood.isChecked() ? View.VISIBLE : View.GONE);
        switchFood.setOnCheckedChangeListener((buttonView, isChecked) -> {
            helper.getView(R.id.ll_luanch_box_set).setVisibility(switchFood.isChecked() ? View.VISIBLE : View.GONE);
            item.isSwitchBox = switchFood.isChecked();
            // Turning the switch on resets the count to "1"; turning it off stores "0", which the
            // next bind reads as switched off.
            item.box_num = switchFood.isChecked() ? "1" : "0";

            helper.setText(R.id.tv_box_num, item.box_num);
        });

        switchFull.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.isAutoFull = isChecked;
        });

        helper.getView(R.id.tv_add).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.box_num)) {
                // box_num must hold an integer here; Integer.parseInt throws NumberFormatException
                // otherwise.
                item.box_num = String.valueOf(Integer.parseInt(item.box_num) + 1);
                helper.setText(R.id.tv_box_num, item.box_num);
            }
        });

        helper.getView(R.id.tv_reduce).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.box_num)) {
                item.box_num = String.valueOf(Integer.parseInt(item.box_num) - 1);
                // A count that reaches exactly "0" is raised back to "1", so pressing reduce at 1
                // leaves 1, while at 3 it gives 2.
                if (item.box_num.equals("0")) {
                    item.box_num = "1";
                }
                helper.setText(R.id.tv_box_num, item.box_num);
            }
        });

        helper.setText(R.id.tv_box_name, TextUtils.isEmpty(item.boxName) ? "" : item.boxName);
        helper.getView(R.id.ll_box_setting).setOnClickListener(v -> {
            onSelectBoxListener.selectBox(item);
        });

        // A line price that parses to zero, such as "0.00", is shown as empty text; other values
        // go through StringUtils.trimTrailingZeros. Double.parseDouble throws on non-numeric text.
        if (!TextUtils.isEmpty(item.linePrice)) {
            et_line_amount.setText(Double.parseDouble(item.linePrice) == 0 ? "" : StringUtils.trimTrailingZeros(item.linePrice));
        } else {
            et_line_amount.setText("");
        }

        et_cost_amount.setTextColor(getContext().getResources().getColor(R.color.color_ff333333));
        if (!TextUtils.isEmpty(item.costPrice)) {
            et_cost_amount.setText(Double.parseDouble(item.costPrice) == 0 ? "" : StringUtils.trimTrailingZeros(item.costPrice));
        } else {
            et_cost_amount.setText("");
        }

        helper.getView(R.id.ll_spec_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specNameListener.specName(item);
            }
        });

        helper.setText(R.id.tv_spe_name, item.spec_string);
        // Without speNum the label is "规格" plus the item's 1-based position in the data, so the
        // third item shows "规格3".
        helper.setText(R.id.tv_spec_num, TextUtils.isEmpty(item.speNum) ? ("规格" + (getItemPosition(item) + 1)) : item.speNum);
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.specDelete(item);
            }
        });


    }

    /**
     * Each EditText keeps its own tags, so reusing R.id.et_amount as the key for all five fields
     * does not clash. Storing the watcher there lets the next bind of the same view remove it
     * before adding a new one, which keeps one adapter watcher per field.
     */
    private void bindWatcher(EditText et, TextWatcher watcher) {
        Object old = et.getTag(R.id.et_amount);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
        et.setTag(R.id.et_amount, watcher);
        et.addTextChangedListener(watcher);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnSelectBoxListener(OnSelectBoxListener onSelectBoxListener) {
        this.onSelectBoxListener = onSelectBoxListener;
    }

    public void setSpecNameListener(SpecNameListener specNameListener) {
        this.specNameListener = specNameListener;
    }

    public interface SpecNameListener {
        void specName(MultiSpecBean bean);
    }

    public interface OnSelectBoxListener {
        void selectBox(MultiSpecBean bean);
    }

    public interface OnDeleteListener {
        void specDelete(MultiSpecBean bean);
    }
}
