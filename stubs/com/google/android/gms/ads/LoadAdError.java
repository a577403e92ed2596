// Stand-in for the Google Mobile Ads service (not served here): serves a blank rewarded ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
