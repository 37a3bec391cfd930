/*
 * Empty ARouter IProvider contract, so a settings service can be fetched through ARouter.
 */
package com.belvilor.basemodule.arouter.settings;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SettingRouter extends IProvider {

}
