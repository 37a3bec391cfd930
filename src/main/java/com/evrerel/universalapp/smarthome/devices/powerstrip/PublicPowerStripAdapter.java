/*
 * Feeds a RecyclerView with rows for a power strip's switches, plus a leading "make device online"
 * row when the device is offline or not found. setDatas chooses the list shape from the device's
 * connection state and the control model, getItemViewType tells the header apart by the value
 * "empty", and bindPowerStripHolder resolves each row's name, on/off icon, status text and click
 * handlers. Countdowns come from SmTimingManager schedules and run in CountDownTimers that write
 * remaining milliseconds into the shared countDownTimeLists, which the more-button click reads;
 * cancelAllTimers stops them.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.CronUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PublicPowerStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PublicSocketAdapter2";
    /**
     * Key used to look up the device in SmartHomeDeviceManager, both in the constructor and on
     * every setDatas call.
     */
    private String mDeviceId;
    private int mDeviceTypeId;
    /**
     * Row list; while the device is connected this is the caller's own list object, otherwise a
     * fresh copy that may start with a header row.
     */
    private List<Parameter> mDatas;
    private List<Property> mProperties;
    private PowerStripListener mListener;
    private boolean mOnBind;
    private Context mContext;
    /**
     * Remaining countdown milliseconds indexed by row position; the list object passed to setDatas
     * is kept, so timer ticks are visible to the caller.
     */
    private List<Long> countDownTimeLists;
    private boolean mOnline;
    private boolean isChildrenLockOpen;
    /**
     * Running timers keyed by the hash code of the status TextView they update, so a recycled view
     * overwrites its own entry instead of adding another.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private ControlModel mControlModel;
    private SmartHomeDevice device;

    /**
     * Callbacks for row actions; onSwitchClick receives a Param carrying the toggled value,
     * onMoreClick receives the current countdown as a string.
     */
    public interface PowerStripListener {
        void onSwitchClick(View view, int position, Object object);

        void onGatewayClick();

        void onMoreClick(String deviceId, Parameter parameter, String value, String delay, String switchName, int index);
    }

    public void setListener(PowerStripListener listener) {
        this.mListener = listener;
    }

    public PowerStripListener getListener() {
        return this.mListener;
    }

    /**
     * Rebuilds the row list from the device's current state: connected uses parameters as is,
     * offline with switch buttons copies them without a header, and offline without them or an
     * unknown device puts a "empty" header row first.
     */
    public void setDatas(List<Parameter> parameters, List<Long> lists) {
        this.countDownTimeLists = lists;
        List<Parameter> tempDatas;
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            mOnline = device.isConnected();
            if (mOnline) {
                mDatas = parameters;
                return;
            } else {
                // Skips clearing when mDatas is the same object as parameters, because clearing it
                // would also empty the incoming data before it is copied.
                if (mDatas != null && mDatas != parameters) {
                    mDatas.clear();
                }
                // When the control model defines switch buttons, the offline list gets no header
                // row, so positions keep matching switch name indexes.
                if (mControlModel != null && mControlModel.getControlParameter() != null && mControlModel.getControlParameter().getSwitchBtns() != null) {
                    //******new model***离线不显示header，header额外添加到其他位置**
                    tempDatas = new ArrayList<>();

                    mDatas = tempDatas;
                    mDatas.addAll(parameters);
                    Logger2.getLogger(TAG).log("******new model***离线不显示header，header额外添加到其他位置**");
                    return;
                } else {
                    tempDatas = new ArrayList<>();

                    mDatas = tempDatas;
                    // The header row is recognised later only by its value "empty", which
                    // getItemViewType maps to view type 0.
                    tempDatas.add(new Parameter("empty", "empty"));
                }
            }
        } else {
            if (mDatas != null) {
                mDatas.clear();
            }
            tempDatas = new ArrayList<>();

            mDatas = tempDatas;
            tempDatas.add(new Parameter("empty", "empty"));
        }

        // Reached only by the header branches; for example three parameters give four rows, the
        // header at position 0 and the switches at 1 to 3.
        mDatas.addAll(parameters);

    }

    /**
     * Same list building as the two-argument version, and it also stores the children-lock flag
     * that bindPowerStripHolder uses to disable the switch and more controls.
     */
    public void setDatas(List<Parameter> parameters, List<Long> lists, boolean isChildrenLockOpen) {
        this.countDownTimeLists = lists;
        this.isChildrenLockOpen = isChildrenLockOpen;
        List<Parameter> tempDatas;
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            mOnline = device.isConnected();
            if (mOnline) {
                mDatas = parameters;
                return;
            } else {
                if (mDatas != null && mDatas != parameters) {
                    mDatas.clear();
                }
                if (mControlModel != null && mControlModel.getControlParameter() != null && mControlModel.getControlParameter().getSwitchBtns() != null) {
                    //******new model***离线不显示header，header额外添加到其他位置**
                    tempDatas = new ArrayList<>();

                    mDatas = tempDatas;
                    mDatas.addAll(parameters);
                    Logger2.getLogger(TAG).log("******new model***离线不显示header，header额外添加到其他位置**");
                    return;
                } else {
                    tempDatas = new ArrayList<>();

                    mDatas = tempDatas;
                    tempDatas.add(new Parameter("empty", "empty"));
                }
            }
        } else {
            if (mDatas != null) {
                mDatas.clear();
            }
            tempDatas = new ArrayList<>();
            mDatas = tempDatas;
            tempDatas.add(new Parameter("empty", "empty"));
        }

        mDatas.addAll(parameters);

    }

    public void setmProperties(List<Property> properties) {
        this.mProperties = properties;
    }

    public void setControlModel(ControlModel mControlModel) {
        this.mControlModel = mControlModel;
    }

    /**
     * Only the device lookup happens here; mDatas stays null, so getItemCount reports 0 until
     * setDatas is called.
     */
    public PublicPowerStripAdapter(Context context, String deviceId, int typeID) {
        this.mContext = context;
        this.mDeviceId = deviceId;
        this.mDeviceTypeId = typeID;
        countDownMap = new SparseArray<>();
        countDownTimeLists = new ArrayList<>();
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    public int getItemViewType(int position) {
        Logger2.getLogger(TAG).log("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        // Any row whose value is "empty" is treated as the header; every other value gets the
        // switch row layout.
        if (mDatas.get(position).getValue().equals("empty")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View v = null;
        switch (viewType) {

            // View type 0 is the header asking the user to bring the device online; tapping it
            // calls onGatewayClick.
            case 0:
                v = LayoutInflater.from(mContext).inflate(R.layout.hardware_gateway_make_device_online, parent, false);
                holder = new GatewayHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(mContext).inflate(R.layout.hardware_power_strip_item, parent, false);
                holder = new PowerStripHolder(v);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The flag is true only while a row is being bound and is reset before this method
        // returns.
        mOnBind = true;
        if (holder instanceof GatewayHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onGatewayClick();
                }
            });
        } else if (holder instanceof PowerStripHolder) {
            bindPowerStripHolder((PowerStripHolder) holder, position);
        }

        mOnBind = false;
    }

    public class GatewayHolder extends RecyclerView.ViewHolder {

        public GatewayHolder(View itemView) {
            super(itemView);
        }
    }

    public class PowerStripHolder extends RecyclerView.ViewHolder {
        public ImageView moreIcon;
        public ImageView switchIcon;
        public TextView nameView;
        public TextView statusView;
        public ImageView refreshingIcon;
        public CountDownTimer countDownTimer;
        /**
         * Captured from the inflated layout so an enabled row can put back the original icon after
         * a disabled image was set on this recycled view.
         */
        private final Drawable moreDrawable;

        public PowerStripHolder(View itemView) {
            super(itemView);
            switchIcon = (ImageView) itemView.findViewById(R.id.image_socket_switch);
            nameView = (TextView) itemView.findViewById(R.id.multiple_switch_name_tv);
            statusView = (TextView) itemView.findViewById(R.id.multiple_switch_status_tv);
            moreIcon = (ImageView) itemView.findViewById(R.id.image_more);
            refreshingIcon = (ImageView) itemView.findViewById(R.id.multiple_switch_refreshing_iv);
            moreDrawable = moreIcon.getDrawable();
        }

        public static TextView getNameView(PowerStripHolder holder) {
            return holder.nameView;
        }

        public static ImageView getSwitchIcon(PowerStripHolder holder) {
            return holder.switchIcon;
        }

        public static TextView getStatusView(PowerStripHolder holder) {
            return holder.statusView;
        }

        public static ImageView getMoreButton(PowerStripHolder holder) {
            return holder.moreIcon;
        }
    }

    /**
     * Binds one switch row: the name comes first from a matching Property, then from the control
     * model's switch name list, then from a numbered default; the controls are then either made
     * interactive or disabled.
     */
    private void bindPowerStripHolder(final PowerStripHolder holder, final int position) {
        //直接使用parameterlist构建
        SmartHomeDevice device = this.device;
        final Parameter parameter = mDatas.get(position);
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // A Property whose index matches this parameter overrides any name from the control model.
        Property property = getProperty(parameter);

        if (property == null) {
            if (mControlModel != null && mControlModel.getControlParameter().getSwitchName() != null) {
                if (device != null && (device.isConnected() || mControlModel.getControlParameter().getSwitchBtns() != null)) {
                    // Online lists, and offline lists with switch buttons, have no header, so the name index equals the position.
                    String name = mControlModel.getControlParameter().getSwitchNameList().get(position);
                    if (name == null) {
                        PowerStripHolder.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
                    } else {
                        PowerStripHolder.getNameView(holder).setText(name);
                    }
                } else if (position > 0) {
                    String name = mControlModel.getControlParameter().getSwitchNameList().get(position - 1);
                    if (name == null) {
                        PowerStripHolder.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position));
                    } else {
                        PowerStripHolder.getNameView(holder).setText(name);
                    }
                }
            } else if (device != null && device.isConnected()) {
                PowerStripHolder.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position + 1));
            } else {
                PowerStripHolder.getNameView(holder).setText(mContext.getString(R.string.hardware_switch, position));
            }
        } else {
            PowerStripHolder.getNameView(holder).setText(property.getValue());
        }

        // Controls are interactive only while the device is connected and the children lock is
        // off; otherwise the disabled branches below run.
        if (device != null && device.isConnected() && !isChildrenLockOpen) {
            PowerStripHolder.getMoreButton(holder).setVisibility(View.VISIBLE);
            PowerStripHolder.getMoreButton(holder).setImageDrawable(holder.moreDrawable);
            PowerStripHolder.getMoreButton(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the click when no countdown entry exists for this position, for
                    // example right after cancelAllTimers cleared the list.
                    if (position >= countDownTimeLists.size()) {
                        return;
                    }
                    // The countdown value is passed as a decimal string, e.g. 5000 milliseconds
                    // remaining becomes "5000".
                    mListener.onMoreClick(PublicPowerStripAdapter.this.device.getId(), parameter, parameter.getValue(), countDownTimeLists.get(position) + "", PowerStripHolder.getNameView(holder).getText().toString(), position);
                }
            });
            // A value of "1" shows the on icon; any other value, including "0", shows the off
            // icon.
            if ("1".equals(parameter.getValue())) {
                PowerStripHolder.getSwitchIcon(holder).setImageResource(R.drawable.hardware_icon_onoff_sele);
            } else {
                PowerStripHolder.getSwitchIcon(holder).setImageResource(R.drawable.hardware_icon_onoff_nor);
            }

            // A timing found for this device and switch index means a countdown is scheduled; its
            // delay comes from the cron schedule through CronUtil.
            if (SmTimingManager.getInstance().findTimingByDeviceAndIndex(this.device.getId(), parameter.getIndex()) != null) {
                String delayMillis = CronUtil.getDelayMillis(SmTimingManager.getInstance().findTimingByDeviceAndIndex(this.device.getId(), parameter.getIndex()).getSchedule());
                String value = SmTimingManager.getInstance().findTimingByDeviceAndIndex(this.device.getId(), parameter.getIndex()).getParamters().get(0).getValue();

                // The delay string is trimmed before parsing; a value of 0 or less starts no
                // timer, and the status text is then left unchanged.
                Long long_delay = Long.parseLong(delayMillis.trim());
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                // The text shows the state the switch will reach, taken from the first parameter
                // of the timing, so "1" reads as turning on.
                final String stateText = value.equals("1") ? mContext.getString(R.string.hardware_socket_open) : mContext.getString(R.string.hardware_socket_close);
                if (long_delay > 0) {
                    // The timer ticks every second and writes the time left back at this position
                    // while countDownTimeLists has an entry there.
                    holder.countDownTimer = new CountDownTimer(long_delay, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            PowerStripHolder.getStatusView(holder).setText(ResourceUtil.formatCountDown(millisUntilFinished, mContext, stateText));
                            if (position < countDownTimeLists.size())
                                countDownTimeLists.set(position, millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends the status falls back to the regular timing
                            // text, or to the plain on/off text when the switch has no regular
                            // timings.
                            holder.countDownTimer.cancel();
                            setStatusTVByTing(SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(PublicPowerStripAdapter.this.device.getId(), parameter.getIndex()), "1".equals(parameter.getValue()), PowerStripHolder.getStatusView(holder));
                        }
                    }.start();
                }
                // Records the holder's current timer under its status view, so cancelAllTimers can
                // stop it.
                countDownMap.put(PowerStripHolder.getStatusView(holder).hashCode(), holder.countDownTimer);
            } else {
                //无倒计时与状态
                List<SmTimingEntity> timingsArrayList = SmTimingManager.getInstance().getNormalTimingsByDeviceAndIndex(this.device.getId(), parameter.getIndex());
                // With no countdown, the status shows whether regular timings exist for this
                // switch, worded according to its current on or off state.
                setStatusTVByTing(timingsArrayList, "1".equals(parameter.getValue()), PowerStripHolder.getStatusView(holder));
            }

            PowerStripHolder.getSwitchIcon(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = parameter.getValue();
                    String newValue = "0";
                    // Toggles the value: "0" becomes "1", and any other value, including "1",
                    // becomes "0".
                    if (value.equals("0")) {
                        newValue = "1";
                    }

                    if (mListener != null) {
                        mListener.onSwitchClick(v, position, new Param(parameter.getName(), parameter.getIndex(), newValue));
                    }
                }
            });
            // Returns so the enabled row does not fall through to the disabling steps below.
            return;
        } else if (device != null && device.isConnected()) {
            PowerStripHolder.getSwitchIcon(holder).setImageResource(R.drawable.hardware_icon_onoff_dis);
        } else {
            PowerStripHolder.getSwitchIcon(holder).setImageResource(R.drawable.hardware_icon_onoff_dis);
            PowerStripHolder.getStatusView(holder).setText(mContext.getString(R.string.hardware_offline));
        }
        // Clears the listeners because a recycled holder may still carry the click handlers from
        // an earlier enabled binding.
        PowerStripHolder.getMoreButton(holder).setImageResource(R.drawable.hardware_btn_more_black_dis);
        PowerStripHolder.getSwitchIcon(holder).setOnClickListener(null);
        PowerStripHolder.getMoreButton(holder).setOnClickListener(null);

    }

    // 获取到当前的属性
    private Property getProperty(Parameter parameter) {
        // Finds the Property whose index equals the parameter's index; with no properties it
        // returns null, and a parameter without an index uses the only property when exactly one
        // exists.
        Property property = null;
        if (mProperties == null || mProperties.size() == 0) return property;
        if (parameter != null && !TextUtils.isEmpty(parameter.getIndex())) {
            for (Property tempProperty : mProperties) {
                if (tempProperty != null && parameter.getIndex().equals(tempProperty.getIndex())) {
                    property = tempProperty;
                    break;
                }
            }
        } else if ((TextUtils.isEmpty(parameter.getIndex()) || "null".equals(parameter.getIndex())) && mProperties.size() == 1) {
            property = mProperties.get(0);
        }
        return property;
    }

    private boolean isShowAnimation = false;

    /**
     * Spins the refreshing icon, then on end or cancel resets its rotation, hides it and shows the
     * parent view again.
     */
    private void runAnimator(final View refreshingIcon, final View parent) {
        ObjectAnimator refreshingAnimator = ObjectAnimator.ofFloat(refreshingIcon, "rotation", 0.0f, 360.0f);
        // A repeat count of 2 gives three full turns, which at 1000 ms each lasts three seconds.
        refreshingAnimator.setRepeatCount(2);
        refreshingAnimator.setInterpolator(new LinearInterpolator());
        refreshingAnimator.setDuration(1000).start();
        refreshingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShowAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshingIcon.setRotation(0);
                refreshingIcon.setVisibility(View.GONE);
                parent.setVisibility(View.VISIBLE);
                isShowAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                refreshingIcon.setRotation(0);
                refreshingIcon.setVisibility(View.GONE);
                parent.setVisibility(View.VISIBLE);
                isShowAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDatas has created the row list.
        return mDatas != null ? mDatas.size() : 0;
    }

    private void setStatusTVByDevice(boolean isOpen, TextView statusTV) {
        statusTV.setText(mContext.getString(isOpen ? R.string.hardware_power_strip_open : R.string.hardware_already_off));
    }

    /**
     * A non-empty timing list shows the on-timing or off-timing text according to isOpen; an empty
     * list falls back to the plain open or off text.
     */
    private void setStatusTVByTing(List<SmTimingEntity> arrayList, boolean isOpen, TextView statusTV) {
        if (arrayList.size() > 0) {
            statusTV.setText(mContext.getString(isOpen ? R.string.hardware_on_timing : R.string.hardware_off_timing));
        } else {
            setStatusTVByDevice(isOpen, statusTV);
        }
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Clearing the countdown list first makes later more-button clicks return early and stops
        // ticks from writing into it.
        countDownTimeLists.clear();
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }
}
