/*
 * Shows a grid of picked media thumbnails followed by one add cell while fewer than selectMax
 * items are picked. getItemCount and getItemViewType together fix the layout: the position equal
 * to the list size is the add (camera) cell, and every earlier position is a picture. Tapping the
 * add cell calls the constructor's listener. Picture cells show a delete control that reports the
 * current adapter position to OnDeleteClickListener, and can report taps to an
 * OnItemClickListener. The list is kept by reference and setList sends no change notice, so the
 * caller must refresh the adapter after changing it.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; TYPE_PICTURE marks every thumbnail cell.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Replaced wholesale by setList; changes the caller later makes to that same list show up on
     * the next count or bind.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on pictures; once list.size() reaches it the add cell is dropped from the count.
     */
    private int selectMax = 9;
    private Context context;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Changes the item count, so the caller has to notify the adapter for the grid to change.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(GridImageAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private OnItemClickListener mItemClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onItemDeleteClick(int pos);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the only difference between them is made in
        // onBindViewHolder.
        if (viewType == TYPE_CAMERA) {
            View view = mInflater.inflate(R.layout.item_filter_image, parent,
                    false);
            return new GridImageAdapter.ViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_filter_image,
                    parent, false);
            return new GridImageAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final GridImageAdapter.ViewHolder holder, final int position) {
        //少于最大张数时，显示继续添加的图标
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.camera_icon_new);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The constructor's listener is called directly, so it must be non-null
                    // whenever the add cell can be tapped.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the space of the delete control in the cell.
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not captured at bind, so it stays correct
                    // after earlier items are removed without this cell being rebound.
                    int index = holder.getAdapterPosition();
                    if (onDeleteClickListener != null)
                        onDeleteClickListener.onItemDeleteClick(index);
                }
            });
            LocalMedia media = list.get(position);
            String path = "";
            // Path choice: cropped and not compressed gives the crop path, any other uncompressed
            // item gives the original path, and a compressed item gives the compressed path; e.g.
            // isCut true and isCompressed true ends in the last branch.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                path = media.getPath();
            } else {
                path = media.getCompressPath();
            }
            if (media.isCompressed()) {
                File file = new File(media.getCompressPath());
            }
            // Center-crops into the cell, shows a flat color while loading and caches on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.colors_f6f6f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(requestOptions)
                    .into(holder.mImg);
            // The click listener is wired only if it was set before this bind; setting it later
            // reaches only cells bound afterwards.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        int size = 0;
        size = list.size();
        // With selectMax 9, three pictures give 4 cells, the last being the add cell, while nine
        // pictures give 9 cells and no add cell.
        if (size < selectMax)//不是满的时候
            size++;
        return size;
    }

    /**
     * True only for the slot right after the last picture; when the list is full, getItemCount
     * never reaches that position.
     */
    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImg;
        public LinearLayout ll_del;
        public TextView tv_duration;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.fiv);
            ll_del = (LinearLayout) itemView.findViewById(R.id.ll_del);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }
}
