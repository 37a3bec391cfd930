/*
 * Shows the values of one rule parameter as a single-choice list. updateData takes the value list
 * from the parameter's spec and refreshes. onBindViewHolder writes each value's description and
 * shows the check icon only on the row whose value equals selectValue. A click stores that row's
 * value, posts a full refresh to the main thread through AppExecutors, and reports the position
 * and bean to the ItemClickListener if one is set.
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
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class SpRuleParameterSelectAdapter extends RecyclerView.Adapter<SpRuleParameterSelectAdapter.ValueViewHolder> {

    private static final String TAG = SpRuleParameterSelectAdapter.class.getSimpleName();
    private Context mContext;

    private ItemClickListener listener;

    /**
     * Starts as the empty string, so no row is marked until a click; matching uses equals, so a
     * bean whose value is null is never marked.
     */
    private String selectValue = "";

    public List<ValueBeanSp> mDatas = new ArrayList<>();

    public SpRuleParameterSelectAdapter(Context mContext) {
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
        // Appending "" turns a null description into the text "null" instead of passing null.
        holder.getDescTv().setText(bean.getDesc() + "");
        if (selectValue.equals(bean.getValue())) {
            holder.getSelectIv().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectIv().setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the value rather than the position, so the mark follows the value when
                // updateData swaps in a new list.
                selectValue = bean.getValue();
                // A full refresh rebinds every row, clearing the icon on the previously chosen row
                // and showing it on the new one.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                if (listener != null) {
                    // position is the one captured when this row was bound.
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

        public ImageView getSelectIv() {
            return selectIv;
        }
    }

    public void updateData(ParamBeanSp pb) {
        // Takes the spec's list as is, with no copy made here; selectValue is kept, so a value
        // chosen earlier stays marked if it appears in the new list.
        mDatas = pb.getSpec().getValues();
        notifyDataSetChanged();
    }
}
