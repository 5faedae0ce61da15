/*
 * Host side of a native ad load: context, options, and click and impression callbacks.
 */
package com.zenvovel.ads.natives

import android.content.Context

import com.google.android.gms.ads.nativead.NativeAdOptions

internal interface GoogleNativeAd {
    val context: Context
    val nativeAdOptions: NativeAdOptions?
    fun onClicked()
    fun onImpression()
}
