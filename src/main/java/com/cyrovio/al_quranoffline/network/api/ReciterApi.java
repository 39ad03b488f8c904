/*
 * Retrofit call that GETs "_english.php" relative to the client's base URL and parses the reply
 * into ReciterModel.
 */
package com.cyrovio.al_quranoffline.network.api;

import com.cyrovio.al_quranoffline.Model.reciter.ReciterModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ReciterApi {
    @GET("_english.php")
    Call<ReciterModel> getAllReciters();
}
