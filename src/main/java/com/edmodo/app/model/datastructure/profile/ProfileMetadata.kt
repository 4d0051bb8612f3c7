/*
 * Groups a profile's learning styles, career categories and a map of career goal lists keyed by
 * long id, and serialises all three into one Parcel. Each nullable collection is written as a
 * presence flag, then a size, then for each element a presence flag followed by that element's own
 * parcel data. createFromParcel walks the same layout in the same order. The nested LearningStyle,
 * CareerCategory and CareerGoal objects write and read their own fields, so this class only frames
 * them.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.LinkedHashMap

data class ProfileMetadata(
    val learningStyles: List<LearningStyle?>?,
    val careerCategories: List<CareerCategory?>?,
    val careers: Map<Long, List<CareerGoal?>?>?
) : Parcelable {

    /**
     * Looks up the goal list stored under the category's id. It yields null when the map itself is
     * null or holds no entry for that id.
     */
    fun getCareerGoals(category: CareerCategory?): List<CareerGoal?>? {
        return careers?.get(category?.id)
    }

    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // For example, [styleA, null] writes 1 (list present), then 2 (size), then 1 followed
            // by styleA's fields, then 0 for the null slot.
            if (learningStyles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(learningStyles.size)
                for (style in learningStyles) {
                    if (style == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        style.writeToParcel(this, flags)
                    }
                }
            }

            if (careerCategories == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(careerCategories.size)
                for (category in careerCategories) {
                    if (category == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        category.writeToParcel(this, flags)
                    }
                }
            }

            if (careers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(careers.size)
                // Each entry writes its long key before its value so the reader can pair them. A
                // null goal list writes only a 0 flag after the key.
                for ((key, value) in careers) {
                    writeLong(key)
                    if (value == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        writeInt(value.size)
                        for (goal in value) {
                            if (goal == null) {
                                writeInt(0)
                            } else {
                                writeInt(1)
                                goal.writeToParcel(this, flags)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileMetadata> {
        override fun createFromParcel(parcel: Parcel): ProfileMetadata {
            // A leading 0 means the list was null. Otherwise the next int is the element count,
            // which bounds the loop and also presizes the ArrayList.
            val learningStyles =
                if (parcel.readInt() == 0) null
                else {
                    val count = parcel.readInt()
                    ArrayList<LearningStyle?>(count).apply {
                        for (i in 0 until count) {
                            add(
                                if (parcel.readInt() == 0) null
                                else LearningStyle.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                }

            val careerCategories =
                if (parcel.readInt() == 0) null
                else {
                    val count = parcel.readInt()
                    ArrayList<CareerCategory?>(count).apply {
                        for (i in 0 until count) {
                            add(
                                if (parcel.readInt() == 0) null
                                else CareerCategory.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                }

            val careers =
                if (parcel.readInt() == 0) null
                else {
                    val count = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were read, which is the
                    // iteration order of the map that was written.
                    LinkedHashMap<Long, List<CareerGoal?>?>(count).apply {
                        for (i in 0 until count) {
                            // Kotlin evaluates put's arguments left to right, so the key is read
                            // before the value's flag, matching the write order.
                            put(
                                parcel.readLong(),
                                if (parcel.readInt() == 0) null
                                else {
                                    val goalCount = parcel.readInt()
                                    ArrayList<CareerGoal?>(goalCount).apply {
                                        for (j in 0 until goalCount) {
                                            add(
                                                if (parcel.readInt() == 0) null
                                                else CareerGoal.CREATOR.createFromParcel(parcel)
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }
                }

            return ProfileMetadata(learningStyles, careerCategories, careers)
        }

        override fun newArray(size: Int): Array<ProfileMetadata?> {
            return arrayOfNulls(size)
        }
    }
    // End Parcelable
}
