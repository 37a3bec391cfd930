/*
 * Lists the cart lines (ProductDataParams) with name, total, size text and whole-number count, and
 * lets the user change a line's count with plus and minus buttons. Each change recomputes the line
 * total from a per-unit price worked out at bind time. It then redraws the list and posts a
 * MessageEvent on the default EventBus so the product list can refresh its numbers. When the last
 * line is removed, a second event asks for the selected list to be hidden.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.widget.singleclick.SingleClick;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SelectProductAdapter extends BaseRecyclerAdapter<ProductDataParams> {
    private Context mContext;

    /**
     * Uses the line's SPU id as the product id, under an event type separate from ProductAdapter's
     * refresh.
     */
    private void postEvent(ProductDataParams p) {
        MessageEvent orderFreshEvent = new MessageEvent();
        orderFreshEvent.setType(MessageEvent.SELECT_REFRESH_PRODUCT_NUMBER);
        orderFreshEvent.setCateId(p.getCateId());
        orderFreshEvent.setProductId(p.getSpuId());
        EventBus.getDefault().post(orderFreshEvent);
    }

    /**
     * Posts only once the adapter is empty, so it has to run after a line has been removed.
     */
    private void postHideSelectListEvent() {
        if (getItemCount() <= 0) {
            MessageEvent orderFreshEvent = new MessageEvent();
            orderFreshEvent.setType(MessageEvent.HIDE_SELECT_PRODUCT_LIST);
            EventBus.getDefault().post(orderFreshEvent);
        }
    }


    @Override
    public int getLayout(int viewType) {
        return R.layout.item_product;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view) {
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductDataParams p = mList.get(position);
        viewHolder.name.setText(StringUtils.defaultIfEmpty(p.getProductName()));
        viewHolder.price.setText(StringUtils.defaultIfEmpty(p.getPriceTotal()));
        viewHolder.size.setText(StringUtils.defaultIfEmpty(p.getShowSizeText()));
        // The float count is shown cast to an int, so 2.0 shows as 2.
        viewHolder.number.setText(String.valueOf((int) p.getCount()));
        // 计算出商品的 总价/数量
        BigDecimal priceAvg = new BigDecimal(p.getPriceTotal())
                .divide(new BigDecimal(p.getCount()).setScale(0, 0), MathContext.DECIMAL64);
        // Weighed lines hide the plus and minus controls, so their count cannot be changed from
        // this list.
        if (p.getIsWeigh() != null && p.getIsWeigh() == 1) {
            viewHolder.addLayout.setVisibility(View.GONE);
        } else {
            viewHolder.addLayout.setVisibility(View.VISIBLE);
        }
        viewHolder.subButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Minus example: count 2 at a unit of 12 gives count 1 and total "12.00". At 0 the
                // line at the bound position is removed from mList before the events and the
                // redraw.
                try {
                    float count = p.getCount() - 1;
                    p.setCount(count);
                    BigDecimal priceTotal = priceAvg.multiply(new BigDecimal(count));
                    p.setPriceTotal(priceTotal.setScale(2, RoundingMode.HALF_UP).toString());
                    if (Math.max(count, 0) <= 0) {
                        mList.remove(position);
                    }
                    postEvent(p);
                    postHideSelectListEvent();
                    notifyDataSetChanged();
                } catch (Throwable e) {

                }

            }
        });
        // Plus example: count 2 at a unit of 12 gives count 3 and total "36.00".
        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float count = p.getCount() + 1;
                p.setCount(count);
                BigDecimal priceTotal = priceAvg.multiply(new BigDecimal(count));
                p.setPriceTotal(priceTotal.setScale(2, RoundingMode.HALF_UP).toString());
                notifyDataSetChanged();
                postEvent(p);
            }
        });
        GlideUtils.loadRoundedCornersImage(mContext, p.getUrl(), viewHolder.image, 5, true, true, true, true);
    }

    /**
     * Caches the views of one item_product row; addLayout wraps the count controls that weighed
     * lines hide.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView subButton;
        public ImageView addButton;
        public TextView number;
        public TextView name;
        public TextView price;
        public TextView size;
        public LinearLayout addLayout;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            subButton = view.findViewById(R.id.iv_sub);
            addButton = view.findViewById(R.id.iv_add);
            number = view.findViewById(R.id.tv_number);
            name = view.findViewById(R.id.tv_name);
            price = view.findViewById(R.id.tv_price);
            size = view.findViewById(R.id.tv_size);
            addLayout = view.findViewById(R.id.ll_add);
        }
    }
}
