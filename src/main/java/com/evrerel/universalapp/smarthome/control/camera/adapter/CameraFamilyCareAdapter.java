/*
 * Drives a RecyclerView of time slots in which taps build, move and delete start-to-end ranges.
 * Each slot model carries its own period bounds, the assigned range's startTime and endTime (-1
 * when unassigned), and start, mid, end and valid flags that bindModel turns into backgrounds and
 * labels. A first tap on a free slot opens a pending range, tracked by mStartTime and startPos,
 * and tentatively marks the following free slots. A later tap either moves that start, restarts it
 * past another range, or closes the range by writing the end time across its slots. Each handled
 * tap reports the pending start (or -1) to TimeSelectListener, and every tap triggers a full
 * rebind.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFamilyCareModel;

import java.util.ArrayList;

public class CameraFamilyCareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Start time of the range still waiting for its end tap, or -1 when none is pending; the click
     * handler compares slot start times against it to tell pending slots from slots of other
     * ranges.
     */
    private int mStartTime = -1;
    /**
     * Adapter index of the slot that opened the pending range, or -1; kept in step with
     * mStartTime.
     */
    private int startPos = -1;
    private ArrayList<CameraFamilyCareModel> mDatas = new ArrayList<>();
    private TimeSelectListener timeSelectListener;
    private Context mContext;

    /**
     * Only the list is copied: the model objects stay shared with the caller, so the click
     * handler's edits show up in the caller's models too. A null or empty list leaves the adapter
     * empty.
     */
    public CameraFamilyCareAdapter(Context context, ArrayList<CameraFamilyCareModel> models) {
        if (models != null && models.size() > 0) this.mDatas.addAll(models);
        this.mContext = context;
    }

    /**
     * Looks strictly between the pending start slot and endPos for a slot whose start time differs
     * from mStartTime, meaning another range sits in between. It returns that slot's index, or -1
     * when the span holds only pending slots. Example: with startPos 2 and endPos 5, only slots 3
     * and 4 are checked.
     */
    private int getEndTimeSkipPeriodPos(int endPos) {
        for (int i = startPos + 1; i < endPos; i++) {
            if (mDatas.get(i).getStartTime() != mStartTime) return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeriodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hardware_item_camera_family_care_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every view comes from onCreateViewHolder as a PeriodViewHolder, so the cast holds for
        // this single view type.
        PeriodViewHolder periodViewHolder = (PeriodViewHolder) holder;
        CameraFamilyCareModel model = mDatas.get(position);
        periodViewHolder.bindModel(model);
        // The listener captures this bind's position and model; the notifyDataSetChanged at the
        // end of each click rebinds all rows, so later clicks see fresh values.
        // setTimeSelectListener must be called before any valid slot is tapped, because every
        // branch calls the listener without a null check.
        periodViewHolder.getPeriodLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots marked invalid (greyed ranges outside the pending one) ignore taps, but
                // the list is still refreshed below.
                if (model.isValid()) {
                    int startTime = model.getStartTime();
                    int endTime = model.getEndTime();
                    // A missing start or end means the slot is free or only tentatively part of
                    // the pending range; a slot with both set belongs to a finished range and is
                    // deleted in the last branch.
                    if (startTime == -1 || endTime == -1) {
                        if (mStartTime == -1) {
                            mStartTime = model.getStartTimePeriod();
                            startPos = position;
                            model.setStartTime(mStartTime);
                            model.setStart(true);
                            // While a range is pending, finished ranges before it are greyed out
                            // and made untappable until the range is closed.
                            for (int i = 0; i < position; i++) {
                                if (mDatas.get(i).getStartTime() != -1 && mDatas.get(i).getEndTime() != -1) {
                                    mDatas.get(i).setValid(false);
                                }
                            }
                            // Walks forward, tagging free slots with the pending start as mid
                            // slots, and stops at the first slot that already has a start time.
                            // Example: a tap on slot 2 with slots 3 and 4 free and slot 5 taken
                            // marks 3 and 4 and leaves i at 5.
                            int i = position + 1;
                            for (; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getStartTime() != -1) {
                                    break;
                                }
                                mDatas.get(i).setStartTime(mStartTime);
                                mDatas.get(i).setMid(true);
                            }
                            // Greys out every finished range from the first occupied slot to the
                            // end; the check i > position always holds here, so this runs whenever
                            // the walk stopped before the list end.
                            if (i > position && i < mDatas.size()) {
                                for (; i < mDatas.size(); i++) {
                                    if (mDatas.get(i).getStartTime() != -1 && mDatas.get(i).getEndTime() != -1) {
                                        mDatas.get(i).setValid(false);
                                    }
                                }
                            }
                            timeSelectListener.onTimeChanged(mStartTime);
                        } else if (mStartTime > model.getStartTimePeriod()) {//更改时间段起始时间
                            model.setStart(true);
                            model.setStartTime(model.getStartTimePeriod());
                            for (int i = startPos; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getStartTime() == mStartTime) {
                                    mDatas.get(i).setStartTime(-1);
                                    mDatas.get(i).setEndTime(-1);
                                    mDatas.get(i).setStart(false);
                                    mDatas.get(i).setEnd(false);
                                    mDatas.get(i).setMid(false);
                                }
                            }
                            mStartTime = model.getStartTimePeriod();
                            startPos = position;
                            for (int i = startPos + 1; i < mDatas.size() && mDatas.get(i).getStartTime() == -1; i++) {
                                mDatas.get(i).setStartTime(mStartTime);
                                mDatas.get(i).setMid(true);
                            }
                            timeSelectListener.onTimeChanged(mStartTime);
                        } else {
                            int endPeriodPos = getEndTimeSkipPeriodPos(position);
                            // No other range lies in between, so the tapped slot closes the range.
                            // Example: start at slot 2, tap slot 4 with slot 3 pending: slot 4
                            // gets end=true and its period end, slots 2 and 3 get the same end
                            // time, slot 3 stays mid, and any pending slots after 4 are reset.
                            if (endPeriodPos == -1) {//正常赋值
                                model.setEndTime(model.getEndTimePeriod());
                                model.setEnd(true);
                                // When the start slot itself is tapped the copy loop would be
                                // empty anyway, so the result is a one-slot range with both start
                                // and end set.
                                if (mStartTime != model.getStartTimePeriod()) {
                                    for (int i = startPos; i < position; i++) {
                                        mDatas.get(i).setEndTime(model.getEndTimePeriod());
                                        if (i != startPos) mDatas.get(i).setMid(true);
                                    }
                                }
                                // Tentative mid slots past the new end are cleared, and every slot
                                // outside the new range is made valid again, undoing the greying
                                // done when the range opened.
                                for (int i = position + 1; i < mDatas.size(); i++) {
                                    if (mDatas.get(i).getStartTime() == mStartTime) {
                                        mDatas.get(i).setStartTime(-1);
                                        mDatas.get(i).setEndTime(-1);
                                        mDatas.get(i).setStart(false);
                                        mDatas.get(i).setEnd(false);
                                        mDatas.get(i).setMid(false);
                                    }
                                    mDatas.get(i).setValid(true);
                                }
                                for (int i = 0; i < startPos; i++) {
                                    mDatas.get(i).setValid(true);
                                }
                                mStartTime = -1;
                                startPos = -1;
                                timeSelectListener.onTimeChanged(-1);
                            } else {//跳过已存在时间段
                                model.setStart(true);
                                model.setStartTime(model.getStartTimePeriod());
                                for (int i = startPos; i < endPeriodPos; i++) {
                                    if (mDatas.get(i).getStartTime() == mStartTime) {
                                        mDatas.get(i).setStartTime(-1);
                                        mDatas.get(i).setEndTime(-1);
                                        mDatas.get(i).setStart(false);
                                        mDatas.get(i).setEnd(false);
                                        mDatas.get(i).setMid(false);
                                    }
                                }
                                mStartTime = model.getStartTimePeriod();
                                startPos = position;
                                for (int i = startPos + 1; i < mDatas.size() && mDatas.get(i).getStartTime() == -1; i++) {
                                    mDatas.get(i).setStartTime(mStartTime);
                                    mDatas.get(i).setMid(true);
                                }
                                timeSelectListener.onTimeChanged(mStartTime);
                            }
                        }
                    } else {//删除
                        int delStartTime = model.getStartTime();
                        int delEndTime = model.getEndTime();
                        for (CameraFamilyCareModel data : mDatas) {
                            if (data.getStartTime() == delStartTime && data.getEndTime() == delEndTime) {
                                data.setStartTime(-1);
                                data.setEndTime(-1);
                                data.setStart(false);
                                data.setEnd(false);
                                data.setMid(false);
                            }
                        }
                        timeSelectListener.onTimeChanged(-1);
                    }
                }
                // Runs on every click, including ones on invalid slots, so all rows redraw with
                // the updated flags.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Non-static so bindModel can read the adapter's mContext for strings.
     */
    public class PeriodViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout periodLayout;

        public TextView timeText;

        public TextView statusText;

        public TextView endTimeText;

        public TextView endStatusText;

        public LinearLayout startTimeLayout;

        public LinearLayout endTimeLayout;

        public PeriodViewHolder(@NonNull View itemView) {
            super(itemView);
            periodLayout = itemView.findViewById(R.id.rl_period);
            timeText = itemView.findViewById(R.id.tv_time);
            statusText = itemView.findViewById(R.id.tv_time_status);
            startTimeLayout = itemView.findViewById(R.id.ll_start_time);
            endTimeLayout = itemView.findViewById(R.id.ll_end_time);
            endTimeText = itemView.findViewById(R.id.tv_time1);
            endStatusText = itemView.findViewById(R.id.tv_time_status1);
        }

        public LinearLayout getPeriodLayout() {
            return periodLayout;
        }

        /**
         * Picks a background by role: a range that starts and ends on one slot gets a fully
         * rounded box; a start or end slot gets a box rounded on one side; a mid slot gets a plain
         * box. Green means valid, grey means invalid, and separate drawables mark pending start or
         * mid slots whose end time is still -1. The start time is shown on start slots and the end
         * time on end slots.
         */
        public void bindModel(CameraFamilyCareModel model) {
            if (model.isStart() && model.isEnd()) {
                if (model.isValid()) {
                    periodLayout.setBackgroundResource(R.drawable.bg_green_rec_10_corner);
                } else {
                    periodLayout.setBackgroundResource(R.drawable.bg_grey_rec_10_corner);
                }
                // The start and end times are passed as strings into the shared time format
                // resource.
                timeText.setText(String.format(mContext.getResources().getString(R.string.hekanhu_family_care_time), model.getStartTime() + ""));
                statusText.setText(mContext.getResources().getString(R.string.hekanhu_common_start));
                endTimeText.setText(String.format(mContext.getResources().getString(R.string.hekanhu_family_care_time), model.getEndTime() + ""));
                endStatusText.setText(mContext.getResources().getString(R.string.hekanhu_common_end));
                startTimeLayout.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.VISIBLE);
            } else {
                if (model.isStart()) {
                    if (model.isValid()) {
                        if (model.getEndTime() != -1) {
                            periodLayout.setBackgroundResource(R.drawable.bg_green_left_top_bottom_rec);
                        } else {
                            periodLayout.setBackgroundResource(R.drawable.hardware_qinqingkanhu_time_start);
                        }
                    } else {
                        periodLayout.setBackgroundResource(R.drawable.bg_grey_left_top_bottom_rec);
                    }
                    timeText.setText(String.format(mContext.getResources().getString(R.string.hekanhu_family_care_time), model.getStartTime() + ""));
                    statusText.setText(mContext.getResources().getString(R.string.hekanhu_common_start));
                    startTimeLayout.setVisibility(View.VISIBLE);
                } else if (model.isEnd()) {
                    if (model.isValid()) {
                        periodLayout.setBackgroundResource(R.drawable.bg_green_right_top_bottom_rec);
                    } else {
                        periodLayout.setBackgroundResource(R.drawable.bg_grey_right_top_bottom_rec);
                    }
                    timeText.setText(String.format(mContext.getResources().getString(R.string.hekanhu_family_care_time), model.getEndTime() + ""));
                    statusText.setText(mContext.getResources().getString(R.string.hekanhu_common_end));
                    startTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    if (model.isMid()) {
                        if (model.isValid()) {
                            if (model.getEndTime() != -1) {
                                periodLayout.setBackgroundResource(R.drawable.bg_green_rec_2_corner);
                            } else {
                                periodLayout.setBackgroundResource(R.drawable.hardware_qinqingkanhu_time);
                            }
                        } else {
                            periodLayout.setBackgroundResource(R.drawable.bg_grey_rec_2_corners);
                        }
                    } else {
                        periodLayout.setBackgroundResource(R.drawable.bg_white_rec_2_corners);
                    }
                    // Rows are reused, so every branch sets the visibility of both time layouts,
                    // and a recycled row never keeps stale labels visible.
                    startTimeLayout.setVisibility(View.GONE);
                }
                endTimeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty list is ignored and the current slots stay. The pending mStartTime and
     * startPos are not reset, so callers replacing the data should expect them to carry over.
     */
    public void setDatas(ArrayList<CameraFamilyCareModel> models) {
        if (models != null && models.size() > 0) {
            this.mDatas.clear();
            this.mDatas.addAll(models);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the pending range's start time after a tap opens or moves it, or -1 once a range is
     * closed or deleted.
     */
    public interface TimeSelectListener {
        void onTimeChanged(int startTime);
    }

    public void setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * Returns the adapter's live list, so changes made through it bypass notifyDataSetChanged and
     * the pending-range fields.
     */
    public ArrayList<CameraFamilyCareModel> getmDatas() {
        return mDatas;
    }
}
