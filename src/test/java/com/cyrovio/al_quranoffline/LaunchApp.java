/*
 * Walks the app the way a device would: starts the manifest's launcher activity, lets its main
 * looper run 2.5 seconds of fake time, prints every visible non-empty text on screen, then opens
 * the activity that screen started and repeats until a screen starts none.
 */
package com.cyrovio.al_quranoffline;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the launcher activity from the manifest, then each activity
 * that a screen starts, printing every screen it reaches. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The looper runs on a fake clock, so timed posts, such as a delay before moving on,
            // fire within this call.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2500));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            // Marks screens that have already finished, such as one that routes straight on.
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + "\n" + texts);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Depth-first walk that stops at any hidden view, so nothing inside it is printed; buttons and
     * fields count too, being TextViews.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
