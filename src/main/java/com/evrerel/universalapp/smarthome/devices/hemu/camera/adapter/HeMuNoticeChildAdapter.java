/*
 * Binds one alarm notice per cell of the nested grid: device name, start time as 24-hour HH:mm:ss,
 * an icon and label chosen by event type, and a thumbnail loaded through Glide. Items come from
 * AppendableAdapter's mDataItems, which the group adapter fills through setDataItems. Each holder
 * keeps its pending Glide target, so a rebind cancels the previous load before starting its own.
 * The target's callbacks switch the cell between the preview image and the loading text.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HeMuNoticeChildAdapter extends AppendableAdapter<NoticeInfo> {
    private Context context;
    private Logger2 myLogger = HemuLogs.cameraLogger(HeMuNoticeChildAdapter.class.getSimpleName());

    public HeMuNoticeChildAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder viewHolder = (ChildViewHolder)holder;
        NoticeInfo info = mDataItems.get(position);

        viewHolder.getNameText().setText(info.getDeviceName());

        // 设置报警开始时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()); //24小时制
        // Formatted in the device's default locale and time zone, so an event at 14:05:09 local
        // time shows as 14:05:09.
        viewHolder.getStartTimeText().setText(sdf.format(info.getStartTime()));

        // 设置报警类型
        switch (info.getEventType()) {
            case 0:
                viewHolder.getTypeIcon().setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_hemu_shape_motion));
                viewHolder.getTypeText().setText(context.getResources().getString(R.string.hardware_hemu_notice_type_motion));
                break;
            case 1:
                viewHolder.getTypeIcon().setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_hemu_shape_sound));
                viewHolder.getTypeText().setText(context.getResources().getString(R.string.hardware_hemu_notice_type_sound));
                break;
            case 2:
                viewHolder.getTypeIcon().setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_hemu_shape_doorbell));
                viewHolder.getTypeText().setText(context.getResources().getString(R.string.hardware_hemu_notice_type_doorbell));
                break;
            case 3:
                viewHolder.getTypeIcon().setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_hemu_shape_pir));
                viewHolder.getTypeText().setText(context.getResources().getString(R.string.hardware_hemu_notice_type_pir));
                break;
            default:
                // 其他报警类型
                viewHolder.getTypeIcon().setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_hemu_shape_default));
                viewHolder.getTypeText().setText(context.getResources().getString(R.string.hardware_hemu_notice_type_other));
                break;
        }

        String thumbFileUrl = info.getThumbnail();
        // Centre-crops the thumbnail and supplies placeholder and error drawables to the target's
        // callbacks.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.hardware_pic_preview_default)
                .error(R.drawable.hardware_pic_preview_default);

        // A recycled holder may still have a load in flight for its previous notice; clearing it
        // first keeps a late result from painting the old thumbnail into this row.
        if (viewHolder.thumbTarget != null) {
            Glide.with(context).clear(viewHolder.thumbTarget);
        }
        // into() returns the target it was given, so the holder keeps a handle it can cancel on
        // the next bind.
        viewHolder.thumbTarget = Glide.with(context)
                .load(thumbFileUrl)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        viewHolder.getLoadText().setVisibility(View.VISIBLE);
                        viewHolder.getPreviewImage().setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        viewHolder.getPreviewImage().setImageDrawable(resource);
                        viewHolder.getPreviewImage().setVisibility(View.VISIBLE);
                        viewHolder.getLoadText().setVisibility(View.GONE);
                    }
                });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChildViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_notice_child_item, viewGroup, false));
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;
        private TextView nameText;
        private TextView startTimeText;
        private TextView typeText;
        private ImageView typeIcon;
        private TextView loadText;
        /**
         * Pending Glide load for this holder; null until the first bind.
         */
        private CustomTarget<Drawable> thumbTarget;

        public ChildViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_preview);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            typeText = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            nameText = itemView.findViewById(R.id.tv_name);
            loadText = itemView.findViewById(R.id.tv_load);
        }

        public ImageView getPreviewImage() {
            return previewImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getStartTimeText() {
            return startTimeText;
        }

        public TextView getTypeText() {
            return typeText;
        }

        public ImageView getTypeIcon() {
            return typeIcon;
        }

        public TextView getLoadText() {
            return loadText;
        }
    }
}
