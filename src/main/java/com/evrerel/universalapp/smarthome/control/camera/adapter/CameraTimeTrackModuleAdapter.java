/*
 * Shows time-track templates as tiles, each with a thumbnail and a name, and highlights the
 * selected template. notifyDatas fills the list. A tap reports the position and template id to
 * ModuleSelectListener but does not change the selection itself; clickTemplate moves the selection
 * by setting each model's select flag and redrawing. onBindViewHolder reads that flag to choose
 * the colors, so the selection lives in the models and not in the adapter.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeTrackModuleModel;
import com.evrerel.universalapp.smarthome.devicelist.adapter.TypeEmptyHolder;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时光轴模版
 */
public class CameraTimeTrackModuleAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns this value for every position, so onCreateViewHolder takes the
     * inflating branch.
     */
    public static final int TIME_TRACK_MODULE_TYPE = 0x01;
    private ArrayList<CameraTimeTrackModuleModel> mDatas = new ArrayList<>();
    private Context mContext;
    private ModuleSelectListener selectModuleListener;

    public CameraTimeTrackModuleAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return TIME_TRACK_MODULE_TYPE;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeTrackModuleHolder timeTrackModuleHolder = (TimeTrackModuleHolder) holder;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeTrackModuleHolder.mRlLayout.getLayoutParams();
        int tag = 52;
        // The tile is half of the screen width after 52dp is taken off. For example, on a 1080px
        // screen where 52dp is 156px, the width is 462.
        layoutParams.width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, tag)) / 2;
        // The height keeps a 166:94 ratio. Multiplying before dividing matters, because 94 / 166
        // alone is 0 in int arithmetic. For a width of 462, the height is 43428 / 166 = 261.
        int h = 94 * layoutParams.width / 166;
        layoutParams.height = h;
        timeTrackModuleHolder.mRlLayout.setLayoutParams(layoutParams);
        final CameraTimeTrackModuleModel model = mDatas.get(position);
        // A selected tile uses text_color1 for both its background and its name. An unselected
        // tile gets a white background and a black_80_transparent name.
        if (model.isSelect()) {
            timeTrackModuleHolder.mModuleBg.setBackgroundColor(mContext.getResources().getColor(R.color.text_color1));
            timeTrackModuleHolder.mModuleName.setTextColor(mContext.getResources().getColor(R.color.text_color1));
        } else {
            timeTrackModuleHolder.mModuleBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            timeTrackModuleHolder.mModuleName.setTextColor(mContext.getResources().getColor(R.color.black_80_transparent));
        }

        timeTrackModuleHolder.mModuleName.setText(model.getName());
        // The thumbnail loads without any animation and shows hardware_image_view_error if the
        // load fails.
        RequestBuilder<Drawable> mRequestBuilder = Glide.with(mContext)
                .load(model.getResource())
                .error(R.color.hardware_image_view_error)
                .dontAnimate();
        mRequestBuilder.into(timeTrackModuleHolder.mModuleIv);
        // The click captures the position and model from this bind. setModuleListener must be
        // called before the first tap, because the listener is used without a null check.
        timeTrackModuleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectModuleListener.onModuleSelected(position, model.getId());
            }
        });
    }

    /**
     * A null or empty list is ignored, so the current templates stay and cannot be cleared through
     * this method.
     */
    public void notifyDatas(List<CameraTimeTrackModuleModel> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder childHolder;
        View view;
        switch (viewType) {
            case TIME_TRACK_MODULE_TYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_time_track_module, viewGroup, false);
                childHolder = new TimeTrackModuleHolder(view);
                break;
            default:
                LinearLayout childGroup = new LinearLayout(mContext);
                childHolder = new TypeEmptyHolder(childGroup);
                break;
        }
        // Holders are kept out of the recycled pool, so no item reuses a view that was bound for
        // another position.
        childHolder.setIsRecyclable(false);
        return childHolder;
    }

    public void setModuleListener(ModuleSelectListener listener) {
        this.selectModuleListener = listener;
    }

    /**
     * An empty id is ignored and the current selection stays. Otherwise every model whose id
     * equals templateId is selected (more than one if ids repeat) and all others are cleared; the
     * listener is not called.
     */
    public void clickTemplate(String templateId) {
        if (mDatas == null || mDatas.size() == 0 || TextUtils.isEmpty(templateId)) {
            return;
        }
        for (CameraTimeTrackModuleModel model : mDatas) {
            if (model != null && templateId.equals(model.getId())) {
                model.setSelect(true);
            } else {
                model.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped position and that model's id. Calling clickTemplate with the id is what
     * moves the highlight.
     */
    public interface ModuleSelectListener {
        void onModuleSelected(int position, String templateId);
    }
}
