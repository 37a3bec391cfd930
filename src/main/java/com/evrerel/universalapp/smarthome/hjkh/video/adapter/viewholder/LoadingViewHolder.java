/*
 * Holds a row's shimmer placeholder and lets its owner start or stop the shimmer animation; both
 * calls do nothing when the layout has no shimmer view.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.shimmer.ShimmerFrameLayout;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public ShimmerFrameLayout shimmerFrameLayout;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        // Stays null if the layout lacks the shimmer id, which the null checks below allow for.
        shimmerFrameLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer);
    }

    /**
     * 启动动画
     */
    public void startShimmer(){
        if(shimmerFrameLayout!=null)shimmerFrameLayout.startShimmer();
    }

    /**
     * 停止动画
     */
    public void stopShimmer(){
        if(shimmerFrameLayout!=null)shimmerFrameLayout.stopShimmer();
    }
}
