/*
 * Builds a tree of search filters: a SearchFilter holds Filters, each Filter holds Facets, and
 * Facets can nest further Facets. getJson turns the active facets into a JSON payload,
 * generateActiveIds collects the ids of active facets, and setChildrenActive toggles a whole
 * subtree. Every level is Parcelable with the same layout: a 0/1 presence flag before each
 * nullable list, then the size, then a 0/1 flag before each element followed by that element's own
 * data. Readers must take the ints back in exactly the written order.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@JsonDeserialize
data class SearchFilter(val filters: List<Filter?>?) : Parcelable {

    /**
     * A null list is written as a single 0, and CREATOR rebuilds it as null rather than empty.
     * Otherwise a 1 and the size follow, then for each element either 0 for null, or 1 followed by
     * that Filter's own parcel data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.filters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.filters!!.size)
            for (filter in this.filters) {
                if (filter == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    filter.writeToParcel(dest, flags)
                }
            }
        }

    }

    override fun describeContents(): Int = 0

    /**
     * One filter group. Only fold is mutable; it defaults to true and is parcelled as 1 or 0.
     */
    class Filter(
            val title: String?,
            val facets: List<Facets?>?,
            val type: String?,
            var fold: Boolean = true
    ) : Parcelable {

        /**
         * Returns null when facets is null or when no facet added anything, so a filter with
         * nothing active yields null and not an empty array. For example, facets A (active, no
         * children) and B (inactive, with active child C) give ["A", {"B": ["C"]}].
         */
        fun getJson(): JSONArray? = json

        @get:JvmName("jsonProp") val json: JSONArray? get() {
            if (facets != null) {
                val array = JSONArray()
                var add = false
                for (facet in facets.filterNotNull()) {
                    val childJson = facet.getJson()
                    if (childJson != null) {
                        add = true
                        val jsonObject = JSONObject()
                        jsonObject.put(facet.id ?: "", childJson)
                        array.put(jsonObject)
                    } else {
                        // A facet whose children produced JSON appears only in object form, so its
                        // own active flag is not reported separately.
                        if (facet.active) {
                            add = true
                            array.put(facet.id)
                        }
                    }
                }
                if (add) {
                    return array
                }
            }
            return null
        }

        /**
         * Walks the tree depth-first and lists each active facet's id before the ids of its
         * descendants; null facets and null ids are skipped. Active A with an active child B gives
         * [A, B].
         */
        fun generateActiveIds(): List<String> {
            val selectedIds = mutableListOf<String>()
            retrieveActiveIdByFacets(facets, selectedIds)
            return selectedIds
        }

        private fun retrieveActiveIdByFacets(facets: List<Facets?>?, selectedId: MutableList<String>) {
            facets?.forEach {
                if (it?.active == true && it.id != null) {
                    selectedId.add(it.id)
                }
                // Recursion also continues below inactive facets, so active descendants of an
                // inactive parent are still collected.
                if (it?.facets != null) {
                    retrieveActiveIdByFacets(it.facets, selectedId)
                }
            }
        }

        /**
         * Order: title, the facets block (presence flag, size, per-element flag and data), type,
         * and fold as 1 or 0. createFromParcel reads in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            if (facets == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(facets!!.size)
                for (facet in facets) {
                    if (facet == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        facet.writeToParcel(dest, flags)
                    }
                }
            }
            dest.writeString(type)
            dest.writeInt(if (fold) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            const val SINGLE = "single"
            const val DOUBLE = "double"
            const val NESTED = "nested"

            @JvmField
            val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
                // Elements written with a 0 flag come back as null entries, so the list keeps its
                // size and the positions of its nulls.
                override fun createFromParcel(parcel: Parcel): Filter {
                    val title = parcel.readString()
                    var facets: MutableList<Facets?>? = null
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        facets = mutableListOf()
                        var i = 0
                        while (i < size) {
                            if (parcel.readInt() != 0) {
                                facets.add(Facets.CREATOR.createFromParcel(parcel))
                            } else {
                                facets.add(null)
                            }
                            i++
                        }
                    }
                    val type = parcel.readString()
                    val fold = parcel.readInt() != 0
                    return Filter(title, facets, type, fold)
                }

                override fun newArray(size: Int): Array<Filter?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One node of the facet tree. facets, lev, fold and active are mutable, so the tree can be
     * toggled in place after it is built.
     */
    class Facets : Parcelable {

        val id: String?
        val name: String?
        val available: Boolean
        var facets: List<Facets?>?
        var lev: Int
        var fold: Boolean
        var active: Boolean

        constructor(id: String?, name: String?, available: Boolean, facets: List<Facets?>?, lev: Int, fold: Boolean = true, active: Boolean) {
            this.id = id
            this.name = name
            this.available = available
            this.facets = facets
            this.lev = lev
            this.fold = fold
            this.active = active
        }

        /**
         * Builds a leaf with available true, no children, lev 0, fold false and active false.
         */
        constructor(id: String?, name: String?) : this(id, name, true, null, 0, false, false)

        /**
         * Unlike Filter.getJson, this picks the object form with childValid, meaning some
         * descendant is active, and uses the bare id only for an active facet with no valid child.
         * It returns null when the list is null or no child qualifies.
         */
        fun getJson(): JSONArray? = json

        @get:Throws(JSONException::class)
        @get:JvmName("jsonProp") val json: JSONArray? get() {

            if (facets != null) {
                val array = JSONArray()
                var add = false
                for (facet in facets!!.filterNotNull()) {
                    if (facet.childValid()) {
                        add = true
                        val jsonObject = JSONObject()
                        jsonObject.put(facet.id ?: "", facet.getJson())
                        array.put(jsonObject)
                    } else if (facet.active) {
                        add = true
                        array.put(facet.id)
                    }
                }
                if (add) {
                    return array
                }
            }
            return null
        }

        /**
         * Sets active on every available descendant at any depth. Unavailable children, and their
         * whole subtrees, are left unchanged, and this facet's own flag is never touched.
         */
        fun setChildrenActive(active: Boolean) {
            facets?.filterNotNull()
                    ?.filter { it.available }
                    ?.forEach {
                        it.active = active
                        it.setChildrenActive(active)
                    }
        }

        /**
         * True when this facet or any descendant at any depth is active, because valid and
         * childValid call each other down the tree.
         */
        fun valid(): Boolean {
            if (active) {
                return true
            }
            return childValid()
        }

        /**
         * False for a null list, and also when the list holds only nulls or facets with nothing
         * active below them.
         */
        private fun childValid(): Boolean {
            if (facets == null) {
                return false
            }
            val isChildValid = facets?.filterNotNull()
                    ?.any { it.valid() } ?: false
            return isChildValid
        }


        /**
         * Order: id, name, available, the nested facets block, lev, fold, active. Each child is
         * written inline through its own writeToParcel, so the whole subtree ends up in one
         * continuous stream.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeInt(if (available) 1 else 0)
            if (facets == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(facets!!.size)
                for (facet in facets!!) {
                    if (facet == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        facet.writeToParcel(dest, flags)
                    }
                }
            }
            dest.writeInt(lev)
            dest.writeInt(if (fold) 1 else 0)
            dest.writeInt(if (active) 1 else 0)

        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Facets> {
            /**
             * Nested facets are rebuilt by recursive calls to this same creator, which consume
             * each child's data inline before the parent's lev, fold and active are read.
             */
            override fun createFromParcel(parcel: Parcel): Facets {
                val id = parcel.readString()
                val name = parcel.readString()
                val available = parcel.readInt() != 0
                var facets: MutableList<Facets?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    facets = mutableListOf()
                    var i = 0
                    while (i < size) {
                        if (parcel.readInt() != 0) {
                            facets.add(Facets.CREATOR.createFromParcel(parcel))
                        } else {
                            facets.add(null)
                        }
                        i++
                    }
                }

                val lev = parcel.readInt()
                val fold = parcel.readInt() != 0
                val active = parcel.readInt() != 0
                return Facets(id, name, available, facets, lev, fold, active)
            }

            override fun newArray(size: Int): Array<Facets?> {
                return arrayOfNulls(size)
            }

        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilter> = object : Parcelable.Creator<SearchFilter> {
            // Mirrors SearchFilter.writeToParcel and hands each present element to Filter.CREATOR,
            // which reads that element's data in place.
            override fun createFromParcel(parcel: Parcel): SearchFilter {
                var filters: MutableList<Filter?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    filters = mutableListOf()
                    var i = 0
                    while (i < size) {
                        if (parcel.readInt() != 0) {
                            filters.add(SearchFilter.Filter.CREATOR.createFromParcel(parcel))
                        } else {
                            filters.add(null)
                        }
                        i++
                    }
                }
                return SearchFilter(filters)
            }

            override fun newArray(size: Int): Array<SearchFilter?> {
                return arrayOfNulls(size)
            }
        }
    }

}
