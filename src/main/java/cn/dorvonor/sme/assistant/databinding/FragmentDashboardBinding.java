/*
 * Binds the fragment_dashboard layout to typed references for a pie chart, a line chart and two
 * text views, all held together with the RelativeLayout root. Both inflate overloads lead into
 * bind, which checks the children in a fixed order and throws a NullPointerException naming the
 * first missing id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PieChart chart;

  /**
   * Same object as rootView, because bind reuses the root instead of looking it up among the
   * children.
   */
  @NonNull
  public final RelativeLayout dashboard;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private FragmentDashboardBinding(@NonNull RelativeLayout rootView, @NonNull PieChart chart,
      @NonNull RelativeLayout dashboard, @NonNull LineChart lineChart, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.chart = chart;
    this.dashboard = dashboard;
    this.lineChart = lineChart;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to get layout params. Attachment happens through addView, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // Taken directly from the root with no lookup and no null check, so it can never be the
      // reported missing id. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout dashboard = (RelativeLayout) rootView;

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((RelativeLayout) rootView, chart, dashboard, lineChart,
          textView, textView2);
    }
    // The numeric id is turned into package:type/entry form so the message names the view. Only
    // the first missing id is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
