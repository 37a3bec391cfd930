/*
 * Renders a rule execution log as a flat list of RuleLogWrapper items. Each wrapper's item type
 * picks the row: 0 is a date header holding a Long timestamp, 1 is a log entry holding a RuleLog,
 * and anything else is an empty placeholder. getItemViewType returns the wrapper's type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the wrapped object
 * to match. This means each wrapper's object must fit its type. setDatas swaps in the list and
 * turns null or empty input into a single placeholder row.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.model.RuleLog;
import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SpLogRuleAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SpLogRuleAdapter";

    /**
     * Starts as an empty list with no placeholder, so the adapter shows zero rows until setDatas
     * is called.
     */
    private List<RuleLogWrapper> mDatas = new ArrayList<>();
    private Context mContext;

    public SpLogRuleAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // mDatas is never null after construction or setDatas, so this works out to the list size,
        // with 0 for an empty list.
        return mDatas != null && mDatas.size() != 0 ? mDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The logged super value is the base adapter's default view type. The value actually
        // returned is the wrapper's own item type.
        Logger2.getLogger(TAG).log("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        return mDatas.get(position).getItemType();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // A type-0 wrapper must hold a Long, or this cast throws. The same timestamp feeds
            // both the time text and the day-name text.
            Long timestamp = (Long) mDatas.get(position).getObject();
            ((HeaderViewHolder) holder).timeTv.setText(TimeUtil.formatAdapterTime(timestamp));
            ((HeaderViewHolder) holder).timeDesTv.setText(TimeUtil.formatDayName(timestamp));

            // The divider is hidden only on the first row. Every other header sets it back to
            // visible, because a recycled holder may have hidden it earlier.
            if (position == 0) {
                ((HeaderViewHolder) holder).lineView.setVisibility(View.GONE);
            } else {
                ((HeaderViewHolder) holder).lineView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof LogViewHolder) {
            // A type-1 wrapper must hold a RuleLog. The row shows the rule name and the
            // preformatted triggering time.
            RuleLog ruleLog = (RuleLog) mDatas.get(position).getObject();
            ((LogViewHolder) holder).nameTv.setText(ruleLog.getRuleName());
            ((LogViewHolder) holder).timeTv.setText(ruleLog.getTriggeringTimeFormat());
        } else if (holder instanceof EmptyViewHolder) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Logger2.getLogger(TAG).log("onCreateViewHolder: ----" + " > " + viewType);
        Logger2.getLogger("ruleLog").log("onCreateViewHolder：ARG_DEVICE_TYPE:");
        // 0: date header, 1: log entry, otherwise: empty placeholder
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hardwareView = inflater.inflate(R.layout.hardware_rule_log_header_item, parent, false);
            holder = new HeaderViewHolder(hardwareView);
        } else if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hardwareView = inflater.inflate(R.layout.hardware_rule_log_data_item, parent, false);
            holder = new LogViewHolder(hardwareView);
        } else {
            // Covers type 2, the placeholder made by setDatas, and any other unknown type.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hardwareView = inflater.inflate(R.layout.hardware_public_health_empty_view_item, parent, false);
            holder = new EmptyViewHolder(hardwareView);
        }
        return holder;
    }


    /**
     * A non-null list is stored as given and later reads go through it. The caller must notify the
     * RecyclerView after calling this.
     */
    public void setDatas(List<RuleLogWrapper> mList) {
        if (null != mList) {
            this.mDatas = mList;
        }
        // This check runs after the assignment, so an empty list is adopted first and then
        // replaced. For example, setDatas of an empty list leaves a fresh one-item list;
        // getItemViewType(0) returns 2 and the row inflates the empty view. The caller's list is
        // not changed.
        if (null == mList || mList.size() == 0) {
            this.mDatas = new ArrayList<>();
            // single empty placeholder item
            this.mDatas.add(new RuleLogWrapper("", 2));
        }
    }

    /**
     * Holds the date header's time text, day-name text and the divider line above it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View lineView;
        public TextView timeTv;
        public TextView timeDesTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.tv_rule_log_time);
            timeDesTv = itemView.findViewById(R.id.tv_rule_log_time_des);
            lineView = itemView.findViewById(R.id.view_rule_line);
        }
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public TextView timeTv;
        public TextView resultTv;

        public LogViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_rule_name);
            timeTv = itemView.findViewById(R.id.tv_rule_time);
            resultTv = itemView.findViewById(R.id.tv_rule_result);
        }

    }

    /**
     * The placeholder row has nothing to bind, so onBindViewHolder leaves it as inflated.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
