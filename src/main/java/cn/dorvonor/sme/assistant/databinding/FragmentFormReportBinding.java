/*
 * Binds the fragment_form_report layout, rooted at a LinearLayout, to typed references for a line
 * chart, a pie chart, a RecyclerView and nine text views. The inflate overloads create the tree
 * and pass its root to bind. bind looks up all twelve children by id in field order and builds the
 * binding only if every lookup returns a view. The first id that cannot be found is turned into
 * its resource name and reported in a NullPointerException, so a layout that drops or renames any
 * of these ids fails at bind time rather than later when a field is used.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds only final references, so an instance always reflects the views found at bind time and
 * never queries the tree again.
 */
public final class FragmentFormReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart lineChartMain;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final PieChart pieChartMain;

  @NonNull
  public final TextView tvFormReportTitle;

  @NonNull
  public final TextView tvReportFormAllMoney;

  @NonNull
  public final TextView tvReportFormCount;

  @NonNull
  public final TextView tvReportFormDay;

  @NonNull
  public final TextView tvReportFormDiscount;

  @NonNull
  public final TextView tvReportFormMonth;

  @NonNull
  public final TextView tvReportFormTime;

  @NonNull
  public final TextView tvReportFormWeek;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null.
   */
  private FragmentFormReportBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart lineChartMain, @NonNull RecyclerView mRecyclerView,
      @NonNull PieChart pieChartMain, @NonNull TextView tvFormReportTitle,
      @NonNull TextView tvReportFormAllMoney, @NonNull TextView tvReportFormCount,
      @NonNull TextView tvReportFormDay, @NonNull TextView tvReportFormDiscount,
      @NonNull TextView tvReportFormMonth, @NonNull TextView tvReportFormTime,
      @NonNull TextView tvReportFormWeek, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lineChartMain = lineChartMain;
    this.mRecyclerView = mRecyclerView;
    this.pieChartMain = pieChartMain;
    this.tvFormReportTitle = tvFormReportTitle;
    this.tvReportFormAllMoney = tvReportFormAllMoney;
    this.tvReportFormCount = tvReportFormCount;
    this.tvReportFormDay = tvReportFormDay;
    this.tvReportFormDiscount = tvReportFormDiscount;
    this.tvReportFormMonth = tvReportFormMonth;
    this.tvReportFormTime = tvReportFormTime;
    this.tvReportFormWeek = tvReportFormWeek;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_form_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Across the twelve lookups, id holds the id of the most recent lookup, so when the block is
    // left by break, it is the one that failed.
    missingId: {
      id = R.id.line_chart_main;
      LineChart lineChartMain = ViewBindings.findChildViewById(rootView, id);
      if (lineChartMain == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.pie_chart_main;
      PieChart pieChartMain = ViewBindings.findChildViewById(rootView, id);
      if (pieChartMain == null) {
        break missingId;
      }

      id = R.id.tv_form_report_title;
      TextView tvFormReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_report_form_all_money;
      TextView tvReportFormAllMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFormAllMoney == null) {
        break missingId;
      }

      id = R.id.tv_report_form_count;
      TextView tvReportFormCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFormCount == null) {
        break missingId;
      }

      id = R.id.tv_report_form_day;
      TextView tvReportFormDay = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFormDay == null) {
        break missingId;
      }

      id = R.id.tv_report_form_discount;
      TextView tvReportFormDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFormDiscount == null) {
        break missingId;
      }

      id = R.id.tv_report_form_month;
      TextView tvReportFormMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFormMonth == null) {
        break missingId;
      }

      id = R.id.tv_report_form_time;
      TextView tvReportFormTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFormTime == null) {
        break missingId;
      }

      id = R.id.tv_report_form_week;
      TextView tvReportFormWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFormWeek == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The nine TextView arguments
      // share a type, so a swap would compile and bind the wrong views.
      return new FragmentFormReportBinding((LinearLayout) rootView, lineChartMain, mRecyclerView,
          pieChartMain, tvFormReportTitle, tvReportFormAllMoney, tvReportFormCount, tvReportFormDay,
          tvReportFormDiscount, tvReportFormMonth, tvReportFormTime, tvReportFormWeek, tvTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form so the message names the
    // view. For example, the message ends in id/tv_report_form_week if that view was the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
