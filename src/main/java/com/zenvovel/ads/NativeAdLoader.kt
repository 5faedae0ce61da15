/*
 * Loads one native ad through AdLoader. Two listeners share a single continuation: the native-ad
 * listener resumes it with success, and the ad listener resumes it with failure. The ad listener
 * also forwards clicks and impressions to the GoogleNativeAd wrapper, which supplies the context
 * and optional native options.
 */
package com.zenvovel.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.zenvovel.ads.natives.GoogleNativeAd

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class NativeAdLoader(
    private val nativeAd: GoogleNativeAd,
    adUnitId: String,
    adRequest: AdManagerAdRequest
) : BaseAdLoader<NativeAd>(nativeAd.context, "native", adUnitId, adRequest) {
    override suspend fun load(): LoadResult<NativeAd> = suspendCancellableCoroutine { cont ->
        val adLoaderBuilder = AdLoader.Builder(context, adUnitId)
            .forNativeAd(NativeLoadedListener(cont))
            .withAdListener(NativeAdEventsListener(cont))

        // Options are applied only when the wrapper has them; otherwise the builder's defaults are
        // used.
        nativeAd.nativeAdOptions?.let(adLoaderBuilder::withNativeAdOptions)
        adLoaderBuilder.build().loadAd(adRequest)
    }

    /**
     * This listener needs only the continuation, so it is a nested class rather than an inner one.
     */
    private class NativeLoadedListener(private val cont: Continuation<LoadResult<NativeAd>>) : NativeAd.OnNativeAdLoadedListener {
        override fun onNativeAdLoaded(ad: NativeAd) {
            cont.resume(LoadResult.Success(ad))
        }
    }

    /**
     * This is an inner class so it can reach nativeAd. It stays attached after loading, so click
     * and impression callbacks keep reaching the wrapper.
     */
    private inner class NativeAdEventsListener(private val cont: Continuation<LoadResult<NativeAd>>) : AdListener() {
        override fun onAdClicked() {
            nativeAd.onClicked()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            cont.resume(LoadResult.Failure(error))
        }

        override fun onAdImpression() {
            nativeAd.onImpression()
        }
    }

}
