// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): the app only declares fields of it.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the library's AdView.
 */
public class AdView {
}
