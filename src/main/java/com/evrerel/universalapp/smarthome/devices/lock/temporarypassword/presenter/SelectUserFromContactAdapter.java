/*
 * Feeds a contact list with a search row fixed at position 0 and sticky letter headers over the
 * contacts that follow. A contact row at positions 1..n reads mList at index position - 1.
 * getHeaderId groups contacts by the character code of their first sort letter, so one header
 * covers each run of contacts that share that letter. The search and invite click listeners are
 * handed to holders in onCreateViewHolder, so a listener set later reaches only holders created
 * after it.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.stickyrecycler.ItemSource;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactModel2;

import java.util.List;

public class SelectUserFromContactAdapter extends RecyclerView.Adapter
        implements StickyHeaderAdapter<RecyclerView.ViewHolder>, ItemSource {

    private List<ContactModel2> mList;

    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_CONTACT = 1;

    private Context mContext;

    private View.OnClickListener mSearchClickListener;

    private InviteFriendClickListener mInviteFriendClickListener;

    public interface InviteFriendClickListener {
        void onInviteFriendClick(View view, int position, String contactPhone, String contactName);
    }

    public SelectUserFromContactAdapter(Context context) {
        mContext = context;
    }

    @Override
    public long getHeaderId(int position) {
        // The search row gets no sticky header; other rows return a char widened to long, so sort
        // letters starting with A give 65.
        if (position == 0) {
            return RecyclerView.NO_ID;
        }
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public ContactEntity getItem(int position) {
        // A null list or the search position yields a placeholder entity whose sort letters are
        // search, instead of a read from mList.
        if (mList == null || position <= 0) {
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.setSortLetters("search");
            return contactEntity;
        }
        return mList.get(position - 1).getContact();
    }


    @Override
    public int getItemCount() {
        // Counts one extra row for the search entry; with no data set yet, not even the search row
        // is shown.
        if (mList != null) {
            return mList.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH;
        } else {
            return TYPE_CONTACT;
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the search row, so it gets no header text.
        if (position > 0) {
            TextView headText = (TextView) holder.itemView.findViewById(R.id.tv_head);
            String text = String.valueOf(getItem(position).getSortLetters().charAt(0));
            headText.setText(text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_SEARCH:
                SearchViewHolder viewHolder = (SearchViewHolder) holder;
                viewHolder.setHintText(mContext.getString(R.string.hardware_search));
                break;
            case TYPE_CONTACT:
                ContactItemViewHolder viewHolder1 = (ContactItemViewHolder) holder;
                // The divider shows only when the next contact's index starts with the same
                // character, so it is hidden at the last row and at each group boundary.
                int size = position == getItemCount() - 1 ? View.GONE : (getItem(position).getIndex().charAt(0) == getItem(position + 1).getIndex().charAt(0) ? View.VISIBLE : View.GONE);
                // The mList index is position - 1 because row 0 is the search entry.
                viewHolder1.bind(mList.get(position - 1), position, size);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_lite_item_contact_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_SEARCH:
                viewHolder = new SearchViewHolder(inflater.inflate(R.layout.hardware_list_item_search_contact
                        , parent, false), mSearchClickListener);
                break;
            case TYPE_CONTACT:
                viewHolder = new ContactItemViewHolder(
                        inflater.inflate(R.layout.hardware_list_item_contact_item, parent, false)
                        , mInviteFriendClickListener, mContext);
                break;
            default:
                // Only TYPE_SEARCH and TYPE_CONTACT are built; any other view type throws.
                throw new IllegalArgumentException("the view type must be 1-2");
        }
        return viewHolder;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the given list is stored as it
     * is and the whole adapter is refreshed.
     */
    public void setData(List<ContactModel2> data) {
        if (data != null) {
            mList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Read only in onCreateViewHolder, so contact holders created earlier keep the previous
     * listener.
     */
    public void setInviteFriendClickListener(InviteFriendClickListener inviteFriendClickListener) {
        mInviteFriendClickListener = inviteFriendClickListener;
    }

    /**
     * Read only when the search holder is created, so a holder that already exists keeps its old
     * listener.
     */
    public void setSearchClickListener(View.OnClickListener searchClickListener) {
        mSearchClickListener = searchClickListener;
    }
}
