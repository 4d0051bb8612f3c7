/*
 * Holds the metadata of a fetched webpage (link, title, summary, preview image with its pixel
 * size, and three timestamps) so it can be passed between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must use the same field order, and CREATOR is the
 * static entry point Android's unmarshalling looks up.
 */
package com.edmodo.app.model.datastructure.webpages

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import java.util.Date

data class Webpage(override val id: Long, /**
 * @return URL of this webpage.
 */
                   val uri: String?, val title: String?, /**
 * @return summary of the webpage
 */
                   val summary: String?, /**
 * @return URI of the image of the webpage
 */
                   val image: String?, /**
 * @return width of the webpage image
 */
                   val imageWidth: Int, /**
 * @return height of the webpage image
 */
                   val imageHeight: Int, /**
 * @return the date webpage was fetched at
 */
                   val fetchedAt: Date?, /**
 * @return the date webpage was created at
 */
                   val createdAt: Date?, /**
 * @return the date webpage was updated at
 */
                   val updatedAt: Date?) : Parcelable, LongIdentifiable {

    /**
     * The write order here is the contract with createFromParcel, so adding, removing or
     * reordering a field means making the same change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(uri)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(image)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        // Dates are written with Java serialization, so a null date comes back as null instead of
        // failing.
        parcel.writeSerializable(fetchedAt)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Webpage> {
        override fun createFromParcel(parcel: Parcel): Webpage {
            // Kotlin evaluates arguments left to right, so each read lines up with the matching
            // write: id, four strings, two ints, then three dates.
            return Webpage(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readSerializable() as Date?, parcel.readSerializable() as Date?, parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<Webpage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Webpage> = Webpage.Creator()
    }
}
