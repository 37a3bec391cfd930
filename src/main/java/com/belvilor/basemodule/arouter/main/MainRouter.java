package com.belvilor.basemodule.arouter.main;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the main module ("/demo/provider"): the prefix of generated ids.
 */
public interface MainRouter extends IProvider {

    String getIdPrefix();
}
