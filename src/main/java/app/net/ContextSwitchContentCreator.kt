/*
 * Rebuilds a ContextSwitchContent from a Parcel through that class's Parcel constructor, and
 * creates null-filled arrays of the requested size.
 */
package app.net

import android.os.Parcel
import android.os.Parcelable

import com.facebook.gamingservices.model.ContextSwitchContent

class ContextSwitchContentCreator : Parcelable.Creator<ContextSwitchContent> {

    override fun createFromParcel(parcel: Parcel): ContextSwitchContent {
        return ContextSwitchContent(parcel)
    }

    override fun newArray(size: Int): Array<ContextSwitchContent?> {
        return arrayOfNulls(size)
    }
}
