/*
 * Binds each FeedingInfoBean group to an item_feedsetting row: a numbered header, switch-and-box
 * pairs for min_num and max_num, a repeat switch, a delete link and a nested FeedSettingAdapter
 * list of the group's entries. min_num and max_num are strings shared by switch and box, where
 * null, empty or "0" means off. Every switch flip and keystroke writes straight into the bean, and
 * each row's TextWatchers are tagged on their EditTexts so the next bind can detach them. Row and
 * nested-list events go to the listener set through ClickListener.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FeedGroupSettingAdapter extends BaseQuickAdapter<ProductSaveRequestParams.FeedingInfoBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Only 0 shows the three order-setting sections; 1, the default, or any other value hides
     * them.
     */
    private int mSettingMode = 1;

    /**
     * Recycled rows keep the watchers of the item they last showed; without removal, setting this
     * item's text or typing would also write into that earlier item's bean.
     */
    private void removeOldWatcher(EditText editText) {
        Object old = editText.getTag(R.id.edt_practice_require);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder holder, ProductSaveRequestParams.FeedingInfoBean data) {
        int itemPosition = getItemPosition(data);
        // Header numbers are one-based: the item at index 0 is labelled "分组1：" followed by its
        // name.
        holder.setText(R.id.tv_group_name, "分组" + (itemPosition + 1) + "：" + data.group_name);
        holder.setGone(R.id.ll_order_require, mSettingMode != 0);
        holder.setGone(R.id.ll_order_multiChoice, mSettingMode != 0);
        holder.setGone(R.id.ll_feed_repeat, mSettingMode != 0);
        // The count rows follow the stored strings: min_num "2" shows the row, while null, "" or
        // "0" hides it.
        holder.setGone(R.id.ll_setting_practice_require, data.min_num == null || data.min_num.isEmpty() || "0".equals(data.min_num));
        holder.setGone(R.id.ll_setting_practice_multi, data.max_num == null || data.max_num.isEmpty() || "0".equals(data.max_num));
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_require)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning a switch on sets its value to "1" unless a count is already set, and turning
            // it off sets "0", replacing any typed number.
            holder.setGone(R.id.ll_setting_practice_require, !isChecked);
            data.min_num = isChecked ? ((data.min_num != null && !data.min_num.isEmpty() && !"0".equals(data.min_num)) ? data.min_num : "1") : "0";
        });
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_multi)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            holder.setGone(R.id.ll_setting_practice_multi, !isChecked);
            // Same rule as min_num: turning on with max_num "3" keeps "3", and with "0" or empty
            // it stores "1".
            data.max_num = isChecked ? ((data.max_num != null && !data.max_num.isEmpty() && !"0".equals(data.max_num)) ? data.max_num : "1") : "0";
        });
        ((SwitchCompat) holder.getView(R.id.sw_feed_repeat)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stored as 1 or 0; on restore, only exactly 1 turns the switch on.
            data.is_allow_repeat = isChecked ? 1 : 0;
        });
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_require)).setChecked(data.min_num != null && !data.min_num.isEmpty() && !"0".equals(data.min_num));
        ((SwitchCompat) holder.getView(R.id.switch_setting_practice_multi)).setChecked(data.max_num != null && !data.max_num.isEmpty() && !"0".equals(data.max_num));
        ((SwitchCompat) holder.getView(R.id.sw_feed_repeat)).setChecked(data.is_allow_repeat == 1);
        // The switch listeners are attached before their setChecked restores, so a recycled switch
        // flipping off runs its listener and turns a null or empty count into "0". Watchers come
        // off next, before setText, so filling the boxes does not fire a previous item's watcher.
        removeOldWatcher(holder.getView(R.id.edt_practice_require));
        removeOldWatcher(holder.getView(R.id.edt_practice_multi));
        holder.setText(R.id.edt_practice_require, data.min_num);
        holder.setText(R.id.edt_practice_multi, data.max_num);
        TextWatcher requireWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is stored, so clearing the box leaves min_num empty, which the next
                // bind treats as off and hides the row.
                data.min_num = s.toString();
            }
        };
        ((EditText) holder.getView(R.id.edt_practice_require)).addTextChangedListener(requireWatcher);
        holder.getView(R.id.edt_practice_require).setTag(R.id.edt_practice_require, requireWatcher);
        TextWatcher multiWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.max_num = s.toString();
            }
        };
        ((EditText) holder.getView(R.id.edt_practice_multi)).addTextChangedListener(multiWatcher);
        // Uses the same tag key as the required box; removeOldWatcher reads that key on both
        // views, and the tags live on different views, so they do not clash.
        holder.getView(R.id.edt_practice_multi).setTag(R.id.edt_practice_require, multiWatcher);
        holder.getView(R.id.tv_del).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onDelete(data);
            }
        });


        // A new nested adapter is built on every bind and given this group's list, replacing
        // whatever the recycled RecyclerView showed before.
        FeedSettingAdapter adapter = new FeedSettingAdapter();
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setNewInstance(data.list);

        adapter.ClickListener(new FeedSettingAdapter.ClickListener() {
            @Override
            public void onCheckboxItem(ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean model, boolean checked) {
                // Nested events are tagged with the group's current index, looked up when the
                // event fires rather than captured at bind.
                clickListener.onCheckboxItem(getItemPosition(data),model, checked);
            }

            @Override
            public void onDeleteItem(ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean child) {
                clickListener.onDeleteItem(getItemPosition(data), child);
            }
        });
    }

    public void setSettingMode(int mSettingMode) {
        this.mSettingMode = mSettingMode;
        // Redraws every row so the visibility checks at the top of convert pick up the new mode.
        notifyDataSetChanged();
    }

    public FeedGroupSettingAdapter() {
        super(R.layout.item_feedsetting);
    }


    /**
     * onCheckboxItem and onDeleteItem carry the group's index along with the nested entry, while
     * onDelete carries the whole group.
     */
    public interface ClickListener {

        void onCheckboxItem(int pos,ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean model, boolean checked);

        void onDelete(ProductSaveRequestParams.FeedingInfoBean feedingInfoListModel);

        void onDeleteItem(int pos,ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean infoListBean);
    }

    public ClickListener clickListener;

    public void ClickListener(ClickListener checkListener) {
        this.clickListener = checkListener;
    }
}
