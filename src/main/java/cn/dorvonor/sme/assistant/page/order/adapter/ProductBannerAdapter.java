/*
 * Feeds a list of image address strings to the banner view. Each page inflates item_adv_banner,
 * and ProductBannerHolder loads the string into that page's image.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.view.View;

import cn.dorvonor.sme.assistant.R;

import com.zhpan.bannerview.BaseBannerAdapter;

public class ProductBannerAdapter extends BaseBannerAdapter<String, ProductBannerHolder> {
    @Override
    public ProductBannerHolder createViewHolder(View itemView, int viewType) {
        return new ProductBannerHolder(itemView);
    }

    @Override
    public void onBind(ProductBannerHolder holder, String data, int position, int size) {
        holder.bindData(data,position,size);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_adv_banner;
    }
}
