/*
 * Binds selectable dish rows: name, image, an optional spec suffix, a price with a currency sign,
 * a checkbox and status-dependent sale controls. The checkbox is set from the item's select flag
 * on every bind, so the flag, not the view, holds the selection. Check, delete and take-down taps
 * all go to one ClickListener with the item and its current position. For a tick to last across
 * rebinds, the listener has to update select on the item.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ProductSelectListAdapter extends BaseQuickAdapter<SelectDishResp.ListBean, BaseViewHolder> {

    public ProductSelectListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SelectDishResp.ListBean item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.productName);

        String imageUrl = item.imageUrl;

        GlideUtils.loadRoundedCornersImage(getContext(), imageUrl, (ImageView) helper.getView(R.id.iv_image)
                , 5, true, true, true, true);

        // Type "6" adds a "/spec" suffix; e.g. spec_string "500g" shows "/500g". Any other type
        // hides the suffix view.
        if ("6".equals(item.type)) {
            // 规格商品
            ((TextView) helper.getView(R.id.tv_spe_string)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_spe_string)).setText(String.format("/%s", item.spec_string));
        } else {
            ((TextView) helper.getView(R.id.tv_spe_string)).setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.tv_money)).setText(String.format("\u00a5%s", item.price));

        // Set on every bind so that a recycled row shows this item's select flag rather than the
        // last item's tick.
        if (item.select) {
            // 被选中
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
        }
        ((CheckBox) helper.getView(R.id.checkbox)).setOnClickListener(view -> clickListener.onCheck(item, getItemPosition(item)));

        ((LinearLayout) helper.getView(R.id.ll_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItemPosition looks the item up in the adapter's data at tap time, so the
                // position follows inserts and removals made since the bind.
                clickListener.onClickDelete(item, getItemPosition(item));
            }
        });


        // Same status codes as the plain product list; this row has no status icon to change, and
        // any other status leaves the views as they were.
        if ("1".equals(String.valueOf(item.status))) {
            // 上架
            ((TextView) helper.getView(R.id.tv_status)).setText("下架");
            ((LinearLayout) helper.getView(R.id.ll_take_down)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_sell_out)).setVisibility(View.GONE);
        } else if ("2".equals(String.valueOf(item.status))) {
            // 下架
            ((TextView) helper.getView(R.id.tv_status)).setText("上架");
            ((TextView) helper.getView(R.id.tv_sell_out)).setText("下架");
            ((TextView) helper.getView(R.id.tv_sell_out)).setVisibility(View.VISIBLE);
            ((LinearLayout) helper.getView(R.id.ll_take_down)).setVisibility(View.VISIBLE);
        } else if ("3".equals(String.valueOf(item.status))) {
            // 售罄
            ((LinearLayout) helper.getView(R.id.ll_take_down)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_sell_out)).setText("售罄");
            ((TextView) helper.getView(R.id.tv_sell_out)).setVisibility(View.VISIBLE);
        }

        ((LinearLayout) helper.getView(R.id.ll_take_down)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same shared listener as check and delete.
                clickListener.onClickTakeDown(item, getItemPosition(item));
            }
        });


    }


    /**
     * One listener serves all three callbacks and is called without a check, so it must be set
     * before any row can be tapped.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onCheck(SelectDishResp.ListBean info, int pos);

        void onClickTakeDown(SelectDishResp.ListBean info, int pos);

        void onClickDelete(SelectDishResp.ListBean info, int pos);
    }

}
