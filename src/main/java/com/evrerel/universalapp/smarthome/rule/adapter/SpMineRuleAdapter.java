/*
 * Shows the user's own rules in a RecyclerView as a mixed list of rows: switchable rules, manually
 * run rules, create entries, an empty entry and section headers. Each SpRuleBeanWrapper in mDatas
 * supplies its row type through getItemType, onCreateViewHolder inflates a layout for that type,
 * and onBindViewHolder fills the row and wires its clicks. Row taps and long presses go to the
 * ItemClickListener given to setListener. The switch and the run button act on their own: the
 * switch sends the new on or off status through RulesManagerSp, and the run button asks RuleApi to
 * execute the rule. The list and the listener change only through their setters, and the adapter
 * never notifies the RecyclerView itself.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.viewHolder.BasicRuleViewHolder;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.util.ToastUtil2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Raw RecyclerView.Adapter, so holders arrive untyped and each bind branch casts to the holder
 * class that its type created.
 */
public class SpMineRuleAdapter extends RecyclerView.Adapter{

    private static final String TAG = "SpMineRuleAdapter";
    /**
     * Rows in display order; setDatas swaps the reference and may leave it null, hence the null
     * check in getItemCount.
     */
    private List<SpRuleBeanWrapper> mDatas = new ArrayList<>();
    /**
     * Used to inflate every row layout and passed to the holders' updateView.
     */
    private Context mContext;
    /**
     * Optional; every click handler checks it for null, so rows do nothing on tap until
     * setListener is called.
     */
    private ItemClickListener listener;

