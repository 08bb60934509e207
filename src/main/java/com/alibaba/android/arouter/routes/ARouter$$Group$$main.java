package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velridex.client.ui.login.area.AreaActivity;

import java.util.Map;

/**
 * The route group "main", as arouter-compiler writes it for the @Route classes of that group
 * (this build runs no annotation processor). MyApplication registers it.
 */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/Area", RouteMeta.build(RouteType.ACTIVITY, AreaActivity.class, "/main/area", "main", null, -1, -2147483648));
    }
}
