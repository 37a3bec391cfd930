/*
 * Shows contacts for selection and supports fast-scroll lookup by letter. onBind sets the name, a
 * default avatar, a three-state choice icon and the row divider. getPositionForSection finds the
 * first contact whose sort letters start with the requested letter.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class SelectContactAdapter extends BaseAdapter<ContactDisplayInfo> implements SectionIndexer{

    public SelectContactAdapter(Activity activity, List<ContactDisplayInfo> data) {
        super(activity, data, R.layout.hekanhu_item_select_contact);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * The section index is compared as a character code with the upper-cased first sort letter.
     * For sectionIndex 66 ('B') it returns the first contact whose sort letters begin with "b" or
     * "B", and -1 if none do. Contacts with null sort letters are skipped, and non-null ones must
     * be non-empty because charAt(0) is read.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getBaseInfo().getSortLetters();
            if (null != sortStr) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (String.valueOf(firstChar).length() == 0) {
                    return -1;
                }
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public void onBind(BaseHolder holder, ContactDisplayInfo data, int position) {
        TextView tvContactName = (TextView) holder.getView(R.id.tv_contact_name);
        ImageView imContactAvatar = (ImageView) holder.getView(R.id.iv_contact_avatar);
        tvContactName.setText(data.getBaseInfo().getContactName());
        Glide.with(context).load("")
                .placeholder(R.drawable.hekanhu_default_portrait)
                .error(R.drawable.hekanhu_default_portrait).into(imContactAvatar);
        ImageView imContactSelect = (ImageView) holder.getView(R.id.iv_contact_select);
        // A shared contact shows the disabled icon whatever its selected flag; otherwise the icon
        // follows isSelected.
        imContactSelect.setImageResource(data.isShared() ? R.drawable.hekanhu_ic_choose_dis :
                data.isSelected() ? R.drawable.hekanhu_ic_choose_sel : R.drawable.hekanhu_ic_choose_null);
        View line = holder.getView(R.id.line_contact_normal);
        View line2 = holder.getView(R.id.line_contact_final);
        // The last row shows the final divider and hides the normal one, and other rows do the
        // reverse. Both are set every time because holders are reused.
        if(position == getItemCount()-1) {
            line.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }
}
