/*
 * Lists the ParamBeanSp parameters of a rule element. Each row's name is built by
 * ParamDescHelper.getParamDescription. The row shows the entry's selected description as its value
 * only when a compare type and a spec value list are both present. A tap passes the position and
 * the entry to the ItemClickListener. The data, device bean, element type and listener are all
 * supplied through setters after construction.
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
import com.evrerel.universalapp.smarthome.rule.helper.ParamDescHelper;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

public class SpElementParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SpElementParamAdapter";
    private String elementType;

    private Activity mContext;
    public DevicesBeanSp devicesBeanSp;
    public List<ParamBeanSp> mDatas;
    private ItemClickListener listener;

    public SpElementParamAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public List<ParamBeanSp> getDatas() {
        return mDatas;
    }

    public void setDatas(List<ParamBeanSp> data) {
        // The size is logged before the list is stored, so data must be non-null. The caller must
        // refresh the view after replacing the list.
        Logger2.getLogger(TAG).log("setDatas: ---------" + data.size());
        this.mDatas = data;
    }

    public void setDevicesBean(DevicesBeanSp devicesBeanSp) {
        this.devicesBeanSp = devicesBeanSp;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setDatas is called.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ParamBeanSp paramBean = mDatas.get(position);
        if (holder instanceof ElementParamViewHolder) {
            ElementParamViewHolder viewHolder = (ElementParamViewHolder) holder;
            viewHolder.getNameTv().setText(ParamDescHelper.getInstance().getParamDescription(paramBean));
            // Short-circuit evaluation means getSpec() is only called when getCompareType() is
            // non-null, so in that case the spec itself must be non-null.
            if (paramBean.getCompareType() != null && paramBean.getSpec().getValues() != null) {
                viewHolder.getValueTv().setText(paramBean.getSelectDesc());
            } else {
                // Clearing the value matters because holders are recycled. Without it, a row whose
                // parameter has no compare type or values would still show the previous
                // parameter's value.
                viewHolder.getValueTv().setText("");
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time. position and paramBean are the values from
                    // this holder's latest bind.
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

        // This is the same parameter row layout that SpActionElementParamAdapter inflates, so both
        // adapters rely on the same two view IDs.
        View hardwareView = inflater.inflate(R.layout.hardware_rule_parameter_item, parent, false);
        return new ElementParamViewHolder(hardwareView);
    }

    public void setListener(ItemClickListener l) {
        this.listener = l;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    /**
     * Caches the name and value text views of one parameter row.
     */
    public class ElementParamViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView valueTv;

        public ElementParamViewHolder(View itemView) {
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
