package com.v2.nhe.common.utils;

import java.lang.reflect.Method;

public class ProxyUtils {

    /**
     * Name and parameter types of a method, e.g. "getFace(java.lang.String,int)", so that an
     * interface method and the implementing method give the same signature.
     */
    public static String getMethodSignature(Method method) {
        StringBuilder sb = new StringBuilder(method.getName()).append('(');
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(types[i].getTypeName());
        }
        return sb.append(')').toString();
    }
}
