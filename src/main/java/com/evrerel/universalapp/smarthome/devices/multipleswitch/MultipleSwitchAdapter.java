/*
 * Binds a list of switch parameters to rows showing a name, status text, icon and toggle for one
 * multi-way switch device. A row's name comes from a Property matched by index, else from the
 * control model's switch names, a device-type label, or a numbered default. Tapping a toggle
 * reports a Param through OnItemClickListener2 and spins a refresh icon for about three seconds.
 * If row 0 is a master switch, the tap also sets every indexed row to the same value and redraws.
 * The device record is looked up once in the constructor, and its connected and shared flags are
 * read from it at each bind.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.OnItemClickListener2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 多路开关适配器
 */

public class MultipleSwitchAdapter extends RecyclerView.Adapter<MultipleSwitchAdapter.ViewHolder2> {

    private static final String TAG = MultipleSwitchAdapter.class.getSimpleName();
    private Activity mContext;
    private List<Parameter> mDatas;
    private OnItemClickListener2 mListener;
    private String mDeviceId;
    private List<Property> mProperties;
    /**
     * True while onBindViewHolder runs; internalRefreshData checks it to decide whether to post a
     * full redraw.
     */
    private boolean mOnBind;
    private ControlModel mControlModel;
    /**
     * Per-row rename flags split from the control model by position; a "0" at a row's position
     * hides that row's rename icon.
     */
    private String[] renameValues;

    /**
     * True while a spin animation runs; binding then stops early and leaves the toggle, status and
     * tap listeners as they were.
     */
    private boolean isShowAnimation = false;
    private SmartHomeDevice device;
    private RenameListener mRenameListener;
    private int mDeviceTypeId;
    private RingtonePlayer mVoiceManager;

