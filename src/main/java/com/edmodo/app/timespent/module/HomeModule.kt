/*
 * Labels home stream, drawer, announcements and filter screens as "home"; it takes no nested
 * module, so only these four names match.
 */
package com.edmodo.app.timespent.module

class HomeModule : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("StreamFilterActivity")
        add("HomeDrawer")
        add("HomeStream")
        add("HomeAnnouncements")
    }

    override val name: String = "home"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
