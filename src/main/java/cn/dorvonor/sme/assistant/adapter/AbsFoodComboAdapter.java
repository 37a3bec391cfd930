/*
 * Base list adapter for combo items, each a PackageSkuListBean, that tracks selected rows and
 * opens a rule-choosing bottom dialog. Selection is kept as position keys in mSelectedMap.
 * setSelectedPositions fills it, and getSelectedItems reads it back in list order. showRuleDialog
 * builds a RuleSelectDialog and, on confirm, calls ruleDialogConfirmClick, which is empty here and
 * is overridden by subclasses that need to react.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.page.order.bean.PackageSkuListBean;
import cn.dorvonor.sme.assistant.page.order.dialog.BaseBottomDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.RuleSelectDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbsFoodComboAdapter extends BaseQuickAdapter<PackageSkuListBean, BaseViewHolder> {

    /**
     * 选中的Item集合
     */
    public final Map<Integer, Boolean> mSelectedMap = new HashMap<>();

    /**
     * 用于显示规格选择弹窗
     */
    public final FragmentManager mFragmentManager;

    /**
     * 选择的最大数量
     */
    public int maxSelectCount = -1;

    /**
     * The FragmentManager is kept for showRuleDialog, and layoutReId is the item layout handed to
     * BaseQuickAdapter.
     */
    public AbsFoodComboAdapter(FragmentManager fragmentManager, int layoutReId) {
        super(layoutReId);
        mFragmentManager = fragmentManager;
    }

    /**
     * 获取所有被选中的Item
     *
     * @return 被选中的Item
     */
    public List<PackageSkuListBean> getSelectedItems() {
        // Only the keys matter: a position counts as selected if it is present, whatever Boolean
        // it maps to. Walking the data in index order returns items in list order, and keys beyond
        // the data size are ignored.
        Set<Integer> selectedSet = mSelectedMap.keySet();
        List<PackageSkuListBean> skuList = new ArrayList<>();
        List<PackageSkuListBean> allSku = getData();
        for (int i = 0; i < allSku.size(); i++) {
            if (selectedSet.contains(i)) {
                skuList.add(allSku.get(i));
            }
        }
        return skuList;
    }

    /**
     * 判断是否展示吃法选择
     *
     * @param spuBean 需要判断的SPU信息
     */
    public boolean isShowRuleSelect(PackageSkuListBean.SpuBean spuBean) {
        boolean show = false;
        // Either group being non-empty turns the option on, and null lists count as empty. For
        // example, no feeding groups but one practise group returns true.
        List<PackageSkuListBean.SpuBean.FeedingGroupBean> feedingParamList = spuBean.getFeedingGroup();
        List<PackageSkuListBean.SpuBean.PractiseGroupBean> practiseParamList = spuBean.getPractiseGroup();
        spuBean.getSku();
        if (null != feedingParamList && feedingParamList.size() != 0) {
            show = true;
        }
        if (null != practiseParamList && practiseParamList.size() != 0) {
            show = true;
        }
        return show;
    }

    /**
     * 设置Item的选中状态
     *
     * @param positions 需要选中的Item索引集合
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPositions(List<Integer> positions) {
        if (null != positions && positions.size() > 0) {
            for (Integer position : positions) {
                // Positions past the last index and positions at or below 0 are skipped, so index
                // 0 is never marked here. With 3 items, [0, 2, 5] marks only 2.
                if (getData().size() - 1 < position) {
                    continue;
                } else if (position <= 0) {
                    continue;
                } else {
                    mSelectedMap.put(position, true);
                }
            }
        }
        // The whole list is refreshed even when nothing was added. Earlier selections are kept,
        // not cleared.
        notifyDataSetChanged();
    }

    public interface SkuSelectListener {
        void selected(PackageSkuListBean skuBean, int position);

        void unSelected(PackageSkuListBean skuBean, int position);
    }

    public SkuSelectListener mSkuSelectListener;

    public void setSkuSelectListener(SkuSelectListener skuSelectListener) {
        mSkuSelectListener = skuSelectListener;
    }

    /**
     * 判断是否选择了吃法
     *
     * @param sku 商品SKU信息
     * @return true：已选择吃法
     */
    public boolean haveSelectRule(PackageSkuListBean sku) {
        if (null == sku) {
            return false;
        }
        // A rule counts as chosen when either param list on the SKU is non-empty. A null SKU
        // returns false.
        if (sku.getFeedingParamList().size() == 0 && sku.getPractiseParamList().size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 展示规格选择弹窗
     *
     * @param skuBean    商品SKU信息
     * @param position   商品在列表中的索引
     * @param type       弹窗类型
     */
    public void showRuleDialog(PackageSkuListBean skuBean, int position, int type) {
        // type goes straight to RuleSelectDialog. position is captured so the confirm callback can
        // name that row, and the confirm data argument is ignored.
        BaseBottomDialog ruleDialog = new RuleSelectDialog(skuBean, type);
        ruleDialog.setConfirmClickListener(data -> ruleDialogConfirmClick(skuBean, position));
        ruleDialog.show(mFragmentManager);
    }

    /**
     * Empty hook, called after the rule dialog is confirmed.
     */
    public void ruleDialogConfirmClick(PackageSkuListBean skuBean, int position) {

    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

}
