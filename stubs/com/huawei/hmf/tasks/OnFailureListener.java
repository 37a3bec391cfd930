// Stand-in for the HMS task listeners (com.huawei.hmf.tasks, not served): why a task failed.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
