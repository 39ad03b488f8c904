/* Stand-in for the Facebook Audience Network SDK (an ad service, not served here): there is no ad service, so nothing loads. */
package com.facebook.ads;

public interface Ad {
}
