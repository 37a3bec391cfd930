/*
 * Lists the members a device is shared with. Each row shows a name, an avatar and a line about
 * recent visits, and a tap hands the member to OnSharedMemberClickListener. Data comes in through
 * setSharedMemberList, which swaps the list and redraws; before that call, the list is empty.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SharedMemberAdapter extends RecyclerView.Adapter<SharedMemberAdapter.SharedMemberViewHolder> {

    private List<SharedMemberModel> sharedMemberList = new ArrayList<>();
    private OnSharedMemberClickListener onClickListener;

    public SharedMemberAdapter() {

    }

    @NonNull
    @Override
    public SharedMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_shared_member, parent, false);
        return new SharedMemberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SharedMemberViewHolder holder, int position) {
        // Final so the click listener below can capture this position's model.
        final SharedMemberModel model = sharedMemberList.get(position);

        String recentStr;
        // With at least one visit, the first string resource gets the visit count and the
        // formatted date. With zero or a negative count, the second resource gets only the count,
        // so no date is shown. The placeholders in each resource must match these arguments.
        if (model.getVisitTimes() > 0) {
            recentStr = String.format(holder.itemView.getResources().getString(R.string.hekanhu_member_visit_msg),
                    model.getVisitTimes(), TimeFormatUtil.formatSlashDateTime(model.getDate()));
        } else {
            recentStr = String.format(holder.itemView.getResources().getString(R.string.hekanhu_member_visit_msg2),
                    model.getVisitTimes());
        }

        holder.getRecentMsgView().setText(recentStr);
        // Falls back to the phone number when the name is null or empty.
        holder.getNameView().setText(TextUtils.isEmpty(model.getName()) ? model.getPhone() : model.getName());
        // The default portrait is shown while the avatar loads and stays if loading fails.
        Glide.with(holder.itemView.getContext()).load(model.getAvatar())
                .placeholder(R.drawable.hekanhu_default_portrait)
                .error(R.drawable.hekanhu_default_portrait)
                .into(holder.getAvatarView());

        // The listener is set again on each bind because holders are recycled; onClickListener
        // must be set before a row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onMemberClick(model);
            }
        });

    }

    public class SharedMemberViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RoundImageView avatarView;
        public TextView recentMsgView;

        public SharedMemberViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_name);
            avatarView = v.findViewById(R.id.riv_avatar);
            recentMsgView = v.findViewById(R.id.tv_recent_msg);
        }

        public TextView getRecentMsgView() {
            return recentMsgView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public RoundImageView getAvatarView() {
            return avatarView;
        }

    }

    @Override
    public int getItemCount() {
        return sharedMemberList.size();
    }

    public void setSharedMemberList(List<SharedMemberModel> list) {
        this.sharedMemberList = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnSharedMemberClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnSharedMemberClickListener {
        void onMemberClick(SharedMemberModel model);
    }
}
