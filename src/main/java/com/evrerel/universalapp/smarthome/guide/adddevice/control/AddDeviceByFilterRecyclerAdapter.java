/*
 * Shows device types from a search result as a sorted list of rows, each with a name and a
 * thumbnail loaded by the type's id. updateData copies and sorts the incoming list on the calling
 * thread, then swaps it into the adapter and refreshes on the main thread. A tap on a row reads
 * the bound device type from the row's tag, records a trace event with the brand id and type id,
 * and then opens AddDeviceControllerActivity for that type. setBrandId supplies the brand id used
 * in those traces.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This 是添加设备中设备搜索结果的 RecyclerAdapter.
 *
 */
public class AddDeviceByFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor and never reassigned, so it is never null; updateData
     * changes its contents only inside a main-thread task.
     */
    private List<SmartHomeDeviceType> mDeviceTypes;

    private LayoutInflater mInflater;

    private Activity mActivity;

    private AddDeviceOnItemClickAction mOnItemClickAction;

    /**
     * Sent as the "brandId" trace value on each click; setBrandId stores an empty string for null
     * or empty input.
     */
    private String mBrandId;

    public AddDeviceByFilterRecyclerAdapter(Activity activity) {
        mActivity = activity;
        mOnItemClickAction = new AddDeviceOnItemClickAction(activity);
        mInflater = LayoutInflater.from(activity);
        mDeviceTypes = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        if (mDeviceTypes != null) {
            return mDeviceTypes.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder instances.
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        SmartHomeDeviceType deviceType = mDeviceTypes.get(position);
        filterViewHolder.getNameView().setText(deviceType.getName());
        // The id becomes a string by concatenation, so id 42 loads the thumbnail for "42".
        SmartHomeIcons.loadTemplateThumb(filterViewHolder.getIconView(), deviceType.getId() + "");
        // The tag lets the click listener, which is attached once when the view is inflated, find
        // the item that is bound now, because recycled views are rebound to other positions.
        filterViewHolder.itemView.setTag(deviceType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = mInflater.inflate(R.layout.hardware_list_item_add_device_search_result,
                parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickAction != null) {
                    // The device is read from the tag at click time, not captured when the view
                    // was created, so it always matches the current binding.
                    SmartHomeDeviceType device = (SmartHomeDeviceType) itemView.getTag();
                    //统计搜索结果列表的品类
                    Map<String, String> clickMapTrace = new HashMap<>();
                    clickMapTrace.put("brandId",mBrandId);
                    clickMapTrace.put("devicetypeId", String.valueOf(device.getId()));
                    // The trace is recorded before the activity is started, so each tap produces
                    // one event.
                    TraceUtil.traceWithParams(parent.getContext(), "add_DevicetypeId",clickMapTrace);
                    AddDeviceControllerActivity.startWithType(mActivity, device);
                }
            }
        });

        return viewHolder;
    }

    public void setBrandId(String brandId){
        mBrandId = TextUtils.isEmpty(brandId) ? "" : brandId;
    }

    public void updateData(List<SmartHomeDeviceType> deviceTypes) {
        // Sorting a copy leaves the caller's list untouched; the order comes from
        // SmartHomeDeviceType's natural ordering.
        final List<SmartHomeDeviceType> newDeviceTypes = new ArrayList<>();
        if(deviceTypes == null){
            // Null input is treated as an empty list, so the adapter ends up cleared.
            deviceTypes = new ArrayList<SmartHomeDeviceType>();
        }
        newDeviceTypes.addAll(deviceTypes);
        Collections.sort(newDeviceTypes);
        // The copy is made on the calling thread; the list changes together with the refresh on
        // the main thread.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mDeviceTypes.clear();
                mDeviceTypes.addAll(newDeviceTypes);
                notifyDataSetChanged();
            }
        });
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public FilterViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_icon);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
        }

        private TextView getNameView() {
            return nameView;
        }

        private ImageView getIconView() {
            return iconView;
        }

    }
}
