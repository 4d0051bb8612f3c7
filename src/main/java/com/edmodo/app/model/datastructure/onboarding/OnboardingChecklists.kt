/*
 * Holds an onboarding checklist that Jackson reads from JSON and that is shown as a stream item,
 * and parcels it field by field. The items map, keyed by step names such as create_class, is the
 * source of completion. The lazily built checklist turns each of six fixed steps into a
 * ChecklistItem whose completed flag comes from that map. writeToParcel and CREATOR must keep the
 * same field order, with the map written as a presence flag, a size and then key and value pairs.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class OnboardingChecklists(
    @JsonProperty("url")
    val url: String?,
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("items")
    val items: Map<String, String>?,
    @JsonProperty("checklist_completed")
    val checklistCompleted: Boolean = false,
    @JsonProperty("collapsed")
    var collapsed: Boolean = false
) : Parcelable, StreamItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(id)
        // A null map is written as a single 0 flag; otherwise the flag is 1, followed by the entry
        // count and then each key and value.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (entry in items.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
        dest.writeInt((if (checklistCompleted) 1 else 0))
        dest.writeInt((if (collapsed) 1 else 0))
    }

    /**
     * Built once on first access, the list always holds the six steps in this order, and each one
     * is marked completed when items has a non-empty value under its key.
     */
    val checklist: List<ChecklistItem> by lazy {
        mutableListOf<ChecklistItem>().apply {
            add(ChecklistItem(ChecklistItem.ID_CREATE_CLASS, com.edmodo.app.entity.R.string.create_a_classroom, "create_class", this@OnboardingChecklists))
            add(ChecklistItem(ChecklistItem.ID_CREATE_AGENDA, com.edmodo.app.entity.R.string.set_class_agenda, "create_agenda", this@OnboardingChecklists))
            add(ChecklistItem(ChecklistItem.ID_ADD_STUDENTS, com.edmodo.app.entity.R.string.add_students, "add_students", this@OnboardingChecklists))
            add(ChecklistItem(ChecklistItem.ID_SEND_POST, com.edmodo.app.entity.R.string.send_a_welcome_post, "send_post", this@OnboardingChecklists))
            add(ChecklistItem(ChecklistItem.ID_CREATE_ASSIGNMENT, com.edmodo.app.entity.R.string.create_an_assignment, "create_assignment", this@OnboardingChecklists))
            add(ChecklistItem(ChecklistItem.ID_CREATE_QUIZ, com.edmodo.app.entity.R.string.create_a_quiz, "create_quiz", this@OnboardingChecklists))
        }
    }

    /**
     * Maps each step to its completed flag and keeps only the true ones, so the list size is the
     * number of finished steps; for example, two finished steps give a list of two trues.
     */
    val completd get() = checklist.map { it.completed }.filter { it }.toList()

    /**
     * Excluded from JSON so that the fixed type code is not serialized as a property.
     */
    @get:JsonIgnore
    override val nestedItemType: Int get() {
        return 19
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingChecklists> = object : Parcelable.Creator<OnboardingChecklists> {
            override fun createFromParcel(source: Parcel): OnboardingChecklists {
                return OnboardingChecklists(
                    source.readString(),
                    source.readLong(),
                    run {
                        if (source.readInt() == 0) {
                            null
                        } else {
                            val size = source.readInt()
                            @Suppress("UNCHECKED_CAST")
                            (LinkedHashMap<String?, String?>(size).apply {
                                for (i in 0 until size) {
                                    put(source.readString(), source.readString())
                                }
                            } as Map<String, String>)
                        }
                    },
                    (source.readInt() != 0),
                    (source.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<OnboardingChecklists?> {
                return arrayOfNulls(size)
            }
        }
    }
}
