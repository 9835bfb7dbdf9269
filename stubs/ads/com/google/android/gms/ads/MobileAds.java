// Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: only the members the app calls; it
// starts nothing and reports itself ready at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * It calls back synchronously, whereas AdMob calls back once start-up finishes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
