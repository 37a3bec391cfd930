/*
 * Shows the live-view control strip, with one cell per string key from the appendable list:
 * quality, speed, play, volume, screenshot, replay, record, notice or fullscreen. Each bind asks
 * the CameraLivePlayerView for its state, including the snapshot, sound, muted, full-screen,
 * recording, play and record status. It combines that with the adapter's isControlable and
 * isBuffering flags to pick the text or icon and the enabled look. Taps go to ControlItemListener
 * with the position and key. The flag setters only store values, so the cells must be rebound to
 * reflect them.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.RecordStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.CameraLivePlayerView;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.Logger2;

public class CameraPlayControlAdapter extends AppendableAdapter<String> {

    private Logger2 myLogger = Logger2.getLogger(CameraPlayControlAdapter.class.getSimpleName());

    private Context context;
    private ControlItemListener controlItemListener;
    private CameraLivePlayerView presenter;

    private boolean isBuffering = false;

    public boolean isControlable() {
        return isControlable;
    }

    public void setControlable(boolean controlable) {
        isControlable = controlable;
    }

    /**
     * Starts true here, unlike the notice adapter, so controls gated on it are usable until
     * setControlable(false).
     */
    private boolean isControlable = true;

    public CameraPlayControlAdapter(Context context, ControlItemListener controlItemListener, CameraLivePlayerView presenter) {
        this.context = context;
        this.controlItemListener = controlItemListener;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayControlViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_fisheye_control_item, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PlayControlViewHolder viewHolder = (PlayControlViewHolder) holder;

        final String type = mDataItems.get(position);

        // Resets the enabled look first so a recycled cell does not carry an earlier disabled
        // state. The replay key never changes it afterward, so replay is always enabled.
        ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,true);
        if ("quality".equals(type)) {
            PlayControlViewHolder.getQualityText(viewHolder).setVisibility(View.VISIBLE);
            PlayControlViewHolder.getPreviewImage(viewHolder).setVisibility(View.GONE);

            int stringId;
            // The label follows isSnapshoting(): high when true, standard otherwise.
            if (presenter.isSnapshoting()) {
                stringId = R.string.hardware_hemu_realplay_quality_high;
            } else {
                stringId = R.string.hardware_hemu_realplay_quality_standard;
            }

            // Quality needs control allowed plus both isSoundOn() and isMuted() true. Buffering is
            // not checked.
            ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView, isControlable && presenter.isSoundOn() && presenter.isMuted());
            PlayControlViewHolder.getQualityText(viewHolder).setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
            PlayControlViewHolder.getQualityText(viewHolder).setText(stringId);
        } else if ("speed".equals(type)) {
            PlayControlViewHolder.getQualityText(viewHolder).setVisibility(View.VISIBLE);
            PlayControlViewHolder.getPreviewImage(viewHolder).setVisibility(View.GONE);
            // Speed is usable only in full screen and while control is allowed.
            ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,(isControlable && presenter.isFullScreen()));
            PlayControlViewHolder.getQualityText(viewHolder).setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
            SpeedModel model = presenter.getSpeedModel();
            if (null == model) {
                model = SpeedModel.getDefaultSpeed();
            }
            PlayControlViewHolder.getQualityText(viewHolder).setText(model.getDes());
        } else {
            PlayControlViewHolder.getPreviewImage(viewHolder).setVisibility(View.VISIBLE);
            PlayControlViewHolder.getQualityText(viewHolder).setVisibility(View.GONE);
            // -1 means no icon. Unknown keys, or a status not matched below, leave the previous
            // image in place.
            int resId = -1;

            if ("play".equals(type)) {
                PlayStatus playStatus = presenter.getPlayStatus();
                // PAUSE shows the play icon, while NONE and PLAY show the stop icon.
                switch (playStatus) {
                    case PAUSE:
                        resId = R.drawable.hardware_icon_play_white;
                        break;
                    case NONE:
                    case PLAY:
                        resId = R.drawable.hardware_icon_stop_white;
                        break;
                }
                // This rule ignores isControlable. Play depends only on sound on, muted and not
                // buffering.
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,(presenter.isSoundOn() && !isBuffering && presenter.isMuted()));
            } else if ("volume".equals(type)) {
                // The icon follows isPlaying(): true picks the volume-off normal drawable, false
                // the disabled one.
                boolean isMute = presenter.isPlaying();

                myLogger.debug("mute? " + isMute);
                if (isMute) {
                    resId = R.drawable.hardware_volumeoff_normal;
                } else {
                    resId = R.drawable.hardware_icon_volumeoff_disable;
                }
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,(presenter.isSoundOn() && !isBuffering));
            } else if ("screenshot".equals(type)) {
                resId = R.drawable.hardware_icon_camera_screenshot1_normal;
                // && binds tighter than ||, so the middle term reads (soundOn && muted) ||
                // recording. With sound off, recording on, control allowed and no buffering, the
                // screenshot cell is enabled.
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,isControlable && (presenter.isSoundOn() && presenter.isMuted() || presenter.isRecording()) && !isBuffering);
            } else if ("replay".equals(type)) {
                // Replay switches to the live icon while recording and to the replay icon
                // otherwise.
                if(presenter.isRecording()){
                    resId = R.drawable.hardware_eye_iconwhite_live_nor;
                }
                else{
                    resId = R.drawable.hardware_icon_replay_normal;
                }
            } else if ("record".equals(type)) {
                RecordStatus recordStatus = presenter.getRecordStatus();
                // Only RECORDING gets the recording icon; every other status, through default,
                // gets the idle record icon.
                switch (recordStatus) {
                    case RECORDING:
                        resId = R.drawable.hardware_safe_icon_recoding_nor;
                        break;
                    default:
                        resId = R.drawable.hardware_icon_cateye_recored1_active1;
                        break;
                }
                // Same enable rule as screenshot, with the same grouping of sound, muted and
                // recording.
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,isControlable && ((presenter.isSoundOn() && presenter.isMuted()) || presenter.isRecording()) && !isBuffering);
            } else if ("notice".equals(type)) {
                resId = R.drawable.hardware_icon_cateye_anomaly_normal;
                // Notice is always enabled. holder.itemView is the same view as
                // viewHolder.itemView.
                ViewUtils.setViewEnabledWithAlpha(holder.itemView,true);
            } else if ("fullscreen".equals(type)) {
                resId = R.drawable.hardware_icon_fullscreen;
                // Same rule as record but without the buffering check, so full screen stays usable
                // while buffering.
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,isControlable && ((presenter.isSoundOn() && presenter.isMuted()) || presenter.isRecording()));
            }
            // Only a positive id is loaded, which skips the -1 marker.
            if (resId > 0) {
                Glide.with(context).load(resId).into(PlayControlViewHolder.getPreviewImage(viewHolder));
            }
        }
        // Rebound every time so the closure holds this bind's position and key.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlItemListener != null) {
                    controlItemListener.onControlItemClick(position, type);
                }
            }
        });
    }


    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
    }

    public static class PlayControlViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;
        public TextView qualityText;

        public PlayControlViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.iv_preview);
            qualityText = (TextView) itemView.findViewById(R.id.tv_quality);
        }

        public static TextView getQualityText(PlayControlViewHolder viewHolder) {
            return viewHolder.qualityText;
        }

        public static ImageView getPreviewImage(PlayControlViewHolder viewHolder) {
            return viewHolder.previewImage;
        }

    }

    public interface ControlItemListener {

        void onControlItemClick(int position, String type);

    }

}
