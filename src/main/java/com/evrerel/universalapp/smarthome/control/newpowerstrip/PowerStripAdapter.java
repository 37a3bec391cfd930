/*
 * Shows one row per power-strip outlet in a RecyclerView, each with a label, an on/off switch, a
 * status line and a button that opens countdown settings. The host supplies rows with setDatas,
 * labels with setmProperties and names with setControlModel. Binding reads these together with the
 * device's connection state and its shared flag from the device managers. For an owned online
 * device, a bind looks up a pending timing for the outlet. If that timing's delay is positive, the
 * bind runs a one-second CountDownTimer that writes the remaining time into the status text and
 * into the caller's countdown list. Taps go out through OnSwitchListener, and cancelAllTimers
 * stops the countdowns started by binding.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.CronUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeFormatter;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PowerStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to bind, one per outlet; while the device is online this is the caller's own list,
     * otherwise a copy made by setDatas.
     */
    private List<Parameter> mDatas;
    private OnSwitchListener mListener;
    private Context mContext;

    private boolean mOnBind;
    private boolean mOnline;
    private String mDeviceId;
    private int mDeviceTypeId;
    private SmartHomeDevice device;
    /**
     * Countdown timers started by binding, keyed by the hashCode of the row's status TextView, so
     * rebinding the same row replaces its entry; cancelAllTimers walks this map.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Remaining countdown milliseconds per row position, shared with the caller through setDatas;
     * ticks overwrite an entry only when its position is in range, and the more button sends that
     * entry as text.
     */
    private List<Long> countDownTimeLists;
    private boolean isShareDevice; //分享设备
    private Logger2 logger = Logger2.getLogger(PowerStripAdapter.class.getSimpleName());
    private ControlModel mControlModel;
    private boolean isShowAnimation = false;
    /**
     * Children lock state, set only by the three-argument setDatas; when true, the switch and more
     * buttons lose their click listeners and show disabled icons.
     */
    private boolean isChildrenLockOpen;
    /**
     * Outlet properties whose values become row labels, matched to rows by index in getProperty.
     */
    private List<Property> mProperties;


    /**
     * The device is looked up once here, and setDatas looks it up again so that later binds see
     * its current connection state.
     */
    public PowerStripAdapter(Context context, String deviceID, int deviceTypeId) {
        mContext = context;
        mDeviceId = deviceID;
        mDeviceTypeId = deviceTypeId;
        countDownMap = new SparseArray<>();
        countDownTimeLists = new ArrayList<>();
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        isShareDevice = ShareDeviceManager.getInstance().isDeviceShared(mDeviceId);//判断是否为分享的设备
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.hardware_power_strip_item_new, parent, false);
        return new PowerStripViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mOnBind is true only while this call binds the row.
        mOnBind = true;
        bindPowerStripHolder((PowerStripViewHolder) holder, position);
        mOnBind = false;
    }


    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Finds the label property for a row. A row with a non-empty index gets the first property
     * with an equal index, or null if none matches. A row with an empty index gets the first
     * property. The result is null whenever mProperties is null or empty.
     */
    private Property getProperty(Parameter parameter) {
        Property property = null;
        if(mProperties==null || mProperties.size()==0){
            return property;
        }

        if (parameter != null && !TextUtils.isEmpty(parameter.getIndex())) {
            for (Property proerty : mProperties) {
                if (null != proerty && parameter.getIndex().equals(proerty.getIndex())) {
                    return proerty;
                }
            }
        } else if (TextUtils.isEmpty(parameter.getIndex()) || "null".equals(parameter.getIndex())) {
            property = mProperties.get(0);
        }
        return property;
    }

    private void bindPowerStripHolder(final PowerStripViewHolder holder, final int position) {

        final Parameter item = mDatas.get(position);
        // Holders are recycled, so the timer a previous bind left on this holder is stopped before
        // any new countdown can start.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        // A matching property is used as the label; otherwise the label comes from the control
        // model's name list, then from the numbered default.
        Property property = getProperty(item);
        if (property == null) {
            // The name list is read at this row's position, so it needs at least position + 1
            // entries; a null entry falls back to the numbered label.
            if (null != mControlModel && mControlModel.getControlParameter().getSwitchName() != null) {
                if (device != null && device.isConnected()) {
                    // Default labels count from position + 1, so the first row reads 1 online
                    // and offline.
                    String switchName = mControlModel.getControlParameter().getSwitchNameList().get(position);
                    if (switchName == null) {
                        PowerStripViewHolder.getNameText(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                    } else
                        PowerStripViewHolder.getNameText(holder).setText(switchName);
                } else {
                    String switchName = mControlModel.getControlParameter().getSwitchNameList().get(position);
                    if (switchName == null) {
                        PowerStripViewHolder.getNameText(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                    } else
                        PowerStripViewHolder.getNameText(holder).setText(switchName);
                }
            } else {
                if (device != null && device.isConnected()) {
                    PowerStripViewHolder.getNameText(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                } else {
                    PowerStripViewHolder.getNameText(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                }
            }
        } else {
            PowerStripViewHolder.getNameText(holder).setText(property.getValue());
        }
        // Owned online rows get the full controls, shared online rows get the switch only, and
        // offline rows fall through to the disabled state at the end.
        if (device != null && device.isConnected()) {
            if (!isShareDevice) {
                PowerStripViewHolder.getMoreImage(holder).setVisibility(View.VISIBLE);
                // With the lock on, both icons show their disabled images and both click listeners
                // are removed; the status line is still filled in below.
                if (isChildrenLockOpen) {
                    PowerStripViewHolder.getSwitchImage(holder).setImageResource(R.drawable.hardware_icon_onoff_dis);
                    PowerStripViewHolder.getMoreImage(holder).setImageResource(R.drawable.hardware_btn_more_black_dis);
                    PowerStripViewHolder.getSwitchImage(holder).setOnClickListener(null);
                    PowerStripViewHolder.getMoreImage(holder).setOnClickListener(null);
                } else {
                    PowerStripViewHolder.getMoreImage(holder).setImageResource(R.drawable.hardware_btn_more_black);
                    PowerStripViewHolder.getMoreImage(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the countdown list is shorter than the row list, a tap on this
                            // row does nothing.
                            if (position >= countDownTimeLists.size()) return;
                            // The third argument receives the switch value and the fifth the label
                            // now shown; the time is the remaining milliseconds as text, for
                            // example "90000".
                            mListener.onCountDownClick(device.getId(), item, item.getValue(), countDownTimeLists.get(position) + "", PowerStripViewHolder.getNameText(holder).getText().toString(), position);
                        }
                    });
                    // The value "1" means on and selects the lit switch icon; any other value
                    // shows the off icon.
                    if ("1".equals(item.getValue())) {
                        PowerStripViewHolder.getSwitchImage(holder).setImageResource(R.drawable.hardware_icon_onoff_sele);
                    } else {
                        PowerStripViewHolder.getSwitchImage(holder).setImageResource(R.drawable.hardware_icon_onoff_nor);
                    }
                }
                // A row without an index is treated as a single-outlet socket, and its timing is
                // looked up by device only; an indexed row looks up the timing for that outlet.
                if(item.getIndex()==null) {
                    if (SmTimingManager.getInstance().findTimingByDeviceId(device.getId()) != null) {
                        String val = CronUtil.getDelayMillis(SmTimingManager.getInstance().findTimingByDeviceId(device.getId()).getSchedule());
                        String orderVal = SmTimingManager.getInstance().findTimingByDeviceId(device.getId()).getParamters().get(0).getValue();
                        // The schedule's delay string is trimmed and parsed as milliseconds; a
                        // non-numeric string throws NumberFormatException here.
                        Long countDownMillis = Long.parseLong(val.trim());
                        if (holder.timer != null) {
                            holder.timer.cancel();
                        }
                        // The first parameter of the timing decides the verb: "1" shows the open
                        // text, and anything else shows the close text.
                        String turnStr = orderVal.equals("1") ? mContext.getString(R.string.hardware_socket_open) : mContext.getString(R.string.hardware_socket_close);
                        // Only a positive delay starts a countdown; a zero or negative delay shows
                        // the ordinary timing status instead.
                        if (countDownMillis > 0) {
                            // With a 1000 ms interval, a delay of 90000 ticks about once per
                            // second, and each tick rewrites the status text and stores the
                            // remaining milliseconds at this row's position.
                            holder.timer = new CountDownTimer(countDownMillis, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    PowerStripViewHolder.getStatusText(holder).setText(TimeFormatter.formatLocalizedDuration(millisUntilFinished, mContext, turnStr));

                                    if (position < countDownTimeLists.size())
                                        countDownTimeLists.set(position, millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                    if (isChildrenLockOpen) {
                                        ResourceUtil.showToast(ResourceUtil.getString(R.string.hardware_socket_children_lock_protect));
                                    }
                                    // After the countdown ends, the status falls back to the
                                    // timing summary, using the switch value captured at bind
                                    // time.
                                    holder.timer.cancel();
                                    setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceId(device.getId()), "1".equals(item.getValue()), PowerStripViewHolder.getStatusText(holder));
                                }
                            }.start();
                            countDownMap.put(PowerStripViewHolder.getStatusText(holder).hashCode(), holder.timer);
                        } else {
                            logger.debug("*******data wrong*****单路插座***");
                            List<SmTimingEntity> list = SmTimingManager.getInstance().getNormalTimingsByDeviceId(device.getId());
                            setStatusTVByTing(list, "1".equals(item.getValue()), PowerStripViewHolder.getStatusText(holder));
                        }

                    } else {
                        List<SmTimingEntity> list = SmTimingManager.getInstance().getNormalTimingsByDeviceId(device.getId());
                        setStatusTVByTing(list, "1".equals(item.getValue()), PowerStripViewHolder.getStatusText(holder));
                    }
                }else{
                    // This is the same countdown flow as the single-outlet branch, with timings
                    // scoped to this outlet's index.
                    if (SmTimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), item.getIndex())!= null ) {
                        String val = CronUtil.getDelayMillis(SmTimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), item.getIndex()).getSchedule());
                        String orderVal = SmTimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), item.getIndex()).getParamters().get(0).getValue();
                        Long countDownMillis = Long.parseLong(val.trim());
                        if (holder.timer != null) {
                            holder.timer.cancel();
                        }
                        String turnStr = orderVal.equals("1") ? mContext.getString(R.string.hardware_socket_open) : mContext.getString(R.string.hardware_socket_close);
                        if (countDownMillis > 0) {
                            holder.timer = new CountDownTimer(countDownMillis, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    PowerStripViewHolder.getStatusText(holder).setText(TimeFormatter.formatLocalizedDuration(millisUntilFinished, mContext, turnStr));

                                    if (position < countDownTimeLists.size())
                                        countDownTimeLists.set(position, millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                    if (isChildrenLockOpen) {
                                        ResourceUtil.showToast(ResourceUtil.getString(R.string.hardware_socket_children_lock_protect));
                                    }
                                    holder.timer.cancel();
                                    setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(device.getId(), item.getIndex()), "1".equals(item.getValue()), PowerStripViewHolder.getStatusText(holder));
                                }
                            }.start();
                            countDownMap.put(PowerStripViewHolder.getStatusText(holder).hashCode(), holder.timer);
                        } else {
                            logger.debug("*******data wrong*****多路插座***");
                            List<SmTimingEntity> list = SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(device.getId(), item.getIndex());
                            setStatusTVByTing(list, "1".equals(item.getValue()), PowerStripViewHolder.getStatusText(holder));
                        }

                    } else {
                        List<SmTimingEntity> list = SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(device.getId(), item.getIndex());
                        setStatusTVByTing(list, "1".equals(item.getValue()), PowerStripViewHolder.getStatusText(holder));
                    }
                }
                // The switch listener is attached only when the lock is off, so the listener
                // cleared earlier for the lock case stays cleared.
                if (!isChildrenLockOpen)
                PowerStripViewHolder.getSwitchImage(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the value: "0" becomes "1", and any other value becomes "0"; the
                        // listener receives the new value in a Param with the row's name and
                        // index.
                        String delta = item.getValue().equals("0") ? "1" : "0";
                        if (mListener != null) {
                            mListener.onSwitchClick(v, position, new Param(item.getName(),item.getIndex() ,delta));
                        }
                    }
                });
                // Returning here keeps the listeners just set from being cleared by the disabling
                // block at the end of the method.
                return;
            } else {
                // A shared device shows only the current state, and its more button is hidden, so
                // no countdown can be opened.
                if ("1".equals(item.getValue())) {
                    PowerStripViewHolder.getSwitchImage(holder).setImageResource(R.drawable.hardware_icon_onoff_sele);
                    PowerStripViewHolder.getStatusText(holder).setText(mContext.getString(R.string.hardware_power_strip_open));
                } else {
                    PowerStripViewHolder.getSwitchImage(holder).setImageResource(R.drawable.hardware_icon_onoff_nor);
                    PowerStripViewHolder.getStatusText(holder).setText(mContext.getString(R.string.hardware_already_off));
                }
                PowerStripViewHolder.getMoreImage(holder).setVisibility(View.GONE);
                if (!isChildrenLockOpen) {
                    PowerStripViewHolder.getSwitchImage(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String delta = item.getValue().equals("0") ? "1" : "0";
                            if (mListener != null) {
                                mListener.onSwitchClick(v, position, new Param(item.getName(),item.getIndex(), delta));
                            }
                        }
                    });
                    // This return skips the disabling block; with the lock on, the disabled icon
                    // is set and control falls through to that block.
                    return;
                } else {
                    PowerStripViewHolder.getSwitchImage(holder).setImageResource(R.drawable.hardware_icon_onoff_dis);
                }
            }
        } else {
            // Offline rows show the disabled switch and the offline status, whatever the switch
            // value.
            PowerStripViewHolder.getSwitchImage(holder).setImageResource(R.drawable.hardware_icon_onoff_dis);
            PowerStripViewHolder.getStatusText(holder).setText(mContext.getString(R.string.hardware_offline));
        }

        // offline, or shared device with children lock: disable all controls
        PowerStripViewHolder.getMoreImage(holder).setImageResource(R.drawable.hardware_btn_more_black_dis);
        PowerStripViewHolder.getSwitchImage(holder).setOnClickListener(null);
        PowerStripViewHolder.getMoreImage(holder).setOnClickListener(null);
    }

    private void setStatusTVByDevice(boolean isOn, TextView tv) {
        tv.setText(isOn ? mContext.getString(R.string.hardware_power_strip_open) : mContext.getString(R.string.hardware_already_off));
    }

    /**
     * A non-empty timing list replaces the plain state with an on-timing or off-timing label
     * chosen by isOn; an empty list shows the plain state. The list must not be null.
     */
    private void setStatusTVByTing(List<SmTimingEntity> timings, boolean isOn, TextView tv) {
        if (timings.size() > 0) {
            tv.setText(isOn ? mContext.getString(R.string.hardware_on_timing) : mContext.getString(R.string.hardware_off_timing));
        } else {
            setStatusTVByDevice(isOn, tv);
        }
    }

    /**
     * When the device is online, the caller's row list is kept by reference, so later changes to
     * it show on the next bind. When the device is offline, the rows are copied into a fresh list.
     * When the device is unknown, the existing list is cleared and refilled, or a new one is
     * created. The countdown list is replaced by mlist in every case.
     */
    public void setDatas(List<Parameter> datas, List<Long> mlist) {
        countDownTimeLists = mlist;
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            mOnline = device.isConnected();
            if (!mOnline) {
                if (mDatas != null && mDatas != datas) {
                    mDatas.clear();
                }
                mDatas = new ArrayList<>();
            } else {
                mDatas = datas;
                return;
            }
        } else {
            if (mDatas != null) {
                mDatas.clear();
            } else {
                mDatas = new ArrayList<>();
            }
        }
        mDatas.addAll(datas);
    }

    /**
     * Works like the two-argument form and also sets the children lock flag read on the next bind.
     */
    public void setDatas(List<Parameter> datas, List<Long> mlist, boolean isChildrenLockLockOpen) {
        countDownTimeLists = mlist;
        isChildrenLockOpen = isChildrenLockLockOpen;
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            mOnline = device.isConnected();
            if (!mOnline) {
                if (mDatas != null && mDatas != datas) {
                    mDatas.clear();
                }
                mDatas = new ArrayList<>();
            } else {
                mDatas = datas;
                return;
            }
        } else {
            if (mDatas != null) {
                mDatas.clear();
            } else {
                mDatas = new ArrayList<>();
            }
        }
        mDatas.addAll(datas);
    }

    public void setmProperties(List<Property> properties) {
        mProperties = properties;
    }

    public void setListener(OnSwitchListener listener) {
        mListener = listener;
    }

    public OnSwitchListener getListener() {
        return mListener;
    }

    public void setControlModel(ControlModel controlModel) {
        mControlModel = controlModel;
    }

    /**
     * Holds one row's views together with the countdown timer currently running for it, so that a
     * rebind can cancel that timer.
     */
    public static class PowerStripViewHolder extends RecyclerView.ViewHolder {
        public CountDownTimer timer;
        public ImageView switchImage;
        public TextView nameText;
        public TextView statusText;
        public ImageView moreImage;
        public ImageView refreshImage;

        public PowerStripViewHolder(View itemView) {
            super(itemView);
            switchImage = (ImageView) itemView.findViewById(R.id.image_socket_switch);
            nameText = (TextView) itemView.findViewById(R.id.multiple_switch_name_tv);
            statusText = (TextView) itemView.findViewById(R.id.multiple_switch_status_tv);
            moreImage = (ImageView) itemView.findViewById(R.id.image_more);
            refreshImage = (ImageView) itemView.findViewById(R.id.multiple_switch_refreshing_iv);
        }

        public static TextView getNameText(PowerStripViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getSwitchImage(PowerStripViewHolder holder) {
            return holder.switchImage;
        }

        public static TextView getStatusText(PowerStripViewHolder holder) {
            return holder.statusText;
        }

        public static ImageView getMoreImage(PowerStripViewHolder holder) {
            return holder.moreImage;
        }
    }


    /**
     * Callbacks for row taps: onSwitchClick gets a Param carrying the toggled value as its object,
     * and the more button fires onCountDownClick with the row's remaining countdown.
     */
    public interface OnSwitchListener {

        void onSwitchClick(View v, int position, Object object);

        void onCountDownClick(String deviceId, Parameter paramenter, String name, String time, String order, int position);
    }


    /**
     * Clears the countdown list, which is the list last passed to setDatas, and cancels every
     * timer in the map; the map entries themselves are kept.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) return;
        countDownTimeLists.clear();
        for (int i = 0, j = countDownMap.size(); i < j; i++) {
            int id = countDownMap.keyAt(i);
            CountDownTimer timer = countDownMap.get(id);
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
