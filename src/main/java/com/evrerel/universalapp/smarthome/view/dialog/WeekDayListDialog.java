/*
 * A full-screen DialogFragment for choosing repeat weekdays, where Monday to Sunday carry ids "1"
 * to "7". newInstance stores the current day string as an argument. onCreateView reads it, and
 * initDayList builds the seven models, preselects the matching ones and binds them to a
 * RecyclerView. Tapping a row toggles its model and check icon. OK joins the selected ids with
 * commas, passes them to the listener and dismisses; cancel only dismisses.
 */
package com.evrerel.universalapp.smarthome.view.dialog;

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
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.ClockRepeatDaysAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekDayListDialog extends DialogFragment {

    /**
     * Bundle key for the incoming day string.
     */
    private static final String EXTRAL_REPEAT_DAYS = "extral_repeat_days";
    private RecyclerView rvDays;
    private TextView tvOk;
    private OnDaysConfirmListener onUserClickListener;
    /**
     * One model per weekday, Monday first; this order sets both the row order and the order of ids
     * in the joined result.
     */
    private List<DaySelectModel> daySelectModels = new ArrayList<>();
    private ClockRepeatDaysAdapter adapter;
    private TextView tvCancel;
    private String alarmDays;

    /**
     * Walks the models in list order, so selecting Friday and then Monday still gives "1,5".
     */
    private String getAlarmDayListStr() {
        List<String> dayList = new ArrayList<>();
        for (DaySelectModel model : daySelectModels) {
            if (model.isSelected()) {
                dayList.add(model.getId());
            }
        }

        return ListUtils.join(dayList, ",");
    }


    /**
     * days must be non-null, since contains is called on it.
     */
    private void initDayList(final String days) {
        DaySelectModel model = new DaySelectModel();
        model.setId("1");
        model.setName(getString(R.string.hekanhu_every_monday));
        model.setSelected(false);
        daySelectModels.add(model);

        model = new DaySelectModel();
        model.setId("2");
        model.setName(getString(R.string.hekanhu_every_tuesday));
        model.setSelected(false);
        daySelectModels.add(model);

        model = new DaySelectModel();
        model.setId("3");
        model.setName(getString(R.string.hekanhu_every_wednesday));
        model.setSelected(false);
        daySelectModels.add(model);

        model = new DaySelectModel();
        model.setId("4");
        model.setName(getString(R.string.hekanhu_every_thursday));
        model.setSelected(false);
        daySelectModels.add(model);

        model = new DaySelectModel();
        model.setId("5");
        model.setName(getString(R.string.hekanhu_every_friday));
        model.setSelected(false);
        daySelectModels.add(model);

        model = new DaySelectModel();
        model.setId("6");
        model.setName(getString(R.string.hekanhu_every_saturday));
        model.setSelected(false);
        daySelectModels.add(model);

        model = new DaySelectModel();
        model.setId("7");
        model.setName(getString(R.string.hekanhu_every_sunday));
        model.setSelected(false);
        daySelectModels.add(model);

        for (DaySelectModel m : daySelectModels) {
            // Plain substring match on single-digit ids: "1,5" selects Monday and Friday, and so
            // would "15".
            if (days.contains(m.getId())) {
                m.setSelected(true);
            }
        }

        // The adapter shares this list, so toggles made in the click listener are what
        // getAlarmDayListStr reads.
        adapter = new ClockRepeatDaysAdapter(getContext(), daySelectModels, R.layout.hekanhu_item_clock_repeat_day);
        rvDays.setAdapter(adapter);
        rvDays.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, BaseHolder holder, int position) {
                // Updates the row's check icon directly instead of notifying the adapter.
                ImageView ivSelected = (ImageView) holder.getView(R.id.iv_day_selected);
                if (daySelectModels.get(position).isSelected()){
                    ivSelected.setVisibility(View.GONE);
                    daySelectModels.get(position).setSelected(false);

                }else {
                    ivSelected.setVisibility(View.VISIBLE);
                    daySelectModels.get(position).setSelected(true);
                }
            }

            @Override
            public boolean onItemLongClick(View view, BaseHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    /**
     * daylist is a string such as "1,3,5"; creating the dialog here is what makes getArguments
     * non-null in onCreateView.
     */
    public static WeekDayListDialog newInstance(String daylist) {
        WeekDayListDialog weekDayListDialog = new WeekDayListDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRAL_REPEAT_DAYS, daylist);
        weekDayListDialog.setArguments(bundle);
        return weekDayListDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.hekanhu_week_day_list, container, false);
        // Assumes the fragment came from newInstance; otherwise getArguments is null.
        alarmDays = getArguments().getString(EXTRAL_REPEAT_DAYS);
        rvDays = v.findViewById(R.id.rv_days);
        tvCancel = v.findViewById(R.id.tv_cancel);
        tvOk = v.findViewById(R.id.tv_ok);

        initDayList(alarmDays);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before OK is tapped; there is no null check.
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
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set in onStart, once the dialog window exists, so the dialog fills the screen in
            // both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public interface OnDaysConfirmListener {
        void onDaysConfirmed(String days);
    }

    /**
     * Receives the comma-joined ids when OK is tapped.
     */
    public void setOnUserClickListener(OnDaysConfirmListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }
}
