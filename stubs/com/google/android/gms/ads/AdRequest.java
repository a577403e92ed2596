// Stand-in for the Google Mobile Ads service (not served here): serves a blank rewarded ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
