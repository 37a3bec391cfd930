/*
 * Drives a control bar whose items are tag strings: "speed" shows a text label, while "screenshot"
 * and "fullscreen" show an icon. Binding reads two flags and the presenter: speed is enabled only
 * when controls are allowed and the presenter is playing, screenshot only when controls are
 * allowed, and fullscreen only when isBuffering is true. setBuffering and setControlable redraw
 * all items, but setChangeSpeed only stores its flag. Clicks pass the bound position and tag to
 * ControlItemListener unless the throttle reports a rapid click.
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
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticePlayerView;
import com.evrerel.universalapp.smarthome.control.camera.util.ThrottledClickListener;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.Logger2;

public class CameraNoticePlayControlAdapter extends AppendableAdapter<String> {
    /*log日志*/
    private Logger2 myLogger = Logger2.getLogger(CameraNoticePlayControlAdapter.class.getSimpleName());

    private Context context;
    private ControlItemListener controlItemListener;

    /**
     * 缓冲状态 true 缓冲结束 可切换   false 正在缓冲不可切换
     * */
    private boolean isBuffering = true;

    /**
     * 是否可以操作
     * */
    private boolean isControlable = false;

    /**
     * While false, the speed item shows a fixed resource string instead of the current speed.
     */
    private boolean isChangeSpeed;


    /**
     * The presenter is queried on every bind of the speed item, so it must be non-null whenever
     * that item is shown.
     */
    private NoticePlayerView presenter;

    public boolean isControlable() {
        return isControlable;
    }

    public CameraNoticePlayControlAdapter(Context context, ControlItemListener controlItemListener, NoticePlayerView presenter) {
        this.context = context;
        this.controlItemListener = controlItemListener;
        this.presenter = presenter;
    }

    /**
     * The holder is static, so it holds only its two views and no reference to the adapter.
     */
    public static class ControlViewHolder extends RecyclerView.ViewHolder{

        public ImageView previewImage;
        public TextView qualityText;

        public ControlViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.iv_preview);
            qualityText = (TextView) itemView.findViewById(R.id.tv_quality);
        }

        public static TextView getQualityText(ControlViewHolder holder) {
            return holder.qualityText;
        }

        public static ImageView getPreviewImage(ControlViewHolder holder) {
            return holder.previewImage;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_sd_notice_control_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The tag at this position selects which branch binds the row and is passed back unchanged
        // on click.
        final String item = mDataItems.get(position);

        ControlViewHolder controlViewHolder = (ControlViewHolder) holder;
        // The speed item needs both isControlable and the presenter reporting playback before it
        // is enabled.
        if("speed".equals(item)){
            ControlViewHolder.getQualityText(controlViewHolder).setVisibility(View.VISIBLE);
            ControlViewHolder.getPreviewImage(controlViewHolder).setVisibility(View.GONE);

            // 判断当前是否可以操作
            ViewUtils.setViewEnabledWithAlpha(controlViewHolder.itemView, isControlable && presenter.isPlaying());


            ControlViewHolder.getQualityText(controlViewHolder).setBackgroundResource(R.drawable.hardware_shape_sd_rectangle_stroke_white_1);

            /** 是否切换过码率 */
            if (isChangeSpeed) {
                // After a speed change, the label shows the presenter's speed description, or the
                // default speed's description when the presenter returns null.
                ControlViewHolder.getQualityText(controlViewHolder).setText(presenter.getSpeed()==null ?
                        SpeedModel.getDefaultSpeed().getDes() : presenter.getSpeed().getDes());
            } else {
                ControlViewHolder.getQualityText(controlViewHolder).setText(context.getResources().getString(R.string.hardware_tv_guo_speed));
            }
        } else {

            ControlViewHolder.getPreviewImage(controlViewHolder).setVisibility(View.VISIBLE);
            ControlViewHolder.getQualityText(controlViewHolder).setVisibility(View.GONE);

            // resId stays -1 for any tag other than screenshot or fullscreen. In that case no
            // image is loaded, the recycled view keeps its old drawable, and its enabled state is
            // left untouched.
            int resId = -1;
            if("screenshot".equals(item)){
                resId = R.drawable.hardware_icon_camera_screenshot1_normal;
                // 判断当前是否可以操作
                ViewUtils.setViewEnabledWithAlpha(controlViewHolder.itemView, isControlable);
            } else if("fullscreen".equals(item)){
                resId = R.drawable.hardware_icon_fullscreen;
                // Fullscreen ignores isControlable and depends only on isBuffering, which starts
                // true, so fullscreen starts enabled.
                ViewUtils.setViewEnabledWithAlpha(controlViewHolder.itemView, isBuffering);
            }

            if(resId>0){
                Glide.with(context).load(resId).into(ControlViewHolder.getPreviewImage(controlViewHolder));
            }
        }
        // 点击事件
        controlViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ThrottledClickListener.isRapidClick()) {
                    return;
                }

                // The position and tag are the ones captured at bind time.
                if(controlItemListener!=null){
                    controlItemListener.onControlItemClick(position, item);
                }
            }
        });


    }


    public interface ControlItemListener{
        /**
         * 控制条选项的点击处理事件
         * @param pos 点击position
         * @param action 点击tag标签
         * */
        void onControlItemClick(int pos, String action);
    }

    /**
     * Every item is redrawn because the fullscreen item's enabled state reads this flag.
     */
    public void setBuffering(boolean isBuffering) {
        this.isBuffering = isBuffering;
        notifyDataSetChanged();
    }


    /**
     * 控制按钮是否可以进行操作
     * @param controlable 是否可以操作
     * */
    public void setControlable(boolean controlable) {
        // Every item is redrawn because both the speed and screenshot items read this flag.
        isControlable = controlable;
        notifyDataSetChanged();
    }

    public void setChangeSpeed(boolean changeSpeed) {
        // This does not redraw anything; the new label appears on the next bind, such as one
        // triggered by setBuffering or setControlable.
        isChangeSpeed = changeSpeed;
    }
}
