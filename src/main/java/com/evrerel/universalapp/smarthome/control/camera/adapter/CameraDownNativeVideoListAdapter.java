/*
 * Shows a camera's downloaded local videos as a RecyclerView list of date section rows, each
 * followed by its video rows, and tracks which videos are selected. resetDataList builds the rows
 * from a map of date key to videos, largest key first, and reapplies the earlier selection. Each
 * row holds the index of its section row in sectionPosition, so one section's videos form a
 * contiguous run that the group methods walk. Selection is kept both in a path-keyed map and in
 * each row's checked flag, and the check methods update both and refresh the section's flag. One
 * click listener routes taps by view id, reading the row position stored as a tag during binding.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.event.BrowserImageListener;
import com.evrerel.universalapp.smarthome.control.nas.bean.BaseVideoInfo;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 摄像机本地视频下载 列表
 */

public class CameraDownNativeVideoListAdapter extends RecyclerView.Adapter<CameraDownNativeVideoListAdapter.VideoListViewHolder> {

    private static final String TAG = "VideoListAdapter";
    /**
     * Receives thumbnail taps from the click listener; when null, thumbnail taps do nothing.
     */
    private BrowserImageListener mVideoListener;
    public LayoutInflater mInflater;
    public Context mContext;

    private Logger2 myLogger = Logger2.getLogger(CameraDownNativeVideoListAdapter.class.getSimpleName());

