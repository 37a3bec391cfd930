/*
 * Renders and handles taps on top-level category rows of a two-level category tree. Binding
 * colours the row by the category's select flag and shows an up or down arrow only when the
 * category has children. Binding the row at holder position 1 also picks the first child as a
 * default when none is selected. A tap either posts a FirstCateEvent for a childless category, or
 * toggles the node open or closed and posts an event naming its first child when it opens.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.FirstCateEvent;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FirstCateProvider extends BaseNodeProvider {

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
        FirstCateNode headerNode = (FirstCateNode) baseNode;
        baseViewHolder.setText(R.id.tv_name, headerNode.getCateInfo().getCategoryName());
        final List<TotalListData.CateListBean.ChildBean> child = headerNode.getCateInfo().getChild();
        int adapterPosition = baseViewHolder.getAdapterPosition();
        int bindingAdapterPosition = baseViewHolder.getBindingAdapterPosition();
        int absoluteAdapterPosition = baseViewHolder.getAbsoluteAdapterPosition();
        // Of the four positions read here, only pos is used below.
        int pos = baseViewHolder.getPosition();
        // The row at holder position 1 is handled apart. It is coloured like any other row, and if
        // it has children it also sets a default child.
        if (pos== 1) {
            // The null test must come before size() so that a category without a child list takes
            // this branch.
            if(headerNode.getCateInfo().getChild() == null||child.size()<=0){
                if(headerNode.getCateInfo().isSelect()){
                    ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
                }else{
                    ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.col_F7F7F7));
                    ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
                }
            }else{
                if(headerNode.getCateInfo().isSelect()){
                    ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
                }else{
                    ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.col_F7F7F7));
                    ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
                }
                // Runs only while no child is selected, so a selection already made survives
                // rebinding. Index 0 is marked selected and tagged "first", and all others are
                // cleared.
                if (child.stream().noneMatch(p -> p.isSelect())) {
                    for (int i = 0; i < child.size(); i++) {
                        if (i == 0) {
                            // Writing the flags back into the shared child beans means the
                            // second-level rows read index 0 as selected when they are bound.
                            child.get(0).setFirst("first");
                            child.get(0).setSelect(true);
                        }else{
                            child.get(i).setSelect(false);
                        }
                    }
                }
            }
        } else{
            if (headerNode.getCateInfo().isSelect()){
                ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
            }else {
                ((LinearLayout) baseViewHolder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.col_F7F7F7));
                ((TextView) baseViewHolder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
            }
        }
        // Childless categories hide the arrow, because a tap on them never expands.
        if (headerNode.getCateInfo().getChild() == null || headerNode.getCateInfo().getChild().size() <= 0) {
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
        // The base handler runs first, before this node's own tap behaviour.
        super.onClick(helper, view, data, position);
        FirstCateNode firstNode = (FirstCateNode) data;
        // A childless category is a leaf, so the tap selects it directly by posting an event built
        // from its id and name, with parentId "collapseAll".
        if (firstNode.getCateInfo().getChild() == null || firstNode.getCateInfo().getChild().size() <= 0) {
            FirstCateEvent event=new FirstCateEvent();
            event.setName(String.valueOf(firstNode.getCateInfo().getId()));
            event.setId(firstNode.getCateInfo().getCategoryName());
            event.setParentId("collapseAll");
            EventBus.getDefault().post(event);
        } else {
            if (firstNode.isExpanded()) {
                // Collapsing changes the adapter's data, so the arrow icon is set here straight
                // away to match the new state.
                getAdapter().collapse(position);
                ((ImageView) helper.getView(R.id.iv_arrow)).setImageResource(R.mipmap.arrow_down_icon);
            } else {
                // The two true arguments ask for the expansion to be animated and for the adapter
                // to be notified.
                getAdapter().expand(position, true, true);
                ((ImageView) helper.getView(R.id.iv_arrow)).setImageResource(R.mipmap.arrow_up_icon);
                FirstCateEvent event=new FirstCateEvent();
                // The event names the first child, the same child that convert marks as the
                // default selection.
                event.setName(String.valueOf(firstNode.getCateInfo().getChild().get(0).getId()));
                event.setTitle("itemClick");
                event.setParentId("collapseAll");
                EventBus.getDefault().post(event);
            }
        }
    }
}
