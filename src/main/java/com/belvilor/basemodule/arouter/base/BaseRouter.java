package com.belvilor.basemodule.arouter.base;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider contract of the base module ("/base/provider"); adds nothing beyond IProvider.
 */
public interface BaseRouter extends IProvider {

}
