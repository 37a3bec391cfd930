/*
 * Shows a two-level tree of SelectDishResp.CateListBean items where the user picks one category.
 * setList tags children with node level 1, getItemType maps that level to the view type each
 * registered provider draws, and setOnItemClick sends a tap to parent or child handling before the
 * library's own click dispatch. Picking a parent deselects the previous parent and its children,
 * collapses it, expands the new parent and selects its first child; picking a child selects it
 * among its siblings. Selection lives only in the beans' isSelect flags. It is found again by
 * scanning the flattened visible data, and picks are reported through the optional ClickListener.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectFirstProvider;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectSecondProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CateSelectListMultiManageAdapter extends BaseNodeAdapter {
    /**
     * Optional. When it is null, selection changes still update the rows, but no one is told of
     * them.
     */
    private ClickListener mClickListener;

    public CateSelectListMultiManageAdapter() {
        addNodeProvider(new SelectFirstProvider());
        addNodeProvider(new SelectSecondProvider());
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        // setList tags children as level 1, and any other level, including an untagged parent,
        // falls to type 0. These two values must match the item types declared by the two
        // providers added in the constructor.
        int nodeLevel = ((SelectDishResp.CateListBean) list.get(position)).getNodeLevel();
        if (nodeLevel == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only the direct children of each top-level bean are tagged, so one level of nesting is
     * handled. The tags are written before super.setList, so the flattened rows already carry them
     * when item types are queried.
     */
    public void setList(List<SelectDishResp.CateListBean> list) {
        if (list != null) {
            for (SelectDishResp.CateListBean parentBean : list) {
                List<SelectDishResp.CateListBean> childList = parentBean.getChild();
                if (childList != null) {
                    for (SelectDishResp.CateListBean childBean : childList) {
                        childBean.setNodeLevel(1);
                    }
                }
            }
        }
        super.setList(list);
    }

    @Override
    public void setOnItemClick(@NotNull View view, int position) {
        // getItem indexes the flattened visible list, so position already counts any expanded
        // children above it.
        SelectDishResp.CateListBean item = (SelectDishResp.CateListBean) getItem(position);
        if (item.getNodeLevel() == 1) {
            onPreChildClick(item, position);
        } else {
            onPreClick(item, position);
        }
        // The base dispatch runs after selection handling, so an item click listener sees the
        // updated isSelect flags and expand state.
        super.setOnItemClick(view, position);
    }

    /**
     * 获取上之前的选择数据-父节点
     *
     * @return 上次选择的父节点的位置
     */
    private int getLastSelectPosition() {
        // Returns the first selected parent in visible order, or -1 when no parent is selected.
        List<BaseNode> data = getData();
        for (int i = 0; i < data.size(); i++) {
            SelectDishResp.CateListBean parentBean = (SelectDishResp.CateListBean) data.get(i);
            if (parentBean.getNodeLevel() == 0 && parentBean.isSelect) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取上之前的选择数据-子节点
     *
     * @return 该节点的位置
     */
    private int getSecondSelectPosition() {
        // Children of collapsed parents are not in getData, so only a selected child under an
        // expanded parent is found; otherwise the result is -1.
        List<BaseNode> data = getData();
        for (int i = 0; i < data.size(); i++) {
            SelectDishResp.CateListBean childBean = (SelectDishResp.CateListBean) data.get(i);
            if (childBean.getNodeLevel() == 1 && childBean.isSelect) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选择二级选项
     *
     * @param bean
     * @param position
     */
    private void onPreChildClick(SelectDishResp.CateListBean bean, int position) {
        // Tapping the child that is already selected does nothing and fires no callback.
        int oldchildPosition = getSecondSelectPosition();
        if (oldchildPosition == position) {
            return;
        }
        int parentPosition = -1;
        int childChangePosition = -1;
        List<BaseNode> data = getData();
        for (int i = 0; i < data.size(); i++) {
            SelectDishResp.CateListBean parentBean = (SelectDishResp.CateListBean) data.get(i);
            // Ids are compared as strings, whatever their declared type. A child whose parentId
            // matches no row leaves parentPosition at -1, so no flag changes and nothing is
            // redrawn.
            if (!TextUtils.equals(String.valueOf(parentBean.id), String.valueOf(bean.parentId))) {
                continue;
            }
            // 找到了此子节点所在的父节点
            parentPosition = i;
            List<BaseNode> baseNodes = parentBean.getChildNode();
            if (baseNodes != null) {
                // This value is passed as the item count, starting at the parent. For example, a
                // parent at 3 with 4 children gives 5.
                childChangePosition = baseNodes.size() + 1;
                for (int j = 0; j < baseNodes.size(); j++) {
                    final SelectDishResp.CateListBean tmp = (SelectDishResp.CateListBean) baseNodes.get(j);
                    // Only the matched child is marked and reported, and its siblings are cleared.
                    // The parent's own isSelect flag is left as it is.
                    if (TextUtils.equals(String.valueOf(tmp.id), String.valueOf(bean.id))) {
                        tmp.isSelect = true;
                        if (mClickListener != null) {
                            mClickListener.onItemSelected(tmp);
                        }
                    } else {
                        tmp.isSelect = false;
                    }
                }
            }
            break;
        }
        if (parentPosition != -1) {
            notifyItemRangeChanged(parentPosition, childChangePosition);
        }
    }

    /**
     * 点击了一级节点
     *
     * @param bean
     * @param position
     */
    private void onPreClick(SelectDishResp.CateListBean bean, int position) {
        // 将原选择的group设置unSelect
        int lastPosition = getLastSelectPosition();
        // Tapping the selected parent again only toggles its expansion. Selection flags and the
        // listener are not touched.
        if (lastPosition == position) {
            // 相同的展开或收起
            expandOrCollapse(position);
            return;
        } else if (lastPosition >= 0) {
            // Clears the previous parent and all its children, whether or not they are visible.
            SelectDishResp.CateListBean lastBean = (SelectDishResp.CateListBean) getData().get(lastPosition);
            lastBean.isSelect = false;
            // 取消原节点下所有子节点的选中
            List<BaseNode> lastBaseNodes = lastBean.getChildNode();
            if (lastBaseNodes != null) {
                lastBaseNodes.forEach(v -> ((SelectDishResp.CateListBean) v).isSelect = false);
            }
            // When the old parent was open, its rows are redrawn so the cleared flags show, and
            // then collapse removes its children, which shifts every later row up by the child
            // count. Example: the old parent is at 2 with 3 children open and the tap is at 7.
            // Rows 3 to 5 vanish, so the tapped parent is now at 4.
            if (lastBaseNodes != null && lastBaseNodes.size() > 0 && lastBean.isExpanded()) {
                notifyItemRangeChanged(lastPosition, lastBaseNodes.size() + 1);
                collapse(lastPosition);
                if (position > lastPosition) {
                    position = position - lastBaseNodes.size();
                }
            } else {
                // A collapsed or childless old parent occupies a single row.
                notifyItemChanged(lastPosition);
            }
        }

        // 设置新的group选中
        bean.isSelect = true;
        // 将第一个子节点设置为选中
        SelectDishResp.CateListBean temBean = bean;
        // temBean starts as the parent itself, so a parent without children is reported as the
        // selection. Otherwise the first child is selected and reported, and its siblings are
        // cleared.
        List<BaseNode> baseNodes = bean.getChildNode();
        if (baseNodes != null) {
            for (int i = 0; i < baseNodes.size(); i++) {
                SelectDishResp.CateListBean tmp = (SelectDishResp.CateListBean) baseNodes.get(i);
                tmp.isSelect = i == 0;
                if (i == 0) {
                    temBean = tmp;
                }
            }
        }
        // position is the adjusted index from above, so expand targets the tapped parent after any
        // collapse. The redraw range covers the parent and its newly shown children.
        if (baseNodes != null) {
            if (baseNodes.size() > 0) {
                expand(position);
                notifyItemRangeChanged(position, baseNodes.size() + 1);
            } else {
                notifyItemChanged(position);
            }
        }
        // This is reported after all tree changes, so the receiver sees the final flags.
        if (mClickListener != null) {
            mClickListener.onItemSelected(temBean);
        }
    }

    /**
     * 设置选择某
     *
     * @param position 要选的节点pos
     */
    public void setSelectionPosition(int position) {
        // This goes straight to parent handling. It skips the node-level check and the base click
        // dispatch that setOnItemClick performs, so only the ClickListener hears of it. position
        // indexes the flattened visible list.
        List<BaseNode> baseNodes = getData();
        SelectDishResp.CateListBean tmp = (SelectDishResp.CateListBean) baseNodes.get(position);
        onPreClick(tmp, position);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 监听得到店内综合分类类型
     */
    public interface ClickListener {
        /**
         * Receives the child that became selected, or the parent itself when a picked parent has
         * no children.
         */
        void onItemSelected(SelectDishResp.CateListBean bean);
    }
}
