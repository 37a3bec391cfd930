/*
 * Lists rules to pick from in a RecyclerView fed with SpRuleBeanWrapper items, each carrying an
 * item type and a payload. getItemViewType reads the wrapper's type. Type 0 becomes a rule row, a
 * BasicRuleViewHolder with its switch hidden, and type 12 becomes an empty-list hint whose picture
 * and text depend on the type string given to the constructor. Rule row clicks go to onItemClick
 * with the rule, while the hint's create button goes to onItemLongClick. setDatas only swaps the
 * list, so the caller must refresh the adapter afterwards.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.viewHolder.BasicRuleViewHolder;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则选择列表adapter
 */
public class SpSelectRuleAdapter extends RecyclerView.Adapter {

    private static final String TAG = "SpMineRuleAdapter";
    private Context mContext;

    /**
     * setDatas can store null, which getItemCount treats as an empty list.
     */
    private List<SpRuleBeanWrapper> mDatas = new ArrayList<>();

    private ItemClickListener listener;
    private String type;

    public SpSelectRuleAdapter(Context context, String type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        SpRuleBeanWrapper wrapper = mDatas.get(position);
        if (wrapper != null) {
            return wrapper.getItemType();
        }
        // A null wrapper yields -1, which matches neither type handled when creating or binding
        // views.
        return -1;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Uses the same type that chose the holder in onCreateViewHolder, so the casts below
            // match the holder's class.
            final int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                final SpRuleBeanWrapper wrapper = mDatas.get(position);
                // Type 0 wrappers must carry a RuleSp, or this cast throws.
                RuleSp rule = (RuleSp) wrapper.getObj();
                RuleViewHolder viewHolder = (RuleViewHolder) holder;
                viewHolder.updateView(rule, mContext);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {//点击事件
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the wrapped rule, not the wrapper, as the clicked object.
                            listener.onItemClick(v, position, wrapper.getObj());
                        }
                    }
                });
            } else if (12 == itemViewType) {//空列表提示
                final EmptyViewHolder empview = (EmptyViewHolder) holder;
                // bindType receives the holder itself and only forwards to showEmptyHint.
                empview.bindType(empview, type);
                empview.createTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The create button is reported through onItemLongClick with position
                            // 0 and an empty string, which is how the listener can tell it from a
                            // rule tap.
                            listener.onItemLongClick(v, 0, "");
                        }
                    }
                });
            }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_item, parent, false);
            return new RuleViewHolder(view);
        } else if (12 == viewType) {//空列表提示
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_empty_view_item, parent, false);
            return new EmptyViewHolder(view);
        }
        // Reached for any view type other than 0 or 12.
        return null;
    }

    public void setDatas(List<SpRuleBeanWrapper> datas) {
        // No notify call here; the caller must refresh for the new list to appear.
        this.mDatas = datas;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 隐藏开关按钮
     */
    public class RuleViewHolder extends BasicRuleViewHolder {

        public SwitchButton switchBtn;

        public RuleViewHolder(View itemView) {
            super(itemView);
            switchBtn = (SwitchButton) itemView.findViewById(R.id.sm_rule_switch_btn);

            // Hides the switch, so a rule row here responds only to the row click.
            switchBtn.setVisibility(View.GONE);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconIv;
        public TextView descTv;
        public TextView createTv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.sm_rule_icon);
            descTv = (TextView) itemView.findViewById(R.id.sm_rule_desc);
            createTv = (TextView) itemView.findViewById(R.id.sm_rule_create);
        }

        public void bindType(EmptyViewHolder holder, String type) {

            holder.showEmptyHint(type);
        }

        //根据场景类型显示空列表提示
        public final void showEmptyHint(String type) {
            // Exact match on "MAUNAL"; any other value, null included, shows the automatic-scene
            // picture and text.
            if ("MAUNAL".equals(type)) {
                Glide.with(mContext).load(R.drawable.common_img_handsmart).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconIv);
                descTv.setText("暂无手动场景");
            } else {
                Glide.with(mContext).load(R.drawable.common_img_autosmart).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconIv);
                descTv.setText("暂无自动场景");
            }

        }
    }

}
