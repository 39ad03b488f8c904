package com.cyrovio.al_quranoffline.network;

import android.os.Handler;
import android.os.Looper;

import com.cyrovio.al_quranoffline.Utility.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the reciter list service. The system property "quran.audio.base_url" points it
 * at another server (a local one for runs and tests); without it Config.BASE_URL_AUDIO is used.
 */
public class RetrofitClientAudio {
    /**
     * Shared by every caller; replaced whenever the base URL in use changes.
     */
    private static Retrofit retrofit;

    public static Retrofit getInstance() {
        // Read on each call, so a test can set the property after a client was built.
        String baseUrl = System.getProperty("quran.audio.base_url", Config.BASE_URL_AUDIO);
        // Compared with the URL as Retrofit prints it, trailing slash included; a property without
        // the slash never matches, so each call builds a new client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Callbacks run on the main looper, where the dialogs they open belong.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