    public MultipleSwitchAdapter(Activity context, String deviceId, int deviceTypeId, RingtonePlayer voiceManager) {
        mContext = context;
        mDeviceId = deviceId;
        mDeviceTypeId = deviceTypeId;
        mVoiceManager = voiceManager;
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    /**
     * Finds the naming Property for a row by matching index when the row has one. An index-less
     * row uses the only property only under the conditions below; otherwise the result is null.
     */
    private Property getProperty(Parameter parameter) {
        Property property = null;
        if (mProperties == null || mProperties.size() == 0) {
            return null;
        }

        if (parameter != null && !TextUtils.isEmpty(parameter.getIndex())) {
            for (Property p : mProperties) {
                if (p != null && parameter.getIndex().equals(p.getIndex())) {
                    return p;
                }
            }
        } else if (TextUtils.isEmpty(parameter.getIndex()) || "null".equals(parameter.getIndex())) {
            // The property is used when the list holds exactly one, the control model has no max
            // control parameter index, and the row is not the LED or power-memory setting.
            if (mProperties != null && mProperties.size() == 1) {
                if (mControlModel != null && mControlModel.getControlParameter() != null && !TextUtils.isEmpty(mControlModel.getControlParameter().getMaxControlParameterIndex())) {
                    return null;
                }
                if (parameter.getName().contains("ledEnable") || parameter.getName().contains("powerCutMemory")) {
                    return property;
                } else {
                    return mProperties.get(0);
                }
            }
        }
        return property;
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    /**
     * 获取Item的监听事件
     *
     * @return Listener2
     */
    public OnItemClickListener2 getListener() {
        return mListener;
    }

    /**
     * 点击转盘，刷新数据
     *
     * @param sb switch调用
     */
    private void internalRefreshData(View sb) {
        // The new list holds the same Parameter objects, so setting each indexed row to the tapped
        // toggle's "1" or "0" also changes mDatas; rows with a null index keep their value.
        // Example: master turned on with indexes [null, "1", "2"] sets rows 1 and 2 to "1".
        List<Parameter> parameters = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            Parameter param = mDatas.get(i);
            parameters.add(param);
            if (param.getIndex() == null) {
                continue;
            }
            if (((SwitchButton) sb).isChecked()) {
                parameters.get(i).setValue("1");
            } else {
                parameters.get(i).setValue("0");
            }
        }
        // Only a non-empty list of full length replaces the data.
        if (parameters.size() > 0 && parameters.size() == mDatas.size()) {
            this.setDatas(parameters);  // 保证parameters与mDatas的长度一致
            // The redraw is posted to the main thread and skipped when this runs during binding.
            if (!mOnBind) {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();   /*说明不是在Bingding的时候调用的notifyDataSetChanged*/
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder2 holder, final int position) {
        // Marks binding as in progress until the end of this method, except on the early return
        // below, which leaves it set.
        mOnBind = true;
        final Parameter parameter = mDatas.get(position);
        Property property = getProperty(parameter);
        //获取开关的名称标签
        if (property == null) {
            if (mControlModel != null && mControlModel.getControlParameter() != null && mControlModel.getControlParameter().getSwitchName() != null) {
                // Names are taken by row position from the switch name list; an empty entry falls
                // back to the numbered "switch N", where N is position + 1.
                String switchName = mControlModel.getControlParameter().getSwitchNameList().get(position);
                if (TextUtils.isEmpty(switchName)) {
                    holder.nameView.setText(mContext.getString(R.string.hardware_switch, position+1));
                } else {
                    holder.nameView.setText(switchName);
                }
            } else {
                // With no control-model names, a label by device type and position is tried; if it
                // is empty, the LED and power-memory rows get their own names from the control
                // model.
                String label = SmartHomeDeviceUtil.getSwitchLabel(mDeviceTypeId, position);
                if (TextUtils.isEmpty(label)) {
                    if (mControlModel != null && mControlModel.getControlParameter() != null
                            && mControlModel.getControlParameter().getLedEnablePara() != null
                            && parameter.getName().equals(mControlModel.getControlParameter().getLedEnablePara())) {
                        holder.nameView.setText(mControlModel.getControlParameter().getLedEnableParaName());
                    } else if (mControlModel != null && mControlModel.getControlParameter() != null
                            && mControlModel.getControlParameter().getPowerMemoryPara() != null
                            && parameter.getName().equals(mControlModel.getControlParameter().getPowerMemoryPara())) {
                        holder.nameView.setText(mControlModel.getControlParameter().getPowerMemoryParaName());
                    } else {
                        holder.nameView.setText(mContext.getString(R.string.hardware_switch, position+1));
                    }
                } else {
                    holder.nameView.setText(label);
                }
            }
        } else {
            holder.nameView.setText(property.getValue());
        }
        //当设备在线时，显示开关状态
        if (device != null && device.isConnected()) {
            // Rename icon and click are removed for shared devices, rows without an index, or rows
            // flagged "0"; e.g. flags ["1","0"] hide the icon on row 1 only.
            if (device.isShared() || TextUtils.isEmpty(parameter.getIndex()) || (renameValues != null && position < renameValues.length && renameValues[position].equals("0"))) {
                holder.nameView.setCompoundDrawables(null, null, null, null);
                holder.nameView.setOnClickListener(null);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.hardware_img_edit_normal), null);
                holder.nameView.setCompoundDrawablePadding(DensityUtil.dpToPx(mContext, 6f));
                holder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRenameListener.onRenameClick(holder.nameView.getText().toString(), parameter.getIndex());
                    }
                });

            }

