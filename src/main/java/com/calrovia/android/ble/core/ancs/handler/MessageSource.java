package com.calrovia.android.ble.core.ancs.handler;

import android.content.Context;

import com.calrovia.android.ble.core.ancs.model.BinarySerializable;

import io.reactivex.functions.Consumer;

/**
 * 消息源接口
 */
public interface MessageSource<T extends BinarySerializable> {

    /**
     * 消息通知
     *
     * @param context  上下文
     * @param callback 回调
     */
    void subscribe(Context context, Consumer<T> callback);

    /**
     * 取消订阅
     */
    void unsubscribe();

    /**
     * 发送消息
     *
     * @param response 消息
     */
    void publish(T response);
}
