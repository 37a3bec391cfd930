/*
 * Contract for a page: an optional title and subtitle, a layout id, and a visibility flag.
 */
package com.evrerel.universalapp.base.mvvm;

import org.jetbrains.annotations.Nullable;

public interface PageContent {

    @Nullable
    String getTitle();

    @Nullable
    String getSubtitle();

    int getLayoutId();

    boolean isVisible();

}
