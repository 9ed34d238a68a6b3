/* Stand-in for the ad SDK's load error, given when an ad can't be fetched (here: no network). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
