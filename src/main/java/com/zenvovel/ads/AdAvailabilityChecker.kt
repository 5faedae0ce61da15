/*
 * Counts an ad as available only when its markup is non-blank and unexpired.
 */
package com.zenvovel.ads

import android.content.Context

internal object AdAvailabilityChecker {
    fun check(context: Context, adResponse: AdResponse) =
        adResponse.markup.isNotBlank() && System.currentTimeMillis() < adResponse.expiresAt
}
