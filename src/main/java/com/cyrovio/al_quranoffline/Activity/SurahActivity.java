/*
 * Displays one surah: it reads the surah number and name from the launching intent, fills a list
 * of verses from three index-aligned text sources, and plays the surah's audio. The text sources
 * are a translation in the saved language, an Arabic raw resource and a transliteration raw
 * resource. Verses live in ayahList, which ChapterAdapter shares, so every reload clears and
 * refills that list in place and then notifies the adapter. Audio runs through one ExoPlayer held
 * in exoPlayer, with isPlaying tracking its state. Playback covers either the whole surah or a
 * single verse that an adapter row asks for, and starting it stops any MusicService playback
 * first. A partial wake lock taken in onCreate is held until onDestroy, and scrolling keeps the
 * last fully visible verse as the saved reading position.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.cyrovio.al_quranoffline.Adapter.ChapterAdapter;
import com.cyrovio.al_quranoffline.Adapter.LanguageDialogAdapter;
import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.Model.chapter.AyahModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.AdsUtils;
import com.cyrovio.al_quranoffline.Utility.Config;
import com.cyrovio.al_quranoffline.Utility.HelperUtils;
import com.cyrovio.al_quranoffline.Utility.LanguageList;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;
import com.cyrovio.al_quranoffline.Utility.ReadData;
import com.cyrovio.al_quranoffline.Utility.SurahList;
import com.cyrovio.al_quranoffline.Utility.Util;
import com.cyrovio.al_quranoffline.database.DatabaseHelper;
import com.cyrovio.al_quranoffline.service.MusicService;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's single-verse listener, so each row's play action ends up in
 * onSingleVersePlayClick.
 */
public class SurahActivity extends AppCompatActivity implements ChapterAdapter.PlaySingleVerseClickListener {
    private static final String TAG = "SurahActivity";
    //    ad view
    private RelativeLayout adView;

    private Toolbar toolbar;

    private CardView language_dialog_holder;
    private TextView language_text_view;
    private Dialog dialog;
    private List<String> languageArrayList;
    private CardView detail_container;
    private TextView surah_number_text_view;
    private TextView surahNameArabicTV;
    private TextView surahNameEnglishTV;
    private TextView revelationTypeTv;
    private TextView total_ayah_numberTv;

    /**
     * Drives the header lookup, the text loading, both audio URLs and the saved last-read
     * position.
     */
    private int surahNumber = 0;
    /**
     * Shared by reference with ChapterAdapter, so it must be changed in place and never
     * reassigned.
     */
    private List<AyahModel> ayahList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ChapterAdapter adapter;
    private ImageView play_pause_button;
    private EditText reciterSpinner;
    private PlayerView playerView;
    /**
     * Mirrors the player's play-when-ready flag; playAudio flips it and the player listener
     * corrects it on READY and IDLE.
     */
    private boolean isPlaying = false;
    /**
     * Holds the last single-verse URL; only play(true) reads it.
     */
    private String serverUrl = "";
    /**
     * Null means no player exists; playAudio relies on this to choose between creating a player
     * and toggling the current one.
     */
    private SimpleExoPlayer exoPlayer = null;
    private DatabaseHelper databaseHelper;
    private ProgressBar playerProgressBar;
    private String chapterNameSimple;
    private String chapterNameArabic;

    /**
     * Replaced on every showProgressDialog call; hideProgressDialog dereferences it, so it must
     * only run after a show.
     */
    private ProgressDialog progressDialog = null;

    private LinearLayoutManager layoutManager;
    private PowerManager.WakeLock wakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running for playback with the screen off; it is
        // acquired with no timeout, so it stays held until onDestroy releases it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "MyApp::MyWakelockTag");
        wakeLock.acquire();

        // A missing or non-numeric "SurahNumber" extra throws NumberFormatException here and the
        // screen never opens.
        surahNumber = Integer.parseInt(getIntent().getStringExtra("SurahNumber"));
        chapterNameSimple = getIntent().getStringExtra("SurahName");

