/*
 * Shows a vertical, scrollable list of days grouped by month, newest day first, with a sticky
 * month header, and lets the user pick one day. setDateRange must be called first: it truncates
 * the range to midnight, fills dateInfoList and then calls setupRecyclerView, which builds the
 * grouped adapter over that same list. Each cell is styled at bind time from shared state:
 * selectedDate, minDate, selectableMap, availabilityMap, networkUseful, oldVersion, showMonth and
 * greenStyle. Setters that change state a cell reads call changeDataSet or notifyDataSetChanged to
 * redraw it. A tap updates selectedDate and reports the day through OnDateItemSelectListener,
 * while scrollToTime and the current-day button move the list with TopSmoothScroller.
 */
package com.evrerel.universalapp.smarthome.widget.verticalDatePickerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.date.DateItem;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedChildSpaceItemDecoration;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VerticalDatePickerView extends RelativeLayout {
    public Context context;
    public VerticlaDataPickerAdapter adapter;
    public boolean showMonth = false;//是否需要显示月份
    public boolean controllable = true;//是否可控
    /**
     * Read from the is_old_version XML attribute in the constructor. It selects the old-style
     * layouts and colors, narrows the container to 70 dp and keeps the current-day button hidden.
     */
    public boolean oldVersion = false;//是否展示老版本
    public boolean networkUseful = true;//网络是否可用
    /**
     * Drawable resource for the selectable-day dot; 0 falls back to the red default drawable.
     */
    public int dotFlagBg;//标记背景
    /**
     * When true, a selected cell's background ignores networkUseful, and unselected cells use the
     * white2 background.
     */
    public boolean greenStyle;
    public OnDateItemSelectListener itemSelectListener;
    /**
     * The adapter is built on this same list object, so setDateRange clears and refills it in
     * place rather than replacing it.
     */
    public List<CustomDateInfo> dateInfoList = new ArrayList<>();//存放总数据的集合
    public Date minDate;//开始日期
    public Date endDate;//结束日期
    /**
     * Compared by day only. It must be non-null before any cell binds or setSelectedData runs;
     * setDateRange ensures this by setting it to the end date.
     */
    public Date selectedDate;//选择的日期
    /**
     * Keys are days written as yyyy-MM-dd or yyyyMMdd. An empty map makes every day available;
     * once it holds entries, a day with no key in either form is unavailable.
     */
    public HashMap<String, Boolean> availabilityMap = new HashMap<>();
    /**
     * Same key forms as availabilityMap. Days mapped to true get the flag dot; an empty map or a
     * missing key means not selectable.
     */
    public HashMap<String, Boolean> selectableMap = new HashMap<>();
    /**
     * Inclusive count of days in the range, set by setDateRange.
     */
    public int dayCount = 0;//总天数

    public StickyHeaderLayout stickyHeader;//吸顶布局
    public RecyclerView recyclerView;//数据的RecyclerView
    public ImageView currentDayView;//当前日期View
    public GroupedGridLayoutManager layoutManager;
    /**
     * Both day formats are tried as map keys, so callers may key the maps with either form.
     */
    public DateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public DateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * The month label is used both as header text and to decide which group a day belongs to. It
     * carries no year, so only months are compared.
     */
    public DateFormat monthFormat = new SimpleDateFormat("M月", Locale.getDefault());

    public interface OnDateItemSelectListener {
        void onDateItemSelected(Date selectedDate);
    }

    public VerticalDatePickerView(Context context) {
        this(context, null);
    }

    public VerticalDatePickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View rootView = inflate(context, R.layout.hardware_vertical_date_picker_view, this);
        // The attribute is read before initViews runs because initViews uses oldVersion to size
        // the container.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HardWare_verticalDatePicker);
        oldVersion = typedArray.getBoolean(R.styleable.HardWare_verticalDatePicker_is_old_version, false);
        typedArray.recycle();
        initViews(rootView);
    }

    /**
     * Looks up the child views of the inflated layout. In old-version mode the container is
     * narrowed to 70 dp when it is present.
     */
    public final void initViews(View rootView) {
        stickyHeader = (StickyHeaderLayout) rootView.findViewById(R.id.sh_container);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvContainer);
        currentDayView = (ImageView) rootView.findViewById(R.id.iv_current_day);
        RelativeLayout parentContainer = (RelativeLayout) rootView.findViewById(R.id.rl_data_picker_container);
        //设置老版本样式
        if (oldVersion && parentContainer != null) {
            ViewGroup.LayoutParams layoutParams = parentContainer.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(context, 70);
            parentContainer.setLayoutParams(layoutParams);
        }

    }

    /**
     * Creates a new adapter and layout manager on each call because setDateRange rebuilds the
     * data. The span count of 1 puts one cell in each row.
     */
    public final void setupRecyclerView() {

        //设置适配器
        boolean firstSetup = adapter == null;
        adapter = new VerticlaDataPickerAdapter(context, dateInfoList);
        layoutManager = new GroupedGridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false, adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());//更新动画
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (firstSetup) {
            recyclerView.addItemDecoration(new GroupedChildSpaceItemDecoration(DensityUtil.dpToPx(context, 1)));
        }

        //recyclerView和stickyHeader的联动效果，如果recyclerView是反序，那么stickyHeader同样也需要反序
        stickyHeader.setReverse(false);

        //设置是否开启吸顶效果
        stickyHeader.setSticky(true);

        stickyHeader.setStickyOverlap(true);

        // Shows the current-day button once the sticky layout's first visible index reaches 2. In
        // old-version mode the button always stays hidden.
        if (firstSetup) recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (stickyHeader.getFirstVisibleItem() >= 2) {
                    if (!oldVersion) {
                        currentDayView.setVisibility(View.VISIBLE);
                    } else {
                        currentDayView.setVisibility(View.GONE);
                    }
                } else {
                    currentDayView.setVisibility(View.GONE);
                }
            }
        });

        // Set again on every call, replacing the previous listener. endDate is the first day in
        // the list, so a tap scrolls back to the newest day and hides the button.
        currentDayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTime(endDate.getTime());
                currentDayView.setVisibility(View.GONE);
            }
        });
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getSelectedIndex() {
        return selectedDate;
    }

    /**
     * Returns the flat adapter position of the first day that matches time, with headers counted.
     * It returns -1 when nothing matches, when the adapter is null or when any exception is
     * thrown. The start date can appear twice, as a regular day and as the trailing end cell, and
     * the regular entry is found first.
     */
    public final int getPositionForTime(long time) {
        if (dateInfoList.size() <= 0 && time >= startDate.getTime() && time <= endDate.getTime()) {
            return -1;
        }
        Date target = new Date(time);
        try {
            for (int i = 0; i < dateInfoList.size(); i++) {
                CustomDateInfo customDateInfo = dateInfoList.get(i);
                List<DateItem> dateItems = customDateInfo.getDateItems();
                if (dateItems == null || dateItems.size() == 0) {
                    continue;
                }
                for (int j = 0; j < dateItems.size(); j++) {
                    DateItem dateItem = dateItems.get(j);
                    if (TimeUtil.isSameDate(dateItem.getDate(), target)) {
                        GroupedRecyclerViewAdapter gAdapter =  adapter;
                        if(gAdapter!=null)
                        return gAdapter.getChildPositionInAllGroup(i, j);
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Scrolls only to a positive position that is not already visible. A result of -1 (not found)
     * and position 0 are both skipped.
     */
    public void scrollToTime(long time) {
        int targetIndex = getPositionForTime(time);
        if (targetIndex > 0) {
            if (!isPositionVisible(targetIndex)) {
                smoothScrollToPosition(targetIndex);
            }
        }
    }

    /**
     * RecyckerView滑动到指定位置
     *
     * @param targetIndex 目标位置
     */
    public void smoothScrollToPosition(int targetIndex) {
        // Nothing happens before setupRecyclerView has created the layout manager.
        if (layoutManager == null) {
            return;
        }

        // TopSmoothScroller brings the target to the top of the list instead of using the default
        // minimal scroll.
        RecyclerView.SmoothScroller scroller = new TopSmoothScroller(context);
        scroller.setTargetPosition(targetIndex);
        layoutManager.startSmoothScroll(scroller);
    }

    public class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        /**
         * Ignores the view's end and snapPreference, moving the target so its top lands 19 dp
         * below the start of the box. For example, a view starting at 200 px with the box at 0
         * gives dt = -200 plus 19 dp in px.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart - viewStart) + DensityUtil.dip2px(context, 19);
        }

    }

    /**
     * 判断指定Position的index是否显示
     *
     * @param position adpater的对应index！需要转变index
     */
    public final boolean isPositionVisible(int position) {
        if (stickyHeader != null) {
            int firstVisibleItem = stickyHeader.getFirstVisibleItem();
            int lastVisibleItem = stickyHeader.getLastVisibleItem();
            if (position >= firstVisibleItem && position <= lastVisibleItem) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty map means no day is selectable. The date is looked up as yyyy-MM-dd first and then
     * as yyyyMMdd; a key missing in both forms counts as not selectable.
     */
    public final boolean isDateSelectable(Date date) {
        if (selectableMap == null || selectableMap.isEmpty()) return false;
        String key = fullDateFormat.format(date);
        if (selectableMap.containsKey(key)) {
            return selectableMap.get(key);
        }
        key = compactDateFormat.format(date);
        if (selectableMap.containsKey(key)) {
            return selectableMap.get(key);
        }
        return false;
    }

    /**
     * Uses the opposite default from isDateSelectable: an empty map makes every date available.
     * Once the map holds any entry, a date missing under both key forms is unavailable, so a map
     * listing only some other day makes this date unavailable.
     */
    public final boolean isDateAvailable(Date date) {
        if (availabilityMap == null || availabilityMap.isEmpty()) return true;
        String key = fullDateFormat.format(date);
        if (availabilityMap.containsKey(key)) {
            return availabilityMap.get(key);
        }
        key = compactDateFormat.format(date);
        if (availabilityMap.containsKey(key)) {
            return availabilityMap.get(key);
        }
        return false;
    }

    /**
     * Range start truncated to midnight by setDateRange; getPositionForTime also reads it.
     */
    public Date startDate;//开始日期

    /**
     * Both ends are truncated to local midnight before dayCount is computed as the absolute day
     * difference plus one, so a difference of 3 gives 4 days. selectedDate keeps the untruncated
     * endDate argument.
     */
    public void setDateRange(Date startDate, Date endDate, boolean isNotify) {
        this.startDate = startDate;
        this.endDate = endDate;
        selectedDate = endDate;

        minDate = this.startDate;

        Calendar c = Calendar.getInstance();
        c.setTime(this.startDate);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        this.startDate = c.getTime();
        this.minDate = this.startDate;

        Calendar b = Calendar.getInstance();
        b.setTime(this.endDate);
        b.set(Calendar.HOUR_OF_DAY, 0);
        b.set(Calendar.MINUTE, 0);
        b.set(Calendar.SECOND, 0);
        b.set(Calendar.MILLISECOND, 0);
        this.endDate = b.getTime();
        long endDateLong = this.endDate.getTime(); //获取结束日期获取long值
        long startDateLong = this.startDate.getTime(); //开始时间
        dayCount = Math.abs(TimeUtil.daysBetween(this.startDate, this.endDate)) + 1;//计算日期之间的日子

        // Fires with the truncated end date before the list is rebuilt, and only when isNotify is
        // true.
        if (itemSelectListener != null && isNotify) {
            itemSelectListener.onDateItemSelected(this.endDate);
        }

        dateInfoList.clear();
        // The first group is the end date's month, so groups run from newest to oldest.
        CustomDateInfo endCustomInfo = new CustomDateInfo(this.endDate, new ArrayList<DateItem>());
        dateInfoList.add(endCustomInfo);
        String zeroDay = monthFormat.format(endDateLong);
        //构造月份数据
        if (dayCount >= 1) {
            // For example, with the end on the 2nd of a month and dayCount 4, days 2 and 1 stay in
            // the first group. The last day of the previous month then opens a second group dated
            // that day, and the next day joins it.
            long monthCursor = endDateLong;
            // Walks back one calendar day per step. A new group opens each time the month
            // label differs from the previous day's.
            for (int i = dayCount - 1; i >= 0; i--) {
                String curDay = monthFormat.format(monthCursor);
                if (!zeroDay.equals(curDay)) {
                    Date date = new Date(monthCursor);
                    CustomDateInfo customDateInfo = new CustomDateInfo(date, new ArrayList<DateItem>());
                    dateInfoList.add(customDateInfo);
                    zeroDay = curDay;
                }

                monthCursor = previousDay(monthCursor);
            }

            //构造日期数据
            for (int i = dayCount - 1; i >= 0; i--) {
                String curDay = monthFormat.format(endDateLong);
                Date date = new Date(endDateLong);

                for (CustomDateInfo customDateInfo : dateInfoList) {
                    if (curDay.equals(monthFormat.format(customDateInfo.getDate().getTime()))) {
                        customDateInfo.getDateItems().add(new DateItem(date));
                        break;
                    }
                }
                endDateLong = previousDay(endDateLong);
            }
        }

        //获取开始的时间
        Date startDateItem = new Date(startDateLong);
        // Appends one extra start-date item to the last group. The adapter treats the last child
        // of the last group as the end cell and draws it empty.
        if (dateInfoList.size() > 0 && dateInfoList.get(dateInfoList.size() - 1).getDateItems() != null) {
            dateInfoList.get(dateInfoList.size() - 1).getDateItems().add(new DateItem(startDateItem));
        }
        // Recreates the adapter so the rebuilt list is displayed.
        setupRecyclerView();
    }

    /**
     * Steps back with Calendar.add instead of subtracting 24 hours, so a day that is not 24 hours
     * long still moves to the previous calendar day.
     */
    private static long previousDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * 设置是否可控样式
     *
     * @param controlable
     */
    public void setControlable(boolean controlable) {
        // Read only when a cell is tapped. When false, taps on enabled cells do nothing, but cells
        // are still drawn as usual.
        this.controllable = controlable;
    }

    /**
     * 设置可控日期
     *
     * @param selectableMaps
     */
    public synchronized void setSelectableDates(HashMap<String, Boolean> selectableMaps) {
        if (selectableMaps == null || selectableMaps.isEmpty()) {
            selectableMap.clear();
            adapter.changeDataSet();
        } else {
            if (selectableMap.isEmpty()) {
                selectableMap.putAll(selectableMaps);
            } else {
                for (Map.Entry<String, Boolean> entry : selectableMaps.entrySet()) {
                    String newDate = entry.getKey();
                    Boolean newBelong = entry.getValue();
                    selectableMap.put(newDate, newBelong);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemSelectListener(OnDateItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Only stored; it takes effect the next time cells bind.
     */
    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }

    public void setOldVersion(boolean oldVersion) {
    }

    /**
     * Only sets the field, without rebuilding the list, and the next setDateRange overwrites it.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Only stored; it is used the next time cells bind.
     */
    public void setDotFlagBg(int dotFlagBg) {
        this.dotFlagBg = dotFlagBg;
    }

    /**
     * Triggers a redraw when the adapter exists, because a selected cell turns gray when the
     * network is not usable, unless greenStyle is set.
     */
    public void setNetWorkUseful(boolean netWorkUseful) {
        networkUseful = netWorkUseful;
        if (adapter != null) {
            adapter.changeDataSet();
        }
    }

    /**
     * Requires setDateRange first, since both selectedDate and the adapter must be non-null. It
     * does nothing when the new date falls on the current day; otherwise it redraws and scrolls to
     * the new date.
     */
    public void setSelectedData(Date selectedDate) {
        if (TimeUtil.isSameDay(selectedDate.getTime(), this.selectedDate.getTime())) return;
        this.selectedDate = selectedDate;
        adapter.changeDataSet();
        scrollToTime(selectedDate.getTime());
    }

    /**
     * Groups are months and children are days. Every group has a header and no group has a footer.
     */
    public class VerticlaDataPickerAdapter extends GroupedRecyclerViewAdapter {
        private List<CustomDateInfo> mCustomDateInfoList;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        public VerticlaDataPickerAdapter(Context context, List<CustomDateInfo> customDateInfoList) {
            super(context);
            this.mCustomDateInfoList = customDateInfoList;
        }

        public List<CustomDateInfo> getCustomDateInfoList() {
            return mCustomDateInfoList;
        }


        @Override
        public int getGroupCount() {
            return mCustomDateInfoList == null ? 0 : mCustomDateInfoList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An empty list or a null day list gives zero children.
            if (CollectionUtils.isEmpty(mCustomDateInfoList) || mCustomDateInfoList.get(groupPosition).getDateItems() == null) {
                return 0;
            }
            return mCustomDateInfoList.get(groupPosition).getDateItems().size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        /**
         * The chosen layout depends only on oldVersion, not on viewType.
         */
        @Override
        public int getHeaderLayout(int viewType) {
            if (oldVersion) {
                return R.layout.hardware_vertical_vp_head_old_version_item;
            } else {
                return R.layout.hardware_vertical_vp_head_item;
            }
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            if (oldVersion) {
                return R.layout.hardware_vertical_vp_old_item;
            } else {
                return R.layout.hardware_vertical_vp_item;
            }
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            // Reads the outer dateInfoList, which is the list passed to this adapter in
            // setupRecyclerView.
            Date date = dateInfoList.get(groupPosition).getDate();
            holder.setText(R.id.tv_month, monthFormat.format(date.getTime()));
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            View containerView = holder.itemView;
            View rectView = containerView.findViewById(R.id.rv_date);
            TextView tvToday = (TextView) containerView.findViewById(R.id.tv_today);
            TextView tvMonth = (TextView) containerView.findViewById(R.id.tv_month);
            TextView tvDay = (TextView) containerView.findViewById(R.id.tv_day);
            ImageView ivFlag = (ImageView) containerView.findViewById(R.id.iv_flag);
            final DateItem dateItem = dateInfoList.get(groupPosition).getDateItems().get(childPosition);
            // The calendar is the item's date moved by getType() days. The today and yesterday
            // checks, the selectable and available checks, the displayed numbers and the reported
            // date all use it. isSelected and the minDate check use the unshifted date.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateItem.getDate());
            calendar.add(Calendar.DATE, dateItem.getType());

            boolean isVisible = false;
            if (dateItem.getDate().getTime() >= minDate.getTime()) {
                isVisible = true;
            }
            boolean isToday = TimeUtil.isToday(calendar);//今天
            boolean isYes = TimeUtil.isYesterday(calendar);//昨天
            boolean isSelected = TimeUtil.isSameDay(dateItem.getDate().getTime(), selectedDate.getTime());//选中
            boolean isSelectable = isDateSelectable(calendar.getTime());//可选？
            boolean isAvailable = isDateAvailable(calendar.getTime()); //可用？
            // The last child of the last group is the extra start-date item added by setDateRange.
            int dateSize = dateInfoList.size() - 1;//去数据的最后一组

            int lastChildPosition = dateInfoList.get(dateSize).getDateItems().size() - 1;
            boolean isEnd = groupPosition == dateSize && childPosition == lastChildPosition;

            if (isEnd) {
                rectView.setVisibility(View.INVISIBLE);
            } else {
                rectView.setVisibility(View.VISIBLE);
            }

            if (isEnd) {
                tvMonth.setVisibility(View.GONE);//隐藏月
                tvDay.setVisibility(View.GONE);//隐藏天
                ivFlag.setVisibility(View.INVISIBLE);//隐藏颜点

                // A no-op listener replaces any listener left on a recycled view, so the end cell
                // ignores taps.
                containerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // Only days on or after minDate that are also available are drawn enabled and
                // clickable.
                if (isVisible && isAvailable) {
                    containerView.setEnabled(true);
                    if (isToday) {
                        tvMonth.setVisibility(View.GONE);
                        tvDay.setVisibility(View.GONE);
                        tvToday.setVisibility(View.VISIBLE);
                        tvToday.setText(getContext().getString(R.string.common_today1));
                        tvToday.setTextColor(getContext().getResources().getColor(isSelected ? R.color.text_color7 : (!oldVersion ? R.color.text_color1 : R.color.old_version_color)));
                    } else {
                        // Yesterday, when it is a group's first day, shows only the day number
                        // without a month label.
                        if (isYes && childPosition == 0) {
                            tvMonth.setVisibility(View.GONE);
                            tvDay.setVisibility(View.VISIBLE);
                            tvToday.setVisibility(View.GONE);
                        } else {
                            tvMonth.setVisibility(showMonth ? View.VISIBLE : View.GONE);
                            tvDay.setVisibility(View.VISIBLE);
                            tvToday.setVisibility(View.GONE);
                            tvMonth.setText(calendar.get(Calendar.MONTH) + 1 + getContext().getResources().getString(R.string.common_month));
                        }
                        tvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                    }
                    ivFlag.setBackground(getContext().getResources().getDrawable(dotFlagBg != 0 ? dotFlagBg : R.drawable.hardware_hemu_shape_calendar_red));

                    // The dot shows only on days that are selectable and not selected.
                    if (isSelected) {
                        ivFlag.setVisibility(View.INVISIBLE);
                    } else {
                        ivFlag.setVisibility(isSelectable ? View.VISIBLE : View.INVISIBLE);
                    }
                    // A selected cell is green, or gray when networkUseful is false, and the old
                    // version uses its own green. Unselected cells are white.
                    if (!greenStyle) {
                        rectView.setBackground(getContext().getResources().getDrawable(isSelected ? (!oldVersion ? (networkUseful ? R.drawable.hardware_hemu_shape_calendar_green : R.drawable.hardware_hemu_shape_calendar_gray) :
                                (networkUseful ? R.drawable.hardware_hemu_shape_calendar_old_version_green : R.drawable.hardware_hemu_shape_calendar_gray)) : R.drawable.hardware_hemu_shape_calendar_white));
                    } else {
                        // Green style ignores networkUseful and uses white2 for unselected cells.
                        rectView.setBackground(getContext().getResources().getDrawable(isSelected ? (!oldVersion ?
                                R.drawable.hardware_hemu_shape_calendar_green : R.drawable.hardware_hemu_shape_calendar_old_version_green) : R.drawable.hardware_hemu_shape_calendar_white2));
                    }
                    tvMonth.setTextColor(getContext().getResources().getColor(isSelected ? R.color.text_color7 : R.color.text_color4));
                    tvDay.setTextColor(getContext().getResources().getColor(isSelected ? R.color.text_color7 : R.color.text_color3));
                    tvMonth.setAlpha(1.0f);
                    tvDay.setAlpha(1.0f);
                    // A tap stores the unshifted date as selectedDate but reports the shifted
                    // calendar date to the listener; it is ignored when controllable is false.
                    containerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!controllable) {
                                return;
                            }
                            selectedDate = dateItem.getDate();
                            VerticalDatePickerView.this.adapter.changeDataSet();
                            if (itemSelectListener != null) {
                                itemSelectListener.onDateItemSelected(calendar.getTime());
                            }
                        }
                    });
                } else {
                    // Days before minDate, or days that are unavailable, are drawn at 20% alpha
                    // with no dot, get a no-op listener and are disabled.
                    tvMonth.setVisibility(showMonth ? View.VISIBLE : View.GONE);
                    tvDay.setVisibility(View.VISIBLE);
                    tvToday.setVisibility(View.GONE);
                    rectView.setBackground(getContext().getResources().getDrawable(R.drawable.hardware_hemu_shape_calendar_white));
                    ivFlag.setVisibility(View.INVISIBLE);
                    tvMonth.setText(calendar.get(Calendar.MONTH) + 1 + getContext().getResources().getString(R.string.common_month));
                    tvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                    tvMonth.setAlpha(0.2f);
                    tvDay.setAlpha(0.2f);
                    containerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    containerView.setEnabled(false);
                }
            }
        }

        /**
         * Only swaps the reference used by getGroupCount and getChildrenCount; no redraw is
         * triggered.
         */
        public void setCustemDataList(List<CustomDateInfo> customDateInfoList) {
            this.mCustomDateInfoList = customDateInfoList;
        }
    }
}
