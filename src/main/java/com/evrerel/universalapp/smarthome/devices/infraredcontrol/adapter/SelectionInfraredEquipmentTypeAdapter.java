/*
 * Shows a list of infrared device types as clickable rows, each with the type's name and a
 * background picked from its type id. setData stores the type list from a SupportType, and the
 * RecyclerView then asks getItemCount for the row count, onCreateViewHolder for new rows and
 * onBindViewHolder to fill them. Each bound row keeps its DevType in the view tag. The click
 * handler reads that tag and passes the DevType to the registered OnItemClickListener2.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外控制关联红外设备对应类型设备
 */
public class SelectionInfraredEquipmentTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * Rows are bound straight from this list; setData swaps in the SupportType's own list, which
     * may be null, hence the guard in getItemCount.
     */
    private List<DevType> mData = new ArrayList<>();
    private OnItemClickListener2 mOnItemClickListener;
    private LayoutInflater mLayoutInflater;

    /**
     * One inflater is built from the context here and reused for every row.
     */
    public SelectionInfraredEquipmentTypeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        Logger2.getLogger("getItemCount").debug("mData SelectionEquipmentTypePresenter" + mData);
        // A null list gives zero rows instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DevType item = mData.get(position);
        Logger2.getLogger("onBindViewHolder").debug("onBindViewHolder SelectionEquipmentTypePresenter" + item);
        TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
        typeViewHolder.nameView.setText(item.getDevtype());
        // The tag is how the click listener, created once per view, finds whichever DevType the
        // recycled row currently shows.
        typeViewHolder.itemView.setTag(item);
        // Only ids 1 and 3 set a device background; any other id restores the row's layout background.
        switch (item.getDevtypeid()) {
            case 1:
                typeViewHolder.backgroundLayout.setBackgroundResource(R.drawable.hardware_bg_tv);
                break;
            case 3:
                typeViewHolder.backgroundLayout.setBackgroundResource(R.drawable.hardware_bg_aircondition);
                break;
            default:
                // A recycled row that last showed id 1 or 3 would otherwise keep that drawable, so
                // the background captured when the holder was built is put back.
                typeViewHolder.backgroundLayout.setBackground(typeViewHolder.defaultBackground);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.hardware_adapter_selection_equipment_type, parent, false);
        TypeViewHolder typeViewHolder = new TypeViewHolder(itemView);
        // The listener is attached once per created view, not on each bind, and relies on the tag
        // set in onBindViewHolder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is registered are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick((DevType) itemView.getTag());
                }
            }
        });
        return typeViewHolder;
    }

    /**
     * Only the reference is replaced and nothing here notifies the RecyclerView, so new data shows
     * once the caller refreshes the adapter.
     */
    public void setData(SupportType devices) {
        mData = devices.getTypeList();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(DevType devType);
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {

        public TextView typeView;
        public TextView nameView;
        public RelativeLayout backgroundLayout;
        private Drawable defaultBackground;

        public TypeViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.adapter_selection_equipment_type);
            nameView = (TextView) itemView.findViewById(R.id.adapter_selection_equipment_name);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.relative_back_ground);
            // Captured before any bind changes it, so this is the layout's own background that the
            // default case restores.
            defaultBackground = backgroundLayout.getBackground();
        }

    }
}
