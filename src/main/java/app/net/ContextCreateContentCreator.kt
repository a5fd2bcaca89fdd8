/*
 * Rebuilds a ContextCreateContent from a Parcel through that class's Parcel constructor, and
 * creates null-filled arrays of the requested size.
 */
package app.net

import android.os.Parcel
import android.os.Parcelable

import com.facebook.gamingservices.model.ContextCreateContent

class ContextCreateContentCreator : Parcelable.Creator<ContextCreateContent> {

    override fun createFromParcel(parcel: Parcel): ContextCreateContent {
        return ContextCreateContent(parcel)
    }

    override fun newArray(size: Int): Array<ContextCreateContent?> {
        return arrayOfNulls(size)
    }
}
