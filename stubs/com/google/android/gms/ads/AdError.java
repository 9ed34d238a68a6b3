/* Stand-in for the ad SDK's error on showing an ad; the app reads nothing from it. */
package com.google.android.gms.ads;

public class AdError {
}
