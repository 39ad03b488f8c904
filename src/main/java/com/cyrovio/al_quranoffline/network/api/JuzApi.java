/*
 * Retrofit call for one juz. The leading slash resolves the path against the base URL's host, and
 * both path values are inserted unencoded.
 */
package com.cyrovio.al_quranoffline.network.api;

import com.cyrovio.al_quranoffline.Model.juz.Juz;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface JuzApi {
    @GET("/juz/{juz_number}/{identifier}")
    Call<Juz> getJuzData(@Path(value = "juz_number",encoded = true) int juzNumber,
                         @Path(value = "identifier",encoded = true) String identifier);
}
