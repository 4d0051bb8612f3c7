/*
 * Labels class, group and folder screens as "classes"; the set is fixed at construction plus any
 * nested module's pages, and isBelongModule answers by set lookup.
 */
package com.edmodo.app.timespent.module

class ClassModule(innerModule: IModule? = null) : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("ClassListMain")
        add("GroupDetailActivity")
        add("GroupSettingsActivity")
        add("SelectSubjectActivity")
        add("GroupModeratedPostsActivity")
        add("GroupMemberInviteActivity")
        add("EnterpriseGroupsAndPagesActivity")
        add("EnterpriseGroupDetailActivity")
        add("EnterpriseGroupMemberActivity")
        add("EnterpriseInviteToGroupActivity")
        add("EnterpriseGroupFolderActivity")
        // CreateFolderActivity is also listed by LibraryModule, so this page matches both modules.
        add("CreateFolderActivity")

        innerModule?.let {
            addAll(it.pages)
        }
    }

    override val name: String = "classes"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
