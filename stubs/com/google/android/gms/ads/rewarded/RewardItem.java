/*
 * Stand-in for Google Mobile Ads, which no registry here serves: just what SoundAdapter calls.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
