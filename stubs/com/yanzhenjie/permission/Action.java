// Stand-in for AndPermission 2.0.3 (com.yanzhenjie.permission): told the result of a request (the permissions granted, or those denied).
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
