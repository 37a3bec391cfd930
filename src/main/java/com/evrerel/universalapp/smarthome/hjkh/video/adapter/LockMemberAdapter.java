/*
 * Shows a lock's members in a RecyclerView: each row gets a display name and a line listing that
 * member's unlock methods, and a tap on a row hands its LockMemberModel to the registered
 * OnMemberClickListener. The list starts empty and is replaced whole by setLockMembers, which also
 * redraws every row. The listener is set separately and is read only when a row is tapped, so it
 * has to be set before the user can tap.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.LockMemberModel;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LockMemberAdapter extends RecyclerView.Adapter<LockMemberAdapter.MemberViewHolder>{

    /**
     * Starts as an empty list so getItemCount returns 0 before setLockMembers is called.
     */
    private List<LockMemberModel> lockMembers = new ArrayList<>();
    private OnMemberClickListener onUserClickListener;

    public LockMemberAdapter(){

    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_lock_member, parent, false);
        return new MemberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        LockMemberModel model = lockMembers.get(position);

        // A member with no nickname is shown by user number padded with zeros: 7 becomes "007" and
        // 12 becomes "012". The number string is parsed with Integer.valueOf, so it must hold a
        // decimal integer.
        if(TextUtils.isEmpty(model.getUserNick())){
            int number = Integer.valueOf(model.getUserNumber());
            if(number > 9){
                holder.getNameView().setText(String.format("0%s", String.valueOf(number)));
            }else{
                holder.getNameView().setText(String.format("00%s", String.valueOf(number)));
            }

        }else{
            holder.getNameView().setText(model.getUserNick());
        }

        // A new listener is set on each bind because holders are recycled; the closure captures
        // this position's model, so a tap reports the member the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClickListener.onMemberClick(model);
            }
        });

        holder.getUnlockTypeView().setText(getUnlockTypeStr(model.getPwdTypeList()));

    }

    /**
     * Maps each type code to its label ("1" password, "2" fingerprint, "3" smart card), skips any
     * other code, and joins the labels with the Chinese enumeration comma. For ["2", "9", "1"] the
     * result is the fingerprint label, then the password label.
     */
    private String getUnlockTypeStr(List<String> pwdTypes) {
        List<String> strList = new ArrayList<>();
        for(String type : pwdTypes){
            switch (type){
                case "1":
                    strList.add("密码");
                    break;
                case "2":
                    strList.add("指纹");
                    break;
                case "3":
                    strList.add("智能卡");
                    break;
            }
        }

        return ListUtils.join(strList, "、");
    }

    @Override
    public int getItemCount() {
        return lockMembers.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public RoundImageView avatarView;
        public View dividerView;
        public TextView unlockTypeView;

        public MemberViewHolder(View v){
            super(v);
            nameView = v.findViewById(R.id.tv_name);
            avatarView = v.findViewById(R.id.riv_avatar);
            dividerView = v.findViewById(R.id.divider);
            unlockTypeView = v.findViewById(R.id.tv_unlock_type);
        }

        public TextView getNameView(){
            return nameView;
        }

        public TextView getUnlockTypeView(){
            return unlockTypeView;
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy and redraws all rows; later edits
     * to that list show only after another notify call.
     */
    public void setLockMembers(List<LockMemberModel> lockMembers){
        this.lockMembers = lockMembers;
        notifyDataSetChanged();
    }

    public void setOnUserClickListener(OnMemberClickListener listener){
        this.onUserClickListener = listener;
    }

    public interface OnMemberClickListener{
        void onMemberClick(LockMemberModel model);
    }
}
