/*
 * Binds a list of timing tasks to rows that show the schedule text, whether the task turns the
 * socket on or off, and a switch for enabling the task. setDatas copies tasks into the list the
 * rows read from. onBindViewHolder turns each task's cron schedule and parameters into text and an
 * icon, and forwards clicks, long presses and some switch taps to the TimingItemListener set
 * through setListener. Flipping the switch on other tasks writes the new status into the entity
 * and sends it to the server through SmTimingManager, with the LoadingView passed to the lifecycle
 * transformer.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.util.CronUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  智能插座定时预约适配器
 *
 */

public class SocketTimingAdapter extends RecyclerView.Adapter<SocketTimingAdapter.TimingViewHolder> {
    private static final String TAG = "SocketTimingAdapter";
    private Activity mActivity;
    /**
     * Owned by the adapter and never replaced; setDatas copies into it and getDatas hands out this
     * same list.
     */
    private List<SmTimingEntity> mDatas = new ArrayList<>();
    private SmTimingManager mTimingManager;
    private DeviceModel device;
    /**
     * Name of the parameter whose value decides whether a row reads as on or off.
     */
    private String mControlKey;
    private LoadingView mView;

    public SocketTimingAdapter(Activity activity) {
        mActivity = activity;
        mTimingManager = new SmTimingManager();
    }

    /**
     * The loading view and control key are only set by this constructor; onBindViewHolder reads
     * the control key whenever a task has parameters.
     */
    public SocketTimingAdapter(Activity activity, LoadingView loadingView, int deviceTypeId ,String  controlKey) {
        mActivity = activity;
        mView = loadingView;
        mTimingManager = new SmTimingManager();
        device = SmartHomeDeviceManager.getInstance().getDeviceModelByTypeId(deviceTypeId);
        mControlKey = controlKey;
    }