        databaseHelper = new DatabaseHelper(this);

        // Must come after surahNumber is set, because the header is filled from it, and before the
        // next lines, which use the views it looks up.
        setUpUI();

        String saveCurrentLanguage = new Util(SurahActivity.this).readPref();

        language_text_view.setText(saveCurrentLanguage);
        language_dialog_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLanguageDialog();
            }
        });

        // The adapter receives the same list object that loadSurah later refills.
        adapter = new ChapterAdapter(this, ayahList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(adapter);

        adapter.setListener(this);

        // Restores the position only for the same surah: if surah 2 was last read at row 40,
        // reopening surah 2 scrolls to row 40, while opening surah 3 starts at the top.
        if (PrefUtils.getLastReadSurahNumber(this) == surahNumber) {
            recyclerView.scrollToPosition(PrefUtils.getLastReadAyah(this));
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns NO_POSITION (-1) when no row is fully visible; that and row 0 are
                // skipped, so they never overwrite the saved position.
                int currentAya = layoutManager.findLastCompletelyVisibleItemPosition();
                if (currentAya > 0) {
                    PrefUtils.saveLastRead(SurahActivity.this, surahNumber, currentAya, chapterNameSimple, getString(R.string.surah));
                }

            }
        });

        // Runs synchronously on the main thread, so the whole surah is parsed before onCreate
        // returns.
        loadSurah(surahNumber, saveCurrentLanguage);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners and the reciter label are set on every start, so a reciter changed elsewhere
        // shows up when the user comes back.
        play_pause_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
        reciterSpinner.setText(PrefUtils.getReciterName(this));
        reciterSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperUtils.showReciterDialog(SurahActivity.this, v);
            }
        });
    }

    /**
     * The Arabic list sets the verse count, and verse numbers are index plus one. The translation
     * and transliteration lists must be at least as long, because each is read with the same
     * index.
     */
    private void loadSurah(int surahNumber, String saveCurrentLanguage) {
        showProgressDialog();
        List<String> translationString = new ArrayList<>();
        List<String> arabicString = new ArrayList<>();
        List<String> transliterationString = new ArrayList<>();
        // A null stream for the language leaves the current verses untouched and only shows a
        // toast.
        InputStream inputStream = new Util(this).getInputStream(this, saveCurrentLanguage);
        if (inputStream != null) {
            //get translated surah
            ReadData readDataTranslation = new ReadData(this, surahNumber, inputStream);
            translationString.clear();
            translationString = readDataTranslation.getData();

            //get original surah
            InputStream inputStreamOriginal = getResources().openRawResource(R.raw.arabic);
            ReadData readDataArabic = new ReadData(this, surahNumber, inputStreamOriginal);
            arabicString.clear();
            arabicString = readDataArabic.getData();

            //get transliteration surah
            InputStream inputStreamTransliteration = getResources().openRawResource(R.raw.en_transliteration);
            ReadData readDataTransliteration = new ReadData(this, surahNumber, inputStreamTransliteration);
            transliterationString.clear();
            transliterationString = readDataTransliteration.getData();

            // Refilling in place keeps the adapter's reference valid. Switching language, for
            // example, replaces every row's text while the row count stays the same.
            ayahList.clear();
            for (int i = 0; i < arabicString.size(); i++) {
                AyahModel ayahModel = new AyahModel(chapterNameSimple, String.valueOf(i + 1), arabicString.get(i), translationString.get(i), transliterationString.get(i));
                ayahList.add(ayahModel);
            }

            hideProgressDialog();
            adapter.notifyDataSetChanged();

        } else {
            hideProgressDialog();
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Dismisses the dialog field, so this is only valid once popupLanguageDialog has created a
     * dialog; it then reloads every verse in the new language.
     */
    public void setLanguageName(String languageName) {
        language_text_view.setText(languageName);
        dialog.dismiss();
        loadSurah(surahNumber, languageName);
    }

    /**
     * Builds a new dialog on each call and keeps it in the field so that setLanguageName can
     * dismiss the one currently shown. Languages are laid out in a three-column grid.
     */
    private void popupLanguageDialog() {

        languageArrayList = new LanguageList().getLanguageList();

        dialog = new Dialog(SurahActivity.this);

        dialog.setContentView(R.layout.language_dialog);

        RecyclerView recyclerView = dialog.findViewById(R.id.language_list_dialog_recycler);

        LanguageDialogAdapter adapter = new LanguageDialogAdapter(SurahActivity.this, languageArrayList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SurahActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The window's attributes are copied and then applied after show(), which stretches the
        // dialog to fill the screen in both directions.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

        adapter.notifyDataSetChanged();

    }


    /**
     * Looks up views and fills the surah header from SurahList, so surahNumber must already hold
     * the parsed value.
     */
    private void setUpUI() {

        toolbar = findViewById(R.id.toolbar_surah);
        setSupportActionBar(toolbar);

        //        ad view
        adView = findViewById(R.id.adView);
        AdsUtils.showFacebookAudienceBanner(this, adView);

        language_dialog_holder = findViewById(R.id.language_dialog_holder);

        language_text_view = findViewById(R.id.language_title_txt);

        recyclerView = findViewById(R.id.recycler_view);

        detail_container = findViewById(R.id.surah_detail_container);
        surah_number_text_view = findViewById(R.id.surah_number_text_view_surah);
        surahNameArabicTV = findViewById(R.id.surah_title_arabic_surah);
        surahNameEnglishTV = findViewById(R.id.surah_title_english_surah);
        revelationTypeTv = findViewById(R.id.revelationType_textView_surah);
        total_ayah_numberTv = findViewById(R.id.totalAyah_textView_surah);

        SurahList surahList = new SurahList();
        SurahModel surahModel = surahList.getSurahDetails(surahNumber);
        surah_number_text_view.setText("" + surahModel.getSurahNumber());
        surahNameArabicTV.setText(surahModel.getArabicName());
        surahNameEnglishTV.setText(surahModel.getEnglishName());
        revelationTypeTv.setText(surahModel.getType());
        total_ayah_numberTv.setText("Ayahs: " + surahModel.getNumberOfAyah());


        progressBar = findViewById(R.id.progress_bar);
        playerProgressBar = findViewById(R.id.player_progress_bar);
        play_pause_button = findViewById(R.id.play_pause_button);
        reciterSpinner = findViewById(R.id.reciter_spinner_chapter);
        playerView = findViewById(R.id.player_view);


    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


    /**
     * With a player already present this only toggles play and pause and swaps the icon. Without
     * one it starts whole-surah playback, but only when the device is online.
     */
    public void playAudio() {

        if (exoPlayer != null) {
            if (isPlaying) {
                exoPlayer.setPlayWhenReady(false);
                isPlaying = false;
                play_pause_button.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
            } else {
                exoPlayer.setPlayWhenReady(true);
                isPlaying = true;
                play_pause_button.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
            }
        } else {
            if (PrefUtils.isInternetConnected(this)) {
                play(false);
            } else {
                HelperUtils.showNoInternetDialog(this);
            }
        }
    }

    /**
     * When changeServer is true the single-verse URL in serverUrl is played; otherwise the
     * whole-surah URL comes from HelperUtils. The field is given a new player, so both callers
     * reach this with no player or after releasing one.
     */
    private void play(boolean changeServer) {

        // Stops the background service and releases its player so its audio does not overlap this
        // screen's.
        if (MusicService.getInstance() != null) {
            Intent intent = new Intent(this, MusicService.class);
            stopService(intent);
            MusicService.getInstance().releasePlayer();
        }

        // The player view replaces the reciter picker while audio is loaded; releasePlayer swaps
        // them back.
        reciterSpinner.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);

        MediaSource mediaSource;

        if (changeServer) {
            mediaSource = extractMediaSourceFromUri(serverUrl);
        } else {
            mediaSource = extractMediaSourceFromUri(HelperUtils.getAudioServerUrl(this, surahNumber));
        }

        exoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultRenderersFactory(this), new DefaultTrackSelector(), new DefaultLoadControl());

        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);

        playerView.setPlayer(exoPlayer);

        playerView.showController();
        playerView.setControllerHideOnTouch(false);
        playerView.setUseArtwork(false);

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        playerProgressBar.setVisibility(View.VISIBLE);
                        exoPlayer.setPlayWhenReady(playWhenReady);
                        break;
                    case Player.STATE_READY:
                        // READY copies playWhenReady into isPlaying, so the next playAudio tap
                        // toggles from the real state.
                        isPlaying = playWhenReady;
                        playerProgressBar.setVisibility(View.GONE);
                        reciterSpinner.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        if (isPlaying) {
                            play_pause_button.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
                        }
                        break;
                    case Player.STATE_ENDED:
                        // At the end of the media the player is dropped, so the next play tap
                        // builds a fresh whole-surah player rather than resuming.
                        releasePlayer();
                        break;
                    case Player.STATE_IDLE:
                        // IDLE resets the spinner, the icon and the flag but keeps the player
                        // object.
                        playerProgressBar.setVisibility(View.GONE);
                        play_pause_button.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
                        isPlaying = false;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                exoPlayer.setPlayWhenReady(true);
            }
        });
    }

    /**
     * Does nothing when no player exists, so back press and onDestroy can both call it in turn.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            playerView.setVisibility(View.GONE);
            reciterSpinner.setVisibility(View.VISIBLE);
            play_pause_button.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
            isPlaying = false;
            exoPlayer = null;
        }
    }

    /**
     * Wraps the URL in a progressive extractor source fetched over the network with an app-derived
     * user agent.
     */
    private MediaSource extractMediaSourceFromUri(String serverUrl) {
        String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(this, "com.devmahmud.alquran_englishtranslation.ui.ChapterActivity");
        ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(this, userAgent)
        );
        mediaSourceFactory.setExtractorsFactory(new DefaultExtractorsFactory());
        return mediaSourceFactory.createMediaSource(Uri.parse(serverUrl));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy calls releasePlayer again afterwards; because the field is null by then, that
        // second call does nothing.
        releasePlayer();
    }

    /**
     * However the screen closes (back, up, rotation, finish), its player and wake lock go with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Balances the single acquire in onCreate, since the lock is taken exactly once per
        // instance.
        wakeLock.release();
    }

    @Override
    public void onSingleVersePlayClick(int verseNumber) {
        // Example: with reciter key k, surah 2 and verse 255, the URL ends in "k/128/002255.mp3".
        String reciterKey = PrefUtils.getSingleReciterServerKey(this);

        // URL: base/reciterKey/bitrate/SSSVVV.mp3 (surah and verse zero-padded to 3 digits)
        StringWriter stringWriter = new StringWriter();
        stringWriter.append(Config.BASE_AUDIO_URL_SINGLE_VERSE);
        stringWriter.append(reciterKey + "/");
        stringWriter.append("128" + "/");
        stringWriter.append(String.format("%03d", surahNumber));
        stringWriter.append(String.format("%03d", verseNumber) + ".mp3");

        serverUrl = stringWriter.toString();

        // Releases the current player first, so a surah or an earlier verse stops before the new
        // verse starts.
        if (PrefUtils.isInternetConnected(this)) {
            releasePlayer();
            play(true);
        } else {
            HelperUtils.showNoInternetDialog(this);
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.AlertDialogCustom);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss it while verses are loading.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // The check lets this run safely after the dialog has already been closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
