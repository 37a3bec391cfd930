/*
 * Shows camera time posters in a RecyclerView, each an image loaded through Glide with a title, a
 * subtitle and an "index/total" counter. The adapter keeps its own list, filled by the constructor
 * and replaced by setData. The size of that list decides both which layout onCreateViewHolder
 * inflates and whether onBindViewHolder resizes the image. With one model the item uses
 * item_camera_time_poster and a square image; with more it uses item_camera_time_poster1 at its
 * layout size.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimePosterModel;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CameraTimePosterAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The constructor and setData add into this list instead of keeping the caller's list, so
     * later changes to the caller's list only show after setData.
     */
    private ArrayList<CameraTimePosterModel> models = new ArrayList<>();

    public CameraTimePosterAdapter(ArrayList<CameraTimePosterModel> models, Context context) {
        mContext = context;
        if (models != null) {
            this.models.addAll(models);
        }
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives type 1 for a single poster and 2 otherwise. onCreateViewHolder does not read
        // viewType but checks models.size() itself, so both places must keep the same rule.
        return models.size() == 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PosterHolder posterHolder = (PosterHolder) holder;
        CameraTimePosterModel model = models.get(position);
        // A single poster gets a square image as wide as the screen minus 70dp. For example, on a
        // 1080px screen where 70dp converts to 210px, the image is 870 by 870.
        if (models.size() == 1) {
            ViewGroup.LayoutParams layoutParams = posterHolder.getImage(posterHolder).getLayoutParams();
            int marginMx = 70;
            int width = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, marginMx);
            layoutParams.width = width;
            layoutParams.height = width;
            Logger2.getLogger("TipAdapter").debug("devuser width=" + layoutParams.width + ";height=" + layoutParams.height);
            posterHolder.getImage(posterHolder).setLayoutParams(layoutParams);
        }

        // The cache signature is today's date as yyyy-MM-dd. Glide reuses a cached image for the
        // same URL within one day and loads it again once the date changes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The image is center-cropped, and the hardware_cor2 color shows while loading and after a
        // failed load.
        RequestOptions options = new RequestOptions();
        options = options.centerCrop()
                .placeholder(R.color.hardware_cor2)
                .error(R.color.hardware_cor2)
                .signature(new ObjectKey("" + formatter.format(new Date(System.currentTimeMillis()))));

        RequestBuilder<Drawable> mRequestBuilder = Glide.with(mContext)
                .load(model.getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .apply(options);
        mRequestBuilder.into(posterHolder.getImage(posterHolder));
        // A null or empty title or subtitle is set as an empty string, so the text never comes
        // from an earlier bind.
        posterHolder.getTitle(posterHolder).setText(TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle());
        posterHolder.getSubtitle(posterHolder).setText(TextUtils.isEmpty(model.getSubTitle()) ? "" : model.getSubTitle());

        // The counter is 1-based, so position 2 of 5 models shows "3/5".
        int index = position + 1;
        String a = index + "/" + models.size();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(a);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hardware_color_primary));
        // The span covers the index digits, so in "3/5" only "3" takes the primary color.
        spannableString.setSpan(foregroundColorSpan, 0, String.valueOf(index).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        posterHolder.getNum(posterHolder).setText(spannableString);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (models != null) {
            if (models.size() == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_camera_time_poster, parent, false);
                viewHolder = new PosterHolder(view);
            } else if (models.size() > 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_camera_time_poster1, parent, false);
                viewHolder = new PosterHolder(view);
            }
        }
        return viewHolder;
    }

    /**
     * Looks up the image, title, subtitle and counter views once per inflated item. Each getter
     * returns the field of the holder passed in, not of the holder it is called on.
     */
    public class PosterHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView subtitle;
        public TextView num;

        public PosterHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_guide_tip);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            num = itemView.findViewById(R.id.tv_num);
        }

        public ImageView getImage(PosterHolder posterHolder) {
            return posterHolder.image;
        }

        public TextView getTitle(PosterHolder posterHolder) {
            return posterHolder.title;
        }

        public TextView getSubtitle(PosterHolder posterHolder) {
            return posterHolder.subtitle;
        }

        public TextView getNum(PosterHolder posterHolder) {
            return posterHolder.num;
        }
    }

    /**
     * A null or empty list is ignored, so this method cannot clear the adapter. Otherwise it
     * replaces the contents and refreshes every item, which also chooses the single or multi
     * layout again.
     */
    public void setData(ArrayList<CameraTimePosterModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }
}
