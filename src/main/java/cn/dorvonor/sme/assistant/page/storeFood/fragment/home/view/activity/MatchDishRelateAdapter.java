/*
 * Lists the dishes added to one package group and lets the user edit a money amount for each dish.
 * In fixed mode ("1") the field shows the dish price and cannot be edited. In any other mode it
 * shows the markup, and edits are written back into the dish. Each bind removes the watcher it
 * finds under the et_price key before restoring text, then registers a new one. Deletions are
 * reported to the listener, which performs the removal.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 已添加的菜（关联菜）
 */
public class MatchDishRelateAdapter extends BaseQuickAdapter<ComboInfoResp.PackAgeBean.MultiSpuBean, BaseViewHolder> {
    public MatchDishRelateAdapter.onDeleteListener onDeleteListener;
    /**
     * Defaults to "0", so until setType is called the rows show an editable markup.
     */
    private String mType = "0";

    public MatchDishRelateAdapter(int layoutId) {
        super(layoutId);
    }

    public void setType(String type) {
        mType = type;
        // Redraws every row, because mType decides both the text shown and whether the field is
        // editable.
        notifyDataSetChanged();
    }

    public interface onDeleteListener {
        void onClickDelete(ComboInfoResp.PackAgeBean.MultiSpuBean data, int position);
    }

    @Override
    public void convert(@NotNull final BaseViewHolder helper, final ComboInfoResp.PackAgeBean.MultiSpuBean productInfoList) {
        helper.setText(R.id.tv_name, productInfoList.getProduct_spu_name() + "(" + productInfoList.getSpec_string() + ")");
        EditText editText = helper.getView(R.id.et_price);
        // The watcher is kept under the et_price key, not the default tag, and is removed before
        // setText. That way, restoring this dish's amount on a recycled view cannot write into the
        // dish shown before.
        Object oldWatcher = editText.getTag(R.id.et_price);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        InputFilter[] input = new InputFilter[1];
        input[0] = new MoneyInputFilter(2, 999999.99);
        editText.setFilters(input);
        // Fixed type shows the read-only price. Any other type, including null, shows the editable
        // add_price.
        if ("1".equals(mType)) {
            editText.setText(productInfoList.getPrice());
            editText.setEnabled(false);
        } else {
            editText.setText(productInfoList.getAdd_price());
            editText.setEnabled(true);
        }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setTextColor(getContext().getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(editText, getContext().getResources().getColor(R.color.color_ffd3d3d3), "请输入金额");
        // 点击删除关联菜
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the layout position at click time along with the dish; the listener does
                // the removal.
                onDeleteListener.onClickDelete(productInfoList, helper.getLayoutPosition());
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks mType again when the text changes, so in fixed mode no text written to
                // the field, including the restored price, reaches add_price.
                if (!"1".equals(mType)) {
                    productInfoList.setAdd_price(s.toString());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_price, watcher);
    }

    // 删除关联菜监听
    public void setOnDeleteListener(MatchDishRelateAdapter.onDeleteListener listener) {
        this.onDeleteListener = listener;
    }

}
