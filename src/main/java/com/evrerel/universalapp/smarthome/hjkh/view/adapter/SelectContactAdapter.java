/*
 * Binds contact entries to rows showing a name, a default portrait, a selection mark and a
 * divider. It also implements SectionIndexer, but only getPositionForSection does a search: the
 * section list is empty and every position maps to section 0.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class SelectContactAdapter extends BaseAdapter<ContactDisplayInfo> implements SectionIndexer{

    public SelectContactAdapter(Activity activity, List<ContactDisplayInfo> contactBeans) {
        super(activity, contactBeans, R.layout.hekanhu_item_select_contact);
    }

    @Override
    public void onBind(BaseHolder holder, ContactDisplayInfo contactDisplayInfo, int position) {
        ((TextView) holder.getView(R.id.tv_contact_name)).setText(contactDisplayInfo.getBaseInfo().getContactName());
        ImageView imageView = ((ImageView) holder.getView(R.id.iv_contact_avatar));

        // 获取图片资源
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.hekanhu_default_portrait)
                .error(R.drawable.hekanhu_default_portrait);

        Glide.with(context)
                .load("")
                .apply(options)
                .into(imageView);


        ((ImageView) holder.getView(R.id.iv_contact_select)).setImageResource(
                contactDisplayInfo.isShared() ? R.drawable.hekanhu_ic_choose_dis :
                        (contactDisplayInfo.isSelected() ? R.drawable.hekanhu_ic_choose_sel : R.drawable.hekanhu_ic_choose_null));


        // 单独设置最后一项的item的底部线的样式,和其他item区分开来
        View line_normal = holder.getView(R.id.line_contact_normal);
        View line_final = holder.getView(R.id.line_contact_final);
        // The row at getItemCount() - 1 swaps in the final divider. Both branches set both lines
        // because holders are recycled between positions.
        if (position == getItemCount() - 1) {
            // 最后一项
            line_normal.setVisibility(View.GONE);
            line_final.setVisibility(View.VISIBLE);
        } else {
            line_final.setVisibility(View.GONE);
            line_normal.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans rows in order and returns the first whose sort letters, upper-cased, begin with
        // the character whose code equals sectionIndex. For example, sectionIndex 66 matches the
        // first row starting with 'b' or 'B'. Rows with null sort letters are skipped, and -1
        // means no match.
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getBaseInfo().getSortLetters();
            if (sortStr != null) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (String.valueOf(firstChar).length() == 0) {
                    return -1;
                } else {
                    if (firstChar == sectionIndex) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
