/*
 * Rebuilds a Timestamp from a parcel by reading a long and then an int, in that order; newArray
 * returns a null-filled array.
 */
package com.google.firebase

import android.os.Parcel
import android.os.Parcelable

class TimestampCreator : Parcelable.Creator<Timestamp> {
    override fun createFromParcel(source: Parcel): Timestamp {
        return Timestamp(source.readLong(), source.readInt())
    }

    override fun newArray(size: Int): Array<Timestamp?> {
        return arrayOfNulls(size)
    }
}
