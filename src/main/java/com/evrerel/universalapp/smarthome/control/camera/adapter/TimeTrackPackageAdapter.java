/*
 * Lists time-track packages as cards, one per model, each filled in by TimeTrackPackageHolder. The
 * adapter keeps its own copy of the list, replaced through the constructor or updateData. A tap on
 * a card hands the package id, period and type to the chosen-listener given at construction.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;
import com.evrerel.universalapp.smarthome.control.camera.view.TimeTrackPackageChooseFragment;
import com.evrerel.universalapp.smarthome.devicelist.adapter.TypeEmptyHolder;

import java.util.ArrayList;
import java.util.List;

public class TimeTrackPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public static final int TIME_TRACK_PACKAGE_TYPE=1;
    public List<TimeTrackDetailModel> mPackages = new ArrayList<>();
    public TimeTrackPackageChooseFragment.OnPackageChosenListener dialogListener;

    public TimeTrackPackageAdapter(List<TimeTrackDetailModel> packageModels ,Context context,TimeTrackPackageChooseFragment.OnPackageChosenListener listener) {
        this.mContext=context;
        this.dialogListener=listener;
        // A null or empty list leaves mPackages empty.
        if (null != packageModels && packageModels.size() > 0) {
            mPackages.clear();
            mPackages.addAll(packageModels);
        }
    }

    @Override
    public int getItemCount() {
        return mPackages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the same type, so onCreateViewHolder always takes the package branch; the
        // empty-holder branch serves only other types.
        return TIME_TRACK_PACKAGE_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeTrackPackageHolder item = (TimeTrackPackageHolder) holder;
        TimeTrackDetailModel model = mPackages.get(position);
        item.updateData(model, mContext);
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast narrows the period to int before it is passed on.
                dialogListener.onPackageChosen(model.getPackageId(),(int)model.getPeriod(),model.getPackageType());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TIME_TRACK_PACKAGE_TYPE:
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.hardware_time_track_package_item, parent, false);
                holder = new TimeTrackPackageHolder(inflate);
                break;
            default:
                View empty = new LinearLayout(mContext);
                holder = new TypeEmptyHolder(empty);
                break;
        }
        // Holders are marked not recyclable, so RecyclerView does not reuse them for other
        // positions.
        holder.setIsRecyclable(false);
        return holder;
    }


    public void updateData(ArrayList<TimeTrackDetailModel> currentLists) {
        // A null or empty list is ignored: the old packages stay and no refresh happens, so this
        // method cannot clear the list.
        if (null != currentLists && currentLists.size() > 0) {
            mPackages.clear();
            mPackages.addAll(currentLists);
            notifyDataSetChanged();
        }
    }
}
