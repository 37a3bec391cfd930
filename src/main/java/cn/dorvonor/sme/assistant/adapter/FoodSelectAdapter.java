/*
 * Lists FoodEntity rows, each holding its own foodCount, alongside the inherited position-keyed
 * mSelectedMap. Tapping the name or price toggles the count between 0 and 1. When isAllowRepeat is
 * 1, the add and subtract buttons change the count step by step. The handlers add a map entry when
 * a count leaves 0 and remove it when a count returns to 0. Every change refreshes the row and
 * calls the listener's selected, even when the count drops.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.FoodEntity;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Locale;

/**
 * 商品选择列表
 */
public class FoodSelectAdapter extends AbsFoodSelectAdapter {

    /**
     * Only the value 1 shows the add and subtract buttons and the count badge; any other value
     * hides them.
     */
    public Integer isAllowRepeat = 0;


    public FoodSelectAdapter(int maxSelectCount, int sortType, String title) {
        super(R.layout.item_food_select, maxSelectCount, sortType, title);
    }

    public FoodSelectAdapter(int maxSelectCount, int sortType, String title, Integer isAllowRepeat) {
        super(R.layout.item_food_select, maxSelectCount, sortType, title);
        this.isAllowRepeat = isAllowRepeat;
    }

    /**
     * A count above 1 is left alone, so a tap cannot wipe a quantity built up with the add button.
     * A count of 1 goes to 0 and is deselected. A count of 0 goes to 1 if the limit allows.
     */
    private void itemClick(FoodEntity item, int itemPosition) {
        if (item.getFoodCount() > 1) {
            return;
        } else if (item.getFoodCount() == 1) {
            item.setFoodCount(0);
            mSelectedMap.remove(itemPosition);
        } else {
            // The limit applies only when it is positive. For example, with max 3 and three
            // entries, a tap on a fourth item shows the toast and changes nothing.
            if (maxSelectCount > 0 && mSelectedMap.size() >= maxSelectCount) {
                ToastUtil.showShort(String.format(Locale.CHINA, "此%s最多选择%d项！", title, maxSelectCount));
                return;
            }

            item.setFoodCount(1);
            mSelectedMap.put(itemPosition, true);
        }
        notifyItemChanged(itemPosition);
        if (mFoodSelectListener != null)
            mFoodSelectListener.selected(item, itemPosition);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FoodEntity item) {
        int itemPosition = getItemPosition(item);
        helper.setText(R.id.text_name, item.getFoodName());
        helper.setText(R.id.text_price, String.format("¥%s", item.getFoodPrice().toString()));
        View subView = helper.getView(R.id.ib_sub);
        subView.setVisibility(item.getFoodCount() > 0 ? View.VISIBLE : View.GONE);
        TextView textSum = helper.getView(R.id.text_point);
        textSum.setText(String.valueOf(item.getFoodCount()));
        textSum.setVisibility(item.getFoodCount() == 0 ? View.GONE : View.VISIBLE);
        LinearLayout linearLayout = helper.getView(R.id.ll_root);
        Boolean isSelected = mSelectedMap.get(itemPosition);
        // The background follows the map entry, not the count.
        linearLayout.setBackgroundResource(isSelected != null && isSelected ? R.drawable.bg_corner_hollow_yellow : R.drawable.shape_rect_gray_light);
        helper.getView(R.id.text_name).setOnClickListener(v -> itemClick(item, itemPosition));

        helper.getView(R.id.text_price).setOnClickListener(v -> itemClick(item, itemPosition));

        // The visibility of the subtract button, add button and badge finally depends on
        // isAllowRepeat, replacing the values set above.
        helper.getView(R.id.ib_sub).setVisibility(isAllowRepeat == 1 && item.getFoodCount() > 0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ib_add).setVisibility(isAllowRepeat == 1 ? View.VISIBLE : View.GONE);
        textSum.setText(String.valueOf(item.getFoodCount()));
        textSum.setVisibility(isAllowRepeat != 1 || item.getFoodCount() <= 0 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ib_add).setOnClickListener(v -> {
            // Checked against the map size even when this item is already selected. With max 2 and
            // two items chosen, adding to either one is refused.
            if (maxSelectCount > 0 && mSelectedMap.size() >= maxSelectCount) {
                ToastUtil.showShort(String.format(Locale.CHINA, "此%s最多选择%d项！", title, maxSelectCount));
                return;
            }
            // Only the 0 to 1 step creates a map entry; later steps just raise the count.
            if (item.getFoodCount() == 0) {
                mSelectedMap.put(itemPosition, true);
            }
            item.setFoodCount(item.getFoodCount() + 1);
            notifyItemChanged(itemPosition);
            if (mFoodSelectListener != null)
                mFoodSelectListener.selected(item, itemPosition);
        });
        helper.getView(R.id.ib_sub).setOnClickListener(v -> {
            int foodCount = item.getFoodCount();
            // The guard keeps the count from going below 0.
            if (foodCount > 0) {
                foodCount -= 1;
                item.setFoodCount(foodCount);
                // Dropping the key at 0 keeps the map in step with the counts.
                if (foodCount == 0) {
                    mSelectedMap.remove(itemPosition);
                }
                notifyItemChanged(itemPosition);
                if (mFoodSelectListener != null)
                    mFoodSelectListener.selected(item, itemPosition);
            }
        });
    }
}
