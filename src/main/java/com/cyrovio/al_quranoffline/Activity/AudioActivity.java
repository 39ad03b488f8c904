/*
 * Lists surahs for streaming playback and drives a shared playback service. Choosing a surah
 * records the choice in static Constant fields, starts MusicService with a play action, and shows
 * a status bar that goes from a progress spinner to an animated equalizer through setPlayingLayout
 * and then playing. A partial wake lock is acquired in each onStart and released in onStop unless
 * something is playing, otherwise in onDestroy. The static instance lets other code reach the most
 * recently created activity.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.Adapter.AudioListAdapter;
import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.AdsUtils;
import com.cyrovio.al_quranoffline.Utility.Constant;
import com.cyrovio.al_quranoffline.Utility.HelperUtils;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;
import com.cyrovio.al_quranoffline.Utility.SurahList;
import com.cyrovio.al_quranoffline.service.MusicService;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class AudioActivity extends AppCompatActivity implements AudioListAdapter.AudioItemClickListener {
    /**
     * Assigned in onCreate and never cleared, so after this activity is destroyed it still points
     * at the old instance until a new one is created.
     */
    public static AudioActivity instance;
    private AudioListAdapter adapter;
    /**
     * The adapter keeps this same list object, so onStart refills it in place (clear, then addAll)
     * instead of replacing it; a new list would leave the adapter showing stale data.
     */
    private List<SurahModel> chapterList = new ArrayList<>();
    private EqualizerView equalizerView;
    private boolean isVisible;
    private ImageView listIv;
    private RelativeLayout mAdView;
    private ImageView menuIv;
    private TextView playInfoReciter;
    private ImageView playInfoIcon;
    private RelativeLayout playInfoLayout;
    private TextView playInfoName;
    private ProgressBar playInfoProgress;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private PowerManager.WakeLock wakeLock;

    public static AudioActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        instance = this;
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.playInfoLayout = findViewById(R.id.play_info_layout);
        this.playInfoProgress = findViewById(R.id.playing_radio_progress_bar);
        this.equalizerView = findViewById(R.id.equalizer_view);
        this.playInfoIcon = findViewById(R.id.play_radio_icon);
        this.playInfoName = findViewById(R.id.playing_radio_name);
        this.playInfoReciter = findViewById(R.id.playing_radio_frequency);
        this.mAdView = findViewById(R.id.adView);
        // The banner ad is loaded into the adView container before the list is set up.
        AdsUtils.showFacebookAudienceBanner(this, this.mAdView);
        this.adapter = new AudioListAdapter(this, this.chapterList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.hasFixedSize();
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(this);
        // Reopening the screen while a surah is still playing restores the status bar straight
        // into its playing state: setPlayingLayout(true) fills in the name and reciter, then
        // playing(true) swaps the spinner for the equalizer.
        if (Constant.isPlaying) {
            this.playInfoLayout.setVisibility(View.VISIBLE);
            setPlayingLayout(true);
            playing(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run several times in one lifetime, so any lock still held from an earlier
        // start is released before a new one replaces the field.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off. It is acquired with no
        // timeout, so it is held until onStop or onDestroy releases it.
        this.wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
        this.wakeLock.acquire();
        // The surah list is rebuilt on every start, not only on first creation.
        SurahList surahList = new SurahList();
        this.chapterList.clear();
        this.chapterList.addAll(surahList.getSurahList());
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Off screen the CPU is kept awake only for a surah that is playing.
        if (!Constant.isPlaying) {
            this.wakeLock.release();
        }
    }

    @Override
    public void onAudioItemClicked(SurahModel surahModel) {
        // Playback streams over the network, so without a connection only a dialog is shown and no
        // Constant field or service state changes.
        if (!PrefUtils.isInternetConnected(this)) {
            HelperUtils.showNoInternetDialog(this);
            return;
        }
        this.playInfoLayout.setVisibility(View.VISIBLE);
        // Surah numbers start at 1 and positions start at 0, so surah 1 maps to position 0 and
        // surah 114 to position 113.
        Constant.position = surahModel.getSurahNumber() - 1;
        // These static fields are the state shared with the playback side: the whole list, the
        // index within it and the chosen surah.
        Constant.surah_list = this.chapterList;
        Constant.surah = surahModel;
        // Shows the loading state (spinner, surah name, reciter); the equalizer appears only once
        // playing(true) is called.
        setPlayingLayout(true);
        Intent intentMusicService = new Intent(this, MusicService.class);
        // Both branches initialize a MusicService singleton with the chosen surah before sending
        // ACTION_PLAY; the only difference is that the singleton is created first when none
        // exists.
        if (MusicService.getInstance() != null) {
            MusicService.getInstance().initialize(this, surahModel);
            intentMusicService.setAction(MusicService.ACTION_PLAY);
            ContextCompat.startForegroundService(this, intentMusicService);
        } else {
            MusicService.createInstance().initialize(this, surahModel);
            intentMusicService.setAction(MusicService.ACTION_PLAY);
            ContextCompat.startForegroundService(this, intentMusicService);
        }
        startService(intentMusicService);
    }

    /**
     * true shows the loading state and fills in the labels only when Constant.surah is set; false
     * hides the entire status bar.
     */
    public void setPlayingLayout(Boolean isStart) {
        if (isStart) {
            this.playInfoProgress.setVisibility(View.VISIBLE);
            this.equalizerView.setVisibility(View.GONE);
            if (Constant.surah != null) {
                this.playInfoIcon.setImageResource(R.drawable.logo);
                this.playInfoName.setText(Constant.surah.getEnglishName());
                this.playInfoReciter.setText(PrefUtils.getReciterName(this));
            }
            return;
        }
        this.playInfoLayout.setVisibility(View.GONE);
    }

    /**
     * true swaps the spinner for an animated equalizer; false stops the animation and shows the
     * spinner again while leaving the bar itself visible.
     */
    public void playing(Boolean isPlaying) {
        if (isPlaying) {
            this.playInfoProgress.setVisibility(View.GONE);
            this.equalizerView.setVisibility(View.VISIBLE);
            this.equalizerView.animateBars();
            return;
        }
        this.equalizerView.stopBars();
        this.equalizerView.setVisibility(View.GONE);
        this.playInfoProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.audio_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation closes the screen, the power item stops playback, and any other item is
        // left to the default handling.
        if (itemId != android.R.id.home) {
            if (itemId != R.id.power_menu) {
                return super.onOptionsItemSelected(item);
            }
            stopMusicService();
            return true;
        }
        finish();
        return true;
    }

    private void stopMusicService() {
        // The interstitial ad is requested even when no service instance exists, in which case
        // nothing else happens.
        AdsUtils.showFacebookInterstitialAd(this);
        if (MusicService.getInstance() != null) {
            stopService(new Intent(this, MusicService.class));
            // The service is stopped first and the player released after, then the status bar is
            // reset and hidden.
            MusicService.getInstance().releasePlayer();
            playing(false);
            this.playInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStart always runs before onDestroy, so the lock exists here; onStop may have released
        // it already, and release throws if the lock is no longer held.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }
}
