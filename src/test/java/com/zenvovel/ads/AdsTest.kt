/*
 * Robolectric tests that run the loaders against the SDK stubs and drive AdActivityController
 * through prepare, show and present, checking results in calls through a proxy listener.
 * Broadcasts queue on the main looper until idleMainLooper runs, and the casts on load results
 * serve as assertions, throwing ClassCastException on the wrong outcome.
 */
package com.zenvovel.ads

import android.app.Activity
import android.os.Bundle

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.zenvovel.ads.AdActivityController.AdEventListener
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.natives.GoogleNativeAd

import java.lang.reflect.Proxy

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Replies to present with a render event and lets tests send any event.
     */
    class TestAdActivity : AdActivity() {
        override fun onPresent() = sendEvent("render")
        fun send(event: String, error: AdError? = null, extras: Extras? = null) = sendEvent(event, error, extras)
    }

    private val host = buildActivity(Activity::class.java).setup().get()
    private val request = AdManagerAdRequest()
    private val good = AdResponse("<ad/>", Long.MAX_VALUE)
    private val calls = mutableListOf<String>()
    /**
     * Logs each call as the method name minus its first four characters, then each argument after
     * a space, joined by commas; a call with no arguments logs just the name, and one null
     * argument adds " null".
     */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdEventListener::class.java)) { _, method, args ->
        calls += method.name.drop(4) + args?.joinToString { " $it" }.orEmpty()
    } as AdEventListener

    private fun controller(response: AdResponse = good, extras: Bundle? = null) =
        AdActivityController(host, TestAdActivity::class, response, listener, extras)

    @Test
    fun bannerLoadsIntoItsViewOrFails() = runBlocking {
        // A blank unit id makes the stub report a load error, so this load fails.
        BannerAdLoader(host, "", request, AdSize(320, 50)).load() as LoadResult.Failure
        val loaded = BannerAdLoader(host, "unit", request, AdSize(320, 50)).load() as LoadResult.Success
        loaded.ad.loadAd(request)
        assertEquals("unit", loaded.ad.adUnitId)
    }

    @Test
    fun nativeLoadsAndPassesOnClicksAndImpressions() = runBlocking {
        val nativeAd = object : GoogleNativeAd {
            override val context = host
            override val nativeAdOptions = null
            override fun onClicked() { calls += "click" }
            override fun onImpression() { calls += "impression" }
        }
        val ad = (NativeAdLoader(nativeAd, "unit", request).load() as LoadResult.Success).ad
        ad.performClick()
        ad.recordImpression()
        NativeAdLoader(nativeAd, "", request).load() as LoadResult.Failure
        assertEquals(listOf("click", "impression"), calls)
    }

    @Test
    fun prepareGivesNoFillForBlankOrExpiredAds() = runBlocking {
        for (response in listOf(AdResponse(" ", Long.MAX_VALUE), AdResponse("<ad/>", 1))) {
            // Inside run, hashCode() is the controller's. The dismiss sent under it adds nothing,
            // so calls hold only the two NO_FILL failures.
            controller(response).run { prepareAd(); AdPresenter.send(host, hashCode().toLong(), "dismiss") }
        }
        idleMainLooper()
        assertEquals(List(2) { "FailedToLoad NO_FILL" }, calls)
    }

    @Test
    fun showStartsTheAdActivityOrFailsToShow() {
        controller(extras = Bundle().apply { putString("placement", "home") }).showAd(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TestAdActivity::class.java.name, intent.component!!.className)
        assertEquals(good, intent.getSerializableExtra(AdActivityIntents.KEY_RESPONSE, AdResponse::class.java))
        assertEquals("home", intent.getStringExtra("placement"))
        // Robolectric now throws ActivityNotFoundException for activities it cannot resolve, and
        // the expected FailedToShow RENDER_ERROR shows that this launch counts as one.
        shadowOf(host.application).checkActivities(true)
        controller().showAd(host)
        assertEquals(listOf("Shown", "FailedToShow RENDER_ERROR"), calls)
    }

    @Test
    fun presentShowsTheAdWhoseEventsReachTheListener() = runBlocking {
        val controller = controller()
        controller.prepareAd()
        controller.showAd(host)
        // setup runs onCreate, so the ad activity registers for present events before present is
        // sent.
        val ad = buildActivity(TestAdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // This broadcast is handled only at idleMainLooper, after the events below, so its render
        // reply comes last as "Rendered null".
        controller.present()
        val extras = Extras(Bundle())
        ad.send("click", extras = extras)
        // A renderError with no error maps to RENDER_ERROR, and unknown adds nothing.
        for (event in listOf("dismiss", "loadError", "renderError", "unknown")) ad.send(event)
        ad.send("renderError", AdError.NO_FILL)
        // An id one off the controller's is ignored.
        AdPresenter.send(host, controller.hashCode() + 1L, "dismiss")
        idleMainLooper()
        assertEquals(listOf("Loaded", "Shown", "Clicked $extras", "Dismissed", "FailedToLoad UNSPECIFIED",
            "FailedToShow RENDER_ERROR", "FailedToShow NO_FILL", "Rendered null"), calls)
    }
}
