/* Stand-in for the Facebook Audience Network SDK (an ad service, not served here): there is no ad service, so nothing loads. */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
