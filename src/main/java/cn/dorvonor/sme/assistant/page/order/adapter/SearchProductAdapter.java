/*
 * Shows search results as rows with a product's name, rounded image and price, using the
 * item_product_search layout. Binding takes the image URL, or the first image-list entry when that
 * URL is empty, the same way ProductAdapter picks its row image. The adapter sets no click
 * handling on its rows.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchProductAdapter extends BaseRecyclerAdapter<ProductInfo> {
    /**
     * Taken from the parent when a holder is created, so it is ready before any bind uses it to
     * load an image.
     */
    private Context mContext;

    @Override
    public int getLayout(int viewType) {
        return R.layout.item_product_search;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view) {
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductInfo item = mList.get(position);

        viewHolder.name.setText(StringUtils.defaultIfEmpty(item.getProductName()));
        String url = item.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            List<String> disHomePictures = item.getImageList();
            if (!disHomePictures.isEmpty()) {
                url = disHomePictures.get(0);
            }
        }
        GlideUtils.loadRoundedCornersImage(mContext, url, viewHolder.image, 5, true, true, true, true);
        // The price is written through String.valueOf, without formatting.
        viewHolder.money.setText(String.valueOf(item.getPrice()));
    }

    /**
     * Caches the three row views looked up in item_product_search.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView money;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            name = view.findViewById(R.id.tv_name);
            money = view.findViewById(R.id.tv_money);
        }
    }
}
