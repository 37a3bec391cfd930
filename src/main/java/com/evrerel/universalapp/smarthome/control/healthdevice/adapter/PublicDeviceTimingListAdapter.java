/*
 * Lists a device's timed tasks in a RecyclerView and, when there are none, shows a single
 * add-timing row instead. setData stores the list, or for null or empty input a one-entry list
 * holding a placeholder whose device id is "noData". getItemViewType maps that placeholder to type
 * 1 and every other row to 0, and onCreateViewHolder inflates the matching layout. Rows forward
 * clicks, long presses and the add action to one OnDeviceClickListener, while the switch on each
 * timing row writes the task's new status to the server through SmTimingManager. setData does not
 * notify the RecyclerView, so callers must do that themselves.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PublicDeviceTimingListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "EmergencyListAdapter";
    private Context mContext;
    /**
     * Held by reference from setData, not copied, and never null, since setData only ever assigns
     * a list.
     */
    private List<SmTimingEntity> mDatas = new ArrayList<>();
    private OnDeviceClickListener onDeviceClickListener;

    public PublicDeviceTimingListAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getItemCount() {
        // Counts every entry, the placeholder too, so an empty task list still yields one row.
        if (mDatas == null || mDatas.size() == 0) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Logger2.getLogger(TAG).log( "getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        // The null check keeps entities without a device id on the normal timing layout. Type 1
        // comes only from the placeholder built in setData, and the default from super is 0.
        if (mDatas.get(position).getDeviceId() != null&&mDatas.get(position).getDeviceId().equals("noData")) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimingViewHolder) {
            SmTimingEntity smTimingEntity = mDatas.get(position);
            TimingViewHolder viewHolder = (TimingViewHolder) holder;
            // Both texts come from the cron expression in the schedule: the time on its own, and a
            // date description appended to the alarm label.
            viewHolder.timingText.setText(CronFormatter.getInstance().getTimeText(smTimingEntity.getSchedule()));
            viewHolder.timingDescriptionText.setText(SmartHomeUtil.getString(R.string.hardware_device_tab_alarm)+CronFormatter.getInstance().describeCronDate(smTimingEntity.getSchedule()));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onDeviceClickListener != null) {
                        onDeviceClickListener.onItemLongClicked(smTimingEntity);
                    }
                    // Returning true consumes the long press, so releasing the press does not
                    // also fire the click listener below.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeviceClickListener != null) {
                        onDeviceClickListener.onItemClicked(smTimingEntity);

                    }
                }
            });

            //切换开关
            viewHolder.getSwitchButton(viewHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener is attached before setChecked below, so binding a recycled row
                    // can fire it. This guard returns when the entity already holds the state (1
                    // on, 2 off), which stops a rebind from sending a request. For example, an
                    // entity with status 2 bound to a previously checked switch fires with
                    // isChecked false and returns here.
                    if (smTimingEntity.getStatus() == (isChecked ? 1 : 2)) {
                        return;
                    }
                    // The status is set before the request is sent, so a repeated toggle to the
                    // same state is caught by the guard above.
                    smTimingEntity.setStatus(isChecked ? 1 : 2);

                    // The observer tag is built from the task id. The request body carries only
                    // the status field, for example {"status":2} when the switch is turned off.
                    ObserverTag observerTag = new ObserverTag.Builder()
                            .setTag("espapi/cloud/json/timeTask/" + smTimingEntity.getId() + "/attrs")
                            .build();
                    com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
                    param.put("status",smTimingEntity.getStatus());
                    SmTimingManager.getInstance().updateTiming(smTimingEntity.getId(), param)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                                @Override
                                public void onSuccess(SmBaseEntity smBaseEntity, String message) {
                                }
                            });
                }
            });
            //切换开关
            viewHolder.getSwitchButton(viewHolder).setChecked(smTimingEntity.getStatus() == 1 ? true : false);

        } else if (holder instanceof AddTimingViewHolder) {
            // Only the add text reacts to taps; the row itself gets no click handler.
            holder.itemView.setOnClickListener(null);

            ((AddTimingViewHolder) holder).addTimingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeviceClickListener != null) {
                        onDeviceClickListener.onAddTimingClicked();

                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger2.getLogger(TAG).log( "onCreateViewHolder: ---- > " + viewType);
        // Type 1 is the placeholder row from setData; any other type gets the timing item layout.
        if (viewType == 1) {
            //there is no timing
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_device_health_no_timing, parent, false);
            return new AddTimingViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_public_health_timing_item, parent, false);
            return new TimingViewHolder(view);
        }

    }


    /**
     * A non-empty list is kept as given. Null or empty input becomes a fresh list with one
     * placeholder entity marked "noData", which the view-type lookup turns into the add-timing
     * row.
     */
    public void setData(final List<SmTimingEntity> datas) {
        if (datas != null) {
            this.mDatas = datas;
        }

        if (datas == null || datas.size() == 0) {
            this.mDatas = new ArrayList<>();
            SmTimingEntity addTimingEntity = new SmTimingEntity();
            addTimingEntity.setDeviceId("noData");
            this.mDatas.add(addTimingEntity);
        }
    }


    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        onDeviceClickListener = listener;
    }

    /**
     * Receives the tapped entity for clicks and long presses, and a bare callback for the add row.
     */
    public interface OnDeviceClickListener {
        void onItemClicked(SmTimingEntity entity);
        void onItemLongClicked(SmTimingEntity entity);
        void onAddTimingClicked();
    }

    /**
     * 健康设备
     */
    public class TimingViewHolder extends RecyclerView.ViewHolder {
        public TextView timingText;
        public TextView timingDescriptionText;
        public com.kyleduo.switchbutton.SwitchButton switchButton;

        public TimingViewHolder(@NonNull View itemView) {
            super(itemView);
            timingText = (TextView) itemView.findViewById(R.id.timing);
            timingDescriptionText = (TextView) itemView.findViewById(R.id.timing_description);
            switchButton = (com.kyleduo.switchbutton.SwitchButton) itemView.findViewById(R.id.timing_switch_btn);
        }

        /**
         * Returns the switch of the holder passed in, not this holder's own; onBindViewHolder
         * passes the same holder, so the two are identical there.
         */
        public SwitchButton getSwitchButton(TimingViewHolder viewHolder){
            return viewHolder.switchButton;
        }
    }

    public class AddTimingViewHolder extends RecyclerView.ViewHolder {
        public TextView addTimingText;

        public AddTimingViewHolder(@NonNull View itemView) {
            super(itemView);
            addTimingText = (TextView) itemView.findViewById(R.id.text_add_timing);

        }
    }


}
