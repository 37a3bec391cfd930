/*
 * Drives a RecyclerView photo picker whose flat row list interleaves section headers (type 1) and
 * image rows (type 0), built by resetDataList from a map of keyed image groups. Selection is kept
 * twice, in each row's checked flag and in a path-keyed, insertion-ordered map of chosen images,
 * and each checking path updates both before reporting the count and asking the listener to check
 * sections. Clicks on the image, item checkbox or section checkbox are routed by view id to
 * browsing, single toggling or whole-group toggling; toggling is capped by a maximum count and an
 * optional file-size limit.
 */
package com.evrerel.universalapp.smarthome.base.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.base.image.model.ImageSelectListener;
import com.evrerel.universalapp.smarthome.base.image.view.PinnedSectionRecyclerView;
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

public class ImgRvChooseAdapter extends RecyclerView.Adapter<ImgChooseViewHolder> implements
        PinnedSectionRecyclerView.PinnedSectionAdapter {

    private Logger2 myLogger = Logger2.getLogger(ImgRvChooseAdapter.class.getSimpleName());
    private Context mContext;
    /**
     * listener
     */
    private ImageSelectListener mImageListener;
    /**
     * data collection
     */
    private List<ListItem> mList = new ArrayList<>();
    /**
     * Checked Images
     */
    private LinkedHashMap<String, BaseImageInfo> mChoseImageList = new LinkedHashMap<>();
    /**
     * Upper limit on chosen images; Integer.MAX_VALUE also switches off the file-size check in
     * both checking paths.
     */
    private int mMaxNum = 50;
    //0:the select mode   1:the browse mode
    private int mViewType = 0;


    /**
     * Headers and images share one layout, so every holder carries both halves and
     * onBindViewHolder only decides which one is visible.
     */
    @Override
    public ImgChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_image_list_item_view, parent, false);
        ImgChooseViewHolder holder = new ImgChooseViewHolder(view, mItemOnClickListener,
                mItemOnLongClickListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a section header and 0 an image row.
        return mList.get(position).type;
    }

    @Override
    public void onBindViewHolder(ImgChooseViewHolder holder, int position) {
        ListItem listItem = mList.get(position);
        if (listItem.type == 1) {//滑动到了section
            holder.mRlItem.setVisibility(View.GONE);
            holder.mRlSection.setVisibility(View.VISIBLE);
            holder.mTextView.setText(TimeUtil.formatStringWithDateFormat(mList.get(position).text,
                    "yyyy.MM.dd"));
            // In select mode 0 the header's box image follows the row's checked flag; any other
            // mode hides the header box.
            if (mViewType != 0) {
                holder.mSectionCheckbox.setVisibility(View.GONE);
            } else {
                holder.mItemCheckbox.setVisibility(View.VISIBLE);
                if (listItem.checked) {
                    holder.mSectionCheckbox.setImageResource(R.drawable.common_icon_check_sel);
                } else {
                    holder.mSectionCheckbox.setImageResource(R.drawable.common_icon_check_nor);
                }
            }
        } else if (listItem.type == 0) {
            holder.mRlItem.setVisibility(View.VISIBLE);
            holder.mRlSection.setVisibility(View.GONE);
            // The holder remembers the path it last loaded under the rl_item tag, so Glide reloads
            // only when a recycled holder showed a different path, compared ignoring case.
            String imagePath = (String) holder.mRlItem.getTag(R.id.rl_item);
            if (imagePath == null || !imagePath.equalsIgnoreCase(
                    listItem.imgInfo.getPath()))
            {
                RequestOptions options3 = new RequestOptions().dontAnimate();
                Glide.with(mContext)
                        .load(listItem.imgInfo.getPath())
                        .apply(options3)
                        .into(holder.mItemImage);
                holder.mRlItem
                        .setTag(R.id.rl_item, listItem.imgInfo.getPath());
            }
            if (mViewType != 0) {
                holder.mItemCheckbox.setVisibility(View.GONE);
            } else {
                holder.mItemCheckbox.setVisibility(View.VISIBLE);
                if (listItem.checked) {
                    holder.mItemCheckbox.setImageResource(R.drawable.common_icon_check_sel);
                } else {
                    holder.mItemCheckbox.setImageResource(R.drawable.common_icon_piccheck_nor);
                }
            }
        }

        // Each clickable view stores the bound position under its own view id, which is how the
        // click listener, reading getTag(view.getId()), finds the row.
        holder.mItemCheckbox.setTag(R.id.chosen_state_iv,position);
        holder.itemView.setTag(position);
        holder.mSectionCheckbox.setTag(R.id.chosen_state_section_iv,position);
        holder.mItemImage.setTag(R.id.image_item_iv,position);
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public ImgRvChooseAdapter(Context context, ImageSelectListener listener){
        mContext = context;
        this.mImageListener = listener;
        mViewType = 0;
    }

    /**
     * Mode 0 shows checkboxes for selecting; any other value hides them.
     */
    public ImgRvChooseAdapter(Context context, ImageSelectListener listener,int type){
        mContext = context;
        this.mImageListener = listener;
        mViewType = type;
    }

    public View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Positions come from tags set in onBindViewHolder; the range check drops clicks whose
            // stored position no longer fits the current list.
            Integer position = (Integer)view.getTag(view.getId());
            myLogger.log("onClick + " + position);
            if (position < 0 || position >= mList.size() || mList.get(position) == null) {
                return;
            }

            int id = view.getId();
            // Tapping the image only asks the listener to browse that path and leaves the
            // selection unchanged.
            if (id == R.id.image_item_iv) {
                if(mImageListener!=null){
                    mImageListener.onBrowserImage(mList.get(position).imgInfo.getPath());
                }
            } else if (id == R.id.chosen_state_iv) {
                onItemChecked(view,position);
            } else if (id == R.id.chosen_state_section_iv) {
                onGroupChecked(view, position);
            }
        }
    };

    /**
     * 长按事件
     */
    public View.OnLongClickListener mItemOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    /**
     * 勾选单张图片
     *
     * @param position
     */
    private void onItemChecked(View view,int position) {
        // Finds the image in the chosen map by a case-insensitive scan of its keys, so a path
        // stored with different case still counts as chosen and that stored key is the one
        // removed.
        BaseImageInfo item = mList.get(position).imgInfo;
        boolean ifChosen = false;
        String chosenKey = "";
        Iterator<String> it = mChoseImageList.keySet().iterator();
        while (it.hasNext()) {
            chosenKey = it.next();
            if (chosenKey.equalsIgnoreCase(item.getPath())) {// 已选的列表中包含此项，则直接删除
                ifChosen = true;
                break;
            }
        }
        if (ifChosen) {
            mChoseImageList.remove(chosenKey);
            mList.get(position).checked = false;
        } else {// 已选列表中没有包含此项，添加此项
            // Adding is refused with a toast once the map already holds mMaxNum images; with the
            // default 50 and 50 chosen, a further tap changes nothing.
            if (mChoseImageList.size() >= mMaxNum) {
                Toast.makeText(mContext,
                        mContext.getResources()
                                .getString(R.string.msg_select_at_most_pic, mMaxNum),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if(mMaxNum != Integer.MAX_VALUE){

                // A value of 0 from isCheckFileSize enables the size check; a file at or above the
                // limit gets a notice dialog and stays unchosen.
                if(mImageListener.isCheckFileSize() == 0 && !checkSelectedPictures(item.getPath())) {
                    CommonDialogs.createNoticeDialogRes(mContext, R.string
                            .msg_file_broken_please_chose_other_file, R.string.i_know,
                            new CommonDialogs.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                            }
                    }).show();
                    return;
                }
            }
            mChoseImageList.put(item.getPath(), item);
            mList.get(position).checked = true;
        }
        // The header recompute below must follow the row flag change above, because it reads the
        // rows' flags.
        mImageListener.onChoseCountChange(mChoseImageList.size());
        // 刷新分组状态
        updateGroupViewViaItemState(position);
        notifyItemChanged(position);
        if(mImageListener != null){
            mImageListener.checkSection();
        }
    }

    /**
     * Measures the file as available() divided by 1024, in whole KB, and accepts it below 10 *
     * 1024 KB; 15,000,000 bytes gives 14648 KB and is rejected. An empty path, a missing file or
     * an IOException leaves the size at 0, which is accepted.
     */
    private boolean checkSelectedPictures(String path) {
        int fileSize = 0;
        if(!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if(file.exists()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    fileSize = fileInputStream.available() / 1024;
                    fileInputStream.close();
                } catch (IOException e) {
                    myLogger.d("calc file size IOException: " + e.getMessage());
                }
            }
        }
        return fileSize < 10 * 1024 ? true : false;
    }

    /**
     * 根据item状态刷新group状态
     *
     * @param position
     */
    private void updateGroupViewViaItemState(int position) {
        int sectionPosition = mList.get(position).sectionPosition;
        int groupCount = 0;
        int checkedCount = 0;
        // Walks the group from just after its header and stops at the group's end or the first
        // unchecked row; with a header at 0 and rows 1 to 3 all checked it counts 3 of 3 and
        // checks the header, while an unchecked row 2 stops the walk at 1 of 2 and clears it.
        for (int i = mList.get(position).sectionPosition + 1; i < mList.size(); i++) {
            if (mList.get(i).sectionPosition == sectionPosition) {
                groupCount++;
                if (mList.get(i).checked) {
                    checkedCount++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        mList.get(mList.get(position).sectionPosition).checked = (checkedCount == groupCount);
        notifyItemChanged(mList.get(position).sectionPosition);
    }

    public boolean isPinnedSectionItem(int position){
        // True exactly for header rows.
        return getItemViewType(position) == 1;
    }

    @Override
    public int findSectionPosition(int position) {
        // Out-of-range positions yield -1 instead of throwing.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position).sectionPosition;
        } else {
            return -1;
        } 
    }

    @Override
    public int findNextSectionPosition(int position) {
        // Only headers get a next-section index from resetDataList; image rows and the last header
        // keep -1.
        return mList.get(position).nextSectionPosition;
    }

    /**
     * 群组勾选或反選
     *
     * @param view
     * @param position
     */
    public void onGroupChecked(View view, int position) {
        // Checking a group is refused outright when the map is already full.
        if (!mList.get(position).checked) // 如果为勾选
        {
            // 当选择的时候，判断是否当前数量已经等于可选择图片数，否则返回
            if (mChoseImageList.size() >= mMaxNum) {
                Toast.makeText(mContext,
                        mContext.getResources()
                                .getString(R.string.msg_select_at_most_pic, mMaxNum),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // chosenCount follows the map size as rows are added, so the loop below can stop at the
        // cap.
        int chosenCount = mChoseImageList.size();
        //判读当前组item 如果被勾选，则不进行更新数量
        boolean itemNeedCheck = !mList.get(position).checked;
        // whether the whole group fits within the limit
        boolean canCheckAll = true;
        boolean sizeRejected = false;
        if (itemNeedCheck) {
            if (!mList.get(position).checked) {
                // Counts the group's unchecked rows to see whether all fit; with max 50, 45 chosen
                // and 8 unchecked, 53 exceeds 50 and canCheckAll becomes false.
                int unSelectCount = 0;
                for (int i = position + 1;
                     i <= mList.size() - 1; i++) {
                    if (mList.get(i).sectionPosition == position) {
                        if (!mList.get((i)).checked) {
                            unSelectCount++;
                        }
                    } else {
                        break;
                    }
                }
                if (!(mChoseImageList.size() + unSelectCount > mMaxNum)) {
                    canCheckAll = true;
                } else {
                    canCheckAll = false;
                }
            }
        }
        // One pass either checks the group's unchecked rows or unchecks its checked rows, stopping
        // at the first row of another group. Checking adds rows in order until chosenCount reaches
        // mMaxNum, so the example above adds 5; rows failing the size check are skipped and set
        // sizeRejected.
        for (int i = position + 1; i <= mList.size() - 1; i++) {
            if (mList.get(i).sectionPosition == position) {
                if (itemNeedCheck && !mList.get((i)).checked) {
                    if (mMaxNum != Integer.MAX_VALUE && mImageListener.isCheckFileSize() == 0
                            && !checkSelectedPictures(mList.get(i).imgInfo.getPath())) {
                        sizeRejected = true;
                        continue;
                    }
                    mChoseImageList.put(mList.get(i).imgInfo.getPath(), mList.get(i).imgInfo);
                    mList.get(i).checked = true;
                    notifyItemChanged(i);
                    chosenCount++;
                    // 达到上限后停止勾选
                    if (chosenCount >= mMaxNum) {
                        break;
                    }
                } else if (!itemNeedCheck && mList.get((i)).checked) {
                    mChoseImageList.remove(mList.get(i).imgInfo.getPath());
                    mList.get(i).checked = false;
                    notifyItemChanged(i);
                }
            } else {
                break;
            }
        }
        // The header flips only when the whole group fit and no row was skipped for size, so a
        // partial check leaves it unchecked and the cap case shows the toast; unchecking always
        // flips it, since both flags keep their defaults.
        if (canCheckAll && !sizeRejected) {
            mList.get(position).checked = !mList.get(position).checked;
        } else if (!canCheckAll) {
            Toast.makeText(mContext,
                    mContext.getResources()
                            .getString(R.string.msg_select_at_most_pic, mMaxNum),
                    Toast.LENGTH_SHORT).show();
        }

        mImageListener.onChoseCountChange(mChoseImageList.size());
        notifyItemChanged(position);
        if(mImageListener != null){
            mImageListener.checkSection();
        }
    }

    /**
     * Adds the given images to the selection by matching paths against image rows ignoring case,
     * taking the first match per image and ignoring images with no row; earlier selections are
     * kept.
     */
    public void refreshCheckedList(List<BaseImageInfo> list){
        // 外界传入刷新
        if (list == null || (list != null && list.size() == 0)) {
            // Null or empty clears the selection map and every row's check, and reports a count
            // of 0.
            mChoseImageList.clear();
            for (ListItem item : mList) {
                item.checked = false;
            }
            if(mImageListener != null){
                mImageListener.onChoseCountChange(0);
            }
            notifyDataSetChanged();
            return;
        }

        for (BaseImageInfo ii : list) {
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get((i)).isSection()) {
                    if (ii.getPath().equalsIgnoreCase(mList.get(i).imgInfo.getPath())) {
                        // The key is the caller's path, but the value is the row's own image
                        // object.
                        mChoseImageList.put(ii.getPath(), mList.get(i).imgInfo);
                        mList.get(i).checked = true;
                        // 刷新分组状态
                        updateGroupViewViaItemState(i);
                        break;
                    }
                }
            }
        }
        if(mImageListener != null){
            mImageListener.onChoseCountChange(mChoseImageList.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces only the chosen map; row flags and the reported count are brought in line when
     * resetDataList reapplies the map through refreshCheckedList.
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
     * Returns a new list in the order images were first put into the LinkedHashMap.
     */
    public ArrayList<BaseImageInfo> getCheckedList() {
        ArrayList<BaseImageInfo> list = new ArrayList<>();
        for (Map.Entry<String, BaseImageInfo> entry : mChoseImageList.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Rebuilds the rows: keys are sorted in natural order and walked from last to first, each
     * giving a header followed by its images. For key "a" with one image and "b" with two, header
     * b sits at 0 with images at 1 and 2, header a at 3 with its image at 4, and header 0 gets
     * nextSectionPosition 3.
     */
    public void resetDataList(HashMap<String, ArrayList<BaseImageInfo>> dataList) {
        if (dataList == null) {
            return;
        }
        getDisplayList().clear();
        Object[] keySet = dataList.keySet().toArray();
        Arrays.sort(keySet);
        int i = keySet.length - 1;
        int listPos = 0;
        int sectionPos = 0;
        int lastSectionPos = -1;
        while (i >= 0) {
            ListItem tmpGroupItem = new ListItem(1, (String) keySet[i], null);
            tmpGroupItem.sectionPosition = sectionPos;
            tmpGroupItem.listPosition = listPos++;
            // A header's nextSectionPosition is filled in only once the following header's index
            // is known, so the last header keeps -1.
            if (lastSectionPos > -1) {
                getDisplayList().get(lastSectionPos).nextSectionPosition = sectionPos;
            }
            getDisplayList().add(tmpGroupItem);
            Iterator<BaseImageInfo> it = dataList.get(keySet[i]).iterator();
            while (it.hasNext()) {
                final BaseImageInfo tmpItem = it.next();
                ListItem tmpChildItem = new ListItem(0,null, tmpItem);
                tmpChildItem.sectionPosition = sectionPos;
                tmpChildItem.listPosition = listPos++;
                getDisplayList().add(tmpChildItem);
            }
            lastSectionPos = sectionPos;
            // The next header lands at the current end of the list, which becomes the new section
            // position.
            sectionPos = listPos;
            i--;
        }
        // The chosen map survives the rebuild, so the new rows, which start unchecked, are
        // re-marked from it.
        mImageListener.onChoseCountChange(mChoseImageList.size());
        if(mChoseImageList != null && mChoseImageList.size() > 0){
            refreshCheckedList(new ArrayList<>(mChoseImageList.values()));
        }
    }

    public List<ListItem> getDisplayList() {
        return mList;
    }

    public void setMaxNum(int maxNum){
        mMaxNum = maxNum;
    }

    public static class ListItem {
        /**
         * 1 for a header, 0 for an image row; headers carry text and a null imgInfo, image rows
         * the reverse.
         */
        public final int type;
        public final String text;
        /**
         * List index of the row's group header; for a header it is its own index.
         */
        public int sectionPosition;
        public int nextSectionPosition = -1;
        public int listPosition;
        public boolean checked;
        public BaseImageInfo imgInfo;

        public ListItem(int type, String text, BaseImageInfo imgInfo) {
            this.type = type;
            this.text = text;
            this.imgInfo = imgInfo;
        }

        public boolean isSection() {
            return type == 1;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "type=" + type +
                    ", text='" + text + '\'' +
                    ", sectionPosition=" + sectionPosition +
                    ", nextSectionPosition=" + nextSectionPosition +
                    ", listPosition=" + listPosition +
                    ", imgInfor="  + (imgInfo == null ? null : imgInfo.getPath()) +
                    '}';
        }
    }

}
