package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a server entity (T2) into the model the pages use (T1); a list is turned element by
 * element, and a null list gives an empty one.
 */
public abstract class BaseMapper<T1, T2> {
    public abstract T1 transform(T2 source);

    public List<T1> transform(List<T2> sources) {
        List<T1> result = new ArrayList<>();
        if (sources != null) {
            for (T2 source : sources) {
                result.add(transform(source));
            }
        }
        return result;
    }
}
