/*
 * Renders the second level of the category tree and turns taps into a category choice. convert
 * sets the row's name and its tick, but unlike the first level it never changes the visibility of
 * the arrow or checkbox, so they keep what the layout or an earlier bind set. onClick on an
 * unticked, visible checkbox ticks it and posts a FinishDataEvent with the child category's id and
 * name, and then every tap asks the adapter to expand or collapse the row.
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

public class SecondNodeProvider extends BaseNodeProvider {

    public String selectedName;

    public SecondNodeProvider(String selectedName) {
        super();
        this.selectedName = selectedName;
    }

    @Override
    public int getItemViewType() {
        // Type 2 keeps these rows apart from the type 1 rows of FirstNodeProvider in the same
        // adapter.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category2;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        SecondNode entity = (SecondNode) item;
        String category_name = entity.getChildBean().getCategory_name();
        helper.setText(R.id.tv_name, category_name);
        // Ticks the checkbox when the name matches selectedName and the arrow view is visible.
        // Otherwise it is unticked, so a reused row does not keep an earlier tick.
        if (category_name.equals(selectedName) && helper.getView(R.id.iv_arrow).getVisibility() == View.VISIBLE) {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        SecondNode entity = (SecondNode) data;

        // The checkbox must be visible and unticked; a second tap on a ticked row posts nothing.
        if (helper.getView(R.id.checkbox).getVisibility() == View.VISIBLE) {
            if (!((CheckBox) helper.getView(R.id.checkbox)).isChecked()) {
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);

                FinishDataEvent event = new FinishDataEvent();
                event.setType("finish");
                event.setId(entity.getChildBean().getId());
                event.setName(entity.getChildBean().getCategory_name());
                EventBus.getDefault().post(event);
            }
        }
        // Runs on every tap; requireNonNull throws if no adapter is attached.
        Objects.requireNonNull(getAdapter()).expandOrCollapse(position, true, true);
    }
}
