/*
 * Labels due-work screens as "what's_due"; the set also holds ClassCalendarDailyFragment, so a
 * fragment name can match here as well as activity names.
 */
package com.edmodo.app.timespent.module

class WhatsDueModule : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("AssignmentCenterActivity")
        add("TimelineFilterActivity")
        add("ClassCalendarActivity")
        add("ClassCalendarDailyFragment")
    }

    override val name: String = "what's_due"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
