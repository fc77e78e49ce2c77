/*
 * Looks up resource IDs by name and type in the app's own package; Android returns 0 when no such
 * resource exists.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so that the SDK's code needs no R class of its own.
 */
public class IdentifierGetter {
    public static int getLayoutIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIdentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /**
     * Package-private, so CoreUtils shares it for drawables.
     */
    static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
