/*
 * Holds a shared link's id and its nested Link (a web URL plus a type string), turns the type
 * string into an int code, and lets both travel through an Android Parcel. The outer writeToParcel
 * writes the id, then a 0/1 presence flag, then calls Link.writeToParcel. The outer CREATOR reads
 * in that same order and hands the rest of the parcel to Link.CREATOR.
 */
package com.edmodo.app.model.datastructure.library

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.library.core.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class OneDriveShareLink (
        val id: String?,
        val link: Link?
) : Parcelable {

    @get:JsonIgnore
    val linkWebUrl: String? get() {
        return link?.webUrl
    }

    @get:JsonIgnore
    val linkType: Int get() {
        // Matching is exact and case-sensitive: "view" gives TYPE_VIEW and "edit" gives TYPE_EDIT.
        // "View", a null type or a null link all fall to the else branch, which logs an
        // IllegalArgumentException without throwing and returns TYPE_UNKNOWN.
        return when (link?.type) {
            TYPE_STRING_VIEW -> TYPE_VIEW
            TYPE_STRING_EDIT -> TYPE_EDIT
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid OneDriveShareLink type: " + link?.type))
                TYPE_UNKNOWN
            }
        }
    }

    data class Link(
            @JsonProperty("webUrl") val webUrl: String?,
            val type: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(webUrl)
            out.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
                override fun createFromParcel(parcel: Parcel): Link {
                    return Link(
                            webUrl = parcel.readString(),
                            type = parcel.readString())
                }

                override fun newArray(size: Int): Array<Link?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The flag lets a null link round-trip: a null link writes only the id and 0, so the
        // reader sees 0 before it would read any Link strings.
        if (link == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            link.writeToParcel(out, flags)
        }
    }


    companion object {
        const val TYPE_VIEW = 0
        const val TYPE_EDIT = 1
        const val TYPE_UNKNOWN = 404

        private const val TYPE_STRING_VIEW = "view"
        private const val TYPE_STRING_EDIT = "edit"

        @JvmField
        val CREATOR: Parcelable.Creator<OneDriveShareLink> = object : Parcelable.Creator<OneDriveShareLink> {
            override fun createFromParcel(parcel: Parcel): OneDriveShareLink {
                return OneDriveShareLink(
                        id = parcel.readString(),
                        link = if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<OneDriveShareLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
