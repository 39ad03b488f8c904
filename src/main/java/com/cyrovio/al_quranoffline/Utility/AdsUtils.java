/*
 * Loads Facebook Audience Network ads in two ways. The first is a 50-high banner placed inside a
 * given layout. The second is an interstitial that loads in the background and, once loaded, is
 * shown only on a random coin flip. Both methods create new ad objects on every call.
 */
package com.cyrovio.al_quranoffline.Utility;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class AdsUtils {

    public static void showFacebookAudienceBanner(Context context, RelativeLayout adView) {
        final String BANNER_UNIT_ID = "YOUR_FB_BANNER_PLACEMENT_ID";// Facebook Audience
        // The banner view is added to the layout before loading starts, so the layout holds it
        // whether or not an ad arrives.
        AdView bannerAdView = new AdView(context, BANNER_UNIT_ID, AdSize.BANNER_HEIGHT_50);
        adView.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    public static void showFacebookInterstitialAd(Context context) {

        InterstitialAd interstitialAd = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FANInterstitialAd", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FANInterstitialAd", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FANInterstitialAd", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FANInterstitialAd", "Interstitial ad is loaded and ready to be displayed!");
                // nextInt(100) + 1 gives 1 to 100, and 50 of those values are even, so about half
                // of the loaded ads are shown; 42 shows the ad and 37 does not.
                int rand = new Random().nextInt(100) + 1;
                if (rand % 2 == 0) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FANInterstitialAd", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FANInterstitialAd", "Interstitial ad impression logged!");
            }
        });
        // Loading is asynchronous: the call returns at once, and the listener above decides later
        // whether to show the ad.
        interstitialAd.loadAd();
    }
}
