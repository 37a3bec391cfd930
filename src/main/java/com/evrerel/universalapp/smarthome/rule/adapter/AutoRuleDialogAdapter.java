/*
 * Shows a list of strings as one-line rule-name rows in a RecyclerView. setData replaces the
 * backing list, and onCreateViewHolder inflates a single row layout for every position.
 * onBindViewHolder then writes each string into that row's text view.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

import java.util.ArrayList;
import java.util.List;

public class AutoRuleDialogAdapter extends RecyclerView.Adapter{

    private List<String> mDatas = new ArrayList<>();;
    private Context mContext;

    public AutoRuleDialogAdapter(Context context) {
        mContext = context;
    }
    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows, so nothing is bound.
        return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    /**
     * Every holder comes from onCreateViewHolder as a RuleNameViewHolder, so this check always
     * passes here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RuleNameViewHolder){
            ((RuleNameViewHolder) holder).ruleNameView.setText(mDatas.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_rule_auto,parent,false);
        return new RuleNameViewHolder(view);
    }


    public class RuleNameViewHolder extends RecyclerView.ViewHolder {
        public TextView ruleNameView;

        public RuleNameViewHolder(View v) {
            super(v);
            ruleNameView = (TextView) v.findViewById(R.id.sm_rule_name);
        }

    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter, so the caller must
     * refresh the view after calling this.
     */
    public void setData(List<String> datas){
        mDatas = datas;
    }

}
