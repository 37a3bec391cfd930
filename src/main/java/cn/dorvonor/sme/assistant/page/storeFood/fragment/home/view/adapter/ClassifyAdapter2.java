/*
 * Shows product categories as a two-level expandable tree. setList tags each direct child with
 * node level 1, and getItemType maps that level to the child row type and every other level to the
 * parent type drawn by ClassifyInfoNodeProvider. A tap on a parent toggles its expansion before
 * the library's normal click dispatch, while taps on child rows only reach that base dispatch.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ClassifyAdapter2 extends BaseNodeAdapter {
    private ClickListener mClickListener;

    public ClassifyAdapter2() {
        addNodeProvider(new ClassifyInfoNodeProvider());
        addNodeProvider(new ClassifySecondNodeProvider());
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        // The type is read from getData(), the adapter's current visible list, rather than from
        // the list argument.
        ProductCategory procuctManageResp = (ProductCategory) getData().get(position);
        int nodeLevel = procuctManageResp.getNodeLevel();
        if (nodeLevel == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setList(List<ProductCategory> list) {
        if (list != null) {
            for (ProductCategory parentBean : list) {
                List<ProductCategory> childList = parentBean.getChild();
                if (childList != null) {
                    for (ProductCategory childBean : childList) {
                        childBean.setNodeLevel(1);
                    }
                }
            }
        }
        super.setList(list);
    }

    @Override
    public void setOnItemClick(@NonNull View view, int position) {
        ProductCategory item = (ProductCategory) getItem(position);
        if (item.getNodeLevel() == 1) {
            onPreChildClick(item, position);
        } else {
            onPreClick(item, position);
        }
        // This runs after the expand toggle, so a click listener sees the new state.
        super.setOnItemClick(view, position);
    }

    /**
     * 点击了一级节点
     *
     * @param bean
     * @param position
     */
    private void onPreClick(ProductCategory bean, int position) {
        List<BaseNode> baseNodes = bean.getChildNode();
        // Collapsing redraws only the parent row so its arrow turns back. Expanding redraws the
        // parent plus the rows that expand inserted; for example, 3 children give a range of 4.
        if (bean.isExpanded()) {
            if (baseNodes.size() > 0) {
                collapse(position);
                notifyItemChanged(position);
            } else {
                notifyItemChanged(position);
            }
        } else {
            if (baseNodes.size() > 0) {
                expand(position);
                notifyItemRangeChanged(position, baseNodes.size() + 1);
            } else {
                notifyItemChanged(position);
            }
        }
    }

    private void onPreChildClick(ProductCategory bean, int position) {

    }
    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 监听得到店内综合分类类型
     */
    public interface ClickListener {
        void onItemSelected(ProductCategory bean);
    }
}
