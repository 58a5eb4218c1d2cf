/*
 * Resolves resource ids by name and type within the context's own package; the typed helpers only
 * fix the type string.
 */
package com.zennerel.extension.common.utils;

import android.content.Context;

//--按名称查找资源
public class ResourceHelper {

    public static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches, and the helpers pass that 0 on unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColor(Context context, String name) {
        // A missing color name gives id 0, for which getColor throws Resources.NotFoundException.
        return context.getResources().getColor(getIdentifier(context, name, "color"));
    }
}
