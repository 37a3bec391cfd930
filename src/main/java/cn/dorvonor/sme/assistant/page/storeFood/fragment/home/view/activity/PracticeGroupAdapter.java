/*
 * Binds each practice entry of a group into an editable row and writes edits straight back into
 * the adapter's data list. Each bind fills the name, a dish-count label and the price-type label
 * from the item, then wires a markup dialog, a delete icon, two text watchers and a dish-link row.
 * Edits from the dialog and the watchers go to getData().get(position), using the holder's
 * position at the moment of the edit, so the list holds the state to read back later rather than
 * the views. Delete and dish-link clicks are passed out through listeners, which have to be set
 * before rows are tapped.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 做法组 Adapter
 */
public class PracticeGroupAdapter extends BaseQuickAdapter<PracticeManageResp.ListBean.ChildBean, BaseViewHolder> {

    public OnTextListener onTextListener;
    public onDeleteListener onDeleteListener;
    public onDishRelateListener onDishRelateListener;

    public PracticeGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnDeleteListener(onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnDishRelateListener(onDishRelateListener onDishRelateListener) {
        this.onDishRelateListener = onDishRelateListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, PracticeManageResp.ListBean.ChildBean childInfo) {
        StringUtils.setStyledHint(baseViewHolder.getView(R.id.tv_name),getContext().getResources().getColor(R.color.color_ffd3d3d3),"微辣 常温");
        if (StringUtils.isNotEmpty(childInfo.name)) {
            baseViewHolder.setText(R.id.tv_name, childInfo.name);
        } else {
            // Clearing to "" matters because rows are recycled: without it a view would keep the
            // previous item's name, and the styled hint above would not appear.
            baseViewHolder.setText(R.id.tv_name, "");
        }

        // Counts linked dishes: a list of 3 shows "3个菜品", while null or an empty list shows "未关联".
        if (childInfo.unionSpuObj != null && childInfo.unionSpuObj.size() > 0) {
            baseViewHolder.setText(R.id.tv_dish_num, childInfo.unionSpuObj.size() + "个菜品");
        } else {
            baseViewHolder.setText(R.id.tv_dish_num, "未关联");
        }

        // The codes are compared as strings: "2" and "3" are the two markup kinds and show the
        // price field. Any other value, null included, is treated as no markup and hides the
        // field.
        String addPriceType = childInfo.addPriceType;
        if ("2".equals(addPriceType)) {
            baseViewHolder.setText(R.id.tv_price_type, "固定加价");
            baseViewHolder.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
        } else if ("3".equals(addPriceType)) {
            baseViewHolder.setText(R.id.tv_price_type, "按重量加价");
            baseViewHolder.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.setText(R.id.tv_price_type, "不加价");
            baseViewHolder.getView(R.id.et_price_sup).setVisibility(View.GONE);
        }

        // setFilters replaces the field's whole filter array, so repeated binds don't stack
        // filters. It runs before setText, so the bound price also passes through the filter.
        InputFilter[] filters = {new MoneyInputFilter(2, 999999.99)};
        ((EditText)baseViewHolder.getView(R.id.et_price_sup)).setFilters(filters);
        ((EditText)baseViewHolder.getView(R.id.et_price_sup)).setText(childInfo.price);
        baseViewHolder.getView(R.id.ll_practice_markup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PracticeDialog practiceDialog = new PracticeDialog(getContext());
                practiceDialog.setOnClickSureListener(new PracticeDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure(String label) {
                        // The position is read when the user confirms, not at bind time, so it
                        // still points at this row after rows above it are added or removed.
                        int pos = baseViewHolder.getBindingAdapterPosition();
                        if ("固定加价".equals(label)) {
                            baseViewHolder.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
                            getData().get(pos).setAddPriceType("2");
                        } else if ("按重量加价".equals(label)){
                            baseViewHolder.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
                            getData().get(pos).setAddPriceType("3");
                        } else {
                            // Any other label stores code "1" and resets the price to "0.00", so
                            // no earlier amount stays in the data behind the hidden field.
                            baseViewHolder.getView(R.id.et_price_sup).setVisibility(View.GONE);
                            getData().get(pos).setAddPriceType("1");
                            getData().get(pos).setPrice("0.00");
                        }
                        // The picked label is shown as is; on the next bind the label is rebuilt
                        // from the stored code instead.
                        baseViewHolder.setText(R.id.tv_price_type, label);
                        if (practiceDialog.isShowing()) {
                            practiceDialog.dismiss();
                        }
                    }
                });
                practiceDialog.show();
            }
        });

        baseViewHolder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteListener.onClickDelete(childInfo);
            }
        });

        ((EditText)baseViewHolder.getView(R.id.tv_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes into the list entry at the current position rather than into the captured
                // childInfo, the same way the dialog handler above does.
                int pos = baseViewHolder.getBindingAdapterPosition();
                getData().get(pos).setName(editable.toString());
            }
        });

        ((EditText)baseViewHolder.getView(R.id.et_price_sup)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int pos = baseViewHolder.getBindingAdapterPosition();
                getData().get(pos).setPrice(editable.toString());
            }
        });

        baseViewHolder.getView(R.id.ll_relate_dish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItemPosition looks the item up in the data at click time, so the index
                // matches the list even if rows have moved since binding.
                onDishRelateListener.onClickDish(childInfo, getItemPosition(childInfo));
            }
        });

    }

    public interface OnTextListener {
        void onClickText(String text, int position);
    }

    /**
     * 删除单个属性
     */
    public interface onDeleteListener {
        void onClickDelete(PracticeManageResp.ListBean.ChildBean feedInfo);
    }

    /**
     * 点击关联菜品
     */
    public interface onDishRelateListener {
        void onClickDish(PracticeManageResp.ListBean.ChildBean feedInfo, int position);
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }
}
