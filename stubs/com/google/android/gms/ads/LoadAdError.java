/*
 * Stand-in for Google Mobile Ads, which no registry here serves: just what SoundAdapter calls.
 */
package com.google.android.gms.ads;

/** The stand-in's load gives one when the device has no network. */
public class LoadAdError {
}
