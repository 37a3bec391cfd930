/*
 * Shows linked dishes as rows with a name, an editable price and a delete icon. Each bind attaches
 * a TextWatcher that copies the typed price into the row's ResBean, and keeps that watcher in the
 * EditText's tag so onViewDetachedFromWindow can remove it. Deletions go to the registered
 * onDeleteListener with the item's position; the adapter does not remove rows itself.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.SpecEditBean;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class EditLinkDishAdapter extends BaseQuickAdapter<SpecEditBean.ResBean, BaseViewHolder> implements LoadMoreModule {

    public EditLinkDishAdapter() {
        super(R.layout.item_link_dish);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder holder, SpecEditBean.ResBean data) {
        holder.setText(R.id.tv_name, data.productName);
        EditText editText = holder.getView(R.id.et_price);
        // The stored price is filled in before this bind's watcher is added, so it is not echoed
        // back into data.
        editText.setText(data.price);
        editText.setTextColor(getContext().getResources().getColor(R.color.color_ff333333));
        // Digits with a decimal point, further limited by MoneyInputFilter.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        StringUtils.setStyledHint(editText, getContext().getResources().getColor(R.color.color_ffd3d3d3), "请输入");
        holder.getView(R.id.iv_del)
                .setOnClickListener(
                        v -> {
                            // The position is looked up at click time, so it matches the item's
                            // current index even after rows above it were removed.
                            onDeleteListener.onClickDelete(data, getItemPosition(data));
                        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change stores the whole text, so clearing the box leaves price as an empty
                // string.
                data.price = s.toString();
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        EditText editText = holder.getView(R.id.et_price);
        if (editText != null) {
            // The instanceof test also skips a view whose tag was never set.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
        }
    }

    //删除接口
    public interface onDeleteListener {
        void onClickDelete(SpecEditBean.ResBean bean, int pos);
    }

    public EditLinkDishAdapter.onDeleteListener onDeleteListener;

    public void setOnDeleteListener(EditLinkDishAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
