/*
 * Fills one package card from a TimeTrackDetailModel, choosing which price views show by package
 * type. Type 1 shows only the free-trial text. Type 2 shows the current price, unit, label and the
 * struck-through original price. Any other type shows the current price and unit only.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;

public class TimeTrackPackageHolder extends RecyclerView.ViewHolder {
    private TextView mPackageTitle;
    private TextView mPackageSubTitle;
    private TextView mPackageCurrentPrice;
    private TextView mPackageOriginalPrice;
    private TextView mPackageFreeTry;
    private TextView mPackageLable;
    private TextView mPackageUnit;

    public TimeTrackPackageHolder(@NonNull View itemView) {
        super(itemView);
        mPackageTitle = itemView.findViewById(R.id.tv_title);
        mPackageSubTitle = itemView.findViewById(R.id.tv_sub_title);
        mPackageCurrentPrice = itemView.findViewById(R.id.tv_current_price);
        mPackageOriginalPrice = itemView.findViewById(R.id.tv_original_price);
        mPackageFreeTry = itemView.findViewById(R.id.tv_free_try);
        mPackageLable = itemView.findViewById(R.id.tv_lable);
        mPackageUnit=itemView.findViewById(R.id.tv_current_price_unit);
    }

    public void updateData(TimeTrackDetailModel model, Context context) {
        // setFlags replaces all paint flags with strike-through alone, which drops anti-aliasing,
        // so anti-aliasing is set again on the next line.
        mPackageOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mPackageOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
        // A null model leaves every text and visibility as the previous bind left it.
        if (model != null) {
            // 1: free trial package, 2: discounted package
            if (model.getPackageType()==1) {
                mPackageFreeTry.setVisibility(View.VISIBLE);
                mPackageCurrentPrice.setVisibility(View.GONE);
                mPackageOriginalPrice.setVisibility(View.GONE);
                mPackageUnit.setVisibility(View.GONE);
                mPackageLable.setVisibility(View.GONE);
            } else {
                mPackageFreeTry.setVisibility(View.GONE);
                mPackageCurrentPrice.setVisibility(View.VISIBLE);
                mPackageUnit.setVisibility(View.VISIBLE);
            if (model.getPackageType()==2) {
                mPackageLable.setVisibility(View.VISIBLE);
                mPackageOriginalPrice.setVisibility(View.VISIBLE);
            }else{
                    mPackageLable.setVisibility(View.GONE);
                    mPackageOriginalPrice.setVisibility(View.GONE);
                }
            }
            // Texts are set whatever the type, so hidden price views still hold current values.
            // The original price gets a ￥ prefix, so 99 shows as ￥99, and the special price is
            // turned into text by concatenation.
            mPackageTitle.setText(model.getPackageName());
            mPackageSubTitle.setText(model.getPackageDesc());
            mPackageOriginalPrice.setText("￥" + model.getOrignalPrice());
            mPackageCurrentPrice.setText(model.getSpecialPrice() + "");

        }
    }
}
