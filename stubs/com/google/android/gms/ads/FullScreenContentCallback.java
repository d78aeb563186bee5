/*
 * Stand-in for Google Mobile Ads, which no registry here serves: just what SoundAdapter calls.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
