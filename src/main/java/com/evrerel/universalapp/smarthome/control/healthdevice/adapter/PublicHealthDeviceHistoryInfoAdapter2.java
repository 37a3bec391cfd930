/*
 * Feeds a RecyclerView with a health device's measurement history. setData sorts the given
 * wrappers and stores them. Each wrapper's item type is both the view type and the key that picks
 * which holder onCreateViewHolder inflates. onBindViewHolder then fills that holder from the
 * wrapper's object: a Long time for date headers, or a DeviceHistoryInfo whose parameter map is
 * read with keys that DeviceHistoryHelper derives from the ControlModel. Clicks on the gateway row
 * and on complete weight/body-fat rows go to the optional OnDeviceClickListener, together with the
 * device type given at construction.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublicHealthDeviceHistoryInfoAdapter2 extends RecyclerView.Adapter {

    private static final String TAG = "SmartHomeDeviceHomeAdap";
    private Context mContext;
    private ControlModel mControlModel;
    private HealthDeviceControlParameter mHealthDeviceControlParameter;
    private String mDeviceType;
    /**
     * controlModel must not be null, since its health device control parameter is read at once;
     * the same model is the source of every parameter key used while binding.
     */
    public PublicHealthDeviceHistoryInfoAdapter2(Context context, String deviceType, ControlModel controlModel) {
        this.mContext = context;
        this.mDeviceType = deviceType;
        this.mControlModel = controlModel;
        mHealthDeviceControlParameter = controlModel.getHealthDeviceControlParameter();
    }


    /**
     * The whole gateway row is clickable and reports only the adapter's device type, nothing about
     * the row itself.
     */
    private void bindGatewayMakeDeviceOnlineHolder(GatewayOnlineViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one the click is ignored.
                if (onDeviceClickListener != null) {
                    onDeviceClickListener.onDeviceSelected(mDeviceType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is empty and this returns 0; after any setData call it
        // is at least 1, because setData adds an empty-state row.
        if (mDatas == null || mDatas.size() == 0) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger2.getLogger(TAG).debug("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        // The wrapper's own item type is returned as the view type, so the numbers used in setData
        // and onCreateViewHolder must agree.
        return mDatas.get(position).getItemType();
    }

    public String getVlaueFormatString(double value) {
        // Pattern 0.# keeps at most one decimal and drops a trailing zero, so 72.0 gives 72 and
        // 65.36 gives 65.4.
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return decimalFormat.format(value);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Branches on the holder class that onCreateViewHolder made for this position's type, then
        // casts the wrapper's object to what that row expects; a wrapper whose object does not
        // match its type would throw ClassCastException here.
        if (holder instanceof HeaderViewHolder) {
            // Header wrappers carry a Long time, which is unboxed and formatted for the header
            // text.
            long time = (Long) mDatas.get(i).getObject();
            ((HeaderViewHolder) holder).timeView.setText(TimeUtil.formatHistoryTime(time));
        } else if (holder instanceof WeightViewHolder) {
            final DeviceHistoryInfo info = (DeviceHistoryInfo) mDatas.get(i).getObject();
            ((WeightViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            // A missing or non-numeric weight makes parseDouble throw, and the catch then shows
            // the stored string as it is.
            try {
                ((WeightViewHolder) holder).weightView.setText(getVlaueFormatString(Double.parseDouble(info.getInfoParams().get(DeviceHistoryHelper.weightKey(mControlModel)))));
            } catch (Exception e) {
                ((WeightViewHolder) holder).weightView.setText(info.getInfoParams().get(DeviceHistoryHelper.weightKey(mControlModel)));
            }
        } else if (holder instanceof WeightBodyFatViewHolder) {
            // Holders are recycled, so a listener left from an earlier row is cleared before
            // deciding whether this row gets one.
            holder.itemView.setOnClickListener(null);
            final DeviceHistoryInfo info = (DeviceHistoryInfo) mDatas.get(i).getObject();
            ((WeightBodyFatViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((WeightBodyFatViewHolder) holder).weightView.setText(info.getInfoParams().get(DeviceHistoryHelper.weightKey(mControlModel)));

            String weightStr = info.getInfoParams().get(DeviceHistoryHelper.weightKey(mControlModel));
            String fatStr = info.getInfoParams().get(DeviceHistoryHelper.impedanceKey(mControlModel));
            double normalWeight;
            double normalFat;
            // If either value fails to parse, both fall back to 0, so a bad impedance also hides
            // the row's arrow.
            try {
                normalWeight = !TextUtils.isEmpty(weightStr) ? Double.parseDouble(weightStr) : 0;
                normalFat = !TextUtils.isEmpty(fatStr) ? Double.parseDouble(fatStr) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                normalWeight = 0;
                normalFat = 0;
            }
            // Only rows with a positive weight and a positive impedance open details; weight 60.5
            // with an empty impedance gives normalFat 0, so the arrow is hidden and the row stays
            // unclickable.
            if (normalWeight <= 0 || normalFat <= 0) {
                ((WeightBodyFatViewHolder) holder).arrowView.setVisibility(View.GONE);
            } else {
                ((WeightBodyFatViewHolder) holder).arrowView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDeviceClickListener != null) {
                            // The raw strings are sent rather than the parsed numbers, along with
                            // the full formatted time instead of the hours-and-minutes text shown
                            // on the row.
                            onDeviceClickListener.onHistoryItemClick(mDeviceType, info.getInfoParams().get(DeviceHistoryHelper.weightKey(mControlModel)), info.getInfoParams().get(DeviceHistoryHelper.impedanceKey(mControlModel)), info.getFormatTime());
                        }
                    }
                });
            }
        } else if (holder instanceof BloodPressureViewHolder) {
            final DeviceHistoryInfo info = (DeviceHistoryInfo) mDatas.get(i).getObject();
            // The same raw strings fill the high/low text and are handed to the score styling
            // below.
            String highPressure = info.getInfoParams().get(DeviceHistoryHelper.bloodPressureHighKey(mControlModel));
            String lowPressure = info.getInfoParams().get(DeviceHistoryHelper.bloodPressureLowKey(mControlModel));
            ((BloodPressureViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((BloodPressureViewHolder) holder).pressureView.setText(highPressure + "/" + lowPressure);
            ((BloodPressureViewHolder) holder).heartRateView.setText(info.getInfoParams().get(DeviceHistoryHelper.heartRateKey(mControlModel)));
            // DeviceHistoryHelper styles the score view from the same raw pressure strings shown
            // in the row.
            DeviceHistoryHelper.setBloodPressureView(mContext, ((BloodPressureViewHolder) holder).scoreView, highPressure, lowPressure);
        } else if (holder instanceof OxygenViewHolder) {
            final DeviceHistoryInfo info = (DeviceHistoryInfo) mDatas.get(i).getObject();
            final String value = info.getInfoParams().get(DeviceHistoryHelper.bloodOxygenKey(mControlModel));
            ((OxygenViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((OxygenViewHolder) holder).heartRateView.setText(info.getInfoParams().get(DeviceHistoryHelper.heartRateKey(mControlModel)));
            ((OxygenViewHolder) holder).oxygenView.setText(value);
            // The score view is styled from the same raw oxygen string that the row displays.
            DeviceHistoryHelper.setBloodOxygenView(mContext, ((OxygenViewHolder) holder).scoreView, value);
        } else if (holder instanceof BloodGlucoseViewHolder) {
            final DeviceHistoryInfo info = (DeviceHistoryInfo) mDatas.get(i).getObject();
            ((BloodGlucoseViewHolder) holder).timeView.setText(info.getFormatTimeWithhm());
            ((BloodGlucoseViewHolder) holder).glucoseView.setText(info.getInfoParams().get(DeviceHistoryHelper.bloodGlucoseKey(mControlModel)));
        } else if (holder instanceof GatewayOnlineViewHolder) {
            bindGatewayMakeDeviceOnlineHolder((GatewayOnlineViewHolder) holder, i);
        } else if (holder instanceof EmptyViewHolder) {
            // do nothing
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Logger2.getLogger(TAG).debug("onCreateViewHolder: ---- > " + i);
        Logger2.getLogger("healthDevice").debug("onCreateViewHolder：" + "ARG_DEVICE_TYPE:"+mDeviceType);
        RecyclerView.ViewHolder mHolder;
        // Types map to layouts as 0 gateway, 2 date header, 3 weight, 4 blood pressure, 5 oxygen,
        // 6 weight with body fat and 7 blood glucose; every other type, including the 1 that
        // setData adds for an empty list, gets the empty view.
        if (i == 0) { //网关，让设备上线
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_gateway_make_device_online, viewGroup, false);
            mHolder = new GatewayOnlineViewHolder(headerView);
        } else if (i == 2) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_device_header_item, viewGroup, false);
            mHolder = new HeaderViewHolder(headerView);
        } else if (i == 3) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_device_weight_item, viewGroup, false);
            mHolder = new WeightViewHolder(headerView);
        } else if (i == 6) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_device_weight_bodyfat_item, viewGroup, false);
            mHolder = new WeightBodyFatViewHolder(headerView);
        } else if (i == 4) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_device_bloodpressure_item, viewGroup, false);
            mHolder = new BloodPressureViewHolder(headerView);
        } else if (i == 5) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_device_o2_item, viewGroup, false);
            mHolder = new OxygenViewHolder(headerView);
        } else if (7 == i) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_device_blood_glucose_item, viewGroup, false);
            mHolder = new BloodGlucoseViewHolder(headerView);
        } else {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_empty_view_item, viewGroup, false);
            mHolder = new EmptyViewHolder(headerView);
        }
        return mHolder;
    }

    /**
     * Rows in display order; setData is the only method that changes it.
     */
    private List<DeviceHistoryListItemWrapper> mDatas = new ArrayList<>();

    /**
     * Sorts the caller's list in place, then copies it into mDatas; it does not notify the
     * RecyclerView, so the caller has to refresh the adapter afterwards.
     */
    public synchronized void setData(List<DeviceHistoryListItemWrapper> list) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<DeviceHistoryListItemWrapper>() {
                @Override
                public int compare(DeviceHistoryListItemWrapper o1, DeviceHistoryListItemWrapper o2) {
                    int typeo1 = o1.getItemType();
                    int typeo2 = o2.getItemType();
                    // Types 0 and 1 compare by type alone, so a gateway row (0) sorts before an
                    // empty-state row (1), and both sort ahead of the types 2 to 7 this adapter
                    // shows.
                    if (typeo1 == 0 || typeo1 == 1 || typeo2 == 0 || typeo2 == 1) {
                        return typeo1 - typeo2;
                    }
                    // Other rows sort by time, taken from a header's Long or a record's
                    // millisecond timestamp; any other object counts as 0 and sinks toward the
                    // end.
                    long dateo1 = 0;
                    long dateo2 = 0;
                    if (o1.getObject() instanceof Long) {
                        dateo1 = (Long) o1.getObject();
                    } else if (o1.getObject() instanceof DeviceHistoryInfo) {
                        dateo1 = (((DeviceHistoryInfo) o1.getObject()).getTimeStampMs());
                    }

                    if (o2.getObject() instanceof Long) {
                        dateo2 = (Long) o2.getObject();
                    } else if (o2.getObject() instanceof DeviceHistoryInfo) {
                        dateo2 = ((DeviceHistoryInfo) o2.getObject()).getTimeStampMs();
                    }

                    // Newer rows come first; on equal times the lower type wins, so a header (2)
                    // at time 1000 sorts above a weight record (3) stamped 1000, giving 2 - 3 =
                    // -1.
                    if (dateo1 >= dateo2) {
                        return dateo1 > dateo2 ? -1 : typeo1 - typeo2;

                    } else {
                        return 1;
                    }
                }
            });
            mDatas.addAll(list);
        }
        if (mDatas.size() == 0) {// keep one empty-state item
            // The wrapper gets type 1 and an empty object, which onCreateViewHolder turns into the
            // empty view and onBindViewHolder leaves unbound.
            mDatas.add(new DeviceHistoryListItemWrapper("", 1));
        }
    }


    /**
     * Holds the empty-state layout; nothing is bound into it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the gateway row; its click listener is set again on each bind.
     */
    public class GatewayOnlineViewHolder extends RecyclerView.ViewHolder {
        public GatewayOnlineViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * tv_history_time receives the header's Long time, formatted by TimeUtil.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_history_time);
        }
    }


    public class WeightViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView weightView;

        public WeightViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.sm_histoty_time);
            weightView = (TextView) itemView.findViewById(R.id.sm_weight_number);


        }
    }

    /**
     * Uses the same time and weight view ids as the plain weight row and adds the arrow that marks
     * a row as clickable.
     */
    public class WeightBodyFatViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView weightView;
        public ImageView arrowView;

        public WeightBodyFatViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.sm_histoty_time);
            weightView = (TextView) itemView.findViewById(R.id.sm_weight_number);
            arrowView = (ImageView) itemView.findViewById(R.id.sm_right_arrow_iv);
        }
    }

    public class BloodPressureViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView pressureView;
        public TextView heartRateView;
        public TextView scoreView;

        public BloodPressureViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.sm_histoty_time);
            pressureView = (TextView) itemView.findViewById(R.id.sm_xueya_number);
            heartRateView = (TextView) itemView.findViewById(R.id.sm_heart_number);
            scoreView = (TextView) itemView.findViewById(R.id.sm_number_score);
        }
    }

    public class OxygenViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView oxygenView;
        public TextView heartRateView;
        public TextView scoreView;

        public OxygenViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.sm_histoty_time);
            oxygenView = (TextView) itemView.findViewById(R.id.sm_xueyang_number);
            heartRateView = (TextView) itemView.findViewById(R.id.sm_heart_number);
            scoreView = (TextView) itemView.findViewById(R.id.sm_number_score);
        }
    }

    /**
     * Looks up its time view under a different id name from the other record holders, so its
     * layout must provide text_history_time.
     */
    public class BloodGlucoseViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView glucoseView;

        public BloodGlucoseViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.text_history_time);
            glucoseView = (TextView) itemView.findViewById(R.id.text_blood_glucose);
        }
    }

    /**
     * Null until setOnDeviceClickListener is called; every click path checks it, so clicks before
     * then do nothing.
     */
    private OnDeviceClickListener onDeviceClickListener;

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.onDeviceClickListener = listener;
    }

    /**
     * onDeviceSelected comes from the gateway row; onHistoryItemClick comes from a weight/body-fat
     * row whose weight and impedance are both positive, and carries their raw strings and the full
     * formatted time.
     */
    public interface OnDeviceClickListener {
        void onDeviceSelected(String deviceType);

        void onHistoryItemClick(String deviceType, String weightValue, String fatValue, String timestamp);
    }
}
