/*
 * Ad error kinds, parcelled by constant name so they fit in event bundles.
 */
package com.zenvovel.ads

import android.os.Parcel
import android.os.Parcelable

enum class AdError : Parcelable {
    NO_FILL, RENDER_ERROR, UNSPECIFIED;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object CREATOR : Parcelable.Creator<AdError> {
        // A missing or unknown name throws.
        override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<AdError>(size)
    }
}
