/*
 * Shows a lock's users in a RecyclerView split into an administrator section and a normal-user
 * section, each preceded by a header row when it has users. updateLockUserList copies the incoming
 * list and, on the main thread, sorts users by type into the two section lists.
 * updateLockUserNicknameList replaces an id-to-nickname map the same way. getItemCount,
 * getItemViewType and getItem all derive row positions from the two section sizes, so they must
 * agree on one layout: header, admins, header, normal users. Binding shows a user's nickname when
 * one is set and otherwise a name built by LockUserNameFormatter.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LockUserListAdapterNJWL extends RecyclerView.Adapter {
    private static final boolean IS_SHOW_HEADER_WHEN_EMPTY = false;
    private static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_USER_ITEM = 2;
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Type-1 users, shown after the first header; only updateLockUserList fills this list and the
     * normal-user list.
     */
    private List<LockUser> mLockAdminUsers;
    private List<LockUser> mLockNormalUsers;
    /**
     * Keyed by user id; values come from Property index/value pairs and, when non-empty, take
     * precedence over the formatted name.
     */
    private Map<String, String> mLockUserNicknames;
    /**
     * Copy of the last list received, including the types the two sections drop.
     */
    private List<LockUser> mLockUserList;

    public LockUserListAdapterNJWL(Context context) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(this.mContext);
        this.mLockUserList = new ArrayList();
        this.mLockAdminUsers = new ArrayList();
        this.mLockNormalUsers = new ArrayList();
        this.mLockUserNicknames = new HashMap();
    }

    public LockUser getItem(int position) {
        // Each non-empty section starts with a header row, which has no user.
        int adminUserCount = this.mLockAdminUsers.size();
        // With A admins the rows are: 0 header, 1..A admins, A+1 header, then normal users. For
        // example, A=2 puts admins at 1 and 2, a header at 3, and normal user 0 at position 4
        // (4-2-2).
        if(adminUserCount > 0) {
            if(position <= 0 || position > adminUserCount) {
                // Positions 0 and A+1 are headers and return null; anything past A+1 is offset by
                // both headers and the admin rows.
                return position <= adminUserCount + 1?null:this.mLockNormalUsers.get(position - 2 - adminUserCount);
            } else {
                return this.mLockAdminUsers.get(position - 1);
            }
        } else if(position > 0 && this.mLockNormalUsers.size() > 0) {
            return this.mLockNormalUsers.get(position - 1 + 0);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        int adminUserCount = this.mLockAdminUsers.size();
        int normalUserCount = this.mLockNormalUsers.size();
        // Each non-empty section adds one header row: 2 admins and 3 normal users give 2+1+3+1 = 7
        // rows, and with no users the list is empty.
        return adminUserCount + (adminUserCount == 0?0:1) + normalUserCount + (normalUserCount == 0?0:1);
    }

    @Override
    public int getItemViewType(int position) {
        int adminUserCount = this.mLockAdminUsers.size();
        // Returns 1 (header) at position 0 and, when there are admins, at A+1; every other
        // position is 2 (user). With no admins the second test repeats the first, so only position
        // 0 is a header.
        return position != 0 && position != (adminUserCount == 0?0:adminUserCount + 1)?2:1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        switch(itemViewType) {
            case 1:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Position 0 is the admin header only when admins exist; otherwise, and at A+1,
                // the header introduces normal users.
                if(position == 0 && this.mLockAdminUsers.size() > 0) {
                    HeaderViewHolder.getHeaderView(headerViewHolder).setText(this.mContext.getString(R.string.hardware_lock_user_management_title_admin));
                } else {
                    HeaderViewHolder.getHeaderView(headerViewHolder).setText(this.mContext.getString(R.string.hardware_lock_user_management_title_normal));
                }
                break;
            case 2:
                UserItemViewHolder userItemViewholder = (UserItemViewHolder) holder;
                LockUser lockUser = this.getItem(position);
                // A null user leaves the row's text as it was.
                if(lockUser != null) {
                    // A non-empty nickname stored under this user's id wins; otherwise the
                    // formatter builds a name from the user itself.
                    String displayName = this.mLockUserNicknames.get(lockUser.getId());
                    if(TextUtils.isEmpty(displayName)) {
                        displayName = LockUserNameFormatter.getDisplayName(lockUser);
                    }

                    UserItemViewHolder.getUserNameView(userItemViewholder).setText(displayName);
                }
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object vh = null;
        View view;
        // The view types handled here are the two that getItemViewType returns, 1 for headers and
        // 2 for users.
        switch(viewType) {
            case 1:
                view = this.mInfalter.inflate(R.layout.hardware_list_item_lock_user_management_njwl_header, parent, false);
                vh = new HeaderViewHolder(view);
                break;
            case 2:
                view = this.mInfalter.inflate(R.layout.hardware_list_item_lock_user_management_njwl_user_item, parent, false);
                vh = new UserItemViewHolder(view);
        }

        return (RecyclerView.ViewHolder) vh;
    }

    public void updateLockUserList(List<LockUser> lockUsers) {
        if(lockUsers != null) {
            // The list is copied before posting, so changes the caller makes to its own list after
            // this call do not reach the adapter.
            final List<LockUser> newLockUsers = new ArrayList<LockUser>(lockUsers);
            // Callers may run off the main thread, so the lists are updated and the RecyclerView
            // is notified on the main thread.
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    // Both sections are rebuilt from scratch on each update, so users absent from
                    // the new list disappear.
                    LockUserListAdapterNJWL.this.mLockUserList.clear();
                    LockUserListAdapterNJWL.this.mLockUserList.addAll(newLockUsers);
                    LockUserListAdapterNJWL.this.mLockAdminUsers.clear();
                    LockUserListAdapterNJWL.this.mLockNormalUsers.clear();
                    Iterator iterator = LockUserListAdapterNJWL.this.mLockUserList.iterator();

                    while(iterator.hasNext()) {
                        LockUser lockUser = (LockUser)iterator.next();
                        List lockUserList;
                        // Type 1 goes to admins and type 2 to normal users; type 3 and any other
                        // type are skipped and never shown.
                        switch(lockUser.getType()) {
                            case 1:
                                lockUserList = LockUserListAdapterNJWL.this.mLockAdminUsers;
                                break;
                            case 2:
                                lockUserList = LockUserListAdapterNJWL.this.mLockNormalUsers;
                                break;
                            case 3:
                            default:
                                continue;
                        }

                        lockUserList.add(lockUser);
                    }

                    LockUserListAdapterNJWL.this.notifyDataSetChanged();
                }
            });
        }

    }

    public void updateLockUserNicknameList(List<Property> lockUserNicknames) {
        // A null argument leaves newNicknames null, which keeps the current map but still
        // refreshes the list.
        final Map<String, String> newNicknames = lockUserNicknames == null ? null : new HashMap<String, String>();
        if(lockUserNicknames != null) {
            Iterator iterator = lockUserNicknames.iterator();

            while(iterator.hasNext()) {
                Property property = (Property)iterator.next();
                // If two properties share an index, the later value overwrites the earlier one.
                newNicknames.put(property.getIndex(), property.getValue());
            }
        }

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // The map is replaced rather than merged, so ids missing from the new list lose
                // their nickname.
                if(newNicknames != null) {
                    LockUserListAdapterNJWL.this.mLockUserNicknames.clear();
                    LockUserListAdapterNJWL.this.mLockUserNicknames.putAll(newNicknames);
                }
                LockUserListAdapterNJWL.this.notifyDataSetChanged();
            }
        });
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerView = (TextView)itemView.findViewById(R.id.text_header);
        }

        public static TextView getHeaderView(HeaderViewHolder viewHolder) {
            return viewHolder.headerView;
        }
    }

    public static class UserItemViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameView;

        public UserItemViewHolder(View itemView) {
            super(itemView);
            this.userNameView = (TextView)itemView.findViewById(R.id.text_user_name);
        }

        public static TextView getUserNameView(UserItemViewHolder viewHolder) {
            return viewHolder.userNameView;
        }
    }
}
