// Stand-in for the Google Mobile Ads service (not served here): serves a blank rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Set only by a test: the next load fails. */
    public static boolean failNextLoad = false;

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };

    /**
     * Calls back at once, unlike the real load, which is asynchronous.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        if (failNextLoad) {
            failNextLoad = false;
            callback.onAdFailedToLoad(new LoadAdError("No ad to show."));
        } else {
            callback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Grants the reward at once without showing anything, unlike a real ad.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        fullScreenContentCallback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {
        });
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
