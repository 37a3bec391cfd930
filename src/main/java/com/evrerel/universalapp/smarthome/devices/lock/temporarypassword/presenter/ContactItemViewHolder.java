/*
 * Binds one contact row in a RecyclerView. The constructor looks up the name, avatar, phone,
 * select button and divider views once and wires their click handlers, and bind fills them for
 * each row. bind must run before the select button is clicked, because the handler reads the
 * position and ContactModel2 that bind stores. The handler passes the contact's mobile and
 * username to the InviteFriendClickListener from SelectUserFromContactAdapter.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactModel2;
import com.evrerel.universalapp.smarthome.util.MobileMaskUtil;
import com.evrerel.universalapp.util.ColorResolver;

public class ContactItemViewHolder extends RecyclerView.ViewHolder{

    private TextView mName;

    private ImageView mHeadImageView;
    /**
     * Position and model of the row currently bound; each bind overwrites them as the holder is
     * recycled.
     */
    private int mPosition;
    private ContactModel2 mFriendContactModel;
    private TextView mApplyTextView;
    private TextView mDesTextView;
    private Context mContext;
    private SelectUserFromContactAdapter.InviteFriendClickListener mInviteFriendClickListener;
    private View mLine;
    public ContactItemViewHolder(View itemView, SelectUserFromContactAdapter.InviteFriendClickListener inviteFriendClickListener, Context context) {
        super(itemView);
        this.mInviteFriendClickListener = inviteFriendClickListener;
        this.mContext = context;
        mName = (TextView) itemView.findViewById(R.id.item_friend_name);
        mHeadImageView = (ImageView) itemView.findViewById(R.id.item_friend_head);
        mApplyTextView = (TextView) itemView.findViewById(R.id.item_friend_apply);
        mDesTextView = (TextView) itemView.findViewById(R.id.item_friend_message);
        mLine = itemView.findViewById(R.id.item_line);

        mHeadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored when no listener was supplied to the constructor.
                if (mInviteFriendClickListener != null) {
                    mInviteFriendClickListener.onInviteFriendClick(view, mPosition, mFriendContactModel.getContact().getMobile(), mFriendContactModel.getContact().getUsername());
                }
            }
        });
    }

    /**
     * lineVisibility is passed straight to setVisibility on the divider, so it must be
     * View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void bind(ContactModel2 friendModel2, int position, int lineVisibility) {
        this.mPosition = position;
        this.mFriendContactModel = friendModel2;
        ContactEntity contact = mFriendContactModel.getContact();
        mName.setText(contact.getUsername());
        // The row shows the number masked by MobileMaskUtil, while the click handler passes the
        // unmasked mobile.
        mDesTextView.setText(MobileMaskUtil.maskMobile(contact.getMobile()));
        // Clickability, background, label and text color are set on every bind, so a recycled row
        // gets the same select-button look each time.
        mApplyTextView.setClickable(true);
        mApplyTextView.setBackgroundResource(R.drawable.selector_btn_fill_bg_color2_1);
        mApplyTextView.setText(mContext.getString(R.string.hardware_select));
        mApplyTextView.setTextColor(ColorResolver.getColor(mContext.getResources(), R.color.text_color7));
        //设置分隔线的可见性
        mLine.setVisibility(lineVisibility);

    }
}
