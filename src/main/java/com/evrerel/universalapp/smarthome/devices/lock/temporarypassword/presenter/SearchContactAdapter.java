/*
 * Lists contact search results and highlights the sort key in each contact's name and masked phone
 * number. Each ContactSelection's getPosition value picks its view type: 0 builds a
 * FriendViewHolder, which gets no binding, and 1 builds a LocalContactViewHolder, which
 * onBindLocalContactViewHolder fills. setData replaces the items and addData appends to them, both
 * followed by a full refresh. The Select button reports the row position, the raw mobile number
 * and the raw username to the OnItemClickListener2.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.view.rvloadmore.RvLoadMoreAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactSelection;
import com.evrerel.universalapp.smarthome.util.MobileMaskUtil;
import com.evrerel.universalapp.util.ColorResolver;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends RvLoadMoreAdapter {

    /**
     * Created in the constructor and afterwards only cleared or appended to, never reassigned.
     */
    private List<ContactSelection> data;
    private Context context;
    private OnItemClickListener2 onItemClick;

    public SearchContactAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Moves the key's index range in the raw number onto the masked string and colors it. When the
     * masked string is longer, the start gains 1 if it is 3 to 6 and 2 if it is 7 or more, and the
     * end gains 1 if it is 4 to 7 and 2 above 7; the end is then capped at the masked length.
     * Example: content 13812345678 with key 1234 gives raw 3..7, which becomes 4..8; key 138 gives
     * 0..3 unchanged.
     */
    private SpannableStringBuilder getPhoneKeyHighLight(String content, String key) {
        String maskPhone = MobileMaskUtil.format(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(maskPhone);
        // The only caller passes a key that content contains, so start is not -1.
        int start = content.indexOf(key);
        int end = key.length() + start;
        if (maskPhone.length() > content.length()) {
            if (start <= 2) {
                if (end > 7) {
                    end += 2;
                } else if (end > 3) {
                    end += 1;
                }
            } else if (start >= 7) {
                start += 2;
                end += 2;
            } else {
                start += 1;
                if (end > 7) {
                    end += 2;
                } else {
                    end += 1;
                }
            }

            // The cap stops setSpan from running past the masked text when the shifted end
            // overshoots it.
            if (end > maskPhone.length()) {
                end = maskPhone.length();
            }
        }

        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Does nothing when item or its contact is null. The shown name falls back to the phone
     * number, but the click callback still sends the raw username.
     */
    private void onBindLocalContactViewHolder(LocalContactViewHolder viewHolder, ContactSelection item, int position) {
        if (item != null && item.getContact() != null) {
            final ContactEntity entity = item.getContact();
            String name = entity.getUsername();
            String phoneNumber = entity.getMobile();
            String content = item.getSortKey();

            if (TextUtils.isEmpty(name)) {
                name = phoneNumber;
            }

            // Highlights only the first occurrence of the sort key in the shown name.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(name) && name.contains(content)) {
                int start = name.indexOf(content);
                int end = start + content.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvName.setText(builder);
            } else {
                viewHolder.tvName.setText(name);
            }

            // The phone number is always shown masked; when it contains the key,
            // getPhoneKeyHighLight moves the highlight onto the masked text.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(phoneNumber) && phoneNumber.contains(content)) {
                SpannableStringBuilder builder = getPhoneKeyHighLight(phoneNumber, content);
                viewHolder.tvPhone.setText(builder);
            } else {
                viewHolder.tvPhone.setText(MobileMaskUtil.format(phoneNumber));
            }
            // The button state and the avatar are set on every bind, so recycled holders start
            // from the same look; the avatar is always the default drawable.
            viewHolder.tvAddContact.setClickable(true);
            viewHolder.tvAddContact.setBackgroundResource(R.drawable.selector_btn_fill_bg_color2_1);
            viewHolder.tvAddContact.setText(context.getString(R.string.hardware_select));
            viewHolder.tvAddContact.setTextColor(ColorResolver.getColor(context.getResources(), R.color.text_color7));
            Glide.with(context)
                    .load(R.drawable.common_morentouxiang)
                    .placeholder(R.drawable.common_morentouxiang)
                    .error(R.drawable.common_morentouxiang)
                    .dontAnimate()
                    .into(viewHolder.ivAvatar);

            viewHolder.tvAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // The row position is passed as the listener's type argument.
                        onItemClick.onItemClick(position, entity.getMobile(), entity.getUsername());
                    }
                }
            });
            // The title shows only above the first row, and the bottom line shows only under the
            // last row.
            if (position == 0) {
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTitle.setVisibility(View.GONE);
            }

            if (position == data.size() - 1) {
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lineBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends to the current items, unlike setData, which replaces them.
     */
    public void addData(List<ContactSelection> mData) {
        data.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getRvItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getRvItemViewType(int position) {
        // The item's getPosition value doubles as the view type; onRvCreateViewHolder builds only
        // types 0 and 1 and returns null for any other value.
        return data == null ? 0 : data.get(position).getPosition();
    }

    @Override
    public void onRvBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Friend rows are not bound, so they keep their layout as inflated.
        if (holder instanceof FriendViewHolder) {
        } else if (holder instanceof LocalContactViewHolder) {
            LocalContactViewHolder viewHolder = (LocalContactViewHolder) holder;
            ContactSelection item = data.get(position);
            onBindLocalContactViewHolder(viewHolder, item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onRvCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View marketView = LayoutInflater.from(context).inflate(R.layout.hardware_list_item_search_contact_result, parent, false);
            viewHolder = new FriendViewHolder(marketView);
        } else if (viewType == 1) {
            View itemTran = LayoutInflater.from(context).inflate(R.layout.hardware_list_item_search_result_local_contact, parent, false);
            viewHolder = new LocalContactViewHolder(itemTran);
        }
        return viewHolder;
    }

    public class LocalContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvTitle;
        private TextView tvAddContact;
        private View lineBottom;

        public LocalContactViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            tvAddContact = (TextView) itemView.findViewById(R.id.tv_add_contact);
        }
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvTitle;
        private View itemContainer;
        private View lineBottom;

        public FriendViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            itemContainer = itemView.findViewById(R.id.ll_item_container);
        }
    }

    /**
     * Replaces all items with the contents of list and refreshes the whole list.
     */
    public void setData(List<ContactSelection> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener2 onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int type, String contactPhone, String contactName);
    }
}
