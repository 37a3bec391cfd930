/*
 * A mutable row model for the calendar list, holding a title, subtitle, date, checked flag, state,
 * bit-style flags and a type. CalendarItem reads each entry's subtitle as the text of its sticky
 * header. New entries start with state 1 and flags equal to FLAG_FOUR.
 */
package com.evrerel.universalapp.smarthome.widget.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarEntry {

    /**
     * The values 1, 2 and 4 are distinct powers of two, so they can be OR-ed together into the
     * flags field.
     */
    public static int FLAG_ONE    = 1;
    public static int FLAG_TWO    = 2;
    public static int FLAG_FOUR   = 4;

    public String title;
    public String subtitle;
    public Date   date;
    public boolean checked;
    public int    state = 1;
    /**
     * FLAG_FOUR is read when each entry is constructed. The constant is a non-final static, so
     * reassigning it changes the default only for entries created afterwards.
     */
    public int    flags = FLAG_FOUR;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Date getDate() {
        return date;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The date field starts as null, so setDate must be called before this method.
     */
    public String formatDate() {
        return dateFormat.format(date);
    }
}
