/*
 * Declares a Retrofit endpoint that fetches one surah's audio data, parsed as an AudioMain, for a
 * given surah number.
 */
package com.cyrovio.al_quranoffline.Retrofit;

import com.cyrovio.al_quranoffline.Audio.FullSurah.AudioMain;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface QuranApi {
    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path the base URL carries.
     */
    @GET(value = "/v1/surah/{surah}/ar.alafasy")
    Call<AudioMain> getAudio(@Path(value = "surah") int surahNumber);

}
