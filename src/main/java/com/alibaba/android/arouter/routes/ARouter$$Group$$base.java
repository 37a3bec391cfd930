/*
 * Registers the base group's single route into the supplied atlas map, mapping the path
 * "/base/provider" to provider-type metadata for BaseARouter in group "base".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belvilor.basemodule.arouter.base.BaseARouter;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path passed to RouteMeta.build, and Map.put replaces any entry already
    // stored under it.
    atlas.put("/base/provider", RouteMeta.build(RouteType.PROVIDER, BaseARouter.class, "/base/provider", "base", null, -1, Integer.MIN_VALUE));
  }
}
