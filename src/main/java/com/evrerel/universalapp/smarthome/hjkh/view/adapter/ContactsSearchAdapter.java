/*
 * Lists contacts that match a search and colours the part of each name or phone number that
 * matched the current key. updateSearchKey only stores the key, which is read when rows bind, so
 * the list must be refreshed afterwards for it to show. The row's match mode, from
 * getSearchKeyModle, decides how the name range is found: a direct substring, no highlight, a
 * position in the name initials, a position across split full pinyin, or a position in a numeric
 * initials string. Each row also gets a default avatar, a choice icon for the shared, selected or
 * unselected state, and a separate divider under the last row.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

/**
 * 联系人搜索适配器
 *
 */
public class ContactsSearchAdapter extends BaseAdapter<ContactDisplayInfo> {
    /**
     * Starts empty, so binding before any search leaves names and numbers unhighlighted in the
     * substring case.
     */
    private String mSearchKey = "";
    private Context context;

    public ContactsSearchAdapter(Context mContext, List<ContactDisplayInfo> data) {
        super(mContext, data, R.layout.hekanhu_item_contact_search);
        this.context = mContext;
    }

    public void updateSearchKey(String key) {
        mSearchKey = key;
    }

    /**
     * Colours characters [start, end) of content with a fixed colour. Indexes past the end are
     * pulled back to the length; for example, start 4 and end 6 on "abc" become 3..3, an empty
     * span.
     */
    private CharSequence spanHeightColor(String content, int start, int end) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        if (start > content.length()) {
            start = content.length();
            end = content.length();
        }
        if (end > content.length()) {
            end = content.length();
        }

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#3DCCB9"));
        spannableStringBuilder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Colours the first occurrence of key in contactName with the hekanhu_bgcor1 resource colour.
     * An empty key or no match returns the plain name. Example: name "Lina" with key "in" gives
     * index 1 and a span of 1..3.
     */
    private CharSequence spanHeightColor(String contactName, String key) {
        if (TextUtils.isEmpty(contactName)) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return contactName;
        }
        int start;
        int index = contactName.indexOf(key);
        if (index < 0) {
            return contactName;
        } else{
            start = index;
        }

