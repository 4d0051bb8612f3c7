/*
 * Labels the two search screens as "search"; any other page name, including one with different
 * casing, is reported as outside it.
 */
package com.edmodo.app.timespent.module

class SearchModule : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("SearchableActivity")
        add("StaticSearchFilterActivity")
    }

    override val name: String = "search"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
