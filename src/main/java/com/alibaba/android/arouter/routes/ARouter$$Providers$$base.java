/*
 * Registers BaseARouter in the supplied providers map, keyed by a class-name string rather than a
 * path, with the same route metadata the base group puts into its atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.belvilor.basemodule.arouter.base.BaseARouter;

import java.util.Map;

public class ARouter$$Providers$$base implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Lookups find this entry only under this exact key string, and a second put with the same key
    // replaces it.
    providers.put("com.belvilor.basemodule.arouter.base.BaseRouter", RouteMeta.build(RouteType.PROVIDER, BaseARouter.class, "/base/provider", "base", null, -1, Integer.MIN_VALUE));
  }
}
