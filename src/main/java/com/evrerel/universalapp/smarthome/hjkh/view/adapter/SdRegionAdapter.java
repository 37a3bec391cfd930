/*
 * Shows the motion-detection regions held in the inherited mDataItems list as cells, filled when
 * enabled and transparent otherwise, and turns taps into toggle requests for a listener. The
 * adapter does not flip a region itself: the listener receives the position and the wanted state.
 * The regions' flags change only when setRegions copies enable states in from a synced list.
 * getSelectedList is used both by the click rule and by callers that need the enabled regions.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMotionRegionBean;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class SdRegionAdapter extends AppendableAdapter<SdCameraMotionRegionBean> {
    private Context context;
    private MotionRegionListener motionRegionListener;

    private int sensitivity;

    public interface MotionRegionListener {
        void onRegionToggled(int position, boolean enable);
    }

    public SdRegionAdapter(Context context, int sensitivity, MotionRegionListener listener) {
        this.context = context;
        this.sensitivity = sensitivity;
        this.motionRegionListener = listener;
    }

    /**
     * Returns a new list of the enabled regions in adapter order; an empty adapter gives an empty
     * list.
     */
    public List<SdCameraMotionRegionBean> getSelectedList() {
        List<SdCameraMotionRegionBean> selectedList = new ArrayList<>();
        for (SdCameraMotionRegionBean sdCameraMotionRegionBean : mDataItems) {
            if (sdCameraMotionRegionBean.isEnable()) {
                selectedList.add(sdCameraMotionRegionBean);
            }
        }
        return selectedList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
        final SdCameraMotionRegionBean bean = mDataItems.get(position);

        if (bean != null) {
            regionViewHolder.itemView.setBackgroundColor(context.getResources().getColor(bean.isEnable() ? R.color.bg_color3 : R.color.transparent));
        }
        regionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (motionRegionListener != null) {
                    // Keeps at least one region enabled. With regions 0 to 2 where only 1 is on,
                    // tapping 1 shows the tip and returns, while tapping 0 calls
                    // onRegionToggled(0, true).
                    if (getSelectedList().size() == 1 && bean.isEnable()) {
                        ToastUtil2.showToastResWithDuration(context, R.string.hardware_hemu_setting_sensitivity_tip, Toast.LENGTH_SHORT);
                        return;
                    }
                    // position is the bind-time value captured by this listener.
                    motionRegionListener.onRegionToggled(position, !bean.isEnable());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_region_item_view, parent, false));
    }

    /**
     * 状态同步
     */
    public void setRegions(List<SdCameraMotionRegionBean> syncedRegions) {
        if (syncedRegions == null || syncedRegions.isEmpty()) {
            return;
        }
        // Regions are matched on equal left, top, right and bottom, and when several synced
        // entries match one region, the last one wins. Regions with no match keep their flag, and
        // a null or empty list changes nothing. No redraw is requested here, so the caller must
        // refresh the view.
        for (SdCameraMotionRegionBean sdCameraMotionRegionBean : mDataItems) {
            for (SdCameraMotionRegionBean syncedRegion : syncedRegions) {
                boolean isSame = sdCameraMotionRegionBean.getLeft() == syncedRegion.getLeft() &&
                        sdCameraMotionRegionBean.getTop() == syncedRegion.getTop() &&
                        sdCameraMotionRegionBean.getRight() == syncedRegion.getRight() &&
                        sdCameraMotionRegionBean.getBottom() == syncedRegion.getBottom();
                if (isSame) {
                    sdCameraMotionRegionBean.setEnable(syncedRegion.isEnable() ? 1 : 0);
                }
            }
        }
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {

        public RegionViewHolder(View itemView) {
            super(itemView);
        }

    }
}
