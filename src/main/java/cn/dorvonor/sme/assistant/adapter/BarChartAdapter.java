/*
 * Binds product sales rows as horizontal bars whose width is a fraction of the space left in the
 * row. Each bean supplies its color resource, icon, name, count and scale.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.ReportFormBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BarChartAdapter extends BaseQuickAdapter<ReportFormBean.TradeDishesBean, BaseViewHolder> {

    /**
     * 比例的最大值
     */
    public double finalMaxScale = 0;

    public BarChartAdapter() {
        super(R.layout.item_list_bar_chart);

    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder baseViewHolder, ReportFormBean.TradeDishesBean tradeDishesBean) {
        ImageView icon = baseViewHolder.getView(R.id.item_list_icon);
        TextView bar = baseViewHolder.getView(R.id.item_list_bar);
        // The color is applied at once, while the icon, texts and width wait for the posted task
        // that runs after layout.
        bar.setBackgroundResource(tradeDishesBean.color);
        View mView = baseViewHolder.getView(R.id.item_list_percent);
        // 等布局完成后再按容器宽度计算柱条宽度
        mView.post(() -> {
            Glide.with(getContext()).load(tradeDishesBean.icon).into(icon);

            baseViewHolder.setText(R.id.item_list_title, tradeDishesBean.productName);
            baseViewHolder.setText(R.id.item_list_percent, tradeDishesBean.num + "份");
            // Available width is the container width minus the count label width. For a 300px
            // container, a 60px label and scale 0.5, the bar becomes 120px, and the int cast
            // truncates any fraction.
            int w = baseViewHolder.getView(R.id.item_list_bar_container).getWidth() -
                    baseViewHolder.getView(R.id.item_list_percent).getWidth();
            // The params are cast to LinearLayout.LayoutParams, so the bar must sit directly
            // inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar.getLayoutParams();
            layoutParams.width = (int) (w * tradeDishesBean.scale);
            bar.setLayoutParams(layoutParams);
        });
    }
}
