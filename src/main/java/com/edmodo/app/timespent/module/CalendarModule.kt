/*
 * Labels calendar and planner screens as "calendar"; the page set is built once at construction
 * and may take in another module's pages, after which membership checks cover both.
 */
package com.edmodo.app.timespent.module

class CalendarModule(innerModule: IModule? = null) : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("CalendarHomeMain")
        add("PlannerSettingsActivity")
        add("PlannerAddClassDialogActivity")
        add("TaskCreationActivity")
        add("PlannerDialogClassSelectionActivity")
        add("PlannerDialogActivity")
        add("TimelineDetailActivity")

        innerModule?.let {
            addAll(it.pages)
        }
    }

    override val name: String = "calendar"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
