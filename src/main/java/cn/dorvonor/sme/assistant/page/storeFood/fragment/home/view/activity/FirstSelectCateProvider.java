/*
 * Renders and handles taps on top-level rows of the dish-selection category tree. Binding colours
 * a row by its isSelect flag, except the first row, which uses the unselected colours whenever it
 * has children. The arrow is shown only for categories with children and points up while the node
 * is expanded. A tap on a category with children toggles it, and opening one posts a
 * FirstCateEvent with title "itemClick" and parentId "collapseAll".
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.FirstCateEvent;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FirstSelectCateProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // The node adapter uses this type number to send top-level rows to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cate_manage;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        FirstCateSelectNode headerNode = (FirstCateSelectNode) baseNode;
        baseViewHolder.setText(R.id.tv_name, headerNode.getCateInfo().categoryName);
        // Only the list's size is read, so its element type is left open.
        final List<?> child = headerNode.getCateInfo().child;
        // Position comes from the item's index in the adapter's data, where 0 is the first row.
        // The first row shows its selection only when it has no children; otherwise it uses the unselected colours.
        if (getAdapter().getItemPosition(baseNode) == 0) {
            // The null test comes before size() so that a missing child list counts as having no
            // children.
            if(headerNode.getCateInfo().child == null||child.size()<=0){
                if(headerNode.getCateInfo().isSelect){
                    ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
                }else{
                    ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.col_F7F7F7));
                    ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
                }
            }else{
                ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.col_F7F7F7));
                ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
            }
        } else{
            // Every row other than the first shows its selection directly from isSelect.
            if (headerNode.getCateInfo().isSelect){
                ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
            }else{
                ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.col_F7F7F7));
                ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
            }
        }
        // An empty or null child list hides the arrow; such rows also ignore taps in onClick.
        if (headerNode.getCateInfo().child == null || headerNode.getCateInfo().child.size() <= 0) {
            baseViewHolder.getView(R.id.iv_arrow).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            if (headerNode.isExpanded()) {
                ((ImageView) baseViewHolder.getView(R.id.iv_arrow)).setImageResource(R.mipmap.arrow_up_icon);
            } else {
                ((ImageView) baseViewHolder.getView(R.id.iv_arrow)).setImageResource(R.mipmap.arrow_down_icon);
            }
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        FirstCateSelectNode firstNode = (FirstCateSelectNode) data;
        // Rows without children get only the base click handling, and no event is posted for them.
        if (firstNode.getCateInfo().child != null && firstNode.getCateInfo().child.size() > 0) {
            if (firstNode.isExpanded()) {
                getAdapter().collapse(position);
                ((ImageView) helper.getView(R.id.iv_arrow)).setImageResource(R.mipmap.arrow_down_icon);
            } else {
                // The arrow is swapped here straight away so that it matches the new expanded
                // state.
                getAdapter().expand(position, true, true);
                ((ImageView) helper.getView(R.id.iv_arrow)).setImageResource(R.mipmap.arrow_up_icon);
                // Unlike the other category provider, this event carries no child id; it has only
                // a title and a parentId.
                FirstCateEvent event=new FirstCateEvent();
                event.setTitle("itemClick");
                event.setParentId("collapseAll");
                EventBus.getDefault().post(event);
            }
        }
    }
}