        int end = start + key.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contactName);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.hekanhu_bgcor1));
        spannableStringBuilder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * True when the backing list is null or has no items.
     */
    public boolean isShowListEmpty() {
        return getData() == null || getData().size() <= 0;
    }

    @Override
    public void onBind(BaseHolder holder, ContactDisplayInfo item, int index) {
        TextView tvContactName = holder.getView(R.id.tv_contact_name);
        TextView tvContactNumber = holder.getView(R.id.tv_contact_number);
        ContactBaseInfo info = item.getBaseInfo();
        String contactName = info.getContactName();
        String phoneNumber = info.getContactPhone();

        // Mode 0: the key matched the name text itself, so a plain substring search finds the
        // range.
        if (info.getSearchKeyModle() == 0) {
            contactName = info.getContactName();
            tvContactName.setText(spanHeightColor(contactName, mSearchKey));
        } else if (info.getSearchKeyModle() == 1) {
            tvContactName.setText(contactName);
        } else if (info.getSearchKeyModle() == 2) {
            // Mode 2: the index found in the head-pinyin string is reused as a character index
            // into the name. Example: head pinyin "zs", a two-character name and key "s" give
            // index 1; since 1+1 ≤ 2, the span is 1..2. Otherwise the end is capped at the name
            // length.
            int headPinyinPos = info.getHeadPinyin().indexOf(mSearchKey);
            int pinyinPos = 0;
            int pinyinToPos = 0;

            if (mSearchKey.length() + headPinyinPos <= contactName.length()) {
                pinyinPos = headPinyinPos;
                pinyinToPos = mSearchKey.length() + headPinyinPos;
            } else {
                pinyinPos = headPinyinPos;
                pinyinToPos = contactName.length();
            }
            tvContactName.setText(spanHeightColor(contactName, pinyinPos, pinyinToPos));
        } else if (info.getSearchKeyModle() == 3) {
            // Mode 3: the pinyin of each name character is joined by the literal "$--$". The loop
            // below maps the key's offset in the joined pinyin back to character indexes in the
            // name.
            String allNamePinyin = info.getNamePinyinSplit();
            String[] allNamePinYinArr = allNamePinyin.split("\\$--\\$");
            int size = allNamePinYinArr.length;
            int namePinyinPos = info.getNamePinyin().indexOf(mSearchKey);
            int KeyStatePos = -1;
            int KeyEndPos = -1;
            int key = 0;
            int keyLength = mSearchKey.length();
            // key holds the running pinyin length after i syllables. Example: split
            // "zhang$--$san", namePinyin "zhangsan", search "san" gives namePinyinPos 5. At i=1
            // the total is 5, which is equal, so start is 1. At i=2 the total is 8, and 5+3 ≤ 8,
            // so end is 2, highlighting the second character.
            for (int i = 1; i <= size; i++) {
                key += allNamePinYinArr[i - 1].length();
                // A match starting inside syllable i begins at character i-1. One starting exactly
                // at the boundary begins at character i, as handled next.
                if (namePinyinPos < key && KeyStatePos == -1) {
                    KeyStatePos = i - 1;
                }
                if (namePinyinPos == key && KeyStatePos == -1) {
                    KeyStatePos = i;
                }
                if (namePinyinPos + keyLength <= key && KeyEndPos == -1) {
                    KeyEndPos = i;
                }
            }
            tvContactName.setText(spanHeightColor(contactName, KeyStatePos, KeyEndPos));
        } else if (info.getSearchKeyModle() == 4) {
            // Mode 4 uses the same index mapping and end capping as mode 2, but searches the
            // numeric initials string from getHeadPinyinNum.
            int headPinyinPos = info.getHeadPinyinNum().indexOf(mSearchKey);

            int pinyinPos = 0;
            int pinyinToPos = 0;
            if (mSearchKey.length() + headPinyinPos <= contactName.length()) {
                pinyinPos = headPinyinPos;
                pinyinToPos = mSearchKey.length() + headPinyinPos;
            } else {
                pinyinPos = headPinyinPos;
                pinyinToPos = contactName.length();
            }
            tvContactName.setText(spanHeightColor(contactName, pinyinPos, pinyinToPos));
        } else {
            tvContactName.setText(contactName);
        }

        // The phone number always gets the plain substring highlight, whichever mode matched the
        // name.
        tvContactNumber.setText(spanHeightColor(phoneNumber, mSearchKey));

        ImageView ivContactImage = holder.getView(R.id.iv_contact_avatar);

        // The default portrait serves as both the placeholder and the error image.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.hekanhu_default_portrait).error(R.drawable.hekanhu_default_portrait);
        Glide.with(context).load("").apply(options).into(ivContactImage);


        ImageView ivContactSelect = holder.getView(R.id.iv_contact_select);
        // The shared state takes priority over the selected state when picking the icon.
        if (item.isShared()) {
            ivContactSelect.setImageResource(R.drawable.hekanhu_ic_choose_dis);
        } else if (item.isSelected()) {
            ivContactSelect.setImageResource(R.drawable.hekanhu_ic_choose_sel);
        } else {
            ivContactSelect.setImageResource(R.drawable.hekanhu_ic_choose_null);
        }
        View normalLine = holder.getView(R.id.line_contact_normal);
        View finalLine = holder.getView(R.id.line_contact_final);

        // Only the final row swaps to the final divider. The else branch restores the normal one,
        // because a recycled row may have been last before.
        if (index == getItemCount() - 1) {
            normalLine.setVisibility(View.GONE);
            finalLine.setVisibility(View.VISIBLE);
        } else {
            finalLine.setVisibility(View.GONE);
            normalLine.setVisibility(View.VISIBLE);
        }

    }
}
