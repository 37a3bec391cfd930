/*
 * Renders each practice group in the product settings as a card showing its numbered name, a
 * required-count switch, a multi-choice switch and a nested list of the group's practices.
 * mSettingMode decides whether the two switch rows appear at all. The switches and the two count
 * fields write their values straight into the bound PractiseBean. Because views are recycled, each
 * bind first drops the text watchers left by the previous item and attaches the switch listeners
 * before setting switch state, so setup never writes into the wrong bean. Group deletion and
 * nested checkbox or delete events all go to the single ClickListener, tagged with the group's
 * current index.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 做法配置适配器
 */
public class PracticeGroupSettingAdapter extends BaseQuickAdapter<ProductSaveRequestParams.PractiseBean, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * The switch rows show only in mode 0; the default 1, like any other non-zero value, hides
     * them.
     */
    private int mSettingMode = 1;
    public ClickListener clickListener;

    public PracticeGroupSettingAdapter() {
        super(R.layout.item_feedsetting);
    }

    public void setSettingMode(int mode){
        this.mSettingMode = mode;
        // Rebinds every row so the new mode takes effect on views already on screen.
        notifyDataSetChanged();
    }

    /**
     * Each EditText keeps its own watcher in a view tag. Removing it before setText stops the next
     * item's text from being written into the previous item's bean. Both fields use the same tag
     * key, which works because tags are stored per view.
     */
    private void removeOldWatcher(EditText editText) {
        Object old = editText.getTag(R.id.edt_practice_require);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder holder, ProductSaveRequestParams.PractiseBean item) {
        int pos  = getItemPosition(item);
        // pos is the item's index in the data, so the first group reads "分组1：" followed by its
        // name.
        holder.setText(R.id.tv_group_name, "分组" + (pos + 1) + "：" + item.group_name);
        holder.getView(R.id.tv_del).setOnClickListener(v -> clickListener.onDelete(item));
        holder.setGone(R.id.ll_order_require,mSettingMode != 0);
        holder.setGone(R.id.ll_order_multiChoice,mSettingMode != 0);
        // A count of null, empty or "0" counts as off and hides its detail row; any other string,
        // such as "2", shows it.
        holder.setGone(R.id.ll_setting_practice_require,(item.min_num==null||item.min_num.isEmpty()||"0".equals(item.min_num)));
        holder.setGone(R.id.ll_setting_practice_multi,(item.max_num==null||item.max_num.isEmpty()||"0".equals(item.max_num)));

        //必选是否
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_require)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            holder.setGone(R.id.ll_setting_practice_require,!isChecked);
            // Switching on stores "1" unless a count is already set, and switching off stores "0";
            // "0" hides the row on the next bind.
            item.min_num = isChecked?((item.min_num!=null&&!item.min_num.isEmpty()&&!"0".equals(item.min_num))?item.min_num:"1"):"0";
        });
        //多选是否
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_multi)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            holder.setGone(R.id.ll_setting_practice_multi,!isChecked);
            item.max_num = isChecked?((item.max_num!=null&&!item.max_num.isEmpty()&&!"0".equals(item.max_num))?item.max_num:"1"):"0";
        });
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_require)).setChecked((item.min_num!=null&&!item.min_num.isEmpty()&&!"0".equals(item.min_num)));
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_multi)).setChecked((item.max_num!=null&&!item.max_num.isEmpty()&&!"0".equals(item.max_num)));

        removeOldWatcher(holder.getView(R.id.edt_practice_require));
        removeOldWatcher(holder.getView(R.id.edt_practice_multi));
        // Text is set after the old watchers are removed and before the new ones are added, so
        // loading a field never writes back into any bean.
        holder.setText(R.id.edt_practice_require, item.min_num);
        holder.setText(R.id.edt_practice_multi, item.max_num);

        TextWatcher requireWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.min_num = s.toString();
            }
        };
        ((EditText)holder.getView(R.id.edt_practice_require)).addTextChangedListener(requireWatcher);
        // The watcher is stored on the view so the next bind of this holder can remove it.
        holder.getView(R.id.edt_practice_require).setTag(R.id.edt_practice_require, requireWatcher);
        TextWatcher multiWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.max_num = s.toString();
            }
        };
        ((EditText)holder.getView(R.id.edt_practice_multi)).addTextChangedListener(multiWatcher);
        holder.getView(R.id.edt_practice_multi).setTag(R.id.edt_practice_require, multiWatcher);


        //多级RecyclerView处理
        PracticeSettingAdapter adapter = new PracticeSettingAdapter();
        ((RecyclerView)holder.getView(R.id.mRecyclerView)).setAdapter(adapter);
        adapter.setNewInstance(item.list);
        adapter.ClickListener(new PracticeSettingAdapter.ClickListener() {
            @Override
            public void onCheckboxItem(ProductSaveRequestParams.PractiseBean.PractiseListBean bean,boolean isChecked) {
                // The group index is looked up when the event happens, so it stays correct even if
                // groups were removed after binding.
                clickListener.onCheckboxItem(getItemPosition(item),bean,isChecked);
            }

            @Override
            public void onDeleteItem(ProductSaveRequestParams.PractiseBean.PractiseListBean bean) {
                clickListener.onDeleteItem(getItemPosition(item),bean);
            }
        });
    }

    public void ClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener{
        /**
         * 删除组
         */
        void onDelete(ProductSaveRequestParams.PractiseBean bean);

        /**
         * 删除组内做法
         */
        void onDeleteItem(int pos, ProductSaveRequestParams.PractiseBean.PractiseListBean dataBean);

        /**
         * 修改做法选中状态
         */
        void onCheckboxItem(int pos,ProductSaveRequestParams.PractiseBean.PractiseListBean dataBean,boolean isChecked);
    }

}
