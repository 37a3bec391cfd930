/*
 * Shows a list of smart-home devices as RecyclerView rows and forwards every tap to one listener.
 * getItemViewType picks a row kind from each device's type id, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the row and attaches click handlers. The
 * adapter-wide fields mDeviceTypeId and isConnected decide whether control rows are greyed out.
 * The air-conditioner rows share the mMode and mWindSpeedMode state across all rows. Callers must
 * call setData before the list is shown, and setOnItemClickListener before taps are reported.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 : MyEquipmentControlAdapter
 * @描述 : 我的设备适配器
 */
public class MyEquipmentControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 显示为空的条目样式
     */
    public final static int ITEM_TYPE_EMPTY = 0;
    /**
     * 显示一行的条目样式
     */
    public final static int ITEM_TYPE_EQUIPMENT_ONE_ROW = 1;
    /**
     * 显示两行的条目样式 空调
     */
    public final static int ITEM_TYPE_EQUIPMENT_TWO_ROW = 2;
    /**
     * 显示三行的条目样式
     */
    public final static int ITEM_TYPE_EQUIPMENT_THREE_ROW = 3;
    /**
     * 显示多数三行的条目样式
     */
    public final static int ITEM_TYPE_EQUIPMENT_MULTI_ROW = 4;
    /**
     * 空条目，添加设备
     */
    public final static int ITEM_TYPE_EMPTY_ADD = 5;
    /**
     * 显示为离线的条目样式
     */
    public final static int ITEM_TYPE_EMPTY_OFFLINE = 6;
    /**
     * Holds the list reference passed to setData, not a copy. Positions from the RecyclerView
     * index straight into it, so its size is the item count.
     */
    private List<SmartHomeDevice> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ZBaseActivity mActivity;
    /**
     * Shared by every two-row item. It is read when a row's mode icon is tapped, but no method in
     * this class assigns it after this initial value.
     */
    private String mMode = "1";//1自动;2制冷;5制热;3送风;4除湿
    /**
     * Shared by every two-row item and advanced one step on each wind-speed tap, so tapping one
     * row changes the state that the next tap on any row starts from.
     */
    private String mWindSpeedMode = "5";//1低；2中；3高；5自动
    private OnItemClickListener2 mOnItemClickListener;
    /**
     * The adapter's own type id, fixed at construction. It is not the per-device id that
     * getItemViewType reads. Only the value 21305 turns on greying and the mode and speed display
     * updates.
     */
    private int mDeviceTypeId;//设备类型ID
    /**
     * Set only through setData. It applies to all rows at once, and only takes effect when
     * mDeviceTypeId is 21305.
     */
    private boolean isConnected = false;//设备是否连接


    /**
     * A single LayoutInflater is built here from the context and reused for every
     * onCreateViewHolder call. The context also supplies the grey colour used for disabled rows.
     */
    public MyEquipmentControlAdapter(Context context, ZBaseActivity activity, int deviceTypeId) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mActivity = activity;
        mDeviceTypeId = deviceTypeId;
    }

    //设置模式
    private void setMode(String id, ImageView modeIcon, TextView modeText) {
        // Only adapter type id 21305 updates the mode display. Any other id leaves the icon and
        // text as they are, though the tap has already been forwarded to the listener.
        switch (mDeviceTypeId) {
            case 21305:
                setBroadLinkMode(modeIcon, modeText);
                break;
            default:
                break;
        }
    }

    //设置风速
    private void setWindSpeedMode(String id, ImageView windSpeedIcon, TextView windSpeedText) {
        // With no default branch, any type id other than 21305 does nothing here. The shared speed
        // is then not advanced either.
        switch (mDeviceTypeId) {
            case 21305:
                setBroadLinkTvWindSpeedMode(id, windSpeedIcon, windSpeedText);
                break;
        }

    }

    //设置宝联电视风速
    private void setBroadLinkTvWindSpeedMode(String id, ImageView windSpeedIcon, TextView windSpeedText) {
        // The speed is advanced before it is displayed, so a tap shows the next level rather than
        // the current one. Starting from "5", the first tap stores "1" and shows the low-speed
        // text and icon. The next tap stores "2" and shows middle.
        mWindSpeedMode = getWindSpeedMode(mWindSpeedMode);

        // Each case sets both a text and a matching selector drawable. A code outside 1, 2, 3 and
        // 5 leaves the views unchanged, because getWindSpeedMode returns such a code as it is.
        switch (mWindSpeedMode) {
            case "3":
                windSpeedText.setText(ResourceUtil.getString(R.string.hardware_air_condition_speed_high));
                windSpeedIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_high_wind_speed);
                break;
            case "1":
                windSpeedText.setText(ResourceUtil.getString(R.string.hardware_air_condition_speed_low));
                windSpeedIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_wind_speed);
                break;
            case "2":
                windSpeedText.setText(ResourceUtil.getString(R.string.hardware_air_condition_speed_middle));
                windSpeedIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_middle_wind_speed);
                break;
            case "5":
                windSpeedText.setText(ResourceUtil.getString(R.string.hardware_air_condition_speed_auto));
                windSpeedIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_auto_wind_speed);
                break;

        }
    }

    //设置模式
    private void setBroadLinkMode(ImageView modeIcon, TextView modeText) {
        // Maps the shared mMode code to a string and drawable pair. It reads mMode without
        // changing it, so repeated taps redraw the same entry. A code with no case leaves the
        // views untouched.
        switch (mMode) {
            case "1":
                modeText.setText(ResourceUtil.getString(R.string.hardware_air_condition_mode_auto));
                modeIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_auto);
                break;
            case "2":
                modeText.setText(ResourceUtil.getString(R.string.hardware_air_condition_mode_refrigeration));
                modeIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_cold);
                break;

            case "4":
                modeText.setText(ResourceUtil.getString(R.string.hardware_air_condition_mode_arefaction));
                modeIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_dehumidify);
                break;
            case "5":
                modeText.setText(ResourceUtil.getString(R.string.hardware_air_condition_mode_hot));
                modeIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_hot);
                break;
            case "3":
                modeText.setText(ResourceUtil.getString(R.string.hardware_air_condition_mode_blow));
                modeIcon.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_offer);
                break;
        }

    }

    //获取下一档风速
    private String getWindSpeedMode(String modeName) {
        // Cycles the speed code 5 → 1 → 2 → 3 → 5. For example, "3" returns "5" and "5" returns
        // "1", so after four taps the sequence wraps around to where it started.
        switch (modeName) {
            case "5":
                return "1";
            case "1":
                return "2";
            case "2":
                return "3";
            case "3":
                return "5";
            // An unknown code maps to itself, so an unexpected value stays fixed instead of being
            // replaced.
            default:
                return modeName;
        }
    }

    //获取数据是否为空
    private boolean isResultEmpty() {
        // Uses mData directly, so it assumes setData was never given a null list.
        return mData.size() == 0;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows. With an empty list the count is also zero, so no row is
        // ever bound for the empty case.
        if (mData != null)
            return mData.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so that an empty list never reaches mData.get.
        if (isResultEmpty()) {
            return ITEM_TYPE_EMPTY;
        } else if (mData.size() > position) {
            // The device's own type id chooses the layout. For example, a device with id 21603
            // gets the three-row layout, 21303 or 21602 gets the two-row layout, 1 gets the
            // add-device entry and 0 gets the offline entry. Any other id, including 21305, falls
            // back to the empty row.
            int type = mData.get(position).getDeviceTypeId();
            switch (type) {
                case 21306:
                case 21603:
                    return ITEM_TYPE_EQUIPMENT_THREE_ROW;
                case 21303:
                    return ITEM_TYPE_EQUIPMENT_TWO_ROW;
                case 21602:
                    return ITEM_TYPE_EQUIPMENT_TWO_ROW;
                case 1:
                    return ITEM_TYPE_EMPTY_ADD;
                case 0:
                    return ITEM_TYPE_EMPTY_OFFLINE;
                default:
                    return ITEM_TYPE_EMPTY;
            }
        } else {
            return ITEM_TYPE_EMPTY;
        }
    }


    /**
     * Shortens names longer than 10 characters to their first 10 plus "...". For example,
     * "LivingRoomAircon" (16 characters) becomes "LivingRoom...". A name of exactly 10 characters
     * is returned unchanged. A null name throws, which is why every caller checks getDesc first.
     */
    public String getName(String name) {
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        return name;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The device is read before the row kind is known, so this needs a position below
        // mData.size(), which getItemCount ensures.
        final SmartHomeDevice device = mData.get(position);

        switch (getItemViewType(position)) {

            // The empty row reports a tap with no device and type code 0, so the listener has to
            // cope with a null device.
            case ITEM_TYPE_EMPTY: {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                EmptyViewHolder.getEmptyLayout(emptyViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(null, v, 0);
                        }
                    }
                });
            }
            break;
            case ITEM_TYPE_EQUIPMENT_ONE_ROW: {
                OneRowViewHolder oneRowViewHolder = (OneRowViewHolder) holder;
            }
            break;
            case ITEM_TYPE_EQUIPMENT_TWO_ROW: {
                TwoRowViewHolder twoRowViewHolder = (TwoRowViewHolder) holder;
                // A null description leaves whatever name a recycled holder last showed.
                if (device.getDesc() != null) {
                    TwoRowViewHolder.getNameText(twoRowViewHolder).setText(getName(device.getDesc()));
                }
                // When the adapter's own type id is 21305 and the device is offline, the controls
                // are disabled and greyed with hardware_cor4. The early return skips every
                // listener below, the jump layout too. A recycled holder keeps any listeners from
                // an earlier bind.
                if (mDeviceTypeId == 21305 && !isConnected) {
                    TwoRowViewHolder.getWindSpeedIcon(twoRowViewHolder).setEnabled(false);
                    TwoRowViewHolder.getModeIcon(twoRowViewHolder).setEnabled(false);
                    TwoRowViewHolder.getTemperatureAddImage(twoRowViewHolder).setEnabled(false);
                    TwoRowViewHolder.getTemperatureLessImage(twoRowViewHolder).setEnabled(false);
                    TwoRowViewHolder.getSwitchPowerImage(twoRowViewHolder).setEnabled(false);
                    TwoRowViewHolder.getWindSpeedText(twoRowViewHolder).setTextColor(mContext.getResources().getColor(R.color.hardware_cor4));
                    TwoRowViewHolder.getModeText(twoRowViewHolder).setTextColor(mContext.getResources().getColor(R.color.hardware_cor4));
                    TwoRowViewHolder.getTemperatureText(twoRowViewHolder).setTextColor(mContext.getResources().getColor(R.color.hardware_cor4));
                    return;
                }

                // The enable path has to undo the greying explicitly. A holder recycled from a
                // disconnected bind would otherwise stay disabled and grey.
                TwoRowViewHolder.getWindSpeedIcon(twoRowViewHolder).setEnabled(true);
                TwoRowViewHolder.getModeIcon(twoRowViewHolder).setEnabled(true);
                TwoRowViewHolder.getTemperatureAddImage(twoRowViewHolder).setEnabled(true);
                TwoRowViewHolder.getTemperatureLessImage(twoRowViewHolder).setEnabled(true);
                TwoRowViewHolder.getSwitchPowerImage(twoRowViewHolder).setEnabled(true);
                // Restores the colour lists captured when the holder was built. Those lists hold
                // the layout's original state colours, not the flat hardware_cor4 value used when
                // disconnected.
                TwoRowViewHolder.getWindSpeedText(twoRowViewHolder).setTextColor(twoRowViewHolder.windSpeedTextColors);
                TwoRowViewHolder.getModeText(twoRowViewHolder).setTextColor(twoRowViewHolder.modeTextColors);
                TwoRowViewHolder.getTemperatureText(twoRowViewHolder).setTextColor(twoRowViewHolder.temperatureTextColors);

                // Read once at bind time and captured by the listeners below. It is passed on to
                // the mode and speed helpers, which do not use it.
                final String id = device.getId();

                // The listener is notified first. The local speed display then advances only when
                // a listener is set, so the label matches what was just sent. The type code 2
                // marks the two-row kind for every control in this row.
                TwoRowViewHolder.getWindSpeedIcon(twoRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 2);
                            //调节风速
                            setWindSpeedMode(id, TwoRowViewHolder.getWindSpeedIcon(twoRowViewHolder), TwoRowViewHolder.getWindSpeedText(twoRowViewHolder));
                        }
                    }
                });

                // The listener is notified first, then the mode display is redrawn from the shared
                // mMode. With no listener set, nothing happens.
                TwoRowViewHolder.getModeIcon(twoRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 2);
                            //调节模式
                            setMode(id, TwoRowViewHolder.getModeIcon(twoRowViewHolder), TwoRowViewHolder.getModeText(twoRowViewHolder));
                        }
                    }
                });
                // The temperature, power and jump handlers only forward the tap with code 2. They
                // change no local state, so the caller tells them apart by the view passed in.
                TwoRowViewHolder.getTemperatureAddImage(twoRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 2);
                        }
                    }
                });
                TwoRowViewHolder.getSwitchPowerImage(twoRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 2);
                        }
                    }
                });
                TwoRowViewHolder.getTemperatureLessImage(twoRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 2);
                        }
                    }
                });
                // The jump layout covers the row outside the control buttons. It forwards the same
                // device and code as the buttons, with its own view.
                TwoRowViewHolder.getJumpLayout(twoRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 2);
                        }
                    }
                });
            }

            break;
            case ITEM_TYPE_EQUIPMENT_THREE_ROW:

                // The row kind and code here are 3. The greying and recycling rules follow the
                // same pattern as the two-row case above.
                ThreeRowViewHolder threeRowViewHolder = (ThreeRowViewHolder) holder;
                if (device.getDesc() != null) {
                    ThreeRowViewHolder.getNameText(threeRowViewHolder).setText(getName(device.getDesc()));
                }
                // Disconnected rows disable all eight buttons and grey both labels. As in the
                // two-row case, the early return skips attaching listeners, so a recycled holder
                // keeps listeners from an earlier bind.
                if (mDeviceTypeId == 21305 && !isConnected) {
                    ThreeRowViewHolder.getPowerImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getSoundImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getVolumeAddImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getChannelPlusImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getBackImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getMenuImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getVolumeLessImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getChannelReductionImage(threeRowViewHolder).setEnabled(false);
                    ThreeRowViewHolder.getSpeedText(threeRowViewHolder).setTextColor(mContext.getResources().getColor(R.color.hardware_cor4));
                    ThreeRowViewHolder.getChannelsText(threeRowViewHolder).setTextColor(mContext.getResources().getColor(R.color.hardware_cor4));
                    return;
                }
                // All eight buttons and both labels are reset, because holders are reused across
                // positions and may arrive greyed.
                ThreeRowViewHolder.getPowerImage(threeRowViewHolder).setEnabled(true);
                ThreeRowViewHolder.getSoundImage(threeRowViewHolder).setEnabled(true);
                ThreeRowViewHolder.getVolumeAddImage(threeRowViewHolder).setEnabled(true);
                ThreeRowViewHolder.getChannelPlusImage(threeRowViewHolder).setEnabled(true);
                ThreeRowViewHolder.getBackImage(threeRowViewHolder).setEnabled(true);
                ThreeRowViewHolder.getMenuImage(threeRowViewHolder).setEnabled(true);
                ThreeRowViewHolder.getVolumeLessImage(threeRowViewHolder).setEnabled(true);
                ThreeRowViewHolder.getChannelReductionImage(threeRowViewHolder).setEnabled(true);
                // Colours are restored from the lists saved in the holder's constructor, before
                // any greying could change them.
                ThreeRowViewHolder.getSpeedText(threeRowViewHolder).setTextColor(threeRowViewHolder.speedTextColors);
                ThreeRowViewHolder.getChannelsText(threeRowViewHolder).setTextColor(threeRowViewHolder.channelsTextColors);
                // Every control and the jump layout forward the same device with code 3. The
                // listener distinguishes buttons only by the view argument.
                ThreeRowViewHolder.getPowerImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });

                ThreeRowViewHolder.getSoundImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });

                ThreeRowViewHolder.getVolumeAddImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });
                ThreeRowViewHolder.getChannelPlusImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });
                ThreeRowViewHolder.getBackImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });
                ThreeRowViewHolder.getMenuImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });
                ThreeRowViewHolder.getVolumeLessImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });
                ThreeRowViewHolder.getChannelReductionImage(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });


                // Tapping outside the buttons reports the row itself with code 3.
                ThreeRowViewHolder.getJumpLayout(threeRowViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(device, v, 3);
                        }
                    }
                });
                break;
            case ITEM_TYPE_EQUIPMENT_MULTI_ROW:
                // This row kind reuses ThreeRowViewHolder and its layout but only sets the name.
                // No buttons are enabled, disabled or given listeners here.
                ThreeRowViewHolder greyThreeRow = (ThreeRowViewHolder) holder;

                // 子模块形式显示非可操作设备
                if (device.getDesc() != null) {
                    ThreeRowViewHolder.getNameText(greyThreeRow).setText(getName(device.getDesc()));
                }

                break;
            // The add entry reports code 5 with both the device and the view null. The listener
            // must not dereference either.
            case ITEM_TYPE_EMPTY_ADD: {
                AddDeviceViewHolder addDeviceViewHolder = (AddDeviceViewHolder) holder;
                AddDeviceViewHolder.getEmptyLayout(addDeviceViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(null, null, 5);
                        }
                    }
                });
            }
            break;
            // The offline entry reuses the add-device holder and overwrites its icon background
            // and both texts. RecyclerView pools holders by view type, so these overrides stay
            // within offline rows and do not reach add rows.
            case ITEM_TYPE_EMPTY_OFFLINE: {
                AddDeviceViewHolder addDeviceViewHolder = (AddDeviceViewHolder) holder;
                AddDeviceViewHolder.getAddImage(addDeviceViewHolder).setBackgroundResource(R.drawable.hardware_icon_tip);
                AddDeviceViewHolder.getExplainText(addDeviceViewHolder).setText(ResourceUtil.getString(R.string.hardware_how_to_make_device_online));
                AddDeviceViewHolder.getAddText(addDeviceViewHolder).setText(ResourceUtil.getString(R.string.hardware_lock_control_offline_tip_2));
                AddDeviceViewHolder.getEmptyLayout(addDeviceViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The offline entry reports code 6, again with null device and view.
                            mOnItemClickListener.onItemClick(null, null, 6);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * Each view type inflates its own layout without attaching it to the parent, as RecyclerView
     * requires. The multi-row and offline types share layouts with the three-row and add types. A
     * view type with no case leaves viewHolder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_EMPTY:
                view = mLayoutInflater.inflate(R.layout.hardware_adapter_my_equipment_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            case ITEM_TYPE_EQUIPMENT_ONE_ROW:
                view = mLayoutInflater.inflate(R.layout.hardware_adapter_my_equipment_one_row, parent, false);
                viewHolder = new OneRowViewHolder(view);
                break;
            case ITEM_TYPE_EQUIPMENT_TWO_ROW:
                view = mLayoutInflater.inflate(R.layout.hardware_adapter_my_equipment_two_row, parent, false);
                viewHolder = new TwoRowViewHolder(view);
                break;
            case ITEM_TYPE_EQUIPMENT_THREE_ROW:
                view = mLayoutInflater.inflate(R.layout.hardware_adapter_my_equipment_three_row, parent, false);
                viewHolder = new ThreeRowViewHolder(view);
                break;
            case ITEM_TYPE_EQUIPMENT_MULTI_ROW:
                view = mLayoutInflater.inflate(R.layout.hardware_adapter_my_equipment_three_row, parent, false);
                viewHolder = new ThreeRowViewHolder(view);
                break;
            case ITEM_TYPE_EMPTY_ADD:
                view = mLayoutInflater.inflate(R.layout.hardware_adapter_my_equipment_add_device, parent, false);
                viewHolder = new AddDeviceViewHolder(view);
                break;
            case ITEM_TYPE_EMPTY_OFFLINE:
                view = mLayoutInflater.inflate(R.layout.hardware_adapter_my_equipment_add_device, parent, false);
                viewHolder = new AddDeviceViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }


    /**
     * Swaps in the list reference and the connection flag together. It does not notify the
     * RecyclerView, so the caller must trigger a refresh before existing rows reflect the change.
     */
    public void setData(List<SmartHomeDevice> data, boolean isConnected) {
        mData = data;
        this.isConnected = isConnected;
    }

    /**
     * Replaces any earlier listener. While it is null, taps do nothing, including the local mode
     * and speed updates.
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The type argument tells which row kind sent the tap: 0 empty, 2 two-row, 3 three-row, 5 add,
     * 6 offline. The object is null for 0, 5 and 6, and the view is null for 5 and 6.
     */
    public interface OnItemClickListener2 {
        void onItemClick(SmartHomeDevice object, View view, int type);
    }

    /**
     * Holds the whole clickable area of the empty-list row.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout emptyLayout;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyLayout = (RelativeLayout) itemView.findViewById(R.id.linear_equipment_empty);
        }

        public static RelativeLayout getEmptyLayout(EmptyViewHolder mEmptyViewHolder) {
            return mEmptyViewHolder.emptyLayout;
        }
    }

    /**
     * Carries no views, so binding this kind only casts the holder.
     */
    public class OneRowViewHolder extends RecyclerView.ViewHolder {

        public OneRowViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Caches every control of the two-row layout once per inflation, so binding does no lookups.
     */
    public class TwoRowViewHolder extends RecyclerView.ViewHolder {

        public ImageView windSpeedIcon;
        public ImageView modeIcon;
        public ImageView temperatureAddImage;
        public ImageView temperatureLessImage;
        public ImageView switchPowerImage;
        public TextView nameText;
        public TextView typeText;
        public TextView windSpeedText;
        public TextView modeText;
        public TextView temperatureText;
        public RelativeLayout jumpLayout;
        public RelativeLayout modeLayout;
        public RelativeLayout windSpeedLayout;
        public ColorStateList windSpeedTextColors;
        public ColorStateList modeTextColors;
        public ColorStateList temperatureTextColors;

        /**
         * The layouts are looked up from the inflated two-row layout, and their casts fail at
         * construction if an id points to a different view class.
         */
        public TwoRowViewHolder(View itemView) {
            super(itemView);
            windSpeedLayout = (RelativeLayout) itemView.findViewById(R.id.air_conditioner_wind_speed_rl);
            modeLayout = (RelativeLayout) itemView.findViewById(R.id.air_conditioner_mode_refrigeration_rl);
            temperatureAddImage = (ImageView) itemView.findViewById(R.id.air_conditioner_temperature_add);
            temperatureLessImage = (ImageView) itemView.findViewById(R.id.air_conditioner_temperature_less);
            switchPowerImage = (ImageView) itemView.findViewById(R.id.air_conditioner_switch_power_im);
            windSpeedIcon = (ImageView) itemView.findViewById(R.id.air_conditioner_wind_speed_im);
            modeIcon = (ImageView) itemView.findViewById(R.id.air_conditioner_mode_refrigeration_im);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            jumpLayout = (RelativeLayout) itemView.findViewById(R.id.relative_jump);
            windSpeedText = (TextView) itemView.findViewById(R.id.tv_wind_speed);
            modeText = (TextView) itemView.findViewById(R.id.tv_mode_refrigeration);
            temperatureText = (TextView) itemView.findViewById(R.id.tv_temperature);
            // Captured here, before any bind, so these are the layout's original colour lists. The
            // bind code reapplies them when a row becomes connected again.
            windSpeedTextColors = windSpeedText.getTextColors();
            modeTextColors = modeText.getTextColors();
            temperatureTextColors = temperatureText.getTextColors();
        }

        public static TextView getTemperatureText(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.temperatureText;
        }

        public static RelativeLayout getJumpLayout(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.jumpLayout;
        }

        public static TextView getNameText(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.nameText;
        }

        public static ImageView getWindSpeedIcon(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.windSpeedIcon;
        }

        public static ImageView getModeIcon(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.modeIcon;
        }

        public static ImageView getTemperatureAddImage(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.temperatureAddImage;
        }

        public static ImageView getTemperatureLessImage(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.temperatureLessImage;
        }

        public static ImageView getSwitchPowerImage(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.switchPowerImage;
        }

        public static TextView getWindSpeedText(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.windSpeedText;
        }

        public static TextView getModeText(TwoRowViewHolder twoRowViewHolder) {
            return twoRowViewHolder.modeText;
        }
    }

    /**
     * Also serves the multi-row kind, where only nameText is filled.
     */
    public class ThreeRowViewHolder extends RecyclerView.ViewHolder {

        public ImageView powerImage;
        public ImageView soundImage;
        public ImageView volumeAddImage;
        public ImageView channelPlusImage;
        public ImageView backImage;
        public ImageView menuImage;
        public ImageView volumeLessImage;
        public ImageView channelReductionImage;
        public RelativeLayout jumpLayout;
        public TextView nameText;
        public TextView typeText;
        public TextView speedText;
        public TextView channelsText;
        public ColorStateList speedTextColors;
        public ColorStateList channelsTextColors;


        /**
         * Each lookup runs once per inflated view. The id set comes from the three-row layout that
         * both the three-row and multi-row kinds inflate.
         */
        public ThreeRowViewHolder(View itemView) {
            super(itemView);
            powerImage = (ImageView) itemView.findViewById(R.id.im_switch_power);
            soundImage = (ImageView) itemView.findViewById(R.id.im_sound);
            volumeAddImage = (ImageView) itemView.findViewById(R.id.im_volume_add);
            channelPlusImage = (ImageView) itemView.findViewById(R.id.im_channel_plus);
            backImage = (ImageView) itemView.findViewById(R.id.im_back);
            menuImage = (ImageView) itemView.findViewById(R.id.im_menu);
            channelReductionImage = (ImageView) itemView.findViewById(R.id.im_channel_reduction);
            volumeLessImage = (ImageView) itemView.findViewById(R.id.im_volume_less);
            jumpLayout = (RelativeLayout) itemView.findViewById(R.id.relative_jump);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            speedText = (TextView) itemView.findViewById(R.id.tv_speed);
            channelsText = (TextView) itemView.findViewById(R.id.tv_channels);
            // The original label colours are kept so that the enabled bind path can restore them
            // after greying.
            speedTextColors = speedText.getTextColors();
            channelsTextColors = channelsText.getTextColors();
        }

        public static TextView getNameText(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.nameText;
        }

        public static ImageView getPowerImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.powerImage;
        }

        public static ImageView getSoundImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.soundImage;
        }

        public static ImageView getVolumeAddImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.volumeAddImage;
        }

        public static ImageView getChannelPlusImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.channelPlusImage;
        }

        public static ImageView getBackImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.backImage;
        }

        public static ImageView getMenuImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.menuImage;
        }

        public static ImageView getVolumeLessImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.volumeLessImage;
        }

        public static ImageView getChannelReductionImage(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.channelReductionImage;
        }

        public static TextView getSpeedText(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.speedText;
        }

        public static TextView getChannelsText(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.channelsText;
        }

        public static RelativeLayout getJumpLayout(ThreeRowViewHolder threeRowViewHolder) {
            return threeRowViewHolder.jumpLayout;
        }
    }

    /**
     * Used by both the add-device and the offline entries. The offline bind changes its icon and
     * texts, so its fields must exist in the shared layout.
     */
    public class AddDeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView addImage;
        public RelativeLayout emptyLayout;
        public TextView addText;
        public TextView explainText;

        /**
         * All four views are looked up once from the shared add-device layout.
         */
        public AddDeviceViewHolder(View itemView) {
            super(itemView);
            emptyLayout = (RelativeLayout) itemView.findViewById(R.id.linear_equipment_empty);
            explainText = (TextView) itemView.findViewById(R.id.tv_device_explain);
            addText = (TextView) itemView.findViewById(R.id.tv_device_add);
            addImage = (ImageView) itemView.findViewById(R.id.im_add);
        }

        public static RelativeLayout getEmptyLayout(AddDeviceViewHolder addDeviceViewHolder) {
            return addDeviceViewHolder.emptyLayout;
        }

        public static ImageView getAddImage(AddDeviceViewHolder addDeviceViewHolder) {
            return addDeviceViewHolder.addImage;
        }

        public static TextView getExplainText(AddDeviceViewHolder addDeviceViewHolder) {
            return addDeviceViewHolder.explainText;
        }

        public static TextView getAddText(AddDeviceViewHolder addDeviceViewHolder) {
            return addDeviceViewHolder.addText;
        }
    }


}
