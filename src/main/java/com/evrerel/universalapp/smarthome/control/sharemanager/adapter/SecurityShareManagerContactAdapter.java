/*
 * Feeds a RecyclerView with a read-only list of emergency contacts, showing each contact's name,
 * role and phone in one row. The owner calls setData with a list and must then notify the adapter
 * itself, because setData only swaps the backing list. onCreateViewHolder inflates the same
 * contact row for any view type, and onBindViewHolder copies one model's three fields into that
 * holder's text views.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.sharemanager.model.SecurityShareContactModel;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SecurityShareManagerContactAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SecurityShareManagerContactAdapter";

    private Context mContext;
    /**
     * Starts empty so getItemCount and binding work before setData is first called; setData keeps
     * it non-null.
     */
    private List<SecurityShareContactModel> mDatas = new ArrayList<>();

    public SecurityShareManagerContactAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return (mDatas == null || mDatas.size() == 0) ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger2.getLogger(TAG).log("onCreateViewHolder: ---- > " + viewType);
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_security_share_manager_contact_show, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            SecurityShareContactModel model = mDatas.get(position);
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            contactViewHolder.nameTv.setText(model.getName());
            contactViewHolder.roleTv.setText(model.getRole());
            contactViewHolder.phoneTv.setText(model.getPhone());
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up on
     * the next bind; null becomes an empty list, and no notify call is made here.
     */
    public void setData(List<SecurityShareContactModel> models) {
        mDatas = new ArrayList<>();
        if (models != null) {
            mDatas = models;
        }
    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public TextView roleTv;
        public TextView phoneTv;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.nameTv = itemView.findViewById(R.id.name_et);
            this.roleTv = itemView.findViewById(R.id.role_et);
            this.phoneTv = itemView.findViewById(R.id.phone_et);
        }
    }
}
