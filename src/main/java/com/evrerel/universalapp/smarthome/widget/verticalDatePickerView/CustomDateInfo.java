/*
 * Holds one month group for the date picker: a Date falling in that month and the list of DateItem
 * days drawn under the month's header.
 */
package com.evrerel.universalapp.smarthome.widget.verticalDatePickerView;

import com.evrerel.universalapp.base.view.date.DateItem;

import java.util.Date;
import java.util.List;

/**
 * 类描述：日期列表的业务类
 * 自定义compontent内部自定义对象
 * 一个月份对应时间对象列表
 */
public class CustomDateInfo {

    //月份日期Date
    public Date date;

    //该月份的日期列表
    public List<DateItem> dateItems;

    public List<DateItem> getDateItems() {
        return dateItems;
    }


    /**
     * Both references are stored as passed, and the picker later appends days to the list, so that
     * list must be mutable.
     */
    public CustomDateInfo(Date date, List<DateItem> dateItems) {
        this.date = date;
        this.dateItems = dateItems;
    }

    public Date getDate() {
        return date;
    }


}
