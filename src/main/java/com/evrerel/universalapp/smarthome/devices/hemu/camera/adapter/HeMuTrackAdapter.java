/*
 * Backs a settings list for camera tracking options, with one header row and one item layout
 * chosen by the adapter-wide type. Each data string is comma-separated: the first field is the
 * value reported to the listener, the second is the visible label, and level rows also show a
 * third field as a description. A single selectedPos drives both the highlighted row and the
 * header title. A click or setSelectedPos updates it, calls notifyDataSetChanged to rebind the
 * header and rows, then reports the choice through OnItemClickListener2.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.SpannableUtil;
import com.evrerel.universalapp.smarthome.view.recycler.HFAdapter;

/**
 * 移动侦测相关adapter
 */
public class HeMuTrackAdapter extends HFAdapter<String> {

    public static final int TYPE_SOUND_DURATION = 2; // 声音类型 : 持续时长
    public static final int TYPE_MOTION_DURATION = 3; // 移动/区域变化 : 追踪时长
    public static final int TYPE_SOUND_LEVEL = 4; // 声音类型 : 灵敏度

    private int type;
    private Context context;
    /**
     * Index into mData; onBindHeaderView reads mData.get(selectedPos), so until it is moved the
     * list must hold at least two items whenever the header binds.
     */
    private int selectedPos = 1; // 默认选中第2个
    private OnItemClickListener2 itemClickListener;

    /**
     * 加一个监听器
     */
    public interface OnItemClickListener2 {
        /**
         * Receives the adapter's type, the chosen index and the first comma-separated field of
         * that item.
         */
        void onItemClick(int type, int pos, String seconds);
    }

    public HeMuTrackAdapter(Context context, int type, OnItemClickListener2 listener) {
        super(true,false);
        this.context = context;
        this.type = type;
        this.itemClickListener = listener;

    }

    @Override
    public RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_camera_track_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any type other than the three constants yields no holder.
        switch (viewType) {
            case TYPE_SOUND_DURATION:
            case TYPE_MOTION_DURATION:
                // 时长样式适配器
                return new DurationHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_camera_track_duration, parent, false));
            case TYPE_SOUND_LEVEL:
                return new LevelHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_camera_track_level, parent, false));
        }

        return null;
    }

    @Override
    public int getViewType(String s) {
        // Every item reports the same type, so one adapter never mixes duration and level rows.
        return type;
    }

    @Override
    public void onBindHeaderView(RecyclerView.ViewHolder viewHolder) {
        // setup headerview
        String[] textList = mData.get(selectedPos).split(",");
        // textList comes from the selected item; for the two duration types its second field fills
        // the title format, and colorKeyword highlights that same text in text_color1.
        String title = null;
        switch (type) {
            case TYPE_SOUND_DURATION:
                title = context.getResources().getString(R.string.hardware_hemu_track_sound_duration_title, textList[1]);
                ((HeaderHolder) viewHolder).getTitleView().setText(SpannableUtil.colorKeyword(title, textList[1], context.getResources().getColor(R.color.text_color1)));
                break;
            case TYPE_MOTION_DURATION:
                title = context.getResources().getString(R.string.hardware_hemu_track_motion_duration_title, textList[1]);
                ((HeaderHolder) viewHolder).getTitleView().setText(SpannableUtil.colorKeyword(title, textList[1], context.getResources().getColor(R.color.text_color1)));
                break;
            case TYPE_SOUND_LEVEL:
                // The level title takes no argument, so the selected item's label is not shown in
                // the header.
                title = context.getResources().getString(R.string.hardware_hemu_track_sound_level_title);
                ((HeaderHolder) viewHolder).getTitleView().setText(title);
                break;

        }
    }

    @Override
    public void onBindFooterView(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {
        // Fields are split on commas; level rows need at least three fields and duration rows two,
        // or indexing past the array throws.
        final String[] textList = mData.get(position).split(",");
        // selected is 1 only for the row at selectedPos, which gets text_color1 and a visible
        // arrow; the others get text_color3 and a hidden arrow.
        int selected = position == selectedPos ? 1 : 0;

        if (holder instanceof DurationHolder) {
            ((DurationHolder)holder).getNameView().setText(textList[1]);
            ((DurationHolder)holder).getNameView().setTextColor(context.getResources().getColor(selected == 1 ? R.color.text_color1 : R.color.text_color3));
            ((DurationHolder)holder).getArrowView().setVisibility(selected == 1 ? View.VISIBLE : View.GONE);

        } else if (holder instanceof LevelHolder) {
            ((LevelHolder)holder).getNameView().setText(textList[1]);
            ((LevelHolder)holder).getNameView().setTextColor(context.getResources().getColor(selected == 1 ? R.color.text_color1 : R.color.text_color3));
            ((LevelHolder)holder).getDesView().setText(textList[2]);
            ((LevelHolder)holder).getArrowView().setVisibility(selected == 1 ? View.VISIBLE : View.GONE);
        }
        // The listener captures this bind's position and fields; notifyDataSetChanged rebinds
        // every row, so the captured values are refreshed after each change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row already selected does nothing, so the listener only hears real
                // changes.
                if (selectedPos == position) {
                    return;
                }

                selectedPos = position;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(type, position, textList[0]);
                }

            }
        });
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.tv_title);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    public class DurationHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView arrowView;

        public DurationHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.tv_name);
            arrowView = (ImageView)view.findViewById(R.id.iv_right_arrow);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getArrowView() {
            return arrowView;
        }
    }

    public class LevelHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView desView;
        public ImageView arrowView;

        public LevelHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.tv_name);
            desView = (TextView)view.findViewById(R.id.tv_des);
            arrowView = (ImageView)view.findViewById(R.id.iv_right_arrow);
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getDesView() {
            return desView;
        }

        public ImageView getArrowView() {
            return arrowView;
        }
    }

    /**
     * Selects the first item whose first field equals tag and reports it even if it was already
     * selected, unlike a click; an empty tag, empty data or no match leaves the selection as it
     * was. For example, with items "a,x" and "b,y", tag "b" sets selectedPos to 1 and passes "b"
     * to the listener.
     */
    public synchronized void setSelectedPos(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (mData == null || mData.isEmpty()) {
            return;
        }

        for (int i = 0; i < mData.size(); i++) {
            String[] textList = mData.get(i).split(",");
            if (tag.equals(textList[0])) {
                selectedPos = i;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(type, i, textList[0]);
                }
                break;
            }
        }
    }

}
