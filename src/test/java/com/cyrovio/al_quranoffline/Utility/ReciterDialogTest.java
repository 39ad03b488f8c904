/*
 * Drives the reciter chooser under Robolectric against a MockWebServer, whose URL is put in the
 * system property quran.audio.base_url before each test. The first test checks several things. It
 * fetches the list once and saves the chosen reciter through PrefUtils. It then shows that the
 * reader's field opens the same list without a second request, and that the pick plays. The other
 * tests cover an error status, a refused connection and no active network. Replies come from a
 * network thread, so awaitReply polls the main looper until a dialog or toast shows up.
 */
package com.cyrovio.al_quranoffline.Utility;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.cyrovio.al_quranoffline.Activity.MainActivity;
import com.cyrovio.al_quranoffline.Activity.SurahActivity;
import com.cyrovio.al_quranoffline.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.cyrovio.al_quranoffline.Screens.alertDialog;
import static com.cyrovio.al_quranoffline.Screens.choose;
import static com.cyrovio.al_quranoffline.Screens.idle;
import static com.cyrovio.al_quranoffline.Screens.image;
import static com.cyrovio.al_quranoffline.Screens.open;
import static com.cyrovio.al_quranoffline.Screens.openStarted;
import static com.cyrovio.al_quranoffline.Screens.playable;
import static com.cyrovio.al_quranoffline.Screens.row;
import static com.cyrovio.al_quranoffline.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReciterDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private MainActivity main;

    @Before
    public void serveTheReciterList() throws Exception {
        server.start();
        // Set before MainActivity opens so the app sends its request to this server; cleared in
        // @After so the value does not carry into other tests.
        System.setProperty("quran.audio.base_url", server.url("/api/").toString());
        // Writes English through Util before the activity opens; the first test expects the
        // request path /api/_english.php.
        new Util(app).writePref("English");
        main = open(MainActivity.class, null);
        // Takes off the queue whatever activity MainActivity started while opening, so openStarted
        // later sees only activities the test caused.
        shadowOf(main).getNextStartedActivity();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("quran.audio.base_url");
        server.shutdown();
    }

    private void openFromDrawer() {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_reciter, 0);
        // Runs the main looper so the menu handler's work, such as showing a wait dialog or
        // starting the fetch, happens before the caller checks.
        idle();
    }

    /**
     * Waits for the reply of the network call to reach the main looper.
     */
    private void awaitReply(int toastsBefore) throws InterruptedException {
        // Gives up after five seconds of wall time. The loop ends early once an AlertDialog is the
        // latest dialog or the toast count has moved past toastsBefore; passing the earlier count
        // lets a second failure be seen after a first toast.
        long end = System.currentTimeMillis() + 5000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && ShadowToast.shownToastCount() == toastsBefore
                && System.currentTimeMillis() < end) {
            // Sleeping gives the network thread time to deliver; idle() then runs what it posted
            // to the main looper.
            Thread.sleep(20);
            idle();
        }
    }

    private static String[] names(AlertDialog dialog) {
        // Entries are read in adapter order through toString, so the comparisons below also check
        // order.
        ListAdapter items = dialog.getListView().getAdapter();
        String[] names = new String[items.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.getItem(i).toString();
        }
        return names;
    }

    @Test
    public void fetchesKeepsFullRecitersThenReadsTheCacheAndPlaysThePick() throws Exception {
        server.enqueue(new MockResponse().setBody(new String(
                Files.readAllBytes(Paths.get("stubs/mp3quran/api/_english.php")), StandardCharsets.UTF_8)));
        openFromDrawer();
        awaitReply(0);
        // takeRequest returns the first recorded request, so this checks the path the app asked
        // for.
        assertEquals("/api/_english.php", server.takeRequest().getPath());
        AlertDialog dialog = alertDialog();
        String[] expected = {"Recitation with english", "Local Reciter One", "Local Reciter Three"};
        assertEquals(String.join(",", expected), String.join(",", names(dialog)));
        // Index 1 is Local Reciter One; choosing it saves its name and server through PrefUtils.
        choose(dialog, 1);
        assertEquals("Local Reciter One", PrefUtils.getReciterName(app));
        assertEquals("http://127.0.0.1:8765/audio/one", PrefUtils.getReciterServer(app));

        // Clicking the first surah row starts SurahActivity, whose reciter field must show the
        // saved name.
        row(main.findViewById(R.id.surah_list_recycler), 0).performClick();
        SurahActivity reader = (SurahActivity) openStarted(main);
        EditText field = reader.findViewById(R.id.reciter_spinner_chapter);
        assertEquals("Local Reciter One", field.getText().toString());
        // The reader's field opens the same chooser; the request count of 1 checked below proves
        // this list came without another fetch.
        field.performClick();
        idle();
        dialog = alertDialog();
        assertEquals(String.join(",", expected), String.join(",", names(dialog)));
        choose(dialog, 2);
        assertEquals("Local Reciter Three", field.getText().toString());
        assertEquals("http://127.0.0.1:8765/audio/three", PrefUtils.getReciterServer(app));
        assertEquals(1, server.getRequestCount());

        // The URL is the chosen server plus 001.mp3 for surah 1, so the play button can start it;
        // the pause icon then shows playback began.
        playable("http://127.0.0.1:8765/audio/three/001.mp3", 60000);
        reader.findViewById(R.id.play_pause_button).performClick();
        idle();
        assertEquals(R.drawable.ic_pause_circle_outline_white_24dp, image(reader.getWindow().getDecorView(), R.id.play_pause_button));
    }

    @Test
    public void anErrorStatusOrAFailedFetchClosesTheWaitAndShowsAToast() throws Exception {
        // A 500 reply must close the wait dialog and show the error toast.
        server.enqueue(new MockResponse().setResponseCode(500));
        openFromDrawer();
        awaitReply(0);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server down the connection itself fails, a separate path from an error status;
        // awaitReply(1) waits for a second toast.
        server.shutdown();
        openFromDrawer();
        awaitReply(1);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineWithAnEmptyCacheShowsTheNoInternetDialog() {
        // With no active network the app shows its dialog before any fetch, and the request count
        // of 0 proves nothing was sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openFromDrawer();
        assertEquals("No internet", title(alertDialog()));
        assertEquals(0, server.getRequestCount());
    }
}
