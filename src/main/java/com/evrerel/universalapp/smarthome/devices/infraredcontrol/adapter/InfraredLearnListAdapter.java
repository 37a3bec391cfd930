/*
 * Shows infrared functions as rows with an icon and a name. A function whose type equals
 * IrCodeDownloadPresenter.STATUS_UNKNOWN shows its "go to learn" label and has a disabled icon.
 * Tapping a row passes that row's InfraredFunction to the listener given to the constructor.
 * setData only stores the list, so the caller must notify the adapter after changing it.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.IrCodeDownloadPresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;

import java.util.List;

public class InfraredLearnListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<InfraredFunction> mData;
    private String mDeviceId;
    private FunctionClickListener mListener;

    public InfraredLearnListAdapter(Context context, String deviceId, FunctionClickListener listener) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDeviceId = deviceId;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.hardware_item_infrared_learn_list, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any position at or past the end of the list is left unbound.
        if (position < mData.size()) {
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
            functionViewHolder.bind(mData.get(position));
            LinearLayout root = FunctionViewHolder.getItemLayout(functionViewHolder);
            // The listener keeps the bound position and reads mData only when clicked, so it uses
            // whatever list setData last stored.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFunctionClick(mData.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Before setData is called there are no rows.
        return mData != null ? mData.size() : 0;
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView iconView;
        public TextView nameView;
        public TextView learnView;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item_infrared_learn_list);
            iconView = itemView.findViewById(R.id.iv_item_infrared_learn_list);
            nameView = itemView.findViewById(R.id.tv_item_infrared_learn_list);
            learnView = itemView.findViewById(R.id.tv_go_to_learn);
        }

        public static LinearLayout getItemLayout(FunctionViewHolder functionViewHolder) {
            return functionViewHolder.itemLayout;
        }

        public void bind(InfraredFunction function) {
            iconView.setImageResource(function.getFunctionResource());
            nameView.setText(function.getName());
            // Only STATUS_UNKNOWN shows the learn label; every other type hides it and enables the
            // icon.
            if (function.getFunctionType() == IrCodeDownloadPresenter.STATUS_UNKNOWN) {
                learnView.setVisibility(View.VISIBLE);
                iconView.setEnabled(false);
            } else {
                // INVISIBLE still takes up the label's space, so rows keep the same layout in both
                // states.
                learnView.setVisibility(View.INVISIBLE);
                iconView.setEnabled(true);
            }
        }
    }

    public void setData(List<InfraredFunction> functions) {
        // Keeps the caller's list reference and does not notify the adapter.
        mData = functions;
    }

    public interface FunctionClickListener {
        void onFunctionClick(InfraredFunction function);
    }
}
