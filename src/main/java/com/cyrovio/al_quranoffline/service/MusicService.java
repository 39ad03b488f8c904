/*
 * Plays surah audio with ExoPlayer inside a service that is driven by intent actions. Playback
 * state lives in static fields of Constant: the player, isPlaying, surah_list, position and surah.
 * The UI is updated through AudioActivity.getInstance(). PLAY builds a fresh player for itemSurah,
 * PAUSE toggles playback, NEXT advances position, and STOP_FOREGROUND_SERVICE ends everything. The
 * player listener starts the foreground notification once audio is ready to play. The
 * notification's Pause, Next and Close buttons send those same actions back to onStartCommand.
 * When a surah ends, playback either advances or stops, depending on the continuous-play
 * preference.
 */
package com.cyrovio.al_quranoffline.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.cyrovio.al_quranoffline.Activity.AudioActivity;
import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.Constant;
import com.cyrovio.al_quranoffline.Utility.HelperUtils;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;

public class MusicService extends Service {

    /**
     * Static, so the context set through initialize or initNewContext is the one play() passes to
     * ExoPlayerFactory, whichever instance set it.
     */
    private static Context context;
    /**
     * Holds the instance made by createInstance. getInstance returns null until createInstance has
     * run.
     */
    private static MusicService service;

    public static final String ACTION_STOP = "com.cyrovio.al_quranoffline.action.STOP";
    public static final String ACTION_PLAY = "com.cyrovio.al_quranoffline.action.PLAY";
    public static final String ACTION_PAUSE = "com.cyrovio.al_quranoffline.action.PAUSE";
    public static final String ACTION_TOGGLE = "com.cyrovio.al_quranoffline.action.TOGGLE_PLAYPAUSE";
    public static final String ACTION_NEXT = "com.cyrovio.al_quranoffline.action.NEXT";
    /**
     * Stops the player, updates the activity and ends the service. Unlike the other actions, it
     * has no package prefix.
     */
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";

    /**
     * Reused by every startForeground call in this service.
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationManagerCompat notificationManager;

    /**
     * The surah whose audio play() streams. It is static, so a value set through initialize on any
     * instance is seen by the running service.
     */
    static SurahModel itemSurah;
    static NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;


    /**
     * Sets the shared context and surah that play() reads, plus this instance's
     * NotificationManagerCompat.
     */
    public void initialize(Context ctx, SurahModel surahModel) {
        context = ctx;
        itemSurah = surahModel;
        notificationManager = NotificationManagerCompat.from( context );
    }

    public static void initNewContext(Context ctx) {
        context = ctx; // registers a 'new' Context
    }


