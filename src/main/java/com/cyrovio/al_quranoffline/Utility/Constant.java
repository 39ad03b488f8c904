package com.cyrovio.al_quranoffline.Utility;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.cyrovio.al_quranoffline.Model.SurahModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Global mutable state shared across screens. Nothing here is synchronized, so it should only be
 * touched from the main thread.
 */
public class Constant {
    /**
     * position indexes into surah_list; surah stays null until one is chosen.
     */
    public static int position = 0;
    public static List<SurahModel> surah_list = new ArrayList<>();
    public static SurahModel surah = null;
    public static boolean isPlaying = false;

    public static ExoPlayer player;//This decides playback
    public static PlayerView playerView;//It can be decorated easily.Besides,it provides controller for audio player

}
