package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * CompactPlanner class implements the data structure for a group of todos and an event count hash
 * used for the compact planner.
 *
 *
 * {
 * "todos": ...,
 * "includeAllEvent": ...,
 * "dayTodoCountHash: ...
 * }
 */
@JsonDeserialize
data class CompactPlanner(
    /**
     * The list of timeline todos.
     */
    var todos: MutableList<TimelineItem?>?,
    /**
     * Returns whether we should ask for all timeline events for iteration process.
     *
     * @return if we should ask for all timeline events for iteration process.
     */
    val includeAllEvent: Boolean = false,
    /**
     * The map of todo counts by day.
     */
    val dayTodoCountHash: MutableMap<String?, Int>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val todos = todos
        if (todos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(todos.size)
            for (timelineItem in todos) {
                // This per-item flag lets null entries survive, and the reader uses it to decide
                // whether to call TimelineItem.CREATOR.
                if (timelineItem == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    timelineItem.writeToParcel(out, flags)
                }
            }
        }
        out.writeInt(if (includeAllEvent) 1 else 0)
        val dayTodoCountHash = dayTodoCountHash
        if (dayTodoCountHash == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dayTodoCountHash.size)
            for ((key, value) in dayTodoCountHash) {
                // writeString accepts null, so the map's nullable keys round-trip.
                out.writeString(key)
                out.writeInt(value)
            }
        }
    }

    class Creator : Parcelable.Creator<CompactPlanner> {
        override fun createFromParcel(parcel: Parcel): CompactPlanner {
            var todos: MutableList<TimelineItem?>? = null
            if (parcel.readInt() != 0) {
                val todosSize = parcel.readInt()
                todos = ArrayList(todosSize)
                for (i in 0..<todosSize) {
                    todos.add(
                        if (parcel.readInt() == 0) null else TimelineItem.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            }
            // The flag is read here, between the two collections, because that is where
            // writeToParcel put it.
            val includeAllEvent = parcel.readInt() != 0
            var dayTodoCountHash: MutableMap<String?, Int>? = null
            if (parcel.readInt() != 0) {
                val dayTodoCountHashSize = parcel.readInt()
                // LinkedHashMap keeps entries in read order, which is the source map's iteration
                // order.
                dayTodoCountHash = LinkedHashMap<String?, Int>(dayTodoCountHashSize)
                for (i in 0..<dayTodoCountHashSize) {
                    // The key is read before the value, matching the order in writeToParcel.
                    dayTodoCountHash[parcel.readString()] = parcel.readInt()
                }
            }
            return CompactPlanner(
                todos,
                includeAllEvent,
                dayTodoCountHash
            )
        }

        override fun newArray(size: Int): Array<CompactPlanner?> {
            return arrayOfNulls<CompactPlanner?>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcel looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CompactPlanner> = Creator()
    }
}
