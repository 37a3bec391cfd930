/*
 * Holds a two-level category tree on BaseNodeAdapter, with selection kept in each CateInfo's
 * select flag. A tap on a top-level row goes to onPreClick: tapping the selected row again toggles
 * expansion; otherwise the old parent and its children are deselected and collapsed, and the new
 * parent is selected, its first child preselected and the parent expanded. A tap on a child goes
 * to onPreChildClick, which selects that child alone among its siblings. Both report the chosen
 * node through ClickListener.onCateSelected. setList marks children as level 1 first, so
 * getItemType can send them to the second provider.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.page.order.bean.CateInfo;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CateListAdapter extends BaseNodeAdapter {
    public static final int EXPAND_COLLAPSE_PAYLOAD = 10001;

    /**
     * May be null; in that case the selection callbacks are skipped.
     */
    private ClickListener mClickListener;

    /**
     * getItemType returns only 0 or 1, and these providers must declare those same types.
     */
    public CateListAdapter() {
        addNodeProvider(new CateInfoNodeProvider());
        addNodeProvider(new CateSecondNodeProvider());
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        // Reads the flattened visible list from getData and ignores the list argument.
        CateInfo cateInfo = (CateInfo) getData().get(position);
        return cateInfo.getNodeLevel() == 1 ? 1 : 0;
    }

    /**
     * 获取当前选择的菜品分类，如果没选择则为-1
     *
     * @return int
     */
    private int getLastSelectPosition() {
        List<BaseNode> list = getData();
        for (int i = 0; i < list.size(); i++) {
            CateInfo cateInfo = (CateInfo) list.get(i);
            if (cateInfo.getNodeLevel() == 0 && cateInfo.isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first selected level-1 row in the visible list, or -1 when none is selected.
     */
    private int getSecondSelectPosition() {
        List<BaseNode> list = getData();
        for (int i = 0; i < list.size(); i++) {
            CateInfo cateInfo = (CateInfo) list.get(i);
            if (cateInfo.getNodeLevel() == 1 && cateInfo.isSelect()) {
                return i;
            }
        }
        return -1;
    }

    private void onPreChildClick(CateInfo node, int position) {
        // Tapping the child that is already selected changes nothing and fires no callback.
        if (getSecondSelectPosition() == position) {
            return;
        }
        int startPosition = -1;
        int itemCount = -1;
        List<BaseNode> list = getData();
        for (int i = 0; i < list.size(); i++) {
            CateInfo cateInfo = (CateInfo) list.get(i);
            // The parent is found by comparing its string id with String.valueOf(parentId), so
            // parentId 7 matches id "7".
            if (TextUtils.equals(cateInfo.getId(), String.valueOf(node.getParentId()))) {
                // 此时这个就是父节点
                List<BaseNode> childList = cateInfo.getChildNode();
                startPosition = i;
                // The refresh covers the parent row and its children. A parent at 3 with 4
                // children refreshes from 3 over 5 rows.
                itemCount = childList.size() + 1;
                for (int j = 0; j < childList.size(); j++) {
                    CateInfo second = (CateInfo) childList.get(j);
                    if (TextUtils.equals(second.getId(), node.getId())) {
                        second.setSelect(true);
                        if (mClickListener != null) {
                            // The callback fires only for the newly selected child.
                            mClickListener.onCateSelected(second);
                        }
                    } else {
                        second.setSelect(false);
                    }
                }
                break;
            }
        }
        //简单粗暴的刷新
        if (startPosition != -1) {
            notifyItemRangeChanged(startPosition, itemCount);
        }
    }

    /**
     * 一级分类点击
     *
     * @param firstNode first
     * @param position  listPosition
     */
    private void onPreClick(CateInfo firstNode, int position) {
        int lastPosition = getLastSelectPosition();
        int endPosition = -1;
        // Tapping the selected parent again only toggles its expansion and fires no callback.
        if (lastPosition == position) {
            expandOrCollapse(position);
        } else {
            if (lastPosition >= 0) {
                CateInfo lastNode = (CateInfo) getData().get(lastPosition);
                lastNode.setSelect(false);
                List<BaseNode> childList = lastNode.getChildNode();
                // Children are cleared too, so expanding the old parent later shows no stale child
                // selection.
                childList.forEach(node -> ((CateInfo) node).setSelect(false));
                if (childList.size() > 0 && lastNode.isExpanded()) {
                    endPosition = lastPosition + childList.size();
                    notifyItemRangeChanged(lastPosition, endPosition);
                    // Collapsing removes the old parent's children from the visible list, so rows
                    // after it move up.
                    collapse(lastPosition);
                    // Example: the old parent is at 2 with 3 children and the tap is at 8, so
                    // after collapsing the new parent sits at 5.
                    if (position > lastPosition) {
                        position -= childList.size();
                    }
                } else {
                    notifyItemChanged(lastPosition);
                }
            }
            firstNode.setSelect(true);
            //设置默认选择第一个
            List<BaseNode> list = firstNode.getChildNode();
            for (int i = 0; i < list.size(); i++) {
                CateInfo node = (CateInfo) list.get(i);
                node.setSelect(i == 0);
                if (i == 0) {
                    firstNode = node;
                }
            }
            if (list.size() > 0) {
                // Expanding inserts the children right after the parent's position.
                expand(position);
                endPosition = position + list.size();
                notifyItemRangeChanged(position, endPosition);
            } else {
                notifyItemChanged(position);
            }
            //部分点击回调
            if (mClickListener != null) {
                mClickListener.onCateSelected(firstNode);
            }
        }
    }

    /**
     * Children get nodeLevel 1 before the base adapter flattens the tree, so getItemType and the
     * providers can tell rows apart. Parents keep their level, and a null list goes straight to
     * the base.
     */
    public void setList(List<CateInfo> list) {
        if (list != null) {
            for (CateInfo parent : list) {
                List<CateInfo> childNodes = parent.getChild();
                if (childNodes == null) continue;
                for (CateInfo cateInfoNode : childNodes) {
                    cateInfoNode.setNodeLevel(1);
                }
            }
        }
        super.setList(list);
    }

    @Override
    public void setOnItemClick(@NonNull View v, int position) {
        // Dispatches by level, then calls the base so its own item-click handling still runs.
        CateInfo item = (CateInfo) getItem(position);
        if (item.getNodeLevel() == 1) {
            onPreChildClick(item, position);
        } else {
            onPreClick(item, position);
        }
        super.setOnItemClick(v, position);
    }

    /**
     * Programmatic selection runs the same path as a top-level tap. position must be the index of
     * a top-level row in the current visible list.
     */
    public void setSelectionPosition(int position) {
        CateInfo item = (CateInfo) getData().get(position);
        onPreClick(item, position);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Receives the category chosen by a tap or by setSelectionPosition.
     */
    public interface ClickListener {
        /**
         * 分类已选择
         *
         * @param categoryInfo 已选菜品分类
         */
        void onCateSelected(CateInfo categoryInfo);
    }
}
