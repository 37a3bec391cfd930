/*
 * Shows each practice group as a row with its groupName and a summary of its child names. The row
 * also has a delete icon that reports the item to onDeleteListener and an edit icon that opens
 * CreatePracticeGroupActivity for that item.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PracticeAdapter extends BaseQuickAdapter<PracticeManageResp.ListBean, BaseViewHolder> {
    /**
     * Public, and also settable through setOnDeleteListener; it must be set before a delete icon
     * is tapped, since the click calls it directly.
     */
    public onDeleteListener onDeleteListener;

    @Override
    public void convert(@NotNull BaseViewHolder helper, PracticeManageResp.ListBean item) {
        helper.setText(R.id.tv_title, item.groupName);
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onClickDelete(item);
            }
        });
        List<PracticeManageResp.ListBean.ChildBean> child = item.child;
        // Names are joined with "、" between them and nothing after the last one. For example,
        // children A, B, C give "A、B、C". With null or no children, tv_des is set to empty text.
        if (child != null && child.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < child.size(); i++) {
                String name = child.get(i).name;
                if (child.size() != i + 1) {
                    name = name + "、";
                }

                stringBuilder.append(name);
            }
            helper.setText(R.id.tv_des, stringBuilder.toString());
        } else {
            helper.setText(R.id.tv_des, "");
        }

        // Registering a listener makes tv_des clickable, so a tap on the summary is handled here
        // and does nothing.
        helper.getView(R.id.tv_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Passes the whole row item, with the adapter's context, to the editing screen.
        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑
                CreatePracticeGroupActivity.open(getContext(), item);
            }
        });
    }

    public PracticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnDeleteListener(PracticeAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface onDeleteListener {
        void onClickDelete(PracticeManageResp.ListBean item);
    }
}
