/*
 * Shows ButtonItem entries as icon-and-label rows; clicking a row makes it the only selected one.
 * A click updates the selection flags in the shared list, notifies the DialogItemClickListener,
 * then redraws every row. Each bind passes the row and the online flag to
 * ViewUtils.setViewEnabledWithAlpha, then chooses the icon from a URL or a resource depending on
 * the HTTP image flag. The Context for Glide and text colours is taken in onCreateViewHolder.
 */
package com.evrerel.universalapp.smarthome.control.humidifier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ButtonItem;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButton;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonModel;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonStatus;
import com.evrerel.universalapp.smarthome.util.ViewUtils;

import java.util.ArrayList;

public class ControlButtonDialogAdapter extends RecyclerView.Adapter<ControlButtonDialogAdapter.Holder> {

    private ArrayList<ButtonItem> mButtons;
    private Context context;
    private DialogItemClickListener mOnItemClickListener;

    public ControlButtonDialogAdapter(ArrayList<ButtonItem> mButtons) {
        this.mButtons = mButtons;
    }

    /**
     * Defaults to true, so rows count as online until setDeviceOnline(false) is called.
     */
    private boolean isDeviceOnline = true;

    /**
     * Chooses between getImageUrl and getImageRes during binding. Setting it does not redraw, so
     * set it before rows bind or follow it with a notify call.
     */
    private boolean isGetHttpImage = false;

    public void setDeviceOnline(boolean status) {
        this.isDeviceOnline = status;
        // Redraws every row so each bind passes the new status to ViewUtils.
        notifyDataSetChanged();
    }

    public void setHttpImageStatus(boolean isGet) {
        this.isGetHttpImage = isGet;
    }

    @Override
    public int getItemCount() {
        return mButtons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ControlButtonDialogAdapter.Holder holder, int i) {
        // The list element is used here as a ControlButtonModel and passed to the listener as a
        // ControlButton, so ButtonItem must be assignable to both.
        final ControlButtonModel model = mButtons.get(i);
        ViewUtils.setViewEnabledWithAlpha(holder.itemView, isDeviceOnline);
        updateButtonStatus(holder,model);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_list_item_power_other_control_switch_black, null);
        return new ControlButtonDialogAdapter.Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView text;
        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_non_control_function_image);
            text = view.findViewById(R.id.item_non_control_function_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the list is being changed or the
                    // item is gone; continuing would index mButtons with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // only the clicked button stays selected
                    for(int i = 0;i < mButtons.size();i++){
                        // Example: with three buttons and position 1 clicked, the flags become
                        // false, true, false, whatever was selected before.
                        if(i != getAdapterPosition()){
                            mButtons.get(i).setSelected(false);
                        }else{
                            mButtons.get(i).setSelected(true);
                        }
                    }
                    if (mOnItemClickListener != null) {
                        // Called after the flags change but before the redraw, so the listener
                        // sees the new selection in the list while the screen still shows the old
                        // one.
                        mOnItemClickListener.onItemClick(view, getAdapterPosition(),mButtons.get(getAdapterPosition()));
                    }
                    // A full redraw is needed because the previously selected row, which may be
                    // anywhere in the list, must switch back to its normal icon and colour.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnItemClickListener(DialogItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Selected rows use the SELECTED image, the selected error drawable and brand_color2 text;
     * other rows use NORMAL, the normal error drawable and black_80_transparent text. Both
     * branches set the label, so a recycled holder always shows this row's name.
     */
    private void updateButtonStatus(Holder holder,ControlButtonModel model){
        if (model.isSelected()) {
            RequestOptions selectedOptions = new RequestOptions();
            selectedOptions.error(R.drawable.hardware_icon_onoff_sel).diskCacheStrategy(DiskCacheStrategy.ALL);

            if(isGetHttpImage){
                Glide.with(context).load(model.getImageUrl(ControlButtonStatus.SELECTED)).transition(DrawableTransitionOptions.withCrossFade(500)).apply(selectedOptions).into(holder.image);
            }else{
                Glide.with(context).load(model.getImageRes(ControlButtonStatus.SELECTED)).transition(DrawableTransitionOptions.withCrossFade(500)).apply(selectedOptions).into(holder.image);
            }

            holder.text.setText(model.getName());
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.brand_color2));

        } else {
            RequestOptions normalOptions = new RequestOptions();
            normalOptions.error(R.drawable.hardware_icon_onoff_nor).diskCacheStrategy(DiskCacheStrategy.ALL);


            if(isGetHttpImage){
                Glide.with(context).load(model.getImageUrl(ControlButtonStatus.NORMAL)).transition(DrawableTransitionOptions.withCrossFade(500)).apply(normalOptions).into(holder.image);
            }else{
                Glide.with(context).load(model.getImageRes(ControlButtonStatus.NORMAL)).transition(DrawableTransitionOptions.withCrossFade(500)).apply(normalOptions).into(holder.image);
            }

            holder.text.setText(model.getName());
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.black_80_transparent));
        }
    }

    public interface DialogItemClickListener {
        void onItemClick(View view, int pos, ControlButton model);
    }
}
