/*
 * Backs a list of light-colour choices, drawing each allowed value as a coloured circle with its
 * description and styling the checked one differently. Selection lives in checkedMap, keyed by
 * position written as a string. select resets every key already present and then marks one, and
 * getView reads the map each time a row is drawn. The circle colour comes from LightColorMapper,
 * matched on the value's description text.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.view.circle.SuperCircleView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LightColorAdapter extends BaseAdapter {
    public List<AllowedValue> items;
    public Context context;
    public LayoutInflater inflater;

    /**
     * One mapper serves every row, turning a description into a colour resource id.
     */
    public LightColorMapper colorMapper = new LightColorMapper();
    /**
     * Position 3 is stored under the key "3", and a position with no key reads as null, which
     * getView treats as unchecked.
     */
    public HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();

    public LightColorAdapter(Context context, List<AllowedValue> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only keys already in the map are reset, and getView adds each drawn position as false, so
     * after rows 0 to 2 are drawn, select(1) leaves "0" false, "1" true and "2" false.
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

    public int selectedPosition = 0;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its child views looked up only when convertView is null; the
        // holder rides in the view's tag so reused rows skip the lookups.
        ColorViewHolder holder;
        AllowedValue value = items.get(position);
        if (convertView == null) {
            holder = new ColorViewHolder();
            convertView = inflater.inflate(R.layout.hardware_list_item_mini_gateway_lightcolour_setting2, null);
            holder.circle = (SuperCircleView) convertView
                    .findViewById(R.id.rb_lightcolor);

            holder.label = (TextView) convertView.findViewById(R.id.tv_lightcolor);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }

        String modeName = value.getDesc();
        holder.label.setText(modeName);
        // Both circle colours are set from the same resource, found by the description text.
        holder.circle.setmMinCircleColor(context.getResources().getColor(colorMapper.getColorRes(modeName)));
        holder.circle.setmMaxCircleColor(context.getResources().getColor(colorMapper.getColorRes(modeName)));
        // A null entry counts as unchecked and is written back as false, so this position becomes
        // one of the keys that select resets later.
        if (isChecked(position) == null || !isChecked(position)) {
            setChecked(position, false);
            holder.circle.uncheck();
            holder.label.setTextColor(context.getResources().getColor(R.color.hardware_cor4));
        } else {
            holder.circle.check();
            holder.label.setTextColor(context.getResources().getColor(R.color.text_color3));

        }

        return convertView;
    }

    /**
     * Holds a row's circle and label so a reused view needs no further findViewById calls.
     */
    public final class ColorViewHolder {
        public SuperCircleView circle;
        public TextView label;
    }

}
