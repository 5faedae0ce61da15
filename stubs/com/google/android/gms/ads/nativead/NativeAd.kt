// Stand-in for the Google Mobile Ads SDK: see README.md.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.AdListener

class NativeAd(private val listener: AdListener) {
    fun performClick() = listener.onAdClicked()
    fun recordImpression() = listener.onAdImpression()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions
