/*
 * Maps flat adapter positions to a group number and an index inside that group, for a list where
 * every group holds a default number of items unless a size was set for it. Sizes go into a sorted
 * map, and each change rebuilds two sorted lookup tables of group start positions. Lookups then
 * use floor and higher searches on those tables and fill in the unrecorded groups in between by
 * arithmetic at the default size. A size must be set before lookups will reflect it, since lookups
 * only read the tables.
 */
package com.edmodo.library.ui.adapter

import java.util.TreeMap

/**
 * GroupPositionHelper helps calculate group index and position for RecyclerView adapter
 */
interface GroupPositionHelper {
    /** set size of group [group] to [size], this will reset position mapping */
    fun setGroupSize(group: Int, size: Int)

    /**
     * reset position mapping by providing a map of group index to item count
     *
     * @param groupSizeMap This map should has all the group size
     */
    fun setGroupSize(groupSizeMap: Map<Int, Int>)

    /**
     * Get group index and index in group for [position]
     *
     * @return A pair of index of group and index of item in that group
     */
    fun getGroupIndex(position: Int): Pair<Int, Int>

    /** get first item position of group [group] */
    fun getFirstPosition(group: Int): Int

    /** get total item count if every group is endless, this should always be [Int.MAX_VALUE]  */
    fun getItemCount(): Int

    /**
     * The only way to get an instance, because the implementing class is private.
     */
    companion object {

        /**
         * endless list, every group can only contains at most [Int.MAX_VALUE] items
         *
         * @param defaultSizePerGroup initial item number for every group
         */
        fun endlessList(defaultSizePerGroup: Int = 1): GroupPositionHelper =
            Endless(defaultSizePerGroup)

    }

    /**
     * Stores start positions only at break points: the first group given a size, and the group
     * just after each group given a size. Every other group is taken to have defaultSizePerGroup
     * items, counted from the nearest break point below it.
     */
    private class Endless(private val defaultSizePerGroup: Int) : GroupPositionHelper {

        /** key is group index and value is size of group */
        private val groupSizeMap = TreeMap<Int, Int>()
        /** key is start position and value is group index */
        private val minPositionGroupMap = TreeMap<Int, Int>()
        /** key is group index and value is start position */
        private val groupMinPositionMap = TreeMap<Int, Int>()

        /**
         * Rebuilds every table on each call, so the cost grows with the number of groups that have
         * a set size.
         */
        override fun setGroupSize(group: Int, size: Int) {
            groupSizeMap[group] = size
            resetPositionMaps()
        }

        /**
         * Replaces all earlier sizes, so any group not in the new map goes back to the default
         * size.
         */
        override fun setGroupSize(groupSizeMap: Map<Int, Int>) {
            this.groupSizeMap.clear()
            this.groupSizeMap.putAll(groupSizeMap)
            resetPositionMaps()
        }

        /**
         * Example with default 1 and group 2 set to size 3, giving start entries {2→2, 5→3}:
         * position 4 finds floor (group 2, position 2) and higher (group 3, position 5), falls to
         * the last branch, and returns group 2, index 2.
         */
        override fun getGroupIndex(position: Int): Pair<Int, Int> {
            // idea is to binary search start position and start position of next group

            val start = floorByPosition(position)
            val end = higherByPosition(position)

            val group: Int
            val index: Int
            // No break point at or below position, so every earlier group has the default size.
            if (start == null) {
                group = position / defaultSizePerGroup
                index = position % defaultSizePerGroup
            } else if (end == null) {
                group = (position - start.position) / defaultSizePerGroup + start.group
                index = (position - start.position) % defaultSizePerGroup
            } else {
                // offset of [position] from [start]
                val betweenPositionCount = (position - start.position)
                // number of group in [[start].group, [end].group)
                val betweenGroupCount = end.group - start.group
                // Only the last group before end can have a set size, so offsets inside the
                // earlier default-sized groups divide evenly.
                if (betweenPositionCount < betweenGroupCount * defaultSizePerGroup) {
                    group = (position - start.position) / defaultSizePerGroup + start.group
                    index = (position - start.position) % defaultSizePerGroup
                } else {
                    // Any larger offset belongs to the group just before end, and its index counts
                    // from that group's start.
                    group = end.group - 1
                    index = position - (start.position + (betweenGroupCount - 1) * defaultSizePerGroup)
                }
            }
            return group to index
        }

        override fun getFirstPosition(group: Int): Int {
            val start = floorByGroup(group)
            // Uses the nearest recorded group at or below group and adds default-sized steps to
            // its start; groups before the first break point start at group × default.
            return if (start == null) {
                group * defaultSizePerGroup
            } else {
                // number of group in ([start].group, group]
                val betweenGroupCount = group - start.group
                start.position + betweenGroupCount * defaultSizePerGroup
            }
        }

        /**
         * Example with default 2 and sizes {1→5, 3→0}: group 1 starts at 2, group 2 at 4+3=7, and
         * group 4 at 8+3+(0−2)=9, so group 3 resolves to 7+2=9.
         */
        private fun resetPositionMaps() {
            var offsetSum = 0
            groupMinPositionMap.clear()
            val firstDay = groupSizeMap.entries.firstOrNull()?.key
            if (firstDay != null) {
                groupMinPositionMap[firstDay] = firstDay * defaultSizePerGroup
            }
            groupSizeMap.forEach { (group, size) ->
                offsetSum += (size - defaultSizePerGroup)
                groupMinPositionMap[group + 1] = (group + 1) * defaultSizePerGroup + offsetSum
            }
            minPositionGroupMap.clear()
            // Builds the reverse table so that position lookups can use floor and higher searches
            // keyed by start position.
            minPositionGroupMap.putAll(groupMinPositionMap.map { (group, start) -> start to group })
        }

        private fun floorByPosition(position: Int): EntryData? {
            return minPositionGroupMap.floorEntry(position)?.toReversedEntry()
        }

        private fun higherByPosition(position: Int): EntryData? {
            return minPositionGroupMap.higherEntry(position)?.toReversedEntry()
        }

        private fun floorByGroup(group: Int): EntryData? {
            return groupMinPositionMap.floorEntry(group)?.toEntry()
        }

        private fun Map.Entry<Int, Int>.toEntry(): EntryData {
            return EntryData(key, value)
        }

        private fun Map.Entry<Int, Int>.toReversedEntry(): EntryData {
            return EntryData(value, key)
        }

        private data class EntryData(
            val group: Int,
            val position: Int
        )

        /**
         * Groups may grow without limit, so the count is the largest Int instead of a sum of
         * sizes.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE

    }

}
