/*
 * Holds up to three optional pages of announcements (school, district and enterprise) and writes
 * them to a Parcel by hand. Each field is written as an int marker: 0 for null, or 1 followed by
 * the page's own parcel data. createFromParcel reads the markers and pages back in the same fixed
 * order. Any change to one side must be made to the other, or every later field is read from the
 * wrong place.
 */
package com.edmodo.app.page.stream.list

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.base.PageResult
import kotlinx.parcelize.parcelableCreator

data class AnnounceViewHereInitData(
    val schoolAnnouncements: PageResult<Announcement>?,
    val districtAnnouncements: PageResult<Announcement>?,
    val enterpriseAnnouncements: PageResult<Announcement>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null school page and a present district page write 0, then 1 and the
        // district page's data.
        if (this.schoolAnnouncements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.schoolAnnouncements.writeToParcel(parcel, flags)
        }
        if (this.districtAnnouncements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.districtAnnouncements.writeToParcel(parcel, flags)
        }
        if (this.enterpriseAnnouncements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.enterpriseAnnouncements.writeToParcel(parcel, flags)
        }
    }

    /**
     * No special objects such as file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnnounceViewHereInitData> {
        /**
         * The cast to PageResult<Announcement> is not checked at run time, hence the suppression.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AnnounceViewHereInitData {
            // Named arguments are evaluated in the order they are written, so the reads run
            // school, district, enterprise, the same order as writeToParcel.
            return AnnounceViewHereInitData(
                schoolAnnouncements = if (parcel.readInt() == 0) null else parcelableCreator<PageResult<Announcement>>().createFromParcel(parcel),
                districtAnnouncements = if (parcel.readInt() == 0) null else parcelableCreator<PageResult<Announcement>>().createFromParcel(parcel),
                enterpriseAnnouncements = if (parcel.readInt() == 0) null else parcelableCreator<PageResult<Announcement>>().createFromParcel(parcel)
            )
        }

        /**
         * Gives the platform an empty array of the requested size for bulk unparceling.
         */
        override fun newArray(size: Int): Array<AnnounceViewHereInitData?> = arrayOfNulls(size)
    }
}
