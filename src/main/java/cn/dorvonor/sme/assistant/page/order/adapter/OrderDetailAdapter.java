/*
 * Shows the ordered products, one row per ProductDataParams, from item_order_detail. convert fills
 * the name, count, price and size text, and strikes through items with a count of zero that are
 * not weighed. It shows the push-food marker for status 3 and builds a combo summary line that
 * opens FoodComboTipDialog when tapped. Taps on the sub-title and product layouts are also
 * registered as child clicks for the host.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.page.order.dialog.FoodComboTipDialog;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class OrderDetailAdapter extends BaseQuickAdapter<ProductDataParams, BaseViewHolder> {
    /**
     * Used to show the combo detail dialog from a row.
     */
    private final FragmentManager fragmentManager;

    public OrderDetailAdapter(FragmentManager fragmentManager) {
        super(R.layout.item_order_detail);
        this.fragmentManager = fragmentManager;
        // Registering these ids passes taps on these views to the adapter's item-child click
        // listener.
        addChildClickViewIds(R.id.ll_sub_title, R.id.ll_product);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDataParams item) {
        // A null isWeigh is treated as 0, meaning not weighed.
        int isWeigh = item.getIsWeigh() == null ? 0 : item.getIsWeigh();
        // A weighed item always counts as 1, so it is never struck through. An item that is not
        // weighed with count 0 gives 0 and is struck through.
        float numSum = isWeigh == 0 ? item.getCount() : 1;
        TextView priceView = helper.getView(R.id.tv_price);
        TextView nameView = helper.getView(R.id.tv_name);
        TextView skuView = helper.getView(R.id.tv_sku);
        TextView numView = helper.getView(R.id.tv_num);
        TextView pushView = helper.getView(R.id.tv_push_food);
        TextView subTitleView = helper.getView(R.id.text_sub_title);
        LinearLayout subTitleLayout = helper.getView(R.id.ll_sub_title);

        nameView.setText(String.format(Locale.CHINA, "%s",
                StringUtils.defaultIfEmpty(item.getProductName())));
        // A count of 2.0 gives "2.0" from String.valueOf before the trailing-zero trim.
        numView.setText("x" + StringUtils.trimTrailingZeros(String.valueOf(item.getCount())));
        priceView.setText("¥" + StringUtils.defaultIfEmpty(item.getPriceTotal()));

        skuView.setVisibility(TextUtils.isEmpty(item.getShowSizeText()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getShowSizeText())) {
            skuView.setText(item.getShowSizeText());
        }
        if (numSum == 0) {
            // setFlags replaces every paint flag. That is why the else branch resets to
            // anti-aliasing only, so a recycled row does not keep the strike-through.
            nameView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            skuView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            nameView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            skuView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        // The push-food marker is shown only when the item status is 3.
        pushView.setVisibility(item.getStatus() == 3 ? View.VISIBLE : View.GONE);

        String comboString = getComboFoodString(item);
        subTitleView.setText(comboString);
        subTitleLayout.setVisibility(TextUtils.isEmpty(comboString) ? View.GONE : View.VISIBLE);
        // The listener is set on every bind, even when the layout is hidden because there is no
        // combo.
        subTitleLayout.setOnClickListener(view -> showComboDetailDialog(item));
    }

    /**
     * Items A x1 and B x2 give "套餐:Ax1,Bx2". A comma is added after each item and the last one is
     * removed.
     */
    private String getComboFoodString(ProductDataParams productDataParams) {
        StringBuilder result = new StringBuilder();
        result.append("");
        List<ProductDataParams.PackageProductParam> comboProducts = productDataParams.getPackageProduct();
        // No package products gives an empty string, which hides the sub-title layout in convert.
        if (comboProducts == null || comboProducts.isEmpty()) return result.toString();

        result.append("套餐:");
        comboProducts.forEach(produce -> result.append(produce.getProduct_name())
                .append("x").append(produce.getNum()).append(","));
        if (result.lastIndexOf(",") > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    private void showComboDetailDialog(ProductDataParams productDataParams) {
        // The dialog gets this row's product and is shown with the adapter's FragmentManager.
        FoodComboTipDialog dialog = new FoodComboTipDialog(productDataParams);
        dialog.show(fragmentManager);
    }

}
