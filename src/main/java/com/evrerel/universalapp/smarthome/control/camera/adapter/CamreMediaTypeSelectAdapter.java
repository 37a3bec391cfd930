/*
 * Lists media type choices: photo for type 0, video for type 1, and all for any other type. The
 * entry whose type equals the stored selection gets brand_color1 text and a visible arrow. The
 * adapter uses the caller's list directly. A tap reports the position and type to
 * TypeSelectListener. The highlight only moves once setSelectPosition is called and the list is
 * refreshed.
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
import com.evrerel.universalapp.smarthome.control.camera.model.MediaTypeModel;

import java.util.List;

public class CamreMediaTypeSelectAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Holds a type value that is compared with model.getType(), not a list position. It starts at
     * 0, so the photo entry is highlighted until it is set.
     */
    private int selectPosition;
    private TypeSelectListener mediaTypeSelectListener;
    private List<MediaTypeModel> noticeBeans;


    public CamreMediaTypeSelectAdapter(Context context, List<MediaTypeModel> beans) {
        this.mContext = context;
        this.noticeBeans = beans;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return noticeBeans != null ? noticeBeans.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MediaTypeModel model = noticeBeans.get(position);
        TypeHolder myHolder = (TypeHolder) viewHolder;
        if (selectPosition == model.getType()) {
            myHolder.getName(myHolder).setTextColor(mContext.getResources().getColor(R.color.brand_color1));
            myHolder.getArrow(myHolder).setVisibility(View.VISIBLE);
        } else {
            myHolder.getName(myHolder).setTextColor(mContext.getResources().getColor(R.color.black_80_transparent));
            myHolder.getArrow(myHolder).setVisibility(View.GONE);
        }

        // Type 0 shows the photo label and type 1 the video label. Any other value shows the all
        // label.
        switch (model.getType()) {
            case 0:
                myHolder.getName(myHolder).setText(mContext.getResources().getString(R.string.hardware_hemu_screenshot_photo));
                break;
            case 1:
                myHolder.getName(myHolder).setText(mContext.getResources().getString(R.string.hardware_hemu_screenshot_video));
                break;
            default:
                myHolder.getName(myHolder).setText(mContext.getResources().getString(R.string.hardware_hemu_screenshot_all));
                break;
        }

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClick must be called before the first tap, because the listener is used
                // without a null check.
                mediaTypeSelectListener.onTypeSelected(position, model.getType());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View history = LayoutInflater.from(mContext).inflate(R.layout.hardware_hemu_quality_item_view, viewGroup, false);
        return new TypeHolder(history);
    }

    /**
     * Keeps the given list itself, not a copy, and rebinds every row. A null list shows zero
     * items.
     */
    public void setData(List<MediaTypeModel> beans) {
        this.noticeBeans = beans;
        notifyDataSetChanged();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        public ImageView arrow;
        public TextView name;

        public TypeHolder(View itemView) {
            super(itemView);
            name =  itemView.findViewById(R.id.tv_name);
            arrow =  itemView.findViewById(R.id.iv_right_arrow);
        }

        public TextView getName(TypeHolder typeHolder) {
            return typeHolder.name;
        }

        public ImageView getArrow(TypeHolder typeHolder) {
            return typeHolder.arrow;
        }
    }

    public interface TypeSelectListener {
        void onTypeSelected(int position, int type);
    }

    /**
     * Only stores the type and does not rebind, so the caller has to refresh the list for the
     * highlight to move.
     */
    public void setSelectPosition(int type) {
        this.selectPosition = type;
    }

    public void setOnItemClick(TypeSelectListener l) {
        this.mediaTypeSelectListener = l;
    }
}
