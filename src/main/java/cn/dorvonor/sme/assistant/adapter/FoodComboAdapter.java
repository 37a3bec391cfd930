/*
 * Binds combo food rows and lets the user pick a cooking rule for each row through the inherited
 * dialog. Confirming the dialog refreshes that row and posts a FoodComboEvent with value 1 on the
 * default EventBus.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.FoodComboEvent;
import cn.dorvonor.sme.assistant.page.order.bean.PackageSkuListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FoodComboAdapter extends AbsFoodComboAdapter {

    public FoodComboAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, R.layout.item_food_combo);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, PackageSkuListBean skuBean) {
        ImageView imageView = baseViewHolder.getView(R.id.img_food);
        skuBean.getSku();
        PackageSkuListBean.SpuBean spuBean = skuBean.getSpu();

        String imgUrl = spuBean.getImage_url();
        List<String> imgList = spuBean.getImage_list();
        // When the image list has entries, its first one replaces the SPU's single image URL.
        if (null != imgList && imgList.size() > 0) {
            imgUrl = imgList.get(0);
        }
        Glide.with(imageView).load(imgUrl).into(imageView);

        baseViewHolder.setText(R.id.text_title, spuBean.getProductName());
        baseViewHolder.setText(R.id.text_sub_title, skuBean.getRuleText());
        baseViewHolder.setText(R.id.text_size, String.format(Locale.CHINA, "%d份", skuBean.getNum()));

        TextView textRule = baseViewHolder.getView(R.id.text_sku);
        // The button text shows whether a rule is already chosen. Its visibility depends on
        // whether the SPU has any feeding or practise groups.
        textRule.setText(haveSelectRule(skuBean) ? "修改做法" : "选做法");
        if (isShowRuleSelect(spuBean)) {
            textRule.setVisibility(View.VISIBLE);
        } else {
            textRule.setVisibility(View.GONE);
        }

        int position = getItemPosition(skuBean);
        // Dialog type 0 is always used here, and the position is captured at bind time.
        textRule.setOnClickListener(v -> showRuleDialog(skuBean, position, 0));
    }

    @Override
    public void ruleDialogConfirmClick(PackageSkuListBean skuBean, int position) {
        // Redraws the row so the rule text and the button label show the new choice.
        notifyItemChanged(position);
        EventBus.getDefault().post(new FoodComboEvent(1));
    }
}