    public static MusicService getInstance() {
        return service;
    }
    /**
     * Creates the static instance lazily; later calls return the same object.
     */
    public static MusicService createInstance() {

        if (service == null) service = new MusicService();
        return service;

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is used only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26. IMPORTANCE_LOW makes the channel silent
        // there, and the builder's PRIORITY_HIGH applies only to older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "channel1", getString(R.string.audio), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent or null action throws inside the switch, and the catch below swallows
            // it, so the command is ignored.
            switch (intent.getAction()) {
                case ACTION_STOP:
                    break;
                case ACTION_PLAY:
                    play();
                    break;
                case ACTION_PAUSE:
                    pause();
                    break;
                case ACTION_TOGGLE:
                    break;
                case ACTION_NEXT:
                    next();
                    break;
                case ACTION_STOP_FOREGROUND_SERVICE:
                    // Updates the activity first, then removes the notification and stops the
                    // service, and finally frees the player.
                    AudioActivity.getInstance().playing(false);
                    stopForegroundService();
                    releasePlayer();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With START_NOT_STICKY, the system does not recreate this service after killing it unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    private void next() {
        if (Constant.player != null) {
            // Stops at the end of the list. For example, with 5 surahs, position 4 gives 5 <= 5
            // and playback stops, while position 3 advances to 4.
            if (Constant.surah_list.size() == Constant.position || Constant.surah_list.size() <= Constant.position + 1) {
                stopForegroundService();
                releasePlayer();
                AudioActivity.getInstance().setPlayingLayout(false);
            } else {
                Constant.position += 1;
                final SurahModel surah = Constant.surah_list.get(Constant.position);
                // Both the shared Constant.surah and itemSurah are set, because play() streams
                // itemSurah.
                Constant.surah = itemSurah = surah;
                AudioActivity.getInstance().setPlayingLayout(true);
                play();
            }
        }
    }

    private void pause() {

        if (Constant.player != null) {
            // Flips between playing and paused on each call, so the notification's Pause button
            // works as a play/pause toggle.
            if (Constant.isPlaying) {
                Constant.isPlaying = false;
                Constant.player.setPlayWhenReady(false);
            } else {
                Constant.isPlaying = true;
                Constant.player.setPlayWhenReady(true);
            }
        }

    }

    public void releasePlayer() {

        // Constant.player keeps referring to the released instance until play() assigns a new one.
        if (Constant.player != null) {
            Constant.isPlaying = false;
            Constant.player.release();
        }
    }

    /**
     * Releases any earlier player first so only one plays. It then builds a new player, attaches
     * the listener and streams the URL that HelperUtils builds from itemSurah's number.
     * setPlayWhenReady(true) starts audio once buffered, which makes the listener start the
     * foreground notification.
     */
    private void play() {
        releasePlayer();
        Constant.player = ExoPlayerFactory.newSimpleInstance(context);
        Constant.player.addListener(eventListener);
        MediaSource audioSource = extractMediaSourceFromUri(HelperUtils.getAudioServerUrl(MusicService.this, itemSurah.getSurahNumber()));

        Constant.player.prepare(audioSource);
        Constant.player.setPlayWhenReady(true);

    }


    private MediaSource extractMediaSourceFromUri(String path) {
        // Passed to Util.getUserAgent, which builds the User-Agent header sent with the stream
        // requests.
        String applicationName = "com.devmahmud.alquran_englishtranslation.ui.ChapterActivity";
        MediaSource mediaSource;
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory( this
                , Util.getUserAgent(this, applicationName));
        ExtractorMediaSource.Factory mediaFactory =
                new ExtractorMediaSource.Factory(dataSourceFactory);
        // DefaultExtractorsFactory lets ExoPlayer detect the audio container format from the
        // stream itself.
        mediaFactory.setExtractorsFactory(new DefaultExtractorsFactory());
        mediaSource = mediaFactory.createMediaSource(Uri.parse(path));
        return mediaSource;
    }

    Player.EventListener eventListener = new Player.DefaultEventListener() {


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


            // READY together with playWhenReady means audio is actually playing. Resuming after a
            // pause reaches this branch again, and the notification is re-posted.
            if(playbackState==Player.STATE_READY && playWhenReady){
                Constant.isPlaying = true;
                AudioActivity.getInstance().playing(true);
                startForegroundService();
            } else if (playbackState == Player.STATE_ENDED) {

                // The continuous-play preference decides between moving to the next surah and
                // ending the session.
                if (PrefUtils.isContinuousPlay(MusicService.this)) {
                    next();
                } else {
                    Constant.isPlaying = false;
                    stopForegroundService();
                    releasePlayer();
                    AudioActivity.getInstance().playing(false);
                }
            }else if(playbackState==Player.STATE_BUFFERING) {
                // The UI shows the not-playing state while data loads.
                AudioActivity.getInstance().playing(false);
                // Passes on the requested play state, so a pause while buffering holds.
                Constant.player.setPlayWhenReady(playWhenReady);
            }

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            super.onTracksChanged(trackGroups, trackSelections);




        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Marks playback as stopped for the shared state and the activity, then asks the
            // player to play again when ready.
            Constant.isPlaying = false;
            AudioActivity.getInstance().playing(false);
            Constant.player.setPlayWhenReady(true);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 0);
            super.onPlayerError(error);

        }


    };

    private void startForegroundService() {

        // The title comes from surah_list at position, not from itemSurah, so position must point
        // at the surah being played.
        String surahName = Constant.surah_list.get(Constant.position).getEnglishName();
        String reciterName = PrefUtils.getReciterName(MusicService.this);

        // Tapping the notification body opens AudioActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, AudioActivity.class), 0);

        Intent iPauseService = new Intent(this, MusicService.class);
        iPauseService.setAction(ACTION_PAUSE);
        // All three service PendingIntents use request code 0, but their actions differ, so they
        // stay distinct. FLAG_CANCEL_CURRENT replaces any earlier intent that has the same action.
        PendingIntent pausePendingIntent = PendingIntent.getService(this, 0,
                iPauseService, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent iNextService = new Intent(this, MusicService.class);
        iNextService.setAction(ACTION_NEXT);
        PendingIntent nextPendingIntent = PendingIntent.getService(this, 0,
                iNextService, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent iStopService = new Intent(this, MusicService.class);
        iStopService.setAction(ACTION_STOP_FOREGROUND_SERVICE);
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0,
                iStopService, PendingIntent.FLAG_CANCEL_CURRENT);

        // The actions are added in the order Pause, Next, Close, so
        // setShowActionsInCompactView(0,1,2) shows all three in the collapsed media view.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.logo);

        // The "channel1" channel is created in onCreate, as Android 8 and later require.
        Notification notification = new NotificationCompat.Builder(this, "channel1")
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(surahName)
                .setContentText(reciterName)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.exo_icon_pause, "Pause", pausePendingIntent)
                .addAction(R.drawable.exo_icon_next, "Next", nextPendingIntent)
                .addAction(R.drawable.ic_close_black_24dp, "Close", stopPendingIntent)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0,1,2))
                .build();

        // Each call uses the same id, so it replaces the existing notification instead of adding
        // another.
        startForeground(NOTIFICATION_ID, notification);


    }
    private void stopForegroundService() {
        // Removes the notification and stops the service. The player is not touched here, so
        // callers release it separately.
        stopForeground(true);
        stopSelf();
    }

}
