/*
 * sent recovers Unity messages from the wrapper's logged lines, and newGame resets the wrapper's
 * statics before building a plain activity.
 */
package com.ap.sdk.unitywrapper;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: what reached Unity, read from the wrapper's log, and a game activity with the
 * wrapper as before init.
 */
public final class Unity {

    public static List<String> sent(String func) {
        // Only lines with this exact prefix count; the message is what lies between it and the
        // last two characters, so 'sendMessageToUnity: [ funcName: f, msg: x ]' gives 'x'.
        String prefix = "sendMessageToUnity: [ funcName: " + func + ", msg: ";
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APSDKUnityWrapper")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length(), item.msg.length() - 2));
            }
        }
        return messages;
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next: the wrapper's are set
     * back first.
     */
    public static Activity newGame() throws Exception {
        for (Field field : APSDKUnityWrapper.class.getDeclaredFields()) {
            // Finals are skipped since they cannot be reassigned; booleans go to false, maps are
            // emptied in place and every other static goes to null.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (field.getType() == Map.class) {
                    ((Map<?, ?>) field.get(null)).clear();
                } else {
                    field.set(null, null);
                }
            }
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
