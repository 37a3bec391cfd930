/*
 * Lists camera event notices, latest start time first, between a spacer head row and a spacer foot
 * row, and keeps one notice marked as selected. setListData copies and sorts the notices.
 * onBindViewHolder maps each adapter position to the list by subtracting the head row, then draws
 * the selection for curentSelectId, loads a thumbnail with Glide and formats the time and the
 * duration. setCurrentEventId changes the selection, refreshes the old and new rows and can
 * scroll; a scroll either jumps with an offset or runs TopSmoothScroller, and both leave
 * headAndFootHight plus 8 dp above the target. When a thumbnail URL arrives later through
 * onThumbnailUrlLod, the matching row is refreshed.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class NoticelistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThumbnailManager.ThumbnailUrlListener{

    /**
     * Smooth scroller that lands the target row below the head spacer rather than flush with the
     * top.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override // androidx.recyclerview.widget.LinearSmoothScroller
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the view's start to the box start, then adds the spacer height and 8 dp, and
            // ignores the snap preference. For example, viewStart 500, boxStart 0, a spacer of 90
            // and 8 dp at 24 px give -500 + 114 = -386, so the row ends 114 px below the top.
            return (boxStart - viewStart) + NoticelistAdapter.this.headAndFootHight + DensityUtil.dip2px(NoticelistAdapter.this.context, 8.0f);
        }

        @Override    // androidx.recyclerview.widget.LinearSmoothScroller
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This is 50 / densityDpi milliseconds per pixel: at 440 dpi a pixel takes about 0.114
            // ms, so 1000 px take about 114 ms.
            return 50.0f / ((float) displayMetrics.densityDpi);
        }

        @Override    // androidx.recyclerview.widget.LinearSmoothScroller
        public int getHorizontalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, which is used on both axes.
            return -1;
        }

        @Override // androidx.recyclerview.widget.LinearSmoothScroller
        public int getVerticalSnapPreference() {
            return -1;
        }
    }

    /**
     * Scans the list in order and returns the first notice whose id contains eventId (a substring
     * match, not equality), shifted by headCount. It returns 0, the head row, when nothing matches
     * or the list is empty; smoothScrollToEvent treats 0 as having no target.
     */
    private int calculatePositionInGroup(String eventId) {
        if (listData.size() > 0) {
            int i = 0;
            for (NoticeInfoWrapper wrapper : listData) {
                if (wrapper.getId().contains(eventId)) {
                    return i + headCount;
                }
                i++;
            }
        }
        return 0;
    }

    /**
     * Picks the notice whose start or end time is closest to time. Because of <=, a tie goes to the
     * entry later in the list. For example, with time = 100, (90, 95) gives 5 and then (102, 110)
     * gives 2, so the second is picked. Returns 0 when the list is empty.
     */
    private int calculateRecentNoticeByTime(long time) {
        int size = listData.size();
        int recentPosition = 0;
        if (size > 0) {
            long min = Math.min(Math.abs(listData.get(0).getStartTime() - time),
                    Math.abs(listData.get(0).getEndTime() - time));
            int i = 0;
            for (NoticeInfoWrapper next : listData) {
                long startDistance = Math.abs(next.getStartTime() - time);
                long endDistance = Math.abs(next.getEndTime() - time);
                // min starts at the first entry's own distance, so the first entry always passes
                // this test and sets recentPosition to headCount before the later entries compete.
                if (startDistance <= min || endDistance <= min) {
                    min = Math.min(startDistance, endDistance);
                    recentPosition = headCount + i;
                }
                i++;
            }
        }
        return recentPosition;
    }

    private int getBodySize() {
        return listData.size();
    }

    private boolean isFoot(int position) {
        // The foot row exists only when footCount is nonzero, and it comes after every body row:
        // with one head and 5 notices it is position 6.
        return footCount != 0 && position >= getBodySize() + headCount;
    }

    private boolean isHead(int position) {
        int i = headCount;
        // With headCount 1, only position 0 is the head.
        return i != 0 && position < i;
    }

    public void clearListData() {
        listData.clear();
        notifyDataSetChanged();
    }

    public long getCurrentSelectDay() {
        return currentSelectDay;
    }

    public int getHeadAndFootHight() {
        return headAndFootHight;
    }

    @Override
    public int getItemCount() {
        // One head, the notices and one foot: 5 notices give 7 rows, and an empty list still gives
        // 2 spacer rows.
        return headCount + getBodySize() + footCount;
    }

    @Override
    public int getItemViewType(int i) {
        // The values 1, 2 and 3 match HEAD_TYPE, BODY_TYPE and FOOT_TYPE, which onCreateViewHolder
        // switches on.
        if (isHead(i)) {
            return 1;
        }
        return isFoot(i) ? 3 : 2;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public List<NoticeInfoWrapper> getListData() {
        return listData;
    }

    public NoticeSelectListener getNoticeSelectListener() {
        return mNoticeSelectListener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        myLogger.log("currentNoticeId : onBindViewHolder  position : " + position);
        if (viewHolder instanceof HeadViewHolder) {
            // The head height is set on every bind, so a new value from setHeadAndFootHight, which
            // notifies all rows, takes effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((HeadViewHolder) viewHolder).tempLayout.getLayoutParams();
            layoutParams.height = this.headAndFootHight;
            ((HeadViewHolder) viewHolder).tempLayout.setLayoutParams(layoutParams);
        } else if (viewHolder instanceof ItemViewHolder) {
            // position - 1 skips the single head row, so position 1 maps to list index 0.
            final NoticeInfoWrapper wrapper = this.listData.get(position - 1);
            if (wrapper == null) {
                return;
            }
            boolean selected = false;
            // A row is drawn as selected only when its id equals curentSelectId exactly and
            // needSelect is true; rows bound while needSelect is false show no selection.
            if (!TextUtils.isEmpty(this.curentSelectId) && this.curentSelectId.equals(wrapper.getId()) && this.needSelect) {
                selected = true;
            }
            TimelineInfo info = TimelineInfo.ConvertNoticeInfoWrToTimelineInfo(this.context, wrapper);
            ((ItemViewHolder) viewHolder).playingIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) viewHolder).previewContainer.setBackgroundResource(selected ? R.drawable.pic_border_8rad : R.color.transparent);
            // The text reads as the start time in HH:mm:ss for the default locale, then " | ",
            // then the notice name.
            if (!TextUtils.isEmpty(info.getNoticeName())) {
                ((ItemViewHolder) viewHolder).typeAndTimeText.setText(this.playTimeFormat.format(Long.valueOf(info.getStarTime())) + " | " + info.getNoticeName());
            }
            // When deviceTypeSDK is 0 the URL comes from ThumbnailManager by notice id; any other
            // value takes it from the notice itself.
            final String thumbnailPath = deviceTypeSDK == 0 ?ThumbnailManager.getInstance().getThumbnailUrl(wrapper.getId()):wrapper.getThumbnail();
            myLogger.log("currentNoticeId : Glide load  thumbnailPath : " + thumbnailPath + "   position : " + position);
            ((ItemViewHolder) viewHolder).previewImage.setTag(thumbnailPath);
            if(!TextUtils.isEmpty(thumbnailPath)){
                if(context == null){
                    return;
                }
                // The image is requested at 320x180, half of 640x360, and decoded as RGB_565 at 2
                // bytes per pixel, which is about 115200 bytes per thumbnail.
                Glide.with(context).load(thumbnailPath)
                        .override(NORAML_THUMBNAIL_WIDTH/2,NORAML_THUMBNAIL_HEIGHT/2)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // If the holder was rebound to another URL in the meantime, the
                                // result is dropped.
                                if (thumbnailPath.equals(((ItemViewHolder) viewHolder).previewImage.getTag())) {
                                    ((ItemViewHolder) viewHolder).previewImage.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed first load is retried once at the same size and format,
                                // bypassing both the memory cache and the disk cache; a failure of
                                // the retry only reaches the superclass.
                                super.onLoadFailed(errorDrawable);
                                myLogger.log("currentNoticeId : woGlide load  thumbnailPath retry: " + thumbnailPath);
                                if(context == null){
                                    return;
                                }
                                Glide.with(context).load(thumbnailPath)
                                        .override(NORAML_THUMBNAIL_WIDTH/2,NORAML_THUMBNAIL_HEIGHT/2)
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(new CustomTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                if (thumbnailPath.equals(((ItemViewHolder) viewHolder).previewImage.getTag())) {
                                                    ((ItemViewHolder) viewHolder).previewImage.setImageDrawable(resource);
                                                }
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                            }
                                        });
                            }
                        });
            } else {
                ((ItemViewHolder) viewHolder).previewImage.setImageDrawable(null);
            }
            if (info.getDuration() != 0) {
                // The duration is divided by 1000, so it is read as milliseconds. From 3600 s on,
                // the text is H:MM'SS″ with the hours space-padded, e.g. 3725000 gives "
                // 1:02'05″". Below that it is MM'SS″, e.g. 65000 gives "01'05″". A zero duration
                // hides durationText.
                long duration = info.getDuration() / 1000;
                String time = (info.getDuration() / 1000) >= 3600
                        ? String.format("%2d:%02d'%02d″", Long.valueOf((duration / 3600) % 60), Long.valueOf((duration / 60) % 60), Long.valueOf(duration % 60))
                        : String.format("%02d'%02d″", Long.valueOf((duration / 60) % 60), Long.valueOf(duration % 60));
                if (!TextUtils.isEmpty(time)) {
                    ((ItemViewHolder) viewHolder).durationText.setText(time);
                    ((ItemViewHolder) viewHolder).durationText.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) viewHolder).durationText.setVisibility(View.GONE);
                }
            } else {
                ((ItemViewHolder) viewHolder).durationText.setVisibility(View.GONE);
            }
            ((ItemViewHolder) viewHolder).previewImage.setOnClickListener(new View.OnClickListener() {
                // A tap selects this notice without scrolling, refreshes the old and new rows, and
                // then tells the listener, if one is set.
                @Override    // android.view.View.OnClickListener
                public void onClick(View view) {
                    String id = wrapper.getId();
                    if (!TextUtils.isEmpty(id)) {
                        setCurrentEventId(id, false, true, false);
                    }
                    if (mNoticeSelectListener != null) {
                        mNoticeSelectListener.onNoticeSelect(wrapper);
                    }
                }
            });
        } else if (viewHolder instanceof FootViewHolder) {
            RelativeLayout.LayoutParams footLayoutParams = (RelativeLayout.LayoutParams) ((FootViewHolder) viewHolder).tempLayout.getLayoutParams();
            // The foot spacer is headAndFootHight minus 8 dp: with 90 and 8 dp at 24 px it is 66
            // px.
            footLayoutParams.height = this.headAndFootHight - DensityUtil.dip2px(this.context, 8.0f);
            ((FootViewHolder) viewHolder).tempLayout.setLayoutParams(footLayoutParams);
        }
    }

    @Override    // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Head and foot inflate the same spacer layout; onBindViewHolder gives each one its
        // height.
        if (viewType == HEAD_TYPE) {
            return new HeadViewHolder(mLayoutInflater.inflate(R.layout.hardware_camera_new_notice_list_adpter_head_item, viewGroup, false));
        }
        if (viewType != BODY_TYPE) {
            if (viewType != FOOT_TYPE) {
                return null;
            }
            return new FootViewHolder(mLayoutInflater.inflate(R.layout.hardware_camera_new_notice_list_adpter_head_item, viewGroup, false));
        }
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.hardware_camera_new_notice_list_adpter_item, viewGroup, false));
    }

    @Override    // com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager.ThumbnailUrlListener
    public void onThumbnailUrlLod(final String eventId, String thumbnailUrl) {
        // Empty ids are ignored. An id that is not in the list gives position 0, so the head row
        // is the one rebound.
        if(!TextUtils.isEmpty(eventId)){
            int position = calculatePositionInGroup(eventId);
            notifyItemChanged(position);
        }

    }

    /**
     * Selects nothing. It finds the notice nearest to time and, 50 ms later on the handler,
     * scrolls to it with needFast set, so smoothScrollTo jumps. When the result is 0 (an empty
     * list) no scroll is posted, but needFast still stays true.
     */
    public void scrollToRecentNotice(long time) {
        final int recentPosition = calculateRecentNoticeByTime(time);
        this.needFast = true;
        if (recentPosition > 0) {
            handler.postDelayed(new Runnable() {
                @Override    // java.lang.Runnable
                public void run() {
                    NoticelistAdapter.this.smoothScrollTo(recentPosition);
                }
            }, 50);
        }
    }

    /**
     * Updates the selection and rebinds only the rows it affects. The old row's position is looked
     * up before curentSelectId changes; both rows are refreshed when an old and a new id exist,
     * and only the new row when there was none. needSelect is stored after the notify calls, but
     * RecyclerView rebinds on a later layout, so those rows see the new value. An empty eventId
     * clears the selection and keeps the previous currentSelectPposition.
     */
    public void setCurrentEventId(String eventId, boolean needScroll, boolean needSelect, boolean scrollFast) {
        if (!TextUtils.isEmpty(eventId)) {
            this.currentSelectPposition = calculatePositionInGroup(eventId);
        }

        // With the same id, no row is refreshed, but the flags and the optional scroll below still
        // apply.
        if(!this.curentSelectId.equals(eventId)){
            if (!TextUtils.isEmpty(this.curentSelectId)) {
                int lastSelsectPosition = calculatePositionInGroup(this.curentSelectId);
                this.curentSelectId = eventId;
                myLogger.log("currentNoticeId : notifyItemChanged lastSelsectPosition : " + lastSelsectPosition);
                notifyItemChanged(lastSelsectPosition);
                if(!TextUtils.isEmpty(eventId)){
                    myLogger.log("currentNoticeId : notifyItemChanged currentSelectPposition : " + currentSelectPposition);
                    notifyItemChanged(currentSelectPposition);
                }
            } else if(!TextUtils.isEmpty(eventId)){
                this.curentSelectId = eventId;
                myLogger.log("currentNoticeId : notifyItemChanged currentSelectPposition : " + currentSelectPposition);
                notifyItemChanged(currentSelectPposition);
            }
        }
        this.curentSelectId = eventId;
        // smoothScrollTo reads needFast when the delayed scroll runs, 50 ms after
        // smoothScrollToEvent posts it.
        this.needFast = scrollFast;
        this.needSelect = needSelect;
        if (!TextUtils.isEmpty(this.curentSelectId) && needScroll) {
            smoothScrollToEvent(this.curentSelectId);
        }
    }

    public void setCurrentSelectDay(long currentSelectDay) {
        this.currentSelectDay = currentSelectDay;
    }

    public void setHeadAndFootHight(int headAndFootHight) {
        this.headAndFootHight = headAndFootHight;
        notifyDataSetChanged();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * this is called again.
     */
    public void setListData(List<NoticeInfoWrapper> listData) {
        this.listData.clear();
        this.listData.addAll(listData);
        Collections.sort(this.listData, new Comparator<NoticeInfoWrapper>() {
            @Override
            public int compare(NoticeInfoWrapper first, NoticeInfoWrapper second) {
                if (first == null || second == null) {
                    return 0;
                }
                // second minus first puts the later start first: for start times 1000 and 2000,
                // with first = 1000 the result is positive, so 2000 sorts ahead.
                return (int) (second.getStartTime() - first.getStartTime());
            }
        });
        notifyDataSetChanged();
    }

    public void setNoticeSelectListener(NoticeSelectListener listener) {
        this.mNoticeSelectListener = listener;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Does nothing until setLayoutManager has been called. Both branches leave the target
     * headAndFootHight + 8 dp below the top.
     */
    public void smoothScrollTo(int position) {
        if (this.layoutManager != null) {
            int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            // It jumps when needFast is set or the target is 10 or more rows from the first
            // visible row (for example, first visible 2 and target 15); closer targets are
            // animated.
            if (this.needFast || Math.abs(findFirstVisibleItemPosition - position) >= 10) {
                LinearLayoutManager linearLayoutManager = this.layoutManager;
                int offset = this.headAndFootHight;
                Context context = this.context;
                linearLayoutManager.scrollToPositionWithOffset(position, offset + DensityUtil.dip2px(context, 8.0f));
                return;
            }
            TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this.context);
            topSmoothScroller.setTargetPosition(position);
            this.layoutManager.startSmoothScroll(topSmoothScroller);
        }
    }

    /**
     * The position is looked up now and the scroll runs 50 ms later on the main thread through
     * AppExecutors; position 0 (no match) schedules nothing.
     */
    public void smoothScrollToEvent(final String eventId) {
        final int position = calculatePositionInGroup(eventId);
        if (position > 0) {
            AppExecutors.postMainDelayed(new Runnable() {
                @Override    // java.lang.Runnable
                public void run() {
                    NoticelistAdapter.this.smoothScrollTo(position);
                }
            }, 50);
        }
    }

    /**
     * Views of one notice row. The preview image is clipped to a rounded rectangle of the view's
     * current size, with 8 dp corners.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView playingIcon;
        public ImageView previewImage;

        public TextView typeAndTimeText;//类型和时间一块了
        public TextView durationText;//时长
        public RelativeLayout previewContainer;

        public ItemViewHolder(View view) {
            super(view);
            this.playingIcon = (ImageView) view.findViewById(R.id.iv_is_playing);
            this.previewImage = (ImageView) view.findViewById(R.id.iv_notice_pre);
            this.typeAndTimeText = (TextView) view.findViewById(R.id.tv_notice_type_and_time);
            this.durationText = (TextView) view.findViewById(R.id.tv_notice_duration);
            this.previewContainer = (RelativeLayout) view.findViewById(R.id.rv_pre_container);
            this.previewImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int d = DensityUtil.dip2px(NoticelistAdapter.this.context, 8.0f);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) d);
                }
            });
            this.previewImage.setClipToOutline(true);
        }
    }

    /**
     * The head and foot holders wrap the same spacer layout; only rv_temp's height changes between
     * them.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout tempLayout;

        public HeadViewHolder(View view) {
            super(view);
            this.tempLayout = (RelativeLayout) view.findViewById(R.id.rv_temp);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout tempLayout;

        public FootViewHolder(View view) {
            super(view);
            this.tempLayout = (RelativeLayout) view.findViewById(R.id.rv_temp);
        }
    }

    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    public static final int NORAML_THUMBNAIL_WIDTH = 640;
    public static final int NORAML_THUMBNAIL_HEIGHT = 360;
    /**
     * Exactly one head row and one foot row. The position - 1 in onBindViewHolder relies on
     * headCount being 1.
     */
    private int headCount = 1, footCount = 1;
    private final Context context;
    private List<NoticeInfoWrapper> listData = new ArrayList();
    private LinearLayoutManager layoutManager;
    private LayoutInflater mLayoutInflater;
    private NoticeSelectListener mNoticeSelectListener;
    private int selectPosition = 1;
    /**
     * Spacer height in pixels, used directly for layout params and scroll offsets; it is 90 until
     * setHeadAndFootHight is called.
     */
    private int headAndFootHight = 90;
    /**
     * Id of the selected notice, matched with equals against notice ids; an empty string means no
     * notice is selected.
     */
    private String curentSelectId = "";
    private SimpleDateFormat playTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private long currentSelectDay;
    /**
     * True at start, so the first scroll jumps instead of animating.
     */
    private boolean needFast = true;
    private boolean needSelect = true;
    private Logger2 myLogger = Logger2.getLogger("NoticelistAdapter");
    /**
     * The last position found for a non-empty selected id; it is used to refresh the newly
     * selected row.
     */
    private int currentSelectPposition;
    private Handler handler;
    /**
     * 0 takes thumbnail URLs from ThumbnailManager in onBindViewHolder; any other value uses the
     * notice's own thumbnail.
     */
    private final int deviceTypeSDK;
    private ControlModel mControlModel;

    public interface NoticeSelectListener {
        void onNoticeSelect(NoticeInfoWrapper noticeInfoWrapper);
    }

    public NoticelistAdapter(Context context, ControlModel mControlModel, int deviceTypeSDK) {
        // Bound to the looper of the thread that builds the adapter; scrollToRecentNotice posts
        // its delayed scroll here.
        this.handler = new Handler(Looper.myLooper());
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mControlModel = mControlModel;
        this.deviceTypeSDK = deviceTypeSDK;
    }
}
