// Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: only the members the app calls; it
// tells of a closed ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