    public SpMineRuleAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null wrapper yields -1, which matches none of the types handled by onCreateViewHolder
        // or onBindViewHolder.
        SpRuleBeanWrapper ruleBeanWrapper = mDatas.get(position);
        if(null != ruleBeanWrapper){
            return ruleBeanWrapper.getItemType();
        }
        return -1;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each branch casts holder to the class onCreateViewHolder made for the same type, so both
        // methods must keep their type numbers in step; type 12 has no branch because its row has
        // nothing to bind.
        int type = getItemViewType(position);
        if(type == 0){
            final SpRuleBeanWrapper ruleBeanWrapper = this.mDatas.get(position);
            final RuleSp rule = (RuleSp)ruleBeanWrapper.getObj();
            SwitchRuleViewHolder switchHold = (SwitchRuleViewHolder)holder;
            switchHold.updateView(rule, mContext);
            // The listener is attached before the setChecked call below, so on a recycled holder
            // the programmatic check change reaches this rule's listener, not the previous row's.
            SwitchRuleViewHolder.getSwitchButton(switchHold).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                    // status 1 = on, 2 = off
                    if (rule.getStatus() == (b ? 1 : 2)) {
                        // Returning here when the stored status already matches means a setChecked
                        // that only mirrors the model sends no request.
                        return;
                    }

                    // The model is changed first because the request below reads the new value
                    // back through rule.getStatus(); on failure only the error message is shown.
                    rule.setStatus(b ? 1 : 2);
                    RulesManagerSp.getInstance().updateRuleAttrs(new RulesManagerSp.RuleListCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // Only switching a rule on is confirmed; a successful switch off shows
                            // nothing.
                            if (b) {
                                ToastUtil2.showInfo(rule.getName() + CommonResource.getInstance().getContext().getString(R.string.hardware_open_rule));
                            }
                        }
                        @Override
                        public void onFailed(int code, String errorMsg) {
                            ToastUtil2.showInfo(errorMsg);
                        }
                    },rule.getId(),rule.getName(),rule.getStatus());
                }
            });
            // Only RULE_OPEN shows as checked; any other status shows as off.
            SwitchRuleViewHolder.getSwitchButton(switchHold).setChecked(rule.getStatus() == RuleSp.RULE_OPEN);
            // position and ruleBeanWrapper are captured at bind time, so the listener reports the
            // values from this holder's latest bind.
            switchHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position, ruleBeanWrapper);
                    }
                }
            });

            switchHold.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onItemLongClick(view, position, ruleBeanWrapper);
                    }

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

        }else if(4 == type){
            final SpRuleBeanWrapper ruleBeanWrapper = this.mDatas.get(position);
            final RuleSp rule = (RuleSp)ruleBeanWrapper.getObj();
            ManualRuleViewHolder manualHolder = (ManualRuleViewHolder)holder;
            manualHolder.updateView(rule, mContext);
            ManualRuleViewHolder.getSwitchImage(manualHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObserverTag tag = new ObserverTag.Builder()
                            .setTag("espapi/cloud/json/siddhi/rules/" + rule.getId() + "/execute")
                            .build();
                    // The request runs on the io scheduler and its result arrives on the main
                    // thread, where the toasts and the event post happen.
                    RetrofitManager.getInstance().createService(RuleApi.class)
                            .executeRule(rule.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                                @Override
                                public void onSuccess(SmBaseEntity data, String message) {
                                    ToastUtil2.showInfo(rule.getName() + CommonResource.getInstance().getContext().getString(R.string.hardware_open_rule));
                                    //scene的actions中有rulesOnOff，则需要刷新规则
                                    if (rule.getActions().getRulesOnOff() != null) {
                                        EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestExtra()));
                                    }
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMessage) {
                                    // super.onFailed runs first; the toast then joins the rule
                                    // name, the failure text, a colon and the server message.
                                    super.onFailed(errorCode, errorMessage);
                                    ToastUtil2.showInfo(rule.getName() + CommonResource.getInstance().getContext().getString(R.string.hardware_open_rule_failed) + ":" + errorMessage);
                                }
                            });

                }
            });
            manualHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position, ruleBeanWrapper);
                    }
                }
            });

            manualHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onItemLongClick(view, position, ruleBeanWrapper);
                    }

                    return false;
                }
            });

        }else if(1 == type){
            ((CreateItemViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Unlike the rule rows, create rows look the wrapper up in mDatas when
                        // tapped, so they pass whatever sits at the bound position at that moment.
                        listener.onItemClick(view, position, mDatas.get(position));
                    }
                }
            });

        }else if(11 == type){
            ((CreateItemViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, position, mDatas.get(position));
                    }
                }
            });

        }else if(2 == type){
            // String concatenation turns the section object into text, so a null object shows as
            // the word null.
            SectionViewHolder.getNameView((SectionViewHolder)holder).setText(""+this.mDatas.get(position).getObj());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Types 1, 11 and 12 share CreateItemViewHolder because those rows need only a clickable
        // itemView, each with its own layout.
        if(type == 0){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_item, viewGroup, false);
            return new SwitchRuleViewHolder(view);
        }else if(4 == type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_manual_item, viewGroup, false);
            return new ManualRuleViewHolder(view);
        }else if(1 == type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_item, viewGroup, false);
            return new CreateItemViewHolder(view);
        }else if(11 == type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_empty_item, viewGroup, false);
            return new CreateItemViewHolder(view);
        }else if(12 == type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_empty_item, viewGroup, false);
            return new CreateItemViewHolder(view);
        }else if(2 == type){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_section, viewGroup, false);
            return new SectionViewHolder(view);
        }else{
            // Any other type, including the -1 given for a null wrapper, gets no holder.
            return null;
        }
    }

    public void setDatas(List<SpRuleBeanWrapper> datas){
        // Keeps the caller's list itself and does not notify the RecyclerView, so the caller
        // refreshes it after this call.
        mDatas = datas;
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Row for type 0 rules, whose on or off state is shown by a SwitchButton.
     */
    public class SwitchRuleViewHolder extends BasicRuleViewHolder {
        public SwitchButton switchButton;
        public SwitchRuleViewHolder(View itemView) {
            super(itemView);
            switchButton = (SwitchButton)itemView.findViewById(R.id.sm_rule_switch_btn);
        }

        public static SwitchButton getSwitchButton(SwitchRuleViewHolder holder){
            return holder.switchButton;
        }

    }

    /**
     * Row for type 4 rules, run on demand; it looks up the same view id as the switch row but
     * casts it to ImageView, so each layout must give that id the matching view kind.
     */
    public class ManualRuleViewHolder extends BasicRuleViewHolder {
        public ImageView switchImage;
        public ManualRuleViewHolder(View itemView) {
            super(itemView);
            switchImage = (ImageView)itemView.findViewById(R.id.sm_rule_switch_btn);
        }

        public static ImageView getSwitchImage(ManualRuleViewHolder holder) {
            return holder.switchImage;
        }
    }

    /**
     * Header row for type 2; onBindViewHolder sets its name text from the wrapper's object.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SectionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.sm_rule_section_name_tv);
        }
        public static TextView getNameView(SectionViewHolder holder) {
            return holder.nameView;
        }
    }

    /**
     * Holds no views of its own; binding only sets a click listener on itemView, and the type 12
     * row is not bound at all.
     */
    public class CreateItemViewHolder extends RecyclerView.ViewHolder{
        public CreateItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
