/*
 * Pins the splash screen's timing and routing: nothing starts before 1.9 seconds, and by 2.1
 * seconds it has finished and started the next screen, which is the language picker on a fresh
 * install and the surah list once a language is saved.
 */
package com.cyrovio.al_quranoffline;

import android.content.Intent;

import com.cyrovio.al_quranoffline.Activity.LanguageActivity;
import com.cyrovio.al_quranoffline.Activity.MainActivity;
import com.cyrovio.al_quranoffline.Utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Both waits are fake-clock time, so the splash delay must fall between 1900 and 2100 ms for
     * the two checks to pass.
     */
    private Intent routeAfterSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(splash.get().getMainLooper()).idleFor(Duration.ofMillis(1900));
        // peek leaves the intent queued, so the later get still returns it.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        assertFalse(splash.get().isFinishing());
        shadowOf(splash.get().getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void opensLanguagePickerWhenNoLanguageIsSaved() {
        assertEquals(LanguageActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void opensMainScreenWhenALanguageIsSaved() {
        new Util(RuntimeEnvironment.getApplication()).writePref("English");
        assertEquals(MainActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }
}
