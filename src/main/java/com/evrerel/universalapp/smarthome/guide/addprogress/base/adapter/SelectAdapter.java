/*
 * Lists connection modes as rows, each with a remote background image and a text label taken from
 * a GuideTip, and reports taps to an OnItemClickListener. Image URLs are resolved through
 * ConfigUtil and loaded with Glide into the row's ImageView. The click report carries the row
 * view, the position and the tip's subguide type so the caller can pick the matching sub-flow.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GuideTip> mGuideList;
    private Context mContext;
    private LayoutInflater mInflater;
    private SelectAdapter.OnItemClickListener mOnClickedListener;

    public interface OnItemClickListener {
        /**
         * item点击事件
         */
        void onItemClick(View view, int position, int type);
    }

    public SelectAdapter(Context context, List<GuideTip> guideList, OnItemClickListener onClickedListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes the caller makes to it show up after the
        // adapter is notified.
        mGuideList = guideList;
        mOnClickedListener = onClickedListener;
    }
    @Override
    public int getItemCount() {
        return mGuideList == null ? 0 : mGuideList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only builds ConnectionModeViewHolder rows.
        ConnectionModeViewHolder holder = (ConnectionModeViewHolder)viewHolder;
        if (mGuideList != null) {
            final GuideTip guideTip = mGuideList.get(position);
            // A null tip leaves the recycled row's image, label and click handler from its
            // previous binding.
            if (guideTip != null) {
                // An empty URL skips loading and clears whatever image the recycled view already
                // shows.
                String url = ConfigUtil.getImageUrl(mContext, SmartHomeConstant.SM_BIND, guideTip.getImageHttpUrl());
                if (!TextUtils.isEmpty(url)) {
                    // 以当天日期作为缓存签名，图片每天刷新一次
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    // The same color resource is shown while loading and when loading fails, so a
                    // broken URL looks like a plain colored block.
                    RequestOptions requestOptions = new RequestOptions().signature(new ObjectKey(dateFormat.format(new Date(System.currentTimeMillis()))))
                            .placeholder(R.color.hardware_cor2)
                            .error(R.color.hardware_cor2);

                    Glide.with(mContext).load(url)
                            .apply(requestOptions)
                            .into(holder.mImageModeBackground);
                } else {
                    Glide.with(mContext).clear(holder.mImageModeBackground);
                }

                // An empty main tip clears the label's existing text.
                if (!TextUtils.isEmpty(guideTip.getMainTips())) {
                    holder.mTextModeLable.setText(guideTip.getMainTips());
                } else {
                    holder.mTextModeLable.setText("");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener, taps are silently ignored.
                        if (mOnClickedListener != null) {
                            // position is the value captured when this row was last bound, not the
                            // adapter position read at tap time.
                            mOnClickedListener.onItemClick(view,position,guideTip.getSubguideType());
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hardware_list_item_select_connection_mode, parent, false);
        return new ConnectionModeViewHolder(view);
    }

    public class ConnectionModeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageModeBackground;
        private TextView mTextModeLable;
        public ConnectionModeViewHolder(View itemView) {
            super(itemView);
            mImageModeBackground = itemView.findViewById(R.id.hardware_image_mode_bg);
            mTextModeLable = itemView.findViewById(R.id.hardware_text_mode_label);
        }
    }

}
