/*
 * The list operations of the app's recycler adapters: a body list with header and footer rows
 * keyed by view type, positions given as adapter positions unless a name says body index, and
 * filters that select body items.
 */
package com.edmodo.library.ui.adapter

interface IEdmRecyclerAdapter<T> {

    val list: MutableList<T>

    /**
     * Number of body rows.
     */
    fun getListSize(): Int

    fun getHeaderPositionByType(type: Int): Int

    fun getFooterPositionByType(type: Int): Int

    fun getItem(position: Int): T?

    fun getRealItem(position: Int): Any?

    fun setList(items: List<T?>?)

    fun add(item: T?)

    fun add(index: Int, item: T?)

    fun add(items: List<T?>?)

    fun add(index: Int, items: List<T?>?)

    fun update(index: Int, item: T?)

    fun remove(item: T?)

    fun remove(position: Int)

    fun remove(position: Int, notify: Boolean)

    fun remove(positionStart: Int, count: Int)

    /**
     * Removes every body item the filter accepts and returns how many were removed.
     */
    fun remove(filter: DataFilter<T & Any>): Int

    /**
     * The body items the filter accepts, keyed by body index.
     */
    fun filter(filter: DataFilter<T & Any>): LinkedHashMap<Int, T>

    fun clear()

    fun addHeaderItem(type: Int, newValue: Any?)

    fun removeHeaderItem(type: Int)

    fun addFooterItem(type: Int, newValue: Any?)

    fun removeFooterItem(type: Int)

    fun interface DataFilter<in T> {
        fun check(t: T?): Boolean
    }
}
