/*
 * Results of lock-history requests: the open-record list, a no-argument error and an int about
 * days that have records.
 */
package com.evrerel.universalapp.smarthome.lock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;

import java.util.List;

public interface LockRecordView extends BaseView {
    void getLockOpenRecordSuccess(List<LockOpenRecordEntity> list);

    void getLockOpenRecordError();

    void getLockRecordEnableDay(int daysHas);
}
