/*
 * call matches a wrapper method by name and by its count of non-Context parameters, then converts
 * each word to the parameter's type. After every line, run idles the looper and opens at most one
 * activity the game started, and printTexts walks that activity's view tree depth first, printing
 * each non-empty TextView.
 */
package com.ap.sdk.unitywrapper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: it plays the game's C# side, which calls APSDKUnityWrapper by method name. It
 * reads the file that -Dcalls names, one call a line, "method arg ...", calls the wrapper's static
 * method of that name (Activity and Context parameters get a plain Activity), prints what it
 * returns and idles the main looper for a few seconds. "open CLASS" starts that activity, as does
 * a call that starts one, and the texts it shows are printed. Not named as a test, so the default
 * test command skips it: mvn test -Dtest=UnityHost -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // One activity is the game for every line, so state the wrapper keeps carries over from
        // line to line.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] words = line.trim().split("\\s+");
            // Trimming and splitting a blank line gives one empty word, so blanks are skipped here
            // along with lines starting with '#'.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (words[0].equals("open")) {
                printTexts(Robolectric.buildActivity(Class.forName(words[1]).asSubclass(Activity.class)).setup().get());
            } else {
                Object result = call(game, words);
                if (result != null) {
                    System.out.println("returns " + result);
                }
            }
            // Four seconds of looper time let delayed callbacks, such as timed ad events, run
            // before the next line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // getNextStartedActivity removes the intent from the queue, so each started activity
            // opens once; only one is taken per line.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                printTexts(Robolectric.buildActivity(type, started).setup().get());
            }
        }
    }

    private static Object call(Activity game, String[] words) throws Exception {
        for (Method method : APSDKUnityWrapper.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            int contexts = 0;
            for (Class<?> type : types) {
                contexts += Context.class.isAssignableFrom(type) ? 1 : 0;
            }
            // A line 'foo a 1' would match a method foo(Activity, String, int): three parameters
            // less one Context leave two, matching the two words after the name.
            if (!method.getName().equals(words[0]) || types.length - contexts != words.length - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            // word walks the script's words apart from i, advancing only when a parameter consumes
            // one.
            for (int i = 0, word = 1; i < types.length; i++) {
                Class<?> type = types[i];
                // Any other parameter type receives the word as a String.
                args[i] = Context.class.isAssignableFrom(type) ? game
                        : type == int.class ? Integer.valueOf(words[word++])
                        : type == long.class ? Long.valueOf(words[word++])
                        : type == boolean.class ? Boolean.valueOf(words[word++])
                        : words[word++];
            }
            // The receiver is null, as the wrapper's methods are called as statics; a void method
            // returns null, which run does not print.
            return method.invoke(null, args);
        }
        throw new IllegalArgumentException("APSDKUnityWrapper has no method " + words[0] + " for " + (words.length - 1) + " arguments");
    }

    private static void printTexts(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
