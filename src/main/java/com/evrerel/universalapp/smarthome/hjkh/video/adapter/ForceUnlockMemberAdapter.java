/*
 * Lists ForceUnlockMemberModel entries. Each row shows the member's nickname or a zero-padded user
 * number, plus an icon for the isCoercive flag. Tapping a row passes its model to the
 * UserClickListener. setForceUnlockMembers replaces the list reference and refreshes every row.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockMemberModel;

import java.util.ArrayList;
import java.util.List;

public class ForceUnlockMemberAdapter extends RecyclerView.Adapter<ForceUnlockMemberAdapter.ForceUnlockMemberViewHolder> {

    private UserClickListener onUserClickListener;

    private List<ForceUnlockMemberModel> forceUnlockMembers = new ArrayList<>();

    @Override
    public int getItemCount() {
        return forceUnlockMembers.size();
    }

    @Override
    public void onBindViewHolder(ForceUnlockMemberViewHolder holder, int position) {
        final ForceUnlockMemberModel model = forceUnlockMembers.get(position);
        if (TextUtils.isEmpty(model.getUserNick())) {
            // The user number is parsed as an integer, so it must be numeric for this row to bind.
            int number = Integer.valueOf(model.getUserNumber());
            // Numbers above 9 get one leading zero and others get two: 12 becomes "012" and 5
            // becomes "005".
            if(number > 9) {
                holder.getNameText().setText(String.format("0%s", String.valueOf(number)));
            }else {
                holder.getNameText().setText(String.format("00%s", String.valueOf(number)));
            }
        } else {
            holder.getNameText().setText(model.getUserNick());
        }
        // Only an isCoercive value of 0 shows the disabled icon; any other value shows the
        // selected icon.
        if (model.getIsCoercive() == 0) {
            holder.getSelectionIcon().setImageResource(R.drawable.hekanhu_ic_choose_dis);
        } else {
            holder.getSelectionIcon().setImageResource(R.drawable.hekanhu_ic_choose_sel);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnUserClickListener must run before a row is
                // tapped.
                onUserClickListener.onUserClick(model);
            }
        });
    }

    /**
     * Non-static inner holder; the getters below return the views found once in the constructor.
     */
    public class ForceUnlockMemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView selectionIcon;

        public ForceUnlockMemberViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            selectionIcon = (ImageView) itemView.findViewById(R.id.iv_selection);
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getSelectionIcon() {
            return selectionIcon;
        }
    }

    @Override
    public ForceUnlockMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_force_unlock_member, parent, false);
        return new ForceUnlockMemberViewHolder(view);
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows.
     */
    public void setForceUnlockMembers(List<ForceUnlockMemberModel> forceUserModels) {
        this.forceUnlockMembers = forceUserModels;
        notifyDataSetChanged();
    }

    public interface UserClickListener {
        void onUserClick(ForceUnlockMemberModel model);
    }

    public void setOnUserClickListener(UserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

}
