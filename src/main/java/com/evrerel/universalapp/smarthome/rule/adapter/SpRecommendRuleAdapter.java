/*
 * Shows recommended rules as cards in a RecyclerView, with one layout and one view type for every
 * row. onBindViewHolder hands each RuleSp to RecommendViewHolder.fillView, which sets the name,
 * hides the tips and sets the background. It also wires a tap that passes the rule at that
 * position to the ItemClickListener, if one is set.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;
import java.util.List;

public class SpRecommendRuleAdapter extends RecyclerView.Adapter{

    private static final String TAG = "SpRecommendRule";
    /**
     * Replaced by setData with no notify, and may become null, which getItemCount treats as an
     * empty list.
     */
    private List<RuleSp> mData = new ArrayList<>();
    private Context mContext;
    private ItemClickListener listener;

    public SpRecommendRuleAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type, so onCreateViewHolder ignores the type it is given and always
        // inflates the recommend layout.
        return 0;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RuleSp ruleBean = this.mData.get(position);
        RecommendViewHolder.bind((RecommendViewHolder)holder, ruleBean);

        ((RecommendViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The rule is read from mData when tapped rather than captured at bind, so it
                    // reflects the list at click time.
                    listener.onItemClick(view, position, mData.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_recommend_item, viewGroup, false);
        return new RecommendViewHolder(view);
    }

    public void setData(List<RuleSp> datas){
        // Keeps the caller's list itself without notifying the RecyclerView; the caller refreshes
        // it after this call.
        mData = datas;
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Inner class so that fillView can use the adapter's mContext to load the background image.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder{
        public ImageView bgImage;
        public ImageView portraitImage;
        public TextView nameText;
        public TextView tipsText;
        public RecommendViewHolder(View itemView) {
            super(itemView);

            bgImage = (ImageView)itemView.findViewById(R.id.sm_rule_recommend_bg_iv);
            portraitImage = (ImageView)itemView.findViewById(R.id.sm_rule_recommend_portrait_iv);
            nameText = (TextView)itemView.findViewById(R.id.sm_rule_recommend_name_tv);
            tipsText = (TextView)itemView.findViewById(R.id.sm_rule_recommend_tips_tv);
        }

        public static void bind(RecommendViewHolder holder,RuleSp bean){
            holder.fillView(bean);
        }

        public final void fillView(RuleSp bean){
            nameText.setText(bean.getName());
            // INVISIBLE hides the tips but keeps their space in the card layout.
            tipsText.setVisibility(View.INVISIBLE);
            // The background loads only for rules with triggers. Otherwise bgImage is cleared
            // so it does not keep whatever it showed before.
            if(bean.getTriggers() != null){
                SmartHomeIcons.loadSceneIcon(mContext, bgImage, bean.getBg_picture());
            } else {
                bgImage.setImageDrawable(null);
            }
        }
    }
}
