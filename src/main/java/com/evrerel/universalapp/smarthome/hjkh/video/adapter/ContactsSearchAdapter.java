/*
 * Renders contact search results and highlights the part of each contact's name and phone number
 * that matches the current search key. The key is stored by updateSearchKey and read during
 * onBind. The contact's search mode decides how a match in digits, initials or pinyin is mapped
 * onto characters of the displayed name. Two spanHeightColor overloads apply the highlight: one
 * takes an explicit character range, the other searches for the key as a substring. Each row also
 * gets a default avatar, a selection icon and a divider that differs on the last row.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class ContactsSearchAdapter extends BaseAdapter<ContactDisplayInfo> {

    private Context context;
    private String mSearchKey = "";

    public ContactsSearchAdapter(Context context, List<ContactDisplayInfo> list) {
        super(context, list, R.layout.hekanhu_item_contact_search);
        this.context = context;
    }

    /**
     * Range overload: end is clamped to the text length, and a start past the end collapses both
     * bounds to the length, leaving an empty span. For example, with a name of length 3, start 1
     * and end 5 give a span over characters 1 to 2.
     */
    private CharSequence spanHeightColor(String namePinyin, int start, int end) {
        if (TextUtils.isEmpty(namePinyin)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(namePinyin);
        if (start > namePinyin.length()) {
            start = namePinyin.length();
            end = namePinyin.length();
        }
        if (end > namePinyin.length()) {
            end = namePinyin.length();
        }
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#3DCCB9"));
        //调用setSpan方法设置部分文字，第一个参数为我们设置的文字颜色，第二个参数为setSpan的起始位置，第三个为结束位置，第四个参数为Span的Flag，有四种，具体在hint中
        builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Substring overload: returns the text unchanged when the key is empty or absent, and
     * otherwise highlights only the first occurrence. For example, phone "13800138000" with key
     * "800" gives start 2 and a span over characters 2 to 4.
     */
    private CharSequence spanHeightColor(String name, String key) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return name;
        }
        int start = name.indexOf(key);
        if (start < 0) {
            return name;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.hekanhu_bgcor1));
        //调用setSpan方法设置部分文字，第一个参数为我们设置的文字颜色，第二个参数为setSpan的起始位置，第三个为结束位置，第四个参数为Span的Flag，有四种，具体在hint中
        builder.setSpan(redSpan, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 通讯列表是为空
     */
    public boolean isShowListEmpty() {
        // Treats a null data list the same as an empty one.
        return getData() == null || getData().size() <= 0;
    }

    @Override
    public void onBind(BaseHolder holder, ContactDisplayInfo item, int position) {
        //解析显示数据
        TextView nameTV = (TextView) holder.getView(R.id.tv_contact_name);
        TextView numberTV = (TextView) holder.getView(R.id.tv_contact_number);
        ContactBaseInfo contactBaseInfo = item.getBaseInfo();
        String contactName = contactBaseInfo.getContactName();
        // Mode 0 highlights the key directly inside the name.
        if (contactBaseInfo.getSearchKeyModle() == 0) {//姓名数字
            CharSequence charSequence = spanHeightColor(contactBaseInfo.getContactName(), mSearchKey);
            nameTV.setText(charSequence);
        } else if (contactBaseInfo.getSearchKeyModle() == 1) {
            //名称中文
            nameTV.setText(contactName);
        } else if (contactBaseInfo.getSearchKeyModle() == 2) {
            //名称首字
            int index = contactBaseInfo.getHeadPinyin().indexOf(mSearchKey);
            //计算开始和结束位置
            int start = index;
            // Initials and name are treated as one character each, so an index in the initials is
            // used as an index in the name. For example, initials "zsf" with key "sf" give start 1
            // and end 3, highlighting the second and third characters.
            int end = mSearchKey.length() + index;
            if (end > contactName.length()) {
                end = contactName.length();
            }
            CharSequence charSequence = spanHeightColor(contactName, start, end);
            nameTV.setText(charSequence);
        } else if (contactBaseInfo.getSearchKeyModle() == 3) {
            //名称拼音
            String split = contactBaseInfo.getNamePinyinSplit();
            // The split pinyin holds one segment per name character, separated by "$--$", and the
            // loop treats getNamePinyin as those segments joined. Cumulative segment lengths find
            // which characters contain the match's start and end. For example, with segments
            // "zhang" and "san" and key "san", index 5 equals the first cutLen of 5, so
            // startPosition is 1; end 8 is reached at the second cutLen of 8, so endPosition is 2,
            // highlighting the second character.
            String[] splitArray = split.split("\\$--\\$");
            int index = contactBaseInfo.getNamePinyin().indexOf(mSearchKey);
            //计算开始和结束位置
            int end = index + mSearchKey.length();
            int cutLen = 0;
            int length = splitArray.length;
            int startPosition = -1, endPosition = -1;
            for (int i = 1; i <= length; i++) {
                cutLen = cutLen + splitArray[i - 1].length();
                if (index < cutLen) {
                    if (startPosition == -1) {
                        startPosition = i - 1;
                    }
                }
                if (index == cutLen) {
                    if (startPosition == -1) {
                        startPosition = i;
                    }
                }
                if (end <= cutLen) {
                    if (endPosition == -1) {
                        endPosition = i;
                    }
                }
            }
            CharSequence charSequence = spanHeightColor(contactName, startPosition, endPosition);
            nameTV.setText(charSequence);
        } else if (contactBaseInfo.getSearchKeyModle() == 4) {
            // Mode 4 maps the key's index in getHeadPinyinNum onto name characters the same way
            // mode 2 does with the initials.
            int index = contactBaseInfo.getHeadPinyinNum().indexOf(mSearchKey);
            //计算开始和结束位置
            int start = index;
            int end = mSearchKey.length() + index;
            if (end > contactName.length()) {
                end = contactName.length();
            }
            CharSequence charSequence = spanHeightColor(contactName, start, end);
            nameTV.setText(charSequence);
        } else {//未识别类型
            nameTV.setText(contactName);
        }
        // The phone number is always highlighted by plain substring match, whatever the mode.
        CharSequence sequence = spanHeightColor(contactBaseInfo.getContactPhone(), mSearchKey);
        numberTV.setText(sequence);
        //加载头像
        ImageView iconIV = (ImageView) holder.getView(R.id.iv_contact_avatar);
        int defaultIconRes = R.drawable.hekanhu_default_portrait;
        String url = "";
        Glide.with(context)
                .load(url)
                .placeholder(defaultIconRes)
                .error(defaultIconRes)
                .into(iconIV);
        //加载勾选
        ImageView selectIV = (ImageView) holder.getView(R.id.iv_contact_select);
        // The shared state takes precedence: shared contacts get the disabled icon; otherwise the
        // icon shows selected or unselected.
        int selectRes = item.isShared() ? R.drawable.hekanhu_ic_choose_dis :
                (item.isSelected() ? R.drawable.hekanhu_ic_choose_sel : R.drawable.hekanhu_ic_choose_null);
        selectIV.setImageResource(selectRes);
        View lineN = holder.getView(R.id.line_contact_normal);
        View lineF = holder.getView(R.id.line_contact_final);
        // The last row swaps the normal divider for the final one, and the else branch restores
        // the normal divider on recycled rows.
        if (position == getItemCount() - 1) {
            lineN.setVisibility(View.GONE);
            lineF.setVisibility(View.VISIBLE);
        } else {
            lineF.setVisibility(View.GONE);
            lineN.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the key; rows show it after the caller refreshes the adapter.
     */
    public void updateSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }
}
