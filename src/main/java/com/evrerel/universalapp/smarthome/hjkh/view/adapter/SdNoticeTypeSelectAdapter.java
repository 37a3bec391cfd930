/*
 * Binds a list of notice type models to rows that each show an icon, a label and a selection mark,
 * and reports taps back to its owner. The owner creates the adapter with a list and registers a
 * listener through setOnItemClick. It may later swap the list with setData or change the
 * highlighted type with setSelectPosition. Each bind reads the model's type code twice: once to
 * compare it with the stored selection for colour and check mark, and once to pick the icon and
 * label.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.NoticeTypeModel;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to
 * NoticeTypeViewHolder; that cast holds because onCreateViewHolder only ever creates that type.
 */
public class SdNoticeTypeSelectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private NoticeTypeSelectListener noticeTypeSelectListener;
    private List<NoticeTypeModel> noticeBeans;
    /**
     * Holds a type code, not a list index, because onBindViewHolder compares it with
     * model.getType(). It starts at 0, so rows of type 0 are highlighted until setSelectPosition
     * is called.
     */
    private int selectPosition;

    public SdNoticeTypeSelectAdapter(Context context, List<NoticeTypeModel> newDataList) {
        this.mContext = context;
        this.noticeBeans = newDataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return noticeBeans != null ? noticeBeans.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NoticeTypeModel model = noticeBeans.get(position);
        NoticeTypeViewHolder viewHolder = (NoticeTypeViewHolder) holder;
        // Example: with selectPosition 4, only rows whose type is 4 get the brand colour and a
        // visible check. Every other row is reset to the dark text colour and a gone check, which
        // also clears any highlight left on a recycled view.
        if (selectPosition == model.getType()) {
            viewHolder.getTvName().setTextColor(mContext.getResources().getColor(R.color.brand_color1));
            viewHolder.getIvSelect().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getTvName().setTextColor(mContext.getResources().getColor(R.color.black_80_transparent));
            viewHolder.getIvSelect().setVisibility(View.GONE);
        }

        // Types 3, 4 and 8 share one icon but get separate labels. Any code outside 0 to 8 falls
        // to the default branch and shows the all-notices icon and text.
        switch (model.getType()) {
            case 0:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_imgunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_motion));
                break;
            case 4:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_walkingunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_people));
                break;
            case 1:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_voiceunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_sound));
                break;
            case 7:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_cryunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_cry));
                break;
            case 3:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_walkingunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_pir));
                break;
            case 2:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_doorbellunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_doorbell));
                break;
            case 5:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_openunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_force_destroy));
                break;
            case 6:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_faceunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_face));
                break;
            case 8:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_walkingunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_region_invasion));
                break;
            default:
                viewHolder.getIvType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_safe_icon_allunusual_nor));
                viewHolder.getTvName().setText(mContext.getResources().getString(R.string.hardware_hemu_all_notice));
                break;
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClick must be called
                // before any row can be tapped. The captured model, not the position, is passed
                // on.
                noticeTypeSelectListener.onNoticeTypeSelected(model);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the item layout's params while
        // leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hardware_adapter_sd_notice_type_item, parent, false);
        return new NoticeTypeViewHolder(itemView);
    }

    public class NoticeTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivType;
        public View viewLine;
        public TextView tvName;
        public ImageView ivSelect;

        public NoticeTypeViewHolder(View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.iv_type);
            viewLine = itemView.findViewById(R.id.view_line);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }

        public TextView getTvName() {
            return tvName;
        }

        public ImageView getIvSelect() {
            return ivSelect;
        }

        public ImageView getIvType() {
            return ivType;
        }
    }

    public void setData(List<NoticeTypeModel> newDataList) {
        this.noticeBeans = newDataList;
        // The new list reference replaces the old one and every row is rebound, which also applies
        // the current selectPosition.
        notifyDataSetChanged();
    }

    public void setOnItemClick(NoticeTypeSelectListener listener) {
        this.noticeTypeSelectListener = listener;
    }

    public interface NoticeTypeSelectListener {
        void onNoticeTypeSelected(NoticeTypeModel noticeTypeModel);
    }

    public void setSelectPosition(int selectPosition) {
        // Only stores the value, and rows pick it up on their next bind, so call it before setData
        // or another refresh.
        this.selectPosition = selectPosition;
    }

}
