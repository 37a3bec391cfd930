/*
 * Binds `FeedingInfoResp.ListInfo` rows that show the product name, in one of two modes fixed at
 * construction. In delete mode each row shows a delete icon that hands the item to
 * `onDeleteListener`. In unbind mode each row shows a checkbox that mirrors `isSelect` and hands
 * the item to `onCheckListener`. Callers attach listeners through the setters.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class FeedRelateAdapter extends BaseQuickAdapter<FeedingInfoResp.ListInfo, BaseViewHolder> {

    /**
     * Defaults to `false`, so the one-argument constructor gives delete mode.
     */
    private boolean isUnbind = false;

    public FeedRelateAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FeedRelateAdapter(int layoutResId, boolean isUnbind) {
        super(layoutResId);
        this.isUnbind = isUnbind;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FeedingInfoResp.ListInfo listInfo) {
        holder.setText(R.id.tv_name, listInfo.product_name);
        // The icon and the checkbox get opposite visibility, so each row shows exactly one of
        // them.
        holder.getView(R.id.iv_delete).setVisibility(isUnbind ? View.GONE : View.VISIBLE);
        holder.getView(R.id.cb_check).setVisibility(isUnbind ? View.VISIBLE : View.GONE);
        // The click handler is attached in both modes but only reachable in delete mode. It calls
        // the listener directly, so `setOnDeleteListener` must be called before any delete icon is
        // tapped.
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteListener.onClickDelete(listInfo);
            }
        });
        // The checkbox is set from `isSelect` on every bind because row views are reused. The
        // adapter never changes `isSelect` itself; it only passes the item to `onCheckListener`,
        // if one is set.
        if (isUnbind) {
            ((CheckBox)holder.getView(R.id.cb_check)).setChecked(listInfo.isSelect);
            holder.getView(R.id.cb_check).setOnClickListener(v -> {
                if (onCheckListener != null) {
                    onCheckListener.onCheck(listInfo);
                }
            });
        }
    }

    public FeedRelateAdapter.onDeleteListener onDeleteListener;

    public interface onDeleteListener {
        void onClickDelete(FeedingInfoResp.ListInfo listInfo);
    }

    public FeedRelateAdapter.onCheckListener onCheckListener;

    public interface onCheckListener {
        void onCheck(FeedingInfoResp.ListInfo listInfo);
    }

    public void setOnCheck(FeedRelateAdapter.onCheckListener listener) {
        this.onCheckListener = listener;
    }

    public void setOnDeleteListener(FeedRelateAdapter.onDeleteListener listener) {
        this.onDeleteListener = listener;
    }

}
