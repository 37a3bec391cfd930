package com.evrerel.universalapp.smarthome.village.presenter;

import com.evrerel.universalapp.smarthome.village.domain.RootBranches;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RootBranchesView {

    /**
     * Both refresh methods accept a null list.
     */
    void refreshData(@Nullable List<RootBranches> data);
    void refreshSearchData(@Nullable List<RootBranches> data);
    void showSearchEmptyView(boolean isEmpty);
    /**
     * The text must be non-null; the default form below passes "".
     */
    void showLoadingView(@NotNull String text);
    void hideLoadingView();
    void showToast(@Nullable String toast);

    /**
     * Static form of the Kotlin default argument for showLoadingView.
     */
    final class DefaultImpls {
        // bit 0 of mask set: the text argument falls back to ""
        public static void showLoadingView$default(RootBranchesView view, String text, int mask, Object handler) {
            // A non-null handler means a super call, which this form cannot serve, so it throws.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoadingView");
            }
            view.showLoadingView((mask & 1) != 0 ? "" : text);
        }
    }
}
