/*
 * Lists nearby Wi-Fi networks from scan results in a RecyclerView and tracks one chosen network
 * name. setDataItems removes duplicate network names from the scan before storing it.
 * onBindViewHolder colours the chosen row and shows its arrow. A tap records the tapped name,
 * redraws all rows and reports the result to the listener. setSelectSSID lets the caller choose a
 * name in code, which also moves that network to the top of the list.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.base;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class BaseWifiAdapter extends AppendableAdapter<ScanResult> {
    private Context context;
    private OnWifiItemClickListener itemClickListener;
    /**
     * Name of the chosen network, compared with each row's SSID at bind time. It starts empty,
     * which matches no row because results with empty names are dropped.
     */
    private String selectSSID = "";

    public BaseWifiAdapter(Context context, OnWifiItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the first result seen for each non-empty SSID and drops unnamed ones; for example,
     * [A:"home", B:"home", C:""] gives [A]. Because the results come out of a HashMap, the
     * returned order need not follow the scan order. A null or empty input gives a new empty list.
     */
    private List<ScanResult> removeDuplicate(List<ScanResult> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, ScanResult> map = new HashMap<>();
        for (ScanResult r : list) {
            if (TextUtils.isEmpty(r.SSID)) {
                continue;
            }
            if (!map.containsKey(r.SSID)) {
                map.put(r.SSID, r);
            }
        }
        return new ArrayList<>(map.values());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hardware_hemu_wifi_item_view, parent, false);
        return new WifiItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WifiItemViewHolder viewHolder = (WifiItemViewHolder) holder;
        final ScanResult scanResult = mDataItems.get(position);
        if (scanResult == null) {
            return;
        }

        // A tap changes the selection only when a listener is set. notifyDataSetChanged rebinds
        // every row, so the old choice loses its highlight before the listener is told.
        boolean selected = scanResult.SSID.equals(selectSSID);
        ((WifiItemViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    selectSSID = scanResult.SSID;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(scanResult);
                }
            }
        });
        Logger2.getLogger("jordan").log("ssid: < " + scanResult.SSID + " >");
        WifiItemViewHolder.getNameText(viewHolder).setText(scanResult.SSID);
        WifiItemViewHolder.getNameText(viewHolder).setTextColor(context.getResources().getColor(selected ? R.color.text_color1 : R.color.text_color3));
        WifiItemViewHolder.getArrowImage(viewHolder).setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDataItems(List<ScanResult> dataItems) {
        mDataItems.clear();
        // Replaces the stored list with a fresh ArrayList, which setSelectSSID can then reorder in
        // place.
        mDataItems = removeDuplicate(dataItems);
        notifyDataSetChanged();
    }


    /**
     * Sets the choice and, if a stored result has exactly that SSID, removes it and reinserts it
     * at index 0. With no match the order stays as it is, but the new name is still stored.
     */
    public void setSelectSSID(String ssid) {
        this.selectSSID = ssid;
        ScanResult scanResult = null;
        if (mDataItems != null && !mDataItems.isEmpty()) {
            ListIterator<ScanResult> iterator = mDataItems.listIterator();
            while (iterator.hasNext()) {
                ScanResult result = iterator.next();
                if (result.SSID.equals(ssid)) {
                    scanResult = result;
                    iterator.remove();
                    break;
                }
            }
        }
        if (scanResult != null) {
            mDataItems.add(0, scanResult);
        }
        notifyDataSetChanged();
    }

    public interface OnWifiItemClickListener {
        void onItemClick(ScanResult scanResult);
    }

    public static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView arrowImage;

        public WifiItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            arrowImage = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }

        public static TextView getNameText(WifiItemViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getArrowImage(WifiItemViewHolder holder) {
            return holder.arrowImage;
        }
    }
}
