/*
 * Looks up resource ids by name in the app's own package, through the context stored by init,
 * which must run first.
 */
package com.wellavan.tools;

import android.content.Context;

/**
 * 按名称查找应用包内的资源id
 */
public class ResUtil {

    private static Context context;

    public static void init(Context context) {
        ResUtil.context = context;
    }

    public static int getLayout(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
