/*
 * Wraps a Bundle as one Parcelable value so it can ride inside another bundle.
 */
package com.zenvovel.ads.models

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class Extras(val values: Bundle) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeBundle(values)

    companion object CREATOR : Parcelable.Creator<Extras> {
        // This class's loader reads the contents; a null bundle throws.
        override fun createFromParcel(source: Parcel) = Extras(source.readBundle(Extras::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<Extras>(size)
    }
}
