/*
 * Shows a device's fish-eye photos and videos as a grouped list, one header per date group, each
 * followed by one thumbnail row per media item. Two lists are kept: mDateInfoList is the full data
 * and mScreenShotDateInfoList is what the rows are built from, which getFilter replaces with a
 * per-media-type subset. Edit and download modes, and the set of checked file paths, are pushed in
 * through setters that each call changeDataSet so every row rebinds. Checkbox and row taps are
 * forwarded to the base class click listeners after tagging the row view, so the listener can tell
 * the kind of tap apart.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HmFishEyeMediaAdapter extends GroupedRecyclerViewAdapter implements Filterable {


    /**
     * Full, unfiltered groups; the filter always reads from this list, so filtering again never
     * narrows an already filtered result.
     */
    private List<HmFishEyeMediaDateInfo> mDateInfoList; //过滤前的完整集合
    /**
     * When false, checkboxes are hidden and forced unchecked in both headers and rows.
     */
    private boolean isEditStatus;//是否为编辑模式
    /**
     * While true, checkboxes stay visible in edit mode but are disabled and dimmed through
     * ViewUtils.setViewEnabledWithAlpha.
     */
    private boolean isDownloading;//是否是下载模式

    /**
     * File paths of checked media; a row is shown checked when its getFilePath() is in this list,
     * so the paths act as identity.
     */
    private List<String> allCheckedMediaPath;//有哪些media的check的

    /**
     * Formats each item's create time as hours, minutes and seconds in the device locale, shown in
     * tvTime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * Last filter constraint, parsed as a media type number.
     */
    private String mFilterString = "";

    /**
     * Height in pixels of the most recently loaded thumbnail bitmap, shared by all rows; 0 until a
     * first load succeeds. Later binds and later created child holders use it to size rows.
     */
    private int itemHeight = 0;
    private Logger2 mlogger = Logger2.getLogger("HmFishEyeMediaAdapter");

    /**
     * Both lists start as the same reference, so until a filter runs the shown list is the full
     * list.
     */
    public HmFishEyeMediaAdapter(Context context, List<HmFishEyeMediaDateInfo> dataList) {
        super(context);
        this.mScreenShotDateInfoList = dataList;
        this.mDateInfoList = dataList;
    }

    /**
     * 当前显示的集合（过滤后）
     */
    private List<HmFishEyeMediaDateInfo> mScreenShotDateInfoList;


    @Override
    public int getChildLayout(int i) {
        return R.layout.hardware_item_history_screenshot;
    }

    //每个分组下子项的个数
    @Override
    public int getChildrenCount(int i) {
        // An empty shown list or a group with no media list yields 0 rows for that group.
        if (CollectionUtils.isEmpty(mScreenShotDateInfoList) || mScreenShotDateInfoList.get(i).getLocalMediaInfoList() == null) {
            return 0;
        }
        return mScreenShotDateInfoList.get(i).getLocalMediaInfoList().size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; both callbacks write the adapter's fields directly
        // rather than keeping their own state.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {

                mFilterString = constraint.toString();
                Logger2.getLogger("HmFishEyeMediaAdapter").debug("mFilterString : " + Integer.parseInt(mFilterString));
                List<HmFishEyeMediaDateInfo> values = new ArrayList<>();

                if (mFilterString.isEmpty()) {
                    mScreenShotDateInfoList = mDateInfoList;

                } else {
                    // Each group is copied as a new date info with the same date string and
                    // checked flag, holding only the matching media, so the objects in
                    // mDateInfoList keep their full lists.
                    for (HmFishEyeMediaDateInfo dateInfo : mDateInfoList) {
                        HmFishEyeMediaDateInfo newDateInfo = new HmFishEyeMediaDateInfo(dateInfo.getDateStr());
                        newDateInfo.setChecked(dateInfo.isChecked());
                        List<HmFishEyeMediaInfo> newLocalMediaList = new ArrayList<>();

                        for (HmFishEyeMediaInfo localMediaInfo : dateInfo.getLocalMediaInfoList()) {
                            // A media item is kept when its type equals the constraint, or when
                            // the constraint is 2, which keeps every item. For example, constraint
                            // "1" keeps only type 1 (videos in the row binding), while "2" keeps
                            // all.
                            if (localMediaInfo.getMediaType() == Integer.parseInt(mFilterString) || 2 == Integer.parseInt(mFilterString)) {
                                newLocalMediaList.add(localMediaInfo);
                            }
                        }

                        // Groups left with no matching media are dropped, so no header appears for
                        // an empty date.
                        if (newLocalMediaList.size() > 0) {
                            newDateInfo.setLocalMediaInfoList(newLocalMediaList);
                            values.add(newDateInfo);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                //把过滤出的结果赋值给results
                filterResults.values = values;
                Logger2.getLogger("HmFishEyeMediaAdapter").debug("values.size : " + values.size());
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                //把过滤后的集合赋值给当前显示的集合
                mScreenShotDateInfoList = (List<HmFishEyeMediaDateInfo>) results.values;
                Logger2.getLogger("HmFishEyeMediaAdapter").debug("mScreenShotDateInfoList.size : " + mScreenShotDateInfoList.size());
                //数据已改变，刷新界面
                changeDataSet();
            }
        };
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null shown list counts as zero groups.
        return mScreenShotDateInfoList == null ? 0 : mScreenShotDateInfoList.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hardware_item_history_screenshot_header;
    }

    /**
     * Returns the shown (possibly filtered) list, not the full one, so group and child positions
     * from clicks index into this list.
     */
    public List<HmFishEyeMediaDateInfo> getScreenShotDateInfoList() {
        return mScreenShotDateInfoList;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {

        // Positions index the shown list, so after filtering they refer to the copied groups.
        final HmFishEyeMediaInfo mediaInfo = mScreenShotDateInfoList.get(groupPosition).getLocalMediaInfoList().get(childPosition);

        // Only the layout params object is changed here, without setLayoutParams; the new height
        // takes effect when the row is next laid out.
        if (itemHeight != 0) {
            ConstraintLayout constraintLayout = holder.get(R.id.clItemView);
            ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
            params.height = itemHeight;
        }

        // The row view's plain tag carries the media item so click handlers can read it back.
        holder.itemView.setTag(mediaInfo);
        holder.setText(R.id.tvTime, dateFormat.format(mediaInfo.getCreateTime()));
        holder.setVisible(R.id.tvDuration, false);
        // Type 1 is treated as a video: a duration is computed and a play icon is shown.
        if (mediaInfo.getMediaType() == 1) {
            long totalSeconds = 0;
            // A stored duration string is parsed as whole seconds. Without one, the file is opened
            // with MediaMetadataRetriever, whose duration is in milliseconds and is divided by
            // 1000; any failure leaves totalSeconds at 0. This runs during binding, on the thread
            // that binds the rows.
            if (!TextUtils.isEmpty(mediaInfo.getDuration())) {
                totalSeconds = Long.parseLong(mediaInfo.getDuration());
            } else {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(mediaInfo.getFilePath());

                    totalSeconds = Long.parseLong(mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                            / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The retriever is released in finally so its native resources are freed
                        // even when reading the metadata throws.
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String durationText;
            // Example: 3725 s gives hours 1, minutes 62 % 60 = 2, seconds 5, shown as " 1:02'05″"
            // (the hour is padded to width 2). 125 s gives "02'05″". At 0 s the duration view
            // stays hidden from the earlier setVisible(false).
            if (totalSeconds >= 3600) {
                durationText = String.format("%2d:%02d'%02d″", totalSeconds / 3600 % 60, totalSeconds / 60 % 60, totalSeconds % 60);
                holder.setText(R.id.tvDuration, durationText);
                holder.setVisible(R.id.tvDuration, true);
            } else if (totalSeconds > 0) {
                durationText = String.format("%02d'%02d″", totalSeconds / 60 % 60, totalSeconds % 60);
                holder.setText(R.id.tvDuration, durationText);
                holder.setVisible(R.id.tvDuration, true);
            }

        }

        //用glide加载
        RequestBuilder<Bitmap> mRequestBuilder;
        // Videos load the thumbnail URL when one is set, otherwise the file path itself; a failed
        // load shows the offline background image.
        if (mediaInfo.getMediaType() == 1) {
            String uri = mediaInfo.getFilePath();
            if (!TextUtils.isEmpty(mediaInfo.getThumbnailUrl())) {
                uri = mediaInfo.getThumbnailUrl();
            }

            mRequestBuilder = Glide.with(mContext).asBitmap().load(uri).error(R.drawable.hardware_camera_offline_bg);

            mRequestBuilder = mRequestBuilder.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Each successful load records its bitmap height in the shared itemHeight,
                    // which later rows and holders then use.
                    itemHeight = resource.getHeight();
                    return false;
                }
            });

        } else {
            // Non-video items load the local file when it exists on disk, otherwise fall back to
            // the thumbnail URL or, if that is empty, the file path.
            File file = new File(mediaInfo.getFilePath());
            if (file.exists()) {
                mRequestBuilder = Glide.with(mContext).asBitmap().load(file).error(R.drawable.hardware_camera_offline_bg);

                mRequestBuilder = mRequestBuilder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        itemHeight = resource.getHeight();
                        return false;
                    }
                });

            } else {
                String uri = mediaInfo.getFilePath();
                if (!TextUtils.isEmpty(mediaInfo.getThumbnailUrl())) {
                    uri = mediaInfo.getThumbnailUrl();
                }
                mRequestBuilder = Glide.with(mContext).asBitmap().load(uri).error(R.drawable.hardware_camera_offline_bg);

                mRequestBuilder = mRequestBuilder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        itemHeight = resource.getHeight();
                        return false;
                    }
                });
            }
        }
        // Loading into the holder's ImageView lets Glide replace any earlier request made for this
        // recycled view.
        mRequestBuilder.into((ImageView) holder.get(R.id.ivImage));

        if (mediaInfo.getMediaType() == 1) {
            holder.setVisible(R.id.ivPlay, true);
        } else {
            holder.setVisible(R.id.ivPlay, false);
        }

        holder.setVisible(R.id.cbCheck, isEditStatus);
        CheckBox cbCheck = holder.get(R.id.cbCheck);
        ViewUtils.setViewEnabledWithAlpha(cbCheck, !isDownloading);
        // The old listener is removed before setChecked so restoring the state of a recycled row
        // does not fire a callback meant for another item.
        cbCheck.setOnCheckedChangeListener(null);
        if (!isEditStatus) {
            cbCheck.setChecked(false);
        } else {
            if (allCheckedMediaPath != null) {
                cbCheck.setChecked(allCheckedMediaPath.contains(mediaInfo.getFilePath()));
            }
            cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checkbox is tagged with its new state and stored on the row under
                    // tag_item_child_view; the row click handler below clears that tag, which is
                    // how one child listener tells a checkbox toggle from a plain row tap.
                    buttonView.setTag(isChecked);
                    holder.itemView.setTag(R.id.tag_item_child_view, buttonView);
                    holder.itemView.setTag(mediaInfo);
                    mOnChildClickListener.onChildClick(HmFishEyeMediaAdapter.this, holder, groupPosition, childPosition);
                }
            });

            // Row clicks are hooked up here only in edit mode. Outside edit mode the row keeps the
            // listener that GroupedRecyclerViewAdapter sets on it before each bind.
            holder.get(R.id.clItemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.setTag(R.id.tag_item_child_view, null);
                    holder.itemView.setTag(mediaInfo);
                    mOnChildClickListener.onChildClick(HmFishEyeMediaAdapter.this, holder, groupPosition, childPosition);
                }
            });
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (mScreenShotDateInfoList == null || groupPosition >= mScreenShotDateInfoList.size()) {
            return;
        }
        final HmFishEyeMediaDateInfo dateInfo = mScreenShotDateInfoList.get(groupPosition);

        if (dateInfo == null) {
            return;
        }
        // The group's date string is formatted by TimeUtil.formatFriendlyDate with an empty second
        // argument.
        holder.setText(R.id.tvDate, TimeUtil.formatFriendlyDate(dateInfo.getDateStr(), ""));
        holder.setVisible(R.id.cbCheck, isEditStatus);
        CheckBox cbCheck = holder.get(R.id.cbCheck);
        ViewUtils.setViewEnabledWithAlpha(cbCheck, !isDownloading);
        cbCheck.setOnCheckedChangeListener(null);

        if (!isEditStatus) {
            cbCheck.setChecked(false);
            // Leaving edit mode also clears the group's model flag. When filtered, the groups are
            // copies, so this flag and the one set through the checkbox live on the copy, not on
            // the entry in mDateInfoList.
            dateInfo.setChecked(false);
        } else {
            // The header check state comes from the group model itself, unlike rows, which use
            // allCheckedMediaPath.
            cbCheck.setChecked(dateInfo.isChecked());
            cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same tagging as child checkboxes: state on the checkbox, checkbox on the
                    // header view and the group as the header's plain tag, then the header click
                    // listener is told.
                    buttonView.setTag(isChecked);
                    holder.itemView.setTag(R.id.tag_item_child_view, buttonView);
                    holder.itemView.setTag(dateInfo);
                    mOnHeaderClickListener.onHeaderClick(HmFishEyeMediaAdapter.this, holder, groupPosition);
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);

        // Only child holders are resized; once a thumbnail height is known, newly created rows get
        // an ImageView of that height.
        if (viewType == TYPE_CHILD) {
            BaseViewHolder baseViewHolder = viewHolder;

            ImageView ivImage = baseViewHolder.itemView.findViewById(R.id.ivImage);
            if (itemHeight != 0) {
                ImageView imageView = (ImageView) baseViewHolder.itemView.findViewById(R.id.ivImage);

                if (imageView != null) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = itemHeight;
                    imageView.setLayoutParams(params);
                    mlogger.debug("hight : " + itemHeight);
                }

            }
        }

        return viewHolder;
    }

    /**
     * The setters below each rebind all rows through changeDataSet so the checkbox visibility,
     * enablement and checked state update together.
     */
    public void setDownloadStatus(boolean isDownloading) {
        this.isDownloading = isDownloading;
        changeDataSet();
    }

    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        changeDataSet();
    }

    public void setHeadAndChildCheckStatus(List<String> allCheckedMediaPath) {
        this.allCheckedMediaPath = allCheckedMediaPath;
        changeDataSet();
    }

    /**
     * Resets both the shown and the full list to the same new list, dropping any filtered view.
     * Unlike the other setters it does not call changeDataSet, so the rows only change on a later
     * refresh.
     */
    public void setScreenShotDateInfoList(List<HmFishEyeMediaDateInfo> screenShotDateInfoList) {
        mScreenShotDateInfoList = screenShotDateInfoList;
        mDateInfoList = screenShotDateInfoList;
    }

}
