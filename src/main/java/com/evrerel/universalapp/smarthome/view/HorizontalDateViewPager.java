/*
 * Shows a strip of dates as pages of seven cells, counting backwards from startDate, so the first
 * cell of page 0 is startDate and each later cell is one day older. DatePagerAdapter builds one
 * RecyclerView grid per page and tags it with its page index. DateAdapter binds each cell from the
 * outer view's shared selectedIndex, dateAmount, flag maps and dot settings, and callers refresh a
 * page by finding it with findViewWithTag. A cell click or a page swipe updates selectedIndex and
 * reports the chosen date through OnItemSelectListener. Touch handling adds a rubber-band pull at
 * the first and last page that snaps back on release.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.date.DateItem;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.widget.recycler.DisableScrollGridLayoutManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日历(今天、昨天、最近一周)
 */
public class HorizontalDateViewPager extends ViewPager {

    /**
     * Fraction of finger movement applied to the view during an edge pull; a 24 px move shifts the
     * view by 12 px.
     */
    private static final float RATIO = 0.5f;
    /**
     * Movement in pixels that one move event must exceed to start an edge pull. preX is updated on
     * every move, so this is the distance since the previous event, not since touch-down.
     */
    private static final float SCROLL_WIDTH = 10f;
    /**
     * Cells per page and columns in each page's grid; page p starts p * 7 days before startDate.
     */
    private final int WEEK_STEP_COUNT = 7;

    /**
     * Newest date shown, at offset 0; endDate is only used to compute dateAmount.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Days from startDate to endDate inclusive; cells whose offset reaches back past this count
     * are drawn greyed and get no click listener.
     */
    private int dateAmount;
    /**
     * Computed as dateAmount / 7 + 1, so 10 days give 2 pages (14 cells, the last 4 greyed) and
     * exactly 7 days also give 2 pages, the second one fully greyed.
     */
    private int pageCount;

    /**
     * Flag map keys are looked up first in this dash form and then in the compact form of
     * dateFormat1, so callers may use either form.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private DateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());


    private HashMap<String,Boolean> flagMap = new HashMap<>();//有标记显示小红点

    private HashMap<String,Boolean> flagEnableMap = new HashMap<>();//能够点击

    /**
     * Days back from startDate of the selected cell; a cell is selected when its offset (zero or
     * negative) plus this value equals zero.
     */
    private int selectedIndex = 0;

    /**
     * Page index captured on ACTION_DOWN; onTouchEvent uses it to decide whether a pull happens at
     * the first or the last page.
     */
    private int currentPosition = 0;
    /**
     * Bounds of the view before an edge pull began; it stays empty while no pull is active, which
     * is how onTouchActionUp knows whether to snap back.
     */
    private Rect rect = new Rect();
    /**
     * True while ViewPager's own touch handling applies; false during an edge pull, when
     * onTouchEvent consumes move events itself.
     */
    private boolean handleDefault = true;
    private float preX = 0;
    private Logger2 myLogger = Logger2.getLogger(HorizontalDateViewPager.class.getSimpleName());
    private OnItemSelectListener itemSelectListener;

    private boolean isChangeDataBg;
    /**
     * Drawable resource id for the flag dot; zero selects the default red dot drawable.
     */
    private int dotColor;

    public HorizontalDateViewPager(Context context) {
        this(context, null);
    }

