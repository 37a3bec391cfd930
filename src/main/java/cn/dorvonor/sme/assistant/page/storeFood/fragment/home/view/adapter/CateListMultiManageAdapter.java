package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.FirstCateProvider;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SecondCateNode;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SecondCateProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The category column of the dish list: first-level categories (FirstCateNode, type 1) and their
 * children (SecondCateNode, type 2).
 */
public class CateListMultiManageAdapter extends BaseNodeAdapter {

    public CateListMultiManageAdapter() {
        addNodeProvider(new FirstCateProvider());
        addNodeProvider(new SecondCateProvider());
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        return list.get(position) instanceof SecondCateNode ? 2 : 1;
    }
}
