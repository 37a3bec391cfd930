/*
 * Binds practise options to rows that show the name, the price with a ¥ sign in front, and a
 * checkbox that is ticked when is_default_recommend equals 1. Taps on delete and on the checkbox
 * are passed to the one ClickListener the host sets through ClickListener(...). That listener must
 * be set before the first tap, because the lambdas read the field without a null check. convert
 * never writes to the bean, so a tick only lasts through a rebind if the listener updates
 * is_default_recommend.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PracticeSettingAdapter extends BaseQuickAdapter<ProductSaveRequestParams.PractiseBean.PractiseListBean, BaseViewHolder> implements LoadMoreModule {


    public ClickListener clickListener;

    public PracticeSettingAdapter() {
        super(R.layout.item_spe_feedsetting);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder holder, ProductSaveRequestParams.PractiseBean.PractiseListBean practiseListBean) {

        holder.setText(R.id.item_list_title, practiseListBean.practise_name);
        holder.setText(R.id.item_list_money, "¥" + practiseListBean.price);
        CheckBox ckSetting = holder.getView(R.id.item_list_checkbox);
        // Only the value 1 ticks the box. A 0, a 2 or any other number leaves it unticked.
        ckSetting.setChecked(practiseListBean.is_default_recommend == 1);
        holder.getView(R.id.item_list_delete).setOnClickListener(v -> {
            clickListener.onDeleteItem(practiseListBean);
        });
        holder.getView(R.id.item_list_checkbox).setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            // A CheckBox toggles itself before its click listener runs, so isChecked() here is the
            // new state the user just chose, not the old one.
            clickListener.onCheckboxItem(practiseListBean, cb.isChecked());
        });
    }


    public void ClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface ClickListener {

        void onDeleteItem(ProductSaveRequestParams.PractiseBean.PractiseListBean attrsListBean);

        void onCheckboxItem(ProductSaveRequestParams.PractiseBean.PractiseListBean attrsListBean, boolean isCheck);
    }
}
