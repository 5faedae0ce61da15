// Stand-in for the Google Mobile Ads SDK: see README.md.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.load

class AdManagerAdRequest

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adListener = AdListener()

    /**
     * This stub ignores the size, unlike the SDK, which applies it.
     */
    fun setAdSize(size: AdSize) {}

    fun loadAd(request: AdManagerAdRequest) = load(adUnitId, adListener, adListener::onAdLoaded)

    fun destroy() = removeAllViews()
}
