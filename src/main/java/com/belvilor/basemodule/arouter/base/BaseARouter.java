package com.belvilor.basemodule.arouter.base;

import android.content.Context;

/**
 * The base module's ARouter provider, registered at "/base/provider" by the generated route tables.
 * It holds no state, so ARouter's init call has nothing to set up.
 */
public class BaseARouter implements BaseRouter {

    @Override
    public void init(Context context) {
    }
}
