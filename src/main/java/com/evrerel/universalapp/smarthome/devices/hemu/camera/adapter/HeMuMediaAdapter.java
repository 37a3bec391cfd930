/*
 * Grouped adapter for media history. Each LocalMedialDateInfo is one dated group with a header,
 * and its media list supplies the child items. Headers show a friendly date. Children show a Glide
 * thumbnail, the creation time and, for videos, a play icon. setEditStatus turns edit mode on or
 * off, and edit mode shows check boxes. In edit mode, check changes and taps put the button and
 * the model into the item view's tags, then call the base class's header or child click listener,
 * which reads them back. A child's checked state comes from the path list passed to
 * setHeadAndChildCheckStatus. A header's checked state comes from the group's own flag.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMedialDateInfo;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述 历史截图 本地和云存储 fragment, RecyclerView 适配器
 *
 */

public class HeMuMediaAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Starts empty but is replaced as a whole by the constructor or setData, and may become null.
     * getGroupCount and getChildrenCount treat null as zero.
     */
    private List<LocalMedialDateInfo> dataList = new ArrayList<>();

    private boolean isEditStatus;
    /**
     * One formatter per adapter, used only for the child time label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private Logger2 myLogger = Logger2.getLogger(HeMuMediaAdapter.class.getSimpleName());
    /**
     * File paths of the checked children, compared with each child's getFilePath(). Null means no
     * checked state is applied to children.
     */
    private List<String> allCheckedMediaPath;

    public HeMuMediaAdapter(Context context) {
        super(context);
    }

    public HeMuMediaAdapter(Context context, List<LocalMedialDateInfo> dataList) {
        super(context);

        this.dataList = dataList;
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // When the list is not empty, groupPosition must be in range. A group whose media list is
        // null has zero children.
        return CollectionUtils.isEmpty(dataList) ? 0 : (dataList.get(groupPosition).getLocalMediaInfoList() != null ?
                dataList.get(groupPosition).getLocalMediaInfoList().size() : 0);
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
    public int getHeaderLayout(int viewType) {
        return R.layout.hardware_item_history_screenshot_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.hardware_item_history_screenshot;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Guards against binding a header after the list has shrunk.
        if (groupPosition >= dataList.size()) {
            return;
        }
        final LocalMedialDateInfo groupInfo = dataList.get(groupPosition);

        holder.setText(R.id.tvDate, TimeUtil.formatFriendlyDate(groupInfo.getDateStr(), ""));

        holder.setVisible(R.id.cbCheck, isEditStatus);
        CheckBox cbCheck = (CheckBox) holder.get(R.id.cbCheck);

        // The old listener is removed before setChecked, so restoring a recycled box's state does
        // not fire the callback of an earlier binding.
        cbCheck.setOnCheckedChangeListener(null);
        if (!isEditStatus) {//非编辑状态 使选择框不选中
            cbCheck.setChecked(false);
            // Leaving edit mode also clears the model's flag, so the next edit session starts with
            // this header unchecked.
            groupInfo.setChecked(false);
        } else {
            cbCheck.setChecked(groupInfo.isChecked());//使选择框默认状态为  否被选中状态
            cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The tags carry the new checked value and the group model to the header
                    // listener, which reads them from holder.itemView.
                    compoundButton.setTag(b);
                    holder.itemView.setTag(R.id.tag_item_child_view, compoundButton);
                    holder.itemView.setTag(groupInfo);
                    // mOnHeaderClickListener is called without a null check, so it must be set
                    // before edit mode is used.
                    mOnHeaderClickListener.onHeaderClick(HeMuMediaAdapter.this, holder, groupPosition);
                }
            });
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final LocalMediaInfo mediaInfo = dataList.get(groupPosition).getLocalMediaInfoList().get(childPosition);

        holder.itemView.setTag(mediaInfo);

        ImageView ivImage = (ImageView) holder.get(R.id.ivImage);
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        // Every thumbnail is given a fixed height of 100dp, converted to pixels for the screen
        // density.
        lp.height = DensityUtil.dip2px(mContext, 100);
        ivImage.setLayoutParams(lp);
        holder.setText(R.id.tvTime, dateFormat.format(mediaInfo.getCreateTime()));

        RequestBuilder builder;

        // Type 1 loads the thumbnail URL with the default image as placeholder and error image.
        // Every other type is treated as a picture.
        if (mediaInfo.getMediaType() == 1) { //视频
            String thumbnailUrl = mediaInfo.getThumbnailUrl();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().placeholder(R.drawable.hardware_pic_preview_default).error(R.drawable.hardware_pic_preview_default);
            myLogger.debug("thumbnailPath:  " + thumbnailUrl);
            builder = Glide.with(mContext).load(thumbnailUrl).apply(requestOptions);

        } else {//图片

            File file = new File(mediaInfo.getFilePath());
            if (file.exists()) {//图片已经下载到了本地,则直接使用本地图片显示(列表显示)

                builder = Glide.with(mContext).asBitmap().load(file);

            } else {//图片未下载到本地,使用在线图片显示(列表显示)
                String urlPath = mediaInfo.getFilePath();
                // A non-empty thumbnail URL wins over the file path. Otherwise the path string
                // itself is handed to Glide as the source.
                if (!TextUtils.isEmpty(mediaInfo.getThumbnailUrl())) {
                    urlPath = mediaInfo.getThumbnailUrl();
                }
                builder = Glide.with(mContext).asBitmap().load(urlPath);
            }
        }
        // All three branches end here. Glide replaces any load still pending on a recycled
        // ImageView.
        builder.into((ImageView) holder.get(R.id.ivImage));


        // The play icon is set both ways because one holder can show a video and later a picture.
        if (mediaInfo.getMediaType() == 1) {
            holder.setVisible(R.id.ivPlay, true);
        } else {
            holder.setVisible(R.id.ivPlay, false);
        }

        holder.setVisible(R.id.cbCheck, isEditStatus);
        CheckBox cbCheck = (CheckBox) holder.get(R.id.cbCheck);

        // Same order as in the header: the listener is removed first so that restoring the state
        // does not report a change.
        cbCheck.setOnCheckedChangeListener(null);
        if (!isEditStatus) {//非编辑状态 使选择框不选中
            cbCheck.setChecked(false);
        } else {

            // Checked state is taken only from the path list. When that list is null, setChecked
            // is not called.
            if (allCheckedMediaPath != null) {
                cbCheck.setChecked(allCheckedMediaPath.contains(mediaInfo.getFilePath()));
            }


            cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    compoundButton.setTag(b);
                    holder.itemView.setTag(R.id.tag_item_child_view, compoundButton);
                    // The child model travels in the view tag, so the listener can act on it
                    // without indexing dataList.
                    holder.itemView.setTag(mediaInfo);
                    mOnChildClickListener.onChildClick(HeMuMediaAdapter.this, holder, groupPosition, childPosition);
                }
            });

            // In edit mode, a tap anywhere on the item is also forwarded as a child click. The
            // button tag is set to null, which lets the listener tell a tap from a check-box
            // change.
            holder.get(R.id.clItemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.setTag(R.id.tag_item_child_view, null);
                    holder.itemView.setTag(mediaInfo);
                    mOnChildClickListener.onChildClick(HeMuMediaAdapter.this, holder, groupPosition, childPosition);
                }
            });
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 设置是否需要编辑，需要时item就会显示选择框
     *
     * @param editStatus
     */
    public void setEditStatus(boolean editStatus) {
        // Visibility and listeners are set only while binding, so every item has to be bound
        // again.
        isEditStatus = editStatus;
        changeDataSet();//改变数据源，通知数据改变了
    }


    /**
     * 设置头和孩子的选中状态
     */

    public void setHeadAndChildCheckStatus(List<String> allCheckedMediaPath) {
        // The list is stored by reference. Changes made to it later appear at the next rebind.
        this.allCheckedMediaPath = allCheckedMediaPath;
        changeDataSet();
    }


    public void setData(List<LocalMedialDateInfo> dataList) {
        // Does not redraw anything. The caller must trigger a rebind afterwards.
        this.dataList = dataList;
    }

    public List<LocalMedialDateInfo> getData() {
        return dataList;
    }
}
