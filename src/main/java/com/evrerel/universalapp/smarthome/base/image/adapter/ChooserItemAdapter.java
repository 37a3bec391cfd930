/*
 * Feeds an Android list widget from a list of string maps, showing each map as a row with an image
 * loaded through Glide, a title and a subtitle. The constructor's key array and view-id array are
 * parallel: entry 0 names the image source and its ImageView, entry 1 the title and entry 2 the
 * subtitle.
 */
package com.evrerel.universalapp.smarthome.base.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;

import java.util.List;
import java.util.Map;

public class ChooserItemAdapter extends BaseAdapter {
    public Context context;

    public int[] ids;
    public String[] names;
    public List<Map<String, String>> data;

    /**
     * Both arrays need at least three entries, since getView reads indexes 0 to 2 of each.
     */
    public ChooserItemAdapter(Context context,
                              List<Map<String, String>> data,
                              String[] from, int[] to) {
        super();
        this.context = context;
        this.names = from;
        this.ids = to;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // A row is inflated only when no recycled view is offered; its holder travels with the
        // view as its tag.
        if (convertView == null) {
            holder = new ViewHolder2();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.im_image_chooser_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        Map<String, String> item = (Map<String, String>) getItem(position);

        // Views are looked up again on every bind, so the holder's fields always point at the
        // current row's views.
        holder.icon = (ImageView) convertView.findViewById(ids[0]);
        // The same attachment icon stands in both while loading and when the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.msg_picture_attachfile_icon)
                .error(R.drawable.msg_picture_attachfile_icon);
        Glide.with(context)
                .load(item.get(names[0]).toString())
                .apply(options)
                .into(holder.icon);
        holder.title = (TextView) convertView.findViewById(ids[1]);
        holder.title.setText(item.get(names[1]).toString());
        holder.subtitle = (TextView) convertView.findViewById(ids[2]);
        holder.subtitle.setText(item.get(names[2].toString()));

        return convertView;
    }

    public static class ViewHolder2 {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
    }
}
