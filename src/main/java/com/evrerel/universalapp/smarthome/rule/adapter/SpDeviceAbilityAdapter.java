/*
 * Shows a mixed list of StateSp, ActionSp and TriggerSp objects as one-line rows. Each row's text
 * comes from the helper for its type: StateSpHelper, ActionSpHelper or CronFormatter. All rows
 * share one layout and AbilityViewHolder. A tap hands the position and the raw object to the
 * ItemClickListener, and the receiver tells the type apart itself.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.helper.ActionSpHelper;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.helper.StateSpHelper;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import java.util.List;

public class SpDeviceAbilityAdapter extends RecyclerView.Adapter<SpDeviceAbilityAdapter.AbilityViewHolder> {

    private Context mContext;
    /**
     * The list holds plain Objects. Only the three types checked in onBindViewHolder get a
     * description.
     */
    private List<Object> mDatas;
    private ItemClickListener listener;
    public SpDeviceAbilityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<Object> getDatas() {
        return mDatas;
    }

    public void setDatas(List<Object> data) {
        this.mDatas = data;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public ItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AbilityViewHolder holder, int position) {
        Object o = mDatas.get(position);
        // Types are checked in the order state, action, trigger. An object that is none of these
        // gets no text set in this call.
        if (o instanceof StateSp) {
            StateSp stateSp = (StateSp) o;
            holder.getDescriptionTv().setText(StateSpHelper.getInstance().getDeviceDescription(stateSp));
        } else if (o instanceof ActionSp) {
            ActionSp actionSp = (ActionSp) o;
            holder.getDescriptionTv().setText(ActionSpHelper.getInstance().getDeviceDescription(actionSp));
        } else if (o instanceof TriggerSp) {
            TriggerSp triggerSp = (TriggerSp) o;
            holder.getDescriptionTv().setText(CronFormatter.getInstance().getDeviceDescription(triggerSp));
        }
        // A click handler is attached to every row, including rows whose object matched none of
        // the three types. o is effectively final, so the closure can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(view, position, o);
                }
            }
        });
    }


    @NonNull
    @Override
    public AbilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Every row uses the same layout, so viewType is ignored.
        View hardwareView = inflater.inflate(R.layout.hardware_ability_item, parent, false);
        return new AbilityViewHolder(hardwareView);
    }

    public void setListener(ItemClickListener l) {
        this.listener = l;
    }

    public class AbilityViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionTv;

        public AbilityViewHolder(View itemView) {
            super(itemView);
            // The single text view that shows the type-specific description.
            descriptionTv = itemView.findViewById(R.id.device_ability_description_iv);
        }

        public TextView getDescriptionTv() {
            return descriptionTv;
        }

    }

}
