package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velridex.client.ui.course.CourseFragment;

import java.util.Map;

/**
 * The route group "experience", as arouter-compiler writes it for the @Route classes of that
 * group (this build runs no annotation processor). MyApplication registers it.
 */
public class ARouter$$Group$$experience implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/experience/WalletMain", RouteMeta.build(RouteType.FRAGMENT, CourseFragment.class, "/experience/walletmain", "experience", null, -1, -2147483648));
    }
}
