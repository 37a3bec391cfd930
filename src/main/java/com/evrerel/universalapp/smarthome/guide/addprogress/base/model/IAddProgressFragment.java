package com.evrerel.universalapp.smarthome.guide.addprogress.base.model;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * 添加设备页面的Fragment接口
 */

public interface IAddProgressFragment extends LifecycleProvider<FragmentEvent> {

    // 返回该Fragment对应的进度类型
    String getProgressType();
}
