/*
 * Lets the user pick the weekdays an alarm repeats on, in a full-screen dialog. newInstance stores
 * the current selection string in the arguments. onCreateView finds the views, then initDayList
 * builds seven DaySelectModel rows with ids 1 to 7 from Monday to Sunday, marks the ones named in
 * that string and makes row taps toggle them. Pressing OK joins the selected ids with commas and
 * passes them to the DaysListener. Cancel or a touch outside closes without a callback.
 * daySelectModels is the single state shared by the row taps and the OK handler.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.DaySelectModel;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.ClockRepeatDaysAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 星期列表弹框
 */
public class WeekDayListDialog extends DialogFragment {
    /**
     * Holds the selection string read from the arguments, for example "1,3,7".
     */
    private String alarmDays;
    private TextView tvCancel;
    private TextView tvOk;
    private RecyclerView rvDays;
    private DaysListener onUserClickListener;
    /**
     * Holds the seven day rows in Monday-to-Sunday order. List positions match adapter positions,
     * and the click handler relies on that.
     */
    private List<DaySelectModel> daySelectModels = new ArrayList<>();
    private static final String EXTRAL_REPEAT_DAYS = "extral_repeat_days";
    private ClockRepeatDaysAdapter adapter;


    /**
     * Walks the rows in list order, so the result is Monday-first whatever order the taps came in.
     * With Sunday, Monday and Wednesday selected, the collected ids are 1, 3 and 7, which
     * ListUtils.join combines with a comma separator. With no day selected, join receives an empty
     * list.
     */
    private String getAlarmDayListStr() {
        List<String> dayIdList = new ArrayList<>();
        for (DaySelectModel daySelectModel : daySelectModels) {
            if (daySelectModel.isSelected()) {
                dayIdList.add(daySelectModel.getId());
            }
        }
        return ListUtils.join(dayIdList, ",");
    }

    /**
     * 初始化一周的日期列表
     */
    private void initDayList(String dayModels) {
        DaySelectModel monday = new DaySelectModel();
        monday.setId("1");
        monday.setName(getString(R.string.hekanhu_every_monday));
        monday.setSelected(false);
        daySelectModels.add(monday);

        DaySelectModel tuesday = new DaySelectModel();
        tuesday.setId("2");
        tuesday.setName(getString(R.string.hekanhu_every_tuesday));
        tuesday.setSelected(false);
        daySelectModels.add(tuesday);

        DaySelectModel wednesday = new DaySelectModel();
        wednesday.setId("3");
        wednesday.setName(getString(R.string.hekanhu_every_wednesday));
        wednesday.setSelected(false);
        daySelectModels.add(wednesday);

        DaySelectModel thursday = new DaySelectModel();
        thursday.setId("4");
        thursday.setName(getString(R.string.hekanhu_every_thursday));
        thursday.setSelected(false);
        daySelectModels.add(thursday);

        DaySelectModel friday = new DaySelectModel();
        friday.setId("5");
        friday.setName(getString(R.string.hekanhu_every_friday));
        friday.setSelected(false);
        daySelectModels.add(friday);

        DaySelectModel saturday = new DaySelectModel();
        saturday.setId("6");
        saturday.setName(getString(R.string.hekanhu_every_saturday));
        saturday.setSelected(false);
        daySelectModels.add(saturday);

        DaySelectModel sunday = new DaySelectModel();
        sunday.setId("7");
        sunday.setName(getString(R.string.hekanhu_every_sunday));
        sunday.setSelected(false);
        daySelectModels.add(sunday);

        // Matching uses a substring search, so the separator does not matter. "1,3,7" selects
        // Monday, Wednesday and Sunday, and "137" selects the same days.
        for (DaySelectModel daySelectModel : daySelectModels) {
            if (dayModels.contains(daySelectModel.getId())) {
                daySelectModel.setSelected(true);
            }
        }
        adapter = new ClockRepeatDaysAdapter(getContext(), daySelectModels, R.layout.hekanhu_item_clock_repeat_day);
        rvDays.setAdapter(adapter);
        rvDays.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, BaseHolder holder, int position) {
                // A tap flips the model's selected flag and shows or hides that row's check icon
                // directly, so the row updates without refreshing the adapter.
                ImageView ivDayIcon = (ImageView) holder.getView(R.id.iv_day_selected);
                if (daySelectModels.get(position).isSelected()) {
                    ivDayIcon.setVisibility(View.GONE);
                    daySelectModels.get(position).setSelected(false);
                } else {
                    ivDayIcon.setVisibility(View.VISIBLE);
                    daySelectModels.get(position).setSelected(true);
                }
            }

            @Override
            public boolean onItemLongClick(View v, BaseHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }


    public static WeekDayListDialog newInstance(String repeatDays) {
        WeekDayListDialog weekDayListDialog = new WeekDayListDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRAL_REPEAT_DAYS, repeatDays);
        weekDayListDialog.setArguments(bundle);
        return weekDayListDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        View root = inflater.inflate(R.layout.hekanhu_week_day_list, container, false);
        alarmDays = getArguments().getString(EXTRAL_REPEAT_DAYS);
        rvDays = (RecyclerView) root.findViewById(R.id.rv_days);
        tvCancel = (TextView) root.findViewById(R.id.tv_cancel);
        tvOk = (TextView) root.findViewById(R.id.tv_ok);
        // This must come after the findViewById calls, since initDayList attaches its adapter to
        // rvDays.
        initDayList(alarmDays);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnUserClickListener must be
                // called before OK is pressed. The ids come from the rows as they stand at that
                // moment.
                onUserClickListener.onDaysConfirmed(getAlarmDayListStr());
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the window to full screen once it exists. The transparent background set
            // in onCreateView leaves the layout to draw its own panel.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnUserClickListener(DaysListener onUserClickListener) {

        this.onUserClickListener = onUserClickListener;
    }

    /**
     * 重复日期监听
     */
    public interface DaysListener {
        void onDaysConfirmed(String days);
    }
}
