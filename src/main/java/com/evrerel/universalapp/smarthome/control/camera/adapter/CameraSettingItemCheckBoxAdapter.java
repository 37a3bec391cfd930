/*
 * Renders a single-choice list of titled rows, each with an optional subtitle and a check mark,
 * and keeps the checked state in the models themselves. Row height and both text sizes are given
 * in dp, with defaults of 65, 16 and 12, and are applied when holders are created and bound. A tap
 * records the currently checked position, moves the check to the tapped row unless
 * choiceAfterClick is off, tells the listener and redraws the list. resetLastCheckedStatus uses
 * the recorded position to undo the last tap.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.List;

/**
 *  分ITEM、title、time，单选列表
 */
public class CameraSettingItemCheckBoxAdapter extends RecyclerView.Adapter<CameraSettingItemCheckBoxAdapter.CheckBoxViewHolder> {
    private OnCheckItemClickListener    onItemClickListener;
    private Context                     context;
    private int                         mItemHeight = 65;
    private int                         contentSize = 16;
    private int                         timePeriodSize = 12;
    private List<CameraSettingItemCheckBoxModel> mData;

    /**
     * The checked position captured at the start of the latest tap, or -1 when nothing was checked
     * at that moment or no tap has happened yet.
     */
    private int mSelectedBeforeClick = -1;
    /**
     * 点击后是否直接选中该项
     */
    private boolean choiceAfterClick = true;

    /**
     * Checks only the given row and unchecks all the others. A null list or a position at or past
     * the end changes nothing. A negative position matches no row, so every row ends up unchecked.
     */
    public void chooseItem(int position){
        if(mData == null){
            return;
        }
        if(position >= mData.size()){
            return;
        }
        for(int i = 0; i < mData.size();i++){
            CameraSettingItemCheckBoxModel temp = mData.get(i);
            if(i == position){
                temp.setChecked(true);
            }else{
                temp.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setChoiceAfterClick(boolean choiceAfterClick) {
        this.choiceAfterClick = choiceAfterClick;
    }

    public void cancelChoose(){
        for(int i = 0; i < mData.size();i++){
            CameraSettingItemCheckBoxModel temp = mData.get(i);
                temp.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked row: with rows 0 to 3 and only row 2 checked, the result is 2.
     * Returns -1 when no row is checked.
     */
    public int getCurrentCheckedPosition(){
        for(int i = 0; i < mData.size();i++){
            CameraSettingItemCheckBoxModel temp = mData.get(i);
            if(temp.isChecked()){
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: row 1 was checked and the user taps row 3, so mSelectedBeforeClick is 1 and this
     * call re-checks row 1. If nothing was checked before the tap, all rows are cleared instead.
     */
    public void resetLastCheckedStatus(){
        if(mSelectedBeforeClick != -1){
            chooseItem(mSelectedBeforeClick);
        }else{
            cancelChoose();
        }
    }

    //自定义ViewHolder
    public class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public ImageView ivCheck;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

    public CameraSettingItemCheckBoxAdapter(List<CameraSettingItemCheckBoxModel> list){
        mData = list;
    }

    public CameraSettingItemCheckBoxAdapter(List<CameraSettingItemCheckBoxModel> list, int itemHeight){
        this.mData = list;
        this.mItemHeight = itemHeight;
    }

    public CameraSettingItemCheckBoxAdapter(List<CameraSettingItemCheckBoxModel> list, int itemHeight,int contentSize,int timePeriodSize){
        this.mData = list;
        this.mItemHeight = itemHeight;
        this.contentSize = contentSize;
        this.timePeriodSize = timePeriodSize;
    }

    @NonNull
    @Override
    public CheckBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here and later used in onBindViewHolder for
        // colours, which works because RecyclerView creates a holder before binding it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_message_push_time, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // mItemHeight is in dp and is converted to pixels here, replacing whatever height the
        // layout file gives the row.
        layoutParams.height = DensityUtil.dpToPx(context,mItemHeight);
        view.setLayoutParams(layoutParams);
        return new CheckBoxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckBoxViewHolder holder,final int position) {
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,contentSize);
        holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,timePeriodSize);
        holder.tvTitle.setText(mData.get(position).getTitle());
        if( TextUtils.isEmpty(mData.get(position).getSubTitle())){
            holder.tvTime.setVisibility(View.GONE);
        }else{
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(mData.get(position).getSubTitle());
        }
        holder.tvTitle.setTextColor(ContextCompat.getColor(context, mData.get(position).isChecked() ? R.color.brand_color1 : R.color.black_80_transparent));
        // INVISIBLE, unlike GONE, keeps the check mark's space in the layout.
        holder.ivCheck.setVisibility(mData.get(position).isChecked() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured before any change so that resetLastCheckedStatus can restore it.
                mSelectedBeforeClick = getCurrentCheckedPosition();
                // With choiceAfterClick off, the models are left untouched and the listener
                // decides, for instance by calling chooseItem.
                if(choiceAfterClick){
                    for(int i = 0; i < mData.size();i++){
                        CameraSettingItemCheckBoxModel temp = mData.get(i);
                        if(i == position){
                            temp.setChecked(true);
                            holder.ivCheck.setVisibility(View.VISIBLE);
                        }else{
                            temp.setChecked(false);
                            holder.ivCheck.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if(onItemClickListener != null)
                    onItemClickListener.onItemClick(view, position);
                // Redrawing rebinds every row from the models, so the check marks and title
                // colours follow the new checked flags.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the list reference; later changes to the caller's list appear after the next
     * notify.
     */
    public void setData(List<CameraSettingItemCheckBoxModel> list){
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //点击接口
    public interface OnCheckItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnCheckItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnCheckItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
