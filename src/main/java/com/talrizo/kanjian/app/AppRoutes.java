/*
 * Adds the route table of the "app" group to ARouter's atlas: two provider implementations and the
 * login activity. The login activity is registered under the path "/app/MyLoginActivity". Every
 * entry uses its path both as the map key and as the RouteMeta path, with no parameter types,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.talrizo.kanjian.app;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.widget.ISkillImpl;
import com.talrizo.kanjian.widget.LISkillImpl;

import java.util.Map;

/**
 * app 组的路由表 (各类上 @Route 的路径). ARouter.init 只靠扫描 dex 或注册插件找路由表, 这里由应用启动时自己登记.
 */
public class AppRoutes implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key has to equal the path argument, because navigation looks routes up in the atlas
        // by path.
        atlas.put("/app/ISkillImpl", RouteMeta.build(RouteType.PROVIDER, ISkillImpl.class, "/app/ISkillImpl", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/LISkillImpl", RouteMeta.build(RouteType.PROVIDER, LISkillImpl.class, "/app/LISkillImpl", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/MyLoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/MyLoginActivity", "app", null, -1, Integer.MIN_VALUE));
    }
}
