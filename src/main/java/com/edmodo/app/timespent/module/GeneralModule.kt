/*
 * Labels shared screens as "general"; each name here also appears in another module's set, so one
 * page can match several modules.
 */
package com.edmodo.app.timespent.module

class GeneralModule : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("DateTimePickerActivity")
        add("SelectRecipientsActivity")
        add("OAuthActivity")
        add("SignInHubActivity")
    }

    override val name: String = "general"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
