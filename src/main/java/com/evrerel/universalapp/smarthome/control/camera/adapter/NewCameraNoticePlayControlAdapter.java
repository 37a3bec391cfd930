/*
 * Drives the SD card playback control bar through AppendableAdapter, whose inherited mDataItems
 * holds string keys. Each key inflates hardware_sd_notice_control_item. The "fullscreen" key gets
 * its icon and is marked enabled. A tap passes the position and key to ControlItemListener. The
 * buffering, controllable and speed flags are only stored through their setters. Of these, only
 * isControlable is read back, through its getter.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFacePlaceholder;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.Logger2;

/**
 * sd卡播放控制条
 */
public class NewCameraNoticePlayControlAdapter extends AppendableAdapter<String> {

    private Logger2 myLogger = Logger2.getLogger(NewCameraNoticePlayControlAdapter.class.getSimpleName());
    private Context context;
    private ControlItemListener controlItemListener;
    //定义在播放时,进度条菊花，不允许其他调整
    private boolean isBuffering = false, isControlable = false;
    private CameraFacePlaceholder presenter;
    private boolean isChangeSpeed;

    /**
     * The listener may be null, because taps check for it before calling.
     */
    public NewCameraNoticePlayControlAdapter(Context context, ControlItemListener listener, CameraFacePlaceholder presenter) {
        this.context = context;
        this.controlItemListener = listener;
    }

    public boolean isControlable() {
        return isControlable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlHolder(LayoutInflater.from(context).inflate(R.layout.hardware_sd_notice_control_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ControlHolder controlHolder = (ControlHolder) holder;
        final String item = mDataItems.get(position);
        // -1 means no icon. Android resource ids are positive, so the iconId > 0 check below
        // starts a Glide load only for a key that mapped to a drawable, which is "fullscreen"
        // alone.
        int iconId = -1;
        if ("fullscreen".equals(item)) {
            iconId = R.drawable.hardware_icon_fullscreen;
            // Marks the fullscreen item enabled through ViewUtils.setViewEnabledWithAlpha. No
            // other key sets the enabled state here.
            ViewUtils.setViewEnabledWithAlpha(controlHolder.itemView, true);
        }
        if (iconId > 0) {
            Glide.with(context).load(iconId).into(controlHolder.getPreview(controlHolder));
        }

        controlHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing. Otherwise the listener gets the position
                // and key captured at bind time.
                if (controlItemListener != null)
                    controlItemListener.onControlItemClick(position, item);
            }
        });
    }


    /**
     * Only stores the flag; no item is rebound.
     */
    public void setBuffering(boolean isBuffering) {
        this.isBuffering = isBuffering;
    }

    public void setControlable(boolean controlable) {
        isControlable = controlable;
    }


    public void setChangeSpeed(boolean speed) {
        this.isChangeSpeed = speed;
    }


    /**
     * Looks up the preview image and quality text once per inflated item. getPreview returns the
     * preview of the holder passed in.
     */
    public class ControlHolder extends RecyclerView.ViewHolder {
        public TextView quality;
        public ImageView preview;

        public ControlHolder(View view) {
            super(view);
            preview = (ImageView) view.findViewById(R.id.iv_preview);
            quality = (TextView) view.findViewById(R.id.tv_quality);
        }

        public ImageView getPreview(ControlHolder controlHolder) {
            return controlHolder.preview;
        }
    }

    public interface ControlItemListener {
        void onControlItemClick(int position, String item);
    }

}
