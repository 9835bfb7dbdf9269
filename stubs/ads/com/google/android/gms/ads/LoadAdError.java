// Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: only the members the app calls; it
// carries no details.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
