/*
 * Shows a flat, filterable list of named face pictures. mData holds every entry, and mFilterData
 * holds the entries currently displayed. The filter from getFilter keeps entries whose name, or
 * its PinyinUtil.toPinyin form, contains the query; publishResults then swaps in the displayed
 * list and stores the query so binding can colour the matched text. In switch mode a tap leaves
 * only the tapped entry clicked and refreshes the list; in choose mode the tap is only reported.
 * changeChoiceStatusByFaceName and cancelChoice set the clicked flags from outside.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 人脸选择列表adapter
 */

public class CameraFacePictureEditAdapter extends RecyclerView.Adapter implements Filterable {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private List<CameraFaceRemarkModel> mData = new ArrayList<>();
    private OnChooseFaceClickListener mListener;

    /**
     * An empty query means names are shown without highlighting.
     */
    private String mFilterString = "";
    /**
     * After the constructor or setData, this is the same list object as mData until a non-empty
     * filter replaces it.
     */
    private List<CameraFaceRemarkModel> mFilterData = new ArrayList<>();
    private Context mContext;

    // 选择模式(false)/切换模式(true)
    private boolean mChangeStatus = false;

    /**
     * Null data keeps both lists empty; otherwise the caller's list is shared, not copied.
     */
    public CameraFacePictureEditAdapter(@Nullable List<CameraFaceRemarkModel> data, boolean changStatus) {
        if (data != null) {
            this.mData = data;
            mFilterData = data;
        }
        this.mChangeStatus = changStatus;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context captured here is what binding uses for colours and Glide, so binding relies
        // on a holder having been created first.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_camera_face_edit, null);
        return new FaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPictureHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so positions everywhere refer to mFilterData.
        return mFilterData.size();
    }

    public void bindPictureHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FaceViewHolder holder = (FaceViewHolder) viewHolder;
        CameraFaceRemarkModel model = mFilterData.get(position);

        // 设置选中状态
        if (model.isClicked()) {
            holder.icon.setBackgroundResource(R.drawable.bg_face_border);
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.hekanhu_color_green4));
        } else {
            holder.icon.setBackgroundResource(model.isRenamed() ? R.drawable.bg_face_named : R.drawable.transparent);
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.black_80_transparent));
        }

        if (!TextUtils.isEmpty(mFilterString)) {
            SpannableString spannableString = matchSearch(
                    ContextCompat.getColor(mContext, R.color.hekanhu_color_green4), model.getFaceName(), mFilterString);
            holder.name.setText(spannableString);
        } else {
            holder.name.setText(model.getFaceName());
        }

        Glide.with(mContext)
                .load(model.getPicUrl())
                .centerCrop()
                .into(holder.icon);

    }

    public class FaceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public FaceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.face_item_remark_icon);
            name = itemView.findViewById(R.id.face_item_remark_name);
            itemView.setOnClickListener(v -> {
                handleClick(v, itemView);
            });
        }

        private void handleClick(@NonNull View v, View itemView) {
            // NO_POSITION appears while the holder is being removed or the layout is pending, so
            // the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // 切换模式(选择模式不需要改变状态)
            if (mChangeStatus) {
                // For example, a tap on position 2 of 4 sets entry 2 as clicked and clears entries
                // 0, 1 and 3.
                mFilterData.get(getAdapterPosition()).setClicked(true);
                // 修改选中Item以外的图片状态
                for (int i = 0; i < mFilterData.size(); i++) {
                    if (i != getAdapterPosition()) {
                        mFilterData.get(i).setClicked(false);
                    }
                }
            }

            if (mListener != null) {
                // The position passed is an index into the filtered list, not into mData.
                mListener.onChooseFace(itemView, getAdapterPosition(), mFilterData.get(getAdapterPosition()));
            }
            // 切换模式刷新列表
            if (mChangeStatus) {
                // Only switch mode changes flags, so only it needs a full refresh.
                notifyDataSetChanged();
            }
        }
    }

    public void setData(List<CameraFaceRemarkModel> data) {
        // Null is ignored, leaving the current lists and view unchanged.
        if (data != null) {
            this.mData = data;
            this.mFilterData = data;
            notifyDataSetChanged();
        }
    }


    public void bindPictureFooterHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void addOnChooseFaceClickListener(OnChooseFaceClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 正则匹配搜索
     * @param color 匹配的内容变色
     * @param srcString 源字符串
     * @param match 匹配内容
     */
    private SpannableString matchSearch(int color, String srcString, String match) {
        // Pattern.quote makes the query literal, so characters such as "." or "(" match only
        // themselves; matching is case-sensitive.
        String regex = Pattern.quote(match);
        SpannableString spannableString = new SpannableString(srcString);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannableString);
        // Every occurrence is coloured; for the name "Anna" and the query "n", spans cover [1,2)
        // and [2,3).
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public interface OnChooseFaceClickListener {
        void onChooseFace(View v, int position,CameraFaceRemarkModel faceRemarkModel);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charString) {
                String filterString = charString.toString();
                List<CameraFaceRemarkModel> result;
                if (filterString.isEmpty()) {
                    // An empty query restores the full list object itself as the displayed list.
                    result = mData;
                } else {
                    List<CameraFaceRemarkModel> filteredList = new ArrayList<>();
                    for (CameraFaceRemarkModel data : mData) {
                        // 根据姓名搜索
                        if (data.getFaceName().contains(filterString)) {
                            filteredList.add(data);
                        }
                        // 根据拼音搜索
                        else if (PinyinUtil.toPinyin(data.getFaceName()).contains(filterString)) {
                            filteredList.add(data);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering on a worker thread and this method on the main
                // thread, so the list swap and refresh happen on the UI thread.
                mFilterString = charSequence.toString();
                mFilterData = (ArrayList<CameraFaceRemarkModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    // 取消所有选中
    public void cancelChoice() {
        // Only displayed entries are cleared, so entries hidden by a filter keep their flag. No
        // refresh is issued here.
        for (int i = 0; i < mFilterData.size(); i++) {
            if (mFilterData.get(i).isClicked()) {
                mFilterData.get(i).setClicked(false);
            }
        }
    }

    /**
     * 根据人脸名称查找 Item 位置并变更状态
     * @param faceName 人脸名称
     */
    public void changeChoiceStatusByFaceName(String faceName) {
        if(TextUtils.isEmpty(faceName)) {
            cancelChoice();
            return;
        }
        // The returned position is -1 when no name matches or when the matched entry is hidden by
        // the current filter.
        int position = getAdapterPosition(faceName);
        if(position != -1 && position <= mFilterData.size() - 1) {
            if(!mFilterData.get(position).isClicked()) {
                // Only the found entry is set; flags on other entries are left as they are.
                mFilterData.get(position).setClicked(true);
            }
        } else {
            cancelChoice();
        }
        notifyDataSetChanged();
    }

    /**
     * 根据人脸名称获取 Adapter Data 位置
     * @param faceName 人脸名称
     */
    private int getAdapterPosition(String faceName) {
        int position = -1;
        // The first entry whose name equals the given name exactly wins, and later duplicates are
        // ignored.
        for (CameraFaceRemarkModel model : mData) {
            if(!TextUtils.isEmpty(model.getFaceName()) && model.getFaceName().equals(faceName)) {
                position = mFilterData.indexOf(model);
                break;
            }
        }
        return position;
    }

}
