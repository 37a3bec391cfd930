package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.NumberWheelView;

import cn.dorvonor.sme.assistant.R;

/**
 * Binds dialog_calendar: the day/week/month/custom type row, the custom start and end times, the year, month and day wheels with their labels, and cancel/confirm.
 */
public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDialogLayout;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvDialogCustom;

  @NonNull
  public final TextView tvDialogDay;

  @NonNull
  public final TextView tvDialogEndTime;

  @NonNull
  public final LinearLayout tvDialogLayout;

  @NonNull
  public final TextView tvDialogMonth;

  @NonNull
  public final TextView tvDialogStateTime;

  @NonNull
  public final TextView tvDialogWeek;

  @NonNull
  public final TextView wheelPickerDateDayLabel;

  @NonNull
  public final NumberWheelView wheelPickerDateDayWheel;

  @NonNull
  public final TextView wheelPickerDateMonthLabel;

  @NonNull
  public final NumberWheelView wheelPickerDateMonthWheel;

  @NonNull
  public final TextView wheelPickerDateYearLabel;

  @NonNull
  public final NumberWheelView wheelPickerDateYearWheel;

  private DialogCalendarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDialogLayout, @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogConfirm, @NonNull TextView tvDialogCustom, @NonNull TextView tvDialogDay, @NonNull TextView tvDialogEndTime, @NonNull LinearLayout tvDialogLayout, @NonNull TextView tvDialogMonth, @NonNull TextView tvDialogStateTime, @NonNull TextView tvDialogWeek, @NonNull TextView wheelPickerDateDayLabel, @NonNull NumberWheelView wheelPickerDateDayWheel, @NonNull TextView wheelPickerDateMonthLabel, @NonNull NumberWheelView wheelPickerDateMonthWheel, @NonNull TextView wheelPickerDateYearLabel, @NonNull NumberWheelView wheelPickerDateYearWheel) {
    this.rootView = rootView;
    this.llDialogLayout = llDialogLayout;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogCustom = tvDialogCustom;
    this.tvDialogDay = tvDialogDay;
    this.tvDialogEndTime = tvDialogEndTime;
    this.tvDialogLayout = tvDialogLayout;
    this.tvDialogMonth = tvDialogMonth;
    this.tvDialogStateTime = tvDialogStateTime;
    this.tvDialogWeek = tvDialogWeek;
    this.wheelPickerDateDayLabel = wheelPickerDateDayLabel;
    this.wheelPickerDateDayWheel = wheelPickerDateDayWheel;
    this.wheelPickerDateMonthLabel = wheelPickerDateMonthLabel;
    this.wheelPickerDateMonthWheel = wheelPickerDateMonthWheel;
    this.wheelPickerDateYearLabel = wheelPickerDateYearLabel;
    this.wheelPickerDateYearWheel = wheelPickerDateYearWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_dialog_layout;
      LinearLayout llDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_custom;
      TextView tvDialogCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCustom == null) {
        break missingId;
      }

      id = R.id.tv_dialog_day;
      TextView tvDialogDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDay == null) {
        break missingId;
      }

      id = R.id.tv_dialog_end_time;
      TextView tvDialogEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogEndTime == null) {
        break missingId;
      }

      id = R.id.tv_dialog_layout;
      LinearLayout tvDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_month;
      TextView tvDialogMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMonth == null) {
        break missingId;
      }

      id = R.id.tv_dialog_state_time;
      TextView tvDialogStateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogStateTime == null) {
        break missingId;
      }

      id = R.id.tv_dialog_week;
      TextView tvDialogWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWeek == null) {
        break missingId;
      }

      id = R.id.wheel_picker_date_day_label;
      TextView wheelPickerDateDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDateDayLabel == null) {
        break missingId;
      }

      id = R.id.wheel_picker_date_day_wheel;
      NumberWheelView wheelPickerDateDayWheel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDateDayWheel == null) {
        break missingId;
      }

      id = R.id.wheel_picker_date_month_label;
      TextView wheelPickerDateMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDateMonthLabel == null) {
        break missingId;
      }

      id = R.id.wheel_picker_date_month_wheel;
      NumberWheelView wheelPickerDateMonthWheel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDateMonthWheel == null) {
        break missingId;
      }

      id = R.id.wheel_picker_date_year_label;
      TextView wheelPickerDateYearLabel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDateYearLabel == null) {
        break missingId;
      }

      id = R.id.wheel_picker_date_year_wheel;
      NumberWheelView wheelPickerDateYearWheel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDateYearWheel == null) {
        break missingId;
      }

      return new DialogCalendarBinding((LinearLayout) rootView, llDialogLayout, tvDialogCancel, tvDialogConfirm, tvDialogCustom, tvDialogDay, tvDialogEndTime, tvDialogLayout, tvDialogMonth, tvDialogStateTime, tvDialogWeek, wheelPickerDateDayLabel, wheelPickerDateDayWheel, wheelPickerDateMonthLabel, wheelPickerDateMonthWheel, wheelPickerDateYearLabel, wheelPickerDateYearWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
