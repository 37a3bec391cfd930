/*
 * Lists recommended products. Each row shows an image, a title, a subtitle, a current price, a
 * struck-through original price and a buy link. setDatas swaps in the BaseContentItem list.
 * onBindViewHolder hands each item to ContentViewHolder.bindItem, which loads the image through
 * Glide and reads both prices from the item's JSON extra info, then wires the buy text to open the
 * item's action URL through Router.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.devicelist.model.BaseContentItem;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class TypeRecommendDeviceListViewAdapter extends RecyclerView.Adapter {
    private static final Logger2 TAG = Logger2.getLogger(TypeRecommendDeviceListViewAdapter.class.getSimpleName());
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setDatas; setDatas then replaces it by reference.
     */
    private List<BaseContentItem> mData = new ArrayList<>();

    public TypeRecommendDeviceListViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns silently for a null view. Glide shows defaultImage while loading and errorImage on
     * failure, caches at every disk level and sets the image without a crossfade.
     */
    public void loadPicture(String url, ImageView imageView, int defaultImage, int errorImage) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultImage)
                .error(errorImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the holder type check; declared final so the click listener built below
        // keeps this row's item.
        final BaseContentItem item = mData.get(position);
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder thisHolder = (ContentViewHolder) holder;
            thisHolder.bindItem(item);
            // Replaced on every bind, so a recycled row opens the action URL of the item it
            // currently shows.
            thisHolder.buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().builderForUri(item.getActionUrl())
                            .navigate(mContext);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hardware_add_devicelist_son_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    public void setDatas(List<BaseContentItem> datas) {
        // Only swaps the list reference; no notify call is made here.
        mData = datas;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitView;
        public TextView nameView;
        public TextView descriptionView;
        public TextView newPriceView;
        public TextView oldPriceView;
        public TextView buyView;
        public View dividerView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            portraitView = (ImageView) itemView.findViewById(R.id.sm_rule_element_portrait_iv);
            nameView = (TextView) itemView.findViewById(R.id.sm_rule_element_name_tv);
            descriptionView = (TextView) itemView.findViewById(R.id.sm_rule_element_description_tv);
            newPriceView = (TextView) itemView.findViewById(R.id.sm_new_price);
            oldPriceView = (TextView) itemView.findViewById(R.id.sm_old_price);
            buyView = (TextView) itemView.findViewById(R.id.sm_device_gotobuy_tv);
            dividerView = itemView.findViewById(R.id.sm_line);
        }

        /**
         * Every view is overwritten on each bind, so nothing carries over from a recycled row.
         * Example: extra info {"originalPrice":"199","currentPrice":"149"} puts 149 in the new
         * price and 199, struck through, in the old price.
         */
        public void bindItem(BaseContentItem item) {
            //logo
            loadPicture(item.getImgUrl(),
                    portraitView,
                    R.drawable.default_image_background,
                    R.drawable.default_error);

            //名称
            nameView.setText(item.getContentTitle());

            //描述
            descriptionView.setText(item.getContentSubtitle());

            //豆腐块
            String extraInfo = item.getExtrInfo();
            // Extra info must be a JSON object string. fastjson returns null for null or empty
            // text, which is treated as an empty object.
            JSONObject jsonObject = JSON.parseObject(extraInfo);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // A missing price key clears whatever text a reused holder last showed.
            if (jsonObject.containsKey("originalPrice")) {
                oldPriceView.setText(jsonObject.getString("originalPrice"));
            } else {
                oldPriceView.setText("");
            }

            if (jsonObject.containsKey("currentPrice")) {
                newPriceView.setText(jsonObject.getString("currentPrice"));
            } else {
                newPriceView.setText("");
            }
            // Strike-through is added to the paint's existing flags.
            oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }


}
