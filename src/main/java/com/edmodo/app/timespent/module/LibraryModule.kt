/*
 * Labels library and folder screens as "library"; the page set is filled at construction,
 * optionally extended with a nested module's pages, and queried by exact name.
 */
package com.edmodo.app.timespent.module

class LibraryModule(innerModule: IModule? = null) : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("LibraryActivity")
        add("LibrarySearchActivity")
        add("LibraryFolderActivity")
        add("CopyItemActivity")
        add("MoveToFolderActivity")
        add("CreateFolderActivity")
        // OAuthActivity and SignInHubActivity are also in GeneralModule, and CreateFolderActivity
        // in ClassModule, so these pages match more than one module.
        add("OAuthActivity")
        add("MoveOneDriveItemActivity")
        add("SignInHubActivity")
        add("NewLibrarySearchActivity")
        add("LibraryFolderDetailActivity")
        add("NewSelectFolderActivity")
        add("OperateFolderActivity")

        innerModule?.let {
            addAll(it.pages)
        }
    }

    override val name: String = "library"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