    public CameraDownNativeVideoListAdapter(Context context, BrowserImageListener deletePhotoListener) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mVideoListener = deletePhotoListener;
    }

    /**
     * 列表显示项（日期标签和视频）
     */
    private List<DisplayItem> mList = new ArrayList<>();
    /**
     * 被选择的视频，以路径为键
     */
    private LinkedHashMap<String, BaseVideoInfo> mChoseVideoList = new LinkedHashMap<>();

    /**
     * Copies the selected videos into a new list in the order they were first selected, because
     * the map is a LinkedHashMap; unselecting and reselecting a video moves it to the end.
     */
    public ArrayList<BaseVideoInfo> getCheckedList() {
        ArrayList<BaseVideoInfo> list = new ArrayList<>();
        for (Map.Entry<String, BaseVideoInfo> entry : mChoseVideoList.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Returns the live backing list, not a copy; resetDataList clears and refills it through this
     * getter, and changes made by callers show up on the next bind.
     */
    public List<DisplayItem> getDisplayList() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns DisplayItem.Type.SECTION (1) or ITEM (0); both kinds share one layout, and
        // onBindViewHolder toggles which half is visible.
        return mList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every holder gets the one layout holding both the section and the
        // video parts, and all holders share the same listener instances.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_adapter_nas_video_list_item, parent, false);
        return new VideoListViewHolder(view, mItemOnClickListener, mItemOnLongClickListener);
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder holder, int position) {
        DisplayItem item = mList.get(position);

        // 初始化 时间标签和item
        if (item.type == DisplayItem.Type.SECTION) {
            holder.mRlItem.setVisibility(View.GONE);
            holder.mRlSection.setVisibility(View.VISIBLE);
            // The section's key string is passed with the "yyyy.MM.dd" pattern for display.
            holder.mTextView.setText(TimeUtil.formatFriendlyDate(mList.get(position).text, "yyyy.MM.dd"));
            holder.mItemCheckbox.setVisibility(View.GONE);
        } else if (item.type == DisplayItem.Type.ITEM) {
            holder.mRlItem.setVisibility(View.VISIBLE);
            holder.mRlSection.setVisibility(View.GONE);

            // 加载图片
            String path = (String) holder.mRlItem.getTag(R.id.rl_item);
            if (path == null || !path.equalsIgnoreCase(item.videoInfo.getPath())) {
                RequestBuilder<Drawable> builder = Glide.with(mContext).load(item.videoInfo.getPath()).dontAnimate();
                // The placeholder shows until the thumbnail is ready, and dontAnimate skips the
                // fade when it arrives.
                builder.placeholder(R.drawable.hardware_nas_icon_item_video_null).into(holder.mItemImage);
                holder.mRlItem.setTag(R.id.rl_item, item.videoInfo.getPath());
            }
            holder.mItemCheckbox.setVisibility(View.GONE);


            myLogger.info("mDurationItemTv" + item.videoInfo.getLatitude() + " --- " + item.videoInfo.getLongitude() +" --- " + item.videoInfo.getDuration());
            // The duration is in milliseconds and is shown as minutes:seconds by timeParse.
            holder.mDurationItemTv.setText(timeParse(item.videoInfo.getDuration()));
        }

        // Each position is stored under the clickable view's own id, which mItemOnClickListener
        // reads back with v.getTag(v.getId()); the ids used as keys here must match the views'
        // ids.
        holder.mItemCheckbox.setTag(R.id.chosen_state_iv, position);
        holder.itemView.setTag(position);

        holder.mSectionCheckbox.setTag(R.id.chosen_state_section_iv, position);
        // Both selection indicators are hidden on every bind, whatever the checked state.
        holder.mSectionCheckbox.setVisibility(View.GONE);

        holder.mItemImage.setTag(R.id.image_item_iv, position);

    }

    /**
     * Turns a millisecond duration into minutes:seconds, padding each part to two digits and
     * dropping the leftover milliseconds; minutes are not folded into hours. Example: 125000 gives
     * 2 minutes with 5000 ms left, so "02:05"; 3600000 gives "60:00".
     */
    private String timeParse(long duration) {
        String time = "";

        long minute = duration / 60000;
        long seconds = duration % 60000;
        long second = seconds / 1000;

        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";

        if (second < 10) {
            time += "0";
        }
        time += second;

        return time;
    }


    public boolean isPinnedSectionItem(int position) {
        return getItemViewType(position) == DisplayItem.Type.SECTION;
    }

    /**
     * Holds both halves of the row layout; the click listener is attached to the section
     * indicator, the item indicator and the thumbnail.
     */
    public class VideoListViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRlSection;
        public ImageView mSectionCheckbox;
        public TextView mTextView;
        public RelativeLayout mRlItem;
        public ImageView mItemImage;
        public TextView mDurationItemTv;
        public ImageView mItemCheckbox;

        public VideoListViewHolder(View view, View.OnClickListener listener, View.OnLongClickListener longListener) {
            super(view);

            mRlSection = (RelativeLayout) view.findViewById(R.id.rl_section);
            mSectionCheckbox = (ImageView) view.findViewById(R.id.chosen_state_section_iv);
            mSectionCheckbox.setOnClickListener(listener);
            mTextView = (TextView) view.findViewById(R.id.section_item_tv);

            mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
            mItemCheckbox = (ImageView) view.findViewById(R.id.chosen_state_iv);
            mItemCheckbox.setOnClickListener(listener);

            mItemImage = (ImageView) view.findViewById(R.id.image_item_iv);
            mItemImage.setOnClickListener(listener);

            mDurationItemTv = (TextView) view.findViewById(R.id.duration_item_tv);
        }
    }

    public View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder under this view's id;
            // positions outside the current list and null rows are ignored, which covers taps
            // after the list has shrunk.
            Integer position = (Integer) v.getTag(v.getId());
            if (!(position >= 0 && position < mList.size())
                    || mList.get(position) == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.image_item_iv) {
                if (mVideoListener != null) {
                    mVideoListener.onBrowserImage(mList.get(position).videoInfo);
                }
            } else if (id == R.id.chosen_state_iv) {
                onItemChecked(v, position);
            } else if (id == R.id.chosen_state_section_iv) {
                onGroupChecked(v, position);
            }
        }
    };

    public View.OnLongClickListener mItemOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

    /**
     * Looks for the video's path among the selected keys ignoring case, so a key stored with
     * different letter case is still found and removed; otherwise the video is added under its own
     * path. The section's flag is then recomputed and the row redrawn.
     */
    private void onItemChecked(View view, int position) {
        BaseVideoInfo videoInfo = mList.get(position).videoInfo;
        boolean isChecked = false;
        String removeKey = null;
        for (String key : mChoseVideoList.keySet()) {
            if (key.equalsIgnoreCase(videoInfo.getPath())) {
                isChecked = true;
                removeKey = key;
                break;
            }
        }

        if (isChecked) {
            mChoseVideoList.remove(removeKey);
            this.mList.get(position).checked = false;
        } else {
            mChoseVideoList.put(videoInfo.getPath(), videoInfo);
            this.mList.get(position).checked = true;
        }

        updateGroupViewViaItemState(position);

        notifyItemChanged(position);
    }

    /**
     * Null or empty input clears the map and every row's check. Otherwise paths are only added: each is matched
     * case-insensitively against video rows, and a path with no matching row is ignored.
     */
    public void refreshCheckedList(List<BaseVideoInfo> dataList) {
        if (dataList == null || dataList.size() == 0) {
            mChoseVideoList.clear();
            for (DisplayItem displayItem : mList) {
                displayItem.checked = false;
            }
        } else {

            //添加新增的
            for (BaseVideoInfo photoInfo : dataList) {
                for (int i = 0; i < mList.size(); i++) {
                    if (!mList.get(i).isSection() && photoInfo.getPath().equalsIgnoreCase(mList.get(i).videoInfo.getPath())) {
                        // The key is the incoming path but the value is the row's own info object,
                        // so the map holds the displayed instances.
                        mChoseVideoList.put(photoInfo.getPath(), mList.get(i).videoInfo);
                        mList.get(i).checked = true;
                        // Because of the break, only the first row matching each path is checked.
                        updateGroupViewViaItemState(i);
                        break;
                    }
                }
            }

        }
        // Every row is redrawn, since any number of rows and section flags may have changed.
        notifyDataSetChanged();
    }

    /**
     * Keys sort in natural String order and are walked from last to first, so the largest key's
     * section comes first. Example: keys A and B, with two videos under B and one under A, give
     * row 0 section B, rows 1 and 2 its videos with sectionPosition 0, row 3 section A and row 4
     * its video with sectionPosition 3; B's nextSectionPosition becomes 3 and A's stays -1.
     */
    public void resetDataList(HashMap<String, ArrayList<BaseVideoInfo>> fileMap) {
        getDisplayList().clear();

        int i = 0;
        Object[] keys = fileMap.keySet().toArray();
        Arrays.sort(keys);
        int sectionPostion = -1;
        for (int j = keys.length - 1; j >= 0; j--) {
            Object key = keys[j];

            //添加时间
            DisplayItem item = new DisplayItem(DisplayItem.Type.SECTION, (String) key, null);
            // A section row is its own section, so its sectionPosition equals its index; this is
            // what stops the group loops at the next section.
            item.sectionPosition = i;
            item.itemPosition = i++;
            if (sectionPostion > -1) {
                // i has already been advanced, so i - 1 is the new section's index, stored on the
                // previous section.
                getDisplayList().get(sectionPostion).nextSectionPosition = i - 1;
            }
            sectionPostion = i - 1;
            getDisplayList().add(item);

            //添加视频
            ArrayList<BaseVideoInfo> fileInfoArrayList = fileMap.get(key);
            for (BaseVideoInfo photo : fileInfoArrayList) {
                item = new DisplayItem(DisplayItem.Type.ITEM, null, photo);
                item.sectionPosition = sectionPostion;
                item.itemPosition = i++;
                getDisplayList().add(item);
            }
        }

        // Selections survive a reload: each kept path is matched again against the new rows, and
        // paths with no row stay in the map. The values are copied first because
        // refreshCheckedList writes into this same map while looping over its argument.
        if (mChoseVideoList != null && mChoseVideoList.size() > 0) {
            refreshCheckedList(new ArrayList<>(mChoseVideoList.values()));
        }

        myLogger.debug("resetDataList" + fileMap.size() + " ---- " + mList.size());

    }


    /**
     * The target state is the opposite of the section's current flag; rows after the section are
     * walked until one belongs to another section, and only rows whose state differs are changed
     * and redrawn. Example: an unchecked section at 3 with rows 4 and 5, row 4 already checked:
     * only row 5 is added, then the section flips to checked.
     */
    public void onGroupChecked(View view, int position) {
        boolean checked = !mList.get(position).checked;
        for (int i = position + 1; i < mList.size(); i++) {
            if (mList.get(i).sectionPosition != position) {
                break;
            }

            if (checked && !mList.get(i).checked) {
                mChoseVideoList.put(mList.get(i).videoInfo.getPath(), mList.get(i).videoInfo);
                mList.get(i).checked = true;
                notifyItemChanged(i);
            } else if (!checked && mList.get(i).checked) {
                mChoseVideoList.remove(mList.get(i).videoInfo.getPath());
                mList.get(i).checked = false;
                notifyItemChanged(i);
            }
        }

        mList.get(position).checked = !mList.get(position).checked;
        myLogger.debug("onGroupChecked" + mChoseVideoList.size());

        notifyItemChanged(position);
    }

    /**
     * Sets the section's flag only when all its rows are checked: the loop counts the first
     * unchecked row and stops, leaving checkedCount one short. Example: row 1 checked and row 2
     * unchecked give count 2 and checkedCount 1, so false; a section with no rows gives 0 == 0, so
     * true. A section's own position also works, since its sectionPosition is its own index.
     */
    private void updateGroupViewViaItemState(int position) {
        int groupPosition = mList.get(position).sectionPosition;

        int count = 0;
        int checkedCount = 0;
        for (int i = mList.get(position).sectionPosition + 1; i < mList.size(); i++) {
            if (mList.get(i).sectionPosition != groupPosition) {
                break;
            }
            count++;
            if (!mList.get(i).checked) {
                break;
            } else {
                checkedCount++;
            }
        }

        mList.get(mList.get(position).sectionPosition).checked = checkedCount == count;
        notifyItemChanged(mList.get(position).sectionPosition);
    }

    public static class DisplayItem {
        /**
         * The section's key for section rows; null for video rows.
         */
        public final String text; // 时间
        public final int type;
        public int sectionPosition;         //时间坐标
        /**
         * Index of the next section row; stays -1 for the last section and for video rows.
         */
        public int nextSectionPosition = -1;    //下一个时间坐标
        /**
         * The row's own index in the list when it was built.
         */
        public int itemPosition;            //item坐标
        /**
         * Null for section rows.
         */
        public BaseVideoInfo videoInfo;    //视频
        /**
         * For a section row, whether all its videos are selected; for a video row, whether that
         * video is selected.
         */
        public boolean checked;

        public DisplayItem(final int type, final String text, final BaseVideoInfo infor) {
            this.type = type;
            this.text = text;
            this.videoInfo = infor;
        }

        public boolean isSection() {
            return type == Type.SECTION;
        }

        /**
         * These values are what getItemViewType returns.
         */
        public static class Type {
            public static final int SECTION = 1;
            public static final int ITEM = 0;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "type=" + type +
                    ", text='" + text + '\'' +
                    ", sectionPosition=" + sectionPosition +
                    ", nextSectionPosition=" + nextSectionPosition +
                    ", listPosition=" + itemPosition +
                    ", imgInfor=" + videoInfo.getPath() +
                    '}';
        }
    }
}
