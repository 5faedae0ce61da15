/*
 * Common base for ad loaders built from a context, a type label, an ad unit id and a request,
 * whose suspending load gives either the ad or the SDK's load error.
 */
package com.zenvovel.ads

import android.content.Context

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest

internal abstract class BaseAdLoader<T>(
    protected val context: Context,
    val type: String,
    protected val adUnitId: String,
    protected val adRequest: AdManagerAdRequest
) {
    abstract suspend fun load(): LoadResult<T>
}

internal sealed class LoadResult<out T> {
    class Success<out T>(val ad: T) : LoadResult<T>()
    class Failure(val error: LoadAdError) : LoadResult<Nothing>()
}
