package com.cyrovio.al_quranoffline.Audio.FullSurah;

/**
 * Response type of QuranApi; nothing reads its members, so it holds none.
 */
public class AudioMain {
}
