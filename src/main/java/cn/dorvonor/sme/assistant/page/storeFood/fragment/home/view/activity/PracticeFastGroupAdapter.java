/*
 * Binds each practice child entry to an editable row with a name field, a markup type with an
 * optional price field, a delete icon and a related-dish entry. Name edits are written into the
 * item and also reported, with the row position, to an optional OnTextListener; delete and
 * related-dish taps go to their own listeners. The markup type is shown from the item's
 * add_price_type on each bind and can be changed through a PracticeDialog opened from the row.
 * Rows whose isAble() is false get disabled name, markup and delete controls.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeFastResp;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PracticeFastGroupAdapter extends BaseQuickAdapter<PracticeFastResp.ListBean.ChildList, BaseViewHolder> {
    public onDeleteListener onDeleteListener;
    public onDishRelateListener onDishRelateListener;
    public OnTextListener onTextListener;

    @Override
    public void convert(@NonNull BaseViewHolder helper, PracticeFastResp.ListBean.ChildList item) {
        // Both branches set every affected view, because holders are recycled and a disabled row's
        // state would otherwise carry over to an enabled one. Disabled views do not perform
        // clicks, so the markup dialog and delete are blocked, while ll_relate_dish stays
        // clickable.
        if (!item.isAble()) {
            ((EditText) helper.getView(R.id.tv_name)).setEnabled(false);
            ((TextView) helper.getView(R.id.tv_price_type)).setTextColor(getContext().getResources().getColor(R.color.col_808080));
            ((LinearLayout) helper.getView(R.id.ll_practice_markup)).setEnabled(false);
            ((ImageView) helper.getView(R.id.iv_del)).setEnabled(false);
            ((ImageView) helper.getView(R.id.iv_del)).setImageResource(R.mipmap.delete_gray_icon);
        } else {
            ((EditText) helper.getView(R.id.tv_name)).setEnabled(true);
            ((TextView) helper.getView(R.id.tv_price_type)).setTextColor(getContext().getResources().getColor(R.color.color_ff333333));
            ((LinearLayout) helper.getView(R.id.ll_practice_markup)).setEnabled(true);
            ((ImageView) helper.getView(R.id.iv_del)).setEnabled(true);
            ((ImageView) helper.getView(R.id.iv_del)).setImageResource(R.mipmap.icon_menu_delete);
        }
        EditText etName = helper.getView(R.id.tv_name);
        // The watcher from the previous bind is removed before the name is set, so setting this
        // item's text cannot fire a watcher that writes into the previous item or reports its
        // name.
        Object oldWatcher = etName.getTag(R.id.tv_name);
        if (oldWatcher instanceof TextWatcher) {
            etName.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // 名字
        if (StringUtils.isNotEmpty(item.getPractise_name())) {
            helper.setText(R.id.tv_name, item.getPractise_name());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        // 价格
        String addPriceType = item.getAdd_price_type();
        // add_price_type "2" shows 固定加价 and "3" shows 按重量加价, both with the price field visible;
        // any other value, including null, shows 不加价 and hides the price field.
        if ("2".equals(addPriceType)) {
            helper.setText(R.id.tv_price_type, "固定加价");
            helper.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
        } else if ("3".equals(addPriceType)) {
            helper.setText(R.id.tv_price_type, "按重量加价");
            helper.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_price_type, "不加价");
            helper.getView(R.id.et_price_sup).setVisibility(View.GONE);
        }
        // 加价
        helper.getView(R.id.ll_practice_markup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 出现弹框
                PracticeDialog dialog = new PracticeDialog(getContext());
                // The chosen label and price-field visibility change only this row's views; the
                // next bind sets them again from item.getAdd_price_type().
                dialog.setOnClickSureListener(new PracticeDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure(String value) {
                        if ("固定加价".equals(value)) {
                            helper.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
                        } else if ("按重量加价".equals(value)) {
                            helper.getView(R.id.et_price_sup).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.et_price_sup).setVisibility(View.GONE);
                        }

                        helper.setText(R.id.tv_price_type, value);
                        // The dialog does not close itself on a choice, so it is dismissed here
                        // once the row is updated.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });

        // 删除
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onClickDelete(item);
            }
        });

        // 名字传出去
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setPractise_name(s.toString());
                // The position is read each time the text changes rather than captured at bind
                // time. A null onTextListener only skips the report; the item is still updated.
                int po = helper.getPosition();
                if(null != onTextListener){
                    onTextListener.onClickText(s.toString(), po);
                }
            }
        };
        // Attached after the name is set above, so filling the field for this bind does not fire
        // it; the tag lets the next bind remove it.
        etName.addTextChangedListener(nameWatcher);
        etName.setTag(R.id.tv_name, nameWatcher);

        helper.getView(R.id.ll_relate_dish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDishRelateListener must be set before this is tapped, since it is called
                // directly.
                onDishRelateListener.onClickDish(item);
            }
        });
    }

    public PracticeFastGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnDeleteListener(PracticeFastGroupAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnDishRelateListener(PracticeFastGroupAdapter.onDishRelateListener onDishRelateListener) {
        this.onDishRelateListener = onDishRelateListener;
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }

    public interface OnTextListener {
        void onClickText(String value, int position);
    }

    public interface onDeleteListener {
        void onClickDelete(PracticeFastResp.ListBean.ChildList item);
    }

    public interface onDishRelateListener {
        void onClickDish(PracticeFastResp.ListBean.ChildList item);
    }
}
