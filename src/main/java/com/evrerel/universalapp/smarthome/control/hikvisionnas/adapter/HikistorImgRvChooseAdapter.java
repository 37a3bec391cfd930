/*
 * Turns a map of key to image list into a flat RecyclerView list of section headers, each followed
 * by its images, and tracks which images are chosen. resetDataList builds the DisplayItem list,
 * and each item records the index of its header and of the next header for the pinned-section
 * view. Clicks on a checkbox or header checkbox change both the per-item checked flags and the
 * path-keyed map mChoseImageList. These two must stay in step. Every change reports the new count
 * through ImageSelectListener and redraws the affected rows.
 */
package com.evrerel.universalapp.smarthome.control.hikvisionnas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.base.image.model.ImageSelectListener;
import com.evrerel.universalapp.smarthome.control.hikvisionnas.controls.HikistorPinnedSectionRecyclerView;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HikistorImgRvChooseAdapter extends RecyclerView.Adapter<HikistorImgChooseViewCloudHolder> implements HikistorPinnedSectionRecyclerView.PinnedSectionProvider {
    private Context mContext;
    private ImageSelectListener mImageListener;
    private Logger2 myLogger = Logger2.getLogger(HikistorImgRvChooseAdapter.class.getSimpleName());
    private List<DisplayItem> mList = new ArrayList<>();
    /**
     * Keyed by image path; as a LinkedHashMap it keeps selection order, which getCheckedList
     * returns.
     */
    private LinkedHashMap<String, BaseImageInfo> mChoseImageList = new LinkedHashMap<String, BaseImageInfo>();
    /**
     * Cap on chosen images. Integer.MAX_VALUE also turns off the file-size check in both selection
     * paths.
     */
    private int mMaxNum = 50;
    /**
     * 0 shows the checkboxes; any other value hides them on both headers and images.
     */
    private int mViewType;

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
    }

    public HikistorImgRvChooseAdapter(Context context, ImageSelectListener imageListener) {
        this.mContext = context;
        this.mImageListener = imageListener;
        mViewType = 0;
    }

    public HikistorImgRvChooseAdapter(Context context, ImageSelectListener imageListener, int viewType) {
        this.mContext = context;
        this.mImageListener = imageListener;
        mViewType = viewType;
    }

    @Override
    public HikistorImgChooseViewCloudHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.hardware_hikistor_im_image_list_item_view, parent, false);
        return new HikistorImgChooseViewCloudHolder(view, mItemOnClickListener, mItemOnLongClickListener);
    }

    @Override
    public void onBindViewHolder(HikistorImgChooseViewCloudHolder viewHolder, int position) {
        DisplayItem item = mList.get(position);
        // The same holder serves both row types, so each branch has to set both layouts'
        // visibility or a recycled cell keeps its old layout.
        if (item.itemType == DisplayItem.SECTION) {
            viewHolder.mRlItem.setVisibility(View.GONE);
            viewHolder.mRlSection.setVisibility(View.VISIBLE);
            viewHolder.mTextView.setText(TimeUtil.formatFriendlyDate(mList.get(position).text, "yyyy.MM.dd"));
            if (mViewType != 0) {
                viewHolder.mSectionCheckbox.setVisibility(View.GONE);
            } else {
                viewHolder.mItemCheckbox.setVisibility(View.VISIBLE);
                if (!item.checked) {
                    viewHolder.mSectionCheckbox.setImageResource(R.drawable.common_icon_check_nor);
                } else {
                    viewHolder.mSectionCheckbox.setImageResource(R.drawable.common_icon_check_sel);
                }
            }
        } else if (item.itemType == DisplayItem.ITEM) {
            viewHolder.mRlItem.setVisibility(View.VISIBLE);
            viewHolder.mRlSection.setVisibility(View.GONE);
            // The rl_item tag remembers the path already loaded into this cell. Rebinding the same
            // image then skips a new Glide load.
            String itemPictureTag = (String) viewHolder.mRlItem.getTag(R.id.rl_item);
            if (itemPictureTag == null || !itemPictureTag.equalsIgnoreCase(item.imageInfo.getPath())) {
                Glide.with(mContext).load(item.imageInfo.getPath()).dontAnimate()
                        .into(viewHolder.mItemImage);
                viewHolder.mRlItem.setTag(R.id.rl_item, item.imageInfo.getPath());
            }
            if (mViewType != 0) {
                viewHolder.mItemCheckbox.setVisibility(View.GONE);
            } else {
                viewHolder.mItemCheckbox.setVisibility(View.VISIBLE);
                if (!item.checked) {
                    viewHolder.mItemCheckbox.setImageResource(R.drawable.common_icon_piccheck_nor);
                } else {
                    viewHolder.mItemCheckbox.setImageResource(R.drawable.common_icon_check_sel);
                }
            }
        }
        // Each clickable view stores its position under a tag keyed by its own id, which is how
        // mItemOnClickListener reads it back with getTag(v.getId()).
        viewHolder.mItemCheckbox.setTag(R.id.chosen_state_iv, position);
        viewHolder.itemView.setTag(position);
        viewHolder.mSectionCheckbox.setTag(R.id.chosen_state_section_iv, position);
        viewHolder.mItemImage.setTag(R.id.image_item_iv, position);

    }

    public View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set in onBindViewHolder, so this is the position as of the last bind.
            Integer position = (Integer) v.getTag(v.getId());
            myLogger.debug("onClick + " + position);
            // Guards against a position that is stale after the list shrank.
            if (position < 0 || position >= mList.size() || mList.get(position) == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.chosen_state_iv://check box
                    onItemChecked(v, position); //选中或者移除请求图片数组可以用position
                    break;
                case R.id.image_item_iv://item image
                    if (mImageListener != null) {
                        mImageListener.onBrowserImage(mList.get(position).imageInfo.getPath());
                    }
                    break;
                case R.id.chosen_state_section_iv:
                    onGroupChecked(v, position);
                    break;
            }
        }
    };
    /**
     * Returning false leaves the long press unconsumed.
     */
    public View.OnLongClickListener mItemOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;

        }
    };

    /**
     * Header rows are the ones the pinned-section view keeps stuck to the top.
     */
    public boolean isPinnedSectionItem(int position) {
        int type = getItemViewType(position);
        if (type == DisplayItem.SECTION) {
            return true;
        }
        return false;
    }

    @Override
    public int findSectionPosition(int index) {
        // Index of the header that owns this row; for a header this is its own index.
        return mList.get(index).sectionPosition;
    }

    @Override
    public int findNextSectionPosition(int index) {
        // Index of the following header, or -1 for the last section.
        return mList.get(index).nextSectionPosition;
    }

    @Override
    public int getItemViewType(int position) {
        DisplayItem item = mList.get(position);
        return item.itemType;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Toggles one image. Removing always succeeds. Adding is refused at the mMaxNum limit, and
     * when the listener asks for size checks it is also refused for files of 10 MB or more.
     */
    private void onItemChecked(View v, int position) {
        final BaseImageInfo info = mList.get(position).imageInfo;
        String existPicPath = null;
        boolean exist = false;
        // Paths are compared ignoring case, so the matched key is kept for the remove below.
        Iterator iterator = mChoseImageList.keySet().iterator();
        while (iterator.hasNext()) {
            existPicPath = (String) iterator.next();
            if (existPicPath.equalsIgnoreCase(info.getPath())) {
                exist = true;
                break;
            }
        }
        if (exist) {//remove
            mChoseImageList.remove(existPicPath);
            mList.get(position).checked = false;
        } else {
            // Example: with mMaxNum 50 and 50 already chosen, a new image is refused with a toast
            // and no state changes.
            if (mChoseImageList.size() >= mMaxNum) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_select_at_most_pic, mMaxNum), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mMaxNum != Integer.MAX_VALUE && mImageListener.isCheckFileSize() == 0) {
                boolean fileSize = checkSelectedPictures(info.getPath());
                if (!fileSize) {
                    CommonDialogs.createNoticeDialogRes(mContext, R.string.msg_file_broken_please_chose_other_file, R.string.i_know, new CommonDialogs.OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }).show();
                    return;
                }
            }
            // The selection is recorded in both the map and the row's flag, so the two stay
            // consistent.
            mChoseImageList.put(info.getPath(), info);
            mList.get(position).checked = true;
        }
        mImageListener.onChoseCountChange(mChoseImageList.size());
        // After the item changes, the header's check state is recomputed so the section checkbox
        // follows its images.
        updateGroupViewViaItemState(position);
        notifyItemChanged(position);
        if (mImageListener != null) {
            mImageListener.checkSection();
        }
    }

    /**
     * Marks the header checked only when every image in the section is checked. The loop stops at
     * the first unchecked image, which leaves checkedCount below totalCount. A section with no
     * images gives 0 == 0 and counts as checked.
     */
    private void updateGroupViewViaItemState(int position) {
        int cachedSectionPosition = mList.get(position).sectionPosition;
        int currentSectionPosition = mList.get(position).sectionPosition;
        int checkedCount = 0;
        int totalCount = 0;
        // Rows of a section are contiguous after the header, so the scan ends at the first row
        // with a different sectionPosition.
        for (int i = currentSectionPosition + 1; i < mList.size() && mList.get(i).sectionPosition == cachedSectionPosition; i++) {
            totalCount++;
            if (mList.get(i).checked) {
                checkedCount++;
            } else {
                break;
            }
        }
        mList.get(mList.get(position).sectionPosition).checked = checkedCount == totalCount ? true : false;
        notifyItemChanged(mList.get(position).sectionPosition);
    }

    /**
     * Toggles a whole section from its header. Checking adds the unchecked images until the cap is
     * reached; unchecking removes every checked image in the section.
     */
    public void onGroupChecked(View v, int position) {
        if (!mList.get(position).checked) {
            if (mChoseImageList.size() >= mMaxNum) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_select_at_most_pic, mMaxNum), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        int i = position + 1;
        int checkedCount = mChoseImageList.size();
        boolean checked = !mList.get(position).checked;
        boolean canChecked = true;
        boolean sizeRejected = false;
        // Counts how many images would be added. Example: mMaxNum 50, 45 chosen and 8 unchecked
        // here gives 53 > 50, so canChecked is false.
        if (checked && !mList.get(position).checked) {
            int discount = 0;
            for (int j = i; j < mList.size() && mList.get(j).sectionPosition == position; j++) {
                if (!mList.get(j).checked) {
                    discount++;
                }
            }
            if (mChoseImageList.size() + discount > mMaxNum) {
                canChecked = false;
            }
        }
        // Even when canChecked is false, this loop still adds images until checkedCount reaches
        // mMaxNum. In the example that is 5 images, while the header stays unchecked.
        for (; i < mList.size() && mList.get(i).sectionPosition == position; i++) {
            if (checked && !mList.get(i).checked) {
                // Images that fail the size check are skipped but the rest continue. sizeRejected
                // then keeps the header unchecked, because not every image was taken.
                if (mMaxNum != Integer.MAX_VALUE && mImageListener.isCheckFileSize() == 0
                        && !checkSelectedPictures(mList.get(i).imageInfo.getPath())) {
                    sizeRejected = true;
                    continue;
                }
                mChoseImageList.put(mList.get(i).imageInfo.getPath(), mList.get(i).imageInfo);
                mList.get(i).checked = true;
                notifyItemChanged(i);
                checkedCount++;
                if (checkedCount >= mMaxNum) {
                    break;
                }
            } else if (!checked && mList.get(i).checked) {
                mChoseImageList.remove(mList.get(i).imageInfo.getPath());
                mList.get(i).checked = false;
                notifyItemChanged(i);
            }
        }

        // The header flips only when every image was handled. A cap overflow shows the toast; a
        // size rejection leaves the header as it was, with no toast.
        if (canChecked && !sizeRejected) {
            mList.get(position).checked = !mList.get(position).checked; // update state
        } else if (!canChecked) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_select_at_most_pic, mMaxNum), Toast.LENGTH_SHORT).show();
        }

        mImageListener.onChoseCountChange(mChoseImageList.size());
        notifyItemChanged(position);

        if (mImageListener != null) {
            mImageListener.checkSection();
        }
    }

    /**
     * Reads the size in KB through available() on a fresh stream. An empty path, a missing file or
     * an IOException leaves the size at 0, which passes.
     */
    private boolean checkSelectedPictures(String path) {
        int fileSize = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    fileSize = fis.available() / 1024;
                    fis.close();
                } catch (IOException e) {
                    myLogger.error("calc file size IOException: " + e.getMessage());
                }
            }
        }
        // 10240 KB is 10 MB. Example: a 15 MB file reads as 15360 KB and fails.
        if (fileSize < 10240) {//size < 10MB, passed
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the display list as date sections, newest first, each followed by its images.
     */
    public void resetDataList(HashMap<String, ArrayList<BaseImageInfo>> displayMap) {
        // Rebuilds the list from scratch. Every listPosition therefore equals the item's index in
        // mList.
        this.getDisplayList().clear();
        DisplayItem item;
        int sectionPosition = 0;
        int listPosition = 0;
        int prevSectionPosition = -1;
        // The keys are sorted ascending and walked from the end, so sections appear in descending
        // key order.
        Object[] list = displayMap.keySet().toArray();
        Arrays.sort(list);//升序,时间按照从小到大
        Object sectionArray;
        // Example: keys A with 2 images and B with 1 give B at 0, its image at 1, A at 2, and A's
        // images at 3 and 4. B's nextSectionPosition is 2 and A's stays -1.
        for (int k = list.length - 1; k >= 0; k--) {
            sectionArray = list[k];
            item = new DisplayItem(DisplayItem.SECTION, (String) sectionArray, null);
            item.sectionPosition = sectionPosition;
            item.listPosition = listPosition++;
            // A header's next-section index is only known when the following header is placed, so
            // it is filled in on the previous item.
            if (prevSectionPosition > -1) {
                this.getDisplayList().get(prevSectionPosition).nextSectionPosition = sectionPosition;
            }
            this.getDisplayList().add(item);
            for (BaseImageInfo entry : displayMap.get(sectionArray)) {
                item = new DisplayItem(DisplayItem.ITEM, null, entry);
                item.sectionPosition = sectionPosition;
                item.listPosition = listPosition++;
                this.getDisplayList().add(item);
            }
            prevSectionPosition = sectionPosition;
            // The next header lands right after the last image, which is the current listPosition.
            sectionPosition = listPosition;
        }
        // Keeps the existing choices and reapplies them to the new rows, so the checkboxes and
        // headers match the kept selection.
        mImageListener.onChoseCountChange(mChoseImageList.size());
        if (mChoseImageList != null && mChoseImageList.size() > 0) {
            refreshCheckedList(new ArrayList(mChoseImageList.values()));
        }
    }

    public List<DisplayItem> getDisplayList() {
        return mList;
    }


    /**
     * Replaces only the path map and does not touch row flags or redraw. The flags follow on the
     * next resetDataList. Duplicate paths keep the last entry.
     */
    public void setCheckedList(List<BaseImageInfo> list) {
        mChoseImageList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mChoseImageList.put(list.get(i).getPath(), list.get(i));
            }
        }
    }

    /**
     * Marks rows whose paths match the given images. The earlier map entries are not removed, and
     * paths with no matching row are not added.
     */
    public void refreshCheckedList(List<BaseImageInfo> currentList) {
        // A null or empty list clears every choice and every checked flag, including the headers.
        if (currentList == null || currentList.size() == 0) {
            mChoseImageList.clear();
            for (DisplayItem item : mList) {
                item.checked = false;
            }
            if (mImageListener != null) {
                mImageListener.onChoseCountChange(0);
            }
            notifyDataSetChanged();
            return;
        }
        // Each cached image scans the whole list, so the cost grows with the number of cached
        // images times the number of rows.
        for (BaseImageInfo cache : currentList) {
            //TODO optimize with data map.
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).isSection() && cache.getPath().equalsIgnoreCase(mList.get(i).imageInfo.getPath())) {
                    // The map stores the row's own BaseImageInfo, so later lookups by row and by
                    // map agree.
                    mChoseImageList.put(cache.getPath(), mList.get(i).imageInfo);
                    mList.get(i).checked = true;
                    updateGroupViewViaItemState(i);
                    break;
                }
            }
        }
        if (mImageListener != null) {
            mImageListener.onChoseCountChange(mChoseImageList.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Copies the chosen images into a new list in selection order.
     */
    public ArrayList<BaseImageInfo> getCheckedList() {
        ArrayList<BaseImageInfo> list = new ArrayList<BaseImageInfo>();
        for (Map.Entry<String, BaseImageInfo> entry : mChoseImageList.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * One row of the flat list: a header whose text is its map key, or an image with its
     * BaseImageInfo.
     */
    public static class DisplayItem {
        public static final int SECTION = 1;
        public static final int ITEM = 0;

        public final int itemType;
        public final String text;
        public BaseImageInfo imageInfo;
        public boolean checked;
        /**
         * Index in mList of the owning header; headers point to themselves.
         */
        public int sectionPosition;
        /**
         * -1 until resetDataList finds a following header.
         */
        public int nextSectionPosition = -1;
        public int listPosition;

        public DisplayItem(int type, String text, BaseImageInfo imageInfo) {
            this.itemType = type;
            this.text = text;
            this.imageInfo = imageInfo;
        }

        public boolean isSection() {
            return itemType == SECTION;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "type=" + itemType +
                    ", text='" + text + '\'' +
                    ", sectionPosition=" + sectionPosition +
                    ", nextSectionPosition=" + nextSectionPosition +
                    ", listPosition=" + listPosition +
                    ", imgInfor=" + imageInfo.getPath() +
                    '}';
        }
    }

}
