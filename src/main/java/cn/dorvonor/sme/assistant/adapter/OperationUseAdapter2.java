/*
 * Binds home-page service tiles. Each tile shows a title and an icon chosen by showImage, and an
 * optional add/remove badge. The public flags isShow and isAdd, set by the host before binding,
 * control whether the badge appears and which icon it uses. An optional Style forces the icon
 * size. Badge taps report the tile's bean through ClickListener.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HomeBean;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OperationUseAdapter2 extends BaseQuickAdapter<HomeBean.CmccGdlistBean.ListBean, BaseViewHolder> {
    /**
     * Stays null with the no-arg constructor, so icons keep their layout size.
     */
    public Style mStyle;
    public String type;
    public boolean isAdd = false;
    /**
     * Must be set before binding, because convert reads it on every bind to show or hide the
     * badge.
     */
    public boolean isShow = false;
    public boolean isMore = false;
    private ClickListener clickListener;

    public OperationUseAdapter2() {
        super(R.layout.item_list_home);
    }

    /**
     * Creates the adapter with a fixed icon size that convert applies to every row.
     */
    public OperationUseAdapter2(Style style) {
        super(R.layout.item_list_home);

        mStyle = style;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Matches title case-insensitively, and the first match wins. "更多" uses a bundled image, and
     * "智慧名片" loads imgUrl appended to a fixed base address. Six named services use bundled
     * mipmaps, and any other title loads imgUrl as given. title must be non-null, since the first
     * comparison calls a method on it.
     */
    public void showImage(String title, String imgUrl, ImageView imageView) {
        if (title.equalsIgnoreCase("更多")) {
            imageView.setImageResource(R.mipmap.more_new_icon);
        } else if (title.equalsIgnoreCase("智慧名片")) {
            GlideUtils.loadImage(getContext(), "https://cdn.example/files/" + imgUrl, imageView);
        } else if ("IPTV电视".equalsIgnoreCase(title)) {
            GlideUtils.loadImage(getContext(), R.mipmap.ic_home_iptv, imageView);
        } else if ("网络组网".equalsIgnoreCase(title)) {
            GlideUtils.loadImage(getContext(), R.mipmap.ic_home_free_interne, imageView);
        } else if ("云端办公".equalsIgnoreCase(title)) {
            GlideUtils.loadImage(getContext(), R.mipmap.ic_home_monitoring_control_sensing, imageView);
        } else if ("监控传感".equalsIgnoreCase(title)) {
            GlideUtils.loadImage(getContext(), R.mipmap.ic_home_monitoring, imageView);
        } else if ("营销推广".equalsIgnoreCase(title)) {
            GlideUtils.loadImage(getContext(), R.mipmap.ic_home_drainage, imageView);
        } else if ("和家亲".equalsIgnoreCase(title)) {
            GlideUtils.loadImage(getContext(), R.mipmap.ic_home_hejiaqin, imageView);
        } else {
            GlideUtils.loadImage(getContext(), imgUrl, imageView);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, HomeBean.CmccGdlistBean.ListBean bean) {
        ImageView iconView = holder.getView(R.id.item_list_icon);
        // Overrides the icon's size with the Style values, which are pixels when written to
        // LayoutParams. Rows bound without a Style keep whatever size the view already had.
        if (mStyle != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();

            layoutParams.width = mStyle.width;
            layoutParams.height = mStyle.height;

            iconView.setLayoutParams(layoutParams);
        }
        if (isMore) {
            holder.setText(R.id.item_list_title, bean.title);
        } else {
            holder.setText(R.id.item_list_title, bean.title);
        }

        showImage(bean.title, bean.imgUrl, iconView);
        // The badge is shown when isShow is true. Otherwise it is hidden and not clickable.
        ImageView selectView = holder.getView(R.id.item_list_select);
        if (isShow) {
            selectView.setVisibility(View.VISIBLE);
            // isAdd chooses the add icon when tiles are being added and the reduce icon when they
            // are being removed. The same choice applies to every row.
            if (isAdd) {
                selectView.setImageResource(R.mipmap.icon_add);
            } else {
                selectView.setImageResource(R.mipmap.icon_reduce);
            }
            // The listener is called with no null check, so it must be set before isShow turns on.
            selectView.setOnClickListener(v -> clickListener.onItemClick(bean));
        } else {
            selectView.setVisibility(View.GONE);
            // Clearing the handler stops a recycled, hidden badge from still reporting an earlier
            // bean.
            selectView.setOnClickListener(null);
        }
    }


    public interface ClickListener {
        void onItemClick(HomeBean.CmccGdlistBean.ListBean itemBean);
    }

    /**
     * Pixel size for tile icons.
     */
    public static class Style {
        public int width, height;

        /**
         * A single value gives a square, so Style(120) sets both width and height to 120.
         */
        public Style(int width) {
            this.width = width;
            this.height = width;
        }
    }
}
