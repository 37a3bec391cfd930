/*
 * Feeds the scene switch grid. Key labels come from the control model's comma-separated switch
 * names, one tile per label. Each tile's icon reports taps to the listener with its position and
 * label, but only while online. The online flag is set by upDateState, and already-bound tiles
 * change only after the caller also calls notifyDataSetChanged, as the activity does.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.OnItemClickListener2;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneSwitchAdapter extends RecyclerView.Adapter<SceneSwitchAdapter.ItemViewHolder> {
    private boolean isOnline = false;
    /**
     * Starts empty and stays empty when there is no control model or no names; the grid then has
     * zero tiles.
     */
    private List<String> keyNames = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener2 mListener;
    private ControlModel mControlModel;

    public SceneSwitchAdapter(Context context, ControlModel controlModel) {
        mContext = context;
        mControlModel = controlModel;

        if (controlModel != null) {
            MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();

            // The name string is checked together with the name list, then the string itself is
            // split. For example, "Home，Away,Night" becomes [Home, Away, Night], giving three
            // tiles.
            if (controlParameter.getSwitchName() != null && controlParameter.getSwitchNameList().size() > 0) {
                String s = controlParameter.getSwitchName().replace("，", ",");
                keyNames = Arrays.asList(s.split(","));
                Logger2.getLogger("SceneSwitch").debug("s = " + s);
                Logger2.getLogger("SceneSwitch").debug("keyNames = " + keyNames);
                Logger2.getLogger("SceneSwitch").debug("size = " + keyNames.size());
            }
        }
    }

    @Override
    public SceneSwitchAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.hardware_scene_switch_body_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SceneSwitchAdapter.ItemViewHolder holder, final int position) {
        Logger2.getLogger("SceneSwitch").debug("position = " + position);
        final String name;
        // With names present the label comes from the list; otherwise the string resource is
        // formatted with the position.
        if (keyNames.size() > 0) {
            name = keyNames.get(position);
        } else {
            name = String.format(ResourceUtil.getString(R.string.hardware_scene_switch), position);
        }
        holder.indexView.setText(name);
        // The click listener is attached only on binds made while online, and a disabled icon
        // takes no taps.
        if (isOnline) {
            holder.icon.setEnabled(true);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position and label captured when this tile was bound.
                    mListener.onItemClick(view, position, name);
                }
            });
        } else {
            holder.icon.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // The tile count is the number of parsed names.
        return keyNames.size();
    }

    public void upDateState(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public OnItemClickListener2 getmListener() {
        return mListener;
    }

    public void setmListener(OnItemClickListener2 mListener) {
        this.mListener = mListener;
    }

    /**
     * Holds the tappable key icon and the label view of one tile.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView indexView;

        public ItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon_scene_switch_key);
            indexView = view.findViewById(R.id.tv_scene_switch_index);
        }
    }
}
