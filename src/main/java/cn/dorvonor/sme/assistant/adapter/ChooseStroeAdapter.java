/*
 * Binds shop entries for the store chooser, showing the name, the shop id and a logo with rounded
 * corners.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.login.reqDto.LoginRep;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChooseStroeAdapter extends BaseQuickAdapter<LoginRep.ShopList, BaseViewHolder> {

    public ChooseStroeAdapter() {
        super(R.layout.adapter_item_choose_stroe);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LoginRep.ShopList shop) {
        // A non-empty status is shown in parentheses after the name. Otherwise only the
        // name is shown.
        if (!TextUtils.isEmpty(shop.statusText)) {
            // For example, name "A" with status "closed" reads "A(closed)".
            baseViewHolder.setText(R.id.tv_store_name, shop.shopName + "("+shop.statusText+")");
        }else{
            baseViewHolder.setText(R.id.tv_store_name, shop.shopName);
        }
        baseViewHolder.setText(R.id.tv_store_no, shop.id);
        // The logo is loaded into the shop image view with radius 5 and all four boolean arguments
        // set to true.
        GlideUtils.loadRoundedCornersImage(getContext(), shop.logoUrl,
                (ImageView) baseViewHolder.getView(R.id.iv_shop_logo), 5,
                true, true, true, true);
    }


}
