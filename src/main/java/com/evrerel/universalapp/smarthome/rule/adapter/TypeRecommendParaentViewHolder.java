/*
 * Binds one collapsible group of recommended actions: a header with the group's description, a
 * selected/total counter and an arrow, above a nested list of the group's actions run by
 * TypeRecommendParentViewAdapter. updateView takes the category from the wrapper, redraws the
 * counter, and either fills and shows the child list or hides it. The child list is shown when
 * isFold is true. Tapping the header flips that flag and calls the CheckFoldListener, and views
 * change only on the next updateView. When a child checkbox changes, the holder redraws the
 * counter from the category and forwards the change to the same listener.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.listener2.CheckFoldListener;
import com.evrerel.universalapp.smarthome.rule.model.RecommendActionDeviceCategory;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleElementsWrapper;
import com.evrerel.universalapp.util.CommonUtil;

public class TypeRecommendParaentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TypeRecommendParentViewAdapter.OnCheckChangeListener {
    private Context mContext;

    /**
     * Created once per holder and reused across binds; updateView gives it a new list with
     * setDatas.
     */
    private TypeRecommendParentViewAdapter mAdapter;

    public RecyclerView mRecyclerView;
    private CheckFoldListener listener;
    /**
     * Set by updateView; it is null before the first bind, so the callbacks check it.
     */
    public RecommendActionDeviceCategory action;


    public ImageView portraitImage;

    public RelativeLayout portraitRlayout;

    public ImageView portraitIv;

    public TextView nameTv;

    public TextView numTv;

    public TypeRecommendParaentViewHolder(Context context, View itemView, CheckFoldListener listener) {
        super(itemView);
        mContext = context;
        portraitIv = (ImageView) itemView.findViewById(R.id.sm_rule_element_portrait_iv);
        nameTv = (TextView) itemView.findViewById(R.id.sm_rule_element_operate_device);
        portraitRlayout = (RelativeLayout) itemView.findViewById(R.id.sm_rule_element_operate_rlayout);
        portraitImage = (ImageView) itemView.findViewById(R.id.sm_rule_element_operate_im);
        numTv = (TextView) itemView.findViewById(R.id.sm_rule_element_num);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.sm_rule_device_list);
        // Without an item animator, checkbox rebinds do not flash; with nested scrolling off, the
        // outer list does the scrolling.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new TypeRecommendParentViewAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.setListener(this);
        }
        this.listener = listener;
        portraitRlayout.setOnClickListener(this);
    }


    /**
     * Builds "change/num", for example 2 and 5 give "2/5". Only the selected count is coloured
     * and sized, so with 12 of 15 the "12" is styled.
     */
    private void setTextNum(TextView textView, int num, int change) {
        StringBuilder editStr = new StringBuilder().append(change).append("/").append(num);
        Spannable span = new SpannableStringBuilder(editStr);
        // Colour span covers only the digits of change, from 0 to its length; e.g. "12/15" colours
        // indexes 0 to 2.
        span.setSpan(new ForegroundColorSpan(AppContextHolder.getInstance().getAppContext().getResources().getColor(R.color.brand_color1)), 0, String.valueOf(change).length(), Spanned
                .SPAN_EXCLUSIVE_INCLUSIVE);
        // AbsoluteSizeSpan(int) takes pixels, so 14 dp is converted first.
        int sixTeen = CommonUtil.dpToPx(AppContextHolder.getInstance().getAppContext(), 14);
        span.setSpan(new AbsoluteSizeSpan(sixTeen), 0, String.valueOf(change).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

    @Override
    public void onCheckChange(int actionPosition, Object object, boolean isChange) {
        if (action != null) {
            // The counter is read from the category again; the argument values are not used here.
            setTextNum(numTv, action.getDeviceNum(), action.getSelectNum());
        }
        // The listener is not null-checked and gets position 0 and a null object, with only
        // isChange passed through.
        listener.onCheckChange(0, null, isChange);
    }

    @Override
    public void onClick(View v) {
        if (R.id.sm_rule_element_operate_rlayout == v.getId()) {
            if (action != null) {
                action.setFold(!action.isFold());      // 展开收起状态切换
                // Only the flag changes here; the arrow and child list follow it the next time
                // updateView runs.
                listener.onFoldClick(null, 0, null);
            }
        }
    }

    public void updateView(SpRuleElementsWrapper wrapper) {
        // The wrapper must hold a RecommendActionDeviceCategory, or this cast throws.
        action = (RecommendActionDeviceCategory) wrapper.getObj();
        setTextNum(numTv, action.getDeviceNum(), action.getSelectNum());
        nameTv.setText(action.getOperateDesc());
        if (action.isFold()) {
            portraitImage.setBackgroundResource(R.drawable.hardware_nas_icon_arrow_up);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The child list is handed over only when the group is shown; while hidden, the child
            // adapter keeps its previous list.
            mAdapter.setDatas(action.getActionSpList());
            mAdapter.notifyDataSetChanged();
        } else {
            portraitImage.setBackgroundResource(R.drawable.hardware_nas_icon_titile_arrow_down);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
