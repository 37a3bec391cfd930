/*
 * Binds the calendar_text_day layout: a RelativeLayout root that also serves as calendarDayRl,
 * plus a single TextView, calendar_day_tv, found by id. inflate builds the tree and delegates to
 * bind, which throws a NullPointerException naming calendar_day_tv when it is absent.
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

public final class CalendarTextDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same instance as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout calendarDayRl;

  @NonNull
  public final TextView calendarDayTv;

  private CalendarTextDayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarDayRl, @NonNull TextView calendarDayTv) {
    this.rootView = rootView;
    this.calendarDayRl = calendarDayRl;
    this.calendarDayTv = calendarDayTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTextDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTextDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the layout root itself is returned, and it is added to
    // parent only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_text_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTextDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of the wrong type throws a ClassCastException
      // even when calendar_day_tv exists.
      RelativeLayout calendarDayRl = (RelativeLayout) rootView;

      id = R.id.calendar_day_tv;
      TextView calendarDayTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayTv == null) {
        break missingId;
      }

      return new CalendarTextDayBinding((RelativeLayout) rootView, calendarDayRl, calendarDayTv);
    }
    // Only calendar_day_tv can be reported here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
