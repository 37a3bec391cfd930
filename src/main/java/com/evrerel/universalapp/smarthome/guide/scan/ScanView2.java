/*
 * Scan screen contract: toasts, a loading tip, a result with remaining count and recheck type,
 * flash state, dismissal and the host fragment.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import android.app.Fragment;

public interface ScanView2 {

    void showToast(String toast);

    void showResult(boolean remote, ScanCallback item, int leftCount, int reCheckType);

    Fragment getFragment();

    void showLoading(String loadingTip);

    void dismiss();

    void setFlashEnabled(boolean isFlashModeOn);
}
