/*
 * Splits a flat filter list into named groups, each holding the filters that share a group name.
 */
package com.edmodo.app.page.search.filter.view

import com.edmodo.app.page.search.data.SearchFilter

class StaticSearchFilterGroup private constructor(var name: String, var filters: List<SearchFilter>) {

    companion object {
        fun groupByGroupName(items: List<SearchFilter?>?): List<StaticSearchFilterGroup> {
            // LinkedHashMap keeps groups in the order their names first appear, and each list
            // keeps input order. Null items and a null list are dropped, so every group has at
            // least one filter.
            val groupNameMap: MutableMap<String, MutableList<SearchFilter>> = LinkedHashMap()
            (items ?: emptyList()).filterNotNull().forEach {
                groupNameMap.getOrPut(it.groupName) {
                    mutableListOf()
                }.add(it)
            }

            val entryToGroup = { item : Map.Entry<String, MutableList<SearchFilter>> ->
                StaticSearchFilterGroup(item.key, item.value)
            }

            return groupNameMap.map(entryToGroup).toMutableList()
        }
    }
}
