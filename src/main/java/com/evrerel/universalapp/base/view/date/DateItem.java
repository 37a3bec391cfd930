/*
 * List item wrapping a Date and an integer type, whose display text is a relative label for that
 * date. formatRelativeDate compares the date with now in the default time zone and picks a string
 * resource for today, tomorrow or the day after. Other dates use one of two resource-defined
 * patterns, depending on whether the year matches the current one. Resources come from the app
 * context held by AppContextHolder.
 */
package com.evrerel.universalapp.base.view.date;

import android.content.res.Resources;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.view.date.ListItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateItem implements ListItem {
    public int type;
    public Date date;

    /**
     * The no-argument form stamps the current time; type stays 0.
     */
    public DateItem(){
        this.date = new Date(System.currentTimeMillis());
    }

    public DateItem(Date date){
        this.date = date;
    }

    public DateItem(Date date, int type) {
        this.date = date;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getText() {
        return getFormattedDate();
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public String getFormattedDate() {
        return formatRelativeDate(getDate());
    }

    public static String formatRelativeDate(Date date) {
        String result;

        // Take daylight savings and time zones into account
        Calendar dateCal = Calendar.getInstance(TimeZone.getDefault());
        dateCal.setTime(date);
        Calendar todayCal = Calendar.getInstance(TimeZone.getDefault());

        SimpleDateFormat dateFormat = new SimpleDateFormat(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_custom_date_same_year_time_format), Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_custom_date_time_format), Locale.getDefault());

        // Day offsets are only compared within the same calendar year, so a date across a year
        // boundary, such as tomorrow on the last day of the year, falls through to the pattern for
        // other years.
        boolean isCurrentYear = todayCal.get(Calendar.YEAR) == dateCal
                .get(Calendar.YEAR);
        int todayJulianDay = todayCal.get(Calendar.DAY_OF_YEAR);
        int dateJulianDay = dateCal.get(Calendar.DAY_OF_YEAR);

        Resources resources;
        if (isCurrentYear && (todayJulianDay - dateJulianDay == 0)) {
            resources = AppContextHolder.getInstance().getAppContext().getResources();
            result = resources.getString(R.string.hardware_custom_date_time_today);
        } else if (isCurrentYear && (todayJulianDay - dateJulianDay == -1)) {
            resources = AppContextHolder.getInstance().getAppContext().getResources();
            result = resources.getString(R.string.hardware_custom_date_time_tomorrow);
        } else if (isCurrentYear && (todayJulianDay - dateJulianDay == -2)) {
            resources = AppContextHolder.getInstance().getAppContext().getResources();
            result = resources.getString(R.string.hardware_custom_date_time_after_tomorrow);
        } else {
            Date dateTime = dateCal.getTime();
            if(isCurrentYear){
                result = dateFormat.format(dateTime);
            }else{
                result = timeFormat.format(dateTime);
            }

        }
        return result;
    }
}
