/*
 * Renders the camera player's row of control buttons from a list of string keys such as "time",
 * "quality", "speed", "volume", "play" and "record", and reports taps to a ControlItemListener.
 * For each key, onBindViewHolder picks an icon or a label and an enabled state. It does so by
 * querying the PlaybackControl presenter together with three local flags: buffering, controllable
 * and full screen. The keys "time", "quality" and "speed" use the text view; every other key shows
 * an image loaded through Glide. Taps are throttled to one per second per key through a shared map
 * of last accepted click times. The layout of a new holder depends on the full-screen flag at the
 * moment it is created.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.presenter.PlaybackControl;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.Logger2;

import java.util.HashMap;

public class CameraPlayControlAdapter extends AppendableAdapter<String> {

    private Logger2 myLogger = Logger2.getLogger(CameraPlayControlAdapter.class.getSimpleName());

    private Context context;

    private ControlItemListener controlItemListener;

    private PlaybackControl presenter;

    // 视频是否在缓冲中
    private boolean isBuffering = false;

    // 控制栏是否可点击
    private boolean isControlable = true;

    /**
     * Drives both the layout chosen in onCreateViewHolder and the icon set chosen in
     * onBindViewHolder. Changing it affects binding only once items are rebound, and affects the
     * layout only for holders created afterwards.
     */
    private boolean isFullScreen = false;

    public boolean isControlable() {
        return isControlable;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    // 每个控制项上次点击的时间，用于防止重复点击
    private HashMap<String, Long> intervalMap = new HashMap<>();

    /**
     * The presenter is queried on every bind of a recognised key, so it must be set. The listener
     * may be null: clicks are then still timestamped but not delivered.
     */
    public CameraPlayControlAdapter(Context context, ControlItemListener clickItemLitener, PlaybackControl presenter) {
        this.context = context;
        this.controlItemListener = clickItemLitener;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final String item = mDataItems.get(position);
        // The value -1 means no icon. The Glide load at the end runs only for a positive id, so a
        // branch that leaves it unset keeps whatever image the recycled view already held.
        int imageResId = -1;

        // Reset before the per-key branches because holders are recycled. Without it, a badge or a
        // disabled state from the previously bound key would carry over.
        ItemHolder.getPreviewImage(itemHolder).setVisibility(View.GONE);

        ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, true);

        // In full screen the time item is an icon; otherwise it is an outlined text label. It is
        // enabled only when the row is controllable and the presenter reports play time as both
        // supported and available.
        if ("time".equals(item)) {
            ItemHolder.getQualityText(itemHolder).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
            ItemHolder.getTagImage(itemHolder).setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
            ItemHolder.getQualityText(itemHolder).setText(R.string.hardware_hemu_cloud_choice_play_time);
            if (isFullScreen) {
                imageResId = R.drawable.harware_fullscreen_icon_data_nor;
            } else {
                ItemHolder.getQualityText(itemHolder).setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
            }

            // The id is set only in full screen, so the windowed label never triggers a Glide
            // load.
            if (imageResId > 0) {
                Glide.with(context).load(imageResId).into(ItemHolder.getTagImage(itemHolder));
            }

            ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && presenter.isPlayTimeSupported() && presenter.isPlayTimeAvailable());

        } else if ("quality".equals(item)) {
            // In full screen the trial badge shows when trial quality is supported but not yet
            // used. The icon comes from the current QualityModel only if it has a non-zero image
            // id; otherwise the previous image stays. Devices without trial or multi-quality
            // support choose between the HD and standard icons by isHighQuality.
            if (isFullScreen) {
                ItemHolder.getQualityText(itemHolder).setVisibility(View.GONE);
                ItemHolder.getTagImage(itemHolder).setVisibility(View.VISIBLE);

                if (presenter.isTrialQualitySupported() || presenter.isMultiQualitySupported()) {
                    if (!presenter.isTrialQualityUsed() && presenter.isTrialQualitySupported()) {
                        ItemHolder.getPreviewImage(itemHolder).setVisibility(View.VISIBLE);
                    }
                    QualityModel tmpQuality = presenter.getCurrentQuality();
                    if (tmpQuality != null && tmpQuality.getImgRes() != 0) {
                        ItemHolder.getTagImage(itemHolder).setImageResource(tmpQuality.getImgRes());
                    }
                } else {
                    if (presenter.isHighQuality()) {
                        ItemHolder.getTagImage(itemHolder).setImageResource(R.drawable.hardware_fullscreen_icon_hd);
                    } else {
                        ItemHolder.getTagImage(itemHolder).setImageResource(R.drawable.hardware_fullscreen_icon_biaoqing);
                    }
                }


            } else {
                ItemHolder.getQualityText(itemHolder).setVisibility(View.VISIBLE);
                ItemHolder.getTagImage(itemHolder).setVisibility(View.GONE);

                // In windowed mode the label uses the current quality's description only when it
                // is non-empty. Otherwise the text left from an earlier bind remains.
                if (presenter.isTrialQualitySupported() || presenter.isMultiQualitySupported()) {
                    // 支持多种清晰度

                    // 显示体验按钮
                    if (!presenter.isTrialQualityUsed() && presenter.isTrialQualitySupported()) {
                        ItemHolder.getPreviewImage(itemHolder).setVisibility(View.VISIBLE);
                    } else {
                        ItemHolder.getPreviewImage(itemHolder).setVisibility(View.GONE);
                    }

                    QualityModel tmpQuality = presenter.getCurrentQuality();
                    if (tmpQuality != null && !TextUtils.isEmpty(tmpQuality.getDes())) {
                        ItemHolder.getQualityText(itemHolder).setText(tmpQuality.getDes());
                    }

                } else {
                    // 不支持多种清晰度
                    int resId;
                    if (presenter.isHighQuality()) {
                        resId = R.string.hardware_hemu_realplay_quality_high;
                    } else {
                        resId = R.string.hardware_hemu_realplay_quality_standard;
                    }
                    ItemHolder.getQualityText(itemHolder).setText(resId);
                }

                ItemHolder.getQualityText(itemHolder).setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
            }

            // Quality can be changed only while the device is online, live video is ready,
            // controls are not blocked and no preset operation is busy.
            ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && presenter.isDeviceOnline() && presenter.isLiveReady() && !presenter.isControlBlocked() && !presenter.isPresetBusy());

        } else if ("speed".equals(item)) {
            ItemHolder.getQualityText(itemHolder).setVisibility(View.VISIBLE);
            ItemHolder.getTagImage(itemHolder).setVisibility(View.GONE);

            // Speed requires speed support and a ready playback, so it stays disabled during live
            // view.
            boolean isEnabled = isControlable && presenter.isSpeedSupported() && presenter.isPlaybackReady() && !presenter.isControlBlocked();
            ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isEnabled);

            // Full screen places a transparent drawable over a gray shape in the tag image, next
            // to the visible text label.
            if (isFullScreen) {
                ItemHolder.getTagImage(itemHolder).setVisibility(View.VISIBLE);
                ItemHolder.getTagImage(itemHolder).setImageResource(R.drawable.transparent);
                ItemHolder.getTagImage(itemHolder).setBackgroundResource(R.drawable.hardware_sd_shape_controe_item_gray);
            } else {
                ItemHolder.getTagImage(itemHolder).setVisibility(View.GONE);
                ItemHolder.getQualityText(itemHolder).setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
            }

            // A set speed whose model is null falls back to SpeedModel.getDefaultSpeed() for its
            // description. With no speed set, the generic speed string is shown.
            if (presenter.isSpeedSet()) {
                SpeedModel tmpSpeed = presenter.getSpeed();
                if (tmpSpeed == null) {
                    tmpSpeed = SpeedModel.getDefaultSpeed();
                }
                ItemHolder.getQualityText(itemHolder).setText(tmpSpeed.getDes());

            } else {
                ItemHolder.getQualityText(itemHolder).setText(R.string.hardware_hemu_speed);
            }

        } else {
            ItemHolder.getTagImage(itemHolder).setVisibility(View.VISIBLE);
            ItemHolder.getQualityText(itemHolder).setVisibility(View.GONE);

            if ("volume".equals(item)) {
                SpeedModel volumeSpeed = presenter.getSpeed();
                if (volumeSpeed == null) {
                    volumeSpeed = SpeedModel.getDefaultSpeed();
                }
                // Mute is shown when the presenter reports mute, or in playback at any speed other
                // than 1.0. For example, playback at 2.0 shows the muted icon even when audio is
                // not muted.
                boolean isMute = presenter.isMute() || (presenter.isPlaybackMode() && volumeSpeed.getValue() != 1.0f);
                myLogger.log("mute? " + isMute);
                if (isFullScreen) {
                    if (isMute) {
                        imageResId = R.drawable.hardware_fullscreen_icon_voice_close;
                    } else {
                        imageResId = R.drawable.hardware_fullscreen_icon_volumeon_normal;
                    }
                } else {
                    if (isMute) {
                        imageResId = R.drawable.hardware_volumeoff_normal;
                    } else {
                        imageResId = R.drawable.hardware_icon_volumeoff_disable;
                    }
                }

                // && binds tighter than ||, so the middle part reads (live mode and online and
                // live ready) or (playback mode and playback ready).
                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && (!presenter.isPlaybackMode() && presenter.isDeviceOnline() && presenter.isLiveReady() || presenter.isPlaybackMode() && presenter.isPlaybackReady()) && !isBuffering && !presenter.isControlBlocked());

            } else if ("play".equals(item)) {
                // NONE and PLAY both show the stop icon, and PAUSE shows the play icon. Any other
                // status leaves the previous image. A switch on a null enum throws
                // NullPointerException.
                HeMuConstant.PlayStatus playStatus = presenter.getPlayStatus();
                switch (playStatus) {
                    case NONE:
                    case PLAY:
                        imageResId = R.drawable.hardware_icon_stop_white;
                        break;
                    case PAUSE:
                        imageResId = R.drawable.hardware_icon_play_white;
                        break;
                }

                // Unlike most keys, this check does not consult the controllable flag, so the play
                // button's state is unaffected by setControlable.
                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, presenter.isDeviceOnline() && !isBuffering && presenter.isLiveReady() && !presenter.isControlBlocked());

            } else if ("fullscreen".equals(item)) {
                imageResId = R.drawable.hardware_icon_fullscreen;

                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && !isBuffering && (!presenter.isPlaybackMode() && presenter.isDeviceOnline() && presenter.isLiveReady() || presenter.isPlaybackMode() && presenter.isPlaybackReady()));

            } else if ("record".equals(item)) {
                // NONE, STOP and any unlisted status share the idle icon, and RECORDING uses the
                // recording icon. Each has a full-screen and a windowed variant.
                HeMuConstant.RecordStatus recordStatus = presenter.getRecordStatus();
                switch (recordStatus) {
                    case NONE:
                    case STOP:
                        if (isFullScreen) {
                            imageResId = R.drawable.hardware_fullscreen_icon_recored1_normal;

                        } else {
                            imageResId = R.drawable.hardware_icon_cateye_recored1_active1;
                        }
                        break;
                    case RECORDING:
                        if (isFullScreen) {
                            imageResId = R.drawable.hardware_fullscreen_icon_recoreding1_normal;

                        } else {
                            imageResId = R.drawable.hardware_safe_icon_recoding_nor;
                        }

                        break;
                    default:
                        if (isFullScreen) {
                            imageResId = R.drawable.hardware_fullscreen_icon_recored1_normal;

                        } else {
                            imageResId = R.drawable.hardware_icon_cateye_recored1_active1;
                        }

                        break;
                }

                // Live recording also needs isLiveRecordSupported. In playback, recording needs
                // the play status to be PLAY as well as a ready playback, so a paused playback
                // disables it.
                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && !isBuffering && !presenter.isControlBlocked() && ((!presenter.isPlaybackMode() && presenter.isDeviceOnline() && presenter.isLiveReady() && presenter.isLiveRecordSupported())
                        || (presenter.isPlaybackMode() && HeMuConstant.PlayStatus.PLAY == presenter.getPlayStatus() && presenter.isPlaybackReady())));

            } else if ("replay".equals(item)) {
                // Toggles between a live icon in playback and a replay icon in live view. No
                // enabled check follows, so this item keeps the enabled state from the reset.
                if (presenter.isPlaybackMode()) {
                    imageResId = R.drawable.hardware_eye_iconwhite_live_nor;
                } else {
                    imageResId = R.drawable.hardware_icon_replay_normal;
                }

            } else if ("screenshot".equals(item)) {
                if (isFullScreen) {
                    imageResId = R.drawable.hardware_fullscreen_icon_camera_normal;
                } else {
                    imageResId = R.drawable.hardware_icon_camera_screenshot1_normal;
                }

                // In playback a screenshot additionally needs the presenter's playback screenshot
                // support. In live view it needs only online and live ready.
                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && ((!presenter.isPlaybackMode() && presenter.isDeviceOnline() && presenter.isLiveReady()) || (presenter.isPlaybackMode() && presenter.isPlaybackReady() && presenter.isPlaybackScreenshotSupported())) && !isBuffering && !presenter.isControlBlocked());

            } else if ("cut".equals(item)) {
                imageResId = R.drawable.hardware_safe_icon_white_cut_nor;

                // Cutting exists only in playback mode, so this item is always disabled during
                // live view.
                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && presenter.isPlaybackMode() && presenter.isCutSupported() && presenter.isPlaybackReady() && !isBuffering && !presenter.isControlBlocked());

            } else if ("focal".equals(item)) {
                // The selected and unselected focal icons each have full-screen and windowed
                // variants.
                if (presenter.isFocalSelected()) {
                    if (isFullScreen) {
                        imageResId = R.drawable.hardware_fullscreen_icon_jingtou_pre;
                    } else {
                        imageResId = R.drawable.hardware_icon_jingtou_selected;
                    }
                } else {
                    if (isFullScreen) {
                        imageResId = R.drawable.hardware_fullscreen_icon_jingtou;
                    } else {
                        imageResId = R.drawable.hardware_icon_jingtou;
                    }
                }

                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && presenter.isDeviceOnline() && presenter.isLiveReady() && !presenter.isControlBlocked());

            } else if ("notice".equals(item)) {
                imageResId = R.drawable.hardware_icon_cateye_anomaly_normal;

                // Only the control-blocked state disables this item. Buffering and the
                // controllable flag are not checked.
                ViewUtils.setViewEnabledWithAlpha(holder.itemView, !presenter.isControlBlocked());

            } else if ("delete".equals(item)) {
                imageResId = R.drawable.hardware_huikan_icon_delete_nor;

                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && presenter.canDelete());

            } else if ("jiwei".equals(item)) {
                imageResId = R.drawable.hardware_icon_addjiwei_normal;

                // Adding a "jiwei" entry needs live video to be ready and unbuffered, with no
                // preset operation busy.
                ViewUtils.setViewEnabledWithAlpha(itemHolder.itemView, isControlable && !presenter.isPresetBusy() && presenter.isDeviceOnline() && presenter.isLiveReady() && !isBuffering && !presenter.isControlBlocked());
            }

            if (imageResId > 0) {
                Glide.with(context).load(imageResId).into(ItemHolder.getTagImage(itemHolder));
            }
        }



        // Per-key debounce: the first click on a key is delivered and its time recorded. Later
        // clicks pass only when more than 1000 ms have passed since the last accepted one. For
        // example, after a click accepted at 5000 ms, a click at 5800 is dropped without updating
        // the time, and one at 6001 passes. The map is keyed by the item string, so two rows with
        // the same key share one throttle. The reported position is the one captured at bind time.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();

                if (intervalMap.containsKey(item)) {
                    long updateTime = intervalMap.get(item);
                    if (currentTime - updateTime > 1000) {
                        intervalMap.put(item, currentTime);
                        if (controlItemListener == null) {
                            return;
                        }
                        controlItemListener.onControlItemClick(position, item);
                    }
                } else {
                    intervalMap.put(item, currentTime);
                    if (controlItemListener == null) {
                        return;
                    }
                    controlItemListener.onControlItemClick(position, item);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reads the full-screen flag at creation time, so holders that already exist keep the
        // layout they were inflated with.
        return new ItemHolder(LayoutInflater.from(context).inflate(isFullScreen ? R.layout.hardware_fisheye_control_sd_new_item : R.layout.hardware_fisheye_control_item, parent, false));
    }


    /**
     * Receives the bound position and the item's key string, such as "record".
     */
    public interface ControlItemListener {

        void onControlItemClick(int position, String action);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView preview, tag;

        public TextView quality;

        public ItemHolder(View view) {
            super(view);
            preview = (ImageView) view.findViewById(R.id.iv_preview);
            quality = (TextView) view.findViewById(R.id.tv_quality);
            tag = (ImageView) view.findViewById(R.id.iv_tag_tiyan);
        }

        public static ImageView getPreviewImage(ItemHolder holder) {
            return holder.tag;
        }

        public static TextView getQualityText(ItemHolder holder) {
            return holder.quality;
        }

        public static ImageView getTagImage(ItemHolder holder) {
            return holder.preview;
        }
    }


    /**
     * Does not refresh the list; the new value is used the next time items are bound.
     */
    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
    }

    public void setControlable(boolean isControlable) {
        this.isControlable = isControlable;
        // Rebinds every item right away, because most enabled states depend on this flag.
        notifyDataSetChanged();
    }

    /**
     * Does not refresh or recreate holders; the caller must trigger a rebind for the new icons to
     * appear.
     */
    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }
}
