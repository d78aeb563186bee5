/*
 * Stand-in for Google Mobile Ads, which no registry here serves: just what SoundAdapter calls.
 */
package com.google.android.gms.ads;

/** The stand-in's loads never fail, so nothing makes one. */
public class LoadAdError {
}
