/*
 * Binds each date string of the outer list to a card holding a grid of hour cells, and turns a tap
 * on an hour into a full Date for the listener set through setOnTimeSelectListener.
 * VerticalDateView creates this adapter, sets isSd and endData, then hands over the date strings.
 * onBindViewHolder parses each string with VerticalDateView.DATE_TIME_FORMAT, builds one or two
 * VerticalHourAdapter instances for that date and passes them the date's per-hour counts from
 * eventMap. In the default mode all hours sit in one five-column grid; in SD mode the date header
 * is hidden and the hours are split into a morning grid and an afternoon grid of four columns
 * each. ItemSpacingDecoration spaces the hour cells inside those grids.
 */
package com.evrerel.universalapp.smarthome.view.verticaldateview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VerticalDateAdapter extends AppendableAdapter<String> {

    /**
     * Column count of the outer date grid built in VerticalDateView; getSpanSize hands each item
     * either all three columns or one.
     */
    public static final int SPAN_COUNT = 3;
    /**
     * 时间显示格式
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat(ResourceUtil.getString(R.string.hardware_lock_history_adapter_date_time_format),
            Locale.getDefault());
    /**
     * 时间选择监听
     */
    private VerticalDateView.OnTimeSelectListener2 onTimeSelectListener;

    /**
     * Used to inflate item layouts, read the hour string array and convert dp to pixels.
     */
    private Context context;
    /** Whether the dates are an SD card's (hours split in two halves of the day). */
    private boolean isSd;
    /** The last moment that can be chosen (milliseconds); later hours show as unavailable. */
    private long endData;
    /**
     * Per-date hour counts. The outer key is a date string in the same form as the list items, the
     * inner key is matched against the hour part of each entry in VerticalHourAdapter, and a count
     * above zero highlights that hour.
     */
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();

    private Logger2 myLogger = HemuLogs.cameraLogger(VerticalDateAdapter.class.getSimpleName());

    public VerticalDateAdapter(Context context) {
        this.context = context;
    }

    /**
     * 上午小时列表
     *
     * @return
     */
    private List<String> getAmHours() {
        // Takes entries 0 to 11 of the hour array, while getPmHours takes entries 12 to 23, so the
        // array needs at least 24 entries or subList throws.
        List<String> hourList = Arrays.asList(context.getResources().getStringArray(R.array.HardWare_Hour_1));
        return hourList.subList(0, 12);
    }

    /**
     * Full hour array, used by the default single-grid mode.
     */
    private List<String> getHours() {
        return Arrays.asList(context.getResources().getStringArray(R.array.HardWare_Hour_1));
    }

    /**
     * 下午小时列表
     *
     * @return
     */
    private List<String> getPmHours() {
        List<String> hourList = Arrays.asList(context.getResources().getStringArray(R.array.HardWare_Hour_1));
        return hourList.subList(12, 24);
    }

    /**
     * Replaces all counts with the given outer entries and rebinds every date. A null or empty map
     * is ignored and leaves the old counts in place, so clearing has to go through clearEventMap.
     */
    public void setEventMap(HashMap<String, HashMap<String, Integer>> eventMap) {
        if (eventMap == null || eventMap.isEmpty()) {
            return;
        }
        this.eventMap.clear();
        this.eventMap.putAll(eventMap);
        notifyDataSetChanged();
    }

    /**
     * Merges one date's counts. An existing inner map takes the new entries, with matching hour
     * keys overwritten; otherwise the given map itself is stored. Only the first list item equal
     * to date is rebound. If the date is not in the list, nothing is redrawn, but the counts are
     * kept for a later bind.
     */
    public void addEventMap(String date, HashMap<String, Integer> eventMap) {
        if (TextUtils.isEmpty(date) || eventMap == null || eventMap.isEmpty()) {
            return;
        }
        if (this.eventMap.containsKey(date)) {
            this.eventMap.get(date).putAll(eventMap);
        } else {
            this.eventMap.put(date, eventMap);
        }
        for (int i = 0; i < mDataItems.size(); i++) {
            if (date.equals(mDataItems.get(i))) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void clearEventMap() {
        if (eventMap == null) {
            return;
        }
        eventMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Span sizes for the outer grid: an item of view type 9 takes one of the three columns, and
     * any other type takes all three and so fills a whole row.
     */
    public int getSpanSize(int position) {
        if (getItemViewType(position) != 9) {
            return SPAN_COUNT;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The cast relies on every holder coming from onCreateViewHolder below.
        DateViewHolder dateViewHolder = (DateViewHolder) holder;
        String dateString = mDataItems.get(position);
        try {
            // A parse failure, or any other exception in the steps below, jumps to the catch
            // block, which skips the rest of the setup and shows the raw string in both text
            // views.
            Date date = VerticalDateView.DATE_TIME_FORMAT.parse(dateString);

            //设置时间显示
            DateViewHolder.getDateText(dateViewHolder).setText(displayFormat.format(date));
            DateViewHolder.getDisplayText(dateViewHolder).setText(TimeUtil.formatRelativeDate(context, date, displayFormat));


            // A fresh layout manager is set on every bind: 4 columns in SD mode, where the 12
            // hours of each half make 3 full rows, and 5 columns otherwise.
            GridLayoutManager hourLayoutManager = new GridLayoutManager(context, isSd ? 4 : 5);
            hourLayoutManager.setOrientation(RecyclerView.VERTICAL);
            DateViewHolder.getHourRecycler(dateViewHolder).setLayoutManager(hourLayoutManager);
            GridLayoutManager hourLayoutManager2 = new GridLayoutManager(context, 4);

            hourLayoutManager2.setOrientation(RecyclerView.VERTICAL);
            // Only SD mode touches these views; in the default mode they stay as the item layout
            // defines them.
            if (isSd) {
                DateViewHolder.getDateLayout(dateViewHolder).setVisibility(View.GONE);
                DateViewHolder.getPmHourRecycler(dateViewHolder).setVisibility(View.VISIBLE);
                DateViewHolder.getPmHourRecycler(dateViewHolder).setLayoutManager(hourLayoutManager2);
            }


            // One decoration per holder, created on its first bind with the spacing for the mode
            // at that time (8 dp in SD mode, 7 dp otherwise). On a rebind it is first removed from
            // the grids so that the add below does not attach it twice, which would double its
            // offsets.
            if (DateViewHolder.getItemDecoration(dateViewHolder) == null) {
                DateViewHolder.setItemDecoration(dateViewHolder, new ItemSpacingDecoration(DensityUtil.dp2px(context, isSd ? 8 : 7)));
            } else {
                DateViewHolder.getHourRecycler(dateViewHolder).removeItemDecoration(DateViewHolder.getItemDecoration(dateViewHolder));
                if (isSd) {
                    DateViewHolder.getPmHourRecycler(dateViewHolder).removeItemDecoration(DateViewHolder.getItemDecoration(dateViewHolder));
                }
            }

            DateViewHolder.getHourRecycler(dateViewHolder).addItemDecoration(DateViewHolder.getItemDecoration(dateViewHolder));

            if (isSd) {
                DateViewHolder.getAmLayout(dateViewHolder).setVisibility(View.VISIBLE);
                DateViewHolder.getPmLayout(dateViewHolder).setVisibility(View.VISIBLE);
                DateViewHolder.getPmHourRecycler(dateViewHolder).addItemDecoration(DateViewHolder.getItemDecoration(dateViewHolder));
            }

            // item hour点击事件监听
            DateViewHolder.setHourClickListener(dateViewHolder, new VerticalHourAdapter.OnHourItemSelectListener() {
                @Override
                public void onItemSelect(String hour, int position) {
                    myLogger.info("<onHourSelect> at hour: " + hour);
                    // Keeps the parsed date's day and replaces only the hour of day with the
                    // tapped entry's hour; the other fields stay as the date string was parsed.
                    // The listener gets null as its view.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
                    if (onTimeSelectListener != null) {
                        onTimeSelectListener.onTimeSelect(calendar.getTime(), null);
                    }
                }
            });

            // New hour adapters are built on every bind. The date, endData and isSd passed here
            // decide which hour cells are enabled and how large they are drawn.
            DateViewHolder.setAmAdapter(dateViewHolder, new VerticalHourAdapter(context, DateViewHolder.getHourClickListener(dateViewHolder), date, endData, isSd));
            //上午时间列表
            DateViewHolder.getAmAdapter(dateViewHolder).setDataItems(isSd ? getAmHours() : getHours());

            DateViewHolder.getHourRecycler(dateViewHolder).setAdapter(DateViewHolder.getAmAdapter(dateViewHolder));
            if (isSd) {
                DateViewHolder.setPmAdapter(dateViewHolder, new VerticalHourAdapter(context, DateViewHolder.getHourClickListener(dateViewHolder), date, endData, isSd));
                DateViewHolder.getPmAdapter(dateViewHolder).setDataItems(getPmHours());

                DateViewHolder.getPmHourRecycler(dateViewHolder).setAdapter(DateViewHolder.getPmAdapter(dateViewHolder));
            }
            // Counts are looked up by the raw item string, so eventMap keys must match it exactly.
            // In SD mode both halves get the same inner map, and each half matches only its own
            // hours.
            if (eventMap.containsKey(dateString)) {
                // 显示各个小时事件
                DateViewHolder.getAmAdapter(dateViewHolder).setHourEventMap(eventMap.get(dateString));
                if (isSd) {
                    DateViewHolder.getPmAdapter(dateViewHolder).setHourEventMap(eventMap.get(dateString));

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            DateViewHolder.getDateText(dateViewHolder).setText(dateString);
            DateViewHolder.getDisplayText(dateViewHolder).setText(dateString);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dateLayout = LayoutInflater.from(context).inflate(R.layout.hardware_vertical_date_view_item, parent, false);
        return new DateViewHolder(dateLayout);
    }

    public void setOnTimeSelectListener(VerticalDateView.OnTimeSelectListener2 onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Holds the views of one date card, the objects rebuilt on every bind (hour listener and hour
     * adapters), and the spacing decoration that is kept across binds.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        /**
         * 时间显示
         */
        public TextView dateText;
        /**
         * 日期描述显示
         */
        public TextView displayText;
        /**
         * 上午小时列表
         */
        public RecyclerView hourRecycler;
        public RelativeLayout dateLayout;
        /**
         * 下午小时列表
         */
        public RecyclerView pmHourRecycler;
        /**
         * 间距装饰
         */
        public RecyclerView.ItemDecoration itemDecoration;
        public RelativeLayout amLayout;
        public RelativeLayout pmLayout;

        /**
         * hour点击事件
         */
        public VerticalHourAdapter.OnHourItemSelectListener hourClickListener;

        public VerticalHourAdapter amAdapter;
        public VerticalHourAdapter pmAdapter;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            displayText = (TextView) itemView.findViewById(R.id.tv_date_display);
            hourRecycler = (RecyclerView) itemView.findViewById(R.id.rv_hour);
            pmHourRecycler = (RecyclerView) itemView.findViewById(R.id.rv_pm_hour);
            dateLayout = (RelativeLayout) itemView.findViewById(R.id.rv_date);
            amLayout = (RelativeLayout) itemView.findViewById(R.id.rv_am);
            pmLayout = (RelativeLayout) itemView.findViewById(R.id.rv_pm);

        }

        /**
         * The static accessors take the holder explicitly, and each setter returns the value it
         * stored.
         */
        public static TextView getDateText(DateViewHolder dateViewHolder) {
            return dateViewHolder.dateText;
        }

        public static RecyclerView.ItemDecoration setItemDecoration(DateViewHolder dateViewHolder, RecyclerView.ItemDecoration itemDecoration) {
            dateViewHolder.itemDecoration = itemDecoration;
            return itemDecoration;
        }

        public static VerticalHourAdapter.OnHourItemSelectListener setHourClickListener(DateViewHolder dateViewHolder, VerticalHourAdapter.OnHourItemSelectListener onHourItemSelectListener) {

            dateViewHolder.hourClickListener = onHourItemSelectListener;
            return onHourItemSelectListener;
        }

        public static VerticalHourAdapter setAmAdapter(DateViewHolder dateViewHolder, VerticalHourAdapter dateAdapter) {
            dateViewHolder.amAdapter = dateAdapter;
            return dateAdapter;
        }

        public static VerticalHourAdapter getAmAdapter(DateViewHolder dateViewHolder) {
            return dateViewHolder.amAdapter;
        }

        public static VerticalHourAdapter setPmAdapter(DateViewHolder dateViewHolder, VerticalHourAdapter dateAdapter) {
            dateViewHolder.pmAdapter = dateAdapter;
            return dateAdapter;
        }

        public static VerticalHourAdapter getPmAdapter(DateViewHolder dateViewHolder) {
            return dateViewHolder.pmAdapter;
        }

        public static TextView getDisplayText(DateViewHolder dateViewHolder) {
            return dateViewHolder.displayText;
        }

        public static RecyclerView getHourRecycler(DateViewHolder dateViewHolder) {
            return dateViewHolder.hourRecycler;
        }

        public static RelativeLayout getDateLayout(DateViewHolder dateViewHolder) {
            return dateViewHolder.dateLayout;
        }

        public static RecyclerView getPmHourRecycler(DateViewHolder dateViewHolder) {
            return dateViewHolder.pmHourRecycler;
        }

        public static RecyclerView.ItemDecoration getItemDecoration(DateViewHolder dateViewHolder) {
            return dateViewHolder.itemDecoration;
        }

        public static RelativeLayout getAmLayout(DateViewHolder dateViewHolder) {
            return dateViewHolder.amLayout;
        }

        public static RelativeLayout getPmLayout(DateViewHolder dateViewHolder) {
            return dateViewHolder.pmLayout;
        }

        public static VerticalHourAdapter.OnHourItemSelectListener getHourClickListener(DateViewHolder dateViewHolder) {
            return dateViewHolder.hourClickListener;
        }
    }

    /**
     * Gives grid cells half the spacing on each inner side and none on the outer edges, so
     * neighbouring cells end up one full spacing apart. With a spacing of 21 px, each half is 10
     * by integer division, so two adjacent cells are 20 px apart.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Relies on the parent having a GridLayoutManager and an adapter, as both hour grids
            // do.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemCount = parent.getAdapter().getItemCount();
            int spanCount = layoutManager.getSpanCount();

            int position = parent.getChildAdapterPosition(view);
            // Row and column come from the adapter position: in a 5-column grid, position 7 falls
            // in row 1, column 2.
            int row = position / spanCount;
            int column = position % spanCount;

            // The first row gets no top offset, so the grid starts flush with its container.
            if (row == 0) {
                outRect.top = 0;
                outRect.bottom = spacing / 2;
            } else {
                outRect.top = spacing / 2;
                // The bottom is zero on the last row, where the remaining items fit in one row. For
                // example, 24 hours in 5 columns leave 4 items in row 4 (24 - 20 = 4 <= 5).
                if (itemCount - row * spanCount <= spanCount) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = spacing / 2;
                }

            }

            // In the 5-column grid, column 0 gets only a right offset, column 4 only a left
            // offset, and columns 1 to 3 get half the spacing on both sides.
            if (column == 0) {
                outRect.left = 0;
                outRect.right = spacing / 2;
            } else if (column == spanCount - 1) {
                outRect.left = spacing / 2;
                outRect.right = 0;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }

    /**
     * Read during binding, so it has to be set before the date items are handed over.
     */
    public void setIsSd(boolean isSd) {
        this.isSd = isSd;
    }

    /**
     * VerticalHourAdapter compares this with each hour cell's moment to decide whether that cell
     * is enabled.
     */
    public void setEndData(long endData) {
        this.endData = endData;
    }
}
