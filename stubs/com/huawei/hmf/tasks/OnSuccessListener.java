// Stand-in for the HMS task listeners (com.huawei.hmf.tasks, not served): what a task hands on success.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
