/*
 * Shows a read-only breakdown of one chosen combo order line: the product name as the title, and
 * one row per package product with its name, quantity and a summary of feedings and practices. The
 * line arrives through the fragment arguments so that a re-created dialog rebuilds the same
 * content. The list is filled in onViewCreated, once the binding exists.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogFoodComboTipBinding;
import cn.dorvonor.sme.assistant.page.order.bean.form.FeedingParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.PractiseParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Locale;

public class FoodComboTipDialog extends BaseBottomDialog {
    private ProductDataParams mProductDataParams;
    private DialogFoodComboTipBinding binding;

    public FoodComboTipDialog(ProductDataParams productDataParams) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("productDataParams", productDataParams);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public FoodComboTipDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so instances from either constructor get it from the arguments.
        mProductDataParams = (ProductDataParams) requireArguments().getSerializable("productDataParams");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogFoodComboTipBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.textTitle.setText(mProductDataParams.getProductName());
        binding.imgClose.setOnClickListener(View -> dismiss());
        binding.rlvFood.setLayoutManager(new LinearLayoutManager(getContext()));

        BaseQuickAdapter<ProductDataParams.PackageProductParam, BaseViewHolder> adapter =
                new BaseQuickAdapter<ProductDataParams.PackageProductParam, BaseViewHolder>(R.layout.item_food_combo_detail) {
                    @Override
                    public void convert(@NonNull BaseViewHolder helper, ProductDataParams.PackageProductParam item) {
                        helper.setText(R.id.tv_name, item.getProduct_name());
                        // Quantity shows as, for example, "x2".
                        helper.setText(R.id.tv_num, String.format(Locale.CHINA, "x%d", item.getNum()));
                        buildDetailText(item);
                        helper.setText(R.id.text_sub_title, buildDetailText(item));
                    }

                    // Builds up to two lines. For example, feedings 蛋 x1 and 肠 x2 with practice 少辣
                    // give "加料：蛋x1,肠x2\n做法：少辣". The newline is added only when a feeding part
                    // precedes it.
                    private String buildDetailText(ProductDataParams.PackageProductParam item) {
                        StringBuilder builder = new StringBuilder("");
                        // 加料与做法相同的解析方式
                        if (!item.getFeeding().isEmpty()) {
                            builder.append("加料：");
                            item.getFeeding().forEach(feedingItem -> this.appendFeedingName(builder, feedingItem));
                            // Each appended name ends in ",", so deleting the last character drops
                            // that comma; if no name was appended, the bare header stays.
                            if (builder.lastIndexOf(",") > 0 ) {
                                builder.deleteCharAt(builder.length()-1);
                            }
                        }
                        if (!item.getPractise().isEmpty()) {
                            if (builder.length() != 0) {
                                builder.append("\n");
                            }
                            builder.append("做法：");
                            item.getPractise().forEach(feedingItem -> this.appendPractiseName(builder, feedingItem));
                            // Checks the last character itself, so a bare "做法：" header is left
                            // untouched.
                            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',') {
                                builder.deleteCharAt(builder.length()-1);
                            }
                        }

                        return builder.toString();
                    }

                    private void appendFeedingName(StringBuilder builder, FeedingParam item) {
                        // Entries with an empty or null name are skipped entirely.
                        if (!TextUtils.isEmpty(item.getFeedingName())) {
                            builder.append(item.getFeedingName()).append("x").append(item.getNum()).append(",");
                        }
                    }
                    private void appendPractiseName(StringBuilder builder, PractiseParam item) {
                        if (!TextUtils.isEmpty(item.getPractiseName())) {
                            builder.append(item.getPractiseName()).append(",");
                        }
                    }
                };
        binding.rlvFood.setAdapter(adapter);
        // Rows follow the line's package products in their stored order.
        adapter.setNewInstance(mProductDataParams.getPackageProduct());
    }
}
