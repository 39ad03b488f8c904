/*
 * Drives the surah list screen under Robolectric: its 114 rows and a tap into the reader, the
 * drawer's items, the last-read shortcut, the fallbacks when no app can take a link, and the exit
 * prompt on back. Each test starts from a saved English choice and a granted storage permission,
 * and the drawer helper presses a menu item, lets the main looper run and hands back whatever
 * activity that started.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;
import com.cyrovio.al_quranoffline.Utility.Util;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyrovio.al_quranoffline.Screens.alertDialog;
import static com.cyrovio.al_quranoffline.Screens.idle;
import static com.cyrovio.al_quranoffline.Screens.open;
import static com.cyrovio.al_quranoffline.Screens.openStarted;
import static com.cyrovio.al_quranoffline.Screens.row;
import static com.cyrovio.al_quranoffline.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void openMainScreen() {
        // A saved language and an already granted storage permission put the screen in the state
        // of a returning user.
        new Util(app).writePref("English");
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        activity = open(MainActivity.class, null);
    }

    /**
     * Returns null when the item started no activity, which the rate test relies on; idle runs any
     * work the click posted before the started intent is read.
     */
    private Intent drawer(int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsEverySurahAndATapOpensItInTheReader() throws Exception {
        RecyclerView list = activity.findViewById(R.id.surah_list_recycler);
        assertEquals(114, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bismillah_cali).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_container).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        // Rows are zero-based, so position 111 is surah 112.
        View ikhlas = row(list, 111);
        assertEquals("112", text(ikhlas, R.id.surah_number_text_view));
        assertEquals("Al-Ikhlaas", text(ikhlas, R.id.surah_title_english));
        assertEquals("Sincerity", text(ikhlas, R.id.surah_title_englishTrans));
        assertEquals("Meccan", text(ikhlas, R.id.surah_type_textView));
        assertEquals("Ayahs: 4", text(ikhlas, R.id.number_of_ayah));
        ikhlas.performClick();

        SurahActivity reader = (SurahActivity) openStarted(activity);
        assertEquals("Al-Ikhlaas", text(reader.getWindow().getDecorView(), R.id.surah_title_english_surah));
    }

    @Test
    public void lastReadOpensTheSavedSurahWithItsName() {
        // With nothing saved yet, the item shows this toast.
        drawer(R.id.last_read_menu);
        assertEquals("No last read data", ShadowToast.getTextOfLatestToast());

        // The surah number is saved as an int but must reach the reader as the String extra "112".
        PrefUtils.saveLastRead(app, 112, 2, "سورة الإخلاص", app.getString(R.string.surah));
        Intent lastRead = drawer(R.id.last_read_menu);
        assertEquals(SurahActivity.class.getName(), lastRead.getComponent().getClassName());
        assertEquals("112", lastRead.getStringExtra("SurahNumber"));
        assertEquals("سورة الإخلاص", lastRead.getStringExtra("SurahName"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        assertEquals(AudioActivity.class.getName(), drawer(R.id.nav_audio_menu).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), drawer(R.id.search_quran).getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(), drawer(R.id.set_language).getComponent().getClassName());

        // Sharing goes through a system chooser, so the real share intent sits inside it as
        // EXTRA_INTENT, and its text must end with the app's store id.
        Intent chooser = drawer(R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.cyrovio.al_quranoffline"));
    }

    @Test
    public void rateAndPrivacyWithoutTheirAppsFallBack() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // app resolves, so the rate item falls back to a toast and nothing is recorded as started.
        shadowOf(app).checkActivities(true);
        assertNull(drawer(R.id.rate_app));
        assertEquals("Could not launch market", ShadowToast.getTextOfLatestToast());

        // Only a browser for this exact URL is registered, so the privacy intent must carry the
        // same address and name no package for that browser to take it.
        Intent browsable = new Intent(Intent.ACTION_VIEW, Uri.parse("https://quran-app.example/privacy"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browsable, browser);
        Intent privacy = drawer(R.id.privacy_policy);
        assertEquals(browsable.getData(), privacy.getData());
        assertNull(privacy.getPackage());
    }

    @Test
    public void backAsksBeforeClosing() {
        // The negative button only dismisses the prompt; a second back opens a new one, whose
        // positive button finishes the screen.
        activity.onBackPressed();
        AlertDialog dialog = alertDialog();
        assertEquals("Are you sure you want to exit?",
                text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        alertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
