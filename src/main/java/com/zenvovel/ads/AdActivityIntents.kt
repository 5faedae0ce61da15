/*
 * Builds an ad activity's launch intent; the response and id go in after the caller's extras, so
 * they replace any extras with the same keys.
 */
package com.zenvovel.ads

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kotlin.reflect.KClass

internal object AdActivityIntents {
    const val KEY_RESPONSE = "adResponse"
    const val KEY_ID = "adId"

    fun create(adClass: KClass<out AdActivity>, context: Context, adResponse: AdResponse, id: Long, extras: Bundle?) =
        Intent(context, adClass.java).putExtras(extras ?: Bundle()).putExtra(KEY_RESPONSE, adResponse).putExtra(KEY_ID, id)
}
