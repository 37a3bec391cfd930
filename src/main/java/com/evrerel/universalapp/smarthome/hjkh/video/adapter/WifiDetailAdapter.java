/*
 * Shows Wi-Fi scan results as rows, each with the network name, a lock icon for secured networks
 * and one of four signal-strength icons. onCreateViewHolder inflates a row and WifiViewHolder
 * caches its three views; onBindViewHolder fills them from the ScanResult at that position. Rows
 * come from replaceAll, which copies into the adapter's own list, or setScanResults, which adopts
 * the caller's list. Tapping a row passes its ScanResult to the listener from
 * setOnUserClickListener, which must be set before any row is tapped.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

import java.util.ArrayList;
import java.util.List;

public class WifiDetailAdapter extends RecyclerView.Adapter<WifiDetailAdapter.WifiViewHolder> {

    /**
     * Backing rows; after setScanResults this is the caller's own list object, so the caller's
     * later edits reach it without a refresh call.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    public OnUserClickListener onUserClickListener;

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WifiViewHolder holder, final int position) {
        ScanResult scanResult = scanResults.get(position);

        holder.getNameView().setText(scanResult.SSID);
        // Frequency is in MHz: 2412 falls inside the 2.4 GHz band and is drawn black, while 5180
        // or any other value is drawn dark grey.
        if (is24GHz(scanResult.frequency)) {
            holder.getNameView().setTextColor(holder.itemView.getResources().getColor(android.R.color.black));
        } else {
            holder.getNameView().setTextColor(holder.itemView.getResources().getColor(android.R.color.darker_gray));
        }
        // Signal strength in dBm, a negative number where values closer to zero are stronger.
        int level = scanResult.level;

        // Empty capabilities, or only the "[ESS]" flag, means no security flags, so the lock icon
        // is hidden.
        if (TextUtils.isEmpty(scanResult.capabilities) || TextUtils.equals("[ESS]", scanResult.capabilities)) {
            holder.getLockIcon().setVisibility(View.GONE);
            // Below -100 gives icon 1, -100 to -71 icon 2, -70 to -41 icon 3, -40 and up icon 4;
            // for example -65 fails the first two tests and gets icon 3.
            if (level < -100) {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_1);
            } else if (level < -70) {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_2);
            } else if (level < -40) {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_3);
            } else {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_4);
            }
        } else {
            // Secured networks use the same strength mapping and only differ by showing the lock.
            holder.getLockIcon().setVisibility(View.VISIBLE);
            if (level < -100) {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_1);
            } else if (level < -70) {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_2);
            } else if (level < -40) {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_3);
            } else {
                holder.getIntensityIcon().setImageResource(R.drawable.hekanhu_icon_wifi_intensity_4);

            }
        }

        // The listener gets the result at the position this row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClickListener.onUserClick(scanResults.get(position));
            }
        });

    }

    @NonNull
    @Override
    public WifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_wifi_detail, parent, false);
        return new WifiViewHolder(itemView);
    }

    /**
     * Copies the given items, so the caller may change its list afterwards. Passing the adapter's
     * own list empties it, because clear runs before addAll.
     */
    public void replaceAll(List<ScanResult> scanResults){
        this.scanResults.clear();
        this.scanResults.addAll(scanResults);
        notifyDataSetChanged();
    }

    /**
     * Bounds are exclusive, in MHz.
     */
    private boolean is24GHz(int freq) {
        return freq > 2400 && freq < 2500;
    }

    private boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }

    /**
     * Looks up the row's views once per inflation so binding does not search the view tree again.
     */
    public class WifiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView lockIcon;
        public ImageView intensityIcon;

        public WifiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            intensityIcon = itemView.findViewById(R.id.iv_wifi_intensity);
        }

        public ImageView getIntensityIcon() {
            return intensityIcon;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    /**
     * Keeps the caller's list rather than copying it, then redraws every row.
     */
    public void setScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
        notifyDataSetChanged();
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener){
        this.onUserClickListener=onUserClickListener;
    }

    public interface OnUserClickListener{
        void onUserClick(ScanResult scanResult);
    }

}