    /**
     * Returns the live list, so changes made to it show up in the adapter after a notify call.
     */
    public List<SmTimingEntity> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(TimingViewHolder holder, final int position) {
        Logger2.getLogger(TAG).log("onBindViewHolder: " + position);
        final SmTimingEntity entity = mDatas.get(position);
        // Both flags are computed once per bind and captured by the switch listener below.
        final boolean isOnlyOnceTiming = CronUtil.isRepeatingCron(entity.getSchedule());
        final boolean finished = CronUtil.isCronExpired(entity.getSchedule());
        // The listener is installed before setChecked runs, so the setChecked calls further down
        // fire it with this entity, and the status check inside stops those calls from reaching
        // the server. Replacing the listener first also keeps a recycled holder from updating the
        // task it showed before.
        holder.getSwitchButton(holder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                // For this pair of flags the switch only acts as a trigger: turning it on asks the
                // listener to handle the tap, turning it off does nothing, and no status is sent.
                if (isOnlyOnceTiming && finished) {
                    if (isChecked && listener != null) {
                        listener.onSwitchButtonClick(compoundButton, position, entity);
                    }
                    return;
                }
                // Status 1 means enabled and 2 disabled; if the entity already holds the state the
                // switch now shows, nothing is sent. For example, binding an enabled task calls
                // setChecked(true), status is already 1, and this returns.
                if (entity.getStatus() == (isChecked ? 1 : 2)) {
                    return;
                }
                // The entity is updated before the request is made, and onSuccess does nothing
                // further with the reply.
                entity.setStatus(isChecked ? 1 : 2);
                int type = isChecked ? 1 : 2;
                ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask/" + entity.getId() + "/attrs").build();
                JSONObject json = new JSONObject();
                json.put("status", type);
                mTimingManager.updateTiming(entity.getId(), json)
                        .compose(new RxLifecycleTransformer
                                .LifecycleBinderBuilder()
                                .setView(mView)
                                .build())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                            @Override
                            public void onSuccess(SmBaseEntity smBaseEntity, String message) {

                            }
                        });
            }
        });
        // With both flags set, the switch is shown off whatever the stored status;
        // setChecked(false) then returns early in the listener.
        if (isOnlyOnceTiming && finished) {
            holder.getSwitchButton(holder).setChecked(false);
        } else {
            holder.getSwitchButton(holder).setChecked(entity.getStatus() == 1 ? true : false);
        }
        // Defaults to on when no parameter matches. Every parameter named by the control key is
        // checked and the last one wins, with value "1" giving on and anything else off. For
        // example, a parameter with that name and value "0" makes the row read off.
        String status = "on";
        if (entity.getParamters() != null) {
            for (Parameter parameter : entity.getParamters()) {
                if (mControlKey.equals(parameter.getName())) {
                    status = "1".equals(parameter.getValue()) ? "on" : "off";
                }
            }
        }
        TimingViewHolder.getTimeText(holder).setText(CronUtil.describeCronSchedule(entity.getSchedule(), false));

        if ("on".equals(status)) {
            TimingViewHolder.getStatusText(holder).setText(ResourceUtil.getString(R.string.hardware_socket_timing_open) + " " + CronUtil.describeCronDetail(entity.getSchedule()));
            TimingViewHolder.getStatusImage(holder).setImageResource(R.drawable.hardware_bg_socket_timing_is_it_open);
        } else if ("off".equals(status)) {
            TimingViewHolder.getStatusText(holder).setText(ResourceUtil.getString(R.string.hardware_socket_timing_close) + " " + CronUtil.describeCronDetail(entity.getSchedule()));
            TimingViewHolder.getStatusImage(holder).setImageResource(R.drawable.hardware_bg_socket_timing_is_it_close);
        }

        // status can only be "on" or "off" here, so typeName always equals it; the click listener
        // passes it on.
        String typeName = status.equals("on") ? "on" : "off";

        // position and entity are the ones captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position, entity, typeName);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(view, position, entity);
                }
                // Returning true consumes the long press, so lifting the finger does not also
                // deliver a normal click.
                return true;
            }
        });
        // The divider is hidden only on the last row; with three tasks, position 2 has no line.
        // Both branches set visibility because a reused holder may carry the other state.
        int size = mDatas.size();
        //item分隔符
        View v = holder.getDivider(holder);
        if (position == size - 1) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public TimingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger2.getLogger(TAG).log("onCreateViewHolder: " + viewType);
        // Inflating with the parent but without attaching lets RecyclerView add the row itself
        // while the parent's layout parameters still apply.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hardware_socket_timeing_item_adapter, parent, false);
        return new TimingViewHolder(view);
    }

    /**
     * Copies the given list rather than keeping it, so later changes by the caller don't reach the
     * adapter. It does not notify RecyclerView, so the caller has to do that. A null list throws
     * from addAll after the old tasks have already been cleared.
     */
    public void setDatas(List<SmTimingEntity> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        Logger2.getLogger(TAG).log("setDatas: " + mDatas.size());
    }

    /**
     * Looks up the row's views once so bind calls don't search the layout again; the static
     * getters only return these fields.
     */
    public class TimingViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView statusText;
        public SwitchButton switchButton;
        public ImageView statusImage;
        public View divider;

        public TimingViewHolder(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(R.id.socket_timing_adapter_time_tv);
            statusText = (TextView) itemView.findViewById(R.id.socket_timing_adapter_status_tv);
            switchButton = (SwitchButton) itemView.findViewById(R.id.socket_timing_adapter_sb);
            statusImage = (ImageView) itemView.findViewById(R.id.socket_timing_adapter_im_is_open);
            divider = itemView.findViewById(R.id.socket_timing_view_line);
        }

        public static SwitchButton getSwitchButton(TimingViewHolder holder) {
            return holder.switchButton;
        }

        public static TextView getTimeText(TimingViewHolder holder) {
            return holder.timeText;
        }

        public static TextView getStatusText(TimingViewHolder holder) {
            return holder.statusText;
        }

        public static ImageView getStatusImage(TimingViewHolder holder) {
            return holder.statusImage;
        }

        public static View getDivider(TimingViewHolder holder) {
            return holder.divider;
        }
    }

    private TimingItemListener listener;

    public void setListener(TimingItemListener listener) {
        this.listener = listener;
    }


}
