package com.belvilor.basemodule.base.action;

import android.os.Bundle;

/**
 * The extras a screen was started with.
 */
public interface BundleAction {

    Bundle getBundle();
}
