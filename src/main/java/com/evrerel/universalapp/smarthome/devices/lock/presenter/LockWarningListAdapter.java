/*
 * Lists alarm rules with an on/off switch each and sends switch changes to the server through
 * RuleRequestPresenter. The switch state comes from isOn, which prefers a status the server has
 * confirmed through this adapter over the status the rule arrived with. On success the new status
 * is recorded in mSavedStatus; on failure the switch is reset to the last saved state if the row
 * still shows the same rule. updateDate replaces the rules and drops all recorded statuses.
 */
package com.evrerel.universalapp.smarthome.devices.lock.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp.RuleListCallback;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class LockWarningListAdapter extends RecyclerView.Adapter<LockWarningListAdapter.WarningViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    private List<RuleMin> mRuleList;
    private View.OnClickListener mListener;
    /**
     * Keyed by object identity, so a status is found only for the exact RuleMin instance that was
     * changed; values use 1 for on and 2 for off.
     */
    private final Map<RuleMin, Integer> mSavedStatus = new IdentityHashMap<>();

    public LockWarningListAdapter(Context mContext, View.OnClickListener listener) {
        this.mContext = mContext;
        mInfalter = LayoutInflater.from(mContext);
        mRuleList = new ArrayList<>();
        mListener = listener;
    }

    private RuleMin getItem(int position) {
        return mRuleList.get(position);
    }

    /**
     * Example: a rule delivered with status 2 and later saved as 1 reads as on.
     */
    private boolean isOn(RuleMin warn) {
        Integer saved = mSavedStatus.get(warn);
        return saved != null ? saved == 1 : warn.getStatus() == 1;
    }


    @Override
    public WarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInfalter.inflate(R.layout.hardware_list_item_warning, parent, false);
        return new WarningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WarningViewHolder holder, int position) {
        final RuleMin warn = getItem(position);
        final boolean initialChecked = isOn(warn);

        WarningViewHolder.getDescriptionView(holder).setText(warn.getName());
        WarningViewHolder.getSwitchButton(holder).setChecked(initialChecked);
        WarningViewHolder.getSwitchButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the state the switch shows after the user's tap is what
                // gets sent.
                final int newStatus = WarningViewHolder.getSwitchButton(holder).isChecked() ? 1 : 2;
                new RuleRequestPresenter().updateRuleStatus(new RuleListCallback<Object>() {
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        ToastUtil2.showToastResAt(mContext, R.string.hardware_set_failed);
                        // Restore the switch to the last saved state
                        int pos = holder.getAdapterPosition();
                        // The holder may have been rebound to another rule while the request ran,
                        // so the reset applies only when its position still holds this same rule
                        // object.
                        if (pos != RecyclerView.NO_POSITION && getItem(pos) == warn) {
                            WarningViewHolder.getSwitchButton(holder).setChecked(isOn(warn));
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Recorded so that a later rebind of this row shows the saved status
                        // instead of the rule's original one.
                        mSavedStatus.put(warn, newStatus);
                        ToastUtil2.showToastResAt(mContext, R.string.hardware_set_success);
                    }
                }, warn.getId(), warn.getName(), newStatus);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRuleList.size();
    }

    /**
     * Saved statuses are cleared along with the rules, since identity keys from the old list would
     * never match the new objects.
     */
    public void updateDate(List<RuleMin> list) {
        if (list != null) {
            mRuleList.clear();
            mSavedStatus.clear();
            mRuleList.addAll(list);
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }


    public static class WarningViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView;
        public SwitchButton switchButton;

        public WarningViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.warning_description);
            switchButton = (SwitchButton) itemView.findViewById(R.id.switch_setup_warning);
        }

        public static TextView getDescriptionView(WarningViewHolder holder) {
            return holder.descriptionView;
        }

        public static SwitchButton getSwitchButton(WarningViewHolder holder) {
            return holder.switchButton;
        }
    }
}
