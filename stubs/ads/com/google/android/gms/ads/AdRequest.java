// Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: only the members the app calls; it
// carries no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
