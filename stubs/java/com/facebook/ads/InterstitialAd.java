/* Stand-in for the Facebook Audience Network SDK (an ad service, not served here): there is no ad service, so nothing loads. */
package com.facebook.ads;

import android.content.Context;

/**
 * Every load fails with an AdError, so show() is never reached from the load callback.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * This fails at once, while the SDK requests an ad.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad service is available"));
        }
    }

    public boolean show() {
        return false;
    }
}
