/*
 * Shows the playback control strip for notice clips, with one cell per string key taken from the
 * appendable data list: "speed", "play", "volume", "screenshot" or "fullscreen". Each bind asks
 * the CameraPlaybackView for its current state, including speed, play status, audio and playing
 * flags. It combines that with the adapter's isControlable and isBuffering flags to pick a text or
 * an icon and an enabled look. Taps go to ControlItemListener with the position and key. The flag
 * setters do not refresh the list themselves, so a change only shows after the cells are rebound.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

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
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.CameraPlaybackView;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.Logger2;

public class CameraNoticePlayControlAdapter extends AppendableAdapter<String> {

    private Logger2 myLogger = Logger2.getLogger(CameraNoticePlayControlAdapter.class.getSimpleName());

    private Context context;
    private ControlItemListener controlItemListener;
    private CameraPlaybackView presenter;

    /**
     * While true, the speed, play, volume and screenshot cells are drawn disabled.
     */
    private boolean isBuffering = false;

    public boolean isControlable() {
        return isControlable;
    }

    public void setControlable(boolean controlable) {
        isControlable = controlable;
    }

    /**
     * Starts false here, so the speed and screenshot cells stay disabled until
     * setControlable(true) is called and the cells rebind.
     */
    private boolean isControlable = false;

    public CameraNoticePlayControlAdapter(Context context, ControlItemListener controlItemListener, CameraPlaybackView presenter) {
        this.context = context;
        this.controlItemListener = controlItemListener;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_sd_notice_control_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ControlViewHolder viewHolder = (ControlViewHolder) holder;
        // The key comes from mDataItems, held by AppendableAdapter, and selects which branch draws
        // the cell.
        final String type = mDataItems.get(position);
        if ("speed".equals(type)) {
            ControlViewHolder.getQualityText(viewHolder).setVisibility(View.VISIBLE);
            ControlViewHolder.getPreviewImage(viewHolder).setVisibility(View.GONE);
            // Speed is usable only when control is allowed, the presenter reports audio on and
            // nothing is buffering.
            ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,(isControlable && presenter.isAudioOn() && !isBuffering));
            ControlViewHolder.getQualityText(viewHolder).setBackgroundResource(R.drawable.hardware_shape_sd_rectangle_stroke_white_1);
            SpeedModel model = presenter.getSpeedModel();
            // Falls back to the default speed when the presenter has none yet, so the label is
            // never built from a null model.
            if (null == model) {
                model = SpeedModel.getDefaultSpeed();
            }
            ControlViewHolder.getQualityText(viewHolder).setText(model.getDes());
        } else {
            ControlViewHolder.getPreviewImage(viewHolder).setVisibility(View.VISIBLE);
            ControlViewHolder.getQualityText(viewHolder).setVisibility(View.GONE);
            // -1 marks "no icon". Keys not handled below keep it, nothing is loaded, and the image
            // keeps whatever the recycled view showed before.
            int resId = -1;
            if ("play".equals(type)) {
                PlayStatus playStatus = presenter.getPlayStatus();
                // NONE and PLAY both show the stop icon and PAUSE shows the play icon. Any other
                // status leaves resId at -1.
                switch (playStatus) {
                    case NONE:
                    case PLAY:
                        resId = R.drawable.hardware_icon_stop_white;
                        break;
                    case PAUSE:
                        resId = R.drawable.hardware_icon_play_white;
                        break;
                }
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,!isBuffering);
            } else if ("volume".equals(type)) {
                // The icon depends on isPlaying(): true gives the volume-off normal drawable,
                // false the volume-off disabled drawable.
                boolean isMute = presenter.isPlaying();

                myLogger.debug("mute? " + isMute);
                if (isMute) {
                    resId = R.drawable.hardware_volumeoff_normal;
                } else {
                    resId = R.drawable.hardware_icon_volumeoff_disable;
                }
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,!isBuffering);
            } else if ("screenshot".equals(type)) {
                resId = R.drawable.hardware_icon_cateye_screenshot1_normal;
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,isControlable && !isBuffering);
            } else if ("fullscreen".equals(type)) {
                resId = R.drawable.hardware_icon_fullscreen;
                // Full screen stays available regardless of buffering or control state.
                ViewUtils.setViewEnabledWithAlpha(viewHolder.itemView,true);
            }
            if (resId > 0) {
                Glide.with(context).load(resId).into(ControlViewHolder.getPreviewImage(viewHolder));
            }
        }
        // Set again on every bind so a recycled cell reports its current position and key. It is
        // attached for every key, including ones not handled above.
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

    /**
     * Each cell uses one of its two views: the image for icon keys or the text for speed.
     */
    public static class ControlViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;
        public TextView qualityText;

        public ControlViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.iv_preview);
            qualityText = (TextView) itemView.findViewById(R.id.tv_quality);
        }

        public static TextView getQualityText(ControlViewHolder viewHolder) {
            return viewHolder.qualityText;
        }

        public static ImageView getPreviewImage(ControlViewHolder viewHolder) {
            return viewHolder.previewImage;
        }

    }

    public interface ControlItemListener {

        void onControlItemClick(int position, String type);

    }

}
