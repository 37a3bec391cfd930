package com.evrerel.universalapp.smarthome.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.dialog.WeekDayListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The repeat-days rule that camera schedules store: the week-day dialog starts from the
 * saved ids, toggles the rows tapped and confirms the picked days as ascending ids, "1" (Monday) to
 * "7" (Sunday), joined by commas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleRepeatDaysTest {

    @Test
    public void pickedDaysAreConfirmedAsAscendingIds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        WeekDayListDialog dialog = WeekDayListDialog.newInstance("3,7");
        final String[] confirmed = new String[1];
        dialog.setOnUserClickListener(days -> confirmed[0] = days);
        dialog.show(activity.getSupportFragmentManager(), "WeekDayListDialog");
        activity.getSupportFragmentManager().executePendingTransactions();

        View root = dialog.getView();
        RecyclerView days = root.findViewById(R.id.rv_days);
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        // Sunday (row 6) is unpicked again, Monday (row 0) picked; Wednesday stays.
        days.findViewHolderForAdapterPosition(6).itemView.performClick();
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        root.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("1,3", confirmed[0]);
    }
}
