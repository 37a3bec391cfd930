/*
 * Caches the views of a lock list row that also has a cat-eye camera: lock icon, name and status,
 * a message list with a see-more link, a preview image with a play button, offline and update
 * masks, album and settings buttons, and one battery progress bar each for the lock and the cat
 * eye. Every view is looked up once in the constructor so binding code reads the public fields
 * instead of calling findViewById again. A field stays null if the layout lacks its id, and a cast
 * throws ClassCastException if the view has another type.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class LockViewHolder extends RecyclerView.ViewHolder{

    public ImageView ivLockIcon;
    public TextView tvName;
    public ImageView ivStatus;
    public TextView tvStatus;

    public LinearLayout llMsgInfo;
    public RecyclerView rvMsg;
    public TextView tvSeeMore;

    public ImageView ivOfflineMask;
    public ImageView ivUpdateMask;

    public ImageView ivPreview;
    public ImageView ivPlay;
    public RelativeLayout rlCheckMore;

    public ImageView ivAlbum;
    public ImageView ivSetting;

    public ProgressBar progressBarLockElect;

    public ProgressBar progressBarCatEyeElect;

    public LockViewHolder(View itemView) {
        super(itemView);
        ivLockIcon = (ImageView) itemView.findViewById(R.id.iv_lock_icon);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        llMsgInfo = (LinearLayout) itemView.findViewById(R.id.ll_msg_info);
        rvMsg = (RecyclerView) itemView.findViewById(R.id.rv_msg);
        tvSeeMore = (TextView) itemView.findViewById(R.id.tv_see_more);
        ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
        ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        ivOfflineMask = (ImageView) itemView.findViewById(R.id.iv_offline_mask);
        // The update mask field is bound to the view with id iv_updating.
        ivUpdateMask = (ImageView) itemView.findViewById(R.id.iv_updating);
        ivAlbum = (ImageView) itemView.findViewById(R.id.iv_album);
        ivSetting = (ImageView) itemView.findViewById(R.id.iv_setting);

        // The cat-eye and lock battery levels are two separate progress bars.
        progressBarCatEyeElect = (ProgressBar) itemView.findViewById(R.id.progress_cat_eye_elect);
        progressBarLockElect = (ProgressBar) itemView.findViewById(R.id.progress_lock_elect);
    }
}
