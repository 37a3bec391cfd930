/*
 * Shows a flat list of MediaBean entries in a RecyclerView. Entries with type 2 become date header
 * rows, and every other entry becomes a media tile, either a picture (type 0) or a video (type 1).
 * onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder fills each tile:
 * images come through Glide, video thumbnails come from MediaStore on a background executor, and
 * durations come from a short-lived MediaPlayer. In delete mode each tile shows a checkbox, and a
 * tap flips that checkbox instead of opening a viewer. Each flip writes isDelete back onto its
 * bean and reports the total selected count to the MediaCheckedListener. The list given to the
 * constructor or setDatas is kept by reference and is also passed to the viewer activities.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.ImageShowActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.NativeVideoActivity;
import com.evrerel.universalapp.smarthome.camera.shidong.videoplay.DeviceNativeVideoActivity;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they are
     * instance fields, so each adapter holds its own pair.
     */
    public int TYPE_HEAD = 0;
    public int TYPE_MEDIA = 1;

    private List<MediaBean> mediaBeanList = new ArrayList<>();
    private Context context;
    private String macId;
    /**
     * Read on every bind and at click time; setDeleteMode does not refresh rows, so the caller
     * must notify the adapter for visible tiles to change.
     */
    private boolean isDeleteMode = false;

    public AlbumAdapter(Context context, List<MediaBean> mediaBeanList, String macId) {
        this.context = context;
        this.mediaBeanList = mediaBeanList;
        this.macId = macId;
    }

    /**
     * Prepares a MediaPlayer on the file synchronously and reads its length in milliseconds; it
     * returns 0 when setDataSource or prepare throws IOException. The finally block releases the
     * player on both paths. When called from onBindViewHolder this runs on the main thread.
     */
    private int getVideoDuration(String filePath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return 0;
    }

    public List<MediaBean> getDatas() {
        return mediaBeanList;
    }

    @Override
    public int getItemCount() {
        return mediaBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 2 marks a header; any other value, including ones other than 0 and 1, yields a
        // media tile.
        if (mediaBeanList.get(position).type == 2) {
            return TYPE_HEAD;
        } else {
            return TYPE_MEDIA;
        }
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaBean mediaBean = mediaBeanList.get(position);
        // Dispatches on the holder's class, which onCreateViewHolder fixed from the view type.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).tv_date.setText(mediaBean.extra);
        } else if (holder instanceof MediaViewHolder) {
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            if (isDeleteMode) {
                mediaHolder.isDeleteCheck.setVisibility(View.VISIBLE);
                // The old listener is detached before restoring the checked state, so that reusing
                // a recycled holder does not fire the previous bean's listener, overwrite its
                // isDelete or report a stale count; a new listener is attached at the end of the
                // bind.
                mediaHolder.isDeleteCheck.setOnCheckedChangeListener(null);
                mediaHolder.isDeleteCheck.setChecked(mediaBean.isDelete);
            } else {
                // Outside delete mode the checkbox is only hidden; its checked state is left as it
                // was.
                mediaHolder.isDeleteCheck.setVisibility(View.GONE);
            }
            if (mediaBean.type == 0) {
                Glide.with(context)
                        .load("file://" + mediaBean.path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mediaHolder.iv_pic);
                mediaHolder.tv_video_time.setVisibility(View.GONE);
            } else if (mediaBean.type == 1) {
                // Video thumbnail order: an explicit thumbPath goes through Glide; otherwise a
                // bitmap cached on the bean is used, and failing that one is fetched from
                // MediaStore by videoId.
                if (TextUtils.isEmpty(mediaBean.thumbPath)) {
                    if (mediaBean.bitmapCache != null) {
                        mediaHolder.iv_pic.setImageBitmap(mediaBean.bitmapCache);
                    } else {
                        // Clears the image first so a recycled holder does not keep showing
                        // another row's thumbnail while the fetch runs.
                        mediaHolder.iv_pic.setImageBitmap(null);
                        AppExecutor.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = MediaStore.Video
                                        .Thumbnails
                                        .getThumbnail(context.getContentResolver(),
                                                mediaBean.videoId,
                                                MediaStore.Video.Thumbnails.MICRO_KIND,
                                                null);
                                // The result is cached on the bean even when null, so a null
                                // result means the next bind queries MediaStore again.
                                mediaBean.bitmapCache = bitmap;
                                if (bitmap != null) {
                                    AppExecutor.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            // By the time the fetch finishes, the holder may have
                                            // been rebound to another row or the list replaced.
                                            // The bitmap is applied only if the holder's current
                                            // position still holds this same bean object;
                                            // otherwise it is dropped, but it stays cached on the
                                            // bean for the next bind.
                                            int pos = mediaHolder.getAdapterPosition();
                                            if (pos != RecyclerView.NO_POSITION && pos < mediaBeanList.size()
                                                    && mediaBeanList.get(pos) == mediaBean) {
                                                mediaHolder.iv_pic.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    Glide.with(context)
                            .load("file://" + mediaBean.thumbPath)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mediaHolder.iv_pic);
                }
                mediaHolder.tv_video_time.setVisibility(View.VISIBLE);
                // Duration is kept in seconds and re-read from the file when it is 0 or above 300;
                // for example, 125000 ms from getVideoDuration gives 125. A file longer than 300
                // seconds is therefore read again on each bind.
                if (mediaBean.duration == 0 || mediaBean.duration > 300) {
                    mediaBean.duration = getVideoDuration(mediaBean.path) / 1000;
                }
                mediaHolder.tv_video_time.setText(TimeFormatUtil.formatHms(mediaBean.duration));
            }
            // In delete mode a tap toggles the checkbox, which runs the change listener below;
            // otherwise it opens the picture or video viewer positioned on this bean's id.
            mediaHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isDeleteMode) {
                        boolean checked = mediaHolder.isDeleteCheck.isChecked();
                        mediaHolder.isDeleteCheck.setChecked(!checked);
                    } else {
                        if (mediaBean.type == 0) {
                            //点击图片
                            ImageShowActivity.showActivity(context, (ArrayList<MediaBean>) mediaBeanList, mediaBean.id, macId);
                        } else if (mediaBean.type == 1) {
                            // The video viewer is chosen by the SDK that DeviceManager reports for
                            // macId.
                            boolean isSDProduct = DeviceManager.getInstance().getDeviceSdk(macId) == DeviceManager.DeviceSDK.DEVICE_SD;
                            //点击视频
                            if (isSDProduct) {
                                DeviceNativeVideoActivity.showActivity(context, (ArrayList<MediaBean>) mediaBeanList, mediaBean.id, macId);
                            } else {
                                NativeVideoActivity.showActivity(context, (ArrayList<MediaBean>) mediaBeanList, mediaBean.id, macId);
                            }
                        }
                    }
                }
            });
            // Recounts flagged beans across the whole list on every change. For example, if three
            // beans have isDelete set after this one is checked, onCountChanged receives 3.
            mediaHolder.isDeleteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    //选中的媒体
                    mediaBean.isDelete = isChecked;
                    if (mediaCheckedListener != null) {
                        int selectedCount = 0;
                        for (MediaBean bean : mediaBeanList) {
                            if (bean.isDelete) {
                                selectedCount++;
                            }
                        }
                        mediaCheckedListener.onCountChanged(selectedCount);
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_HEAD inflates the media tile layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_album_head, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_album, parent, false);
            return new MediaViewHolder(view);
        }
    }

    /**
     * Replaces the held list reference and rebinds every row.
     */
    public void setDatas(List<MediaBean> mediaBeanList) {
        this.mediaBeanList = mediaBeanList;
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    private MediaCheckedListener mediaCheckedListener;

    public void setMediaCheckedListener(MediaCheckedListener onMediaCheckedListener) {
        this.mediaCheckedListener = onMediaCheckedListener;
    }

    /**
     * Receives the number of beans whose isDelete is true after each checkbox change.
     */
    public interface MediaCheckedListener {
        void onCountChanged(int selectedCount);
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_video_time;
        private ImageView iv_pic;
        private CheckBox isDeleteCheck;

        public MediaViewHolder(View itemView) {
            super(itemView);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            isDeleteCheck = (CheckBox) itemView.findViewById(R.id.isDeleteCheck);
        }
    }
}
