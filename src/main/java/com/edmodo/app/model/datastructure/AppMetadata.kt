/*
 * Holds version rules for two sections, edmodo and parent, each with an optional android entry
 * that carries a minimum version code, an optional list of forbidden codes, a download URL, and
 * either a store URI or a setup URL. The outer class reaches into those nested entries to give
 * URLs and validity checks, returning null or false when any level is missing. Every class
 * implements Parcelable by hand: a nullable child is written as an int flag (0 absent, 1 present)
 * followed by the child's own fields, and each CREATOR reads them back in exactly that order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class AppMetadata(
        val edmodo: AppMetadataEdmodo?,
        val parent: AppMetadataParent?
) : Parcelable {

    /**
     * Null when edmodo or its android entry is absent; the getter-level JsonIgnore keeps this
     * derived value out of Jackson's JSON.
     */
    @get:JsonIgnore
    val edmodoDownloadUrl: String?
        get() = edmodo?.android?.downloadUrl

    @get:JsonIgnore
    val parentDownloadUrl: String?
        get() = parent?.android?.downloadUrl

    /**
     * Missing metadata at either level counts as invalid, so callers get false rather than null.
     */
    fun isEdmodoValid(versionCode: Int) = edmodo?.android?.isValid(versionCode) ?: false

    @get:JsonIgnore
    val parentSetupUrl: String?
        get() = parent?.android?.setupUrl

    fun isParentValid(versionCode: Int) = parent?.android?.isValid(versionCode) ?: false

    /**
     * 0 means no special objects such as file descriptors are in the parcel.
     */
    override fun describeContents() = 0

    /**
     * Layout is edmodo flag, edmodo fields, parent flag, parent fields; CREATOR below must read in
     * the same order or every later field is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (edmodo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            edmodo.writeToParcel(out, flags)
        }

        if (parent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parent.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppMetadata> = object : Parcelable.Creator<AppMetadata> {
            // Kotlin evaluates the constructor arguments left to right, so the edmodo flag and
            // body are consumed before the parent flag. The two conditions are written in opposite
            // forms but both turn a 0 flag into null.
            override fun createFromParcel(parcel: Parcel) = AppMetadata(
                    if (parcel.readInt() == 0) null else AppMetadataEdmodo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) AppMetadataParent.CREATOR.createFromParcel(parcel) else null
            )

            // Gives the array factory Parcelable.Creator requires; its slots start as null.
            override fun newArray(size: Int) = arrayOfNulls<AppMetadata>(size)
        }
    }

    data class AppMetadataEdmodo(
            val android: AppMetadataEdmodoAndroid?
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * A null android entry leaves only the 0 flag in the parcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (android == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                android.writeToParcel(out, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AppMetadataEdmodo> = object : Parcelable.Creator<AppMetadataEdmodo> {
                override fun createFromParcel(parcel: Parcel) = AppMetadataEdmodo(
                        if (parcel.readInt() == 0) null else AppMetadataEdmodoAndroid.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<AppMetadataEdmodo>(size)
            }
        }
    }

    /**
     * Fields are stored in the parcel in declaration order, with the forbidden list behind a
     * presence flag.
     */
    data class AppMetadataEdmodoAndroid(
            val minVersion: Int,
            val forbiddenVersions: List<Int>?,
            val downloadUrl: String?,
            val storeUri: String?
    ) : Parcelable {

        /**
         * A null forbidden list applies only the minimum. Example: minVersion 120 and forbidden
         * [125] give 119 false, 125 false, 130 true.
         */
        fun isValid(versionCode: Int) = with(versionCode) {
            this >= minVersion && forbiddenVersions?.contains(this) != true
        }

        override fun describeContents() = 0

        /**
         * Layout is minVersion, list flag, then count and each element when the list exists, then
         * the two strings; writeString accepts null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(minVersion)

            if (forbiddenVersions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(forbiddenVersions.size)
                forbiddenVersions.forEach { out.writeInt(it) }
            }

            out.writeString(downloadUrl)
            out.writeString(storeUri)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AppMetadataEdmodoAndroid> = object : Parcelable.Creator<AppMetadataEdmodoAndroid> {
                // The count read after the flag is used as both the capacity and the loop bound.
                // An empty list is written as flag 1 and count 0, so it comes back as an empty
                // list, not null.
                override fun createFromParcel(parcel: Parcel) = AppMetadataEdmodoAndroid(
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                            ArrayList<Int>(count).apply {
                                for (i in 0 until count) {
                                    this.add(parcel.readInt())
                                }
                            }
                        },
                        parcel.readString(),
                        parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<AppMetadataEdmodoAndroid>(size)
            }
        }
    }

    /**
     * Uses the same flag-then-body scheme as AppMetadataEdmodo.
     */
    data class AppMetadataParent(
            val android: AppMetadataParentAndroid?
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * The flag is written first so CREATOR can tell whether a body follows.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (android == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                android.writeToParcel(out, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AppMetadataParent> = object : Parcelable.Creator<AppMetadataParent> {
                override fun createFromParcel(parcel: Parcel) = AppMetadataParent(
                        if (parcel.readInt() == 0) null else AppMetadataParentAndroid.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<AppMetadataParent>(size)
            }
        }
    }

    /**
     * Same parcel layout as AppMetadataEdmodoAndroid except that the last string is setupUrl.
     */
    data class AppMetadataParentAndroid(
            val minVersion: Int,
            val forbiddenVersions: List<Int>?,
            val downloadUrl: String?,
            val setupUrl: String?
    ) : Parcelable {

        /**
         * Same rule as the edmodo entry: the code must be at least minVersion and not in the
         * forbidden list.
         */
        fun isValid(versionCode: Int) = with(versionCode) {
            this >= minVersion && forbiddenVersions?.contains(this) != true
        }

        override fun describeContents() = 0

        /**
         * Must stay in step with the CREATOR below, which reads each field in this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(minVersion)

            if (forbiddenVersions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(forbiddenVersions.size)
                forbiddenVersions.forEach { out.writeInt(it) }
            }

            out.writeString(downloadUrl)
            out.writeString(setupUrl)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AppMetadataParentAndroid> = object : Parcelable.Creator<AppMetadataParentAndroid> {
                // Reads minVersion, the list flag, the optional count and elements, then
                // downloadUrl and setupUrl, in the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) = AppMetadataParentAndroid(
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                            ArrayList<Int>(count).apply {
                                for (i in 0 until count) {
                                    add(parcel.readInt())
                                }
                            }
                        },
                        parcel.readString(),
                        parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<AppMetadataParentAndroid>(size)
            }
        }
    }
}
