/*
 * Binds combo SKU rows and toggles their selection in the inherited position-keyed mSelectedMap.
 * Tapping the image adds the row, either at once or after the rule dialog confirms through
 * ruleDialogConfirmClick. Tapping the select overlay removes the row. Every change refreshes that
 * single row and reports to mSkuSelectListener when one is set.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.PackageSkuListBean;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * 商品选择列表
 */
public class FoodComboSelectAdapter extends AbsFoodComboAdapter {

    /**
     * Shown in the selection-limit toast and returned by getTitle.
     */
    private String mTitle;

    public FoodComboSelectAdapter(FragmentManager fragmentManager, String title, int maxSelectCount) {
        super(fragmentManager, R.layout.item_food_combo_select);
        // Any negative value turns the limit off, because the check below requires maxSelectCount
        // > -1. A value of 0 blocks every selection.
        this.maxSelectCount = maxSelectCount;
        this.mTitle = title;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PackageSkuListBean item) {
        PackageSkuListBean.SpuBean spuBean = item.getSpu();
        helper.setText(R.id.text_title, spuBean.getProductName());
        ImageView imageView = helper.getView(R.id.img_food);
        // The first entry of image_list wins over image_url. A null or empty list falls back to
        // image_url.
        String imageUrl = spuBean.getImage_url();
        List<String> imageList = spuBean.getImage_list();
        if (imageList != null&&imageList.size()>0){
            imageUrl = imageList.get(0);
        }
        Glide.with(imageView).load(imageUrl).into(imageView);
        // Captured at bind time and reused as the map key inside both click listeners.
        int itemPosition = getItemPosition(item);
        Boolean isSelected = mSelectedMap.get(itemPosition);
        // A missing key unboxes as not selected.
        boolean selected = isSelected != null && isSelected;
        helper.setText(R.id.text_sub_title, item.getSku().getSpec_string());
        // Exactly one of the add icon and the select overlay is visible.
        helper.setGone(R.id.img_add, selected);
        helper.setGone(R.id.fl_select, !selected);
        helper.getView(R.id.img_food).setOnClickListener(v -> {
            // The limit counts map entries, not quantities. It is checked before the rule dialog,
            // so the dialog never opens when the limit is reached. For example, with max 2 and two
            // entries, a third tap only shows the toast.
            if (maxSelectCount > -1 && mSelectedMap.size() >= maxSelectCount) {
                ToastUtil.showShort(String.format(Locale.CHINA, "此%s最多选择%d项！", mTitle, maxSelectCount));
                return;
            }
            if (isShowRuleSelect(spuBean)) {
                showRuleDialog(item, itemPosition, 1);
            } else {
                mSelectedMap.put(itemPosition, true);
                notifyItemChanged(itemPosition);
                if (mSkuSelectListener != null)
                    mSkuSelectListener.selected(item, itemPosition);
            }
        });

        helper.getView(R.id.fl_select).setOnClickListener(v -> {
            mSelectedMap.remove(itemPosition);
            notifyItemChanged(itemPosition);
            if (mSkuSelectListener != null)
                mSkuSelectListener.unSelected(item, itemPosition);
        });
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Finishes the dialog path the same way a direct selection does: store the key, refresh the
     * row, notify the listener.
     */
    @Override
    public void ruleDialogConfirmClick(PackageSkuListBean item, int itemPosition) {
        mSelectedMap.put(itemPosition, true);
        notifyItemChanged(itemPosition);
        if (mSkuSelectListener != null)
            mSkuSelectListener.selected(item, itemPosition);
    }
}
