/*
 * A RecyclerView adapter that renders a mixed list of face models as header rows, named (remark)
 * faces, unnamed (unremark) faces and an add tile, choosing one layout per model type. Every list
 * given at construction or through refreshData first goes through dealData. When the more button
 * is on, dealData keeps only the first four unremark models. It also pads a list holding only the
 * add model with a blank entry. Binding loads face pictures with Glide, and the fourth unremark
 * face turns into a "more" tile when the more button is on. Clicks reach the
 * OnFaceItemClickListener with both the adapter position and the index among models of the same
 * type. A null or empty list still yields one empty row.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceAddModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceHeaderModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceModel;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraFaceAdapter extends RecyclerView.Adapter {
    private Logger2 logger = Logger2.getLogger(CameraFaceAdapter.class.getSimpleName());

    /**
     * View type codes: getItemViewType returns one of these, and onCreateViewHolder switches on it
     * to pick the layout and holder class.
     */
    public static final int TYPE_ITEM_EMPTY = 0;
    public static final int TYPE_ITEM_HEADER = 1;
    public static final int TYPE_ITEM_REMARK = 2;
    public static final int TYPE_ITEM_UNREMARK = 3;
    public static final int TYPE_ITEM_ADD = 4;

    /**
     * Taken from the parent in onCreateViewHolder and used as the Glide context in the bind
     * methods; it is set before any bind because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    /**
     * The caller's list itself, not a copy; dealData and addData change it in place.
     */
    private List<ICameraFaceModel> mData;

    private OnFaceItemClickListener mOnFaceItemClickListener;

    /**
     * When true, remark and unremark icons get a background that depends on isClicked; it changes
     * only through setShowSelectedBorder and shows on the next bind, since setting it does not
     * notify.
     */
    private boolean mIsShowSelectedBorder = false;

    /**
     * Fixed at construction; turns on both the trim to four unremark models and the "more" tile at
     * unremark index 3.
     */
    private boolean mIsShowUnRemarkMoreButton;

    private int headerPosition;
    private int remarkPosition;
    private int unRemarkPosition;

    /**
     * Same as the two-argument constructor with the more button turned off.
     */
    public CameraFaceAdapter(@Nullable List<ICameraFaceModel> data) {
        this(data, false);
    }

    public CameraFaceAdapter(@Nullable List<ICameraFaceModel> data, boolean isShowUnRemarkMoreButton) {
        this.mData = data;
        this.mIsShowUnRemarkMoreButton = isShowUnRemarkMoreButton;

        // Runs on the caller's list, so with the more button on, extra unremark models are removed
        // from that very list.
        dealData(this.mData);
    }

    /**
     * Brings a list into display form in place; a null list is left as is.
     */
    private void dealData(List<ICameraFaceModel> data) {
        if (data == null) {
            return;
        }
        if (mIsShowUnRemarkMoreButton) {
            int count = 0;
            // An explicit Iterator is used so that removal during the loop goes through
            // iterable.remove() and the iteration stays valid.
            Iterator<ICameraFaceModel> iterable = data.iterator();
            while (iterable.hasNext()) {
                ICameraFaceModel iCameraFaceModel = iterable.next();
                if (iCameraFaceModel instanceof CameraFaceUnRemarkModel) {
                    ++count;
                    // Only unremark models are counted, so with five of them A to E mixed among
                    // other models, E is the fifth counted and the only one removed.
                    if (count > 4) {
                        iterable.remove();
                    }
                }
            }
        }
        // A list holding only the add model gets a second, anonymous model; no instanceof check in
        // getItemViewType matches it, so it becomes an empty row and the list shows two items, the
        // add tile and a blank.
        if (data.size() == 1 && data.get(0) instanceof CameraFaceAddModel) {
            data.add(new ICameraFaceModel() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            });
        }
    }

    /**
     * Lists match only when they have the same size and every pair at the same index has the same
     * runtime class and is equal by equals; a null old list never matches, so the first refresh
     * always replaces it.
     */
    private boolean isEquals(List<ICameraFaceModel> oldData, List<ICameraFaceModel> newData) {
        if (oldData == null) {
            return false;
        }
        if (oldData.size() != newData.size()) {
            return false;
        }
        for (int i = 0; i < oldData.size(); ++i) {
            if (!oldData.get(i).getClass().equals(newData.get(i).getClass())) {
                return false;
            }
            Class<?> clazz = oldData.get(i).getClass();
            if (!clazz.cast(oldData.get(i)).equals(clazz.cast(newData.get(i)))) {
                return false;
            }
        }
        return true;

    }

    /**
     * With isForce true the comparison is skipped and the adapter always takes the new list and
     * redraws.
     */
    public void refreshData(@Nullable List<ICameraFaceModel> data, boolean isForce) {
        if (data == null) {
            return;
        }
        // The new list is normalized before the comparison, so its trimmed and padded form is what
        // is compared and stored.
        dealData(data);
        logger.debug("force refresh data :" + isForce);
        if (isForce || !isEquals(this.mData, data)) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Like the two-argument refreshData with isForce false: it redraws only when the normalized
     * list differs from the current one.
     */
    public void refreshData(@Nullable List<ICameraFaceModel> data) {
        if (data == null) {
            return;
        }
        dealData(data);
        if (!isEquals(this.mData, data)) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends straight onto the current list without dealData, so no trimming or padding applies,
     * and nothing happens when there is no current list yet.
     */
    public void addData(@Nullable List<ICameraFaceModel> data) {
        if (data == null || this.mData == null) {
            return;
        }
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // This pairs with getItemCount returning 1 here, so the single row becomes an empty row.
        if (mData == null || mData.size() == 0) {
            return TYPE_ITEM_EMPTY;
        }
        ICameraFaceModel iCameraFaceModel = mData.get(position);
        if (iCameraFaceModel instanceof CameraFaceHeaderModel) {
            return TYPE_ITEM_HEADER;
        }
        // The unremark test comes before the remark test, so a model that passes both is shown as
        // unremark.
        if (iCameraFaceModel instanceof CameraFaceUnRemarkModel) {
            return TYPE_ITEM_UNREMARK;
        }
        if (iCameraFaceModel instanceof CameraFaceRemarkModel) {
            return TYPE_ITEM_REMARK;
        }
        if (iCameraFaceModel instanceof CameraFaceAddModel) {
            return TYPE_ITEM_ADD;
        }
        // Reached by the anonymous padding model from dealData and by any other model class.
        return TYPE_ITEM_EMPTY;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case TYPE_ITEM_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_camera_face_header, parent, false));
            case TYPE_ITEM_REMARK:
                return new RemarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_camera_face_remark, parent, false));
            case TYPE_ITEM_UNREMARK:
                return new UnRemarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_camera_face_unremark, parent, false));
            case TYPE_ITEM_ADD:
                return new FaceAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_camera_face_add, parent, false));
            default:
                break;
        }
        // Unknown types, including TYPE_ITEM_EMPTY, fall through to the empty layout.
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_item_camera_face_empty, parent, false));
    }


    /**
     * 获取 header 元素在 mData 所有 header元素 中的真实位置
     */
    public int getHeaderPosition(CameraFaceHeaderModel model) {
        List<CameraFaceHeaderModel> models = new ArrayList<>();
        for (ICameraFaceModel iCameraFaceModel : mData) {
            if (iCameraFaceModel instanceof CameraFaceHeaderModel) {
                models.add((CameraFaceHeaderModel) iCameraFaceModel);
            }
        }
        // indexOf compares with equals, so the first equal header wins, and -1 comes back when the
        // model is not in mData.
        return models.indexOf(model);
    }

    /**
     * 获取 remark 元素在 mData 所有 remark元素 中的真实位置
     */
    public int getRemarkPosition(CameraFaceRemarkModel model) {
        List<CameraFaceRemarkModel> models = new ArrayList<>();
        for (ICameraFaceModel iCameraFaceModel : mData) {
            if (iCameraFaceModel instanceof CameraFaceRemarkModel) {
                models.add((CameraFaceRemarkModel) iCameraFaceModel);
            }
        }
        return models.indexOf(model);
    }

    /**
     * 获取 unRemark 元素在 mData 所有 unRemark元素 中的真实位置
     */
    public int getUnRemarkPosition(CameraFaceUnRemarkModel model) {
        List<CameraFaceUnRemarkModel> models = new ArrayList<>();
        for (ICameraFaceModel iCameraFaceModel : mData) {
            if (iCameraFaceModel instanceof CameraFaceUnRemarkModel) {
                models.add((CameraFaceUnRemarkModel) iCameraFaceModel);
            }
        }
        return models.indexOf(model);
    }

    /**
     * Returns the time of the last unremark model in list order, or -1 when there is none or the
     * list is null or empty.
     */
    public long getUnRemarkModelFinalTime() {
        if (mData == null || mData.size() == 0) {
            return -1;
        }
        long timeBase = -1;
        for (ICameraFaceModel iCameraFaceModel : mData) {
            if (iCameraFaceModel instanceof CameraFaceUnRemarkModel) {
                // Each match overwrites the value, so the last unremark model in the list decides
                // the result.
                timeBase = ((CameraFaceUnRemarkModel) iCameraFaceModel).getTime();
            }
        }
        return timeBase;
    }

    /**
     * These three counters each count models of one type in the current list and return 0 for a
     * null or empty list.
     */
    public int getItemHeaderCount() {
        if (mData == null || mData.size() == 0) {
            return 0;
        }
        int count = 0;
        for (ICameraFaceModel iCameraFaceModel : mData) {
            if (iCameraFaceModel instanceof CameraFaceHeaderModel) {
                ++count;
            }
        }
        return count;
    }

    public int getItemRemarkCount() {
        if (mData == null || mData.size() == 0) {
            return 0;
        }
        int count = 0;
        for (ICameraFaceModel iCameraFaceModel : mData) {
            if (iCameraFaceModel instanceof CameraFaceRemarkModel) {
                ++count;
            }
        }
        return count;
    }

    public int getItemUnRemarkCount() {
        if (mData == null || mData.size() == 0) {
            return 0;
        }
        int count = 0;
        for (ICameraFaceModel iCameraFaceModel : mData) {
            if (iCameraFaceModel instanceof CameraFaceUnRemarkModel) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows the same instanceof order as getItemViewType, so each cast matches the
        // holder class that onCreateViewHolder built for that position.
        if (mData != null && mData.size() != 0) {
            ICameraFaceModel iCameraFaceModel = mData.get(position);
            if (iCameraFaceModel instanceof CameraFaceHeaderModel) {
                bindCameraFaceHeaderViewHolder((HeaderViewHolder) holder, position, (CameraFaceHeaderModel) iCameraFaceModel);
                return;
            }
            if (iCameraFaceModel instanceof CameraFaceUnRemarkModel) {
                bindCameraFaceUnRemarkViewHolder((UnRemarkViewHolder) holder, position, (CameraFaceUnRemarkModel) iCameraFaceModel);
                return;
            }
            if (iCameraFaceModel instanceof CameraFaceRemarkModel) {
                bindCameraFaceRemarkViewHolder((RemarkViewHolder) holder, position, (CameraFaceRemarkModel) iCameraFaceModel);
                return;
            }
            if (iCameraFaceModel instanceof CameraFaceAddModel) {
                bindFaceAddViewHolder((FaceAddViewHolder) holder);
                return;
            }
        }
        // Reached for the empty-list row and for models of no known type; getItemViewType also
        // mapped these to the empty type, so the cast holds.
        bindFaceEmptyViewHolder((EmptyViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The base implementation does a full bind; when the payload list is empty, the
        // two-argument bind then runs once more.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    private void bindCameraFaceHeaderViewHolder(@NonNull HeaderViewHolder viewHolder, int position, @NonNull CameraFaceHeaderModel model) {
        viewHolder.titleText.setText(model.getTitle());
    }

    private void bindCameraFaceUnRemarkViewHolder(@NonNull UnRemarkViewHolder viewHolder, int position, @NonNull CameraFaceUnRemarkModel model) {
        // Without selected borders, the background is set below: grey for the more tile,
        // transparent for the others.
        if (mIsShowSelectedBorder) {
            if (model.isClicked()) {
                viewHolder.icon.setBackgroundResource(R.drawable.bg_face_border);
            } else {
                viewHolder.icon.setBackgroundResource(R.drawable.transparent);
            }
        }
        // With the more button on, the fourth unremark model (index 3 among unremark models) is
        // drawn as the "more" tile with a grey border and no picture, regardless of the
        // selected-border setting.
        if (getUnRemarkPosition(model) == 3 && mIsShowUnRemarkMoreButton) {
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
            viewHolder.icon.setBackgroundResource(R.drawable.bg_face_border_grey);
        } else {
            //加载逻辑
            viewHolder.moreLayout.setVisibility(View.GONE);
            if (!mIsShowSelectedBorder) {
                viewHolder.icon.setBackgroundResource(R.drawable.transparent);
            }
            // Loads the face picture as a cropped bitmap, cached on disk, with the default
            // background shown while loading and on failure.
            Glide.with(mContext).asBitmap().load(model.getPicUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_image_background).placeholder(R.drawable.default_image_background).into(viewHolder.icon);
        }
    }

    private void bindCameraFaceRemarkViewHolder(@NonNull RemarkViewHolder viewHolder, int position, @NonNull CameraFaceRemarkModel model) {
        // With borders on, a clicked face gets the border and others the named background; with
        // borders off, this method leaves the icon background as it is.
        if (mIsShowSelectedBorder) {
            if (model.isClicked()) {
                viewHolder.icon.setBackgroundResource(R.drawable.bg_face_border);
            } else {
                viewHolder.icon.setBackgroundResource(R.drawable.bg_face_named);
            }
        }
        viewHolder.nameText.setText(model.getFaceName());

        Glide.with(mContext).asBitmap().load(model.getPicUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image_background)
                .placeholder(R.drawable.default_image_background).into(viewHolder.icon);
    }

    private void bindFaceEmptyViewHolder(EmptyViewHolder holder, int position) {
    }

    private void bindFaceAddViewHolder(FaceAddViewHolder holder) {
        // Loads the add icon from resources, bypassing the memory cache but caching on disk.
        Glide.with(mContext).load(R.drawable.face_item_add).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.addIcon);
    }

    @Override
    public int getItemCount() {
        // Never returns 0: a null or empty list still counts as one row so the empty layout can be
        // shown.
        return mData != null && mData.size() != 0 ? mData.size() : 1;
    }

    /**
     * For remark and unremark clicks, adapterPosition is the row in the whole list and position is
     * the index among models of the same type.
     */
    public interface OnFaceItemClickListener {
        void onRemarkClicked(View v, int adapterPosition, int position, CameraFaceRemarkModel model);

        void onUnRemarkClicked(View v, int adapterPosition, int position, CameraFaceUnRemarkModel model);

        void onAddClicked(View v);

        void onMoreClicked(View v, int adapterPosition);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void addOnFaceItemClickListener(OnFaceItemClickListener onFaceItemClickListener) {
        this.mOnFaceItemClickListener = onFaceItemClickListener;
    }

    public void setShowSelectedBorder(boolean isShowSelectedBorder) {
        this.mIsShowSelectedBorder = isShowSelectedBorder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.face_item_header);
        }
    }

    public class RemarkViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        public RemarkViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.face_item_remark_icon);
            nameText = itemView.findViewById(R.id.face_item_remark_name);
            // The whole row is clickable, and the listener receives the row view, not the clicked
            // child.
            itemView.setOnClickListener(v -> handleClick(itemView, v));
        }

        private void handleClick(@NonNull View itemView, View v) {
            if (mOnFaceItemClickListener != null) {
                // The model is read at click time from the holder's current adapter position, so
                // the cast expects that row to still hold a remark model.
                CameraFaceRemarkModel model = (CameraFaceRemarkModel) mData.get(getAdapterPosition());
                int position = getRemarkPosition(model);
                mOnFaceItemClickListener.onRemarkClicked(itemView, getAdapterPosition(), position, model);
            }
        }
    }

    public class UnRemarkViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public LinearLayout moreLayout;
        public TextView moreText;

        public UnRemarkViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.face_item_unremark_icon);
            moreText = itemView.findViewById(R.id.face_item_unremark_more);
            moreLayout = itemView.findViewById(R.id.rl_face_item_unremark_more);
            itemView.setOnClickListener(v -> handleClick(itemView, v));
        }

        private void handleClick(@NonNull View itemView, View v) {
            if (mOnFaceItemClickListener != null) {
                CameraFaceUnRemarkModel model = (CameraFaceUnRemarkModel) mData.get(getAdapterPosition());
                int position = getUnRemarkPosition(model);
                // With the more button on, only index 3 fires onMoreClicked; higher indices, which
                // addData can append because it skips the trimming, are ignored.
                if (mIsShowUnRemarkMoreButton && position >= 3) {
                    if (position == 3) {
                        mOnFaceItemClickListener.onMoreClicked(itemView, getAdapterPosition());
                    }
                } else {
                    mOnFaceItemClickListener.onUnRemarkClicked(itemView, getAdapterPosition(), position, model);
                }
            }
        }
    }

    public class FaceAddViewHolder extends RecyclerView.ViewHolder {

        public ImageView addIcon;

        public FaceAddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_face_add);
            // Only the add icon is clickable, not the whole row, and the callback receives the row
            // view.
            addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFaceItemClickListener != null) {
                        mOnFaceItemClickListener.onAddClicked(itemView);
                    }
                }
            });
        }
    }

    /**
     * Holds the empty layout with no bound views; it serves both the empty-list row and the
     * padding row.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
