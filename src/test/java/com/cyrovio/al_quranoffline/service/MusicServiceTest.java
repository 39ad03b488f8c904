/*
 * Tests the audio list screen and the MusicService it starts, under Robolectric. Each test builds
 * AudioActivity anew after clearing the static playback state in Constant, which the screen and
 * service share. tap clicks a list row, builds the service from the started intent and feeds it
 * every queued start intent as the system would. press sends a notification action's saved intent
 * to onStartCommand. Main looper time moves only through idleFor calls, so a stream's readiness
 * and its end follow those calls.
 */
package com.cyrovio.al_quranoffline.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.cyrovio.al_quranoffline.Activity.AudioActivity;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Screens;
import com.cyrovio.al_quranoffline.Utility.Constant;
import com.cyrovio.al_quranoffline.Utility.HelperUtils;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

import static com.cyrovio.al_quranoffline.Screens.alertDialog;
import static com.cyrovio.al_quranoffline.Screens.open;
import static com.cyrovio.al_quranoffline.Screens.row;
import static com.cyrovio.al_quranoffline.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio list and the playback service that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can drive the lifecycle: pause, stop, restart and destroy.
     */
    private ActivityController<AudioActivity> screen;
    private AudioActivity audio;
    /**
     * Set by tap; press and notification use the latest one.
     */
    private MusicService service;

    @Before
    public void freshProcess() {
        // These fields are static, so values left by an earlier test would carry over without this
        // reset.
        Constant.isPlaying = false;
        Constant.player = null;
        screen = Robolectric.buildActivity(AudioActivity.class).setup();
        audio = screen.get();
        Screens.idle();
    }

    private void playable(int surahNumber) {
        // Registers the URL the app builds for that surah from the saved reciter server, so the
        // stream can open.
        Screens.playable(HelperUtils.getAudioServerUrl(app, surahNumber), 1000);
    }

    /**
     * Taps the surah in the audio list, then delivers the service intents as the host does.
     */
    private void tap(int surahNumber) {
        // Frames run during this tenth of a second so the list can lay out its rows before row
        // looks one up.
        ShadowChoreographer.setPaused(false);
        tenthOfASecond();
        View item = row(audio.findViewById(R.id.recycler_view), surahNumber - 1);
        // The equalizer animates while a surah plays: its frames wait for the clock to move, so
        // that a stream plays on only as long as the clock says.
        ShadowChoreographer.setPaused(true);
        item.performClick();
        Intent intent = shadowOf(audio).getNextStartedService();
        // Robolectric only records started services, so the service is created here from the first
        // started intent.
        service = Robolectric.buildService(MusicService.class, intent).create().get();
        // startId counts up from 1 for each intent; the loop drains every start request the
        // activity queued.
        for (int startId = 1; intent != null; startId++) {
            service.onStartCommand(intent, 0, startId);
            intent = shadowOf(audio).getNextStartedService();
        }
        // A further tenth of a second lets the prepared stream report ready.
        tenthOfASecond();
    }

    /**
     * Lets the stream get ready: a tenth of a second passes.
     */
    private void tenthOfASecond() {
        shadowOf(audio.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Notification notification() {
        return shadowOf(service).getLastForegroundNotification();
    }

    private void press(int action) {
        // Each action carries a PendingIntent whose saved intent is delivered as if its button
        // were pressed.
        Intent intent = shadowOf(notification().actions[action].actionIntent).getSavedIntent();
        service.onStartCommand(intent, 0, 9);
        tenthOfASecond();
    }

    private String barText(int id) {
        return ((TextView) audio.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return audio.findViewById(id).getVisibility();
    }

    @Test
    public void aTapStreamsTheSurahAndPostsTheMediaNotification() {
        // Without this the stream fails, as the next test shows.
        playable(1);
        tap(1);
        assertEquals(View.VISIBLE, visibility(R.id.play_info_layout));
        assertEquals("Al-Faatiha", barText(R.id.playing_radio_name));
        assertEquals("Recitation with english", barText(R.id.playing_radio_frequency));
        assertEquals(View.VISIBLE, visibility(R.id.equalizer_view));
        assertEquals(View.GONE, visibility(R.id.playing_radio_progress_bar));
        assertTrue(Constant.isPlaying);

        Notification notification = notification();
        // The notification must name channel1, and that channel must exist, since Android 8 and
        // later drop notifications on missing channels.
        assertEquals("channel1", notification.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("channel1"));
        assertEquals("Al-Faatiha", notification.extras.getString(Notification.EXTRA_TITLE));
        // Action indices 0, 1 and 2 are the ones press uses for pause, next and close.
        assertEquals("Pause", notification.actions[0].title);
        assertEquals("Next", notification.actions[1].title);
        assertEquals("Close", notification.actions[2].title);
    }

    @Test
    public void aStreamThatFailsPostsNoNotification() {
        // No URL is registered, so preparing fails: no notification, and the progress bar is left
        // showing.
        tap(1);
        assertNull(notification());
        assertFalse(Constant.isPlaying);
        assertEquals(View.VISIBLE, visibility(R.id.playing_radio_progress_bar));
        assertEquals(View.GONE, visibility(R.id.equalizer_view));
    }

    @Test
    public void offlineATapShowsTheDialogAndPlaysNothing() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(audio.findViewById(R.id.recycler_view), 0).performClick();
        assertEquals("No internet", title(alertDialog()));
        assertEquals(View.GONE, visibility(R.id.play_info_layout));
        assertNull(shadowOf(audio).getNextStartedService());
    }

    @Test
    public void reopeningWhilePlayingRestoresTheBarAndPowerStops() {
        playable(1);
        tap(1);
        // A second AudioActivity opened mid-play must rebuild the bar from the shared state.
        audio = open(AudioActivity.class, null);
        assertEquals(View.VISIBLE, visibility(R.id.play_info_layout));
        assertEquals(View.VISIBLE, visibility(R.id.equalizer_view));

        // The power menu stops the service, clears isPlaying and hides the bar.
        shadowOf(audio).clickMenuItem(R.id.power_menu);
        assertEquals(MusicService.class.getName(), shadowOf(audio).getNextStoppedService().getComponent().getClassName());
        assertFalse(Constant.isPlaying);
        assertEquals(View.GONE, visibility(R.id.play_info_layout));
    }

    @Test
    public void pauseTogglesAndNextPlaysTheFollowingSurah() {
        playable(1);
        playable(2);
        tap(1);
        // Action 0 toggles: first press pauses, second resumes.
        press(0);
        assertFalse(Constant.isPlaying);
        press(0);
        assertTrue(Constant.isPlaying);

        // Next moves Constant.position from 0 to 1, the second surah, in both the bar and the
        // notification.
        press(1);
        assertEquals(1, Constant.position);
        assertEquals("Al-Baqara", barText(R.id.playing_radio_name));
        assertEquals("Al-Baqara", notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPauseWhileTheStreamBuffersHolds() {
        playable(1);
        tap(1);
        press(0);
        // The player buffers again, as when the network falls behind, and reports the pause.
        service.eventListener.onPlayerStateChanged(false, Player.STATE_BUFFERING);
        // A full second passes; with the pause held, the service must not reach the end and stop
        // itself.
        shadowOf(audio.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(Constant.isPlaying);
        assertFalse("the surah played on to its end", shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void offScreenTheWakeLockIsKeptOnlyWhileASurahPlays() {
        playable(1);
        tap(1);
        // Stopped mid-play, the screen leaves the wake lock held; after power, the next stop
        // releases it.
        screen.pause().stop();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        screen.restart().resume();
        shadowOf(audio).clickMenuItem(R.id.power_menu);
        screen.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        screen.destroy();
    }

    @Test
    public void nextOnTheLastSurahAndCloseStopTheService() {
        playable(114);
        tap(114);
        // Next on surah 114 has no following surah, so the service stops itself and the bar hides.
        press(1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(Constant.isPlaying);
        assertEquals(View.GONE, visibility(R.id.play_info_layout));

        playable(1);
        tap(1);
        // Close also stops the service and hides the equalizer.
        press(2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(Constant.isPlaying);
        assertEquals(View.GONE, visibility(R.id.equalizer_view));
    }

    @Test
    public void atTheEndItStopsOrPlaysOnWhenContinuous() {
        playable(1);
        playable(2);
        tap(1);
        // With the default setting, a second of clock time ends the surah and the service stops
        // itself.
        shadowOf(audio.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(Constant.isPlaying);

        // With continuous play on, the end moves on to index 1 and keeps playing; the extra tenth
        // of a second lets that stream become ready.
        PrefUtils.setIsContinuousPlay(app, true);
        tap(1);
        shadowOf(audio.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tenthOfASecond();
        assertEquals(1, Constant.position);
        assertTrue(Constant.isPlaying);
    }
}
