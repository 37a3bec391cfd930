/*
 * Shows a dialog with a scrollable month-by-month calendar and reports a tapped day, an all-time
 * choice or a request for older months through OnCalendarListener. The factories and setters only
 * write fields, which onCreate and onCreateView read, so they must run before the dialog is
 * created. onCreateView builds the layout and calls initRecyclerView, which creates the
 * CalendarAdapter, fills it from generateCalendardays and scrolls to the selected month or to the
 * end. generateCalendardays also records reLoadDateEnd, the end of the range the scroll listener
 * passes to onLoadMore when the list reaches its top.
 */
package com.evrerel.universalapp.smarthome.widget.calendar;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.TimeUtil2;
import com.evrerel.universalapp.util.WindowHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends DialogFragment {

    private static final String TAG = CalendarFragment.class.getSimpleName() + "_LOG";

    public RecyclerView recyclerView;
    public RelativeLayout rLayAlltime;
    public CalendarAdapter adapter;


    private WindowHelper windowHelper;

    /**
     * Counts months including the current one. generateCalendardays receives mouthShowNum - 1, so
     * the default of 2 loads the previous and current month, and each load-more request spans the
     * same number of months.
     */
    private int mouthShowNum = 2;//月个数 当前和前一个月
    //是否支持往上滑动 加载更多历史 如果需要显示比较长的其他月份内容，可传入该参数为true
    private boolean slideUp = false;
    //最多显示天数
    private int maxShowDays = 365;
    /**
     * When true, onCreateView shows the all-time row, and tapping it calls onDateClick with the
     * current moment and isAllTime true.
     */
    private boolean showAlltime = false;

    /**
     * Set by generateCalendardays to the day before the first loaded month's first day, keeping
     * the time of day of the date passed in. The scroll listener reads it once the list reaches
     * the top with slideUp true.
     */
    private Date reLoadDateEnd;//需要重新加载的最后日期

    /**
     * Marks still waiting to be applied; generateCalendardays removes each one it matches, so a
     * mark is applied to at most one day.
     */
    private ArrayList<CalendarDay> mColourList = new ArrayList<>();

    /**
     * 传入的选中日期
     */
    private Date dateSelect;

    /**
     * 是否全面屏显示
     */
    private boolean isFullScreen = false;



    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    public static CalendarFragment newInstance(boolean isFullScreen) {
        CalendarFragment fragment = new CalendarFragment();
        fragment.setIsFullWindow(isFullScreen);
        return fragment;
    }


    /**
     * @param mouthShowNum 月个数
     * @param colourList   日期状态 标点
     * @param slideUp      支持往上滑动
     * @param isSelcted    当前选择日期（用于查询回放）
     */
    public static CalendarFragment newInstance(int mouthShowNum, int maxShowDay, ArrayList<CalendarDay> colourList, boolean slideUp,
                                               Date isSelcted) {
        CalendarFragment fragment = new CalendarFragment();
        fragment.setColourList(colourList);
        fragment.setMaxShowDay(maxShowDay);
        fragment.setMouthShowNum(mouthShowNum);
        fragment.setSlideUp(slideUp);
        fragment.setSelectDate(isSelcted);
        return fragment;
    }

    /**
     * @param mouthShowNum 月个数
     * @param colourList   日期状态 标点
     * @param slideUp      支持往上滑动
     * @param isSelcted    当前选择日期（用于查询回放）
     */
    public static CalendarFragment newInstance(int mouthShowNum, int maxShowDay, ArrayList<CalendarDay> colourList, boolean slideUp,
                                               Date isSelcted, boolean isFullScreen) {
        CalendarFragment fragment = new CalendarFragment();
        fragment.setColourList(colourList);
        fragment.setMaxShowDay(maxShowDay);
        fragment.setMouthShowNum(mouthShowNum);
        fragment.setSlideUp(slideUp);
        fragment.setSelectDate(isSelcted);
        fragment.setIsFullWindow(isFullScreen);
        return fragment;
    }


    /**
     * @param mouthShowNum 月个数
     * @param colourList   日期状态 标点
     * @param slideUp      支持往上滑动
     * @param showAlltime  是否展示全部点播信息
     */
    public static CalendarFragment newInstance(int mouthShowNum, int maxShowDay, ArrayList<CalendarDay> colourList, boolean slideUp,
                                               boolean showAlltime) {
        // This overload never sets dateSelect, so the list opens at its last entry; it sets
        // showAlltime instead.
        CalendarFragment fragment = new CalendarFragment();
        fragment.setColourList(colourList);
        fragment.setMaxShowDay(maxShowDay);
        fragment.setMouthShowNum(mouthShowNum);
        fragment.setSlideUp(slideUp);
        fragment.setShowAlltime(showAlltime);
        return fragment;
    }


    public void setIsFullWindow(boolean isFullWindow) {
        this.isFullScreen = isFullWindow;
    }

    public void setMouthShowNum(int mouthShowNum) {
        this.mouthShowNum = mouthShowNum;
    }

    public void setSlideUp(boolean slideUp) {
        this.slideUp = slideUp;
    }

    public void setMaxShowDay(int showDays) {
        this.maxShowDays = showDays;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate marks; a null list is ignored.
     */
    public void setColourList(List<CalendarDay> colourList) {
        if (colourList != null) {
            this.mColourList.addAll(colourList);
        }
    }

    /**
     * Removes the day limit regardless of its argument by setting maxShowDays to
     * Integer.MAX_VALUE. That leaves the adapter's startDate null and lets the load-more age check
     * pass; slideUp itself is not changed.
     */
    public void setIsSupportSlideUp(boolean slideUp) {
        this.maxShowDays = Integer.MAX_VALUE;
    }

    public void setSelectDate(Date date) {
        this.dateSelect = date;
    }

    public void setShowAlltime(boolean showAlltime) {
        this.showAlltime = showAlltime;
    }

    private void initData() {

    }

    /**
     * Full screen uses the whole screen height; otherwise the status bar height and dp2px of 44
     * are subtracted from it.
     */
    public int getPeekHeight() {
        if (isFullScreen) {
            return DensityUtil.getScreenHeight(CommonResource.getInstance().getContext());
        } else {
            return DensityUtil.getScreenHeight(CommonResource.getInstance().getContext())
                    - DensityUtil.getStatusBarHeight(CommonResource.getInstance().getContext())
                    - DensityUtil.dp2px(CommonResource.getInstance().getContext(), 44);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, so isFullScreen must already
        // have been set by a factory or setter.
        setStyle(DialogFragment.STYLE_NORMAL, isFullScreen ? R.style.FullSreenDialogTheme1 : R.style.shareDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initData();
        View view = inflater.inflate(R.layout.hardware_dialog_calendar, container, false);
        RelativeLayout rLayBg = view.findViewById(R.id.rlayout_background);
        RelativeLayout rlTitle1 = view.findViewById(R.id.rl_title1);
        RelativeLayout rlTitle2 = view.findViewById(R.id.rl_title2);
        // Full screen shows the second title bar on a white background; the bottom-sheet mode
        // shows the first title bar over the card background. Both close buttons dismiss.
        if (isFullScreen) {
            rLayBg.setBackgroundResource(R.color.white);
            rlTitle2.setVisibility(View.VISIBLE);
            rlTitle1.setVisibility(View.GONE);
        } else {
            rLayBg.setBackgroundResource(R.drawable.hardware_card_bg10_top);
            rlTitle1.setVisibility(View.VISIBLE);
            rlTitle2.setVisibility(View.GONE);
        }
        TextView textView = view.findViewById(R.id.text_title);
        textView.setText("选择日期");
        recyclerView = view.findViewById(R.id.recyclerView);
        rLayAlltime = view.findViewById(R.id.rv_all_time);


        ImageView ivCancel = view.findViewById(R.id.button_cancel);
        ImageView ivCancel2 = view.findViewById(R.id.button_return);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarFragment.this.dismiss();
            }
        });
        ivCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarFragment.this.dismiss();
            }
        });

        // The date sent here is just the current moment; the true flag is what separates this from
        // a day tap.
        if (showAlltime) {
            rLayAlltime.setVisibility(View.VISIBLE);
            rLayAlltime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMultiPurposeListener != null) {
                        onMultiPurposeListener.onDateClick(new Date(), true);
                    }
                }
            });
        } else {
            rLayAlltime.setVisibility(View.GONE);
        }

        initRecyclerView();

        // Created here because onStart uses it to hide the navigation bar.
        windowHelper = new WindowHelper(getActivity());
        return view;
    }

    private void initRecyclerView() {
        // The adapter is built with the current maxShowDays and dateSelect, so later setter calls
        // do not change its range or selection.
        adapter = new CalendarAdapter(getContext(), maxShowDays, dateSelect);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Month headers span all seven columns so each starts a new row. Day cells and
                // placeholders take one column each, which is why each month's cells are padded to
                // a multiple of seven.
                return CalendarEntry.FLAG_TWO == adapter.data.get(position).getState() ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.data.addAll(generateCalendardays(new Date(), mouthShowNum - 1));
        CalendarItem decor = new CalendarItem();
        recyclerView.addItemDecoration(decor);
        // A given dateSelect scrolls to its month's header; otherwise the last entry, at the end
        // of the current month, is shown.
        if (dateSelect != null) {
            scrollToSelectDatePosition(dateSelect);
        } else {
            recyclerView.scrollToPosition(adapter.data.size() - 1);
        }
        adapter.setOnRecyclerviewItemClick(new CalendarAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int postion) {
                if (onMultiPurposeListener != null) {
                    // postion indexes adapter.data, and the adapter only calls this for dated
                    // in-range cells, so the date passed is a real day.
                    onMultiPurposeListener.onDateClick(adapter.data.get(postion).getDate(), false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //到达顶部 且 支持往上滑动 且 未在加载中 且 未超过最多显示天数
                if (!recyclerView.canScrollVertically(-1) && slideUp && !isSlideing) {
                    // Counts whole days between now and reLoadDateEnd, truncated. With maxShowDays
                    // 365, a gap of 364.9 days still requests more, while 365 or more stops
                    // loading.
                    if ((new Date().getTime() - reLoadDateEnd.getTime()) / (1000 * 60 * 60 * 24) < maxShowDays) {
                        isSlideing = true;
                        //计算需要加载的开始日期
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(reLoadDateEnd);
                        // Example with mouthShowNum 2, opened in some March: February and March
                        // are loaded and reLoadDateEnd is 31 January. The requested range then
                        // runs from 1 December to 31 January, again two months.
                        calendar.add(Calendar.MONTH, -(mouthShowNum - 1));
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        Date reLoadDateStart = new Date(calendar.getTimeInMillis());
                        if (null != onMultiPurposeListener) {
                            // The CalendarBase passed is an empty anonymous instance.
                            // reLoadDateEnd is not advanced here; within this class only
                            // generateCalendardays sets it.
                            onMultiPurposeListener.onLoadMore(reLoadDateStart, reLoadDateEnd, new CalendarBase() {
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Guards the load-more request; while it is true, the scroll listener sends no further
     * onLoadMore calls.
     */
    private boolean isSlideing = false;

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);

        // In landscape, FLAG_NOT_FOCUSABLE is set before super.onStart shows the dialog and is
        // cleared only after hideNavigationBar. The window is therefore shown, with the bar
        // hidden, while it cannot take focus. Portrait skips the flag.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏 处理期间窗口暂设为不可获取焦点
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.onStart();
            windowHelper.hideNavigationBar(dialog.getWindow().getDecorView());
            //恢复窗口可获取焦点
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            super.onStart();
            windowHelper.hideNavigationBar(dialog.getWindow().getDecorView());
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen pins a window 375 dp wide to the bottom right at full height with no
        // dimming. Otherwise the window spans the screen width at getPeekHeight and sits at the
        // bottom with zero decor padding.
        if (isFullScreen) {
            params.dimAmount = 0.0f;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = DensityUtil.dip2px(getContext(), 375);//当前页面设计宽度
            window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getPeekHeight());
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        // params was fetched before setLayout and is applied here in both modes; the full-screen
        // values exist only on params and take effect through this call.
        window.setAttributes(params);
        //动画
        window.setWindowAnimations(isFullScreen ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
    }

    @Override
    public void dismiss() {
        // Routed to dismissAllowingStateLoss so the close buttons do not throw when the dialog is
        // dismissed after the host has saved its state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public interface OnCalendarListener {
        /**
         * @param isAllTime  是否是全部回放
         */
        void onDateClick(Date targetDate, boolean isAllTime);

        /**
         * 向上滑刷新 加载更多数据
         *
         * @param startDate 需要加载的开始日期
         * @param endDate   需要加载的结束日期（已加载最早日期的前一天）
         */
        void onLoadMore(Date startDate, Date endDate, CalendarBase base);
    }

    /**
     * Receives day taps, the all-time tap and load-more requests; each call site checks it for
     * null first.
     */
    public OnCalendarListener onMultiPurposeListener;


    public void setOnMultiPurposeListener(OnCalendarListener onMultiPurposeListener) {

        this.onMultiPurposeListener = onMultiPurposeListener;
    }


    /**
     * Returns without effect until onCreateView has built the list. The first pass finds the
     * subtitle of the day matching date. The second takes the first entry with that subtitle,
     * which is the month's header because it is added before that month's placeholders and days.
     * When no day matches, nothing scrolls.
     */
    public void scrollToSelectDatePosition(Date date) {
        if (null == recyclerView) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (adapter.data == null) {
            return;
        }
        int targetPosition = -1;//未找到时不滚动
        String selectDateSubtitle = "";//选中日期对应的月 作为标记
        if (adapter.data.size() > 0) {
            //确定日期所在的月份 取RecyclerViewItem内容
            for (int i = 0; i < adapter.data.size(); i++) {
                CalendarEntry calendarEntry = adapter.data.get(i);
                if (calendarEntry.getDate() != null &&
                        TimeUtil2.isSameDay(date.getTime(), calendarEntry.getDate().getTime())) {
                    selectDateSubtitle = calendarEntry.getSubtitle();
                    break;
                }
            }
        }
        if (adapter.data.size() > 0 && !TextUtils.isEmpty(selectDateSubtitle)) {
            for (int i = 0; i < adapter.data.size(); i++) {
                if (selectDateSubtitle.equals(adapter.data.get(i).getSubtitle())) {
                    targetPosition = i;
                    break;
                }
            }
        }
        if (targetPosition >= 0) {
            recyclerView.scrollToPosition(targetPosition);
        }

    }

    /**
     * year is a count of months, not years: the list runs from year months before endDay through
     * endDay's month, including that month's days after endDay. Formatting and reparsing with
     * yyyy-MM-dd strips the time, so every day entry holds local midnight. If parsing throws, the
     * exception is swallowed and whatever was built so far is returned.
     */
    private List<CalendarEntry> generateCalendardays(Date endDay, int year) {
        List<CalendarEntry> data = new ArrayList<>();

        Calendar calendar;
        try {
            calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyy年MM月");
            calendar.setTime(endDay);
            Date endDate = new Date(calendar.getTimeInMillis());
            calendar.add(calendar.MONTH, -year);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date startDate = new Date(calendar.getTimeInMillis());
            //开始日期前一天
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            reLoadDateEnd = new Date(calendar.getTimeInMillis());

            CalendarEntry newItem;
            String endDateStr = sdf.format(endDate);
            endDate = sdf.parse(endDateStr);//格式化后再解析 去掉时间部分

            String startDateStr = sdf.format(startDate);
            Date startDate2 = sdf.parse(startDateStr);
            calendar.setTime(startDate2);

            calendar.set(Calendar.DAY_OF_MONTH, 1);//日期设置为每个月的第一天  从开始月1号开始
            Calendar calendarItem = Calendar.getInstance();
            // Steps one month at a time from the first month's first day while that day is not
            // after today's midnight, so the current month is the last one built.
            while (calendar.getTimeInMillis() <= endDate.getTime()) {
                newItem = new CalendarEntry();
                newItem.setDate(calendar.getTime());
                newItem.setSubtitle(sdfTitle.format(newItem.getDate()));
                // The header carries the month's first day, its subtitle and FLAG_TWO. Every
                // placeholder and day added after it copies this subtitle, which is how
                // scrollToSelectDatePosition groups a month.
                newItem.setState(CalendarEntry.FLAG_TWO);
                data.add(newItem);
                //设置当前日历对象的日期为月份的第一天
                calendarItem.setTime(calendar.getTime());
                calendarItem.set(Calendar.DAY_OF_MONTH, 1);
                //获取某月的第一天和最后一天
                Date startDateItem = calendar.getTime();
                calendarItem.add(Calendar.MONTH, 1);//加一个月
                calendarItem.add(Calendar.DAY_OF_MONTH, -1);//再减一天 得到月末
                Date endDateItem = calendarItem.getTime();
                calendarItem.set(Calendar.DAY_OF_MONTH, 1);//因为day上面加过了 这里要重置为1

                //月份第一天前按星期补占位 周日开头不补
                int week = calendarItem.get(Calendar.DAY_OF_MONTH);
                if (week == 1) {
                    // Weeks start on Sunday: DAY_OF_WEEK 1 adds no leading blanks and 2 to 7 add 1
                    // to 6, so day 1 lands in its weekday column.
                    week = calendarItem.get(Calendar.DAY_OF_WEEK);
                    switch (week) {
                        case 2:
                            addDatePlaceholder(data, 1, newItem.getSubtitle());
                            break;
                        case 3://周二
                            addDatePlaceholder(data, 2, newItem.getSubtitle());
                            break;
                        case 4://周三
                            addDatePlaceholder(data, 3, newItem.getSubtitle());
                            break;
                        case 5://周四
                            addDatePlaceholder(data, 4, newItem.getSubtitle());
                            break;
                        case 6://周五
                            addDatePlaceholder(data, 5, newItem.getSubtitle());
                            break;
                        case 7://周六
                            addDatePlaceholder(data, 6, newItem.getSubtitle());
                            break;
                    }
                }
                while (calendarItem.getTimeInMillis() <= endDateItem.getTime()) {
                    newItem = new CalendarEntry();
                    newItem.setDate(calendarItem.getTime());
                    newItem.setTitle(calendarItem.get(Calendar.DATE) + "");
                    newItem.setSubtitle(data.get(data.size() - 1).getSubtitle());
                    // The first enabled CalendarDay with the same formatDate marks the day and is
                    // removed. The break right after remove ends the loop, so the list is not
                    // iterated again after being changed.
                    if (mColourList != null && mColourList.size() > 0) {
                        for (CalendarDay date : mColourList) {
                            //判断是否需要标点
                            if (date.formatDate().equals(newItem.formatDate()) && date.isEnabled()) {
                                newItem.setChecked(true);
                                newItem.setType(date.getType());
                                mColourList.remove(date);
                                break;
                            }
                        }
                    }
                    data.add(newItem);
                    // After the last day, blanks fill out the week: Saturday adds none and Sunday
                    // adds six. Example: a 30-day month starting on a Wednesday gets 3 leading
                    // blanks; its last day is a Thursday, which adds 2 trailing blanks, giving 35
                    // cells or five rows.
                    if (calendarItem.getTimeInMillis() == endDateItem.getTime()) {
                        //月份最后一天后按星期补占位
                        week = calendarItem.get(Calendar.DAY_OF_WEEK);
                        switch (week) {
                            case 1://周天
                                //占位6个格子
                                addDatePlaceholder(data, 6, newItem.getSubtitle());
                                break;
                            case 2:
                                addDatePlaceholder(data, 5, newItem.getSubtitle());
                                break;
                            case 3://周二
                                addDatePlaceholder(data, 4, newItem.getSubtitle());
                                break;
                            case 4://周三
                                addDatePlaceholder(data, 3, newItem.getSubtitle());
                                break;
                            case 5://周四
                                addDatePlaceholder(data, 2, newItem.getSubtitle());
                                break;
                            case 6://周五
                                addDatePlaceholder(data, 1, newItem.getSubtitle());
                                break;
                            case 7://周六
                                addDatePlaceholder(data, 0, newItem.getSubtitle());//本月已满
                                break;
                        }
                    }
                    calendarItem.add(Calendar.DAY_OF_MONTH, 1);
                }
                calendar.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {
        }
        return data;

    }

    /**
     * Placeholders carry only the subtitle and no date, so the adapter shows them as blank,
     * unstyled cells and ignores taps on them; a repeatCount of 0 adds nothing.
     */
    private void addDatePlaceholder(List<CalendarEntry> dataList, int repeatCount, String subTitle) {
        CalendarEntry newItem;
        for (int i = 0; i < repeatCount; i++) {
            newItem = new CalendarEntry();
            newItem.setSubtitle(subTitle);
            dataList.add(newItem);
        }
    }


    /**
     * Maps Calendar.DAY_OF_WEEK numbers given as strings, "1" for Sunday through "7" for Saturday,
     * to "天" and then "一" to "六"; any other string is returned unchanged.
     */
    private String getWeekStr(String week) {
        if ("1".equals(week)) {
            return "天";
        } else if ("2".equals(week)) {
            return "一";
        } else if ("3".equals(week)) {
            return "二";
        } else if ("4".equals(week)) {
            return "三";
        } else if ("5".equals(week)) {
            return "四";
        } else if ("6".equals(week)) {
            return "五";
        } else if ("7".equals(week)) {
            return "六";
        }
        return week;
    }

}
