/*
 * RecyclerView adapter that shows lock users as rows followed by one bottom hint row, or a single
 * placeholder row when there are no users. Item count and view type are both derived from the size
 * of the lazily created user list. updateData and updateNewNickname therefore change that list and
 * then call notifyDataSetChanged to redraw everything. Row taps go to the OnClickAction set by the
 * owning screen, which opens the nickname editor.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 门锁用户管理：RecyclerView 列表 Adapter
 */
public class LockUserListAdapter extends RecyclerView.Adapter {

    // Type0: 空列表提示
    // Type1: 门锁用户
    // Type2: 底部额外提示
    private static final int ITEM_TYPE_EMPTY = 0;
    private static final int ITEM_TYPE_LOCK_USER = 1;
    private static final int ITEM_TYPE_BOTTOM_HINT = 2;

    /**
     * Used only to get a LayoutInflater in onCreateViewHolder.
     */
    private Context mContext;
    /**
     * Read and written only through getLockUserList, which creates it on first use, so callers
     * never see null.
     */
    private List<LockUser> mLockUserList;
    private OnClickAction mOnClickAction;

    public LockUserListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The lazy getter makes the count and type methods work before any data has arrived: with an
     * empty list they report the placeholder.
     */
    private List<LockUser> getLockUserList() {
        if (mLockUserList == null) {
            mLockUserList = new ArrayList<>();
        }
        return mLockUserList;
    }

    @Override
    public int getItemCount() {
        // 如果没有列表数据，弹出空列表提示占位
        if (getLockUserList().size() == 0) {
            return 1;
        }

        // 底部显示额外提示
        return getLockUserList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list has one position, the placeholder. Otherwise positions below the list size
        // are users, and the one extra position, equal to the size, is the hint. Example: with 3
        // users, positions 0–2 are users and position 3 is the hint, matching a count of 4.
        if (getLockUserList().size() == 0) {
            return ITEM_TYPE_EMPTY;
        }

        if (position >= 0 && position < getLockUserList().size()) {
            return ITEM_TYPE_LOCK_USER;
        }

        return ITEM_TYPE_BOTTOM_HINT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position. Only user rows get data bound; the placeholder
        // and hint layouts are static.
        int viewType = getItemViewType(position);

        // 门锁用户信息
        if (ITEM_TYPE_LOCK_USER == viewType) {
            // lockUser is final so the listener captures this row's own object. The listener is
            // set again on every bind because holders are recycled across positions.
            final LockUser lockUser = getLockUserList().get(position);
            UserViewHolder userViewholder = (UserViewHolder) holder;

            userViewholder.nameView.setText( LockUserHelper.getDisplayNickname(lockUser) );
            userViewholder.idView.setText( LockUserHelper.getUserLabel(lockUser) );

            // 编辑用户昵称
            userViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; if none is set, taps do nothing.
                    if (mOnClickAction != null) {
                        mOnClickAction.onItemClick(lockUser);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder = null;

        // Any type other than 0 or 1 falls through to the bottom hint layout. Passing the parent
        // with attachToRoot false keeps its layout params while RecyclerView attaches the view
        // itself.
        if (viewType == ITEM_TYPE_EMPTY) {
            View view = layoutInflater.inflate(R.layout.hardware_list_item_lock_user_empty, viewGroup, false);
            viewHolder = new EmptyViewHolder(view);
        } else if(viewType == ITEM_TYPE_LOCK_USER) {
            View view = layoutInflater.inflate(R.layout.hardware_list_item_lock_user, viewGroup, false);
            viewHolder = new UserViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.hardware_list_item_lock_user_bottom_hint, viewGroup, false);
            viewHolder = new BottomHintViewHolder(view);
        }

        return viewHolder;
    }

    public interface OnClickAction {
        /**
         * @param lockUser 门锁中的某一个用户
         */
        void onItemClick(LockUser lockUser);
    }

    public void setOnClickAction(OnClickAction onClickAction) {
        mOnClickAction = onClickAction;
    }

    /**
     * 更新列表数据
     */
    public void updateData(List<LockUser> newData) {
        // The items are copied into the adapter's own list instead of keeping the caller's list
        // object.
        getLockUserList().clear();
        getLockUserList().addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 修改了昵称后，更新列表中某个用户的昵称
     */
    public void updateNewNickname(LockUser newLockUser) {
        for (LockUser lockUser : getLockUserList()) {
            // Matching is by id string and stops at the first match. If no id matches, nothing
            // changes, but the whole list is still redrawn.
            if (lockUser.getId().equals(newLockUser.getId()) ) {
                lockUser.setNickname(newLockUser.getNickname());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 门锁用户Item的ViewHolder
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled from the row layout's view ids. onBindViewHolder writes the display nickname and
         * the "用户" label into them.
         */
        public TextView nameView;
        public TextView idView;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_lock_user_name);
            idView = itemView.findViewById(R.id.text_lock_user_id);
        }
    }

    /**
     * 用户列表为空时的占位ViewHolder
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps a static layout; nothing is bound to it.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 列表底部显示额外提示ViewHolder
     */
    public static class BottomHintViewHolder extends RecyclerView.ViewHolder {
        public BottomHintViewHolder(View itemView) {
            super(itemView);
        }
    }
}
