/*
 * Shows saved camera pan-tilt shortcuts as a list of image-and-name rows, or as a single hint row
 * when there are none. setData copies the given list; when that list is empty it inserts one null
 * entry, which getItemViewType maps to the hint type, so onCreateViewHolder builds the hint holder
 * instead of a shortcut row. Each shortcut row loads its picture with Glide and passes taps to the
 * listener. In edit mode a tap means edit and a delete icon is shown; otherwise a tap means open.
 * setEdit toggles the mode and rebinds every row.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraPtzLocalAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PtzShortCutInfo> mData = new ArrayList<>();
    private OnShortcutActionListener mListener;
    /**
     * Read when a row is bound and again when it is clicked, so a click uses the mode that is
     * current at click time.
     */
    private boolean isEdit = false;
    private static int TYPE_NULL = 0;
    private static int TYPE_PTZ  = 1;

    public CameraPtzLocalAdapter(Context mContext, OnShortcutActionListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, whether the placeholder or a position past the end of the list, selects
        // the hint row.
        if(getItem(position) == null){
            return TYPE_NULL;
        }
        return TYPE_PTZ;
    }

    /**
     * Returns null instead of throwing for any position at or beyond the list size. mData is
     * created once and never reassigned, so its null check never fires.
     */
    private PtzShortCutInfo getItem(int position){
        if(mData != null && mData.size() > position){
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Hint rows need no binding, because their text is set up once in their constructor.
        if (holder instanceof PtzLoaclViewHolder) {
            ((PtzLoaclViewHolder) holder).update(mContext, getItem(position), mListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_PTZ){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_ptz_local, parent, false);
            return new PtzLoaclViewHolder(view);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_no_ptz_shortcut, parent, false);
            return new NoShortcutViewHolder(view);
        }

    }

    public void setData(List<PtzShortCutInfo> data) {
        // A null list is ignored and leaves the current rows as they are. The entries are copied
        // into the adapter's own list, so later changes to the caller's list have no effect until
        // setData runs again.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            // For an empty list, edit mode is switched off and the count becomes 1, holding the
            // single placeholder.
            if(mData.size() == 0){
                isEdit = false;
                mData.add(null);
            }
            notifyDataSetChanged();
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public class PtzLoaclViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPtzName;
        private ImageView ivPtzLocalPhoto;
        private ImageView ivDel;

        public PtzLoaclViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPtzLocalPhoto = itemView.findViewById(R.id.iv_ptz_photo);
            tvPtzName = itemView.findViewById(R.id.tv_ptz_name);
            ivDel     = itemView.findViewById(R.id.iv_ptz_del);
        }

        public void update(Context context, final PtzShortCutInfo shortcut, final OnShortcutActionListener listener) {
            if(shortcut != null){
                if(!TextUtils.isEmpty(shortcut.getShortCutUrl())) {
                    final RequestBuilder<Drawable> requestBuilder;
                    // A value beginning with http, in any letter case, is fetched as a remote
                    // image with disk caching turned off; any other value is treated as a local
                    // file path.
                    if(shortcut.getShortCutUrl().toLowerCase().startsWith("http")){
                        Logger2.create("PTZ").info(shortcut.getShortCutUrl());
                        requestBuilder = Glide.with(context).load(shortcut.getShortCutUrl()).diskCacheStrategy(DiskCacheStrategy.NONE);
                    }else {
                        File file = new File(shortcut.getShortCutUrl());
                        requestBuilder = Glide.with(context)
                                .load(file);
                    }
                    requestBuilder.into(ivPtzLocalPhoto);
                }
                tvPtzName.setText(shortcut.getName());
            }
            // The delete icon and both listeners are set again on every bind, so a recycled view
            // acts on the shortcut at its current position.
            ivDel.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        listener.onShortcutDelete(shortcut);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        if(isEdit){
                            listener.onShortcutEdit(shortcut);
                        }else{
                            listener.onShortcutClick(shortcut);
                        }
                    }
                }
            });
        }
    }

    public class NoShortcutViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNoShortcutTips;
        public NoShortcutViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNoShortcutTips = itemView.findViewById(R.id.tv_no_shortcut_tips);
            // The image span covers characters 5 and 6, the word inside the quotation marks, and
            // replaces it with the grey add icon.
            SpannableString spannableString = new SpannableString("点击上方“图片”按钮添加机位");
            spannableString.setSpan(
                    new ImageSpan(mContext,R.drawable.hardware_icon_addjiwei_grey,ImageSpan.ALIGN_BASELINE),
                    5,7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNoShortcutTips.setText(spannableString);
        }

    }
    public interface OnShortcutActionListener {
        void onShortcutEdit(PtzShortCutInfo shortCutInfo);

        void onShortcutDelete(PtzShortCutInfo shortCutInfo);

        void onShortcutClick(PtzShortCutInfo shortCutInfo);
    }
}
