/*
 * Holds a bitmap with its extras map and gives value equality: two instances match when both their
 * bitmaps and their extras maps are equal.
 */
package app.imagecache

import android.graphics.Bitmap

class BitmapValue(
    val bitmap: Bitmap,
    val extras: Map<String, Any?>,
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is BitmapValue -> bitmap == other.bitmap && extras == other.extras
        else -> false
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString() = "Value(bitmap=$bitmap, extras=$extras)"
}
