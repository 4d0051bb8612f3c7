/*
 * Holds a publisher-package resource filter and carries it between Android components as a Parcel.
 * The filter has an optional subject tree and optional lists of grades, types, languages and
 * statuses. Every class writes its own fields in writeToParcel, and its CREATOR reads them back in
 * exactly the same order, so both sides of a class must change together. The outer writer and
 * CREATOR hand off to the nested classes' writers and CREATORs, and FilterChildrenSubject recurses
 * into itself for nested subjects. No state is shared between calls beyond the parcel's own read
 * and write position.
 */
package com.edmodo.app.model.datastructure.publishers

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field defaults to null, so a filter built with no arguments serializes as five 0 markers
 * and reads back equal to itself.
 */
data class PublisherPackageResourceFilter(
    val subjects: FilterSubject? = null,
    val grades: List<FilterGrade?>? = null,
    val types: List<FilterType?>? = null,
    val languages: List<FilterLanguage?>? = null,
    val statuses: List<FilterStatus?>? = null
) : Parcelable {
    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the blocks in the fixed order subjects, grades, types, languages, statuses, which is
     * the order CREATOR.createFromParcel at the bottom reads them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable value is preceded by a marker: 0 for null, 1 for present.
        out.apply {
            if (subjects == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Delegates to FilterSubject, which writes its children block with no extra
                // header; the matching read is FilterSubject.CREATOR.
                subjects.writeToParcel(this, flags)
            }
            if (grades == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For lists, the size follows the presence marker and every element gets its own
                // marker, so null elements survive the round trip. Example: grades = [g, null]
                // writes 1, 2, then 1 followed by g's id and name, then 0.
                writeInt(grades.size)
                grades.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
            // Same layout as grades: presence marker, size, then a marker before each element.
            if (types == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(types.size)
                types.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
            if (languages == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(languages.size)
                languages.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
            if (statuses == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(statuses.size)
                statuses.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    }
                }
            }
        }
    }

    /**
     * Root of the subject filter; it only holds a list of top-level children, any of which may be
     * null.
     */
    data class FilterSubject(
        val children: List<FilterChildrenSubject?>? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                if (children == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(children.size)
                    children.forEach {
                        if (it == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            it.writeToParcel(this, flags)
                        }
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterSubject> = object : Parcelable.Creator<FilterSubject> {
                // Reads the layout written by writeToParcel above: a presence marker, a count,
                // then for each element a marker and, when the marker is nonzero, a
                // FilterChildrenSubject.
                override fun createFromParcel(parcel: Parcel): FilterSubject {
                    val children: List<FilterChildrenSubject?>?
                    if (parcel.readInt() != 0) {
                        var count = parcel.readInt()
                        children = ArrayList<FilterChildrenSubject?>(count)
                        // count-- compares before decrementing, so a count of 2 runs the body
                        // twice and a count of 0 yields an empty list rather than null.
                        while (count-- > 0) {
                            children.add(if (parcel.readInt() == 0) null else FilterChildrenSubject.CREATOR.createFromParcel(parcel))
                        }
                    } else {
                        children = null
                    }
                    return FilterSubject(
                        children = children
                    )
                }

                // Called by Parcel when reading typed arrays; returns an array of nulls for the
                // caller to fill.
                override fun newArray(size: Int): Array<FilterSubject?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A subject node that may contain further nodes. Unlike the outer lists, its children list
     * holds no null elements, so no per-element markers are written for it.
     */
    data class FilterChildrenSubject(
        val id: Long = 0,
        val name: String,
        val parent_id: Long = 0,
        val children: List<FilterChildrenSubject>? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: id, name, parent_id, a presence marker, then, if present, the size followed by
         * each child written recursively, depth-first.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeLong(id)
                writeString(name)
                writeLong(parent_id)
                if (children == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(children.size)
                    children.forEach {
                        // Each child writes its own id, name, parent_id and child list before the
                        // next sibling starts, so the parcel holds the whole subtree in order.
                        it.writeToParcel(this, flags)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterChildrenSubject> = object : Parcelable.Creator<FilterChildrenSubject> {
                // Reads in the same order as writeToParcel; id, name and parent_id must come
                // before the children block because they sit first in the parcel.
                override fun createFromParcel(parcel: Parcel): FilterChildrenSubject {
                    val children: List<FilterChildrenSubject>?
                    val id = parcel.readLong()
                    val name = parcel.readString()
                    val parent_id = parcel.readLong()
                    if (parcel.readInt() != 0) {
                        var count = parcel.readInt()
                        children = ArrayList(count)
                        while (count-- > 0) {
                            // The recursive call through CREATOR mirrors the recursive write and
                            // consumes one full subtree per iteration. A nested child then comes
                            // back with no markers to skip.
                            children.add(FilterChildrenSubject.CREATOR.createFromParcel(parcel))
                        }
                    } else {
                        children = null
                    }
                    return FilterChildrenSubject(
                        id = id,
                        name = name,
                        parent_id = parent_id,
                        children = children
                    )
                }

                override fun newArray(size: Int): Array<FilterChildrenSubject?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A grade written as its id and then its name; a null name is carried through writeString and
     * readString.
     */
    data class FilterGrade(
        val id: Long,
        val name: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeLong(id)
                writeString(name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterGrade> = object : Parcelable.Creator<FilterGrade> {
                // Kotlin evaluates named arguments in the order written at the call site, so id is
                // read before name, matching the write order.
                override fun createFromParcel(parcel: Parcel): FilterGrade {
                    return FilterGrade(
                        id = parcel.readLong(),
                        name = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FilterGrade?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A type option written as key and then name; both strings may be null.
     */
    data class FilterType(
        val key: String?,
        val name: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(key)
                writeString(name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterType> = object : Parcelable.Creator<FilterType> {
                override fun createFromParcel(parcel: Parcel): FilterType {
                    return FilterType(
                        key = parcel.readString(),
                        name = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FilterType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A language written as id, code and name; the CREATOR reads those three values in the same
     * order.
     */
    data class FilterLanguage(
        val id: Long,
        val code: String?,
        val name: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeLong(id)
                writeString(code)
                writeString(name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterLanguage> = object : Parcelable.Creator<FilterLanguage> {
                override fun createFromParcel(parcel: Parcel): FilterLanguage {
                    return FilterLanguage(
                        id = parcel.readLong(),
                        code = parcel.readString(),
                        name = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FilterLanguage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Has the same key-then-name parcel layout as FilterType.
     */
    data class FilterStatus(
        val key: String?,
        val name: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(key)
                writeString(name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterStatus> = object : Parcelable.Creator<FilterStatus> {
                override fun createFromParcel(parcel: Parcel): FilterStatus {
                    return FilterStatus(
                        key = parcel.readString(),
                        name = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FilterStatus?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublisherPackageResourceFilter> = object : Parcelable.Creator<PublisherPackageResourceFilter> {
            // Reads a PublisherPackageResourceFilter in the order writeToParcel wrote it; each
            // block starts with a presence marker that is read before anything else.
            override fun createFromParcel(parcel: Parcel): PublisherPackageResourceFilter {
                val subjects: FilterSubject?
                val grades: List<FilterGrade?>?
                val types: List<FilterType?>?
                val languages: List<FilterLanguage?>?
                val statuses: List<FilterStatus?>?
                if (parcel.readInt() != 0) {
                    // FilterSubject.CREATOR consumes the subject's whole children block, which
                    // leaves the parcel positioned at the grades marker.
                    subjects = FilterSubject.CREATOR.createFromParcel(parcel)
                } else {
                    subjects = null
                }
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    grades = ArrayList<FilterGrade?>(count)
                    while (count-- > 0) {
                        // A 0 element marker adds null and reads nothing further; a nonzero one
                        // hands the parcel to FilterGrade.CREATOR for id and name.
                        grades.add(if (parcel.readInt() == 0) null else FilterGrade.CREATOR.createFromParcel(parcel))
                    }
                } else {
                    grades = null
                }
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    types = ArrayList<FilterType?>(count)
                    while (count-- > 0) {
                        types.add(if (parcel.readInt() == 0) null else FilterType.CREATOR.createFromParcel(parcel))
                    }
                } else {
                    types = null
                }
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    languages = ArrayList<FilterLanguage?>(count)
                    while (count-- > 0) {
                        languages.add(if (parcel.readInt() == 0) null else FilterLanguage.CREATOR.createFromParcel(parcel))
                    }
                } else {
                    languages = null
                }
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    statuses = ArrayList<FilterStatus?>(count)
                    while (count-- > 0) {
                        statuses.add(if (parcel.readInt() == 0) null else FilterStatus.CREATOR.createFromParcel(parcel))
                    }
                } else {
                    statuses = null
                }
                // Any mismatch in field order or count between writer and reader would shift every
                // later read, so the subject and all four lists are read in full before the filter
                // is constructed.
                return PublisherPackageResourceFilter(
                    subjects = subjects,
                    grades = grades,
                    types = types,
                    languages = languages,
                    statuses = statuses
                )
            }

            override fun newArray(size: Int): Array<PublisherPackageResourceFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
