// Stand-in for the Google Mobile Ads SDK: see README.md.
package com.google.android.gms.ads

import android.content.Context

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
}

class AdSize(val width: Int, val height: Int)

class LoadAdError(val code: Int, val message: String)

internal fun load(adUnitId: String, listener: AdListener, fill: () -> Unit) =
    if (adUnitId.isBlank()) listener.onAdFailedToLoad(LoadAdError(1, "Invalid request")) else fill()

class AdLoader(private val load: () -> Unit) {
    fun loadAd(request: AdManagerAdRequest) = load()

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener = AdListener()

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        // Options are ignored in this stub, unlike the SDK, which applies them to the load.
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader { load(adUnitId, listener) { onLoaded?.onNativeAdLoaded(NativeAd(listener)) } }
    }
}
