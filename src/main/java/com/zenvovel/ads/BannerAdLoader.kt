/*
 * Loads one Ad Manager banner and turns the SDK's listener callbacks into a suspending result. The
 * view is built once with the loader's unit id and size. Each load installs a listener that holds
 * the continuation, and that listener resumes it exactly once, with either success or failure.
 */
package com.zenvovel.ads

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class BannerAdLoader(
    context: Context,
    adUnitId: String,
    adRequest: AdManagerAdRequest,
    private val adSize: AdSize,
) : BaseAdLoader<AdManagerAdView>(context, "banner", adUnitId, adRequest) {

    /**
     * Lazy, so every load call reuses the same view rather than creating a new one.
     */
    private val adView by lazy {
        AdManagerAdView(context).also {
            it.adUnitId = adUnitId
            it.setAdSize(adSize)
        }
    }

    /**
     * Each call replaces the view's listener, so only the latest continuation is resumed.
     */
    override suspend fun load(): LoadResult<AdManagerAdView> = suspendCancellableCoroutine { cont ->
        adView.adListener = LoadListener(cont)
        adView.loadAd(adRequest)
    }

    private inner class LoadListener(private val cont: Continuation<LoadResult<AdManagerAdView>>) : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            // The view is destroyed before the failure is returned, so the caller never gets a
            // failed view.
            adView.destroy()
            cont.resume(LoadResult.Failure(error))
        }

        override fun onAdLoaded() {
            // Later refreshes must not resume again.
            adView.adListener = AdListener()
            cont.resume(LoadResult.Success(adView))
        }
    }

}
