// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): the states the layout goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(0, false, false, false),
    PullDownToRefresh(1, true, true, false),
    PullUpToLoad(2, true, true, false),
    PullDownCanceled(1, false, false, false),
    PullUpCanceled(2, false, false, false),
    ReleaseToRefresh(1, true, true, false),
    ReleaseToLoad(2, true, true, false),
    Refreshing(1, false, true, false),
    Loading(2, false, true, false),
    RefreshFinish(1, false, false, true),
    LoadFinish(2, false, false, true);

    /** 1 for the header's states, 2 for the footer's */
    public final int role;
    public final boolean isDragging;
    public final boolean isOpening;
    public final boolean isFinishing;

    RefreshState(int role, boolean isDragging, boolean isOpening, boolean isFinishing) {
        this.role = role;
        this.isDragging = isDragging;
        this.isOpening = isOpening;
        this.isFinishing = isFinishing;
    }

    public boolean isHeader() {
        return role == 1;
    }

    public boolean isFooter() {
        return role == 2;
    }
}
