/*
 * Delivers ad events as broadcasts kept to the app's own package, each tagged with an ad id and an
 * event name; a registered presenter passes only events carrying its own id to its callback.
 */
package com.zenvovel.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

/** App-local broadcasts between a controller and the ad activity with its id. */
internal class AdPresenter(private val id: Long, private val onEvent: (String, Bundle?) -> Unit) : BroadcastReceiver() {

    fun register(context: Context) = context.registerReceiver(this, IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED)

    fun present(context: Context) = send(context, id, "present")

    override fun onReceive(context: Context, intent: Intent) {
        // A missing id reads as 0 and a missing event name throws; the callback gets the whole
        // bundle.
        if (intent.getLongExtra("adId", 0) == id) onEvent(intent.getStringExtra("adEvent")!!, intent.extras)
    }

    companion object {
        private const val ACTION = "com.zenvovel.ads.EVENT"

        fun send(context: Context, id: Long, event: String, extras: Bundle? = null) = context.sendBroadcast(
            Intent(ACTION).setPackage(context.packageName).putExtras(extras ?: Bundle()).putExtra("adId", id).putExtra("adEvent", event)
        )
    }
}
