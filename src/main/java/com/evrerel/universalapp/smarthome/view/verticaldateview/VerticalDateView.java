/*
 * A custom view that inflates a layout holding a RecyclerView of dates and wires it to a
 * VerticalDateAdapter in a three-column grid. Construction runs initView, which inflates the
 * layout and then calls bindViews, so the adapter exists once the constructor returns. The public
 * setters pass dates, event counts and the time listener on to that adapter. setDateRange turns a
 * start and an end Date into date strings with DATE_TIME_FORMAT, the same format the adapter
 * parses back when it binds each item.
 */
package com.evrerel.universalapp.smarthome.view.verticaldateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.TopLinearSmoothScroller;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 两级列表视图
 */
public class VerticalDateView extends FrameLayout {

    /**
     * Shared between building the date strings here and parsing them in VerticalDateAdapter, so
     * both sides use the pattern from the same string resource.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(ResourceUtil.getString(R.string.hardware_lock_history_date_time_format),
            Locale.getDefault());
    public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("H", Locale.getDefault());
    public RecyclerView recyclerView;
    public VerticalDateAdapter adapter;

    public VerticalDateView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VerticalDateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void clearEventMap() {
        if (adapter != null) {
            adapter.clearEventMap();
        }
    }

    /**
     * 绑定视图
     *
     * @param rootView
     */
    public final void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_date);
        // Replaces smooth scrolling with TopLinearSmoothScroller; all other scrolling behaves as
        // GridLayoutManager defines it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), VerticalDateAdapter.SPAN_COUNT) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                TopLinearSmoothScroller linearSmoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        // Span sizes come from the adapter. The adapter field is read only at layout time, and by
        // then the lines below have assigned it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        recyclerView.setLayoutManager(layoutManager);//设置RecyclerView布局管理器为RecyclerView设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1, DensityUtil.dp2px(getContext(), 0.5f), R.color.hardware_lincor2, DensityUtil.dp2px(getContext(), 18f));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new VerticalDateAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置日期范围，
     *
     * @param startDate
     * @param endDate
     * @param isSd
     */
    public void setDateRange(Date startDate, Date endDate, boolean isSd) {

        // 没有初始化
        if (adapter == null) {
            return;
        }
        List<String> dateInRange = TimeUtil.datesInRange(startDate, endDate, DATE_TIME_FORMAT);
        Calendar instance = Calendar.getInstance();
        // endDate's time in milliseconds becomes the adapter's end time, which the hour cells
        // compare against to enable or disable themselves.
        instance.setTime(endDate);
        adapter.setEndData(instance.getTimeInMillis());
        adapter.setIsSd(isSd);
        // isSd and the end time are set before the items because binding reads them. SD mode keeps
        // only the first date of the range, so the range needs at least one date or subList
        // throws.
        adapter.setDataItems(isSd ? dateInRange.subList(0, 1) : dateInRange);
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        View rootView = inflate(getContext(), R.layout.hardware_vertical_date_view, this);
        bindViews(rootView);
    }

    public void setEventMap(HashMap<String, HashMap<String, Integer>> eventMap) {
        if (adapter != null) {
            adapter.setEventMap(eventMap);
        }
    }

    public void setOnTimeSelectListener(final OnTimeSelectListener2 onTimeSelectListener) {
        if (adapter != null) {
            adapter.setOnTimeSelectListener(onTimeSelectListener);
        }
    }

    /**
     * Called with the tapped date and hour; VerticalDateAdapter passes null as the view.
     */
    public interface OnTimeSelectListener2 {
        void onTimeSelect(Date selectDate, View view);
    }
}
