/*
 * Builds a registry of tracking modules by name and an index from page key to the modules whose
 * pages include it, then answers page-membership queries. One AttachmentModule is created and the
 * same instance is passed to every module that takes one, so they share it. GeneralModule and
 * AttachmentModule go only into the name registry, while the other modules are also indexed by
 * their pages.
 */
package com.edmodo.app.timespent.module.page

import com.edmodo.app.timespent.module.AssignmentModule
import com.edmodo.app.timespent.module.AttachmentModule
import com.edmodo.app.timespent.module.CalendarModule
import com.edmodo.app.timespent.module.ChatModule
import com.edmodo.app.timespent.module.ClassModule
import com.edmodo.app.timespent.module.GeneralModule
import com.edmodo.app.timespent.module.HomeModule
import com.edmodo.app.timespent.module.IModule
import com.edmodo.app.timespent.module.LibraryModule
import com.edmodo.app.timespent.module.PostModule
import com.edmodo.app.timespent.module.QuizzesModule
import com.edmodo.app.timespent.module.SearchModule
import com.edmodo.app.timespent.module.WhatsDueModule

class ModulePageManager {

    /**
     * Filled only for modules registered with needToMapModule false; a page listed by several
     * modules holds all of them.
     */
    private val mapPageToModule = HashMap<String, HashSet<IModule>>()

    /**
     * Keyed by getName(); a later module with the same name replaces the earlier one, and
     * insertion order is kept.
     */
    private val modules = LinkedHashMap<String, IModule>()

    init {
        val generalModule = GeneralModule()
        initPageToModule(generalModule, true)

        val attachmentModule = AttachmentModule()
        initPageToModule(attachmentModule, true)

        initPageToModule(HomeModule())
        initPageToModule(CalendarModule(attachmentModule))
        initPageToModule(ClassModule())
        initPageToModule(LibraryModule(attachmentModule))
        initPageToModule(QuizzesModule())
        initPageToModule(AssignmentModule(attachmentModule))
        initPageToModule(SearchModule())
        initPageToModule(WhatsDueModule())
        initPageToModule(ChatModule(attachmentModule))
        initPageToModule(PostModule(attachmentModule))
    }

    private fun initPageToModule(module: IModule, needToMapModule: Boolean = false) {
        modules[module.name] = module
        if (!needToMapModule) {
            module.pages.forEach { page ->
                var modules: HashSet<IModule>? = mapPageToModule[page]
                if (modules == null) {
                    modules = HashSet()
                }

                if (!modules.contains(module)) {
                    modules.add(module)
                }
                // Writing the set back is needed when it was just created, since it is not yet in
                // the map; for an existing set this rewrites the same entry.
                mapPageToModule[page] = modules
            }
        }
    }

    /**
     * Returns null, not an empty set, when no indexed module lists the page.
     */
    fun getPageBelongModules(page: String): Set<IModule>? {
        return mapPageToModule[page]
    }

    /**
     * Unlike getPageBelongModules, this also reaches GeneralModule and AttachmentModule because it
     * goes through the name registry; an unregistered name gives false.
     */
    fun isPageBelongModule(page: String, name: String): Boolean {
        return modules[name]?.isBelongModule(page) ?: false
    }
}
