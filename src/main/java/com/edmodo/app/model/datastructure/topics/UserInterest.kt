/*
 * Models one selectable interest category with its topics, moves it across Android Parcels, and
 * builds a fixed catalog of thirteen categories from a comma-separated list of recommended codes.
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order,
 * with an int presence flag before the topics list and before each topic. isSelected holds the
 * state loaded from the recommendations, while the mutable isSelectedOnPage tracks the user's
 * current choice. getAddCodes and getTopics compare the two flags to build the category codes and
 * topic names for an update.
 */
package com.edmodo.app.model.datastructure.topics

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.core.type.TypeReference

/**
 * isSelectedOnPage defaults to isSelected, so a new interest starts with no pending change. It is
 * the only mutable property, and as a data class property it is part of equals and hashCode, so
 * changing it changes how an instance compares.
 */
data class UserInterest(
    val id: Long,
    val categoryName: String?,
    val categoryCode: String?,
    val topics: List<Topic?>?,
    val isSelected: Boolean,
    var isSelectedOnPage: Boolean = isSelected
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(categoryName)
        parcel.writeString(categoryCode)
        // A 0 flag stands for a null list. A 1 flag is followed by the size and then the items,
        // which lets createFromParcel tell a null list from an empty one.
        if (topics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topics.size)
            // Items are written in list order, and createFromParcel rebuilds them in that same
            // order.
            topics.forEach { topic ->
                if (topic == null) {
                    // Each entry carries its own flag because the list type allows null topics.
                    // The reader checks this flag before it calls Topic.CREATOR.
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    topic.writeToParcel(parcel, flags)
                }
            }
        }

        // Booleans are stored as the ints 1 or 0 and read back with != 0.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isSelectedOnPage) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserInterest> {
        /**
         * Each read must match the write at the same position in writeToParcel. Reading one field
         * too few or too many shifts every later read, and the values that follow are misread
         * without any error.
         */
        override fun createFromParcel(parcel: Parcel): UserInterest {
            val id = parcel.readLong()
            val categoryName = parcel.readString()
            val categoryCode = parcel.readString()
            val topics = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The size that was written sets the initial capacity, so adding the items never
                // forces a resize.
                val list: MutableList<Topic?> = ArrayList(size)
                (0 until size).forEach { _ ->
                    list.add(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The Topic bytes use whatever format Topic's own writeToParcel and
                            // CREATOR define.
                            Topic.CREATOR.createFromParcel(parcel)
                        }
                    )
                }
                list
            }

            val isSelected = parcel.readInt() != 0
            // isSelectedOnPage is read explicitly instead of falling back to its default. This way
            // a choice the user has not yet saved survives the round trip through the parcel.
            val isSelectedOnPage = parcel.readInt() != 0

            return UserInterest(
                id,
                categoryName,
                categoryCode,
                topics,
                isSelected,
                isSelectedOnPage
            )
        }

        override fun newArray(size: Int): Array<UserInterest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInterest> = Creator()

        /**
         * This function will return all the recommendation category codes that have been selected
         * for update
         */
        @JvmStatic
        fun getAddCodes(list: List<UserInterest?>?): List<String> =
                list?.filterNotNull()
                        ?.filter { interest -> interest.isSelectedOnPage }
                        ?.mapNotNull { interest -> interest.categoryCode }
                        ?.filter { code -> code.isNotBlank() }
                        ?: emptyList()

        /**
         * This function will return all the topics that have been selected for update that aren't
         * already in the selected state
         */
        @JvmStatic
        fun getTopics(list: List<UserInterest?>?): List<String> =
            list?.filterNotNull()
                ?.filter { interest -> !interest.isSelected && interest.isSelectedOnPage }
                ?.flatMap { interest -> interest.topics ?: emptyList<Topic>() }
                ?.mapNotNull { topic -> topic?.name }
                ?.filter { name -> name.isNotBlank() }
                ?: emptyList()

        @JvmStatic
        fun fromRecommendationInterests(interests: RecommendationInterests?): List<UserInterest> {
            // The comma-separated codes become a set that is matched exactly. For example,
            // "math,arts" selects only ids 1 and 13, but "math, arts" yields " arts" and leaves
            // arts unselected. A null argument or a null field gives an empty set, so every
            // category starts unselected.
            val recommended = try {
                interests?.recommendationInterests?.split(",")?.toSet() ?: emptySet<String>()
            } catch (_: Exception) {
                // If the split fails for any reason, the catalog is still built, with nothing
                // selected.
                emptySet<String>()
            }

            // r looks up each category's localized display name through AppCore.
            val r = { id: Int -> AppCore.getStringById(id) }
            // The lambda captures the recommended set, so every template below checks against the
            // same set.
            val isSelected = { key: String -> recommended.contains(key) }

            // The catalog is built as JSON text and parsed into UserInterest objects. is_selected
            // and is_selected_on_page receive the same literal true or false, so every category
            // starts unchanged. For example, with "science" recommended, id 2 is true on both
            // flags: getAddCodes includes "science", and getTopics leaves it out because it is
            // already selected. If fromJson returns null, the result is an empty list.
            return JsonUtil.fromJson(
                """
                [ {
                  "id": 1,
                  "category_name": "${r(R.string.math)}",
                  "category_code": "math",
                  "is_selected": ${isSelected("math")},
                  "is_selected_on_page": ${isSelected("math")},
                  "topics": [ { "name": "math" } ]
                }, {
                  "id": 2,
                  "category_name": "${r(R.string.science)}",
                  "category_code": "science",
                  "is_selected": ${isSelected("science")},
                  "is_selected_on_page": ${isSelected("science")},
                  "topics": [ { "name": "science" } ]
                }, {
                  "id": 3,
                  "category_name": "${r(R.string.english)}",
                  "category_code": "english",
                  "is_selected": ${isSelected("english")},
                  "is_selected_on_page": ${isSelected("english")},
                  "topics": [ { "name": "englishlanguagearts" } ]
                }, {
                  "id": 4,
                  "category_name": "${r(R.string.world_languages)}",
                  "category_code": "worldlanguages",
                  "is_selected": ${isSelected("worldlanguages")},
                  "is_selected_on_page": ${isSelected("worldlanguages")},
                  "topics": [ { "name": "foreignlanguage" } ]
                }, {
                  "id": 5,
                  "category_name": "${r(R.string.health_and_pe)}",
                  "category_code": "health-and-pe",
                  "is_selected": ${isSelected("health-and-pe")},
                  "is_selected_on_page": ${isSelected("health-and-pe")},
                  "topics": [ { "name": "health" } ]
                }, {
                  "id": 6,
                  "category_name": "${r(R.string.stem_steam)}",
                  "category_code": "stem-steam",
                  "is_selected": ${isSelected("stem-steam")},
                  "is_selected_on_page": ${isSelected("stem-steam")},
                  "topics": [ { "name": "stem" } ]
                }, {
                  "id": 7,
                  "category_name": "${r(R.string.special_education)}",
                  "category_code": "special-education",
                  "is_selected": ${isSelected("special-education")},
                  "is_selected_on_page": ${isSelected("special-education")},
                  "topics": [ { "name": "specialeducation" } ]
                }, {
                  "id": 8,
                  "category_name": "${r(R.string.project_based_learning)}",
                  "category_code": "project-based-learning",
                  "is_selected": ${isSelected("project-based-learning")},
                  "is_selected_on_page": ${isSelected("project-based-learning")},
                  "topics": [ { "name": "projectbasedlearning" } ]
                }, {
                  "id": 9,
                  "category_name": "${r(R.string.classroom_resources)}",
                  "category_code": "classroom-resources",
                  "is_selected": ${isSelected("classroom-resources")},
                  "is_selected_on_page": ${isSelected("classroom-resources")},
                  "topics": [ { "name": "flippedclassroom" } ]
                }, {
                  "id": 10,
                  "category_name": "${r(R.string.professional_development)}",
                  "category_code": "professional-development",
                  "is_selected": ${isSelected("professional-development")},
                  "is_selected_on_page": ${isSelected("professional-development")},
                  "topics": [ { "name": "professionaldevelopment" } ]
                }, {
                  "id": 11,
                  "category_name": "${r(R.string.technology)}",
                  "category_code": "technology",
                  "is_selected": ${isSelected("technology")},
                  "is_selected_on_page": ${isSelected("technology")},
                  "topics": [ { "name": "computerscience" } ]
                }, {
                  "id": 12,
                  "category_name": "${r(R.string.social_studies)}",
                  "category_code": "socialstudies",
                  "is_selected": ${isSelected("socialstudies")},
                  "is_selected_on_page": ${isSelected("socialstudies")},
                  "topics": [ { "name": "socialstudies" } ]
                }, {
                  "id": 13,
                  "category_name": "${r(R.string.arts_and_travel)}",
                  "category_code": "arts",
                  "is_selected": ${isSelected("arts")},
                  "is_selected_on_page": ${isSelected("arts")},
                  "topics": [ { "name": "arts" } ]
                } ]
            """.trimIndent(), object : TypeReference<List<UserInterest>>() {}
            ) ?: emptyList()
        }
    }
}
