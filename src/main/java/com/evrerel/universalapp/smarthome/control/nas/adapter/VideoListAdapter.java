/*
 * Shows videos in a flat list where each group header is followed by its videos, and tracks which
 * ones the user has picked. resetDataList builds that list from a map of group key to videos and
 * stores in each entry the list index of its header, which group selection and pinned-section
 * lookups rely on. One shared click listener reads the row position from a view tag set during
 * binding, then toggles a video, toggles a whole group or asks the listener to browse a video.
 * Picked videos sit in a path-keyed map that refreshCheckedList re-applies to the list, and
 * selection counts go to the ImageSelectListener.
 */
package com.evrerel.universalapp.smarthome.control.nas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.image.model.ImageSelectListener;
import com.evrerel.universalapp.smarthome.control.nas.bean.BaseVideoInfo;
import com.evrerel.universalapp.smarthome.control.nas.tool.PinnedSectionRecyclerView;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder>
        implements PinnedSectionRecyclerView.SectionPositionFinder {
    private static final String TAG = "VideoListAdapter";
    public LayoutInflater mInflater;
    public Context mContext;
    // 选择的视频记录
    private LinkedHashMap<String, BaseVideoInfo> mChoseVideoList;
    // 视频列表
    private List<VideoListItem> mList;
    private ImageSelectListener mVideoListener;
    private Logger2 myLogger = Logger2.getLogger(VideoListAdapter.class.getSimpleName());

    /**
     * Shared by every holder; onBindViewHolder stores the row position on each clickable view
     * under that view's own id, so the id both finds the tag and picks the action, and
     * out-of-range positions or null entries do nothing.
     */
    public View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag(v.getId());
            if (position >= 0 && position < mList.size() && mList.get(position) != null) {

                int id = v.getId();
                if (id == R.id.image_item_iv) {
                    if (mVideoListener != null) {
                        mVideoListener.onBrowserImage(mList.get(position).info.getPath());
                    }
                } else if (id == R.id.chosen_state_iv) {
                    onItemChecked(v, position);
                } else if (id == R.id.chosen_state_section_iv) {
                    onGroupChecked(v, position);
                }
            }
        }

    };

    public View.OnLongClickListener mItemOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    public VideoListAdapter(Context context, ImageSelectListener imageSelectorUI) {
        mChoseVideoList = new LinkedHashMap<String, BaseVideoInfo>();
        mList = new ArrayList<VideoListItem>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mVideoListener = imageSelectorUI;
    }

    /**
     * Toggles one video, reports the new count, recomputes the group header, redraws the row, and
     * only then calls checkSection.
     */
    private void onItemChecked(View view, int position) {
        BaseVideoInfo video = mList.get(position).info;
        String key = null;
        boolean hasRemove = false;
        // A linear scan instead of a map lookup, because keys are compared ignoring case; the
        // matched key is kept so the exact stored key can be removed.
        for (String k : mChoseVideoList.keySet()) {
            if (k.equalsIgnoreCase(video.getPath())) {
                hasRemove = true;
                key = k;
                break;
            }
        }
        if (hasRemove) {
            mChoseVideoList.remove(key);
            mList.get(position).checked = false;
        } else {
            mChoseVideoList.put(video.getPath(), video);
            mList.get(position).checked = true;
        }

        mVideoListener.onChoseCountChange(mChoseVideoList.size());
        updateGroupViewViaItemState(position);
        this.notifyItemChanged(position);

        if (null != mVideoListener) {
            mVideoListener.checkSection();
        }
    }

    /***
     * 格式化视频时间 (ms->mm:ss)
     */
    private String timeParse(long time) {
        String timerString = "";
        long minute, second;
        // Milliseconds are rounded to whole seconds before splitting: 65,400 ms becomes 65 s,
        // minute 1 and second 5, giving "01:05". Minutes are not capped, so 6,000,000 ms shows as
        // "100:00".
        second = Math.round(time / 1000.0);
        minute = second / 60;
        second = second % 60;
        if (minute < 10) {
            timerString += "0";
        }
        timerString += minute + ":";

        if (second < 10) {
            timerString += "0";
        }
        timerString += second;
        return timerString;
    }

    /**
     * Walks the entries after the group's header while they share its sectionPosition, stopping at
     * the first unchecked video, and checks the header only when that walk found none unchecked,
     * which includes a group with no videos.
     */
    private void updateGroupViewViaItemState(int position) {
        int itemCount = 0;
        int groupPosition = mList.get(position).sectionPosition;
        int itemCheckCount = 0;
        for (int i = groupPosition + 1; i < mList.size(); i++) {
            if (mList.get(i).sectionPosition != groupPosition) {
                break;
            }
            itemCount++;
            if (!mList.get(i).checked) {
                break;
            }
            itemCheckCount++;
        }
        // For videos checked, checked, unchecked the walk ends with itemCount 3 and itemCheckCount
        // 2, so the header is cleared; with all three checked both counts are 3.
        if (itemCheckCount == itemCount) {
            mList.get(mList.get(position).sectionPosition).checked = true;
        } else {
            mList.get(mList.get(position).sectionPosition).checked = false;
        }
        notifyItemChanged(mList.get(position).sectionPosition);
    }

    @Override
    public int findNextSectionPosition(int position) {
        return (mList.get(position).nextSectionPosition);
    }

    @Override
    public int findSectionPosition(int position) {
        // Reads the header index stored in the entry, so no scan is needed; for a header it is its
        // own index.
        return (mList.get(position).sectionPosition);
    }

    /***
     * 选中数据信息
     */
    public ArrayList<BaseVideoInfo> getCheckedList() {
        // The map is a LinkedHashMap, so the returned copy lists videos in the order they were
        // added to the selection.
        ArrayList<BaseVideoInfo> imgInfors = new ArrayList<BaseVideoInfo>();
        Iterator iter = mChoseVideoList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            BaseVideoInfo val = (BaseVideoInfo) entry.getValue();
            imgInfors.add(val);
        }
        return imgInfors;
    }

    /**
     * Returns the backing list itself, which resetDataList clears and refills through this
     * accessor; changes made by callers change what the adapter shows.
     */
    public List<VideoListItem> getDisplayList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    /***
     * 判断该位置是否为分组标题项
     */
    public boolean isPinnedSectionItem(int viewType) {
        // The argument is handed to getItemViewType, so it is read as a list position; true for
        // header entries.
        if (getItemViewType(viewType) == VideoListItem.ITEM_TYPE_GROUP) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder holder, int position) {
        VideoListItem item = mList.get(position);

        // Type 1 is a header: only the section part is shown, and the group key is passed with the
        // pattern yyyy.MM.dd to TimeUtil.formatFriendlyDate for its text.
        if (item.type == 1) {
            holder.mRlItem.setVisibility(View.GONE);
            holder.mRlSection.setVisibility(View.VISIBLE);
            holder.mTextView.setText(TimeUtil.formatFriendlyDate(mList.get(position).text, "yyyy.MM.dd"));
            holder.mItemCheckbox.setVisibility(View.VISIBLE);
            if (item.checked) {
                holder.mSectionCheckbox.setImageResource(R.drawable.common_icon_check_sel);
            } else {
                holder.mSectionCheckbox.setImageResource(R.drawable.common_icon_check_nor);
            }
        } else if (item.type == 0) {
            holder.mRlItem.setVisibility(View.VISIBLE);
            holder.mRlSection.setVisibility(View.GONE);

            // The item layout's tag holds the path last loaded into this holder's thumbnail, so
            // Glide is asked to load only when the path differs, ignoring case, and rebinding the
            // same video starts no new load.
            String tag = (String) holder.mRlItem.getTag(R.id.rl_item);
            String path = tag;
            if (path == null || !(path.equalsIgnoreCase(item.info.getPath()))) {
                Glide.with(mContext)
                        .load(item.info.getPath())
                        .dontAnimate()
                        .placeholder(R.drawable.hardware_nas_icon_item_video_null)
                        .into(holder.mItemImage);
                holder.mRlItem.setTag(R.id.rl_item, item.info.getPath());
            }

            holder.mItemCheckbox.setVisibility(View.VISIBLE);
            if (item.checked) {
                holder.mItemCheckbox.setImageResource(R.drawable.common_icon_check_sel);
            } else {
                holder.mItemCheckbox.setImageResource(R.drawable.common_icon_piccheck_nor);
            }
            myLogger.debug("mDurationItemTv" + item.info.getLatitude() + " --- " + item.info.getLongitude() + " --- " + item.info.getDuration());

            holder.mDurationItemTv.setText(timeParse(item.info.getDuration()));
        }

        // Runs for both row types, overwriting each clickable view's position tag on every rebind
        // so mItemOnClickListener always reads the current position.
        holder.mItemCheckbox.setTag(R.id.chosen_state_iv, position);
        holder.itemView.setTag(position);
        holder.mSectionCheckbox.setTag(R.id.chosen_state_section_iv, position);
        holder.mItemImage.setTag(R.id.image_item_iv, position);
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types share one layout holding a section part and an item part;
        // onBindViewHolder shows one and hides the other, so viewType is not used here.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.hardware_adapter_nas_video_list_item, parent,
                        false);
        return new VideoListViewHolder(view, mItemOnClickListener, mItemOnLongClickListener);
    }

    /**
     * Sets each video of the group to the opposite of the header's current state; the walk matches
     * sectionPosition against position, so position must be a header index. Videos already in the
     * target state are skipped and not redrawn.
     */
    public void onGroupChecked(View view, int position) {
        boolean isAllSelected = !mList.get(position).checked;
        for (int k = position + 1; k < mList.size(); k++) {
            if (mList.get(k).sectionPosition != position) {
                break;
            }
            if (isAllSelected && !mList.get(k).checked) {
                mChoseVideoList.put(mList.get(k).info.getPath(), mList.get(k).info);
                mList.get(k).checked = true;
            } else if (!isAllSelected && mList.get(k).checked) {
                mChoseVideoList.remove(mList.get(k).info.getPath());
                mList.get(k).checked = false;
            } else {
                continue;
            }
            notifyItemChanged(k);

        }
        // The header is flipped directly, ending in the same state given to its videos.
        mList.get(position).checked = !mList.get(position).checked;
        myLogger.info("onGroupChecked" + mChoseVideoList.size());

        notifyItemChanged(position);
        if (null != mVideoListener) {
            mVideoListener.checkSection();
            mVideoListener.onChoseCountChange(mChoseVideoList.size());
        }
    }

    /***
     * set Checked List
     */
    public void refreshCheckedList(List<BaseVideoInfo> videoList) {

        // A null or empty list clears the selection map, unchecks every entry including headers,
        // and reports a count of 0.
        if (null == videoList || videoList.size() == 0) {
            mChoseVideoList.clear();
            for (VideoListItem item : mList) {
                item.checked = false;
            }
            if (null != mVideoListener) {
                mVideoListener.onChoseCountChange(0);
            }
            notifyDataSetChanged();
            return;
        }
        // Each given video is matched by path, ignoring case, against video entries only; the
        // first match is checked, stored under the given path with the list's own info as value,
        // and its header recomputed. Existing map entries are kept, and a video with no match adds
        // nothing.
        for (BaseVideoInfo imgInfor : videoList) {
            for (int i = 0; i < mList.size(); i++) {
                if (!(mList.get(i)).isSection()) {
                    String path = imgInfor.getPath();
                    if (path.equalsIgnoreCase((mList.get(i)).info.getPath())) {
                        mChoseVideoList.put(imgInfor.getPath(), (mList.get(i)).info);
                        (mList.get(i)).checked = true;
                        updateGroupViewViaItemState(i);
                        break;
                    }
                }
            }
        }
        if (null != mVideoListener) {
            mVideoListener.onChoseCountChange(mChoseVideoList.size());
        }
        notifyDataSetChanged();
    }

    public void resetDataList(HashMap<String, ArrayList<BaseVideoInfo>> videoSet) {
        // Rebuilds the display list but keeps the selection map, which is re-applied at the end.
        getDisplayList().clear();

        int listPosition = 0;
        int groupCount = 0;
        int preIndex = -1;

        // Keys are sorted ascending and walked from the end, so groups appear in descending key
        // order; the keys are used as Strings.
        Object[] keys = videoSet.keySet().toArray();
        Arrays.sort(keys);
        for (int i = keys.length - 1; i >= 0; i--) {
            Object key = keys[i];
            VideoListItem videoListItem = new VideoListItem(VideoListItem.ITEM_TYPE_GROUP, (String) key, null);

            // groupCount always equals the index this header is added at, so sectionPosition is
            // the header's own index. With key b holding one video and key a two, the list is b
            // header at 0, its video at 1, a header at 2, videos at 3 and 4; entries 0–1 get
            // sectionPosition 0, entries 2–4 get 2, and header 0 gets nextSectionPosition 2 from
            // the step below.
            videoListItem.sectionPosition = groupCount;
            videoListItem.listPosition = listPosition++;
            if (preIndex > -1) {
                getDisplayList().get(preIndex).nextSectionPosition = groupCount;
            }
            getDisplayList().add(videoListItem);

            List<BaseVideoInfo> infors = videoSet.get(key);
            for (BaseVideoInfo baseVideoInfo : infors) {
                VideoListItem item = new VideoListItem(VideoListItem.ITEM_TYPE_ITEM, null, baseVideoInfo);
                item.sectionPosition = groupCount;
                item.listPosition = listPosition++;
                getDisplayList().add(item);
            }
            preIndex = groupCount;
            groupCount = listPosition;
        }
        mVideoListener.onChoseCountChange(mChoseVideoList.size());

        // Previously picked videos are looked up again so their new entries and headers show as
        // checked.
        if (null != mChoseVideoList && mChoseVideoList.size() > 0) {
            refreshCheckedList(new ArrayList<BaseVideoInfo>(mChoseVideoList.values()));
        }
        myLogger.info("resetDataList" + videoSet.size() + " ---- " + mList.size());
    }

    /***
     * 数据item展示
     */
    public static class VideoListItem {

        /**
         * Headers carry the group key in text and a null info; video entries carry info and a null
         * text.
         */
        public static final int ITEM_TYPE_GROUP = 1;
        public static final int ITEM_TYPE_ITEM = 0;
        public final int type;
        public final String text;
        public int sectionPosition;
        public int nextSectionPosition = -1;
        public int listPosition;
        public boolean checked;
        public BaseVideoInfo info;

        public VideoListItem(int type, String text, BaseVideoInfo info) {
            this.type = type;
            this.text = text;
            this.info = info;
        }

        public boolean isSection() {
            return type == ITEM_TYPE_GROUP;
        }

        @Override
        public String toString() {
            return "Item{"
                    + "type=" + type
                    + ", text='" + text + '\''
                    + ", sectionPosition=" + sectionPosition
                    + ", nextSectionPosition=" + nextSectionPosition
                    + ", listPosition=" + listPosition
                    + ", imgInfor=" + info.getPath()
                    + '}';
        }
    }

    /**
     * video item holder
     */
    public class VideoListViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public ImageView mSectionCheckbox;
        public RelativeLayout mRlSection;

        public RelativeLayout mRlItem;
        public ImageView mItemImage;
        public TextView mDurationItemTv;
        public ImageView mItemCheckbox;

        /**
         * Listeners are attached once per holder to the two checkboxes and the thumbnail; the row
         * they act on comes from tags set at bind time, so recycled holders need no new listeners.
         */
        public VideoListViewHolder(View itemView, View.OnClickListener mItemOnClickListener, View.OnLongClickListener
                mItemOnLongClickListener) {
            super(itemView);
            mRlSection = (RelativeLayout) itemView.findViewById(R.id.rl_section);
            mSectionCheckbox = (ImageView) itemView
                    .findViewById(R.id.chosen_state_section_iv);
            mSectionCheckbox.setOnClickListener(mItemOnClickListener);
            mTextView = (TextView) itemView.findViewById(R.id.section_item_tv);

            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mItemCheckbox = (ImageView) itemView.findViewById(R.id.chosen_state_iv);
            mItemCheckbox.setOnClickListener(mItemOnClickListener);

            mItemImage = (ImageView) itemView.findViewById(R.id.image_item_iv);
            mItemImage.setOnClickListener(mItemOnClickListener);

            mDurationItemTv = (TextView) itemView.findViewById(R.id.duration_item_tv);

        }
    }
}
