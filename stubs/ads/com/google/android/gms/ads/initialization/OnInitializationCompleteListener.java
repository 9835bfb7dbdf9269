// Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: only the members the app calls; it
// tells when the start-up is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
