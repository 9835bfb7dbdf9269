// Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: only the members the app calls; it
// holds no size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
