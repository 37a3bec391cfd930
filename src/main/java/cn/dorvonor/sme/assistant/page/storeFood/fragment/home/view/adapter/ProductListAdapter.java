/*
 * Binds product rows for a product list: name, an image, price and status-dependent sale controls.
 * The image comes from the first entry of the image list when there is one, otherwise from the
 * single image URL. Delete and take-down taps hand the row's ProductInfo to listeners the owner
 * sets with setOnDeleteListener and setOnTakeDownListener. Status values 1, 2 and 3 decide the
 * button text, the extra label and whether the take-down control is shown.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductListAdapter extends BaseQuickAdapter<TotalListData.ProductInfo, BaseViewHolder> {

    public ProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TotalListData.ProductInfo item) {

        ((TextView) helper.getView(R.id.tv_name)).setText(item.getProductName());

        String imageUrl = item.getImageUrl();
        // imageList is dereferenced with isEmpty, so it must not be null; a non-empty list
        // overrides imageUrl with its first entry.
        List<String> imageList = item.getImageList();
        if (!imageList.isEmpty()) {
            imageUrl = imageList.get(0);
        }

        GlideUtils.loadRoundedCornersImage(getContext(), imageUrl, (ImageView) helper.getView(R.id.iv_image)
                , 5, true, true, true, true);

        ((TextView) helper.getView(R.id.tv_money)).setText(String.valueOf(item.getPrice()));

        ((LinearLayout) helper.getView(R.id.ll_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when tapped, so it must be set before any tap; the item
                // passed is the one captured at this bind.
                onDeleteListener.onClickDelete(item);
            }
        });


        // Comparing String.valueOf of the status lets one text check work on the value's printed
        // form; e.g. status 2 sets the button to 上架 and shows the 下架 label. Any other status
        // leaves these views as they were.
        if ("1".equals(String.valueOf(item.getStatus()))) {
            // 上架
            ((TextView) helper.getView(R.id.tv_status)).setText("下架");
            ((LinearLayout) helper.getView(R.id.ll_take_down)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_sell_out)).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.put_off_icon);
        } else if ("2".equals(String.valueOf(item.getStatus()))) {
            // 下架
            ((TextView) helper.getView(R.id.tv_status)).setText("上架");
            ((TextView) helper.getView(R.id.tv_sell_out)).setText("下架");
            ((TextView) helper.getView(R.id.tv_sell_out)).setVisibility(View.VISIBLE);
            ((LinearLayout) helper.getView(R.id.ll_take_down)).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.put_open_icon);
        } else if ("3".equals(String.valueOf(item.getStatus()))) {
            // 售罄
            ((LinearLayout) helper.getView(R.id.ll_take_down)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_sell_out)).setText("售罄");
            ((TextView) helper.getView(R.id.tv_sell_out)).setVisibility(View.VISIBLE);
        }

        ((LinearLayout) helper.getView(R.id.ll_take_down)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same capture rule as delete: the listener must be set, and it gets the item
                // bound to this row.
                onTakeDownListener.onClickTakeDown(item);
            }
        });


    }

    /**
     * Set from outside; convert uses it only inside the click handler.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    //删除商品
    public interface OnDeleteListener {
        void onClickDelete(TotalListData.ProductInfo info);
    }


    /**
     * Set from outside; used only by the take-down click handler.
     */
    private OnTakeDownListener onTakeDownListener;

    //下/上架商品
    public interface OnTakeDownListener {
        void onClickTakeDown(TotalListData.ProductInfo info);
    }

    public void setOnTakeDownListener(OnTakeDownListener onTakeDownListener) {
        this.onTakeDownListener = onTakeDownListener;
    }
}
