package com.evrerel.universalapp.smarthome.village.presenter;

import com.v2.nhe.model.CameraInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CameraListView {

    /**
     * The data list must not be null.
     */
    void refreshData(@NotNull List<? extends CameraInfo> data);
    void showLoadingView(@Nullable String text);
    void hideLoadingView();
    void showEmptyView();
    void showToast(@Nullable String text);

    /**
     * Static form of the Kotlin default argument for showLoadingView.
     */
    final class DefaultImpls {
        // bit 0 of mask set: the text argument falls back to ""
        public static void showLoadingView$default(CameraListView view, String text, int mask, Object handler) {
            // A non-null handler means a super call, which this form cannot serve.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoadingView");
            }
            view.showLoadingView((mask & 1) != 0 ? "" : text);
        }
    }
}
