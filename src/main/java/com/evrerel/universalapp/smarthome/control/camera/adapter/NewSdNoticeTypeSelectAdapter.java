/*
 * Shows a list of alarm notice types. Each row has a name, an icon chosen from the type's id, and
 * a check mark on the row whose id matches the current selection. updateData replaces the rows and
 * redraws them, while setCurrentSelected only stores the id to highlight. A tap hands the row's
 * model to the listener registered through setOnUserClickListener. onCreateViewHolder stores the
 * Context that binding later uses for colors and drawables.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;

import java.util.ArrayList;
import java.util.List;

public class NewSdNoticeTypeSelectAdapter extends RecyclerView.Adapter<NewSdNoticeTypeSelectAdapter.NewSdNoticeTypeViewHolder> {
    /**
     * This is the adapter's own copy of the rows: updateData copies entries in, so later changes
     * to the caller's list do not show here.
     */
    private List<AlarmSelectModel> selectionList = new ArrayList<>();
    /**
     * Id of the highlighted row. While it is null no row matches, since equals against null is
     * false.
     */
    private String currentId;
    private Context mContext;
    public interface OnTypeClickListener {
        void onTypeClick(AlarmSelectModel selectModel);
    }

    private OnTypeClickListener onUserClickListener;

    @Override
    public int getItemCount() {
        return selectionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NewSdNoticeTypeViewHolder holder, int position) {
        final AlarmSelectModel model = selectionList.get(position);
        if (model.getId().equals(currentId)) {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.brand_color1));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.black_80_transparent));
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.nameView.setText(model.getName());
        // The id is first mapped to a code (MoveDetection 0, CryVoiceDetect 1, VoiceDetection 2,
        // anything else -1), and the second switch picks the icon from that code. For example,
        // CryVoiceDetect gives 1 and the cry icon, and an unknown id falls to the generic icon.
        int type = 0;
        switch (model.getId()) {
            case "MoveDetection":
                type = 0;
                break;
            case "VoiceDetection":
                type = 2;
                break;
            case "CryVoiceDetect":
                type = 1;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_imgunusual_nor));
                break;
            case 1:
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_cryunusual_nor));
                break;
            case 2:
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_voiceunusual_nor));
                break;
            default:
                holder.typeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_allunusual_nor));
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs a new click listener that captures the model bound at that
                // time, so a recycled row reports the record it currently shows.
                onUserClickListener.onTypeClick(model);
            }
        });
    }

    @NonNull
    @Override
    public NewSdNoticeTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which RecyclerView runs only on holders created here, so the
        // Context is set before any bind reads it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_adapter_sd_notice_type_item, parent, false);
        return new NewSdNoticeTypeViewHolder(view);
    }


    public class NewSdNoticeTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public View divider;
        public TextView nameView;
        public ImageView selectIcon;

        public NewSdNoticeTypeViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_type);
            divider = itemView.findViewById(R.id.view_line);
            nameView = itemView.findViewById(R.id.tv_name);
            selectIcon = itemView.findViewById(R.id.iv_select);

        }
    }

    /**
     * Only stores the id and does not refresh. Rows restyle on their next bind, for example after
     * updateData.
     */
    public void setCurrentSelected(String id) {
        currentId = id;
    }

    public void setOnUserClickListener(OnTypeClickListener userClickListener) {
        this.onUserClickListener = userClickListener;
    }


    public void updateData(List<AlarmSelectModel> list) {
        this.selectionList.clear();
        this.selectionList.addAll(list);
        notifyDataSetChanged();
    }
}
