/*
 * States a load-more list footer can show: loading, loading more, no more items, and reset.
 */
package com.evrerel.universalapp.smarthome.base.view.rvloadmore;

public interface LoadMoreFooter {
    void showLoading();

    void setNoMore(boolean more);

    void showLoadingMore();

    void reset();
}
