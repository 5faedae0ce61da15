/*
 * Reads the ad response and id from the launching intent and joins app-local ad broadcasts for
 * that id. The receiver registered in onCreate calls onPresent on a present event, and sendEvent
 * broadcasts events back with the error and extras in their bundle.
 */
package com.zenvovel.ads

import android.app.Activity
import android.os.Bundle

import com.zenvovel.ads.models.Extras

/** The base of full-screen ad activities, driven by an AdActivityController. */
abstract class AdActivity : Activity() {

    /**
     * The cast throws if the intent has no response.
     */
    protected val adResponse by lazy { intent.getSerializableExtra(AdActivityIntents.KEY_RESPONSE) as AdResponse }

    private val id by lazy { intent.getLongExtra(AdActivityIntents.KEY_ID, 0) }

    private val presenter by lazy { AdPresenter(id) { event, _ -> if (event == "present") onPresent() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.register(this)
    }

    override fun onDestroy() {
        unregisterReceiver(presenter)
        super.onDestroy()
    }

    /** Shows the ad. */
    protected abstract fun onPresent()

    protected fun sendEvent(event: String, error: AdError? = null, extras: Extras? = null) = AdPresenter.send(
        this, id, event, Bundle().apply { putParcelable("adError", error); putParcelable("adExtras", extras) }
    )
}
