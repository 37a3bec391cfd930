/*
 * Feeds a grouped RecyclerView of face-recognition snapshots, where each group carries a name
 * shown as a date header and a list of image models shown as children with a Glide-loaded
 * thumbnail. Data arrives through setData or addData; addData merges an incoming page into the
 * last group when the group names match. Each mutator rebuilds the list through changeDataSet. In
 * edit mode, checkboxes take their state from the selected list for children and from the group's
 * own flag for headers, and toggles are reported to the listener. Outside edit mode those flags
 * are cleared, and only type 1 forwards item taps.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageGroupModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraFacePictureAdapter extends GroupedRecyclerViewAdapter {
    private Logger2 logger = Logger2.getLogger(CameraFacePictureAdapter.class.getSimpleName());

    /**
     * The list given to setData or addData becomes the backing list itself, not a copy, so later
     * addData calls append into the caller's list.
     */
    private List<CameraFaceImageGroupModel> mData = new ArrayList<>();
    /**
     * Type 1 turns on group headers, time labels and child tap callbacks; any other value hides
     * the time and shows no headers.
     */
    private int mType;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Child checkboxes are checked by List.contains, so CameraFaceImageModel equality decides
     * which rows appear selected.
     */
    private List<CameraFaceImageModel> mSelectedList = new ArrayList<>();
    private OnFacePictureClickListener onFacePictureClick;
    private boolean isEditStatus;

    public CameraFacePictureAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    public void setData(List<CameraFaceImageGroupModel> imageModels) {
        mData = imageModels;
        changeDataSet();
    }

    public List<CameraFaceImageGroupModel> getData() {
        return mData;
    }

    /**
     * 追加数据，首组与末组同名时合并
     **/
    public void addData(List<CameraFaceImageGroupModel> data) {
        // Null or empty input returns before any refresh.
        if (data == null || data.size() == 0) {
            return;
        }
        if (mData != null && mData.size() != 0) {
            String lastDate = mData.get(mData.size() - 1).getGroupName();
            String firstDate = data.get(0).getGroupName();
            if (!TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(firstDate)) {
                // Names are compared ignoring case, so a last group "a" and an incoming first
                // group "A" count as one day. The incoming group's children are appended to the
                // existing group, and that group is removed from the incoming list before the rest
                // is appended.
                if (lastDate.equalsIgnoreCase(firstDate)) {
                    logger.debug("data assembly");
                    CameraFaceImageGroupModel group = data.get(0);
                    List<CameraFaceImageModel> group2 = group.getCameraFaceImageModels();
                    mData.get(mData.size() - 1).getCameraFaceImageModels().addAll(group2);
                    // This removes the group from the caller's list, not just locally.
                    data.remove(group);
                }
                mData.addAll(data);
            }
        } else {
            // With no current data, the incoming list itself becomes the backing list.
            mData = data;
        }
        changeDataSet();
    }

    public void setHeaderAndChildCheckStatus(List<CameraFaceImageModel> imageModels) {
        mSelectedList = imageModels;
        changeDataSet();
    }

    @Override
    public int getFooterLayout(int i) {
        return 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public int getChildrenCount(int i) {
        // A null group or a null child list counts as zero children rather than failing.
        if (mData != null && mData.get(i) != null && mData.get(i).getCameraFaceImageModels() != null) {
            return mData.get(i).getCameraFaceImageModels().size();
        } else {
            return 0;
        }

    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.hardware_item_history_screenshot;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int position) {
        final CameraFaceImageModel model = mData.get(groupPosition).getCameraFaceImageModels().get(position);
        // The play overlay in the shared layout is always hidden, since these items are still
        // pictures.
        holder.setVisible(R.id.ivPlay, false);
        // The model time is read as epoch milliseconds; for type 1 it shows as HH:mm:ss in the
        // default locale, for example 14:05:09.
        Date date = new Date(model.getTime());
        if (mType == 1) {
            holder.get(R.id.tvTime).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvTime, mDateFormat.format(date));
        } else {
            holder.get(R.id.tvTime).setVisibility(View.INVISIBLE);
        }
        ImageView imageView = (ImageView) holder.get(R.id.ivImage);
        Glide.with(mContext)
                .asBitmap()
                .centerCrop()
                .load(model.getPicUrl())
                .placeholder(R.drawable.hardware_icon_renlianshibie_default)
                .error(R.drawable.hardware_icon_renlianshibie_default)
                .into(imageView);
        final CheckBox cbCheck = (CheckBox) holder.get(R.id.cbCheck);
        // The listener is cleared before setChecked so that a recycled holder's old listener
        // cannot report the new binding's state as a user toggle.
        cbCheck.setOnCheckedChangeListener(null);
        if (isEditStatus) {
            cbCheck.setVisibility(View.VISIBLE);
            cbCheck.setChecked(mSelectedList.contains(model));
            cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                buttonView.setTag(isChecked);
                // These tags let the listener read the checkbox and the model back from the row
                // view.
                holder.itemView.setTag(R.id.tag_item_child_view, buttonView);
                holder.itemView.setTag(model);
                if (onFacePictureClick != null) {
                    onFacePictureClick.onChildChecked(buttonView, isChecked, groupPosition, position);
                }
            });
            // In edit mode a row tap does nothing, and only the checkbox reports changes.
            holder.itemView.setOnClickListener(null);
        } else {
            cbCheck.setVisibility(View.GONE);
            cbCheck.setChecked(false);
            // Every bind outside edit mode also resets the model's own checked flag.
            model.setChecked(false);
            holder.itemView.setOnClickListener(v -> {
                if (mType == 1 && onFacePictureClick != null) {
                    onFacePictureClick.onChildClick(v, groupPosition, position);
                }
            });
        }
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hardware_item_history_screenshot_header;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return mType == 1;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CameraFaceImageGroupModel group = mData.get(groupPosition);
        holder.setText(R.id.tvDate, TimeUtil.formatFriendlyDate(group.getGroupName(), ""));
        final CameraFaceImageGroupModel model = mData.get(groupPosition);
        CheckBox cbCheck = (CheckBox) holder.get(R.id.cbCheck);
        cbCheck.setOnCheckedChangeListener(null);
        if (isEditStatus) {
            cbCheck.setVisibility(View.VISIBLE);
            // The header state comes from the group's own flag, not from mSelectedList.
            cbCheck.setChecked(model.isChecked());
            cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                buttonView.setTag(isChecked);
                holder.itemView.setTag(R.id.tag_item_child_view, buttonView);
                holder.itemView.setTag(model);
                if (onFacePictureClick != null) {
                    // Unlike the child callback, this passes the whole header row as the view.
                    onFacePictureClick.onHeaderChecked(holder.itemView, isChecked, groupPosition);
                }
            });
        } else {
            cbCheck.setVisibility(View.GONE);
            cbCheck.setChecked(false);
            model.setChecked(false);
        }
    }

    public void setEditStatus(boolean editStatus) {
        // Switching mode rebinds everything so checkboxes appear or disappear and their flags are
        // reset.
        isEditStatus = editStatus;
        changeDataSet();
    }

    public void setOnFacePictureClick(OnFacePictureClickListener onHistoryPictureClickListener) {
        onFacePictureClick = onHistoryPictureClickListener;
    }

    public interface OnFacePictureClickListener {
        /**
         * 非编辑状态下
         */
        void onChildClick(View v, int groupPosition, int position);

        /**
         * 编辑状态下
         */
        void onChildChecked(View v, boolean isChecked, int groupPosition, int position);

        void onHeaderChecked(View v, boolean isChecked, int groupPosition);
    }
}
