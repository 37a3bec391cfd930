/*
 * Lists the values of a rule parameter with no selection state: each row shows only the value's
 * description and forwards clicks. updateData swaps in the value list from the parameter's spec
 * and refreshes. onBindViewHolder binds the description and attaches a click handler that passes
 * the row position and bean to the ItemClickListener. The select icon is looked up in the holder
 * but never changed, so its visibility is whatever the layout defines.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import java.util.ArrayList;
import java.util.List;

public class SpRuleParameterSelectReturnRuleElementAdapter extends RecyclerView.Adapter<SpRuleParameterSelectReturnRuleElementAdapter.ValueViewHolder> {

    private static final String TAG = SpRuleParameterSelectReturnRuleElementAdapter.class.getSimpleName();
    private Context mContext;

    private ItemClickListener listener;

    public List<ValueBeanSp> mDatas = new ArrayList<>();

    public SpRuleParameterSelectReturnRuleElementAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Null check covers updateData storing a null list from the spec.
        return mDatas == null ? 0 : mDatas.size();
    }

    public ItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(ValueViewHolder holder, final int position) {
        final ValueBeanSp bean = mDatas.get(position);
        // A null description is shown as the text "null" because of the string concatenation.
        holder.getDescTv().setText(bean.getDesc() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_parameter_value_select_item, parent, false);
        return new ValueViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class ValueViewHolder extends RecyclerView.ViewHolder {
        public TextView descTv;
        public ImageView selectIv;

        public ValueViewHolder(View itemView) {
            super(itemView);
            descTv = (TextView) itemView.findViewById(R.id.sm_rule_parameter_value_tv);
            selectIv = (ImageView) itemView.findViewById(R.id.sm_rule_parameter_value_select_iv);
        }

        public TextView getDescTv() {
            return descTv;
        }

    }

    public void updateData(ParamBeanSp pb) {
        // Takes the spec's list as is, with no copy made here; the adapter reads it directly on
        // each bind.
        mDatas = pb.getSpec().getValues();
        notifyDataSetChanged();
    }
}
