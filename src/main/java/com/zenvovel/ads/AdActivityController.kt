/*
 * Runs one ad that is shown in its own activity. prepareAd checks availability and, on success,
 * registers a presenter. showAd launches the activity with an intent built from the same id.
 * Events that come back through the presenter's callback are turned into AdEventListener calls.
 * prepareAd should come before showAd so the presenter is registered before events arrive.
 */
package com.zenvovel.ads

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle

import com.zenvovel.ads.models.Extras

import kotlin.reflect.KClass

internal class AdActivityController(
    private val context: Context,
    private val adClass: KClass<out AdActivity>,
    private val adResponse: AdResponse,
    private val listener: AdEventListener,
    private val extras: Bundle? = null
) {

    /**
     * The id is this controller's hashCode. The same value goes to both the presenter and the
     * intent, which pairs them.
     */
    private val id: Long by lazy { hashCode().toLong() }

    /**
     * The presenter is created on first use, either by present or by prepareAd's register call.
     * Its callback forwards each event and bundle to handleEvent.
     */
    private val presenter by lazy { AdPresenter(id) { event, bundle -> handleEvent(event, bundle) } }

    fun present() = presenter.present(context)

    /**
     * If the availability check fails, it reports NO_FILL and returns without registering the
     * presenter, so onAdLoaded never fires.
     */
    suspend fun prepareAd() {
        if (!AdAvailabilityChecker.check(context, adResponse)) {
            listener.onAdFailedToLoad(AdError.NO_FILL)
            return
        }

        presenter.register(context)
        listener.onAdLoaded()
    }

    /**
     * The launcher's boolean result decides the outcome: true gives onAdShown, and false gives
     * onAdFailedToShow with RENDER_ERROR.
     */
    fun showAd(activity: Activity) {
        val intent = createIntent()

        if (ActivityLauncher.launch(intent, activity)) {
            listener.onAdShown()
        } else {
            listener.onAdFailedToShow(AdError.RENDER_ERROR)
        }
    }

    private fun createIntent() = AdActivityIntents.create(adClass, context, adResponse, id, extras)

    /**
     * On API 33 and above it uses the class-typed getParcelable, and on older versions the generic
     * one. A null bundle leaves both the error and the extras null.
     */
    private fun handleEvent(event: String, extras: Bundle?) {
        val error = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                extras?.getParcelable("adError", AdError::class.java)
            else -> extras?.getParcelable<AdError>("adError")
        }

        // If a "loadError" event has no parcelled error, it falls back to UNSPECIFIED, and a
        // "renderError" event falls back to RENDER_ERROR.
        val payloadExtras = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                extras?.getParcelable("adExtras", Extras::class.java)
            else -> extras?.getParcelable<Extras>("adExtras")
        }

        // Events sent back from the ad activity; unknown events are ignored
        when (event) {
            "click" -> listener.onAdClicked(payloadExtras)
            "complete" -> listener.onAdCompleted(payloadExtras)
            "dismiss" -> listener.onAdDismissed()
            "impression" -> listener.onAdImpression(payloadExtras)
            "render" -> listener.onAdRendered(payloadExtras)
            "loadError" -> listener.onAdFailedToLoad(error ?: AdError.UNSPECIFIED)
            "renderError" -> listener.onAdFailedToShow(error ?: AdError.RENDER_ERROR)
        }
    }

    /**
     * Callbacks for the ad lifecycle, from prepareAd, showAd, and events raised by the ad
     * activity.
     */
    internal interface AdEventListener {
        fun onAdClicked(extras: Extras?)
        fun onAdCompleted(extras: Extras?)
        fun onAdDismissed()
        fun onAdFailedToLoad(error: AdError)
        fun onAdFailedToShow(error: AdError)
        fun onAdImpression(extras: Extras?)
        fun onAdLoaded()
        fun onAdRendered(extras: Extras?)
        fun onAdShown()
    }

}
