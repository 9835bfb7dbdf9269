// Stand-in for AdMob (com.google.android.gms.ads), which no registry here serves: only the members the app calls; it
// has no adapters to report.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
