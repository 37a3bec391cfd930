/*
 * Drives a RecyclerView list of switch channels for one smart-home device, one row per Parameter,
 * showing each channel's name, an on/off icon and a status line. setDatas supplies the parameters
 * and a parallel list of remaining countdown milliseconds, while setmProperties and
 * setControlModel supply naming sources. onBindViewHolder then fills each row from these, the
 * device's live connection state and its timings from SmTimingManager. When a delayed timing is
 * still pending, the row runs a one-second CountDownTimer that rewrites the status text and writes
 * the remaining time back into the shared countdown list, which the settings click later reads.
 * Clicks go to a SwitchActionListener, and cancelAllTimers stops every timer recorded in
 * countDownMap.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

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
import com.evrerel.universalapp.smarthome.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class SwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PublicSocketAdapter2";
    /**
     * Set only in setDatas from device.isConnected(); binding asks the device object directly
     * instead of reading this flag.
     */
    private boolean mOnline;
    /**
     * True only while onBindViewHolder is running bindPowerStripHolder.
     */
    private boolean mOnBind;
    private List<Parameter> mDatas;
    private Context mContext;
    private ControlModel mControlModel;


    /**
     * Per-index display names; getProperty searches this list so that a matching Property's value
     * becomes the row title.
     */
    private List<Property> mProperties;
    private SwitchActionListener mListener;
    /**
     * Looked up in the constructor and again on every setDatas; when it is null, every row is
     * bound as offline.
     */
    private SmartHomeDevice device;
    private String mDeviceId;
    private int mDeviceTypeId;
    /**
     * Computed once in the constructor. For shared devices the more button is hidden and the
     * status shows plain on/off with no timing lookup.
     */
    private boolean isShareDevice;

    /**
     * Keyed by the status TextView's hashCode, so a rebound holder's new timer replaces the
     * earlier entry for the same view in the SparseArray.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Indexed by adapter position and holds the remaining countdown milliseconds. setDatas stores
     * the caller's list object itself, so ticking timers write into that list.
     */
    private List<Long> countDownTimeLists;

    public SwitchAdapter(Context context, String mDeviceId, int mDeviceTypeId) {
        this.mContext = context;
        this.mDeviceId = mDeviceId;
        this.mDeviceTypeId = mDeviceTypeId;
        countDownMap = new SparseArray();
        countDownTimeLists = new ArrayList<Long>();
        this.device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        isShareDevice = ShareDeviceManager.getInstance().isDeviceShared(mDeviceId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout; viewType is ignored.
        View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_power_strip_item_new, parent, false);

        return new ViewHolder2(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        mOnBind = true;
        bindPowerStripHolder((ViewHolder2) holder, position);
        mOnBind = false;
    }


    /**
     * Returns null when there are no properties. A parameter with an empty index matches only when
     * exactly one property exists: with one property it gets that property, with two it gets null.
     * Otherwise the result is the first non-null property whose index string equals the
     * parameter's index.
     */
    private Property getProperty(final Parameter parameter) {
        Property res = null;
        if (mProperties != null && mProperties.size() != 0) {
            if (parameter == null || TextUtils.isEmpty(parameter.getIndex())) {
                if (TextUtils.isEmpty(parameter.getIndex()) || "null".equals(parameter.getIndex())) {
                    if (mProperties.size() == 1) {
                        res = mProperties.get(0);
                    }
                }
            } else {
                for (Property p : mProperties) {
                    if (p != null) {
                        if (parameter.getIndex().equals(p.getIndex())) {
                            res = p;
                            break;
                        }
                    }
                }
            }

        }

        return res;
    }

    /**
     * Holds one row's views plus the CountDownTimer currently driving its status text, so that a
     * rebind can cancel that timer.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView statusView;
        public ImageView moreView;

        public ImageView refreshView;

        public CountDownTimer countDownTimer;

        public ViewHolder2(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.image_socket_switch);
            nameView = (TextView) v.findViewById(R.id.multiple_switch_name_tv);
            statusView = (TextView) v.findViewById(R.id.multiple_switch_status_tv);
            moreView = (ImageView) v.findViewById(R.id.image_more);
            refreshView = (ImageView) v.findViewById(R.id.multiple_switch_refreshing_iv);
        }

        public static TextView getNameView(ViewHolder2 holder) {
            return holder.nameView;
        }

        public static ImageView getIconView(ViewHolder2 holder) {
            return holder.iconView;
        }

        public static TextView getStatusView(ViewHolder2 holder) {
            return holder.statusView;
        }

        public static ImageView getMoreView(ViewHolder2 holder) {
            return holder.moreView;
        }

    }

    private void bindPowerStripHolder(final ViewHolder2 holder, final int position) {
        // Cancelled first so a recycled row stops ticking text that belongs to its previous
        // position.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        final Parameter parameter = mDatas.get(position);
        Property property = getProperty(parameter);

        // Name priority: the matching Property value, else the control model's switch-name-list
        // entry at this position, else the localized switch label numbered position + 1 (position
        // 2 shows 3). The connected and disconnected branches produce the same text.
        if (property == null) {
            // The guard checks getSwitchName() for null, but the name is then read from
            // getSwitchNameList() by position, so that list must have an entry for every row.
            if (mControlModel != null && mControlModel.getControlParameter().getSwitchName() != null) {
                if (device != null && device.isConnected()) {
                    String finalName = mControlModel.getControlParameter().getSwitchNameList().get(position);
                    if (finalName == null) {
                        ViewHolder2.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                    } else {
                        ViewHolder2.getNameView(holder).setText(finalName);
                    }
                } else {
                    String finalName = mControlModel.getControlParameter().getSwitchNameList().get(position);
                    if (finalName == null) {
                        ViewHolder2.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                    } else {
                        ViewHolder2.getNameView(holder).setText(finalName);
                    }
                }

            } else {
                if (device != null && device.isConnected()) {
                    ViewHolder2.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                } else {
                    ViewHolder2.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                }

            }

        } else {
            ViewHolder2.getNameView(holder).setText(property.getValue());
        }

        // Click listeners are attached only while the device is connected; the offline branch
        // below removes them.
        if (device != null && device.isConnected()) {

            ViewHolder2.getIconView(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value "0" requests "1" and any other value requests "0". The adapter
                    // does not change its own state; the new value arrives through a later
                    // setDatas and rebind.
                    String id = parameter.getValue();
                    if (id.equals("0")) {
                        id = "1";
                    } else {
                        id = "0";
                    }
                    if (mListener != null) {
                        mListener.onSwitchClick(v, position, new Param(parameter.getName(), parameter.getIndex(), id));
                    }
                }
            });

            // Shared devices get a fixed on/off status and no more button, and skip the timing
            // countdown logic entirely.
            if (isShareDevice) {
                if ("1".equals(parameter.getValue())) {
                    ViewHolder2.getIconView(holder).setImageResource(R.drawable.hardware_icon_onoff_sele);
                    ViewHolder2.getStatusView(holder).setText(mContext.getString(R.string.hardware_power_strip_open));
                } else {
                    ViewHolder2.getIconView(holder).setImageResource(R.drawable.hardware_icon_onoff_nor);
                    ViewHolder2.getStatusView(holder).setText(mContext.getString(R.string.hardware_already_off));
                }

                ViewHolder2.getMoreView(holder).setVisibility(View.GONE);
            } else {
                ViewHolder2.getMoreView(holder).setVisibility(View.VISIBLE);

                ViewHolder2.getMoreView(holder).setImageResource(R.drawable.hardware_btn_more_black);
                ViewHolder2.getMoreView(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // countDownTimeLists comes from the caller and can be shorter than the
                        // data, for example after cancelAllTimers has cleared it, so the click is
                        // then ignored.
                        if (position >= countDownTimeLists.size()) {
                            return;
                        }

                        // The remaining countdown milliseconds are passed as a decimal string,
                        // together with the name currently shown in the row.
                        mListener.onSettingClick(device.getId(), parameter, parameter.getValue(), countDownTimeLists.get(position) + "", ViewHolder2.getNameView(holder).getText().toString(), position);
                    }
                });

                if ("1".equals(parameter.getValue())) {
                    ViewHolder2.getIconView(holder).setImageResource(R.drawable.hardware_icon_onoff_sele);
                } else {
                    ViewHolder2.getIconView(holder).setImageResource(R.drawable.hardware_icon_onoff_nor);
                }

                // A parameter with a null index looks up timings by device only; an indexed
                // parameter looks them up by device and index.
                if (parameter.getIndex() == null) {
                    // timing
                    if (SmTimingManager.getInstance().findTimingByDeviceId(device.getId()) != null) {
                        // The delay string from CronUtil is trimmed and parsed as a long. Only a
                        // positive delay starts a countdown; zero or a negative delay falls
                        // through to the ordinary timing status.
                        String valueTimeStr = CronUtil.getDelayMillis(SmTimingManager.getInstance().findTimingByDeviceId(device.getId()).getSchedule());
                        // The first parameter of the timing gives the target state: "1" selects
                        // the socket-open label and any other value selects the close label.
                        final String valueSwitch = SmTimingManager.getInstance().findTimingByDeviceId(device.getId()).getParamters().get(0).getValue();

                        final Long valueTime = Long.parseLong(valueTimeStr.trim());

                        if (holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                        }

                        final String valueString = valueSwitch.equals("1") ? mContext.getString(R.string.hardware_socket_open) : mContext.getString(R.string.hardware_socket_close);

                        if (valueTime > 0) {
                            // Ticks every 1000 ms. For example, a valueTime of 90000 gives about
                            // 90 updates, each formatted as the remaining duration plus the
                            // target-state label.
                            CountDownTimer countDownTimer = new CountDownTimer(valueTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // 延时获得
                                    ViewHolder2.getStatusView(holder).setText(TimeFormatter.formatLocalizedDuration(millisUntilFinished, mContext, valueString));
                                    // Bounds check, because the list can be replaced or cleared
                                    // while the timer is still running.
                                    if (position < countDownTimeLists.size()) {
                                        countDownTimeLists.set(position, millisUntilFinished);
                                    }
                                }

                                // When the countdown ends, the status falls back to the timing or
                                // on/off text for the parameter value captured at bind time.
                                @Override
                                public void onFinish() {
                                    // 延时组件完成
                                    holder.countDownTimer.cancel();
                                    // 更改状态
                                    setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceId(device.getId()), "1".equals(parameter.getValue()), ViewHolder2.getStatusView(holder));
                                }
                            };
                            // The timer is kept on the holder, for cancelling on rebind, and in
                            // countDownMap, for cancelAllTimers. The return keeps the fallback
                            // status below from overwriting the countdown text.
                            holder.countDownTimer = countDownTimer.start();
                            countDownMap.put(ViewHolder2.getStatusView(holder).hashCode(), holder.countDownTimer);
                            return;
                        }
                    }
                    // no delay
                    setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceId(device.getId()), "1".equals(parameter.getValue()), ViewHolder2.getStatusView(holder));
                } else {
                    // timing
                    if (SmTimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()) != null) {
                        // Same flow as the unindexed branch, but it looks up the timing by device
                        // and channel index.
                        String valueTimeStr = CronUtil.getDelayMillis(SmTimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getSchedule());
                        final String valueSwitch = SmTimingManager.getInstance().findTimingByDeviceAndIndex(device.getId(), parameter.getIndex()).getParamters().get(0).getValue();

                        final Long valueTime = Long.parseLong(valueTimeStr.trim());

                        if (holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                        }

                        final String valueString = valueSwitch.equals("1") ? mContext.getString(R.string.hardware_socket_open) : mContext.getString(R.string.hardware_socket_close);

                        if (valueTime > 0) {
                            CountDownTimer countDownTimer = new CountDownTimer(valueTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // 延时获得
                                    ViewHolder2.getStatusView(holder).setText(TimeFormatter.formatLocalizedDuration(millisUntilFinished, mContext, valueString));
                                    if (position < countDownTimeLists.size()) {
                                        countDownTimeLists.set(position, millisUntilFinished);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // 延时组件完成
                                    holder.countDownTimer.cancel();
                                    // 更改状态
                                    setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(device.getId(), parameter.getIndex()), "1".equals(parameter.getValue()), ViewHolder2.getStatusView(holder));
                                }
                            };
                            holder.countDownTimer = countDownTimer.start();
                            countDownMap.put(ViewHolder2.getStatusView(holder).hashCode(), holder.countDownTimer);
                            return;
                        }

                        // A timing exists but its delay is not positive, so the row shows the
                        // normal timing status instead of a countdown.
                        setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(device.getId(), parameter.getIndex()), "1".equals(parameter.getValue()), ViewHolder2.getStatusView(holder));
                    } else {
                        // No delayed timing for this channel.
                        setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(device.getId(), parameter.getIndex()), "1".equals(parameter.getValue()), ViewHolder2.getStatusView(holder));
                    }

                }
            }


        } else {
            // Offline rows show disabled icons and have their listeners cleared, so closures left
            // over from a connected bind cannot fire.
            ViewHolder2.getIconView(holder).setImageResource(R.drawable.hardware_icon_onoff_dis);
            ViewHolder2.getStatusView(holder).setText(mContext.getString(R.string.hardware_offline));
            ViewHolder2.getMoreView(holder).setImageResource(R.drawable.hardware_btn_more_black_dis);
            ViewHolder2.getIconView(holder).setOnClickListener(null);
            ViewHolder2.getMoreView(holder).setOnClickListener(null);
        }
    }


    /**
     * Maps the switch value to the power-strip-open or already-off text.
     */
    private void setStatusTVByDevice(boolean valueTime, TextView statusView) {
        statusView.setText(valueTime ? mContext.getString(R.string.hardware_power_strip_open) : mContext.getString(R.string.hardware_already_off));
    }


    /**
     * Any normal timing in the list shows the on-timing or off-timing label, chosen by the current
     * switch value; an empty list falls back to plain on/off text. The list must not be null.
     */
    private void setStatusTVByTing(List<SmTimingEntity> timings, boolean valueSwitch, TextView statusView) {
        if (timings.size() > 0) {
            statusView.setText(valueSwitch ? mContext.getString(R.string.hardware_on_timing) : mContext.getString(R.string.hardware_off_timing));
        } else {
            setStatusTVByDevice(valueSwitch, statusView);
        }
    }

    /**
     * Clears the countdown list first, which also empties the list object the caller passed to
     * setDatas, so settings clicks return early until new data arrives. Entries stay in
     * countDownMap after their timers are cancelled.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        countDownTimeLists.clear();

        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reports 0 until setDatas has been called.
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 0;
        }
    }

    public SwitchActionListener getListener() {
        return mListener;
    }

    public void setControlModel(ControlModel controlModel) {
        this.mControlModel = controlModel;
    }

    /**
     * Re-resolves the device each time. While it is online the caller's list is kept by reference;
     * when it is offline or unknown, the adapter holds its own copy. This method does not notify
     * the RecyclerView, so the caller must trigger the rebind.
     */
    public void setDatas(List<Parameter> parameters, List<Long> timeList) {
        countDownTimeLists = timeList;
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            mOnline = device.isConnected();
            if (mOnline) {
                this.mDatas = parameters;
            } else {
                // The copy is taken before clear(), so a list that is the same object as the
                // current mDatas is copied before it is emptied. Clearing the previous mDatas also
                // empties a list the caller passed in during an earlier online call.
                List<Parameter> copy = new ArrayList<>(parameters);
                if (this.mDatas != null) {
                    mDatas.clear();
                }
                mDatas = copy;
            }
        } else {
            if (this.mDatas != null) {
                mDatas.clear();
            }
            mDatas = new ArrayList<>();
            mDatas.addAll(parameters);
        }
    }

    public void setListener(SwitchActionListener listener) {
        this.mListener = listener;
    }

    /**
     * onSwitchClick receives a Param carrying the parameter's name, its index and the requested
     * value. onSettingClick receives the device id, the parameter, its current value, the
     * remaining countdown as a string, the shown name and the position.
     */
    public interface SwitchActionListener {
        void onSwitchClick(View view, int position, Object data);

        void onSettingClick(String uid, Parameter parameter, String flag, String value, String name, int position);
    }


    /**
     * Used for row names at the next bind; nothing here triggers a refresh.
     */
    public void setmProperties(List<Property> mProperties) {
        this.mProperties = mProperties;
    }



}
