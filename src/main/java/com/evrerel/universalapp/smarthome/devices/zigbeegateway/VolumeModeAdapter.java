/*
 * Backs a list of volume-mode choices; each row shows the value's description and a tick icon that
 * is visible only on the checked row. Checked state lives in checkedMap, keyed by position
 * strings. select resets all keys already present and marks one, and getView reads the map
 * whenever a row is drawn.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VolumeModeAdapter extends BaseAdapter {
    public List<AllowedValue> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * A position missing from the map reads as null, so isChecked(4) returns null until row 4 is
     * drawn or selected.
     */
    public HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();

    public VolumeModeAdapter(Context context, List<AllowedValue> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only existing keys are cleared, and getView adds each drawn row as false, so after rows 0
     * and 1 are drawn, select(1) leaves "0" false and "1" true.
     */
    public void select(int position) {

        Iterator it = checkedMap.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();
            checkedMap.put(key, false);

        }
        checkedMap.put(String.valueOf(position), true);

    }

    public void setChecked(int position, boolean b) {
        checkedMap.put(String.valueOf(position), b);
    }


    public AllowedValue getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Boolean isChecked(int position) {
        return checkedMap.get(String.valueOf(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int selectedPosition = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VolumeViewHolder holder = null;

        // Rows are recycled: inflation and view lookups happen only for a new view, and the holder
        // is kept in the tag.
        if (convertView == null) {
            holder = new VolumeViewHolder();
            convertView = inflater.inflate(R.layout.hardware_list_item_mini_gateway_volume_setting, null);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_volume_mode_name);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_volume_mode_select);
            convertView.setTag(holder);
        } else {
            holder = (VolumeViewHolder) convertView.getTag();
        }

        // A null entry is stored as false so later selects reset it; INVISIBLE keeps the icon's
        // space, so the row's layout does not shift when the check moves.
        if (isChecked(position) == null || !isChecked(position)) {
            setChecked(position, false);
            holder.selectIcon.setVisibility(View.INVISIBLE);
            holder.nameText.setSelected(false);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.nameText.setSelected(true);

        }

        holder.nameText.setText(items.get(position).getDesc());

        return convertView;
    }


    /**
     * Holds a row's name and tick icon for reuse across getView calls.
     */
    public final class VolumeViewHolder {
        public TextView nameText;
        public ImageView selectIcon;

    }
}
