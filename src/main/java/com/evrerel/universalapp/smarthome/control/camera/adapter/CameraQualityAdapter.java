/*
 * Lists a camera's video quality choices, marks one row as selected and can tag the entry whose
 * index is 2. Rows come from mDataItems of the appendable base adapter. selectedPos is a list
 * position and decides each row's text colour and whether it shows the arrow icon. A row tap first
 * goes through setSelectedPos, which finds the model's position by its index value and redraws the
 * list, and then reports the model to the listener. Two flags choose the colours for full-screen
 * display and hide the tag text in ordered mode.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;

public class CameraQualityAdapter extends AppendableAdapter<QualityModel> {

    private Context context;
    /**
     * Defaults used by the shorter constructors: not full screen, not ordered, tag shown.
     */
    private boolean isFullscreen = false;
    private boolean isOrdered    = false;
    private boolean showSuperTag = true;
    private OnQualitySelectListener itemClickListener;
    /**
     * A position in the list, not a model index. It stays 0 until a selection is made, so the
     * first row starts out selected.
     */
    private int selectedPos = 0;

    public CameraQualityAdapter(Context context, OnQualitySelectListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public CameraQualityAdapter(Context context, OnQualitySelectListener itemClickListener, boolean isFullscreen, boolean isOrdered) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.isFullscreen = isFullscreen;
        this.isOrdered = isOrdered;
    }

    public CameraQualityAdapter(Context context, OnQualitySelectListener itemClickListener, boolean isFullscreen, boolean isOrdered, boolean showSuperTag) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.isFullscreen = isFullscreen;
        this.isOrdered = isOrdered;
        this.showSuperTag = showSuperTag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QualityViewHolder qualityViewHolder = (QualityViewHolder) holder;
        final QualityModel model = mDataItems.get(position);
        boolean isSelected = position == selectedPos ? true : false;
        qualityViewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing and does not change the selection
                // either.
                if (itemClickListener != null) {
                    // The selection is updated before the listener runs, so selectedPos already
                    // holds the new row when the listener is called.
                    setSelectedPos(model);
                    itemClickListener.onQualitySelected(model);
                }
            }
        });

        // The tag image shows on the index-2 entry whenever tags are enabled, and the tag text
        // next to it is hidden in ordered mode. Every other row hides both, which also clears them
        // on recycled views.
        if (showSuperTag && model != null && model.getIndex() == 2) {
            qualityViewHolder.getIvSuperQualityTag(qualityViewHolder).setVisibility(View.VISIBLE);
            if (isOrdered) {
                qualityViewHolder.getTvSuperQualityTag(qualityViewHolder).setVisibility(View.GONE);
            } else {
                qualityViewHolder.getTvSuperQualityTag(qualityViewHolder).setVisibility(View.VISIBLE);
            }
        } else {
            qualityViewHolder.getTvSuperQualityTag(qualityViewHolder).setVisibility(View.GONE);
            qualityViewHolder.getIvSuperQualityTag(qualityViewHolder).setVisibility(View.GONE);
        }
        qualityViewHolder.getTvName(qualityViewHolder).setText(model.getDes());
        // The selected row uses the same colour in both modes; only the unselected names and the
        // tag text change colour between normal and full-screen display.
        if (!isFullscreen) {
            qualityViewHolder.getTvName(qualityViewHolder).setTextColor(context.getResources().getColor(isSelected ? R.color.text_color1 : R.color.text_color3));
            qualityViewHolder.getTvSuperQualityTag(qualityViewHolder).setTextColor(context.getResources().getColor(R.color.text_color4));
        } else {
            qualityViewHolder.getTvName(qualityViewHolder).setTextColor(context.getResources().getColor(isSelected ? R.color.text_color1 : R.color.hardware_cor6));
            qualityViewHolder.getTvSuperQualityTag(qualityViewHolder).setTextColor(context.getResources().getColor(R.color.text_color6));
        }

        qualityViewHolder.getIvRightArrow(qualityViewHolder).setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_hemu_quality_item_view, parent, false);
        return new QualityViewHolder(view);
    }

    /**
     * Matches on getIndex() rather than object identity and stops at the first match. Example:
     * with items whose indexes are 0, 1 and 2, selecting a model with index 2 sets selectedPos to
     * 2. A model with no match leaves selectedPos unchanged but still redraws the list; a null
     * model or an empty list returns before any redraw.
     */
    public void setSelectedPos(QualityModel selectedModel) {
        if (selectedModel == null) {
            return;
        }
        if (mDataItems == null || mDataItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < mDataItems.size(); i++) {
            QualityModel modelInList = mDataItems.get(i);
            if (selectedModel.getIndex() == modelInList.getIndex()) {
                selectedPos = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface OnQualitySelectListener {
        void onQualitySelected(QualityModel model);
    }

    public class QualityViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivRightArrow;
        public TextView tvSuperQualityTag;
        public ImageView ivSuperQualityTag;

        public QualityViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivRightArrow = itemView.findViewById(R.id.iv_right_arrow);
            tvSuperQualityTag = itemView.findViewById(R.id.tv_super_quality_tag);
            ivSuperQualityTag = itemView.findViewById(R.id.iv_super_quality_tag);
        }

        /**
         * These static accessors take the holder as an argument and return its view fields.
         */
        public static ImageView getIvSuperQualityTag(QualityViewHolder qualityViewHolder) {
            return qualityViewHolder.ivSuperQualityTag;
        }


        public static TextView getTvSuperQualityTag(QualityViewHolder qualityViewHolder) {
            return qualityViewHolder.tvSuperQualityTag;
        }


        public static TextView getTvName(QualityViewHolder qualityViewHolder) {
            return qualityViewHolder.tvName;
        }


        public static ImageView getIvRightArrow(QualityViewHolder qualityViewHolder) {
            return qualityViewHolder.ivRightArrow;
        }
    }
}
