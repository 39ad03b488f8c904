/*
 * Exercises the reader screen under Robolectric, opening it by tapping a row of the surah list so
 * it gets the same intent a user would. Tests cover the header and ayah cards, a language with no
 * text, saving and restoring the last read ayah, switching language in place, copy and share text,
 * the play button's states, release of player and wake lock when the screen is rebuilt, the
 * no-internet dialog and per-ayah playback. ShadowMediaPlayer treats a URL as playable only after
 * playable registers it.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.HelperUtils;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;
import com.cyrovio.al_quranoffline.Utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import static com.cyrovio.al_quranoffline.Screens.alertDialog;
import static com.cyrovio.al_quranoffline.Screens.idle;
import static com.cyrovio.al_quranoffline.Screens.image;
import static com.cyrovio.al_quranoffline.Screens.open;
import static com.cyrovio.al_quranoffline.Screens.openStarted;
import static com.cyrovio.al_quranoffline.Screens.playable;
import static com.cyrovio.al_quranoffline.Screens.row;
import static com.cyrovio.al_quranoffline.Screens.text;
import static com.cyrovio.al_quranoffline.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed tall phone screen keeps the number of visible ayah cards the same from run to run, which
 * the scroll test's position checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SurahActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void chooseEnglish() {
        new Util(app).writePref("English");
    }

    /**
     * Opens the reader the way the surah list does: a tap on that surah's row.
     */
    private SurahActivity openSurah(int surahNumber) throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // Clears anything the main screen started while opening, so openStarted takes the reader
        // that the row tap starts; rows are zero-based, hence the minus one.
        shadowOf(main).getNextStartedActivity();
        row(main.findViewById(R.id.surah_list_recycler), surahNumber - 1).performClick();
        return (SurahActivity) openStarted(main);
    }

    private static RecyclerView ayahs(SurahActivity reader) {
        return reader.findViewById(R.id.recycler_view);
    }

    private static int playButtonImage(SurahActivity reader) {
        // Runs posted work first, so the icon read is the one set after the last tap.
        idle();
        return image(reader.getWindow().getDecorView(), R.id.play_pause_button);
    }

    @Test
    public void showsTheSurahAndOneCardPerAyah() throws Exception {
        SurahActivity reader = openSurah(112);
        View screen = reader.getWindow().getDecorView();
        assertEquals("112", text(screen, R.id.surah_number_text_view_surah));
        assertEquals("سورة الإخلاص", text(screen, R.id.surah_title_arabic_surah));
        assertEquals("Ayahs: 4", text(screen, R.id.totalAyah_textView_surah));
        assertEquals("English", text(screen, R.id.language_title_txt));
        assertEquals(4, ayahs(reader).getAdapter().getItemCount());

        View card = row(ayahs(reader), 0);
        assertEquals("1", text(card, R.id.verse_item_number));
        assertEquals("قُلْ هُوَ اللَّهُ أَحَدٌ", text(card, R.id.chapter_item_arabic));
        assertEquals("Qul huwal laahu ahad", text(card, R.id.chapter_item_english_trans));
        assertEquals("Say: He is God, the One.", text(card, R.id.chapter_item_english));
    }

    @Test
    public void aLanguageWithoutTextShowsAnErrorAndNoCards() throws Exception {
        // Latin has no text here, so the reader shows the generic error toast and builds no cards.
        new Util(app).writePref("Latin");
        SurahActivity reader = openSurah(1);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ayahs(reader).getAdapter().getItemCount());
    }

    @Test
    public void scrollingSavesTheLastReadAyahAndReopeningReturnsToIt() throws Exception {
        RecyclerView list = ayahs(openSurah(1));
        // The jump alone lands on position 6; the small scrollBy then moves the list, so a scroll
        // with movement reaches the reader and it saves the ayah in view.
        list.scrollToPosition(6);
        list.scrollBy(0, 10);
        idle();
        int saved = PrefUtils.getLastReadAyah(app);
        // The exact ayah depends on how many cards fit, so only a value above zero is checked,
        // together with the surah number and name.
        assertTrue(saved > 0);
        assertEquals(1, PrefUtils.getLastReadSurahNumber(app));
        assertEquals("سُورَةُ ٱلْفَاتِحَةِ", PrefUtils.getLastReadSurahName(app));

        // A fresh reader for the same surah must scroll so the saved ayah is on screen rather than
        // start at the top.
        LinearLayoutManager reopened = (LinearLayoutManager) ayahs(openSurah(1)).getLayoutManager();
        assertTrue(reopened.findFirstVisibleItemPosition() > 0);
        assertTrue(reopened.findLastVisibleItemPosition() >= saved);
    }

    @Test
    public void pickingALanguageInTheReaderReloadsTheAyahs() throws Exception {
        SurahActivity reader = openSurah(1);
        // The holder opens a dialog with the same 42-entry grid as the first-run picker; position
        // 12 is French there too.
        reader.findViewById(R.id.language_dialog_holder).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView grid = picker.findViewById(R.id.language_list_dialog_recycler);
        assertEquals(42, grid.getAdapter().getItemCount());
        row(grid, 12).performClick();
        idle();

        assertEquals("French", new Util(app).readPref());
        assertEquals("French", text(reader.getWindow().getDecorView(), R.id.language_title_txt));
        // The first card's translation changes without reopening the screen, so the reader reloads
        // its list after the choice.
        assertEquals("Au nom de Dieu, le Tout-Miséricordieux, le Très-Miséricordieux.",
                text(row(ayahs(reader), 0), R.id.chapter_item_english));
    }

    @Test
    public void copyAndShareCarryTheAyahWithItsSurah() throws Exception {
        SurahActivity reader = openSurah(112);
        // Position 3 is the fourth ayah; the expected text joins Arabic, translation and a source
        // line with surah name and ayah number, separated by newlines.
        View card = row(ayahs(reader), 3);
        String expected = "وَلَمْ يَكُنْ لَهُ كُفُوًا أَحَدٌ\nAnd there is none comparable to Him.\nAl Quran-(سورة الإخلاص, 4)";

        card.findViewById(R.id.chapter_item_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.chapter_item_share).performClick();
        // Share wraps the same text in a chooser, whose inner intent carries it as EXTRA_TEXT.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(expected, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePlayButtonPlaysTheSurahThenPausesAndResumes() throws Exception {
        SurahActivity reader = openSurah(1);
        // The whole-surah URL comes from HelperUtils, so the test follows whatever server the app
        // uses; 60000 ms keeps the stream from ending during the taps.
        playable(HelperUtils.getAudioServerUrl(app, 1), 60000);
        View play = reader.findViewById(R.id.play_pause_button);

        // Each tap toggles: pause icon and a shown player view while playing, play icon when
        // paused, pause icon again on resume.
        play.performClick();
        assertEquals(R.drawable.ic_pause_circle_outline_white_24dp, playButtonImage(reader));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.player_view).getVisibility());
        play.performClick();
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, playButtonImage(reader));
        play.performClick();
        assertEquals(R.drawable.ic_pause_circle_outline_white_24dp, playButtonImage(reader));
    }

    @Test
    public void pausedWhileTheStreamLoadsItStaysPausedOnceReadyAndTheNextTapResumes() throws Exception {
        SurahActivity reader = openSurah(1);
        playable(HelperUtils.getAudioServerUrl(app, 1), 60000);
        View play = reader.findViewById(R.id.play_pause_button);

        // The three taps run without idling, so all land before the stream reports ready; the test
        // expects paused after three and playing after a fourth.
        play.performClick();
        play.performClick();
        play.performClick();
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, playButtonImage(reader));
        play.performClick();
        assertEquals(R.drawable.ic_pause_circle_outline_white_24dp, playButtonImage(reader));
    }

    @Test
    public void closingTheReaderOtherwiseThanByBackReleasesItsPlayerAndWakeLock() throws Exception {
        List<ShadowMediaPlayer> streams = new ArrayList<>();
        // Collects the shadow of each MediaPlayer created from now on, so the reader's stream can
        // still be inspected after the screen is gone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> streams.add(shadow));
        SurahActivity reader = openSurah(1);
        // Read right after opening, so the latest wake lock is the one the reader took.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        playable(HelperUtils.getAudioServerUrl(app, 1), 60000);
        reader.findViewById(R.id.play_pause_button).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, streams.get(0).getState());

        // As on rotation.
        reader.recreate();
        idle();
        // END is the released state, and the wake lock must be let go as well, though back was
        // never pressed.
        assertEquals(ShadowMediaPlayer.State.END, streams.get(0).getState());
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void withoutInternetThePlayButtonShowsTheDialog() throws Exception {
        SurahActivity reader = openSurah(1);
        // No active network makes the play button show the No internet dialog instead of
        // streaming.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reader.findViewById(R.id.play_pause_button).performClick();
        assertEquals("No internet", title(alertDialog()));
    }

    @Test
    public void aCardsPlayButtonPlaysThatVerse() throws Exception {
        SurahActivity reader = openSurah(112);
        // Registers the single-verse URL the card's play button is expected to stream; card
        // position 2 is ayah 3 of surah 112.
        playable("https://verse.mp3quran.net/arabic/abdurrahmaan_alsudais/128/112003.mp3", 60000);
        row(ayahs(reader), 2).findViewById(R.id.chapter_item_play).performClick();
        assertEquals(R.drawable.ic_pause_circle_outline_white_24dp, playButtonImage(reader));
    }
}