    /**
     * Reads start_date and end_date from XML in yyyy-MM-dd form and falls back to fixed dates when
     * either is empty; a ParseException leaves the field unset.
     */
    public HorizontalDateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HardWare_HorizontalDateViewPager);
            String startDateStr = ta.getString(R.styleable.HardWare_HorizontalDateViewPager_start_date);
            String endDateStr = ta.getString(R.styleable.HardWare_HorizontalDateViewPager_end_date);

            try {
                startDate = dateFormat.parse(TextUtils.isEmpty(startDateStr) ? "1970-01-01" : startDateStr);
                endDate = dateFormat.parse(TextUtils.isEmpty(endDateStr) ? "1970-01-02" : endDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ta.recycle();
        }
        // itemSelectListener is still null during construction, so no selection is reported here
        // even though userInit is true.
        init(true);
    }

    /**
     * Recomputes dateAmount and pageCount from the current range and installs a fresh
     * DatePagerAdapter rooted at startDate; selectedIndex is not reset. When userInit is true and
     * a listener is set, startDate is reported. Each call adds another page-change listener.
     */
    private void init(boolean userInit) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalFadingEdgeEnabled(false);
        dateAmount = Math.abs(TimeUtil.daysBetween(startDate, endDate)) + 1;
        pageCount = dateAmount / WEEK_STEP_COUNT + 1;
        setAdapter(new DatePagerAdapter(new DateItem(startDate)));
        if (itemSelectListener != null && userInit)
            itemSelectListener.onItemSelected(startDate);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returning when the page's first cell is already selected avoids a second refresh
                // and a second listener call.
                if (selectedIndex == position * WEEK_STEP_COUNT) return;
                // Swiping to a page selects its first cell: page 2 gives selectedIndex 14, which
                // is startDate minus 14 days.
                int selected = position * WEEK_STEP_COUNT;
                selectedIndex = selected;
                // instantiateItem tags each page with its index, so this finds the page's grid if
                // it is attached; only that page is rebound.
                RecyclerView recyclerView = (RecyclerView) findViewWithTag(position);
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    adapter.notifyDataSetChanged();
                }
                if (itemSelectListener != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(startDate);
                    // Offsets run backwards, so the reported date is startDate minus selectedIndex
                    // days, the same date the selected cell shows.
                    instance.add(Calendar.DAY_OF_MONTH, -selectedIndex);

                    itemSelectListener.onItemSelected(instance.getTime());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * With no enable map every date is clickable. Otherwise only a date whose key is present (dash
     * form first, then compact form) and maps to true is clickable, and absent dates give false.
     */
    private boolean isFlagClickEnable(Date date){
        if(flagEnableMap ==null || flagEnableMap.isEmpty()){
            return true;
        } else {
            String dateStr = dateFormat.format(date);
            if (flagEnableMap.containsKey(dateStr)) {
                return flagEnableMap.get(dateStr);
            } else {
                if(flagEnableMap.containsKey(dateFormat1.format(date))){
                    return flagEnableMap.get(dateFormat1.format(date));
                }
            }
            return false;
        }
    }


    /**
     * With an empty map no date shows a dot. Otherwise the value stored under either key form is
     * returned, and absent dates give false.
     */
    private boolean isFlagEnable(Date date){
        if(flagMap==null || flagMap.isEmpty()){
            return false;
        }else {
            String s = dateFormat.format(date);
            if (flagMap.containsKey(s)) {
                return flagMap.get(s);
            } else {
                if(flagMap.containsKey(dateFormat1.format(date))){
                    return flagMap.get(dateFormat1.format(date));
                }
            }
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the touch-down point and page for onTouchEvent; the interception decision itself
        // is left to ViewPager.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = ev.getX();
                currentPosition = getCurrentItem();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a single page, a move larger than SCROLL_WIDTH in either direction starts a pull.
        // On the first page only rightward moves start one, and on the last page only leftward
        // ones; on middle pages ViewPager scrolls normally. Once pulling, small moves keep
        // shifting the view at RATIO, clamped at the saved left edge on the first page or the
        // saved right edge on the last.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (getAdapter().getCount() == 1) {
                    float curX = event.getX();
                    float offset = curX - preX;
                    preX = curX;
                    if (offset > SCROLL_WIDTH || offset < -SCROLL_WIDTH) {
                        whetherConditionIsRight(offset);
                    } else {
                        // Small moves only continue a pull that has already started, so jitter
                        // alone never starts one; for example, a 6 px move shifts the view by 3
                        // px.
                        if (!handleDefault) {
                            int curPos = getLeft() + (int) (offset * RATIO);
                            if (curPos != rect.left) {
                                this.layout(getLeft() + (int) (offset * RATIO), getTop(), getRight() + (int) (offset * RATIO), getBottom());
                            }
                        }
                    }
                } else if (currentPosition == 0 || currentPosition == getAdapter().getCount()-1) {
                    float curX = event.getX();
                    float offset = curX - preX;
                    preX = curX;
                    // When there are several pages, page 0 takes this branch, so it only reacts to
                    // pulls to the right.
                    if(currentPosition==0){
                        if (offset > SCROLL_WIDTH) {
                            whetherConditionIsRight(offset);
                        } else {
                            if (!handleDefault) {
                                int curPos = getLeft() + (int) (offset * RATIO);
                                // Keeps the view from moving left of where it sat before the pull.
                                if (curPos >= rect.left) {
                                    this.layout(getLeft() + (int) (offset * RATIO), getTop(), getRight() + (int) (offset * RATIO), getBottom());
                                }
                            }
                        }
                    }else {
                        if (offset < -SCROLL_WIDTH) {
                            whetherConditionIsRight(offset);
                        } else {
                            if (!handleDefault) {
                                int curPos = getRight() + (int) (offset * RATIO);
                                // Keeps the view from moving right of where it sat before the
                                // pull.
                                if (curPos <= rect.right) {
                                    this.layout(getLeft() + (int) (offset * RATIO), getTop(), getRight() + (int) (offset * RATIO), getBottom());
                                }
                            }
                        }
                    }
                } else {
                    // On a middle page, control goes back to ViewPager's scrolling.
                    handleDefault = true;
                }
                // During a pull the event is consumed here, so ViewPager does not also scroll the
                // pages.
                if (!handleDefault) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchActionUp();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * rect is only filled by whetherConditionIsRight, so a release without a pull does nothing.
     */
    private void onTouchActionUp() {
        if (!rect.isEmpty()) {
            recoveryPosition();
        }
    }

    /**
     * 执行动画
     */
    private void recoveryPosition() {
        // Starts a 300 ms horizontal translate animation, then lays the view out at its saved
        // bounds at once. Clearing rect and restoring handleDefault lets the next pull record
        // fresh bounds.
        TranslateAnimation anim = new TranslateAnimation(getLeft(), rect.left, 0, 0);
        anim.setDuration(300);
        startAnimation(anim);
        this.layout(rect.left, rect.top, rect.right, rect.bottom);
        rect.setEmpty();
        handleDefault = true;
    }

    /**
     * 判断条件是否满足
     * @param offset
     */
    private void whetherConditionIsRight(float offset) {
        //记录最原始位置
        if (rect.isEmpty()) {
            // Saves the bounds only once per pull, so repeated calls during one gesture still snap
            // back to the original place.
            rect.set(getLeft(), getTop(), getRight(), getBottom());
        }
        handleDefault = false;
        // Shifts the view by half the movement: an offset of 30 moves it 15 px.
        this.layout(getLeft() + (int) (offset * RATIO), getTop(), getRight() + (int) (offset * RATIO), getBottom());
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置日历开始时间、结束日期
     *
     * @param startDate
     * @param endDate
     */
    public void setRange(Date startDate, Date endDate, boolean userInit) {
        // Replaces the range and rebuilds the pages through init; userInit decides whether
        // startDate is reported to the listener. Cells count backwards from startDate.
        this.startDate = startDate;
        this.endDate = endDate;
        init(userInit);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Takes a days-back offset from startDate and rebinds only the current page's grid; other
     * built pages keep their old highlight until they are rebound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        RecyclerView recyclerView = (RecyclerView) findViewWithTag(getCurrentItem());
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemSelectListener(OnItemSelectListener l) {
        this.itemSelectListener = l;
    }

    public interface OnItemSelectListener {
        void onItemSelected(Date date);
    }

    /**
     * Returns the page index captured at the last touch-down, which can differ from getCurrentItem
     * after a swipe or a programmatic page change.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The value is used as a drawable resource id for the dot background; zero restores the
     * default dot.
     */
    public void setDotFlagBg(int dotColor) {
        this.dotColor = dotColor;
    }

    /**
     * Selects startDate by clicking the first cell of page 0, which runs that cell's click
     * listener. Nothing happens when selectedIndex is already 0, when page 0 is not attached, or
     * when its first cell is not bound. The click has no effect if that cell was bound as greyed.
     */
    public void selectFirstItem() {
        if (selectedIndex == 0) return;
        RecyclerView recyclerView = (RecyclerView) findViewWithTag(0);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);
            if (holder != null && holder.itemView != null) {
                holder.itemView.performClick();
            }
        }
    }

    /**
     * Null or empty input clears all flags. Otherwise the entries are merged: new values replace
     * old ones for the same key, and other keys are kept. Both the current page's grid and the
     * pager adapter are then notified.
     */
    public synchronized void updateFlagMap(HashMap<String,Boolean> map) {
        if (map == null || map.isEmpty()) {
            flagMap.clear();
            RecyclerView rv = (RecyclerView) findViewWithTag(getCurrentItem());
            if (rv != null && rv.getAdapter() != null) {
                final RecyclerView.Adapter adapter = rv.getAdapter();
                adapter.notifyDataSetChanged();
            }
            // DatePagerAdapter does not override getItemPosition, so this only updates the page
            // count; built pages are not rebuilt, which is why the grid above is notified
            // directly.
            getAdapter().notifyDataSetChanged();

        } else {
            if (flagMap.isEmpty()) {
                flagMap.putAll(map);
            } else {
                for (Map.Entry<String,Boolean> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Boolean value = entry.getValue();

                    flagMap.put(key, value);
                }

            }
            RecyclerView rv = (RecyclerView) findViewWithTag(getCurrentItem());
            if (rv != null && rv.getAdapter() != null) {
                final RecyclerView.Adapter adapter = rv.getAdapter();
                adapter.notifyDataSetChanged();
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Works like updateFlagMap, but for clickability; clearing this map makes every in-range date
     * clickable again.
     */
    public synchronized void updateFlagEnableMap(HashMap<String, Boolean> map) {
        if (map == null || map.isEmpty()) {
            flagEnableMap.clear();
            RecyclerView rv = (RecyclerView) findViewWithTag(getCurrentItem());
            if (rv != null && rv.getAdapter() != null) {
                final RecyclerView.Adapter adapter = rv.getAdapter();
                adapter.notifyDataSetChanged();
            }
            getAdapter().notifyDataSetChanged();

        } else {
            if (flagEnableMap.isEmpty()) {
                flagEnableMap.putAll(map);
            } else {
                for (Map.Entry<String,Boolean> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Boolean value = entry.getValue();

                    flagEnableMap.put(key, value);
                }

            }
            RecyclerView rv = (RecyclerView) findViewWithTag(getCurrentItem());
            if (rv != null && rv.getAdapter() != null) {
                final RecyclerView.Adapter adapter = rv.getAdapter();
                adapter.notifyDataSetChanged();
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Read only at bind time, so the new value takes effect on the next rebind.
     */
    public void changeDataShowBg(boolean isChangeDataBg){
        this.isChangeDataBg = isChangeDataBg;
    }

    /**
     * Builds one seven-cell grid per page from rootItem's date. ViewPager creates pages on demand
     * and removes them through destroyItem.
     */
    public class DatePagerAdapter extends PagerAdapter {
        public DateItem rootItem;

        public DatePagerAdapter(DateItem item) {
            this.rootItem = item;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page object is the RecyclerView itself, so a view matches only itself.
            return view.equals(o);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            recyclerView.setLayoutManager(new DisableScrollGridLayoutManager(getContext(),
                    WEEK_STEP_COUNT));
            AppendableAdapter<DateItem> adapter = new DateAdapter();
            List<DateItem> items = new ArrayList<DateItem>();
            Calendar rootCal = Calendar.getInstance();
            rootCal.setTime(rootItem.getDate());
            rootCal.add(Calendar.DAY_OF_MONTH, -position * WEEK_STEP_COUNT);
            for (int i = 0; i < WEEK_STEP_COUNT; i++) {
                //itemId从左到右按照从大到小排列
                items.add(new DateItem(rootItem.getDate(), -(position * WEEK_STEP_COUNT + i)));
            }
            adapter.setDataItems(items);
            recyclerView.setAdapter(adapter);
            // This tag lets the outer view find the page with findViewWithTag(position) when it
            // needs to rebind it.
            recyclerView.setTag(position);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            container.addView(recyclerView);
            return recyclerView;
        }
    }

    /**
     * Binds each cell from the outer view's shared state, so any change to selectedIndex, the flag
     * maps, dotColor or the background flag shows only after notifyDataSetChanged.
     */
    public class DateAdapter extends AppendableAdapter<DateItem> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hardware_horizital_vp_item, parent, false);

            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            final DateItem dateItem = getDataItems().get(position);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateItem.getDate());
            // The cell's date is the root date plus its non-positive offset; offset -3 gives three
            // days before startDate.
            calendar.add(Calendar.DAY_OF_MONTH, dateItem.getType());

            // With dateAmount 10, offsets 0 to -9 are in range and offsets -10 and older are
            // greyed.
            boolean isInRange = dateAmount + dateItem.getType() > 0;

            boolean isToday = TimeUtil.isToday(calendar);
            // The yesterday label applies only to the first cell of a page; a yesterday date in
            // another column shows month and day instead.
            boolean isYesterday = TimeUtil.isYesterday(calendar) && position == 0;
            // selectedIndex 3 selects the cell with offset -3.
            boolean isSelected = selectedIndex + dateItem.getType() == 0;
            boolean hasFlag = HorizontalDateViewPager.this.isFlagEnable(calendar.getTime());
            boolean isClickEnable = isFlagClickEnable(calendar.getTime());

            // A cell is drawn active only when it is both in range and allowed by the enable map;
            // otherwise it is dimmed and gets no click listener.
            if (isInRange &&isClickEnable) {
                if (isToday) {
                    DateViewHolder.getMonthText(dateViewHolder).setVisibility(View.GONE);
                    DateViewHolder.getDayText(dateViewHolder).setVisibility(View.GONE);
                    DateViewHolder.getTodayText(dateViewHolder).setVisibility(View.VISIBLE);
                    DateViewHolder.getTodayText(dateViewHolder).setText(getContext().getString(R.string.common_today));
                    DateViewHolder.getTodayText(dateViewHolder).setTextColor(getContext().getResources().getColor(isSelected ? R.color.text_color7 : R.color.text_color1));
                } else {
                    if (!isYesterday) {
                        DateViewHolder.getMonthText(dateViewHolder).setVisibility(View.VISIBLE);
                        DateViewHolder.getDayText(dateViewHolder).setVisibility(View.VISIBLE);
                        DateViewHolder.getTodayText(dateViewHolder).setVisibility(View.GONE);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        DateViewHolder.getMonthText(dateViewHolder).setText(month + getContext().getResources().getString(R.string.common_month));
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        DateViewHolder.getDayText(dateViewHolder).setText(String.valueOf(day));
                    } else {
                        DateViewHolder.getMonthText(dateViewHolder).setVisibility(View.GONE);
                        DateViewHolder.getDayText(dateViewHolder).setVisibility(View.GONE);
                        DateViewHolder.getTodayText(dateViewHolder).setVisibility(View.VISIBLE);
                        DateViewHolder.getTodayText(dateViewHolder).setText(getContext().getString(R.string.common_yesterday));
                        DateViewHolder.getTodayText(dateViewHolder).setTextColor(getContext().getResources().getColor(isSelected ? R.color.text_color7 : R.color.text_color1));
                    }
                }

                //有标记显示小红点
                if(dotColor!=0){
                    // dotColor is used here as a drawable resource id.
                    DateViewHolder.getFlagIcon(dateViewHolder).setBackground(getContext().getResources().getDrawable(dotColor));
                }else {
                    DateViewHolder.getFlagIcon(dateViewHolder).setBackground(getContext().getResources().getDrawable(R.drawable.hardware_hemu_shape_calendar_red));
                }
                ImageView iv_flag = DateViewHolder.getFlagIcon(dateViewHolder);
                // The dot is hidden on the selected cell even when that date is flagged.
                if(isSelected){
                    iv_flag.setVisibility(View.INVISIBLE);
                }else {
                    iv_flag.setVisibility(hasFlag?View.VISIBLE:View.INVISIBLE);
                }


                // Both branches choose the green drawable for the selected cell and white2
                // otherwise.
                if(isChangeDataBg){
                    DateViewHolder.getDateRow(dateViewHolder).setBackground(getContext().getResources().getDrawable(isSelected ? R.drawable.hardware_hemu_shape_calendar_green : R.drawable.hardware_hemu_shape_calendar_white2));
                }else {
                    DateViewHolder.getDateRow(dateViewHolder).setBackground(getContext().getResources().getDrawable(isSelected ? R.drawable.hardware_hemu_shape_calendar_green : R.drawable.hardware_hemu_shape_calendar_white2));
                }
                DateViewHolder.getMonthText(dateViewHolder).setTextColor(getContext().getResources().getColor(isSelected ? R.color.text_color7 : R.color.text_color4));
                DateViewHolder.getDayText(dateViewHolder).setTextColor(getContext().getResources().getColor(isSelected ? R.color.text_color7 : R.color.text_color4));
                DateViewHolder.getMonthText(dateViewHolder).setAlpha(1.0F);
                DateViewHolder.getDayText(dateViewHolder).setAlpha(1.0F);

                // The listener captures this binding's dateItem and calendar. A click makes this
                // cell selected, rebinds this page's grid and reports the cell's date.
                dateViewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = -dateItem.getType();
                        // This is the DateAdapter's own notify, so other pages are not refreshed.
                        notifyDataSetChanged();
                        if (itemSelectListener != null) {
                            itemSelectListener.onItemSelected(calendar.getTime());
                        }
                    }
                });
            } else {
                // Greyed cells always show month and day, even for today or yesterday, at 20%
                // opacity with no dot.
                DateViewHolder.getMonthText(dateViewHolder).setVisibility(View.VISIBLE);
                DateViewHolder.getDayText(dateViewHolder).setVisibility(View.VISIBLE);
                DateViewHolder.getTodayText(dateViewHolder).setVisibility(View.GONE);
                DateViewHolder.getDateRow(dateViewHolder).setBackground(getContext().getResources().getDrawable(R.drawable.hardware_hemu_shape_calendar_white2));
                DateViewHolder.getFlagIcon(dateViewHolder).setVisibility(View.INVISIBLE);
                int month = calendar.get(Calendar.MONTH) + 1;
                DateViewHolder.getMonthText(dateViewHolder).setText(month + getContext().getResources().getString(R.string.common_month));
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DateViewHolder.getDayText(dateViewHolder).setText(String.valueOf(day));
                DateViewHolder.getMonthText(dateViewHolder).setAlpha(0.2F);
                DateViewHolder.getDayText(dateViewHolder).setAlpha(0.2F);


            }
        }


        /**
         * Holds the views of one cell inflated from hardware_horizital_vp_item; the static
         * accessors return the fields as they are.
         */
        public class DateViewHolder extends RecyclerView.ViewHolder {
            public View dateRow;
            public TextView todayText;
            public TextView monthText;
            public TextView dayText;
            public ImageView flagIcon;

            public DateViewHolder(View view) {
                super(view);
                dateRow = view.findViewById(R.id.rv_date);
                todayText = (TextView) view.findViewById(R.id.tv_today);
                monthText = (TextView) view.findViewById(R.id.tv_month);
                dayText = (TextView) view.findViewById(R.id.tv_day);
                flagIcon = (ImageView) view.findViewById(R.id.iv_flag);

            }

            public static TextView getMonthText(DateViewHolder holder) {
                return holder.monthText;
            }

            public static TextView getDayText(DateViewHolder holder) {
                return holder.dayText;
            }
            public static TextView getTodayText(DateViewHolder holder) {
                return holder.todayText;
            }

            public static View getDateRow(DateViewHolder holder) {return holder.dateRow; }

            public static ImageView getFlagIcon(DateViewHolder holder) { return holder.flagIcon; }
        }
    }

}
