/*
 * Models a user's progress through one in-app tour step, identified by a string key, and carries
 * it across a Parcel or from JSON. The Parcel constructor and writeToParcel share a fixed field
 * order, with the boolean stored as an int. Only three step keys are recognized: getTitle resolves
 * them to localized strings and isValidStep accepts just those, so the classroom-create and
 * what's-new keys are rejected and get no title.
 */
package com.edmodo.app.model.datastructure.stream.tours

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

/**
 * Model object for mobile tour
 * A tour item simply stores user id, tour step code (string), and tour completion status (bool)
 * Title is fetched dynamically based on the step code
 * */
@JsonDeserialize
data class TourItem(

        override val id: Long,

        val tourKey: String? = null,
        var tourCompleted: Boolean = false,
        val userId: Long = -1,
        val createdAt: Date? = null,
        val updatedAt: Date? = null

) : Parcelable, LongIdentifiable {

    /**
     * Order must match writeToParcel: id, key, completion flag as int, user id, created, updated.
     */
    constructor(source: Parcel) : this (
            source.readLong(),
            source.readString(),
            source.readInt() != 0,
            source.readLong(),
            source.readSerializable() as Date?,
            source.readSerializable() as Date?

    )

    /**
     * Returns the tour title based on step code, or null for unknown step codes
     * */
    fun getTitle(): String? = title

    @get:JvmName("titleProp") val title: String? get() {
        // A null or unlisted key, such as "learn_class_tour_create", falls to the else branch and
        // yields null.
        return when (tourKey) {
            STEP_TOUR_HOMEPAGE -> AppCore.getStringById(R.string.tour_home_page)
            STEP_TOUR_CLASSROOM -> AppCore.getStringById(R.string.tour_classroom)
            STEP_TOUR_FIND_RESOURCE -> AppCore.getStringById(R.string.tour_find_resource)
            else -> null
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(tourKey)
        // Stored as 1 or 0; reading treats any nonzero value as true.
        parcel.writeInt(if (tourCompleted) 1 else 0)
        parcel.writeLong(userId)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents() = 0

    companion object {
        const val STEP_TOUR_HOMEPAGE = "homepage_tour"
        const val STEP_TOUR_CLASSROOM = "learn_class_tour"
        const val STEP_TOUR_CLASSROOM_CREATE = "learn_class_tour_create"
        const val STEP_TOUR_FIND_RESOURCE = "discover_tour"
        const val STEP_TOUR_WHAT_S_NEW = "what_s_new_tour"

        /**
         * A null item counts as invalid rather than throwing.
         */
        fun isValidStep(item: TourItem?): Boolean {
            if (item == null) {
                return false
            }

            return isValidStep(item.tourKey)
        }

        /**
         * Uses the same three keys as getTitle, so every valid step has a title.
         */
        fun isValidStep(stepCode: String?): Boolean {
            return when(stepCode) {
                STEP_TOUR_HOMEPAGE, STEP_TOUR_CLASSROOM, STEP_TOUR_FIND_RESOURCE ->  true
                else -> false
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TourItem> {

            override fun createFromParcel(source: Parcel): TourItem  = TourItem(source)

            override fun newArray(size: Int): Array<TourItem?> = arrayOfNulls(size)
        }
    }

}
