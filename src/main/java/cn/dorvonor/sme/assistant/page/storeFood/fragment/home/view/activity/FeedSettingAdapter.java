/*
 * Binds each feeding option to a row that shows its name, its price with a "¥" prefix and a
 * checkbox for whether it is the default recommendation. Delete and checkbox taps are passed to
 * one ClickListener, which the owner registers through the ClickListener(...) setter.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FeedSettingAdapter extends BaseQuickAdapter<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Shared by every row; the click lambdas read this field when the tap happens, not when the
     * row is bound.
     */
    public ClickListener clickListener;
    public FeedSettingAdapter() {
        super(R.layout.item_spe_feedsetting);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder holder, ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean item) {
        holder.setText(R.id.item_list_title, item.feeding_name);
        holder.setText(R.id.item_list_money, "¥" + item.price);
        CheckBox checkBox= (CheckBox) holder.getView(R.id.item_list_checkbox);
        // The box is ticked only when is_default_recommend equals exactly 1; any other value, such
        // as 0 or 2, leaves it unticked.
        checkBox.setChecked(item.is_default_recommend == 1);
        holder.getView(R.id.item_list_delete).setOnClickListener(view -> clickListener.onDeleteItem(item));
        // A CheckBox toggles itself before its click listener runs, so isChecked() gives the new
        // state; the item's is_default_recommend is not changed here.
        holder.getView(R.id.item_list_checkbox).setOnClickListener(view -> clickListener.onCheckboxItem(item, checkBox.isChecked()));
    }
    public void ClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public interface ClickListener{
        void onCheckboxItem(ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean listBean,boolean selectState);//选择不选择
        void onDeleteItem(ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean listBean);//删除
    }
}
