/* Stand-in for the Facebook Audience Network SDK (an ad service, not served here): there is no ad service, so nothing loads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A banner slot that stays empty.
 */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * This is empty here, while the SDK requests a banner ad.
     */
    public void loadAd() {
    }
}
