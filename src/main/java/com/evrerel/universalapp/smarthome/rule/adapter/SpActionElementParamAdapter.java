/*
 * Shows a list of ParamBeanSp entries as rows. Each row has the entry's description as its name
 * and its selected description as its value. A tap passes the row position and the entry to a
 * registered ItemClickListener. The list comes in through setDatas, and every row uses the same
 * parameter-item layout held by ActionParamViewHolder.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

public class SpActionElementParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SpElementParamAdapter";

    private Activity mContext;
    public DevicesBeanSp devicesBeanSp;
    public List<ParamBeanSp> mDatas;
    private ItemClickListener listener;

    public SpActionElementParamAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public List<ParamBeanSp> getDatas() {
        return mDatas;
    }

    public void setDatas(List<ParamBeanSp> data) {
        // The list's size is logged before it is stored, so data must be non-null. No notify call
        // is made, so the caller has to refresh the RecyclerView after replacing the list.
        Logger2.getLogger(TAG).log("setDatas: ---------" + data.size());
        this.mDatas = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached to a RecyclerView before
        // setDatas is ever called.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // position and paramBean are final so the click closure can capture them. A tap reports
        // the values from the latest bind of this holder.
        final ParamBeanSp paramBean = mDatas.get(position);
        if (holder instanceof ActionParamViewHolder) {
            ActionParamViewHolder viewHolder = (ActionParamViewHolder) holder;
            viewHolder.getNameTv().setText(paramBean.getDesc());
            viewHolder.getValueTv().setText(paramBean.getSelectDesc());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time rather than bind time, so
                    // setListener still takes effect for rows that are already bound.
                    if (null != listener) {
                        listener.onItemClick(view, position, paramBean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout params resolve correctly.
        View hardwareView = inflater.inflate(R.layout.hardware_rule_parameter_item, parent, false);
        return new ActionParamViewHolder(hardwareView);
    }

    public void setListener(ItemClickListener l) {
        this.listener = l;
    }

    /**
     * Looks up the name and value text views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ActionParamViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView valueTv;

        public ActionParamViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.sm_rule_parameter_name_tv);
            valueTv = itemView.findViewById(R.id.sm_rule_parameter_value_tv);
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getValueTv() {
            return valueTv;
        }
    }



}
