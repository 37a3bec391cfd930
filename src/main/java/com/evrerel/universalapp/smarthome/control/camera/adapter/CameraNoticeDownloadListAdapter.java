/*
 * Shows a list of camera video downloads in a RecyclerView and turns taps on each row into named
 * actions for an OnItemActionListener. The caller fills the list with setNoticeDownloadList, which
 * copies the entries into the adapter's own list and redraws every row. updataData redraws a
 * single row, found by event id or section server. On each bind, DownloadViewHolder.bindData reads
 * the entry at that position, loads a thumbnail, and shows or hides the rings, icon and delete
 * button from the entry's status and delete-select flag.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.view.CircleProgressBar;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraNoticeDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The adapter owns this list and never reassigns it. setNoticeDownloadList copies entries into
     * it rather than keeping the caller's list, so later edits to the caller's list show only
     * after another set call.
     */
    private List<CameraNoticeDownloadInfo> noticeDownloadList = new ArrayList<>();

    private Context mContext;

    /*log日志*/
    private Logger2 myLogger = Logger2.getLogger(CameraNoticeDownloadManager.class.getSimpleName());

    /**
     * The context is used for inflating rows, Glide loads, resource lookups and the network check.
     */
    public CameraNoticeDownloadListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new DownloadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hardware_adapter_sd_notice_download_item, parent, false));
    }

    /**
     * Listeners are reattached on every bind and capture position as it was at bind time, so a
     * callback reports the index this row had when it was last bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ((DownloadViewHolder)holder).bindData(position);

        //长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(listener!=null){

                    listener.onItemLongClick(position);
                }

                // Returning true consumes the long press, so the row's click listener does not
                // also fire for it.
                return true;
            }
        });

        // 点击取消选中删除
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // A tap anywhere else on the row reports "cancel" for this position.
                    listener.onItemAction(position,"cancel");
                }
            }
        });

        // 删除图标
        DownloadViewHolder.getDeleteView((DownloadViewHolder)holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemAction(position,"delete");
                }
            }
        });


        // 点击等待中的开始下载图标
        DownloadViewHolder.getWaitingProgress((DownloadViewHolder)holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network the tap is dropped silently, so the listener never receives
                // "circle" while offline.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    return;
                }

                if(listener!=null){
                    listener.onItemAction(position,"circle");
                }
            }
        });


        // 点击下载进度图标
        DownloadViewHolder.getDownloadProgress((DownloadViewHolder)holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both rings send the same "circle" action, so any choice between starting and
                // stopping has to come from the entry's status.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    return;
                }

                if(listener!=null){
                    listener.onItemAction(position,"circle");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is never null here; the check only guards against a zero-row crash if that
        // changes.
        return noticeDownloadList!=null?noticeDownloadList.size():0;
    }

    /**
     * list must not be null, because its size is logged before the copy. Clearing and then adding
     * replaces all rows, and notifyDataSetChanged rebinds every visible row.
     */
    public void setNoticeDownloadList(List<CameraNoticeDownloadInfo> list){
        myLogger.debug("setNoticeDownloadList=list :"+list.size());
        noticeDownloadList.clear();
        noticeDownloadList.addAll(list);
        myLogger.debug("setNoticeDownloadList=noticeDownloadList :"+noticeDownloadList.size());
        notifyDataSetChanged();
    }


    /**
     * This is an inner, non-static class so that bindData can read noticeDownloadList and mContext
     * directly.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder{
        public ImageView previewImage;
        public CircleProgressBar waitingProgress;
        public ImageView downloadIcon;
        public TextView videoName;
        public TextView downloadType;
        public CircleProgressBar downloadProgress;
        public RelativeLayout containerLayout;
        public TextView deleteView;

        public DownloadViewHolder(@NonNull View view) {
            super(view);
            previewImage = (ImageView) view.findViewById(R.id.iv_preview);
            waitingProgress = (CircleProgressBar) view.findViewById(R.id.iv_other_download_waite);
            downloadIcon = (ImageView) view.findViewById(R.id.iv_other_download);
            videoName = (TextView) view.findViewById(R.id.tv_video_name);
            downloadType = (TextView) view.findViewById(R.id.tv_download_type);
            downloadProgress = (CircleProgressBar) view.findViewById(R.id.pb_download);
            containerLayout = (RelativeLayout) view.findViewById(R.id.rl_container);
            deleteView =(TextView)view.findViewById(R.id.tv_delete);
        }

        /**
         * These static accessors take the holder explicitly; each one returns the same view as
         * reading the public field.
         */
        public static TextView getDeleteView(DownloadViewHolder holder) {
            return holder.deleteView;
        }

        public static CircleProgressBar getWaitingProgress(DownloadViewHolder holder) {
            return holder.waitingProgress;
        }

        public static CircleProgressBar getDownloadProgress(DownloadViewHolder holder) {
            return holder.downloadProgress;
        }

        public void bindData(int pos) {

            // pos must be a valid index into the current list, which holds as long as the list
            // only changes through setNoticeDownloadList.
            CameraNoticeDownloadInfo downloadInfo = noticeDownloadList.get(pos);
            NoticeInfo info = downloadInfo.getNoticeInfo();
            String thumbnail = "";
            if (info != null) {
                thumbnail = info.getThumbnail();
            }

            // The notice's thumbnail comes first, then the entry's cover URL. Example: if info is
            // null or its thumbnail is empty and a cover URL is set, the cover URL is loaded. If
            // the thumbnail is set, the cover URL is ignored. If both are empty, thumbnail stays
            // empty.
            if (TextUtils.isEmpty(thumbnail) && !TextUtils.isEmpty(downloadInfo.getCoverUrl())) {
                thumbnail = downloadInfo.getCoverUrl();
            }

            RequestOptions options = new RequestOptions();
            options.error(R.drawable.hardware_default_anfang_item_bg);

            // The image is decoded at 320x180 in RGB_565, which takes 2 bytes per pixel instead of
            // 4, to keep thumbnail memory low. If loading fails, the default background drawable
            // is shown.
            Glide.with(mContext)
                    .load(thumbnail)
                    .override(320, 180)
                    .apply(options)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(previewImage);

            videoName.setText(downloadInfo.getVideoName());

            // Progress is set on every bind, even while the ring is hidden, so the ring is already
            // current when the status becomes downloading.
            downloadProgress.setProgress(downloadInfo.getProgress());

            // Each case sets the visibility of the waiting ring, the progress ring and the icon,
            // so a recycled row keeps nothing from its previous entry. A status outside 0 to 4
            // matches no case and leaves those views and the status text as the last bind set
            // them.
            switch (downloadInfo.getStatus()) {
                case 0: //等待下载
                    downloadType.setText(mContext.getResources().getString(R.string.hardware_sd_notice_video_download_waite_tip));

                    downloadType.setTextColor(mContext.getResources().getColor(R.color.black_50_transparent));

                    waitingProgress.setVisibility(View.VISIBLE);

                    // While waiting, the ring shows a fixed 80 rather than the real progress.
                    waitingProgress.setProgress(80);

                    downloadProgress.setVisibility(View.GONE);

                    downloadIcon.setVisibility(View.GONE);

                    break;
                case 1: //正在下载
                    downloadType.setText(mContext.getResources().getString(R.string.hardware_sd_notice_video_download_in_adapter_tip));

                    downloadType.setTextColor(mContext.getResources().getColor(R.color.black_50_transparent));

                    downloadIcon.setVisibility(View.VISIBLE);

                    waitingProgress.setVisibility(View.GONE);

                    downloadProgress.setVisibility(View.VISIBLE);

                    // While downloading, the icon switches to the stop drawable.
                    downloadIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_btn_downloadstop));

                    break;
                case 2: //已完成（可播放）
                    downloadType.setText(mContext.getResources().getString(R.string.hardware_sd_notice_video_download_finish_adapter_tip));

                    downloadType.setTextColor(mContext.getResources().getColor(R.color.black_50_transparent));

                    waitingProgress.setVisibility(View.GONE);

                    downloadProgress.setVisibility(View.GONE);

                    downloadIcon.setVisibility(View.GONE);

                    break;
                case 3: //已失败
                    downloadType.setText(mContext.getResources().getString(R.string.hardware_sd_notice_video_download_failed_adapter_tip));

                    downloadType.setTextColor(mContext.getResources().getColor(R.color.hardware_download_failed_font_color));

                    waitingProgress.setVisibility(View.VISIBLE);

                    // Failed and cancelled entries both fill the waiting ring to 100 and show the
                    // start icon.
                    waitingProgress.setProgress(100);

                    downloadProgress.setVisibility(View.GONE);

                    downloadIcon.setVisibility(View.VISIBLE);

                    downloadIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_btn_downloadstart_nor));

                    break;
                case 4: //已取消下载
                    downloadType.setText(mContext.getResources().getString(R.string.hardware_sd_notice_video_download_cancel_adapter_tip));

                    downloadType.setTextColor(mContext.getResources().getColor(R.color.black_50_transparent));

                    waitingProgress.setVisibility(View.VISIBLE);

                    waitingProgress.setProgress(100);

                    downloadProgress.setVisibility(View.GONE);

                    downloadIcon.setVisibility(View.VISIBLE);

                    downloadIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_btn_downloadstart_nor));

                    break;
            }

            // In delete-select mode the content is shifted 58dp to the left to reveal the delete
            // button. Otherwise the margin goes back to 0, so a recycled row does not stay
            // shifted.
            if(downloadInfo.isDeleteSelect()){
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
                rl.leftMargin = DensityUtil.dip2px(mContext, -58f);
                containerLayout.setLayoutParams(rl);
                deleteView.setVisibility(View.VISIBLE);
            }else{
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
                rl.leftMargin = DensityUtil.dip2px(mContext, 0);
                containerLayout.setLayoutParams(rl);
                deleteView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The listener may be null; every callback checks for it before calling.
     */
    private OnItemActionListener listener;

    /**
     * Only one listener is kept; setting a new one replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {

        void onItemLongClick(int pos);
        /**
         * action is "cancel", "delete" or "circle", as sent from onBindViewHolder.
         */
        void onItemAction(int pos, String action);

    }

    /**
     * Only the first matching row is redrawn, and then the loop stops. A null argument, an empty
     * list or no match changes nothing. The stored entry is not replaced, so the redrawn row shows
     * the stored entry's current fields, not downloadInfo's.
     */
    public void updataData(CameraNoticeDownloadInfo downloadInfo){
        if (downloadInfo == null) {
            return;
        }

        if (noticeDownloadList == null || noticeDownloadList.isEmpty()) {
            return;
        }

        for (int i = 0; i < noticeDownloadList.size(); i++){

            CameraNoticeDownloadInfo info = noticeDownloadList.get(i);
            if (info == null) {
                continue;
            }

            if (info.getmInfoType() == CameraNoticeDownloadInfo.NOTICE_TYPE) {
                String noticeId = info.getNoticeInfo().getEventId();
                // A notice entry with an empty stored event id never matches, even when
                // downloadInfo's id is also empty.
                if (TextUtils.isEmpty(noticeId) || !noticeId.equals(downloadInfo.getNoticeInfo().getEventId())) {
                    continue;
                }
            } else if (info.getmInfoType() == CameraNoticeDownloadInfo.TIME_TYPE) {
                // Time entries match by section server. An empty section server on downloadInfo
                // matches nothing.
                if (TextUtils.isEmpty(downloadInfo.getSectionServer()) || !downloadInfo.getSectionServer().equals(info.getSectionServer())) {
                    continue;
                }
            } else if (info.getmInfoType() == CameraNoticeDownloadInfo.ZDK_NOTICE_TYPE) {
                // ZDK notice entries use the same section-server match as time entries. Entries of
                // any other type are skipped.
                if (TextUtils.isEmpty(downloadInfo.getSectionServer()) || !downloadInfo.getSectionServer().equals(info.getSectionServer())) {
                    continue;
                }
            } else {
                continue;
            }

            notifyItemChanged(i);

            return;

        }
    }

}
