/*
 * Loads and shows one full-screen interstitial ad, keeping at most one loaded ad in
 * mInterstitialAd. The constructor starts the ads SDK and a first load. A successful load stores
 * the ad and attaches a callback that clears it on dismissal and then loads the next one.
 * showInterstitial shows the stored ad; if none is ready, it starts another load and shows nothing
 * on that call.
 */
package com.galrotec.app.weather.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MobileAd {

    /**
     * Null until a load succeeds, and null again after a dismissal, a failed show or a failed
     * load, so showInterstitial must check it before each show.
     */
    private InterstitialAd mInterstitialAd;
    private Context context;

    public MobileAd(Context context) {
        this.context = context;
        // The completion listener is empty, and the load below starts without waiting for
        // initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        initInterstitialAd(context);
    }

    void initInterstitialAd(final Context context){
        InterstitialAd.load(context,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;
                                initInterstitialAd(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {}
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    public void showInterstitial(Activity context) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(context);
        }else{
            // Reloads with the constructor's context rather than the Activity passed in, so a
            // later call can show the ad once this load has finished.
            initInterstitialAd(this.context);
        }
    }
}
