/*
 * Starts an intent from an activity, yielding false instead of throwing when nothing can handle
 * it.
 */
package com.zenvovel.ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

internal object ActivityLauncher {
    fun launch(intent: Intent, activity: Activity) = try {
        activity.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
