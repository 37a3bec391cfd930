/*
 * Renders the top level of a two-level category tree inside a node-based RecyclerView adapter and
 * turns taps into a category choice. convert fills a row from the node's category: a category with
 * a child list shows an expand arrow, and one without shows a checkbox. onClick on an unticked
 * checkbox row ticks it and posts a FinishDataEvent with the category's name and id on the default
 * EventBus. Every tap then asks the owning adapter to expand or collapse the row. selectedName,
 * given at construction, decides which leaf row is drawn ticked.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.event.FinishDataEvent;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FirstNodeProvider extends BaseNodeProvider {

    /**
     * Public and read on every bind, so a new value only affects rows bound after the change; rows
     * already on screen keep their tick until rebound.
     */
    public String selectedName;

    public FirstNodeProvider(String selectedName) {
        super();
        this.selectedName = selectedName;
    }

    @Override
    public int getItemViewType() {
        // Type 1 has to differ from the 2 returned by SecondNodeProvider so that a multi-provider
        // adapter can send each row to the right provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        FirstNode entity = (FirstNode) item;
        String category_name = entity.getCategory().getCategory_name();
        helper.setText(R.id.tv_name, category_name);
        // A non-null child list, even an empty one, makes the row expandable: the arrow is shown
        // and the checkbox is hidden.
        if (entity.getCategory().getChild() != null) {
            helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            helper.getView(R.id.checkbox).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
            helper.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        }
        // The checkbox is ticked only for a leaf row whose name equals selectedName. Every other
        // row is unchecked, so a recycled view does not keep an earlier tick.
        if (category_name.equals(selectedName) && helper.getView(R.id.checkbox).getVisibility() == View.VISIBLE) {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        FirstNode entity = (FirstNode) data;
        // Only leaf rows, whose checkbox is visible, can be chosen; tapping a row that is already
        // ticked posts nothing, so the same choice is not sent twice.
        if (helper.getView(R.id.checkbox).getVisibility() == View.VISIBLE) {
            if (!((CheckBox) helper.getView(R.id.checkbox)).isChecked()) {
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);

                FinishDataEvent event = new FinishDataEvent();
                event.setType("finish");
                event.setName(entity.getCategory().getCategory_name());
                event.setId(entity.getCategory().getId());
                EventBus.getDefault().post(event);
            }
        }
        // Runs on every tap, after the selection step; requireNonNull throws if the provider is
        // not attached to an adapter.
        Objects.requireNonNull(getAdapter()).expandOrCollapse(position, true, true);
    }
}