            // While a spin runs, the toggle's visible state is left as it is, so a rebind cannot
            // flip it back mid-spin.
            if (isShowAnimation) {
                return;
            }
            holder.switchButton.setEnabled(true);
            holder.iconView.setImageResource(R.drawable.hardware_multiple_switch_online);
            if ("1".equals(parameter.getValue())) {
                holder.switchButton.setChecked(true);
                holder.statusView.setText(mContext.getString(R.string.hardware_already_on));
                holder.iconView.setImageResource(R.drawable.hardware_multiple_switch_online);
            } else {
                holder.switchButton.setChecked(false);
                holder.statusView.setText(mContext.getString(R.string.hardware_already_off));
                holder.iconView.setImageResource(R.drawable.hardware_multiple_switch_offline);
            }
        } else {
            // Offline rows get no rename option, the offline icon and status text, and an
            // unchecked toggle that is disabled.
            holder.nameView.setCompoundDrawables(null, null, null, null);
            holder.nameView.setOnClickListener(null);
            holder.iconView.setImageResource(R.drawable.hardware_multiple_switch_offline);
            holder.switchButton.setChecked(false);
            holder.statusView.setText(mContext.getString(R.string.hardware_offline));
            holder.switchButton.setEnabled(false);
        }
        //当用户点击了开关时，设置开关状态并更新数据
        holder.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap the toggle is swapped for the spinning icon, and its new checked state is
                // sent as "1" or "0" with the row's name and index.
                if(mVoiceManager != null)
                    mVoiceManager.playSoundAndVibrate(false, 0);
                holder.refreshingView.setVisibility(View.VISIBLE);
                holder.switchButton.setVisibility(View.GONE);
                String value = holder.switchButton.isChecked() ? "1" : "0";
                if (mListener != null) {
                    mListener.onItemClick(v, position, new Param(parameter.getName(), parameter.getIndex(), value));
                }
                //扮演一个进度条的角色，转圈圈
                runAnimator(holder.refreshingView, holder.switchButton);
                // Row 0 drives every row when there is no control model and the factory is one of
                // the two listed values, or when the control model reports a master switch.
                String factory = SmartHomeDeviceUtil.getDeviceFactory(mDeviceTypeId);
                //第一个开关为主开关时，刷新全部开关的状态
                if ((mControlModel == null && ("FACTORY_BROADLINK".equals(factory) || "FACTORY_HONYAR".equals(factory))) && position == 0 ||
                        (mControlModel != null && mControlModel.getControlParameter() != null && mControlModel.getControlParameter().isHaveMasterSwitch() && position == 0)) {
                    isShowAnimation = false;
                    internalRefreshData(holder.switchButton);
                }
            }
        });
        // Keeps the status text and icon in step with the toggle whenever its checked state
        // changes.
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextView statusView = holder.statusView;
                if (isChecked) {
                    statusView.setText(mContext.getString(R.string.hardware_already_on));
                    holder.iconView.setImageResource(R.drawable.hardware_multiple_switch_online);
                } else {
                    statusView.setText(mContext.getString(R.string.hardware_already_off));
                    holder.iconView.setImageResource(R.drawable.hardware_multiple_switch_offline);
                }
            }
        });
        mOnBind = false;
    }

    /**
     * 让refreshView转圈圈
     *
     * @param refreshView 需要转圈圈的View
     * @param switchView  需要隐藏的控件
     */
    private void runAnimator(final View refreshView, final View switchView) {
        // With the repeat count and duration set below, one run plus two repeats gives three
        // linear turns over about three seconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(refreshView, "rotation", 0f, 360f); /*使用ObjectAnimator类，动画参数设置为旋转//*/
        animator.setRepeatCount(2); /*重复次数*/
        animator.setInterpolator(new LinearInterpolator()); /*设置插值器*/
        animator.setDuration(1000); /*持续时间单位是ms，不设置默认是300ms*/
        /*设置动画的开始、停止监听*/
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShowAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both reset the rotation and swap the icon back for the toggle, so
                // the next spin starts from zero.
                refreshView.setRotation(0);
                refreshView.setVisibility(View.GONE);
                switchView.setVisibility(View.VISIBLE);
                isShowAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                refreshView.setRotation(0);
                refreshView.setVisibility(View.GONE);
                switchView.setVisibility(View.VISIBLE);
                isShowAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start(); /*播放*/
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(mContext).inflate(R.layout.hardware_mutiple_switch_item, parent, false);
        return new ViewHolder2(rootView);
    }

    public void setControlModel(ControlModel controlModel) {
        mControlModel = controlModel;
        if (mControlModel != null && mControlModel.getControlParameter() != null && mControlModel.getControlParameter().getIsSupportRename() != null) {
            // Rename flags arrive as one comma-separated string, trimmed and split into one entry
            // per row position.
            renameValues = mControlModel.getControlParameter().getIsSupportRename().trim().split(",");
        }
    }

    public void setDatas(List<Parameter> datas) {
        // Stores the list reference as given and triggers no redraw.
        mDatas = datas;
    }

    public void setListener(OnItemClickListener2 listener) {
        mListener = listener;
    }

    public void setRenameListener(RenameListener listener) {
        mRenameListener = listener;
    }

    public void setmProperties(List<Property> mProperties) {
        this.mProperties = mProperties;
    }

    /**
     * Holds the five row views, looked up once for each inflated row.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView statusView;
        public SwitchButton switchButton;
        public ImageView refreshingView;

        public ViewHolder2(View rootView) {
            super(rootView);
            this.iconView = (ImageView) rootView.findViewById(R.id.multiple_switch_iv);
            this.nameView = (TextView) rootView.findViewById(R.id.multiple_switch_name_tv);
            this.statusView = (TextView) rootView.findViewById(R.id.multiple_switch_status_tv);
            this.switchButton = (SwitchButton) rootView.findViewById(R.id.multiple_switch_sb);
            this.refreshingView = (ImageView) rootView.findViewById(R.id.multiple_switch_refreshing_iv);
        }
    }
}
