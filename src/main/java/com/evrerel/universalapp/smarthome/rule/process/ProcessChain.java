/*
 * Runs a value through each added processor in the order they were added. All processors share the
 * one value object, and run discards what each process call returns. A processor can therefore
 * affect the result only by changing that object, and run returns the same value that was set.
 */
package com.evrerel.universalapp.smarthome.rule.process;

import java.util.ArrayList;
import java.util.List;

/**
 * action 数据代理类
 */
public class ProcessChain {

    public List<Processor> processors;

    public Object value;

    public ProcessChain addProcessor(Processor processor) {
        if (processors == null) {
            processors = new ArrayList<>();
        }

        processors.add(processor);
        return this;
    }

    public ProcessChain setValue(Object value) {
        this.value = value;
        return this;
    }

    public Object run() {
        if (processors != null) {
            for (Processor processor : processors) {
                processor.process(value);
            }
        }

        return value;
    }
}
