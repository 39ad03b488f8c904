/*
 * Collects, as static constants, fixed base addresses for the text and audio services plus a
 * default translation code and language code.
 */
package com.cyrovio.al_quranoffline.Utility;

//This class contains all the necessary URLs and Default codes
public class Config {
    public static final String BASE_URL = "http://api.alquran.cloud/v1/";
    public static final String BASE_URL_AUDIO = "http://mp3quran.net/api/";
    /**
     * Used as the server of the built-in English recitation entry that HelperUtils adds ahead of
     * the downloaded reciters.
     */
    public static final String BASE_URL_AUDIO_WITH_ENGLISH = "https://download.quran.islamway.net/quran3/642/";

    public static final String BASE_AUDIO_URL_FOR_JUZ = "http://api.alquran.cloud/v1/juz/";
    public static final String BASE_AUDIO_URL_SINGLE_VERSE = "https://verse.mp3quran.net/arabic/";

    /**
     * Default edition code and language code, kept as plain strings.
     */
    public static final String TRANSLATOR = "en.sahih";
    public static final String LANGUAGE = "en";

}
