package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The category tree of the category picker: first-level rows (FirstNode, type 1) and their
 * children (SecondNode, type 2); the row named selectedName shows checked.
 */
public class CategoryAdapterMulitAdapter extends BaseNodeAdapter {

    public CategoryAdapterMulitAdapter(String selectedName) {
        addNodeProvider(new FirstNodeProvider(selectedName));
        addNodeProvider(new SecondNodeProvider(selectedName));
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        return list.get(position) instanceof SecondNode ? 2 : 1;
    }
}
