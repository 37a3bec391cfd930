/*
 * Declares one processing step that takes a value and returns the result.
 */
package com.evrerel.universalapp.smarthome.rule.process;

/**
 * 处理接口
 */
public interface Processor<T> {
    T process(T source);
}
